/*
 * Presents a remote statement to client code as an ordinary java.sql.Statement. Supported calls go
 * straight to the OLStatementInt stub. A RemoteException is turned into a SQLException that
 * carries only its message, while a SQLException raised on the server passes through unchanged.
 * Queries return the remote result-set stub wrapped in OLResultSet. Calls with no remote
 * counterpart either throw with the fixed unsupported message or are answered locally, and the
 * closed flag is the one piece of state kept on this side.
 */
package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * This class is an implementation of java.sql.Statement
 * interface. Methods which are not implemented throw an
 * exception with a message that the method is not supported.
 */
public class OLStatement implements Statement
{
  /**
   * Remote stub for the server statement, set once by the constructor and used by every forwarding
   * method.
   */
  OLStatementInt oLiteStatement;

  // error message which is sent back to client in methods
  // which are not implemented on server side
  String methodNotSupportedError = "WTG: This method is not supported by Underling driver";

  // Set by close, for isClosed; the remote statement cannot be asked.
  boolean closed;
  
  public OLStatement(OLStatementInt stmt)
  {
    // No remote call is made here; the first server round trip happens on the first forwarded
    // method.
    oLiteStatement = stmt;
  }

  public void addBatch( String sql ) throws SQLException
  {
    // Batch, fetch, connection and result-set type calls throw a plain SQLException rather than
    // SQLFeatureNotSupportedException, so code that catches only the latter does not catch these.
    throw new SQLException(methodNotSupportedError);
  }

  public void cancel() throws SQLException
  {
    // The server's SQLException is declared by OLStatementInt and is not caught here, so it
    // reaches the caller as is; only the transport error is converted, and its cause is not
    // attached.
    try
    { oLiteStatement.cancel(); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }

  public void clearBatch() throws SQLException
  {
    throw new SQLException(methodNotSupportedError);
  }
    
  public void clearWarnings() throws SQLException
  {
    try
    { oLiteStatement.clearWarnings(); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public void close() throws SQLException
  {
    // closed becomes true only after the remote close returns, so if that call fails, isClosed
    // keeps reporting false.
    try
    { oLiteStatement.close(); closed = true; }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public boolean execute( String sql ) throws SQLException
  {
    // True means the first result is a result set, to be read through getResultSet; false means an
    // update count or no result, to be read through getUpdateCount.
    try
    { return oLiteStatement.execute(sql); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public int[] executeBatch() throws SQLException
  {
    throw new SQLException(methodNotSupportedError);
  }
  
  public ResultSet executeQuery( String sql ) throws SQLException
  {
    // Each call wraps a new stub, and the server side likewise creates a new result-set server for
    // each query.
    try
    { return new OLResultSet(oLiteStatement.executeQuery(sql)); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public int executeUpdate( String sql ) throws SQLException
  {
    try
    { return oLiteStatement.executeUpdate(sql); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public Connection getConnection() throws SQLException
  {
    throw new SQLException(methodNotSupportedError);
  }

  public int getFetchDirection() throws SQLException
  {
    throw new SQLException(methodNotSupportedError);
  }

  public int getFetchSize() throws SQLException
  {
    throw new SQLException(methodNotSupportedError);
  }

  public int getMaxFieldSize() throws SQLException
  {
    try
    { return oLiteStatement.getMaxFieldSize(); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public int getMaxRows() throws SQLException
  {
    try
    { return oLiteStatement.getMaxRows(); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public boolean getMoreResults() throws SQLException
  {
    // Advances to the statement's next result on the server; as JDBC requires, this closes the
    // current driver result set.
    try
    { return oLiteStatement.getMoreResults(); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public int getQueryTimeout() throws SQLException
  {
    // The timeout is in seconds, and zero means no limit.
    try
    { return oLiteStatement.getQueryTimeout(); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public ResultSet getResultSet() throws SQLException
  {
    // A new OLResultSet is built on each call, so two calls return two distinct wrappers.
    try
    { return new OLResultSet(oLiteStatement.getResultSet()); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public int getResultSetConcurrency() throws SQLException
  {
    throw new SQLException(methodNotSupportedError);
  }
  
  public int getResultSetType() throws SQLException
  {
    throw new SQLException(methodNotSupportedError);
  }

  public int getUpdateCount() throws SQLException
  {
    // Returns minus one when the current result is a result set or there are no more results.
    try
    { return oLiteStatement.getUpdateCount(); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public SQLWarning getWarnings() throws SQLException
  {
    try
    { return oLiteStatement.getWarnings(); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public void setCursorName( String name ) throws SQLException
  {
    try
    { oLiteStatement.setCursorName(name); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
    
  public void setEscapeProcessing( boolean enable ) throws SQLException
  {
    try
    { oLiteStatement.setEscapeProcessing(enable); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }

  public void setFetchDirection( int direction ) throws SQLException
  {
    throw new SQLException(methodNotSupportedError);
  }

  public void setFetchSize( int rows ) throws SQLException
  {
    throw new SQLException(methodNotSupportedError);
  }
  
  public void setMaxFieldSize( int max ) throws SQLException
  {
    // The limit is in bytes and applies to character and binary column values; zero means no
    // limit.
    try
    { oLiteStatement.setMaxFieldSize(max); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public void setMaxRows(int max) throws SQLException
  {
    // Zero removes the limit; the driver drops any rows beyond the limit without reporting it.
    try
    { oLiteStatement.setMaxRows(max); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }
  
  public void setQueryTimeout(int seconds) throws SQLException
  {
    try
    { oLiteStatement.setQueryTimeout(seconds); }
    catch (RemoteException e)
    { throw new SQLException(e.getMessage()); }
  }

  // JDBC 3.0 and later methods. OLStatementInt has no counterpart for them: what this class
  // knows is answered here, the rest throws SQLFeatureNotSupportedException.
  public void closeOnCompletion() throws SQLException
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public boolean execute( String sql, String[] columnNames ) throws SQLException
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public boolean execute( String sql, int autoGeneratedKeys ) throws SQLException
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public boolean execute( String sql, int[] columnIndexes ) throws SQLException
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public int executeUpdate( String sql, String[] columnNames ) throws SQLException
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public int executeUpdate( String sql, int autoGeneratedKeys ) throws SQLException
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public int executeUpdate( String sql, int[] columnIndexes ) throws SQLException
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public ResultSet getGeneratedKeys() throws SQLException
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public boolean getMoreResults( int current ) throws SQLException
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public int getResultSetHoldability() throws SQLException
  {
    return ResultSet.HOLD_CURSORS_OVER_COMMIT;
  }

  public boolean isCloseOnCompletion() throws SQLException
  {
    return false;
  }

  public boolean isClosed() throws SQLException
  {
    // Reflects only close calls made through this object; a statement closed on the server in some
    // other way still reads as open here.
    return closed;
  }

  public boolean isPoolable() throws SQLException
  {
    return false;
  }

  public boolean isWrapperFor( Class<?> iface ) throws SQLException
  {
    // Only types that this object itself implements count, such as Statement; the remote stub is
    // never offered for unwrapping.
    return iface.isInstance(this);
  }

  public void setPoolable( boolean poolable ) throws SQLException
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  public <T> T unwrap( Class<T> iface ) throws SQLException
  {
    if (iface.isInstance(this)) return iface.cast(this);
    // Any other type, including OLStatementInt, is refused.
    throw new SQLException("WTG: Not a wrapper for " + iface.getName());
  }
}
