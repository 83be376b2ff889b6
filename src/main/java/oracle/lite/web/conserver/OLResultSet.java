/*
 * Adapts a remote result set, reached through the RMI interface OLResultSetInt, to
 * java.sql.ResultSet so client code can read query rows with ordinary JDBC calls. Each supported
 * method forwards to the remote handle in oLiteResultSetInt and turns a RemoteException into an
 * SQLException that carries only its message, while SQLExceptions raised by the remote side pass
 * through as they are. Stream and metadata results arrive as remote handles and are wrapped in
 * OLInputStream and OLResultSetMetaData on the way out. Cursor movement other than next, every
 * update method and the typed variants taking a Calendar or Map throw at once without contacting
 * the remote side. Besides the remote handle and the error text, the only local state is the
 * closed flag that close sets and isClosed reads.
 */
package oracle.lite.web.conserver;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Every supported call is a separate remote round trip, and no row data, column value or cursor
 * position is cached here. The remote object therefore holds the current row and the per-column
 * null state that the getters and wasNull rely on.
 */
public class OLResultSet implements ResultSet
{
  /**
   * Remote handle used by every forwarding method; within this class it is set once by the
   * constructor and never replaced, so one wrapper always talks to the same remote result set.
   */
  OLResultSetInt oLiteResultSetInt;
  /**
   * Message shared by every unsupported method, whether it throws plain SQLException or
   * SQLFeatureNotSupportedException, so callers can tell those two kinds apart only by exception
   * type, not by text.
   */
  String methodNotSupportedError ="WTG: This method is not supported by Underling driver";

  // Set by close, for isClosed; the remote result set cannot be asked.
  boolean closed;

  /**
   * Takes the remote handle as given with no null check; a null handle surfaces as a
   * NullPointerException on the first forwarded call, while the unsupported methods keep throwing
   * their SQLException regardless.
   */
  public OLResultSet(OLResultSetInt oLiteResultSetInt)
  {
    this.oLiteResultSetInt = oLiteResultSetInt;
  }

  /**
   * Positioning other than next is not offered: absolute, relative, first, last, previous,
   * beforeFirst, afterLast and the two move methods all throw before any remote call. The result
   * set therefore acts as forward-only, though getType throws rather than report a type.
   */
  public boolean absolute(int row) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void afterLast() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void beforeFirst() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Row-change methods such as this one, deleteRow, insertRow, updateRow and refreshRow throw
   * immediately; OLResultSetInt declares no call that could carry a change back to the remote
   * side.
   */
  public void cancelRowUpdates() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Clears the warning chain on the remote side; getWarnings asks the remote object again each
   * time, so no stale chain is held here.
   */
  public void clearWarnings() throws SQLException 
  {
    try
    {
      oLiteResultSetInt.clearWarnings();
    }
    catch (RemoteException e)
    {
      // Only the message text of the remote failure survives: the RemoteException is not attached
      // as a cause, the SQLState stays null and the vendor code is zero. Every forwarding method
      // below converts failures the same way.
      throw new SQLException(e.getMessage());
    }
  }

