/*
 * Reads an HTTP request from a buffered socket stream. getRequestURI must run first: it parses the
 * request line and headers and records the content length. Body reads then stop at that length or,
 * after setChunking(true), decode chunked transfer encoding, with getChunkSize reading each hex
 * size line and the trailing footer fields. readLine serves both header and size-line parsing
 * through the same read() that enforces these limits.
 */
package oracle.lite.web;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import javax.servlet.ServletInputStream;

import oracle.lite.web.util.JupDebug;

public class JupInputStream extends ServletInputStream
{

  protected BufferedInputStream in             = null;
  protected Socket              sock           = null;
  /**
   * Bytes left in the current chunk; 0 means the next size line is due, and -1 means the body has
   * ended or the stream was closed.
   */
  protected int                 chunkSize      = 0;
  protected JupHeader           footers        = null;
  protected boolean             chunking       = false;
  /**
   * Body bytes still allowed in non-chunked mode; Integer.MAX_VALUE means no known limit.
   */
  private int                   clen           = Integer.MAX_VALUE;

  JupInputStream()
  {
  }

  JupInputStream(BufferedInputStream in)
  {
    this.in = in;
  }

  JupInputStream(Socket sock)
  throws IOException
  {
    this.sock = sock;
    in = new BufferedInputStream(sock.getInputStream(),
      4096);
  }

  public int available()
  throws IOException
  {
    if (chunking)
    {
      int len = in.available ();
      return (len <= chunkSize)? len : chunkSize;
    }
    else
    {
      return in.available();
    }
  }

  public void close()
  throws IOException
  {
    // Only marks chunked reads as ended; the underlying stream and socket stay open.
    chunkSize = -1;
  }

  public byte[] getBytes(int len)
  throws IOException
  {
    // Loops until len bytes arrive, sleeping 50 ms after each empty read up to 50 times (about 2.5
    // s); a short read still returns a full-size array with zero bytes at the end.
    byte[] bytes = new byte[len];
    int off = 0;
    int wait = 50;

    while(len > 0 && wait > 0)
    {
      int count = read(bytes, off, len);

      if (count > 0)
      {
        len -= count;
        off += count;
      }
      else
      {
        try { Thread.sleep(50); } catch(Throwable t) {}
        wait --;
      }
    }
    clen -= len;

    return bytes;
  }

  private int getChunkSize()
  throws IOException
  {
    if (chunkSize < 0)
    {
      return -1;
    }

    String line;

    // chunking is cleared while the size line is read so that readLine's calls to read() take raw
    // bytes instead of recursing into chunk decoding; blank lines left by the previous chunk's
    // CRLF are skipped.
    footers = null;
    chunkSize = -1;
    chunking = false;

    line = readLine();
    while(line != null && line.length() == 0)
    {
      line = readLine();
    }
    chunking = true;


    if (line == null)
    {
      return -1;
    }

    // Extensions after ';' are dropped and the size is hexadecimal, so '1a;ext' gives 26; a
    // malformed size throws NumberFormatException.
    int i = line.indexOf(';');
    if (i > 0)
    {
      line = line.substring(0, i).trim();
    }

    chunkSize = Integer.parseInt(line, 16);

    if (chunkSize == 0)
    {
      chunkSize = -1; /* end of chunking */
      footers = new JupHeader();
      chunking = false;
      readHeaders(footers);
    }

    return chunkSize;
  }

  JupHeader getFooters()
  {
    return footers;
  }

  BufferedInputStream getInputStream()
  {
    return in;
  }

  String getLocalURL(String host)
  {
    StringBuffer    sb    = new StringBuffer(128);
    String          port  = JupConfig.LOCAL_PORT.toString();

    sb.append("http://");

    if (host == null)
    {
      sb.append(JupConfig.LOCAL_HOST);
      if (!"80".equals(port))
      {
        sb.append(":").append(port);
      }
    }
    else
    {
      sb.append(host);

      if (!"80".equals(port) && !host.endsWith(port))
      {
        sb.append(":").append(port);
      }
    }

    return sb.toString();
  }

