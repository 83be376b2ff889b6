/*
 * Wraps a JDBC Connection so that a per-application pool can lend it out and take it back. Most
 * methods pass straight through to the wrapped connection, but close and setAutoCommit do nothing,
 * so the physical connection's lifetime is governed only by increment, release and destroy. A
 * wrapper built with a pool counts its uses through increment and, when release brings the count
 * back to zero, hands itself to JupConnectionPool.releaseConnection. That method rolls the
 * connection back and pushes it onto the free stack if it is shareable, and otherwise destroys it.
 * The older result-set and type-map overloads call java.sql.Connection through reflection, using
 * Class objects held in static fields.
 */
package oracle.lite.web;

import java.lang.reflect.Method;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

// a JDBC wrapper for a Connection
class JupConnection implements Connection
{
  /**
   * The physical connection that every delegating method forwards to; it is never reassigned after
   * construction.
   */
  private Connection           conn      = null;
  /**
   * Number of outstanding increment calls not yet matched by release; the wrapper goes back to the
   * pool only when it returns to 0.
   */
  private int                  usage     = 0;
  /**
   * Set only by the pool constructor and cleared by destroy; while it is null, release does
   * nothing.
   */
  private JupConnectionPool pool      = null;
  /**
   * Session from the latest increment, passed back to the pool so that its entry in the pool's
   * session table can be removed.
   */
  private JupSession           sess      = null;
  /**
   * Defaults to true; the pool overwrites it with the application's share setting right after
   * creating the wrapper.
   */
  private boolean              shareable = true;

  /**
   * Lazily loaded Class objects shared by every instance; connectionClass serves all of the
   * reflective methods.
   */
  static Class connectionClass;
  static Class stringClass;
  static Class mapClass;

  JupConnection(String url, String user, String password)
    throws SQLException
  {

    // Create a connection using the JDBC DriverManager
    conn = DriverManager.getConnection(url, user, password);
    // Auto-commit stays off for the wrapper's lifetime, since setAutoCommit is ignored. Callers
    // must commit their own work.
    conn.setAutoCommit(false);
  }

  /**
   * The only constructor that records a pool, so only connections built this way are ever returned
   * to a pool by release.
   */
  JupConnection(String url, String user, String password, JupConnectionPool pool)
    throws SQLException
  {
    this(url, user, password);
    this.pool = pool;
  }

  /**
   * Wraps an existing connection as it is: auto-commit is not changed and no pool is set, so
   * release has no effect on it.
   */
  JupConnection(Connection conn)
  {
    this.conn = conn;
  }
  
  /**
   * ClassNotFoundException becomes NoClassDefFoundError, which is an Error, so the catch
   * (Exception) blocks in the reflective callers do not catch it and it reaches the caller
   * unchanged.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public void clearWarnings() throws SQLException
  {
    conn.clearWarnings();
  }
  
  // Intentionally does nothing; the underlying connection is handed
  // back to the pool through release()
  public void close() throws SQLException
  {
  }
  
  // commit the changes on our JDBC connection...
  public void commit() throws SQLException
  {
    conn.commit();
  }
  
  public Statement createStatement() throws SQLException
  {
    return conn.createStatement();
  }
  
  public Statement createStatement(int resultSetType,
                                   int resultSetConcurrency)
    throws SQLException
  {
    // These methods are called through reflection. An SQLException thrown by the driver is
    // rethrown as it is; any other failure comes back as an SQLException carrying only the
    // message. The Class objects are cached in static fields on first use.
    try
    {
      Class         []cs = { int.class, int.class };
      Method        m    = (connectionClass != null ? connectionClass
                         : (connectionClass = loadClass("java.sql.Connection"))).getMethod("createStatement", cs);
      Object        []os = { new Integer(resultSetType), new Integer(resultSetConcurrency) };
      
      return (Statement)m.invoke(conn, os);
    }
    catch (Exception e)
    {
      throw driverException(e);
    }
  }

  /**
   * InvocationTargetException is unwrapped to the exception the driver threw. For example, a
   * driver SQLException comes back as the same object, while an IllegalAccessException is turned
   * into a new SQLException that keeps only its message.
   */
  private static SQLException driverException(Exception e)
  {
    Throwable t = (e instanceof java.lang.reflect.InvocationTargetException) ? e.getCause() : e;
    return (t instanceof SQLException) ? (SQLException)t : new SQLException(t.getMessage());
  }
  
  /**
   * Rollback runs before close, and the finally block makes sure close runs even if rollback
   * throws. Any exception, including one from isClosed, is ignored. The pool reference is cleared
   * only when the connection was still open.
   */
  void destroy()
  {
    try
    {
      if (!conn.isClosed())
      {
        try
        {
          conn.rollback();
        }
        finally
        {
          conn.close();
          pool = null;
        }
      }
    }
    catch (Exception e)
    {
    }
  }
  
