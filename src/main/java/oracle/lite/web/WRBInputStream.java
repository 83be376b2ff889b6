package oracle.lite.web;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import oracle.lite.web.util.JupDebug;

/**
 * Reads the request headers and body through native calls on the WRB argument list identified by
 * objRef.
 */
public class WRBInputStream extends JupInputStream
{
  /**
   * Local URL
   */
  private static volatile String  LOCAL_URL = null;

  private int objRef = 0;

  private JupHeader headers = null;

  private byte[] buf = null;

  /** 
   * Creates a stream to read from a WRB ArgList.
   * 
   * @param ref    The swizzled pointer to the ArgList.
   */
  public WRBInputStream(int ref)
  {
    // The buffer wraps this stream itself, so reads through super.in end up in read(byte[], int,
    // int) below.
    super.in = new BufferedInputStream(this);
    objRef = ref;
  }

  /** 
   * Returns the number of bytes that can be read from the stream without
   * blocking.
   * 
   * @exception IOException          If an I/O error occurs.
   */
  public int available() throws IOException
  {
    // Always 0, so the remaining body length cannot be learned from this stream.
    return 0;
  }

  /** 
   * Closes the current WRB stream.
   * 
   * @exception IOException          If an I/O error occurs.
   */
  public void close() throws IOException
  {
  }

  /** 
   * Returns the url of the native gateway or null if unavailable.
   * 
   * @return The LOCAL_URL.
   */
  String getLocalURL(String host)
  {
    return LOCAL_URL;
  }

  /**
   * Returns the client's network address.
   * 
   * @return The client's network address.
   */
  String getRemoteAddr()
  {
    // headers is set by getRequestURI and stays null until that call.
    return headers.getHeader("remote_addr");   
  }

  /**
   * Returns the client's hostname.
   * 
   * @return The client's hostname.
   */
  String getRemoteHost()
  {
    return headers.getHeader("remote_host");
  }
  
  /** 
   * Gets the Uniform Resource Identifier (URI) for this WRB call.
   * 
   * @return                         The current URI
   * @exception IOException          If an I/O error occurs.
   */  
  String getRequestURI(JupRequest headers) throws IOException
  {
    // The raw block holds "key:value" lines separated by CR or LF. Lines with no colon, or a colon
    // in first position, are skipped, and the value keeps everything after the colon.
    String request_uri = readHeader(objRef);
    String str = null;
    String key, value, value2;
    int    sep = 0;

    this.headers = headers;
    if (request_uri != null)
    {
      for (StringTokenizer st = new StringTokenizer(request_uri, "\r\n"); st.hasMoreTokens();)
      {
        str = st.nextToken();
        if ((sep = str.indexOf(':')) > 0)
        {
          key = str.substring(0, sep);
          value = str.substring(sep + 1);
          value2 = headers.getHeader(key);
          if (value2 != null)
          {
            // A repeated key is joined with ';'. For example, "accept:a" then "accept:b" gives
            // "a;b".
            headers.setHeader(key, value2 + ';' + value);
          }
          else
          {
            headers.setHeader(key, value);
          }
        }
      }
    }
    request_uri = headers.getHeader("path_info");
    str = headers.getHeader("query_string");
    // With path_info "/app" and query_string "x=1" the result is "/app?x=1". With no path_info it
    // is "/".
    if (request_uri == null) request_uri = "/";
    if (str != null) request_uri += "?" + str;
    headers.method = headers.getHeader("request_method");
    headers.version = headers.getHeader("server_protocol");
    if (LOCAL_URL == null)
    {
      // Checked again under the server lock, so only the first request sets LOCAL_URL for every
      // instance.
      synchronized(JupServer.self()) {
      if (LOCAL_URL == null)
      {
        String url = getWRBURL(objRef);
        // Strips the request part from the gateway URL. For example, "h:80/base/app?x=1" with
        // "/app?x=1" gives "h:80/base".
        if (url.endsWith(request_uri))
          url = url.substring(0, 
                              url.length() - request_uri.length());
        LOCAL_URL = url;
        JupDebug.println("LOCAL_URL", LOCAL_URL);
      }}
    }
    return request_uri; 
  }
  
  private native String getWRBURL(int objRef);

  /**
   * Reads the next byte from the WRB stream.
   * 
   * @return                         The next byte of data, or -1 if the
   *                                 end of the stream is reached.
   * @exception IOException          If an I/O error occurs.
   */
  public int read() throws IOException
  {
    if (buf == null)
      buf = new byte[1];
    // Returns -1 unless exactly one byte arrives. The mask keeps the result in 0..255.
    if (read(buf) == 1)
      return buf[0] & 0xFF;
    return -1;
  }

  private native int read(int objRef, byte[] b, int offset, int length);

  /**
   * Reads WRB body with the specified offset/length.
   * 
   * @param b                        The buffer into which the data is read.
   * @param off                      The start offset of the data.
   * @param len                      The maximum number of bytes to read.
   * @return                         The data read or -1 if the    
   *                                 end of the  stream is reached.
   * @exception IOException          If an I/O error occurs.
   */
  public int read(byte[] b, int off, int len) throws IOException
  {
    return read(objRef, b, off, len);            
  }

  private native String readHeader(int objRef);

  /**
   *  Skips over and discards <code>n</code> bytes of data from this
   *  input stream.
   * 
   * @return                         The actual number of bytes skipped
   * @exception IOException          If an I/O error occurs.
   */
  public long skip(long n) throws IOException
  {
    // n must fit in an int. The bytes are read into a scratch buffer and discarded.
    if (n <= 0)
      return 0;
    byte[] b = new byte[(int) n];
    int r = read(objRef, b, 0, (int) n);
    return r < 0 ? 0 : r;
  }

  static 
  {
    System.loadLibrary("wtgoas");   
  }
}