  String getRemoteAddr()
  {
    // InetAddress.toString has the form 'name/address', so only the part after the slash is kept.
    String result = sock.getInetAddress().toString();

    int slash = result.indexOf("/");
    if (slash >= 0)
    {
      result = result.substring(slash + 1);
    }

    return result;
  }

  String getRemoteHost()
  {
    String host = null;
    if (sock != null)
    {
      host = sock.getInetAddress().getHostName();
      if (host.endsWith("."))
      {
        host = host.substring(0, host.length() - 1);
      }
    }
    return host;
  }

  /**
   * Get the URI of the request.
   */
  String getRequestURI(JupRequest request)
  throws IOException
  {
    // A line like 'GET /a?x=1 HTTP/1.1' gives method 'GET', resource '/a?x=1' and protocol
    // 'HTTP/1.1'; without a second space the protocol stays null.
    String firstLine = readLine();
    String resource = null;
    String protocol = null;
    try
    {
      int i = firstLine.indexOf(' ');
      request.method = firstLine.substring(0, i);
      resource = firstLine.substring(i + 1).trim();

      i = resource.indexOf(' ');

      if (i > 0)
      {
        protocol = resource.substring(i + 1).toUpperCase().trim();
        resource = resource.substring(0, i);
      }
      /* it is a proxy */
      /* strip off the scheme://server:port/ portion */
      if (resource.startsWith("://", 4))
      {
        /*
          Just remove the host and port number and keep the url as is.
          let the client component take care of any special needs.
        */
        int slash = resource.indexOf('/', 7); // search from index 7 to skip the scheme
        resource = (slash < 0) ? "/" : resource.substring (slash);
      }
    }
    catch (Throwable t)
    {
      // A missing or malformed request line keeps any resource already parsed, otherwise '/', so
      // the headers are still read.
      if (resource == null)
      {
        resource = "/";
      }
    }
    request.version = protocol;
    readHeaders(request);
    clen = request.getContentLength();
    // A content length of zero or less leaves the body unbounded, so reads go on until the stream
    // ends.
    if (clen <= 0)
    {
      clen = Integer.MAX_VALUE;
    }
    return stripBaseURL(resource);
  }

  public void mark(int readlimit)
  {
    in.mark(readlimit);
  }

  public boolean markSupported()
  {
    return in.markSupported();
  }

  public int read()
  throws IOException
  {
    if (chunking)
    {
      if (chunkSize <= 0 && getChunkSize() <= 0)
      {
        return -1;
      }
      else
      {
        int l = in.read();
        chunkSize = (l < 0)?-1:chunkSize - 1;
        return l;
      }
    }
    else
    {
      if (clen <= 0)
      {
        return -1;
      }
      else
      {
        --clen;
        return in.read();
      }
    }
  }

  public int read(byte[] buf)
  throws IOException
  {
    return read(buf, 0, buf.length);
  }

  public int read(byte[] buf, int off, int len)
  throws IOException
  {
    if (chunking)
    {
      if (chunkSize <= 0 && getChunkSize() <= 0)
      {
        return -1;
      }
      else
      {
        int l = len;
        // Reads are capped at the current chunk; if fewer bytes came back than asked, the method
        // recurses to fill the rest from later chunks, so asking 100 with 40 left reads 40 and
        // then asks for 60.
        if (len > chunkSize)
        {
          len = chunkSize;
        }
        len = in.read(buf, off, len);
        chunkSize = (len < 0)?-1:chunkSize - len;
        // try to handle incomplete stream read
        // because not all socket may read at 
        // one time.
        if (l > len && len > 0) 
        {
          int more = read(buf, off + len, l - len);
          if (more > 0)
          {
            len += more;
          }
        }
      }
    }
    else
    {
      if (clen <= 0)
      {
        return -1;
      }
      else
      {
        if (len > clen)
        {
          len = clen;
        }
        len = in.read(buf, off, len);
        clen = (len < 0) ? 0 : clen - len;
      }
    }
    return len;
  }

