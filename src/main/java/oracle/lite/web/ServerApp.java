/*
 * Holds one server application's database settings, read from result columns 9 to 14 after the
 * superclass reads its own. Each application id is tied to a connection pool in a static table
 * shared by all instances: getAttributes creates or rebinds that pool, session connections come
 * from it, and destroy removes and tears it down.
 */
package oracle.lite.web;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class ServerApp extends JupApplication
{
  protected String dbUser = null;
  protected String dbPwd = null;
  protected int maxConn = 16;
  protected boolean shareConn = false;
  protected boolean ssl = false;
  protected boolean suspended = false;
  
  /**
   * Keyed by application id, so an entry outlives the instance that made it; a later instance with
   * the same id takes it over through setApplication.
   */
  private static Hashtable CONN_POOL = new Hashtable();

  ServerApp(ResultSet rs) throws SQLException
  {
    super(rs);
    dbUser = rs.getString(9);
    dbPwd = rs.getString(10);
    maxConn = rs.getInt(11);
    shareConn = "Y".equals(rs.getString(12));
    ssl = "Y".equals(rs.getString(13));
    suspended = (rs.getString(14).indexOf('S') >= 0);
    // A zero or negative limit, such as the 0 getInt gives for SQL NULL, becomes 8 rather than the
    // field's starting 16.
    if (maxConn <= 0)
      maxConn = 8;       // default value
  }

  void destroy()
  {
    JupConnectionPool connPool = (JupConnectionPool) CONN_POOL.remove(id);
    if (connPool != null)
      connPool.destroy();

    super.destroy();
  }
  
  void disconnect(JupSession session)
  {
    // runInst is reference counted and is destroyed only once the last session releases it.
    runInst.release();
    if (runInst.getRefCount() == 0)
    {
      runInst.destroy();
    }
  }
  
  Hashtable getAttributes() 
  {
     JupConnectionPool connPool = (JupConnectionPool) CONN_POOL.get(id);
     if (connPool == null) 
     {
       connPool = new JupConnectionPool(this);
       CONN_POOL.put(id, connPool);
     }
     else
       connPool.setApplication(this);
     return super.getAttributes();
  }

  Connection getConnection(JupSession session) throws SQLException
  {
    // Without a session the configured connection is used; with one, the pool for this id has to
    // be created first, which getAttributes does.
    if (session == null)
      return JupConfig.getConnection();
    else 
      return ((JupConnectionPool) CONN_POOL.get(id)).getConnection(session);
  }
  
  String getDatabasePwd() 
  {
    return dbPwd;
  }
  
  public String getDatabaseUser() 
  {
    return dbUser;
  }
  
  public String getJdbcURL() 
  {
    return JupConfig.APP_JDBC_URL;
  }
  
  int getMaxConnections() 
  {
    return maxConn;
  }
  
  public boolean isSSL() 
  {
    return ssl;
  }
  
  boolean isSuspended() 
  {
    return suspended;
  }
  
  void resume() 
  {
    suspended = false;
  }
  
  boolean shareConnections() 
  {
    return shareConn;
  }
  
  void suspend() 
  {
    suspended = true;
  }


}
