package oracle.lite.web.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A byte array output stream whose buffer can be handed out directly,
 * e.g. to define a class from it.
 */
public class ArrayStream extends ByteArrayOutputStream
{
  public ArrayStream()
  {
    super();
  }

  public ArrayStream(int size)
  {
    super(size);
  }

  /**
   * Wraps the given bytes; they become the content of this stream.
   */
  public ArrayStream(byte[] bytes)
  {
    buf = bytes;
    count = bytes.length;
  }

  /**
   * Reads the stream up to its end (for a zip stream, the current entry).
   */
  public ArrayStream(InputStream in) throws IOException
  {
    byte[] bytes = new byte[4096];
    int rc;
    while ((rc = in.read(bytes, 0, bytes.length)) >= 0)
      write(bytes, 0, rc);
  }

  /**
   * Returns the internal buffer; only its first size() bytes are valid.
   */
  public byte[] getArray()
  {
    return buf;
  }
}