  void readHeaders(JupHeader headers)
  throws IOException
  {
    String line;
    while((line = readLine()) != null && line.length() != 0)
    {
      // Lines with no colon past the first character are printed to standard output and skipped;
      // repeated names are merged with ';'.
      int colon = line.indexOf(':', 1);

      if (colon > 0)
      {
        String key = line.substring(0, colon);
        String value = line.substring(colon + 1).trim();
        String temp = headers.getHeader(key);

        if (temp != null)
        {
          headers.setHeader(
            key, new StringBuffer(temp).append(';').append(value).toString());
        }
        else
        {
          headers.setHeader(key, value);
        }
      }
      else
      {
        System.out.println("Header field without ':' (" + line + ")");
      }
    }
  }

  String readLine()
  throws IOException
  {
    StringBuffer buf = new StringBuffer(128);
    boolean cr = false;
    boolean lf = false;
    int c;
    while((c = read()) != -1)
    {
      switch(c)
      {
      // After a CR the stream is marked so that, if the next byte is not LF, reset pushes it back
      // and the line ends at the bare CR; the mark is set only outside chunked mode.
      case '\r':
        cr = true;
        if (!chunking)
        {
          in.mark(2);
        }
        continue;
      case '\n':
        lf = true;
        break;
      default:
        if (cr)
        {
          in.reset();
          break;
        }
        else
        {
          buf.append((char)c);
        }
        continue;
      }
      break;
    }
    // null means end of stream with nothing read, while a blank line gives an empty string, which
    // readHeaders takes as the end of the headers.
    if (c == -1 && buf.length() == 0)
    {
      return null;
    }
    String line = buf.toString();

    // Chars built one per byte are turned back into the same bytes through ISO-8859-1 and decoded
    // with the configured encoding.
    if (JupConfig.CHAR_ENCODING != null) 
    {
      line = new String(line.getBytes("8859_1"),
        JupConfig.CHAR_ENCODING);
    }

    return line;
  }


  public void reset()
  throws IOException
  {
    in.reset();
  }

  void setChunking(boolean chunking)
  {
    this.chunking = chunking;
  }

  /**
   * Skip up to n bytes; when chunking, at most the rest of the
   * current chunk.
   *
   */
  public long skip(long n)
  throws IOException
  {
    if (chunking)
    {
      if (chunkSize <= 0 && getChunkSize() <= 0)
      {
        return -1;
      }
      else
      {
        if (n > chunkSize)
        {
          n = chunkSize;
        }
        n = in.skip(n);
        chunkSize = (n < 0)?-1:chunkSize - (int)n;
      }
    }
    else
    {
      if (n > clen)
      {
        n = clen;
      }
      n = in.skip(n);
      clen -= (int)n;
    }
    return n;
  }

  /**
   * Check to see if the URL needs to be trimmed down.
   */
  protected String stripBaseURL(String value)
  {
    // With BASE_URL '/app', '/app' becomes '/', '/app/x' becomes '/x', and '/apple' stays as is
    // because the next char is not '/'.
    if (JupConfig.BASE_LENGTH > 0)
    {
      int len = value.length();
      if(len >= JupConfig.BASE_LENGTH &&
         value.startsWith(JupConfig.BASE_URL))
      {
        if (len == JupConfig.BASE_LENGTH)
        {
          value = "/";
        }
        else if (value.charAt(JupConfig.BASE_LENGTH) == '/')
        {
          value = value.substring(JupConfig.BASE_LENGTH);
        }
      }
    }

    return value;
  }


  /**
   * Copies up to l body bytes to out in 8 KB blocks, stops early when a read returns nothing, and
   * returns the count written; non-I/O failures are rethrown as IOException.
   */
  int writeContents(OutputStream out, int l)
   throws IOException
  {
    int written = 0;
    if (l > 0)
    {
      byte[] bytes = new byte[8192];
      int count = 0;
      do
      {
        try
        {
          if (l > 8192)
          {
            count = read(bytes, 0, 8192);
          }
          else
          {
            count = read(bytes, 0, l);
          }
        }
        catch(Exception excep)
        {
          JupDebug.print(excep);
          if (excep instanceof IOException)
          {
            throw (IOException)excep;
          }
          throw new IOException(excep.toString());
        }

        if (count > 0)
        {
          out.write(bytes, 0, count);
          written += count;
          l -= count;
          count = 0;
        }
        else
        {
          break;
        }
      }
      while (l > 0);
      out.flush();
    }
    return written;
  }
}