  public boolean getAutoCommit() throws SQLException
  {
    // The wrapped connection's own state; off unless the connection was given with it on.
    return conn.getAutoCommit();
  }
  
  public String getCatalog() throws SQLException
  {
    return conn.getCatalog();
  }
  
  /**
   * Gives the pool the raw connection so that it can check isClosed and roll back without going
   * through this wrapper.
   */
  Connection getConnection()
  {
    return conn;
  }
  
  public DatabaseMetaData getMetaData() throws SQLException
  {
    return conn.getMetaData();
  }
  
  public int getTransactionIsolation() throws SQLException
  {
    return conn.getTransactionIsolation();
  }
  
  public Map getTypeMap() throws SQLException
  {
    try
    {
      // A null parameter-type array selects the no-argument getTypeMap, and invoking it with null
      // passes no arguments.
      Method    m  = (connectionClass != null ? connectionClass
                   : (connectionClass = loadClass("java.sql.Connection"))).getMethod("getTypeMap", null);
      
      return (Map)m.invoke(conn, null);
    }
    catch (Exception e)
    {
      throw driverException(e);
    }
  }
  
  public SQLWarning getWarnings() throws SQLException
  {
    return conn.getWarnings();
  }
  
  /**
   * Each call adds one use. For example, two increments followed by two releases return the
   * wrapper to the pool only on the second release.
   */
  void increment(JupSession sess)
  {
    this.sess = sess;
    usage++;
  }
  
  public boolean isClosed() throws SQLException
  {
    return conn.isClosed();
  }
  
  public boolean isReadOnly() throws SQLException
  {
    return conn.isReadOnly();
  }
  
  boolean isShareable()
  {
    return shareable;
  }
  
  public String nativeSQL(String sql) throws SQLException
  {
    return conn.nativeSQL(sql);
  }
  
  public CallableStatement prepareCall(String sql) throws SQLException
  {
    return conn.prepareCall(sql);
  }
  
  public CallableStatement prepareCall(String sql, int resultSetType,
                                       int resultSetConcurrency)
    throws SQLException
  {
    try
    {
      // The String class is cached separately from the Connection class; both are resolved on the
      // first call that needs them.
      Class        []cs = { stringClass != null ? stringClass
                               : (stringClass = loadClass("java.lang.String")), int.class, int.class };
      Method        m   = (connectionClass != null ? connectionClass
                          : (connectionClass = loadClass("java.sql.Connection"))).getMethod("prepareCall", cs);
      Object        []os = { sql, new Integer(resultSetType), new Integer(resultSetConcurrency) };
      
      return (CallableStatement)m.invoke(conn, os);
    }
    catch (Exception e)
    {
      throw driverException(e);
    }
  }
  
  public PreparedStatement prepareStatement(String sql) throws SQLException
  {
    return conn.prepareStatement(sql);
  }
  
  public PreparedStatement prepareStatement(String sql, int resultSetType,
                                            int resultSetConcurrency)
    throws SQLException
  {
    try
    {
      Class        []cs = { stringClass != null ? stringClass
                               : (stringClass = loadClass("java.lang.String")), int.class, int.class };
      Method        m   = (connectionClass != null ? connectionClass
                          : (connectionClass = loadClass("java.sql.Connection"))).getMethod("prepareStatement", cs);
      Object        []os = { sql, new Integer(resultSetType), new Integer(resultSetConcurrency) };
      
      return (PreparedStatement)m.invoke(conn, os);
    }
    catch (Exception e)
    {
      throw driverException(e);
    }
  }
  
  /**
   * When pool is null, the short-circuit skips the decrement, so usage is left unchanged. With a
   * pool, usage going from 1 to 0 triggers releaseConnection, which takes the session out of the
   * pool's table.
   */
  public void release()
  {
    if ((pool != null) && (--usage == 0))
    {
      pool.releaseConnection(sess, this);
    }
  }
  
  // rollback the changes on our JDBC connection...
  public void rollback() throws SQLException
  {
    conn.rollback();
  }
  
  // Auto-commit always stays off; requests to change it are ignored
  public void setAutoCommit(boolean autoCommit) throws SQLException
  {
  }
  
  public void setCatalog(String catalog) throws SQLException
  {
    conn.setCatalog(catalog);
  }
  
  public void setReadOnly(boolean readOnly) throws SQLException
  {
    conn.setReadOnly(readOnly);
  }
  
