package oracle.lite.web;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.lite.web.util.JupDES;

/**
 * This class extends JupInputStream. It is used to decrypt a request or
 * response written by <code>DESOutputStream</code>. Each block written
 * there starts with its length, four decimal digits one per byte,
 * followed by that many encrypted bytes.
 */
public class DESInputStream extends JupInputStream
{
  /**
   * Constructor.
   * @param key int[]
   * @param is JupInputStream the encrypted stream
   */
  public DESInputStream(int[] key, JupInputStream is)
  {
    super(new BufferedInputStream(new Blocks(key, is), 4096));
    this.sock = is.sock;
  }

  public static int[] getKey(String key)
  {
    return JupDES.generateKey(key, false);
  }

  /**
   * Reads the encrypted blocks and hands out their plain bytes.
   */
  private static class Blocks extends InputStream
  {
    private int[] key = null;
    private InputStream in = null;
    private byte[] buf = new byte[0];
    private int pos = 0;
    private int count = 0;

    Blocks(int[] key, InputStream in)
    {
      this.key = key;
      this.in = in;
    }

    private boolean fill() throws IOException
    {
      while (pos >= count)
      {
        byte[] len = new byte[4];
        if (!readFully(len, 4))
          return false;
        int length = 0;
        for (int i = 0; i < 4; i++)
          length = length * 10 + len[i];
        if (length <= 0)
          throw new IOException("Invalid encrypted block");
        if (buf.length < length)
          buf = new byte[length];
        if (!readFully(buf, length))
          throw new IOException("Incomplete encrypted block");
        count = JupDES.decrypt(key, buf, 0, length);
        pos = 0;
      }
      return true;
    }

    private boolean readFully(byte[] b, int len) throws IOException
    {
      int off = 0;
      while (off < len)
      {
        int rc = in.read(b, off, len - off);
        if (rc <= 0)
        {
          if (off == 0)
            return false;
          throw new IOException("Incomplete encrypted block");
        }
        off += rc;
      }
      return true;
    }

    public int available() throws IOException
    {
      return count - pos;
    }

    public int read() throws IOException
    {
      return fill() ? buf[pos++] & 0xff : -1;
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
      if (len == 0)
        return 0;
      if (!fill())
        return -1;
      if (len > count - pos)
        len = count - pos;
      System.arraycopy(buf, pos, b, off, len);
      pos += len;
      return len;
    }
  }
}
