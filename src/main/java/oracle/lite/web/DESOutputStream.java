package oracle.lite.web;

import java.io.IOException;
import java.io.OutputStream;

import oracle.lite.web.util.JupDES;
import oracle.lite.web.util.JupDebug;

/**
 * This class extends JupOutputStream. It is used to encrypt the servlet response
 * using DES. Given a key and an <code>OutputStream</code> this
 * class will write the encrypted response to the output stream.
 */
public class DESOutputStream extends JupOutputStream
{
  private int[] key = null;

  /**
   * Constructor.
   * @param key int[]
   * @param os OutputStream
   */
  public DESOutputStream(int[] key, OutputStream os)
  {
    super(os);
    this.key = key;
  }

  /**
   * Encrypts and writes out any buffered data, then flushes the
   * underlying stream.
   * @exception IOException
   */
  public void flush() throws IOException
  {
    if (count > 0)
    {
      JupDebug.println("BEFORE FLUSH "+count);
      commit = true;
      out.write(JupDES.encrypt(key, buf, 0, count));
      count = 0;
    }
    out.flush();
  }

  public static int[] getKey(String key)
  {
    return JupDES.generateKey(key, true);
  }

  boolean isSecured()
  {
    return true;
  }

  /**
   * Writes out a byte string to the servlet's output stream.
   * @param b The bytes.
   * @param off The offset in the array.
   * @param len The number of bytes to encrypted.
   * @exception java.io.IOException As defined in OutputStream
   */
  public void write(byte[] b, int off, int len) throws IOException
  {
    while (len > buf.length)
    {
      super.write(b, off, buf.length);
      off += buf.length;
      len -= buf.length;
    }
    super.write(b, off, len);
  }

  boolean writeContinue() throws IOException
  {
    return(false);
  }
}
