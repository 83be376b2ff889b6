/*
 * Client-side CallableStatement that forwards index-based OUT parameter work to a remote
 * OLCallableStatementInt. Each forwarding method makes one remote call and turns a RemoteException
 * into a SQLException carrying only its message, while a SQLException raised remotely passes
 * through unchanged. Methods with no remote counterpart fail at once: the older index-based
 * variants throw SQLException, and the name-based and newer ones throw
 * SQLFeatureNotSupportedException, a SQLException subclass, so one catch handles both. Statement
 * handling inherited from OLPreparedStatement works on the same remote reference.
 */
package oracle.lite.web.conserver;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

public class OLCallableStatement
  extends OLPreparedStatement
  implements CallableStatement {

  /**
   * Same remote object handed to the superclass, kept with its callable type so the getters below
   * need no cast.
   */
  OLCallableStatementInt oLiteCallableStatement;
  /**
   * One text for every unsupported method, so callers can match a single message whatever method
   * failed.
   */
  String methodNotSupportedError = "WTG: This method is not supported by Underling driver";  

  /**
   * The superclass receives stRef as an OLPreparedStatementInt and this class keeps it as
   * OLCallableStatementInt; both point at one remote statement.
   */
  public OLCallableStatement(OLCallableStatementInt stRef) {
    super(stRef);
    oLiteCallableStatement = stRef;
  }
  
  /**
   * Fails before any remote traffic, as do all unsupported methods here.
   */
  public Array getArray(int i)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Only the scale-taking form below reaches the server, so DECIMAL OUT values must be read with a
   * scale, e.g. getBigDecimal(1, 2) for two decimal places.
   */
  public java.math.BigDecimal getBigDecimal(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Both arguments go to the server unchanged; a SQLException raised there, for example for an
   * unregistered index, reaches the caller as is.
   */
  public java.math.BigDecimal getBigDecimal(int parameterIndex, int scale)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getBigDecimal(parameterIndex, scale);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Large objects are not read through this statement: getBlob and getClob both fail.
   */
  public Blob getBlob(int i)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * JDBC reads SQL NULL as false here, so wasNull is what tells it from a stored false.
   */
  public boolean getBoolean(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getBoolean(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public byte getByte(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getByte(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Under JDBC rules a SQL NULL OUT value comes back as null rather than an empty array.
   */
  public byte[] getBytes(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getBytes(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public Clob getClob(int i)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Only the default-zone form is forwarded; the Calendar form below always fails.
   */
  public java.sql.Date getDate(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getDate(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public java.sql.Date getDate(int parameterIndex, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }
  
  public double getDouble(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getDouble(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public float getFloat(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getFloat(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Each OUT value read costs its own remote call, so reading three integers makes three round
   * trips.
   */
  public int getInt(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getInt(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public long getLong(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getLong(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * As with JDBC getObject, the result's Java class follows the SQL type registered for that
   * index.
   */
  public Object getObject(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getObject(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Custom type maps are refused; use getObject(int) and convert the result.
   */
  public Object getObject(int parameterIndex, java.util.Map map)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public Ref getRef(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public short getShort(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getShort(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public String getString(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getString(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public java.sql.Time getTime(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getTime(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Calendar-aware reads are refused here and in getTimestamp; getTime(int) and getTimestamp(int)
   * use the default zone.
   */
  public java.sql.Time getTime(int parameterIndex, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public java.sql.Timestamp getTimestamp(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getTimestamp(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public java.sql.Timestamp getTimestamp(int parameterIndex, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Under JDBC rules each OUT parameter is registered before the statement executes; sqlType is a
   * java.sql.Types constant such as Types.INTEGER, sent as is.
   */
  public void registerOutParameter(int parameterIndex, int sqlType)
      throws java.sql.SQLException {
    try {
      oLiteCallableStatement.registerOutParameter(parameterIndex, sqlType);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * For NUMERIC or DECIMAL OUT values; e.g. registerOutParameter(2, Types.DECIMAL, 2) asks for two
   * digits after the point.
   */
  public void registerOutParameter(int parameterIndex, int sqlType, int scale)
      throws java.sql.SQLException {
    try {
      oLiteCallableStatement.registerOutParameter(parameterIndex, sqlType, scale);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * User-defined and REF types cannot be registered by type name; only the two forms above are
   * forwarded.
   */
  public void registerOutParameter(int parameterIndex, int sqlType, String typeName)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Refers to the last getter call on this statement, so it must follow that getter; after getInt
   * returns 0 it tells a stored zero from SQL NULL.
   */
  public boolean wasNull()
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.wasNull();
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  // JDBC 3.0 and later methods: not supported, OLCallableStatementInt has no counterpart.
  public Array getArray(String parameterName)
      throws java.sql.SQLException {
    // Name-based access is refused for every getter, setter and registration below, so parameters
    // are reached by position only.
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public BigDecimal getBigDecimal(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Blob getBlob(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public boolean getBoolean(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public byte getByte(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public byte[] getBytes(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Reader getCharacterStream(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Some index-based forms are refused too, because the remote interface has no stream getters.
   */
  public Reader getCharacterStream(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Clob getClob(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Date getDate(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Date getDate(String parameterName, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public double getDouble(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public float getFloat(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public int getInt(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public long getLong(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * National character types (NCharacterStream, NClob, NString) fail whether addressed by name or
   * by index.
   */
  public Reader getNCharacterStream(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Reader getNCharacterStream(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public NClob getNClob(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public NClob getNClob(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public String getNString(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public String getNString(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Object getObject(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * The typed getObject forms fail as well; read with getObject(int) and cast the result.
   */
  public <T> T getObject(String parameterName, Class<T> type)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Object getObject(String parameterName, Map<String, Class<?>> map)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public <T> T getObject(int parameterIndex, Class<T> type)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Ref getRef(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public RowId getRowId(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * RowId, SQLXML and URL reads fail by index as well as by name.
   */
  public RowId getRowId(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public SQLXML getSQLXML(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public SQLXML getSQLXML(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public short getShort(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public String getString(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Time getTime(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Time getTime(String parameterName, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Timestamp getTimestamp(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Timestamp getTimestamp(String parameterName, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public URL getURL(String parameterName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public URL getURL(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Registration by name fails; use registerOutParameter(int, int) with the parameter's position.
   */
  public void registerOutParameter(String parameterName, int sqlType)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void registerOutParameter(String parameterName, int sqlType, String typeName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void registerOutParameter(String parameterName, int sqlType, int scale)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Every name-based setter fails whatever its length type; bind by position with the
   * PreparedStatement setters.
   */
  public void setAsciiStream(String parameterName, InputStream x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setAsciiStream(String parameterName, InputStream x, int length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setAsciiStream(String parameterName, InputStream x, long length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBigDecimal(String parameterName, BigDecimal x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBinaryStream(String parameterName, InputStream x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBinaryStream(String parameterName, InputStream x, int length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBinaryStream(String parameterName, InputStream x, long length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBlob(String parameterName, Blob x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBlob(String parameterName, InputStream x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBlob(String parameterName, InputStream x, long length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBoolean(String parameterName, boolean x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setByte(String parameterName, byte x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBytes(String parameterName, byte[] x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setCharacterStream(String parameterName, Reader reader)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setCharacterStream(String parameterName, Reader reader, int length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setCharacterStream(String parameterName, Reader reader, long length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setClob(String parameterName, Clob x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setClob(String parameterName, Reader reader)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setClob(String parameterName, Reader reader, long length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setDate(String parameterName, Date x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setDate(String parameterName, Date x, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setDouble(String parameterName, double x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setFloat(String parameterName, float x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setInt(String parameterName, int length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setLong(String parameterName, long length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNCharacterStream(String parameterName, Reader reader)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNCharacterStream(String parameterName, Reader reader, long length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNClob(String parameterName, NClob x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNClob(String parameterName, Reader reader)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNClob(String parameterName, Reader reader, long length)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNString(String parameterName, String x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Null binding by name is refused; PreparedStatement.setNull(int, int) is the positional form.
   */
  public void setNull(String parameterName, int sqlType)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNull(String parameterName, int sqlType, String typeName)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * All three name-based setObject forms fail, whatever target SQL type or scale is passed.
   */
  public void setObject(String parameterName, Object x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setObject(String parameterName, Object x, int targetSqlType)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setObject(String parameterName, Object x, int targetSqlType, int scale)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setRowId(String parameterName, RowId x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setSQLXML(String parameterName, SQLXML x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setShort(String parameterName, short x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setString(String parameterName, String x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setTime(String parameterName, Time x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setTime(String parameterName, Time x, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setTimestamp(String parameterName, Timestamp x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setTimestamp(String parameterName, Timestamp x, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Like the other name-based setters, fails before the remote statement is touched.
   */
  public void setURL(String parameterName, URL x)
      throws java.sql.SQLException {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }
}
