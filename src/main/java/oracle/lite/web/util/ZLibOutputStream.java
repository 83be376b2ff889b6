package oracle.lite.web.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * ZLibOutputStream writes to an output stream through the native 
 * zlib code of the wtgos library.
 */

public class ZLibOutputStream extends OutputStream
{
  static
  {
    // The native library loads once when the class is initialized.
    System.loadLibrary("wtgos");
  }

  public ZLibOutputStream(OutputStream outputstream)
  {
    out = outputstream;
    // A nonzero objRef marks an open native stream; every write checks it.
    objRef = createObject(out);
  }

  /**
  *  Closes this stream and releases any system resources associated with
  *  the stream.
  */

  public void close() throws IOException
  {
    // Resetting objRef makes a second close a no-op.
    if(objRef != 0)
    {
      deleteObject(objRef, out);
      objRef = 0;
    }
  }

  private native int createObject(Object nativeref);

  private native int deleteObject(long objRef, Object nativeref);

  /**
  *  Writes the specified byte to this output stream
  *
  *  @param  i  Byte to write
  */

  public void write(int i) throws IOException
  {
    // Only the low eight bits of i are written.
    write(new byte[]
    {
      (byte) i
    }, 0, 1);
  }

  /**
  *  Writes a specified buffer to this output stream
  *
  *  @param  barray  An array of bytes
  */

  public void write(byte barray[]) throws IOException
  {
    write(barray, 0, barray.length);
  }

  /**
  *  Writes len bytes from the specified byte array starting at offset 
  *  to this output stream.
  *
  *  @param  barray  An array of bytes
  *  @param  start   Start of buffer to write
  *  @param  len     Length of buffer to write
  */

  public void write(byte barray[], int start, int len) throws IOException
  {
    // After close, writes are silently dropped.
    if(objRef != 0)
      write0(objRef, out, barray, start, len);
  }

  private native int write0(long objRef, Object nativeref, byte barray[],
    int start, int len);

  private long objRef = 0;
  private OutputStream out = null;
}
