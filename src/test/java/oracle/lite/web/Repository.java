package oracle.lite.web;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.util.JupEncrypt;

/** A central repository made from the shipped scripts, as README's commands make it. */
class Repository
{
  private static final List<Object> DROPPED = new ArrayList<Object>();
  static final String URL = "jdbc:oracle:thin:@localhost:1521:WEBTOGO";

  /**
   * SCOTT (password TIGER) is in STAFF, which is in ALL STAFF; ALL STAFF is a CLERK of Orders.
   * Stock and the role BUYER are granted to nobody.
   * Users have odd ids and groups even ones, as the repository's sequences give them.
   */
  static final String[] STAFF = {
    "INSERT INTO USERS (ID, NAME, PASSWORD, FULLNAME, PRIVILEGE) VALUES (101, 'SCOTT', '"
    + JupEncrypt.encrypt("TIGER") + "', 'Scott', 'C')",
    "INSERT INTO GROUPS VALUES (202, 'STAFF'), (204, 'ALL STAFF')",
    "INSERT INTO USR_GRP VALUES (101, 0, 202), (202, 1, 204)",
    "INSERT INTO APPLICATIONS (ID, NAME, DIR, VP) VALUES (301, 'Orders', '/orders', '/orders'),"
    + " (302, 'Stock', '/stock', '/stock')",
    "INSERT INTO ROLES VALUES (401, 'CLERK'), (402, 'BUYER')",
    "INSERT INTO APP_ROL_GRP (APP_ID, ROL_ID, GRP_ID) VALUES (301, 401, 204)"};

  /**
   * Makes the repository under dir, the databases' directory from now on, and returns a
   * connection to it as its owner, after running sql there.
   */
  static Connection create(File dir, String... sql) throws Exception
  {
    System.setProperty("webtogo.db.dir", dir.getPath());
    dropFactory();
    Connection h2 = DriverManager.getConnection("jdbc:h2:" + new File(dir, "oracle/WEBTOGO")
        .getAbsolutePath() + ";MODE=Oracle;NON_KEYWORDS=VALUE", "WEBTOGO", "WEBTOGO");
    Statement s = h2.createStatement();
    s.execute("RUNSCRIPT FROM 'src/main/resources/repository/schema.sql'");
    s.execute("RUNSCRIPT FROM 'src/main/resources/repository/seed.sql'");
    h2.close();
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection c = DriverManager.getConnection(URL, "WEBTOGO", "WEBTOGO");
    run(c, sql);
    return c;
  }

  /** Loads the resource script as README's JupACL command does, and lets its connection go. */
  static void load(String script) throws Exception
  {
    new JupACL(script, "WEBTOGO", "WEBTOGO", URL);
    JupACL.getConnection().close();
    JupACL.conn = null;
    dropFactory();
  }

  /**
   * Lets the next JupACL make its factory on its own connection, as a new process does. The factory
   * dropped is kept: one collected with no connection would open one, in its finalize, to whichever
   * repository is the current one then.
   */
  static void dropFactory() throws Exception
  {
    Field rf = ResourceFactory.class.getDeclaredField("rf");
    rf.setAccessible(true);
    DROPPED.add(rf.get(null));
    rf.set(null, null);
  }

  static void run(Connection c, String... sql) throws Exception
  {
    Statement s = c.createStatement();
    for (String q : sql)
      s.execute(q);
    s.close();
    c.commit();
  }
}
