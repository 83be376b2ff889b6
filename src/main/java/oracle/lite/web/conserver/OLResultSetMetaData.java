/*
 * Gives client code a JDBC ResultSetMetaData backed by a remote OLResultSetMetaDataInt: each
 * getter makes one remote call with the column index unchanged and returns its result. A
 * RemoteException becomes an SQLException carrying only its message, while an SQLException raised
 * by the server-side driver passes through as it is, since only RemoteException is caught. Nothing
 * is cached, so a caller looping over columns pays one round trip per getter.
 */
package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Client-side JDBC ResultSetMetaData that forwards each call to a remote
 * OLResultSetMetaDataInt.
 */
public class OLResultSetMetaData implements ResultSetMetaData
{
  /**
   * The remote stub set by the constructor; every method except unwrap and isWrapperFor
   * dereferences it.
   */
  OLResultSetMetaDataInt oLiteResultSetMetaData;

  public OLResultSetMetaData(OLResultSetMetaDataInt md)
  {
    oLiteResultSetMetaData = md;
  }

  /**
   * The count bounds the indexes the other getters accept: JDBC numbers columns from 1, so a
   * three-column result takes 1, 2 and 3.
   */
  public int getColumnCount() throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getColumnCount();
    }
    catch (RemoteException e)
    {
      // The RemoteException is not attached as the cause, so the caller sees its message text but
      // not its type or stack.
      throw new SQLException(e.getMessage());
    }
  }

  public boolean isAutoIncrement(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.isAutoIncrement(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public boolean isCaseSensitive(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.isCaseSensitive(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public boolean isSearchable(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.isSearchable(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public boolean isCurrency(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.isCurrency(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * The int is one of the ResultSetMetaData constants columnNoNulls (0), columnNullable (1) or
   * columnNullableUnknown (2), exactly as the server's driver reports it.
   */
  public int isNullable(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.isNullable(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public boolean isSigned(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.isSigned(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public int getColumnDisplaySize(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getColumnDisplaySize(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public String getColumnLabel(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getColumnLabel(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public String getColumnName(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getColumnName(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public String getSchemaName(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getSchemaName(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public int getPrecision(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getPrecision(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public int getScale(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getScale(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public String getTableName(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getTableName(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public String getCatalogName(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getCatalogName(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * The code is a java.sql.Types value reported by the server's driver, so a client compares it
   * with the Types constants.
   */
  public int getColumnType(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getColumnType(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public String getColumnTypeName(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getColumnTypeName(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public boolean isReadOnly(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.isReadOnly(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public boolean isWritable(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.isWritable(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public boolean isDefinitelyWritable(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.isDefinitelyWritable(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * A class name string comes back, so the client receives the name even when that class is not on
   * its own class path.
   */
  public String getColumnClassName(int column) throws SQLException 
  {
    try
    {
      return oLiteResultSetMetaData.getColumnClassName(column);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Only this object can be unwrapped, never the remote stub: unwrap(ResultSetMetaData.class)
   * returns this, while unwrap(OLResultSetMetaDataInt.class) throws because this class does not
   * implement that interface.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException 
  {
    if (iface.isInstance(this)) return iface.cast(this);
    throw new SQLException("WTG: Not a wrapper for " + iface.getName());
  }

  /**
   * Returns true in exactly the cases where unwrap succeeds, as both test iface.isInstance(this).
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException 
  {
    return iface.isInstance(this);
  }
}
