/*
 * Stand-in for the central database's JDBC driver, which cannot be had. It takes the jdbc:oracle:
 * URLs the code builds (jdbc:oracle:thin:@host:port:SID, jdbc:oracle:<kind>:@TNSNAME) and hands on
 * to the embedded H2 database <webtogo.db.dir>/oracle/<SID or TNS name>; host and port are not
 * used. webtogo.db.dir is a system property, by default "db" under the working directory. The
 * database must exist (README, "Running"). H2 checks the login against the database's users, and
 * the session lands in the schema named like the user. The central database's forms that H2 lacks
 * are translated before they are handed on: the START WITH ... CONNECT BY PRIOR sub-query, the (+)
 * outer join and the block "begin <procedure>(...); end;". The error codes the callers test
 * (2291, 1400, 942) replace H2's. Numbers are read in the plain form the database gives (H2 gives
 * 30 as 3E+1 in a NUMBER with no precision, its DECFLOAT). deleteWebtogoUserSites is the body of the
 * repository procedure WEBTOGO.DeleteWebtogoUserSites.
 */
package oracle.jdbc.driver;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver
{
  static
  {
    try
    {
      DriverManager.registerDriver(new OracleDriver());
    }
    catch (SQLException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static final Set SQL = new HashSet(Arrays.asList(new String[] {"prepareStatement",
    "prepareCall", "nativeSQL", "execute", "executeQuery", "executeUpdate", "executeLargeUpdate",
    "addBatch"}));
  private static final Pattern BLOCK = Pattern.compile("(?is)\\s*begin\\s+(.*?)\\s*;\\s*end\\s*;\\s*");
  private static final Pattern OUTER = Pattern.compile("(?i)\\s+and\\s+(\\w+)\\.(\\w+)\\s*\\(\\+\\)\\s*=\\s*([\\w.]+)");
  private static final Pattern CONNECT = Pattern.compile("(?i)SELECT\\s+(DISTINCT\\s+)?([\\w.,\\s]+?)"
    + "\\s+FROM\\s+(\\w+)\\s+(\\w+)\\s+WHERE\\s+([^()]+?)\\s+START\\s+WITH\\s+(\\([^()]*\\))"
    + "\\s+CONNECT\\s+BY\\s+\\w+\\.(\\w+)\\s*=\\s*PRIOR\\s+\\w+\\.(\\w+)");

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith("jdbc:oracle:") && url.indexOf('@') > 0;
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
    {
      return null;
    }
    String name = url.substring(Math.max(url.indexOf('@'), url.lastIndexOf(':')) + 1);
    String user = info.getProperty("user", "").toUpperCase();
    Connection c = open(file("oracle", name), user, info.getProperty("password", ""), ";IFEXISTS=TRUE");
    return wrap(c, info);
  }

  /** The H2 file of a database: <webtogo.db.dir>/<kind>/<name>. */
  protected static File file(String kind, String name)
  {
    return new File(new File(System.getProperty("webtogo.db.dir", "db"), kind), name).getAbsoluteFile();
  }

  /** Opens H2 file f as user, in the schema named like the user when there is one. */
  protected static Connection open(File f, String user, String password, String more) throws SQLException
  {
    Connection c = DriverManager.getConnection("jdbc:h2:file:" + f + ";MODE=Oracle;NON_KEYWORDS=VALUE"
      + ";DEFAULT_NULL_ORDERING=HIGH;AUTO_SERVER=TRUE" + more, user, password);
    Statement s = c.createStatement();
    try
    {
      s.execute("SET SCHEMA \"" + user + "\"");
    }
    catch (SQLException e)
    {
    }
    s.close();
    return c;
  }

  /**
   * Wraps c, opened with the user and password of info, so that the statements made from it are
   * translated and its errors mapped.
   */
  protected Connection wrap(Connection c, Properties info)
  {
    return (Connection)new Handler(this, c, null, info).proxy(Connection.class);
  }

  /** The central database's forms that H2 lacks, in H2's words. */
  protected String translate(String sql)
  {
    Matcher m = BLOCK.matcher(sql);
    if (m.matches())
    {
      return "CALL " + m.group(1);
    }
    m = OUTER.matcher(sql);
    StringBuffer rest = new StringBuffer();
    String alias = null, on = "";
    while (m.find())
    {
      alias = m.group(1);
      on += (on.length() == 0 ? "" : " AND ") + alias + "." + m.group(2) + " = " + m.group(3);
      m.appendReplacement(rest, "");
    }
    if (alias != null)
    {
      m.appendTail(rest);
      sql = rest.toString().replaceFirst("(?i),\\s*(\\w+\\s+)?" + alias + "\\b(?!\\.)",
                                         " LEFT JOIN $1 " + alias + " ON " + Matcher.quoteReplacement(on));
    }
    for (int n = 1; (m = CONNECT.matcher(sql)).find(); n++)
    {
      sql = sql.substring(0, m.start()) + recursive(m, "CB" + n) + sql.substring(m.end());
    }
    return sql;
  }

  /**
   * A recursive query with the rows of the hierarchical one: those of the START WITH condition and
   * then, level by level, the rows whose child column holds a found row's parent column (32 levels
   * at most, where the central database reports a cycle), filtered by the WHERE condition.
   */
  private static String recursive(Matcher m, String cb)
  {
    String table = m.group(3), a = m.group(4);
    Set cols = new LinkedHashSet();
    Matcher c = Pattern.compile("(?i)\\b" + a + "\\.(\\w+)").matcher(m.group());
    while (c.find())
    {
      cols.add(c.group(1).toUpperCase());
    }
    String list = String.join(", ", cols), select = a + "." + String.join(", " + a + ".", cols);
    return "WITH RECURSIVE " + cb + "(" + list + ", CB_LEVEL) AS (SELECT " + select + ", 1 FROM "
      + table + " " + a + " WHERE " + m.group(6) + " UNION ALL SELECT " + select + ", " + cb
      + ".CB_LEVEL + 1 FROM " + table + " " + a + ", " + cb + " WHERE " + a + "." + m.group(7)
      + " = " + cb + "." + m.group(8) + " AND " + cb + ".CB_LEVEL < 32) SELECT "
      + (m.group(1) == null ? "" : "DISTINCT ") + m.group(2) + " FROM " + cb + " " + a + " WHERE "
      + m.group(5);
  }

  /**
   * Carries out a statement that H2 cannot (none here): returns the result set of a query, any
   * other object for a statement without one, or null to hand the statement on to H2.
   */
  protected Object execute(Handler h, String sql) throws SQLException
  {
    return null;
  }

  /** H2's error as the central database reports it. */
  protected SQLException error(SQLException e)
  {
    switch (e.getErrorCode())
    {
      case 23506: return error(2291, e);
      case 23502: return error(1400, e);
      case 42102: case 42103: case 42104: return error(942, e);
      default: return e;
    }
  }

  protected static SQLException error(int code, SQLException e)
  {
    return new SQLException(e.getMessage(), e.getSQLState(), code, e);
  }

  /** Procedure WEBTOGO.DeleteWebtogoUserSites(usr_id): deletes the user's client sites. */
  public static void deleteWebtogoUserSites(Connection c, int usrId) throws SQLException
  {
    PreparedStatement ps = c.prepareStatement("DELETE FROM WTG_SITES WHERE USR_ID = ?");
    ps.setInt(1, usrId);
    ps.executeUpdate();
    ps.close();
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 8;
  }

  public int getMinorVersion()
  {
    return 1;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }

  /**
   * Behind each connection, statement and result set handed out: H2's object (target). A statement
   * follows its connection (conn) when the driver moves that to another database; info holds the login.
   */
  protected static class Handler implements InvocationHandler
  {
    private final OracleDriver driver;
    private Object owner;
    public final Handler conn;
    public final Properties info;
    public Object target;
    private Object proxy;

    Handler(OracleDriver driver, Object target, Handler conn, Properties info)
    {
      this.driver = driver;
      this.target = target;
      this.conn = conn;
      this.info = info;
      this.owner = conn == null ? null : conn.target;
    }

    Object proxy(Class type)
    {
      return proxy = Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class[] {type}, this);
    }

    public Object invoke(Object p, Method m, Object[] a) throws Throwable
    {
      if (conn != null && m.getName().equals("getConnection"))
      {
        return conn.proxy;
      }
      try
      {
        if (conn != null && owner != conn.target && !(target instanceof PreparedStatement))
        {
          target = ((Connection)(owner = conn.target)).createStatement();
        }
        if (a != null && a.length > 0 && a[0] instanceof String && SQL.contains(m.getName()))
        {
          a[0] = driver.translate((String)a[0]);
          Object r = conn == null ? null : driver.execute(this, (String)a[0]);
          if (r != null)
          {
            Class t = m.getReturnType();
            return t == int.class ? (Object)0 : t == long.class ? (Object)0L : t == boolean.class ? Boolean.FALSE : r;
          }
        }
        Object r = m.invoke(target, a);
        boolean text = m.getName().equals("getString");
        if (target instanceof ResultSet && (text || m.getName().equals("getObject")) && a.length == 1)
        {
          Object n = text ? ResultSet.class.getMethod("getObject", m.getParameterTypes()).invoke(target, a) : r;
          if (n instanceof BigDecimal)
          {
            n = ((BigDecimal)n).setScale(Math.max(((BigDecimal)n).scale(), 0));
            return text ? ((BigDecimal)n).toPlainString() : n;
          }
        }
        return r instanceof Statement ? new Handler(driver, r, this, info).proxy(m.getReturnType())
          : r instanceof ResultSet ? new Handler(driver, r, null, info).proxy(ResultSet.class) : r;
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause() instanceof SQLException ? driver.error((SQLException)e.getCause()) : e.getCause();
      }
      catch (SQLException e)
      {
        throw driver.error(e);
      }
    }
  }
}
