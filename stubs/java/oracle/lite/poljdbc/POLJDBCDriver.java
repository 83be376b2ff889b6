/*
 * Stand-in for the local database's JDBC driver (jdbc:polite:<name>), which cannot be had. It
 * hands on to the embedded H2 database <webtogo.db.dir>/polite/<name>, made on first use with the
 * user SYSTEM, its schema, the role DDL and the dictionary views ALL_TABLES and ALL_USERS. A login
 * lands in the schema named like the user; a database's password, in any case of letters, is
 * checked once ALTER USER has set one. The local database's statements that H2 lacks keep their
 * meaning: SET CATALOG "<db>" moves the connection to database <db>, CREATE DATABASE "<db>" makes
 * one, CREATE or ALTER USER ... IDENTIFIED BY sets a password, <sequence>.CURRVAL is the
 * sequence's last value in the database.
 * Its error codes replace H2's: -5130 (no such table), -5164 (no such sequence) and -5162 (the
 * sequence has run out).
 */
package oracle.lite.poljdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.driver.OracleDriver;

public class POLJDBCDriver extends OracleDriver
{
  static
  {
    try
    {
      DriverManager.registerDriver(new POLJDBCDriver());
    }
    catch (SQLException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static final Pattern DATABASE = Pattern.compile("(?i)\\s*(SET\\s+CATALOG|CREATE\\s+DATABASE)\\s+(\"[^\"]+\"|\\w+)\\s*");
  private static final Pattern PASSWORD = Pattern.compile("(?i)\\s*(CREATE|ALTER)(\\s+USER\\s+(?:\"[^\"]+\"|\\w+)\\s+)IDENTIFIED\\s+BY\\s+\"((?:[^\"]|\"\")*)\"\\s*");
  private static final Set PASSWORDS = Collections.synchronizedSet(new HashSet());
  private static final Pattern CURRVAL = Pattern.compile("(?i)\\s*SELECT\\s+(\\w+)\\.CURRVAL\\s+FROM\\s+DUAL\\s*");

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith("jdbc:polite:");
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
    {
      return null;
    }
    String name = url.substring(12);
    if (!exists(name))
    {
      create(name);
    }
    return wrap(enter(name, info), info);
  }

  private static boolean exists(String name)
  {
    return new File(file("polite", name) + ".mv.db").exists();
  }

  /** Makes database name, with its user SYSTEM (no password yet) and dictionary. */
  private static void create(String name) throws SQLException
  {
    Connection c = open(file("polite", name), "SYSTEM", "", "");
    Statement s = c.createStatement();
    s.execute("CREATE SCHEMA SYSTEM");
    s.execute("CREATE ROLE DDL");
    s.execute("CREATE VIEW SYSTEM.ALL_TABLES AS SELECT TABLE_SCHEMA OWNER, TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
              + " WHERE TABLE_TYPE = 'BASE TABLE' AND TABLE_SCHEMA <> 'INFORMATION_SCHEMA'");
    s.execute("CREATE VIEW SYSTEM.ALL_USERS AS SELECT USER_NAME USERNAME FROM INFORMATION_SCHEMA.USERS");
    c.close();
  }

  /**
   * Logs on to database name: without a password while the user has none, else with it. The
   * logins found to need one are remembered, to spare H2's delay after a failed login.
   */
  private static Connection enter(String name, Properties info) throws SQLException
  {
    String user = info.getProperty("user", "").toUpperCase(), login = user + "@" + file("polite", name);
    if (!PASSWORDS.contains(login))
    {
      try
      {
        return open(file("polite", name), user, "", ";IFEXISTS=TRUE");
      }
      catch (SQLException e)
      {
        if (e.getErrorCode() != 28000)
        {
          throw e;
        }
        PASSWORDS.add(login);
      }
    }
    return open(file("polite", name), user, info.getProperty("password", "").toUpperCase(), ";IFEXISTS=TRUE");
  }

  protected String translate(String sql)
  {
    Matcher m = PASSWORD.matcher(sql);
    if (m.matches())
    {
      return m.group(1) + m.group(2) + (m.group(1).equalsIgnoreCase("ALTER") ? "SET " : "") + "PASSWORD '"
        + m.group(3).replace("\"\"", "\"").replace("'", "''").toUpperCase() + "'";
    }
    return sql;
  }

  protected Object execute(Handler h, String sql) throws SQLException
  {
    Matcher m = DATABASE.matcher(sql);
    if (m.matches())
    {
      String name = m.group(2).startsWith("\"") ? m.group(2).substring(1, m.group(2).length() - 1)
                                                : m.group(2).toUpperCase();
      if (m.group(1).toUpperCase().startsWith("CREATE"))
      {
        if (exists(name))
        {
          throw new SQLException("Database " + name + " exists", "42S01");
        }
        create(name);
        return this;
      }
      Connection old = (Connection)h.conn.target, c = enter(name, h.info);
      c.setAutoCommit(old.getAutoCommit());
      old.commit();
      old.close();
      h.conn.target = c;
      return this;
    }
    m = CURRVAL.matcher(sql);
    if (!m.matches())
    {
      return null;
    }
    PreparedStatement ps = ((Connection)h.conn.target).prepareStatement("SELECT COALESCE(BASE_VALUE - INCREMENT,"
      + " CASE WHEN INCREMENT > 0 THEN MAXIMUM_VALUE ELSE MINIMUM_VALUE END) FROM INFORMATION_SCHEMA.SEQUENCES"
      + " WHERE SEQUENCE_SCHEMA = SCHEMA() AND SEQUENCE_NAME = ?");
    ps.setString(1, m.group(1).toUpperCase());
    ResultSet rs = ps.executeQuery();
    if (!rs.next())
    {
      throw new SQLException("Sequence " + m.group(1) + " not found", "42000", -5164);
    }
    return ps.executeQuery();
  }

  protected SQLException error(SQLException e)
  {
    switch (e.getErrorCode())
    {
      case 42102: case 42103: case 42104: return error(-5130, e);
      case 90148: return error(-5164, e);
      case 90006: return error(-5162, e);
      default: return e;
    }
  }
}
