package oracle.lite.web;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * This class provides the JDBC driver used internally by WebToGo to
 * identify the current user.
 */

public class WTGJdbcDriver implements Driver
{
  static final String JDBC_URL  = "jdbc:oracle:webtogo";

  /**
   * Keyed by Thread. An entry stays until deregister runs on that same thread.
   */
  private static Hashtable USER_HASH = new Hashtable(10);

  /**
   * Accept WebToGo URL.
   */
  public boolean acceptsURL(String url) throws SQLException
  {
    // Matching ignores case. "jdbc:oracle:webtogo" and "jdbc:oracle:webtogo:x" are accepted, while
    // "jdbc:oracle:webtogox" is not. A null url throws NullPointerException.
    url = url.toLowerCase();
    if (url.length() > JDBC_URL.length())
    {
      if (!url.startsWith(JDBC_URL) || (url.charAt(JDBC_URL.length()) != ':'))
      {
        return false;
      }
    }
    else if (!JDBC_URL.equals(url))
    {
      return false;
    }
    return true;
  }

  /**
   * Connects to WebToGo Driver
   */
  public Connection connect(String url, Properties info) 
    throws SQLException
  {
    // Returns null for other URLs or when no user is registered for this thread, as the Driver
    // contract allows.
    Connection conn = null;
    JupUser user;
    if (acceptsURL(url) && ((user = (JupUser)
      USER_HASH.get(Thread.currentThread())) != null))
      conn = user.getConnection();
    return conn;
  }

  /**
   * Removes reference to registered user for the current thread.
   */
  static void deregister()
  {
    USER_HASH.remove(Thread.currentThread());
  }

  /**
   * Returns WebToGo major version.
   */
  public int getMajorVersion()
  {
    return 1;
  }

  /**
   * Returns WebToGo minor version.
   */
  public int getMinorVersion()
  {
    return 3;
  }

  /**
   * Returns WebToGo driver info.
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    throws SQLException
  {
    return null;
  }

  /**
   * Returns WebToGo JDBC compliance.
   */
  public boolean jdbcCompliant()
  {
    return true;
  }

  /**
   * Logging through java.util.logging is not supported.
   */
  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }

  /**
   * Registers reference to user for the current thread.
   * 
   * @param user The reference to the current user.
   */
  static synchronized void register(JupUser user)
  {
    // Replaces any user already registered for this thread.
    USER_HASH.put(Thread.currentThread(), user);
  }
}
