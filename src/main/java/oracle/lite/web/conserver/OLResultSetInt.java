/*
 * Declares the RMI remote contract that OLResultSet calls for each result set operation it
 * supports: forward cursor movement, typed column reads by index or by name, byte streams,
 * warnings, metadata and close. Each method may throw RemoteException for a failed remote call or
 * SQLException from the remote implementation; OLResultSet turns the first into an SQLException
 * and lets the second pass through. Stream and metadata results are themselves remote interfaces,
 * which OLResultSet wraps.
 */
package oracle.lite.web.conserver;

import java.math.BigDecimal;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Extending Remote lets an implementation be exported and called over RMI, and RMI requires each
 * remote method to declare RemoteException, which is why every method here lists it beside
 * SQLException.
 */
public interface OLResultSetInt extends Remote
{
  /**
   * Only forward movement is declared, so implementations cannot be asked to scroll.
   */
  public boolean next() throws RemoteException, SQLException;
  public void close() throws RemoteException, SQLException;
  /**
   * Meaningful only after a getter call; it answers for the last column read on this remote
   * object.
   */
  public boolean wasNull() throws RemoteException, SQLException;
  public String getString(int columnIndex) throws RemoteException, SQLException;
  public String getString(String columnName) throws RemoteException, SQLException;
  public boolean getBoolean(int columnIndex) throws RemoteException, SQLException;
  public boolean getBoolean(String columnName) throws RemoteException, SQLException;
  public byte getByte(int columnIndex) throws RemoteException, SQLException;
  public byte getByte(String columnName) throws RemoteException, SQLException;
  public short getShort(int columnIndex) throws RemoteException, SQLException;
  public short getShort(String columnName) throws RemoteException, SQLException;
  public int getInt(int columnIndex) throws RemoteException, SQLException;
  public int getInt(String columnName) throws RemoteException, SQLException;
  public long getLong(int columnIndex) throws RemoteException, SQLException;
  public long getLong(String columnName) throws RemoteException, SQLException;
  public float getFloat(int columnIndex) throws RemoteException, SQLException;
  public float getFloat(String columnName) throws RemoteException, SQLException;
  public double getDouble(int columnIndex) throws RemoteException, SQLException;
  public double getDouble(String columnName) throws RemoteException, SQLException;
//@deprecated
  public BigDecimal getBigDecimal(int columnIndex, int scale) throws RemoteException, SQLException;
//@deprecated
  public BigDecimal getBigDecimal(String columnName, int scale) throws RemoteException, SQLException;
  public byte[] getBytes(int columnIndex) throws RemoteException, SQLException;
  public byte[] getBytes(String columnName)throws RemoteException, SQLException;
  public Date getDate(int columnIndex) throws RemoteException, SQLException;
  public Date getDate(String columnName) throws RemoteException, SQLException;
  public Time getTime(int columnIndex) throws RemoteException, SQLException;
  public Time getTime(String columnName) throws RemoteException, SQLException;
  public Timestamp getTimestamp(int columnIndex) throws RemoteException, SQLException;
  public Timestamp getTimestamp(String columnName) throws RemoteException, SQLException;
  /**
   * Streams are returned as remote handles rather than as the column's bytes.
   */
  public OLInputStreamInt getAsciiStream(int columnIndex) throws RemoteException, SQLException;
//@deprecated
  public OLInputStreamInt getUnicodeStream(int columnIndex) throws RemoteException, SQLException;
  public OLInputStreamInt getBinaryStream(int columnIndex) throws RemoteException, SQLException;
  public OLInputStreamInt getAsciiStream(String columnName) throws RemoteException, SQLException;
//@deprecated
  public OLInputStreamInt getUnicodeStream(String columnName)throws RemoteException, SQLException;
  public OLInputStreamInt getBinaryStream(String columnName) throws RemoteException, SQLException;
  public SQLWarning getWarnings() throws RemoteException, SQLException;
  public void clearWarnings() throws RemoteException, SQLException;
  public String getCursorName() throws RemoteException, SQLException;
  /**
   * Metadata is likewise handed back as a remote handle, not as a copied value.
   */
  public OLResultSetMetaDataInt getMetaData() throws RemoteException, SQLException;
  public Object getObject(int columnIndex) throws RemoteException, SQLException;
  public Object getObject(String columnName) throws RemoteException, SQLException;
  /**
   * Maps a column name to the index accepted by the index forms declared above.
   */
  public int findColumn(String columnName) throws RemoteException, SQLException;
}
