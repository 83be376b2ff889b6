/*
 * Serves one JDBC PreparedStatement to remote callers, and every OLPreparedStatementInt method
 * forwards to it, so driver SQLExceptions reach the caller unchanged. executeQuery wraps the
 * driver's ResultSet in an OLResultSetSrv. The three stream setters first turn the received
 * OLInputStreamInt into an InputStream with getInputStrm. The same statement is given to
 * OLStatementSrv for the inherited statement calls. When the RMI runtime reports that no client
 * holds this object, unreferenced closes the statement.
 */
package oracle.lite.web.conserver;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Implementation to provide remote access to an
 * java.sql.PreparedStatement.
 */
public class OLPreparedStatementSrv extends OLStatementSrv
  implements OLPreparedStatementInt, Unreferenced 
{

  /**
   * This is the same object OLStatementSrv receives, kept under its PreparedStatement type for the
   * parameter and execute calls.
   */
  PreparedStatement preparedStmt;
  
  /**
   * From here on this object owns stmt, and it closes stmt in unreferenced once clients drop it.
   */
  public OLPreparedStatementSrv(PreparedStatement stmt)
    throws RemoteException
  {
    super(stmt);
    preparedStmt = stmt;
  }

  
  /**
   * @see  java.sql.PreparedStatement#clearParameters
   */
  public void clearParameters()
    throws RemoteException, SQLException
  {
    preparedStmt.clearParameters();
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#execute
   */
  public boolean execute()
    throws RemoteException, SQLException
  {
    return preparedStmt.execute(); 
  }

  /**
   * @see  java.sql.PreparedStatement#executeQuery
   */
  public OLResultSetInt executeQuery()
    throws RemoteException, SQLException 
  {
    // Each call wraps a fresh driver ResultSet in a new OLResultSetSrv; under JDBC, that ResultSet
    // closes when this statement runs again or is closed.
    return new OLResultSetSrv(preparedStmt.executeQuery());
  }
  
   /**
   * @see  java.sql.PreparedStatement#executeUpdate
   */
  public int executeUpdate()
    throws RemoteException, SQLException
  {    
    return preparedStmt.executeUpdate(); 
  }

  
  /**
   * @see  java.sql.PreparedStatement#setAsciiStream
   */
  public void setAsciiStream(int parameterIndex, OLInputStreamInt x, int length)
    throws RemoteException, SQLException 
  {
    // getInputStrm supplies the InputStream the driver reads from, and length is passed unchanged
    // as the number of bytes to read.
    preparedStmt.setAsciiStream(parameterIndex, x.getInputStrm(), length);
  }

  /**
   * @see  java.sql.PreparedStatement#setBigDecimal
   */
  public void setBigDecimal(int parameterIndex, BigDecimal x)
    throws RemoteException, SQLException 
  {
    preparedStmt.setBigDecimal(parameterIndex, x);
  }
  
  /**
   * @see  java.sql.PreparedStatement#setBinaryStream
   */
  public void setBinaryStream(int parameterIndex, OLInputStreamInt x, int length)
    throws RemoteException, SQLException 
  {
    preparedStmt.setBinaryStream(parameterIndex, x.getInputStrm(), length);
  }
  
  /**
   * @see  java.sql.PreparedStatement#setBoolean
   */
  public void setBoolean(int parameterIndex, boolean x)
    throws RemoteException, SQLException 
  {
    preparedStmt.setBoolean(parameterIndex, x);
  }
  
  /**
   * @see  java.sql.PreparedStatement#setByte
   */
  public void setByte(int parameterIndex, byte x)
    throws RemoteException, SQLException 
  {
    preparedStmt.setByte(parameterIndex, x);
  }

  
  /**
   * @see  java.sql.PreparedStatement#setBytes
   */
  public void setBytes(int parameterIndex, byte x[])
    throws RemoteException, SQLException 
  {
    preparedStmt.setBytes(parameterIndex, x); 	
  }

  
  /**
   * @see  java.sql.PreparedStatement#setDate
   */
  public void setDate(int parameterIndex, Date x)
    throws RemoteException, SQLException 
  {
    preparedStmt.setDate(parameterIndex, x);
  }
  
  
  /**
   * @see  java.sql.PreparedStatement#setDouble
   */
  public void setDouble(int parameterIndex, double x)
    throws RemoteException, SQLException 
  {
    preparedStmt.setDouble(parameterIndex, x);
  }

  
  /**
   * @see  java.sql.PreparedStatement#setFloat
   */
  public void setFloat(int parameterIndex, float x)
    throws RemoteException, SQLException
  {
    preparedStmt.setFloat(parameterIndex, x);
  } 

  
  /**
   * @see  java.sql.PreparedStatement#setInt
   */
  public void setInt(int parameterIndex, int x)
    throws RemoteException, SQLException
  {
    preparedStmt.setInt(parameterIndex, x);
  }

 
  /**
   * @see  java.sql.PreparedStatement#setLong
   */
  public void setLong(int parameterIndex, long x)
    throws RemoteException, SQLException
  {
    preparedStmt.setLong(parameterIndex, x);
  }

  /**
   * @see  java.sql.PreparedStatement#setNull
   */
  public void setNull(int parameterIndex, int sqlType)
    throws RemoteException, SQLException
  {
    // sqlType arrives as the java.sql.Types code the client passed, and the driver interprets it.
    preparedStmt.setNull(parameterIndex, sqlType);
  }

  
  /**
   * @see  java.sql.PreparedStatement#setObject
   */
  public void setObject(int parameterIndex, Object x)
    throws RemoteException, SQLException
  {
    preparedStmt.setObject(parameterIndex, x);
  } 
  
  /**
   * @see  java.sql.PreparedStatement#setObject
   */
  public void setObject(int parameterIndex, Object x, int targetSqlType)
    throws RemoteException, SQLException
  {
    preparedStmt.setObject(parameterIndex, x, targetSqlType);
  } 
  
  /**
   * @see  java.sql.PreparedStatement#setObject
   */
  public void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
    throws RemoteException, SQLException
  {
    // scale is handed to the driver untouched, and only DECIMAL and NUMERIC targets use it.
    preparedStmt.setObject(parameterIndex, x, targetSqlType, scale);
  } 
  
  /**
   * @see  java.sql.PreparedStatement#setShort
   */
  public void setShort(int parameterIndex, short x)
    throws RemoteException, SQLException
  {
    preparedStmt.setShort(parameterIndex, x);
  } 
  
  /**
   * @see  java.sql.PreparedStatement#setString
   */
  public void setString(int parameterIndex, String x)
    throws RemoteException, SQLException
  {
    preparedStmt.setString(parameterIndex, x);
  } 
  
  
  /**
   * @see  java.sql.PreparedStatement#setTime
   */
  public void setTime(int parameterIndex, Time x)
    throws RemoteException, SQLException
  {
    preparedStmt.setTime(parameterIndex, x);
  } 
  
  /**
   * @see  java.sql.PreparedStatement#setTimestamp
   */
  public void setTimestamp(int parameterIndex, Timestamp x)
    throws RemoteException, SQLException
  {
    preparedStmt.setTimestamp(parameterIndex, x);
  }

  
  /**
   * @see  java.sql.PreparedStatement#setUnicodeStream
   */
  public void setUnicodeStream(int parameterIndex, OLInputStreamInt x, int length)
    throws RemoteException, SQLException 
  {
    // Works like setAsciiStream, converting the handle with getInputStrm before the deprecated
    // driver call.
    preparedStmt.setUnicodeStream(parameterIndex, x.getInputStrm(), length); 
  }

  /**
   * Called by the RMI runtime once no client holds a reference to this object. It closes the
   * statement and then requests a collection, which the JVM may defer or ignore.
   */
  public void unreferenced()  
  {
    try {
      // Closing releases the driver statement and any result set still open on it, so
      // OLResultSetSrv objects made by executeQuery lose their data source.
      preparedStmt.close();
    } catch (SQLException e) {
      // Nothing left to report to; the statement is abandoned either way.
    }
    // This is only a request to the JVM; the method returns at once, whether or not a collection
    // runs.
    Runtime.getRuntime().gc();
  }
}
