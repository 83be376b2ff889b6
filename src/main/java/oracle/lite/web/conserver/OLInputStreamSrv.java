/*
 * Exports an InputStream over RMI: every OLInputStreamInt call runs directly on the wrapped
 * stream, so the read position, mark and closed state live on the server while the client-side
 * OLInputStream only forwards calls. The UnicastRemoteObject constructor exports the object, which
 * is why this constructor can throw RemoteException.
 */
package oracle.lite.web.conserver;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class is a server side implementation of java.io.InputStream.
 * It is a wrapper over the InputStream of a JDBC column.
 */
public class OLInputStreamSrv extends UnicastRemoteObject
  implements OLInputStreamInt
{
  InputStream inputStream;

  public OLInputStreamSrv( InputStream is ) throws RemoteException
  {
    inputStream = is;
  }

  public int available() throws RemoteException, IOException
  {
    return inputStream.available();
  }

  public void close() throws RemoteException, IOException
  {
    // Only close tests for null; every other method dereferences the stream and so needs one from
    // the constructor.
    if (inputStream != null) inputStream.close();
  }

  /**
   * Returns the same stream the remote methods act on, so reads through it move the position that
   * remote callers see.
   */
  public InputStream getInputStrm() throws RemoteException
  {
    return inputStream;
  }

  public void mark( int readLimit ) throws RemoteException
  {
    inputStream.mark( readLimit );
  }

  public boolean markSupported() throws RemoteException
  {
    return inputStream.markSupported();
  }

  public int read() throws RemoteException, IOException
  {
    return inputStream.read();
  }

  public int read( byte[] aData ) throws RemoteException, IOException
  {
    return inputStream.read( aData );
  }

  public int read( byte[] aData, int off, int len ) throws RemoteException, IOException
  {
    return inputStream.read( aData, off, len );
  }

  public void reset() throws RemoteException, IOException
  {
    inputStream.reset();
  }

  public long skip( long n ) throws RemoteException, IOException
  {
    return inputStream.skip( n );
  }
}
