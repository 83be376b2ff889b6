/*
 * Declares the remote contract that OLResultSetMetaDataSrv implements on the server and
 * OLResultSetMetaData calls through an RMI stub. Every method declares RemoteException, as RMI
 * requires of remote interface methods, and SQLException, so a driver error on the server reaches
 * the client as itself.
 */
package oracle.lite.web.conserver;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * Remote view of java.sql.ResultSetMetaData, the contract behind
 * OLResultSetMetaData. Each method mirrors the one of the same name.
 */
public interface OLResultSetMetaDataInt extends Remote
{
  /**
   * The only method without a column argument; the rest take a JDBC column index from 1 to this
   * count.
   */
  public int getColumnCount() throws RemoteException, SQLException;
  public boolean isAutoIncrement(int column) throws RemoteException, SQLException;
  public boolean isCaseSensitive(int column) throws RemoteException, SQLException;
  public boolean isSearchable(int column) throws RemoteException, SQLException;
  public boolean isCurrency(int column) throws RemoteException, SQLException;
  /**
   * Returns the driver's int nullability code rather than a boolean, because JDBC also has an
   * unknown case.
   */
  public int isNullable(int column) throws RemoteException, SQLException;
  public boolean isSigned(int column) throws RemoteException, SQLException;
  public int getColumnDisplaySize(int column) throws RemoteException, SQLException;
  public String getColumnLabel(int column) throws RemoteException, SQLException;
  public String getColumnName(int column) throws RemoteException, SQLException;
  public String getSchemaName(int column) throws RemoteException, SQLException;
  public int getPrecision(int column) throws RemoteException, SQLException;
  public int getScale(int column) throws RemoteException, SQLException;
  public String getTableName(int column) throws RemoteException, SQLException;
  public String getCatalogName(int column) throws RemoteException, SQLException;
  public int getColumnType(int column) throws RemoteException, SQLException;
  public String getColumnTypeName(int column) throws RemoteException, SQLException;
  public boolean isReadOnly(int column) throws RemoteException, SQLException;
  public boolean isWritable(int column) throws RemoteException, SQLException;
  public boolean isDefinitelyWritable(int column) throws RemoteException, SQLException;
  public String getColumnClassName(int column) throws RemoteException, SQLException;
}
