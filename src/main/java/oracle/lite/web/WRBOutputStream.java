/*
 * Sends servlet output through native calls identified by the handle objRef. Bytes written to the
 * stream reach the inner RealOut, which forwards writes and flushes to the native methods and
 * turns a non-positive write result into an IOException. sendError and sendRedirect pass straight
 * to native code and mark the headers as written. close, writeContinue and writeResponseLine do no
 * native work.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.OutputStream;

public class WRBOutputStream extends JupOutputStream
{    
  private int objRef = 0;
    
  public WRBOutputStream(int objRef)
  {
    // The superclass is built with no target because RealOut needs this instance, which exists
    // only after super returns.
    super(null);
    super.out = new RealOut(this); 
    this.objRef = objRef;
  }

  /** 
  * Closes the ServletOutputStream.
  *
  * @exception IOException If an I/O error occurs.
  */
  public void close() throws IOException
  {
  }

  private native void flush(int objRef);

  private native void sendError(int objRef, int errorCode, String message);

  void sendError(String errorCode, String message) throws IOException
  {
    if (message == null)
      message = "";
    // A non-numeric errorCode throws NumberFormatException before any native call.
    sendError(objRef, Integer.parseInt(errorCode), message);
    super.headersWritten = true;
  }

  private native void sendRedirect(int objRef, String url);

  void sendRedirect(String url) throws IOException
  {
    sendRedirect(objRef, url);
    super.headersWritten = true;
  }

  private native int write(int objRef, byte[] data, int offset, int length);

  /**
   * Writes continue status code if continue expectation is pending.
   *
   * @exception IOException If an I/O error occurs.
   */
  boolean writeContinue() throws IOException
  {
    // No continue status is ever sent.
    return false;
  }

  private native void writeHeaders(int objRef, String headers);

  void writeHeaders(JupHeader headers, String cookieLines) throws IOException
  {
    writeHeaders(objRef, headers.toString(cookieLines));
  }

  /**
   * Writes the HTTP response status line.
   * @param responseLine The response line.
   */
  void writeResponseLine(String responseLine) throws IOException 
  {
  }

  private static class RealOut extends OutputStream
  {
    private final WRBOutputStream owner;

    RealOut(WRBOutputStream owner)
    {
      this.owner = owner;
    }

    public void flush() throws IOException
    {
      owner.flush(owner.objRef); 
    }

    public void write(int b) throws IOException
    {
      // A single byte is wrapped in a one-byte array and goes through the same native path.
      write(new byte[] {(byte) b }, 0, 1);
    }

    public void write(byte[] data, int offset, int length) throws IOException
    {
      // Any positive count is accepted without retrying the rest; zero or a negative count throws
      // with the count, length, offset and handle.
      int sent = owner.write(owner.objRef, data, offset, length);
      if (sent <= 0)
        throw new IOException("WRBOutputStream: " + sent + " (" + length +
          "," + offset + "," + owner.objRef + ")");
    }
  }

  static
  {
    // Loads the native library that provides the methods declared native above, before any
    // instance can use them.
    System.loadLibrary("wtgoas");   
  }
}
