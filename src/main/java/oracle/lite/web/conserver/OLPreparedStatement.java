/*
 * Implements JDBC PreparedStatement on the client by forwarding each supported call to a remote
 * OLPreparedStatementInt and rethrowing any RemoteException as an SQLException that keeps only its
 * message. Parameter setters and the execute methods go straight through, so values bound here
 * stay on the remote statement until clearParameters or a new bind replaces them. The stream
 * setters must receive an OLInputStream, and they pass on its OLInputStreamInt handle instead of
 * the stream itself. executeQuery wraps the remote result set in an OLResultSet. Every other
 * PreparedStatement method declared here throws without contacting the remote side.
 */
package oracle.lite.web.conserver;

import java.io.IOException;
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
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/*----------------------------------------------------------------------------*
 *
 * Description: implement java.sql.PreparedStatement 
 */

/**
 * Minimal support for Prepared Statement.
 */
public class OLPreparedStatement extends OLStatement implements PreparedStatement
{ 
  /**
   * This is the same remote object the constructor gives to OLStatement, kept under its
   * prepared-statement type so the prepared-only calls below need no cast; this class never
   * reassigns it.
   */
  OLPreparedStatementInt oLitePreparedStatement; 

  
  /**
   * Every unsupported method throws this one message, whether as a plain SQLException or as an
   * SQLFeatureNotSupportedException, so callers can tell the two cases apart only by exception
   * class.
   */
  String methodNotSupportedError = 
    "WTG: This method is not supported by Underling driver"; 

  public OLPreparedStatement(OLPreparedStatementInt statement)
  {
    // Handing the same object to the superclass and to the field lets the inherited Statement
    // methods and the prepared methods here reach one remote statement.
    super(statement);
    this.oLitePreparedStatement  = statement; 
  }

  
  /**
   * Minimal support:  not supported.
   */
  public void  addBatch()
    throws SQLException 
  {
    // Throws before any remote call, so nothing is queued on the remote statement.
    throw new SQLException(methodNotSupportedError);  	    
  }

  
  /**
   * @see  java.sql.PreparedStatement#clearParameters
   */
  public void clearParameters()
    throws SQLException 
  {
    try
    {
        // Unbinds every parameter on the remote statement, so each one must be set again before
        // the next execute.
        oLitePreparedStatement.clearParameters();	    
    }
    catch (RemoteException  re)
    {
        // Only the message survives the conversion: the RemoteException is not attached as cause
        // and no SQLState is set. An SQLException thrown by the remote side is not caught and
        // reaches the caller unchanged; every other catch in this class works the same way.
        throw new SQLException(re.getMessage());	    
    }
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#execute
   */
  public boolean execute()
    throws SQLException 
  {
    try 
    { 
	// True means the remote execution produced a result set rather than an update count.
	return oLitePreparedStatement.execute();	
    }
    catch (RemoteException  re)
    {
        throw new SQLException(re.getMessage());	    
    }
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#executeQuery
   */
  public ResultSet executeQuery()
    throws SQLException 
  {
    try
    {
	// The remote side returns an OLResultSetInt, and each call wraps it in a new OLResultSet so
	// the caller sees a java.sql.ResultSet.
	OLResultSetInt oLiteResultSet = oLitePreparedStatement.executeQuery();
        return new OLResultSet(oLiteResultSet);
    }
    catch (RemoteException  re)
    {
      // No wrapper is built when the remote call fails, because the OLResultSet is created only
      // after it returns.
      throw new SQLException(re.getMessage());
    }
  }
 
  
  /**
   * @see  java.sql.PreparedStatement#executeUpdate
   */
  public int executeUpdate()
    throws SQLException 
  {
     try
     {
	 // The count comes straight from the remote statement, and nothing is recorded locally.
	 return oLitePreparedStatement.executeUpdate();     
     }
     catch (RemoteException  re)
     {
         throw new SQLException(re.getMessage());	    
     }     
  }
  
  
  /**
   * Minimal support:  not supported.
   */
  public ResultSetMetaData getMetaData()
    throws SQLException 
  {  
    // Fails locally before any remote call, because OLPreparedStatementInt declares no metadata
    // method of its own.
    throw new SQLException(methodNotSupportedError);
  }
  
  
  /**
   * Minimal support:  not supported.
   */
  public void setArray(int parameterIndex, Array x)
    throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);  	  
  }  

