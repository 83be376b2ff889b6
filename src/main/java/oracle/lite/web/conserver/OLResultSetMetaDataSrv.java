/*
 * Exports a driver's ResultSetMetaData over RMI: each call arriving from the client's
 * OLResultSetMetaData stub is answered by the same-named method of the wrapped object, with no
 * caching and no translation of indexes or values. An SQLException from the driver is declared by
 * OLResultSetMetaDataInt and so travels back to the client unchanged.
 */
package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * This class is a server side implementation of java.sql.ResultSetMetaData
 * interface. It is a wrapper over JDBC ResultSetMetaData instance.
 */
public class OLResultSetMetaDataSrv extends UnicastRemoteObject
  implements OLResultSetMetaDataInt
{
  /**
   * The driver's metadata, set once by the constructor and read by every remote method.
   */
  ResultSetMetaData metaData;

  /**
   * Calling the UnicastRemoteObject constructor exports this object, so it may throw
   * RemoteException; md is not checked here, and with a null one the first remote call throws a
   * NullPointerException.
   */
  public OLResultSetMetaDataSrv( ResultSetMetaData md ) throws RemoteException
  {
    metaData = md;
  }

  public int getColumnCount() throws RemoteException, SQLException
  {
    // Column indexes passed to the other methods are checked only by the driver, which may throw
    // SQLException for one outside 1 to this count.
    return metaData.getColumnCount();
  }

  public boolean isAutoIncrement( int column ) throws RemoteException, SQLException
  {
    return metaData.isAutoIncrement( column );
  }

  public boolean isCaseSensitive( int column ) throws RemoteException, SQLException
  {
    return metaData.isCaseSensitive( column );
  }

  public boolean isSearchable( int column ) throws RemoteException, SQLException
  {
    return metaData.isSearchable( column );
  }

  public boolean isCurrency( int column ) throws RemoteException, SQLException
  {
    return metaData.isCurrency( column );
  }

  public int isNullable( int column ) throws RemoteException, SQLException
  {
    // The int code passes through untranslated, so client and server agree on the
    // ResultSetMetaData constants.
    return metaData.isNullable( column );
  }

  public boolean isSigned( int column ) throws RemoteException, SQLException
  {
    return metaData.isSigned( column );
  }

  public int getColumnDisplaySize( int column ) throws RemoteException, SQLException
  {
    return metaData.getColumnDisplaySize( column );
  }

  public String getColumnLabel( int column ) throws RemoteException, SQLException
  {
    return metaData.getColumnLabel( column );
  }

  public String getColumnName( int column ) throws RemoteException, SQLException
  {
    return metaData.getColumnName( column );
  }

  public String getSchemaName( int column ) throws RemoteException, SQLException
  {
    return metaData.getSchemaName( column );
  }

  public int getPrecision( int column ) throws RemoteException, SQLException
  {
    return metaData.getPrecision( column );
  }

  public int getScale( int column ) throws RemoteException, SQLException
  {
    return metaData.getScale( column );
  }

  public String getTableName( int column ) throws RemoteException, SQLException
  {
    return metaData.getTableName( column );
  }

  public String getCatalogName( int column ) throws RemoteException, SQLException
  {
    return metaData.getCatalogName( column );
  }

  public int getColumnType( int column ) throws RemoteException, SQLException
  {
    // Returns a java.sql.Types code; the name from getColumnTypeName is the driver's own and may
    // differ between drivers.
    return metaData.getColumnType( column );
  }

  public String getColumnTypeName( int column ) throws RemoteException, SQLException
  {
    return metaData.getColumnTypeName( column );
  }

  public boolean isReadOnly( int column ) throws RemoteException, SQLException
  {
    return metaData.isReadOnly( column );
  }

  public boolean isWritable( int column ) throws RemoteException, SQLException
  {
    return metaData.isWritable( column );
  }

  public boolean isDefinitelyWritable( int column ) throws RemoteException, SQLException
  {
    return metaData.isDefinitelyWritable( column );
  }

  public String getColumnClassName( int column ) throws RemoteException, SQLException
  {
    return metaData.getColumnClassName( column );
  }
}
