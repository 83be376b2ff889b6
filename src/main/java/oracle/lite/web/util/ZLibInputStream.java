package oracle.lite.web.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * ZLibInputStream reads from an input stream through the native 
 * zlib code of the wtgos library.
 */

public class ZLibInputStream extends InputStream
{
  private long objRef = 0;
  private InputStream in = null;

  static
  {
    // The native library loads once when the class is initialized; if it is missing, class loading
    // fails with UnsatisfiedLinkError.
    System.loadLibrary("wtgos");
  }

  public ZLibInputStream(InputStream inputstream)
  {
    in = inputstream;
    // A nonzero objRef marks an open native stream, and every read checks it.
    objRef = createObject(in);
  }

  /**
  *  Returns the number of bytes that can be read (or skipped over) from this
  *  input stream without blocking; always 0.
  */

  public int available() throws IOException
  {
    return 0;
  }

  /**
  *  Closes this input stream and releases any system resources associated 
  *  with the stream.
  */

  public void close() throws IOException
  {
    // Resetting objRef makes a second close a no-op and makes later reads return -1.
    if (objRef != 0)
    {
      deleteObject(objRef, in);
      objRef = 0;
    }
  }

  private native int createObject(Object nativeref);

  private native int deleteObject(long objRef, Object nativeref);

  /**
  *  Get the bytes coming from this input stream, retrying up to 50 times
  *  while no data is available
  *
  *  @param  size  Number of bytes to read
  */

  public byte[] getBytes(int size) throws IOException
  {
    byte buf[] = new byte[size];
    int off = 0;
    int remaining = size;
    // tries counts empty reads over the whole call and is not reset after progress, so sleeping totals
    // at most about 2.5 seconds. Bytes never read stay zero in the returned array.
    for(int tries = 50; remaining > 0 && tries > 0;)
    {
      int n = read(buf, off, remaining);
      if(n > 0)
      {
        remaining -= n;
        off += n;
      } else
      {
        try
        {
          Thread.currentThread();
          Thread.sleep(50L);
        }
        catch(Throwable e) { }
        tries--;
      }
    }

    return buf;
  }

  /**
  *  Reads the next byte of data from the input stream.
  */

  public int read() throws IOException
  {
    byte buf[] = new byte[1];
    // Both a closed stream and end of data return -1.
    if(read(buf) == 1)
      return buf[0] & 0xff;
    else
      return -1;
  }

  /**
  *  Reads some number of bytes from the input stream and stores them in
  *  the buffer array buf.
  *
  *  @param barray  Buffer to store bytes read
  */

  public int read(byte barray[]) throws IOException
  {
    return read(barray, 0, barray.length);
  }

  /**
  *  Reads up to len bytes of data from the input stream into an array of
  *  bytes.
  *
  *  @param  barray  Buffer to store bytes read
  *  @param  start   Buffer start
  *  @param  len     Length of the buffer
  */

  public int read(byte barray[], int start, int len) throws IOException
  {
    if (objRef != 0)
      return read0(objRef, in, barray, start, len);
    else
      return -1;
  }

  private native int read0(long objRef, Object nativeref, byte barray[],
    int start, int len);

  /**
  *  Skips over and discards n bytes of data from this input stream. 
  *
  *  @param  bytes Number of bytes to skip
  */

  public long skip(long bytes) throws IOException
  {
    // Skipping is done by reading into a scratch buffer; the result is the count actually read,
    // which may be below the request.
    if (bytes <= 0)
      return 0;
    byte buf[] = new byte[(int) Math.min(bytes, 4096L)];
    int n = read(buf, 0, buf.length);
    return n < 0 ? 0 : n;
  }
}
