package oracle.lite.web.conserver;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class is a client side implementation of java.io.InputStream.
 * It reads a stream of the server through an OLInputStreamInt.
 * Array reads are left to InputStream, which calls read() for each
 * byte: an array passed to the remote read(byte[]) is filled on the
 * server only.
 */
public class OLInputStream extends InputStream
{
  OLInputStreamInt oLiteInputStream;

  public OLInputStream( OLInputStreamInt is )
  {
    oLiteInputStream = is;
  }

  public OLInputStreamInt getOLInputStreamInt()
  {
    return oLiteInputStream;
  }

  public int available() throws IOException
  {
    return oLiteInputStream.available();
  }

  public void close() throws IOException
  {
    oLiteInputStream.close();
  }

  public void mark( int readLimit )
  {
    try
    { oLiteInputStream.mark(readLimit); }
    catch (IOException e)
    { }
  }

  public boolean markSupported()
  {
    try
    { return oLiteInputStream.markSupported(); }
    catch (IOException e)
    { return false; }
  }

  public int read() throws IOException
  {
    return oLiteInputStream.read();
  }

  public void reset() throws IOException
  {
    oLiteInputStream.reset();
  }

  public long skip( long n ) throws IOException
  {
    return oLiteInputStream.skip(n);
  }
}
