/*
 * Declares the RMI-callable form of an input stream, where every operation can also fail with
 * RemoteException; the stub and skeleton below carry calls to it.
 */
package oracle.lite.web.conserver;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface OLInputStreamInt extends Remote {
    int read(byte[] aData) throws RemoteException, IOException;

    int read(byte[] aData, int off, int len) throws RemoteException, IOException;

    int available() throws RemoteException, IOException;

    void close() throws RemoteException, IOException;

    /**
     * getInputStrm, mark and markSupported declare only RemoteException, so the stub wraps other
     * checked failures from them.
     */
    public InputStream getInputStrm()  throws RemoteException ;

    public void mark(int readLimit)  throws RemoteException ;

    public boolean markSupported()  throws RemoteException ;

    public int read()  throws RemoteException, IOException ;

    public void reset()  throws RemoteException, IOException ;

    public long skip(long n)  throws RemoteException, IOException ;
}
