/*
 * Stand-in for the replication engine of the local database, which cannot be had: it copies
 * snapshots of the central database (through the jdbc:oracle stand-in) into the local one (through
 * the jdbc:polite stand-in). snapshotCreate makes table owner.name from the rows of a query on the
 * master and records it in the local catalog SNAPSHOTS(NAME, OWNER, SCHEMA_CHANGED, ...). A group
 * refresh first sends the local changes of an updatable snapshot back to its master table (the
 * rows as last copied are kept in table owner."name$"), then copies the rows anew; SCHEMA_CHANGED
 * tells that the master's columns had changed. replicationReceive commits the local side. USLOG
 * holds the site id of the local database. The transport settings of initialize are not used.
 */
package oracle.lite.jrc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;

import oracle.jdbc.driver.OracleDriver;
import oracle.lite.poljdbc.POLJDBCDriver;

public class POLRep8
{
  private Connection local;
  private Connection master;
  private final Vector group = new Vector();

  public void initialize(short version, int a, int b, String url)
  {
  }

  public void longTransactionEnable(boolean enable)
  {
  }

  /** Opens the local database db, "<database>" or "<database>:<catalog>". */
  public void snapshotConnectionOpen(String user, String pwd, String db) throws POLRepException
  {
    int i = db.indexOf(':');
    try
    {
      local = connect(new POLJDBCDriver(), "jdbc:polite:" + (i < 0 ? db : db.substring(0, i)), user, pwd);
      Statement s = local.createStatement();
      if (i >= 0)
      {
        s.executeUpdate("SET CATALOG \"" + db.substring(i + 1) + "\"");
      }
      s.execute("CREATE TABLE IF NOT EXISTS SNAPSHOTS (NAME VARCHAR(255), OWNER VARCHAR(255),"
                + " SCHEMA_CHANGED CHAR(1), MASTER VARCHAR(512), QUERY VARCHAR, UPDATABLE CHAR(1))");
      s.execute("CREATE TABLE IF NOT EXISTS USLOG (OWNER VARCHAR(255))");
      if (!s.executeQuery("SELECT OWNER FROM USLOG").next())
      {
        s.executeUpdate("INSERT INTO USLOG VALUES ('" + UUID.randomUUID() + "')");
      }
      s.close();
      local.commit();
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
  }

  /** Opens the central database named tns. */
  public void masterConnectionOpen(String user, String pwd, String tns) throws POLRepException
  {
    try
    {
      master = connect(new OracleDriver(), "jdbc:oracle:oci8:@" + tns, user, pwd);
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
  }

  private static Connection connect(Driver driver, String url, String user, String pwd) throws SQLException
  {
    Properties info = new Properties();
    info.put("user", user);
    info.put("password", pwd);
    Connection c = driver.connect(url, info);
    c.setAutoCommit(false);
    return c;
  }

  public void snapshotCreate(String owner, String name, String masterOwner, String masterName,
                             String query, boolean updatable, short mode) throws POLRepException
  {
    try
    {
      local.createStatement().execute("CREATE SCHEMA IF NOT EXISTS " + owner);
      snapshotDrop(owner, name);
      copy(owner, name, query, true);
      PreparedStatement ps = local.prepareStatement("INSERT INTO SNAPSHOTS VALUES (?, ?, 'N', ?, ?, ?)");
      ps.setString(1, name);
      ps.setString(2, owner);
      ps.setString(3, masterOwner.length() == 0 ? masterName : masterOwner + "." + masterName);
      ps.setString(4, query);
      ps.setString(5, updatable ? "Y" : "N");
      ps.executeUpdate();
      ps.close();
      if (updatable)
      {
        keep(owner, name);
      }
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
  }

  public void snapshotDrop(String owner, String name) throws POLRepException
  {
    try
    {
      Statement s = local.createStatement();
      s.execute("DROP TABLE IF EXISTS " + owner + "." + name);
      s.execute("DROP TABLE IF EXISTS " + owner + ".\"" + name + "$\"");
      s.close();
      PreparedStatement ps = local.prepareStatement("DELETE FROM SNAPSHOTS WHERE NAME = ? AND OWNER = ?");
      ps.setString(1, name);
      ps.setString(2, owner);
      ps.executeUpdate();
      ps.close();
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
  }

  public void snapshotGroupReset()
  {
    group.removeAllElements();
  }

  public void snapshotGroupAdd(String owner, String name, short type)
  {
    group.addElement(new String[] {owner, name});
  }

  public void snapshotGroupRefresh(boolean b) throws POLRepException
  {
    try
    {
      for (int i = 0; i < group.size(); i++)
      {
        String[] g = (String[])group.elementAt(i);
        PreparedStatement ps = local.prepareStatement("SELECT MASTER, QUERY, UPDATABLE FROM SNAPSHOTS"
                                                      + " WHERE NAME = ? AND OWNER = ?");
        ps.setString(1, g[1]);
        ps.setString(2, g[0]);
        ResultSet rs = ps.executeQuery();
        if (!rs.next())
        {
          throw new SQLException("Snapshot " + g[0] + "." + g[1] + " not found");
        }
        boolean updatable = "Y".equals(rs.getString(3));
        if (updatable)
        {
          String kept = g[0] + ".\"" + g[1] + "$\"", table = g[0] + "." + g[1];
          send("SELECT * FROM " + kept + " EXCEPT SELECT * FROM " + table, "DELETE FROM ", rs.getString(1));
          send("SELECT * FROM " + table + " EXCEPT SELECT * FROM " + kept, "INSERT INTO ", rs.getString(1));
        }
        String changed = copy(g[0], g[1], rs.getString(2), false) ? "Y" : "N";
        ps = local.prepareStatement("UPDATE SNAPSHOTS SET SCHEMA_CHANGED = ? WHERE NAME = ? AND OWNER = ?");
        ps.setString(1, changed);
        ps.setString(2, g[1]);
        ps.setString(3, g[0]);
        ps.executeUpdate();
        ps.close();
        if (updatable)
        {
          keep(g[0], g[1]);
        }
      }
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
  }

  /**
   * Copies the rows of query on the master into owner.name, made anew when create is set or when
   * the master's columns differ from the table's; returns whether they differed.
   */
  private boolean copy(String owner, String name, String query, boolean create) throws SQLException
  {
    String table = owner + "." + name, columns = "", marks = "";
    Statement s = local.createStatement();
    ResultSet rs = master.createStatement().executeQuery(query);
    ResultSetMetaData md = rs.getMetaData();
    for (int i = 1; i <= md.getColumnCount(); i++)
    {
      String t = md.getColumnTypeName(i);
      t += t.equals("NUMERIC") || t.equals("DECIMAL") ? "(" + md.getPrecision(i) + ", " + md.getScale(i) + ")"
           : t.endsWith("VARYING") || t.equals("CHARACTER") ? "(" + md.getPrecision(i) + ")" : "";
      columns += (i > 1 ? ", \"" : "\"") + md.getColumnLabel(i) + "\" " + t;
      marks += i > 1 ? ", ?" : "?";
    }
    boolean changed = false;
    if (!create)
    {
      ResultSetMetaData lmd = s.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0").getMetaData();
      for (int i = 1; i <= Math.max(md.getColumnCount(), lmd.getColumnCount()) && !changed; i++)
      {
        changed = i > md.getColumnCount() || i > lmd.getColumnCount()
                  || !md.getColumnLabel(i).equals(lmd.getColumnLabel(i));
      }
      s.execute(changed ? "DROP TABLE " + table : "DELETE FROM " + table);
    }
    if (create || changed)
    {
      s.execute("CREATE TABLE " + table + " (" + columns + ")");
    }
    each(rs, local.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")"));
    s.close();
    return changed;
  }

  /** Runs ps once for each row of rs, with the row's values. */
  private static void each(ResultSet rs, PreparedStatement ps) throws SQLException
  {
    int n = rs.getMetaData().getColumnCount();
    while (rs.next())
    {
      for (int i = 1; i <= n; i++)
      {
        ps.setObject(i, rs.getObject(i));
      }
      ps.executeUpdate();
    }
    rs.close();
    ps.close();
  }

  /** Keeps the rows of owner.name as copied, to find the local changes at the next refresh. */
  private void keep(String owner, String name) throws SQLException
  {
    Statement s = local.createStatement();
    s.execute("DROP TABLE IF EXISTS " + owner + ".\"" + name + "$\"");
    s.execute("CREATE TABLE " + owner + ".\"" + name + "$\" AS SELECT * FROM " + owner + "." + name);
    s.close();
  }

  /** Deletes from or inserts into the master table each local row of query. */
  private void send(String query, String verb, String table) throws SQLException
  {
    ResultSet rs = local.createStatement().executeQuery(query);
    ResultSetMetaData md = rs.getMetaData();
    boolean insert = verb.startsWith("INSERT");
    String sql = verb + table + (insert ? " (" : " WHERE "), marks = "";
    for (int i = 1; i <= md.getColumnCount(); i++)
    {
      sql += (i == 1 ? "\"" : insert ? ", \"" : " AND \"") + md.getColumnLabel(i)
             + (insert ? "\"" : "\" IS NOT DISTINCT FROM ?");
      marks += i > 1 ? ", ?" : "?";
    }
    each(rs, master.prepareStatement(insert ? sql + ") VALUES (" + marks + ")" : sql));
  }

  public void masterConnectionClose() throws POLRepException
  {
    try
    {
      master.commit();
      master.close();
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
  }

  /** Completes the refresh: the local side's changes take effect. */
  public void replicationReceive() throws POLRepException
  {
    try
    {
      local.commit();
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
  }

  public void snapshotConnectionClose() throws POLRepException
  {
    try
    {
      local.commit();
      local.close();
    }
    catch (SQLException e)
    {
      throw failure(e);
    }
  }

  private static POLRepException failure(SQLException e)
  {
    return new POLRepException(e.getErrorCode(), e.getMessage());
  }
}
