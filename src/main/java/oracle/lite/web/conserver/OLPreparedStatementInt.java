package oracle.lite.web.conserver;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Remote version of java.sql.PreparedStatement.
 * This is an internal interface, and it should not
 * be used/accessed outside of the package in which it
 * is implemented.
 *
 * @see  java.sql.PreparedStatement
 */
public interface OLPreparedStatementInt extends OLStatementInt 
{
  /** 
   * @see  java.sql.PreparedStatement#clearParameters
   */
  public void         clearParameters()
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#execute
   */
  public boolean      execute()
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#executeQuery
   */
  public OLResultSetInt   executeQuery()
    throws RemoteException, SQLException;
  
  
  /** 
   * @see  java.sql.PreparedStatement#executeUpdate
   */
  public int          executeUpdate()
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setAsciiStream
   */
  public void         setAsciiStream(int parameterIndex, OLInputStreamInt x, int length)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setBigDecimal
   */
  public void         setBigDecimal(int parameterIndex, BigDecimal x)
    throws RemoteException, SQLException;  

  
  /** 
   * @see  java.sql.PreparedStatement#setBinaryStream
   */
  public void         setBinaryStream(int parameterIndex, OLInputStreamInt x, int length)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setBoolean
   */
  public void         setBoolean(int parameterIndex, boolean x)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setByte
   */
  public void         setByte(int parameterIndex, byte x)
    throws RemoteException, SQLException;
  
  
  /** 
   * @see  java.sql.PreparedStatement#setBytes
   */
  public void         setBytes(int parameterIndex, byte x[])
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setDate
   */
  public void         setDate(int parameterIndex, Date x)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setDouble
   */
  public void         setDouble(int parameterIndex, double x)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setFloat
   */
  public void         setFloat(int parameterIndex, float x)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setInt
   */
  public void         setInt(int parameterIndex, int x)
    throws RemoteException, SQLException;  

  
  /** 
   * @see  java.sql.PreparedStatement#setLong
   */
  public void         setLong(int parameterIndex, long x)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setNull
   */
  public void         setNull(int parameterIndex, int sqlType)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setObject
   */
  public void         setObject(int parameterIndex, Object x)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setObject
   */
  public void         setObject(int parameterIndex, Object x, int targetSqlType)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setObject
   */
  public void         setObject(int parameterIndex, Object x, int targetSqlType, int scale)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setShort
   */
  public void         setShort(int parameterIndex, short x)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setString
   */
  public void         setString(int parameterIndex, String x)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setTime
   */
  public void         setTime(int parameterIndex, Time x)
    throws RemoteException, SQLException;

  
  /** 
   * @see  java.sql.PreparedStatement#setTimestamp
   */
  public void         setTimestamp(int parameterIndex, Timestamp x)
    throws RemoteException, SQLException;    
  
  
  /** 
   * @see  java.sql.PreparedStatement#setUnicodeStream
   */
  public void         setUnicodeStream(int parameterIndex, OLInputStreamInt x, int length)
    throws RemoteException, SQLException;
}