  /**
   * Read by the pool on release: true means roll back and reuse the connection, false means
   * destroy it.
   */
  void setShareable(boolean shareable)
  {
    this.shareable = shareable;
  }
  
  public void setTransactionIsolation(int level) throws SQLException
  {
    conn.setTransactionIsolation(level);
  }
  
  public void setTypeMap(Map map) throws SQLException
  {
    try
    {
      // setTypeMap is looked up with a java.util.Map parameter, so the loaded Map class must match
      // the interface's declared type exactly.
      Class         []cs = { mapClass != null ? mapClass
                                : (mapClass = loadClass("java.util.Map")) };
      Method        m    = (connectionClass != null ? connectionClass
                           : (connectionClass = loadClass("java.sql.Connection"))).getMethod("setTypeMap", cs);
      Object        []os = { map };
      
      m.invoke(conn, os);
    }
    catch (Exception e)
    {
      throw driverException(e);
    }
  }

  // JDBC 3.0 and later methods, handed on to the wrapped connection

  public Statement createStatement(int resultSetType, int resultSetConcurrency,
                                   int resultSetHoldability)
    throws SQLException
  {
    return conn.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
  }

  public int getHoldability() throws SQLException
  {
    return conn.getHoldability();
  }

  public void setHoldability(int holdability) throws SQLException
  {
    conn.setHoldability(holdability);
  }

  public CallableStatement prepareCall(String sql, int resultSetType,
                                       int resultSetConcurrency,
                                       int resultSetHoldability)
    throws SQLException
  {
    return conn.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
  }

  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
    throws SQLException
  {
    return conn.prepareStatement(sql, autoGeneratedKeys);
  }

  public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
    throws SQLException
  {
    return conn.prepareStatement(sql, columnIndexes);
  }

  public PreparedStatement prepareStatement(String sql, String[] columnNames)
    throws SQLException
  {
    return conn.prepareStatement(sql, columnNames);
  }

  public PreparedStatement prepareStatement(String sql, int resultSetType,
                                            int resultSetConcurrency,
                                            int resultSetHoldability)
    throws SQLException
  {
    return conn.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
  }

  public Savepoint setSavepoint() throws SQLException
  {
    return conn.setSavepoint();
  }

  public Savepoint setSavepoint(String name) throws SQLException
  {
    return conn.setSavepoint(name);
  }

  public void rollback(Savepoint savepoint) throws SQLException
  {
    conn.rollback(savepoint);
  }

  public void releaseSavepoint(Savepoint savepoint) throws SQLException
  {
    conn.releaseSavepoint(savepoint);
  }

  public Array createArrayOf(String typeName, Object[] elements) throws SQLException
  {
    return conn.createArrayOf(typeName, elements);
  }

  public Blob createBlob() throws SQLException
  {
    return conn.createBlob();
  }

  public Clob createClob() throws SQLException
  {
    return conn.createClob();
  }

  public NClob createNClob() throws SQLException
  {
    return conn.createNClob();
  }

  public SQLXML createSQLXML() throws SQLException
  {
    return conn.createSQLXML();
  }

  public Struct createStruct(String typeName, Object[] attributes) throws SQLException
  {
    return conn.createStruct(typeName, attributes);
  }

  public Properties getClientInfo() throws SQLException
  {
    return conn.getClientInfo();
  }

  public String getClientInfo(String name) throws SQLException
  {
    return conn.getClientInfo(name);
  }

  public void setClientInfo(Properties properties) throws SQLClientInfoException
  {
    conn.setClientInfo(properties);
  }

  public void setClientInfo(String name, String value) throws SQLClientInfoException
  {
    conn.setClientInfo(name, value);
  }

  public boolean isValid(int timeout) throws SQLException
  {
    return conn.isValid(timeout);
  }

  /**
   * The wrapper answers first, so asking for JupConnection or Connection itself returns true
   * without consulting the driver.
   */
  public boolean isWrapperFor(Class iface) throws SQLException
  {
    return iface.isInstance(this) || conn.isWrapperFor(iface);
  }

  /**
   * Returns this wrapper when it already implements iface; otherwise the driver's unwrap decides
   * and may throw SQLException.
   */
  public Object unwrap(Class iface) throws SQLException
  {
    return iface.isInstance(this) ? this : conn.unwrap(iface);
  }

  public void abort(Executor executor) throws SQLException
  {
    conn.abort(executor);
  }

  public int getNetworkTimeout() throws SQLException
  {
    return conn.getNetworkTimeout();
  }

  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
  {
    conn.setNetworkTimeout(executor, milliseconds);
  }

  public String getSchema() throws SQLException
  {
    return conn.getSchema();
  }

  public void setSchema(String schema) throws SQLException
  {
    conn.setSchema(schema);
  }
}
