/*
 * Remote contract for fetching a session's JDBC connection over RMI.
 */
package oracle.lite.web.conserver;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface JDBCConnectionServerInt extends Remote
{
  public OLConnectionInt getConnection(String SESSION_ID) throws RemoteException;

}