  public void close() throws SQLException 
  {
    try
    {
      oLiteResultSetInt.close();
      // Set only after the remote close returns normally; if that call throws, closed stays false
      // and isClosed keeps reporting an open result set. Nothing checks the flag first, so a
      // second close forwards to the remote side again.
      closed = true;
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public void deleteRow() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Resolved by the remote result set; the index it returns can be passed straight to the index
   * forms of the getters here, which forward it unchanged.
   */
  public int findColumn(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.findColumn(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public boolean first() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Array, Blob, Clob and Ref columns have no method on the remote interface, so both the index
   * and name forms of these getters throw.
   */
  public Array getArray(int columnIndex) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Array getArray(String columnName) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * The remote side returns a stream handle rather than the column's bytes; it is wrapped in an
   * OLInputStream, which as an InputStream subtype lets the caller read it like a local stream.
   */
  public InputStream getAsciiStream(int columnIndex) throws SQLException 
  {
    try
    {
      System.out.println("into OLResultSet.getAsciiStream()");
      // A new OLInputStream is built on every call, so asking twice for the same column yields two
      // wrapper objects over whatever handles the remote side returns.
      return new OLInputStream(oLiteResultSetInt.getAsciiStream(columnIndex));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public InputStream getAsciiStream(String columnName) throws SQLException 
  {
    try
    {
      return new OLInputStream(oLiteResultSetInt.getAsciiStream(columnName));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Only the scale-taking forms are forwarded, because the remote interface declares getBigDecimal
   * with a scale only; this form and getBigDecimal(String) throw.
   */
  public BigDecimal getBigDecimal(int columnIndex) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

//@deprecated
  public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException 
  {
    try
    {
      // The scale goes to the remote side unchanged and that side shapes the value; a scale of 2,
      // for example, asks for two digits after the decimal point.
      return oLiteResultSetInt.getBigDecimal(columnIndex, scale);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public BigDecimal getBigDecimal(String columnName) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

//@deprecated
  public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getBigDecimal(columnName, scale);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Unlike getBytes, which returns the whole value as one array in a single remote reply, this
   * returns a stream handle wrapped in OLInputStream.
   */
  public InputStream getBinaryStream(int columnIndex) throws SQLException 
  {
    try
    {
      System.out.println("into OLResultSet.getBinaryStream()");
      return new OLInputStream(oLiteResultSetInt.getBinaryStream(columnIndex));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public InputStream getBinaryStream(String columnName) throws SQLException 
  {
    try
    {
      return new OLInputStream(oLiteResultSetInt.getBinaryStream(columnName));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public Blob getBlob(int columnIndex) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Blob getBlob(String columnName) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * A primitive cannot carry SQL NULL, so call wasNull right after this getter to learn whether
   * the value read was NULL; the same holds for every primitive getter below.
   */
  public boolean getBoolean(int columnIndex) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getBoolean(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public boolean getBoolean(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getBoolean(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public byte getByte(int columnIndex) throws SQLException 
  {
    try
    {
      // Primitive values come back as the remote method's return value with no conversion here;
      // any narrowing, such as a large number read through getByte, happens on the remote side.
      return oLiteResultSetInt.getByte(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public byte getByte(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getByte(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public byte[] getBytes(int columnIndex) throws SQLException 
  {
    try
    {
      // The whole column value comes back as one array in the remote reply, so large values are
      // carried in full by a single call.
      return oLiteResultSetInt.getBytes(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public byte[] getBytes(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getBytes(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Character streams are not offered; getAsciiStream or getUnicodeStream return byte streams for
   * text columns instead.
   */
  public Reader getCharacterStream(int columnIndex) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Reader getCharacterStream(String columnName) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Clob getClob(int columnIndex) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Clob getClob(String columnName) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Properties such as concurrency, type, fetch size and fetch direction throw rather than answer,
   * so generic code that probes them must catch SQLException.
   */
  public int getConcurrency() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public String getCursorName() throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getCursorName();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Returns the java.sql.Date the remote side sends; the Calendar overloads throw, so any
   * time-zone adjustment must be done by the caller on the returned value.
   */
  public Date getDate(int columnIndex) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getDate(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public Date getDate(int columnIndex, Calendar cal) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Date getDate(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getDate(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public Date getDate(String columnName, Calendar cal) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public double getDouble(int columnIndex) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getDouble(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public double getDouble(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getDouble(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public int getFetchDirection() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public int getFetchSize() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public float getFloat(int columnIndex) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getFloat(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public float getFloat(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getFloat(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public int getInt(int columnIndex) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getInt(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public int getInt(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getInt(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public long getLong(int columnIndex) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getLong(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public long getLong(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getLong(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * The remote metadata handle is wrapped in a fresh OLResultSetMetaData on each call, so callers
   * that need metadata repeatedly can keep one instance instead of asking again.
   */
  public ResultSetMetaData getMetaData() throws SQLException 
  {
    try
    {
      return new OLResultSetMetaData(oLiteResultSetInt.getMetaData());
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * The value travels through the remote call, so its class is whatever the remote side sends; the
   * Map overloads, which would let the caller choose type mappings, throw.
   */
  public Object getObject(int columnIndex) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getObject(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public Object getObject(int columnIndex, Map map) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Object getObject(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getObject(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public Object getObject(String columnName, Map map) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Ref getRef(int columnIndex) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Ref getRef(String columnName) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Row numbers are neither tracked locally nor fetched remotely; a caller needing one must count
   * the calls to next that returned true.
   */
  public int getRow() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public short getShort(int columnIndex) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getShort(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public short getShort(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getShort(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * The wrapper keeps no Statement, since the constructor receives only the remote result set
   * handle, so there is nothing to return.
   */
  public Statement getStatement() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public String getString(int columnIndex) throws SQLException 
  {
    try
    {
      // Strings arrive by value in the remote reply; the name form below resolves the column on
      // the remote side, just as findColumn does.
      return oLiteResultSetInt.getString(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public String getString(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getString(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * As with getDate, the Calendar overloads throw, so only the value the remote side builds is
   * available; getTimestamp below follows the same rule.
   */
  public Time getTime(int columnIndex) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getTime(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public Time getTime(int columnIndex, Calendar cal) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Time getTime(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getTime(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public Time getTime(String columnName, Calendar cal) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Timestamp getTimestamp(int columnIndex) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getTimestamp(columnIndex);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public Timestamp getTimestamp(String columnName) throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getTimestamp(columnName);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public int getType() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Handled like the other stream getters: the remote handle is wrapped in a new OLInputStream on
   * each call.
   */
  public InputStream getUnicodeStream(int columnIndex) throws SQLException 
  {
    try
    {
      return new OLInputStream(oLiteResultSetInt.getUnicodeStream(columnIndex));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public InputStream getUnicodeStream(String columnName) throws SQLException 
  {
    try
    {
      return new OLInputStream(oLiteResultSetInt.getUnicodeStream(columnName));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Returns the remote side's warning chain; under the JDBC contract null means no warnings, and
   * clearWarnings resets the chain remotely.
   */
  public SQLWarning getWarnings() throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.getWarnings();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public void insertRow() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean isAfterLast() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean isBeforeFirst() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean isFirst() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean isLast() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean last() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void moveToCurrentRow() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void moveToInsertRow() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * The only way to move the cursor: it advances on the remote side and returns false once no row
   * remains. Getters read whichever row the remote cursor is on, so they need a prior next that
   * returned true.
   */
  public boolean next() throws SQLException 
  {
    try
    {
      return oLiteResultSetInt.next();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  public boolean previous() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void refreshRow() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean relative(int rows) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean rowDeleted() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean rowInserted() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean rowUpdated() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Fetch hints are refused rather than ignored, so a caller that sets one gets an SQLException
   * and must catch it to continue.
   */
  public void setFetchDirection(int direction) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void setFetchSize(int rows) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  /**
   * Every update method, including these int-length stream forms, throws without calling the
   * remote side, since OLResultSetInt has no update counterpart.
   */
  public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateBoolean(int columnIndex, boolean x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateBoolean(String columnName, boolean x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateByte(int columnIndex, byte x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateByte(String columnName, byte x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateBytes(int columnIndex, byte[] x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateBytes(String columnName, byte[] x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateCharacterStream(String columnName, Reader x, int length) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateDate(int columnIndex, Date x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateDate(String columnName, Date x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateDouble(int columnIndex, double x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateDouble(String columnName, double x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateFloat(int columnIndex, float x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateFloat(String columnName, float x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateInt(int columnIndex, int x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateInt(String columnName, int x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateLong(int columnIndex, long x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateLong(String columnName, long x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateNull(int columnIndex) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateNull(String columnName) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateObject(int columnIndex, Object x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateObject(int columnIndex, Object x, int scale) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateObject(String columnName, Object x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateObject(String columnName, Object x, int scale) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateRow() throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateShort(int columnIndex, short x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateShort(String columnName, short x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateString(int columnIndex, String x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateString(String columnName, String x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateTime(int columnIndex, Time x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateTime(String columnName, Time x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void updateTimestamp(String columnName, Timestamp x) throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean wasNull() throws SQLException 
  {
    try
    {
      // Answers for the last column read by the remote result set. Because every supported getter
      // here forwards directly with no local cache, the remote side sees calls in the caller's
      // order, so wasNull called right after a getter answers for that getter.
      return oLiteResultSetInt.wasNull();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * JDBC 3.0 and later methods. OLResultSetInt has no counterpart for them: what this class
   * knows is answered here, the rest throws SQLFeatureNotSupportedException.
   */
  public int getHoldability() throws SQLException 
  {
    // A fixed answer given locally without asking the remote side, so it does not follow any
    // holdability setting on the remote connection.
    return ResultSet.HOLD_CURSORS_OVER_COMMIT;
  }

  public Reader getNCharacterStream(String columnName) throws SQLException 
  {
    // These methods throw SQLFeatureNotSupportedException, a subclass of SQLException, so callers
    // can tell an unsupported feature from a failed remote call by type; the older unsupported
    // methods above throw plain SQLException and cannot be told apart that way.
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public Reader getNCharacterStream(int columnIndex) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public NClob getNClob(String columnName) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public NClob getNClob(int columnIndex) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public String getNString(String columnName) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public String getNString(int columnIndex) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Typed retrieval is refused; the untyped getObject forms are forwarded, and the caller can cast
   * or convert their result.
   */
  public <T> T getObject(String columnName, Class<T> type) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public <T> T getObject(int columnIndex, Class<T> type) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Row identifiers, SQLXML values and URLs have no method on the remote interface, so both forms
   * of each of these getters throw.
   */
  public RowId getRowId(String columnName) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public RowId getRowId(int columnIndex) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public SQLXML getSQLXML(String columnName) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public SQLXML getSQLXML(int columnIndex) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public URL getURL(String columnName) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public URL getURL(int columnIndex) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public boolean isClosed() throws SQLException 
  {
    // Reads only the local flag, so it answers false if the remote result set was closed some
    // other way or if close threw.
    return closed;
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException 
  {
    // True exactly when this object is an instance of iface, such as ResultSet or OLResultSet; the
    // remote handle is never exposed, so OLResultSetInt.class gives false.
    return iface.isInstance(this);
  }

  public <T> T unwrap(Class<T> iface) throws SQLException 
  {
    // Unwrap can only cast this object itself: for ResultSet.class it returns this, and for any
    // type this class does not implement it throws below, agreeing with isWrapperFor.
    if (iface.isInstance(this)) return iface.cast(this);
    throw new SQLException("WTG: Not a wrapper for " + iface.getName());
  }

  /**
   * The update methods here, including the long-length and no-length stream forms, throw
   * SQLFeatureNotSupportedException, while the int-length forms above throw plain SQLException
   * with the same message.
   */
  public void updateArray(String columnName, Array x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateArray(int columnIndex, Array x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateAsciiStream(String columnName, InputStream x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateAsciiStream(String columnName, InputStream x, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateBinaryStream(String columnName, InputStream x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateBinaryStream(String columnName, InputStream x, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateBlob(String columnName, Blob x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateBlob(String columnName, InputStream x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateBlob(String columnName, InputStream x, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateBlob(int columnIndex, Blob x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateBlob(int columnIndex, InputStream x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateCharacterStream(String columnName, Reader reader) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateCharacterStream(String columnName, Reader reader, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateCharacterStream(int columnIndex, Reader reader) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateCharacterStream(int columnIndex, Reader reader, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateClob(String columnName, Clob x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateClob(String columnName, Reader reader) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateClob(String columnName, Reader reader, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateClob(int columnIndex, Clob x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateClob(int columnIndex, Reader reader) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateClob(int columnIndex, Reader reader, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateNCharacterStream(String columnName, Reader reader) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateNCharacterStream(String columnName, Reader reader, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateNCharacterStream(int columnIndex, Reader reader) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * National character large objects cannot be written, just as getNClob cannot read them; every
   * overload throws before reaching the remote side.
   */
  public void updateNClob(String columnName, NClob x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateNClob(String columnName, Reader reader) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateNClob(String columnName, Reader reader, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateNClob(int columnIndex, NClob x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateNClob(int columnIndex, Reader reader) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * National character strings are refused in both directions, since getNString also throws.
   */
  public void updateNString(String columnName, String x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateNString(int columnIndex, String x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Ref columns can be neither read nor written through this wrapper, because getRef and updateRef
   * both throw.
   */
  public void updateRef(String columnName, Ref x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateRef(int columnIndex, Ref x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateRowId(String columnName, RowId x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateRowId(int columnIndex, RowId x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * SQLXML is refused in both directions, matching getSQLXML, and this is the last of the update
   * methods, all of which throw.
   */
  public void updateSQLXML(String columnName, SQLXML x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }
}
