/*
 * Serves a JDBC ResultSet to remote clients over Java RMI. Most methods forward straight to the
 * wrapped result set and return its value, which RMI copies back to the caller. The stream and
 * metadata getters instead wrap the driver object in a newly exported OLInputStreamSrv or
 * OLResultSetMetaDataSrv, so the client reads it through a further remote reference. The usual
 * cursor order holds across calls: next must move onto a row before the column getters are used,
 * and wasNull answers for the getter called just before it. The driver set can be closed by close,
 * by unreferenced once no client reference remains, or by finalize.
 */
package oracle.lite.web.conserver;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * This class is a server side implementation of java.sql.ResultSet
 * interface. It is a wrapper over JDBC ResultSet instance.
 */
public class OLResultSetSrv extends UnicastRemoteObject
  implements OLResultSetInt, Unreferenced
{
  /**
   * Driver result set that every method delegates to, assigned only in the constructor; close,
   * finalize and unreferenced check it for null, while the getters do not.
   */
  ResultSet resultSet;
  // Constructor
  public OLResultSetSrv( ResultSet rs ) throws RemoteException
  {
    // The UnicastRemoteObject superclass constructor has already exported this object by the time
    // this assignment runs, and that export is where the declared RemoteException can come from.
    resultSet = rs;
  }

  public void clearWarnings() throws RemoteException, SQLException
  {
    resultSet.clearWarnings();
  }

  public void close() throws RemoteException, SQLException
  {
    // Closing an already closed JDBC result set does nothing, so this call, unreferenced and
    // finalize may each reach the driver in turn, and the later calls have no effect.
    if (resultSet != null) resultSet.close();
  }

  protected void finalize() throws Exception
  {
    // Runs only when the collector reclaims this object, so nothing can depend on when it happens.
    if (resultSet != null) resultSet.close();
  }

  public int findColumn( String columnName ) throws RemoteException, SQLException
  {
    // Returns the driver's 1-based index for the named column, which can then be used with the int
    // overloads below.
    return resultSet.findColumn( columnName );
  }

  /**
   * Only an IOException is wrapped in a RemoteException; a SQLException from the driver call
   * passes through unwrapped, as in the other stream getters.
   */
  public OLInputStreamInt getAsciiStream( int columnIndex )
    throws RemoteException, SQLException
  {
    // RemoteException extends IOException, so a failure while constructing OLInputStreamSrv also
    // lands in this catch and is rewrapped with the method name as its message.
    try
    {
      // Trace lines go to standard output on every call, one before the driver call and one after
      // it.
      System.out.println("into1 OLResultSetSrv.getAsciiStream()");
      InputStream is = resultSet.getAsciiStream( columnIndex );
      System.out.println("into11 OLResultSetSrv.getAsciiStream()");
      // For a SQL NULL column the driver returns a null stream, and it is handed to
      // OLInputStreamSrv as is, with no check here.
      return new OLInputStreamSrv(is);
    }
    catch (IOException e)
    {
      // Only this getter logs the IOException before rethrowing it.
      System.out.println("Error : OLResultSetSrv"+e.getMessage());
      throw new RemoteException("OLResultSetSrv::getAsciiStream()", e);
    }
  }

  public OLInputStreamInt getAsciiStream( String columnName )
    throws RemoteException, SQLException
  {
    try
    {
      return new OLInputStreamSrv(resultSet.getAsciiStream( columnName ));
    }
    catch (IOException e)
    { throw new RemoteException("OLResultSetSrv::getAsciiStream()", e); }
  }

  public BigDecimal getBigDecimal( int columnIndex, int scale ) throws
    RemoteException, SQLException
  {
    // Passes through the deprecated JDBC overload that takes the number of digits after the
    // decimal point.
    return resultSet.getBigDecimal( columnIndex, scale );
  }

  public BigDecimal getBigDecimal( String columnName, int scale )
    throws RemoteException, SQLException
  {
    return resultSet.getBigDecimal( columnName, scale );
  }

  public OLInputStreamInt getBinaryStream( int columnIndex )
    throws RemoteException, SQLException
  {
    try
    {
      // The trace line includes the requested column index.
      System.out.println("into1 OLResultSetSrv.getBinaryStream() : "+
                                                       columnIndex);
      InputStream is = resultSet.getBinaryStream( columnIndex );
      System.out.println("into OLResultSetSrv.getBinaryStream() - InputStream returned ");
      return new OLInputStreamSrv(is);
    }
    catch (IOException e)
    { throw new RemoteException("OLResultSetSrv::getBinaryStream()", e); }
  }

  public OLInputStreamInt getBinaryStream( String columnName )
    throws RemoteException, SQLException
  {
    try
    { return new OLInputStreamSrv(resultSet.getBinaryStream( columnName )); }
    catch (IOException e)
    { throw new RemoteException("OLResultSetSrv::getBinaryStream()", e); }
  }

  public boolean getBoolean( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getBoolean( columnIndex );
  }

  public boolean getBoolean( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getBoolean( columnName );
  }

  public byte getByte( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getByte( columnIndex );
  }

  public byte getByte( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getByte( columnName );
  }

  public byte[] getBytes( int columnIndex )
    throws RemoteException, SQLException
  {
    // The byte array is marshalled back by copy, so the whole column value crosses the network in
    // this one call, unlike getBinaryStream, which returns a remote stream.
    return resultSet.getBytes( columnIndex );
  }

  public byte[] getBytes( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getBytes( columnName );
  }

  public String getCursorName() throws RemoteException, SQLException
  {
    return resultSet.getCursorName();
  }

  public Date getDate( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getDate( columnIndex );
  }

  public Date getDate( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getDate( columnName );
  }

  public double getDouble( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getDouble( columnIndex );
  }

  public double getDouble( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getDouble( columnName );
  }

  public float getFloat( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getFloat( columnIndex );
  }

  public float getFloat( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getFloat( columnName );
  }

  public int getInt( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getInt( columnIndex );
  }

  public int getInt( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getInt( columnName );
  }

  public long getLong( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getLong( columnIndex );
  }

  public long getLong( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getLong( columnName );
  }

  public OLResultSetMetaDataInt getMetaData() throws RemoteException, SQLException
  {
    // Each call exports a fresh metadata server object around the driver's metadata.
    return new OLResultSetMetaDataSrv( resultSet.getMetaData() );
  }

  public Object getObject( int columnIndex )
    throws RemoteException, SQLException
  {
    // The value is returned by copy, so the driver's object must be serializable for RMI to
    // marshal it back.
    return resultSet.getObject( columnIndex );
  }

  public Object getObject( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getObject( columnName );
  }

  public short getShort( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getShort( columnIndex );
  }

  public short getShort( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getShort( columnName );
  }

  public String getString( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getString( columnIndex );
  }

  public String getString( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getString( columnName );
  }

  public Time getTime( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getTime( columnIndex );
  }

  public Time getTime( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getTime( columnName );
  }

  public Timestamp getTimestamp( int columnIndex )
    throws RemoteException, SQLException
  {
    return resultSet.getTimestamp( columnIndex );
  }

  public Timestamp getTimestamp( String columnName )
    throws RemoteException, SQLException
  {
    return resultSet.getTimestamp( columnName );
  }

  public OLInputStreamInt getUnicodeStream( int columnIndex )
    throws RemoteException, SQLException
  {
    // Wrapped the same way as the ASCII and binary streams; the driver method is the deprecated
    // JDBC Unicode stream getter.
    try
    { return new OLInputStreamSrv( resultSet.getUnicodeStream( columnIndex ) ); }
    catch (IOException e)
    { throw new RemoteException("OLResultSetSrv::getUnicodeStream()", e); }
  }

  public OLInputStreamInt getUnicodeStream( String columnName )
    throws RemoteException, SQLException
  {
    try
    { return new OLInputStreamSrv( resultSet.getUnicodeStream( columnName ) ); }
    catch (IOException e)
    { throw new RemoteException("OLResultSetSrv::getUnicodeStream()", e); }
  }

  public SQLWarning getWarnings() throws RemoteException, SQLException
  {
    // The warning chain is serialized to the client, so warnings added on the server later do not
    // show up in the returned copy.
    return resultSet.getWarnings();
  }

  public boolean next() throws RemoteException, SQLException
  {
    // Moves the driver cursor forward one row and returns false once it is past the last row; each
    // call is one network round trip.
    return resultSet.next();
  }

  /**
   * The RMI runtime calls this once no client holds a reference. The result set is closed here
   * rather than left to finalize.
   */
  public void unreferenced()
  {
    try
    {
      if (resultSet != null) resultSet.close();
    }
    catch (SQLException e)
    {
      // Unreferenced.unreferenced declares no checked exceptions, so a close failure can only be
      // printed and dropped here.
      System.out.println("Error : OLResultSetSrv"+e.getMessage());
    }
  }

  public boolean wasNull() throws RemoteException, SQLException
  {
    // Answers for the last getter served by this object, so the client must call it right after
    // that getter and before any other getter on the same result set.
    return resultSet.wasNull();
  }
}
