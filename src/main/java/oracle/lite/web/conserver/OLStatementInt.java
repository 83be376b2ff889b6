/*
 * Declares the remote operations that the client OLStatement forwards to and OLStatementSrv
 * carries out. Each mirrors the java.sql.Statement method of the same name, with RemoteException
 * added for transport failures.
 */
package oracle.lite.web.conserver;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.SQLWarning;

public interface OLStatementInt extends Remote
{
  public void cancel() throws RemoteException, SQLException;
  public void clearWarnings() throws RemoteException, SQLException;
  public void close() throws RemoteException, SQLException;
  public boolean execute( String sql ) throws RemoteException, SQLException;
  /**
   * Results come back as remote OLResultSetInt references rather than copied rows, so the rows
   * stay on the server and each read is a further remote call.
   */
  public OLResultSetInt executeQuery( String sql ) throws RemoteException, SQLException;
  public int executeUpdate( String sql ) throws RemoteException, SQLException;
  public int getMaxFieldSize() throws RemoteException, SQLException;
  public int getMaxRows() throws RemoteException, SQLException;
  public boolean getMoreResults() throws RemoteException, SQLException;
  public int getQueryTimeout() throws RemoteException, SQLException;
  public OLResultSetInt getResultSet() throws RemoteException, SQLException;
  public int getUpdateCount() throws RemoteException, SQLException;
  /**
   * SQLWarning is serializable, so the warning chain is returned as a copy.
   */
  public SQLWarning getWarnings() throws RemoteException, SQLException;
  public void setCursorName( String name ) throws RemoteException, SQLException;
  public void setEscapeProcessing( boolean enable ) throws RemoteException, SQLException;
  public void setMaxFieldSize( int max ) throws RemoteException, SQLException;
  public void setMaxRows( int max ) throws RemoteException, SQLException;
  public void setQueryTimeout( int seconds ) throws RemoteException, SQLException;
}
