package oracle.lite.web;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupIO;

/**
** This is the output stream for a JupServlet. It implements a 4K buffer and
** management of the streaming data.
*/
class JupOutputStream extends ServletOutputStream
{
  // true once the response headers have been written
  boolean headersWritten = false;

  // information of the streaming control
  protected byte[] buf = new byte[4096];
  protected int count = 0;
  protected boolean commit = false;
  protected OutputStream out = null;
  protected RequestResponse response = null;
  protected boolean chunking = false;
  protected String cntType = null;

  JupOutputStream(OutputStream out)
  {
    this.out = out;
  }

  //==========================================================================
  /**
  ** This method closes the stream. It flushes headers and data if this is the
  ** first output. After that it closes the output stream.
  ** @throws IOException in case of an IO problem
  */
  public void close() throws IOException
  {
    flush();

    if (chunking)
    {
      out.write(__EOF, 0, __EOF.length);
    }

    out.close();
  }

  //==========================================================================
  /**
  ** This method flushes data into the servlet output stream.
  ** @throws IOException in case of an IO problem
  */
  public void flush() throws IOException
  {
    if (count > 0)
    {
      // writting chunk size information
      if (chunking)
      {
        out.flush();

        String msg = new StringBuffer(Integer.toString(count, 16)).append(
                ";").append("\r\n").toString();

        byte[] tmp = msg.getBytes();
        out.write(tmp, 0, tmp.length);
        out.write(buf, 0, count);
        out.write(JupHeader.__CRLF, 0, 2);
      }

      int cnt = count;
      count = 0;
      commit = true;
      if (!chunking)
      {
        out.write(buf, 0, cnt);
      }
    }

    out.flush();
  }

  //==========================================================================
  /**
  ** This method returns the buffer size.
  ** @return the buffer size
  */
  int getBufferSize()
  {
    return buf.length;
  }

  //==========================================================================
  /**
  ** This method returns the output stream for this servlet.
  ** @return the output stream
  */
  OutputStream getOutputStream()
  {
    return out;
  }

  //==========================================================================
  /**
  ** This method returns true if the output has already been commited.
  ** @return true if the data has already been commited to the client
  */
  boolean isCommitted()
  {
    return commit;
  }

  //==========================================================================
  /**
  ** This method returns false.
  ** @return always false
  */
  boolean isSecured()
  {
    return false;
  }

  //==========================================================================
  /**
  ** This method prints an int into the output stream.
  ** @param value the integer value
  ** @throws IOException in case of an IO problem
  */
  public void print(int value) throws IOException
  {
    write(Integer.toString(value).getBytes());
  }

  //==========================================================================
  /**
  ** This method prints a long into the output stream.
  ** @param value the long value
  ** @throws IOException in case of an IO problem
  */
  public void print(long value) throws IOException
  {
    write(Long.toString(value).getBytes());
  }

  //==========================================================================
  /**
  ** This method prints a String into the output stream.
  ** @param value the String value
  ** @throws IOException in case of an IO problem
  */
  public void print(String value) throws IOException
  {
    write(value.getBytes());
  }

  //==========================================================================
  /**
  ** This method terminates the output line.
  ** @throws IOException in case of an IO problem
  */
  public void println() throws IOException
  {
    write(JupHeader.__CRLF);
  }

  //==========================================================================
  /**
  ** This method prints an integer and terminates the output line
  ** @param value the integer value
  ** @throws IOException in case of an IO problem
  */
  public void println(int value) throws IOException
  {
    write(Integer.toString(value).getBytes());
    write(JupHeader.__CRLF);
  }

  //==========================================================================
  /**
  ** This method prints a long and terminates the output line
  ** @param value the long value
  ** @throws IOException in case of an IO problem
  */
  public void println(long value) throws IOException
  {
    write(Long.toString(value).getBytes());
    write(JupHeader.__CRLF);
  }

  //==========================================================================
  /**
  ** This method prints a string and terminates the output line
  ** @param value the string value
  ** @throws IOException in case of an IO problem
  */
  public void println(String value) throws IOException
  {
    write(value.getBytes());
    write(JupHeader.__CRLF);
  }

  //==========================================================================
  /**
  ** This method clears the buffer content.
  */
  void reset()
  {
    if (!commit)
    {
      headersWritten = false;
      count = 0;
    }
  }