  /**
   * @see  java.sql.PreparedStatement#setAsciiStream
   */
  public void setAsciiStream(int parameterIndex, InputStream x, int length)
    throws SQLException 
  {
    try 
    {
        // x must be an OLInputStream. Any other InputStream fails the cast with
        // ClassCastException, which is not converted to SQLException. The value that crosses to
        // the remote side is its OLInputStreamInt handle, and length is passed on unchanged.
        oLitePreparedStatement.
	  setAsciiStream(parameterIndex, ((OLInputStream) x).getOLInputStreamInt(), length);
    }
    catch (RemoteException re)
    {
	// This catch must precede the IOException one because RemoteException is a subclass of
	// IOException; in the other order this clause would be unreachable and would not compile.
	throw new SQLException(re.getMessage());
    }
    catch (IOException ioe)
    {
	// The remote setter declares only RemoteException and SQLException, so any other IOException
	// here comes from getOLInputStreamInt, before the parameter is bound.
	throw new SQLException(ioe.getMessage());
    }  
  }

  /**
   * @see  java.sql.PreparedStatement#setBigDecimal
   */
  public void setBigDecimal(int parameterIndex, BigDecimal x)
    throws SQLException 
  {
    try 
    {
	oLitePreparedStatement.setBigDecimal(parameterIndex, x);
    }
    catch (RemoteException re)
    {
	throw new SQLException(re.getMessage());
    }   
  }

  
  /**
   * @see  java.sql.PreparedStatement#setBinaryStream
   */
  public void setBinaryStream(int parameterIndex, InputStream x, int length)
    throws SQLException 
  {
    try 
    {
      // Follows the same OLInputStream requirement and catch order as setAsciiStream; length is
      // the caller's byte count, passed on as an int.
      oLitePreparedStatement.
	setBinaryStream(parameterIndex, ((OLInputStream) x).getOLInputStreamInt(), length);
    }
    catch (RemoteException re)
    {
	throw new SQLException(re.getMessage());
    }
    catch (IOException ioe)
    {
	throw new SQLException(ioe.getMessage());
    }  
  }
  
  
  /**
   * Minimal support:  not supported.
   */
  public void setBlob(int parameterIndex, Blob x)
    throws SQLException 
  {
      // Blob values are refused, so binary data has to go through setBytes or setBinaryStream.
      throw new SQLException(methodNotSupportedError);  	   
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setBoolean
   */
  public void setBoolean(int parameterIndex, boolean x)
    throws SQLException 
  {
    try
    {
	oLitePreparedStatement.setBoolean(parameterIndex, x);
    }
    catch (RemoteException re)
    {
	throw new SQLException(re.getMessage());
    }
  }
  
  
   /**
   * @see  java.sql.PreparedStatement#setByte
   */
 public void setByte(int parameterIndex, byte x)
    throws SQLException 
  {
    try 
    {	
      oLitePreparedStatement.setByte(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setBytes
   */
  public void setBytes(int parameterIndex, byte x[])
    throws SQLException 
  {
    try
    {
       // The array goes to the remote call as given; null is not checked here and is left to the
       // remote statement.
       oLitePreparedStatement.setBytes(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * Minimal support:  not supported.
   */
  public void setCharacterStream(int parameterIndex, Reader reader, int length)
   throws SQLException 
  {
     // Readers are refused, so text must be bound with setString or with one of the supported
     // byte-stream setters.
     throw new SQLException(methodNotSupportedError);  
  }  
  
  
  /**
   * Minimal support:  not supported.
   */
  public void setClob(int parameterIndex, Clob x)
   throws SQLException 
  {
     throw new SQLException(methodNotSupportedError);  
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setDate
   */
  public void setDate(int parameterIndex, Date x)
    throws SQLException 
  {
    try
    {
	// Bound on the remote side without a Calendar, so the date is interpreted in the default time
	// zone of the JVM that holds the real statement.
	oLitePreparedStatement.setDate(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * Minimal support:  not supported.
   */
  public void setDate(int parameterIndex, Date x,  Calendar cal)
    throws SQLException 
  {
    // Throws rather than dropping cal, so a value is never bound silently in a different zone than
    // the caller asked for.
    throw new SQLException(methodNotSupportedError);
  }

  
  /**
   * @see  java.sql.PreparedStatement#setDouble
   */
  public void setDouble(int parameterIndex, double x)
    throws SQLException 
  {
    try
    {
	oLitePreparedStatement.setDouble(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setFloat
   */
  public void setFloat(int parameterIndex, float x)
    throws SQLException 
  {
    try
    {
	oLitePreparedStatement.setFloat(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setInt
   */
  public void setInt(int parameterIndex, int x)
    throws SQLException 
  {
    try
    {
	oLitePreparedStatement.setInt(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setLong
   */
  public void setLong(int parameterIndex, long x)
    throws SQLException 
  {
    try
    {
	oLitePreparedStatement.setLong(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setNull
   */
  public void setNull(int parameterIndex, int sqlType)
    throws SQLException 
  {
    try
    {
	// sqlType is a java.sql.Types code, forwarded unchanged; the form that takes a type name is
	// refused below.
	oLitePreparedStatement.setNull(parameterIndex, sqlType); 
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * Minimal support:  not supported.
   */
  public void setNull(int parameterIndex, int sqlType,  String typeName)
    throws SQLException 
  { 
     throw new SQLException(methodNotSupportedError);  
  }

  
  /**
   * @see  java.sql.PreparedStatement#setObject
   */
  public void setObject(int parameterIndex, Object x)
    throws SQLException 
  {
    try
    {
	// x is an argument of a remote call, so RMI must be able to marshal it, which means it must be
	// Serializable or a remote object.
	oLitePreparedStatement.setObject(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  

  /**
   * @see  java.sql.PreparedStatement#setObject
   */
  public void setObject(int parameterIndex, Object x, int targetSqlType)
    throws SQLException 
  {
    try
    {
	oLitePreparedStatement.setObject(parameterIndex, x, targetSqlType);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setObject
   */
  public void  setObject(int parameterIndex, Object x, int targetSqlType, int scale)
    throws SQLException 
  { 
    try
    {
	// Under JDBC, scale applies only to DECIMAL and NUMERIC targets; it is passed on untouched.
	oLitePreparedStatement.setObject(parameterIndex, x, targetSqlType, scale);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * Minimal support:  not supported.
   */
  public void setRef(int parameterIndex, Ref x)
   throws SQLException 
  {
     throw new SQLException(methodNotSupportedError);  
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setShort
   */
  public void setShort(int parameterIndex, short x)
    throws SQLException 
  {
    try
    {
	oLitePreparedStatement.setShort(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setString
   */
  public void setString(int parameterIndex, String x)
    throws SQLException 
  {
    try 
    {  
	// A null string is forwarded as is, and the remote statement decides how to bind it.
	oLitePreparedStatement.setString(parameterIndex, x); 
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    } 
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setTime
   */
  public void setTime(int parameterIndex, Time x)
    throws SQLException 
  {
    try
    {
	oLitePreparedStatement.setTime(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }
  }
  

  /**
   * Minimal support:  not supported.
   */
  public void setTime(int parameterIndex,  Time x,  Calendar cal)
    throws SQLException 
  {
    throw new SQLException(methodNotSupportedError);    
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setTimestamp
   */
  public void setTimestamp(int parameterIndex, Timestamp x)
    throws SQLException 
  { 
    try
    {
       oLitePreparedStatement.setTimestamp(parameterIndex, x);
    }
    catch (RemoteException re)
    {
      throw new SQLException(re.getMessage());	
    }   
  }
  
  
  /**
   * Minimal support:  not supported.
   */
  public void setTimestamp(int parameterIndex,  Timestamp x, Calendar cal)	
    throws SQLException 
  {
      throw new SQLException(methodNotSupportedError);   
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setUnicodeStream
   */
  public void setUnicodeStream(int parameterIndex, InputStream x, int length)
    throws SQLException 
  {
     try
     {
       // This JDBC setter is deprecated, but it is still forwarded, with the same OLInputStream
       // cast and catch order as setAsciiStream.
       oLitePreparedStatement.
	   setUnicodeStream(parameterIndex, ((OLInputStream) x).getOLInputStreamInt(), length);
     }
     catch (RemoteException re)
     {
	throw new SQLException(re.getMessage());
     }
     catch (IOException ioe)
     {
	throw new SQLException(ioe.getMessage());
     }  
  }

  /**
   * JDBC 3.0 and later methods: not supported, OLPreparedStatementInt has no counterpart.
   */
  public ParameterMetaData getParameterMetaData()
    throws SQLException 
  {
    // From here down, the JDBC 4 additions throw SQLFeatureNotSupportedException, a subclass of
    // SQLException, so callers that check for that subclass can fall back; the older refusals
    // above throw plain SQLException.
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setAsciiStream(int parameterIndex, InputStream x)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Only the int-length stream form is supported, so a length above Integer.MAX_VALUE, such as
   * 3000000000L, cannot be bound.
   */
  public void setAsciiStream(int parameterIndex, InputStream x, long length)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBinaryStream(int parameterIndex, InputStream x)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBinaryStream(int parameterIndex, InputStream x, long length)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBlob(int parameterIndex, InputStream x)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setBlob(int parameterIndex, InputStream x, long length)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setCharacterStream(int parameterIndex, Reader reader)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setCharacterStream(int parameterIndex, Reader reader, long length)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setClob(int parameterIndex, Reader reader)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setClob(int parameterIndex, Reader reader, long length)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNCharacterStream(int parameterIndex, Reader reader)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNCharacterStream(int parameterIndex, Reader reader, long length)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNClob(int parameterIndex, NClob x)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNClob(int parameterIndex, Reader reader)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setNClob(int parameterIndex, Reader reader, long length)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * National-character strings are refused, leaving setString as the supported path for text.
   */
  public void setNString(int parameterIndex, String x)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setRowId(int parameterIndex, RowId x)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setSQLXML(int parameterIndex, SQLXML x)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public void setURL(int parameterIndex, URL x)
    throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }
}