  //==========================================================================
  /**
  ** This method sends a text error message to the client.
  ** @param code the error code
  ** @param msg the error message
  ** @throws IOException in case of an I/O error.
  */
  void sendError(String code, String msg) throws IOException
  {
    StringBuffer buf = new StringBuffer(256);
    buf.append("<HTML><HEAD><TITLE>").append(code).append(" ").append(msg);
    buf.append("</TITLE></HEAD><BODY>").append(code).append(" ").append(msg);
    buf.append("</BODY></HTML>");

    response.getWriter().print(buf.toString());
    response.flushBuffer();
  }

  //==========================================================================
  /**
  ** This method redirects the http request to another URL.
  ** @param url the absolute redirection URL
  ** @throws IOException in case of an I/O error.
  */
  void sendRedirect(String url) throws IOException
  {
    response.setHeader("Location", url);
    response.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
    response.writeHeaders();
  }

  //==========================================================================
  /**
  ** This method enlarges the buffer, keeping the buffered data.
  ** @param size the new buffer size
  */
  void setBufferSize(int size)
  {
    if (count < size)
    {
      byte[] tmp = new byte[size];

      if (count > 0)
      {
        System.arraycopy(buf, 0, tmp, 0, count);
      }

      buf = tmp;
    }
  }

  void setChunking(boolean chunking) throws IOException
  {
    flush();
    this.chunking = chunking;
  }

  //==========================================================================
  /**
  ** This method sets the content type.
  ** @param cntType the content type
  */
  void setContentType(String cntType)
  {
    this.cntType = cntType;
  }

  //==========================================================================
  /**
  ** This method marks the headers as written.
  */
  void setHeadersWritten() throws IOException
  {
    this.headersWritten = true;
  }

  //==========================================================================
  /**
  ** This method sets the response instance for this stream and resets the
  ** streaming state.
  ** @param res the http response
  */
  void setResponse(RequestResponse res)
  {
    response = res;
    count = 0;
    chunking = false;
    headersWritten = false;
    commit = false;
  }

  //==========================================================================
  /**
  ** This method writes one byte into the servlet output stream.
  ** @param b the integer containing the byte value
  ** @throws IOException in case of an IO problem
  */
  public void write(int b) throws IOException
  {
    if (!headersWritten)
    {
      response.writeHeaders();
    }

    if (count >= buf.length)
    {
      flush();
    }

    buf[count++] = (byte) b;
  }

  //==========================================================================
  /**
  ** This method writes an array of bytes into the servlet output stream.
  ** @param b the byte array
  ** @throws IOException in case of an IO problem
  */
  public void write(byte[] b) throws IOException
  {
    write(b, 0, b.length);
  }

  //==========================================================================
  /**
  ** This method writes part of an array of bytes into the servlet output
  ** stream.
  ** @param b the byte array
  ** @param off the offset pointer in the array
  ** @param len the length to be written
  ** @throws IOException in case of an IO problem
  */
  public void write(byte[] b, int off, int len) throws IOException
  {
    // writing headers in case they were not yet written
    if (!headersWritten)
    {
      response.writeHeaders();
    }

    // either flushing the buffer or writing directly in the ServletStream
    if (len >= buf.length - count)
    {
      flush();
    }

    if (len <= buf.length)
    {
      System.arraycopy(b, off, buf, count, len);
      count += len;
    } else
    {
      if (chunking)
      {
        byte[] tmp = new StringBuffer(Integer.toString(len, 16)).append(
                ";").append("\r\n").toString().getBytes();
        out.write(tmp, 0, tmp.length);
      }
      JupIO.copy(out, b, off, len);
      if (chunking)
      {
        out.write(JupHeader.__CRLF, 0, 2);
      }
    }
  }

  //==========================================================================
  /**
  ** This method writes the 100 Continue header into the stream.
  ** @return true if the continue header was written
  ** @throws IOException in case of an IO problem
  */
  boolean writeContinue() throws IOException
  {
    out.write(JupHeader.CONTINUE);
    out.flush();

    return true;
  }

  //==========================================================================
  /**
  ** This method writes all headers using the header supplied.
  ** @param headers the master headers 
  ** @param chunked the chunked header if any 
  ** @throws IOException in case of an IO problem
  */
  void writeHeaders(JupHeader headers, String chunked) throws IOException
  {
    headers.write(this, chunked);
  }


  void writeResponseLine(String str) throws IOException
  {
    println(str);
  }

  private static final byte[] __EOF = { (byte) '0', (byte) ';', (byte) '\r',
        (byte) '\n', (byte) '\r', (byte) '\n'
  };
}
