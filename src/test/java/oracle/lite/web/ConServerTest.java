/*
 * Runs JDBC calls through JDBCConServer over RMI on loopback, and all tests share one OLConnection
 * and one ITEMS table. Class setup installs a socket factory that moves the registry off its fixed
 * port, then creates and names the server. It then registers a session key with its connection
 * settings, looks the server up by name, opens the connection under that key and inserts three
 * rows. The tests read rows, metadata and a binary column, and check that a database error reaches
 * the client with its code. Teardown closes the connection, unexports the server and restores the
 * database directory property.
 */
package oracle.lite.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Naming;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import oracle.lite.web.conserver.JDBCConServer;
import oracle.lite.web.conserver.JDBCConnectionServerInt;
import oracle.lite.web.conserver.OLConnection;
import oracle.lite.web.util.ConnectionInfoObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The applets' JDBC bridge over loopback RMI: JDBCConServer bound as AppletLauncher binds it, an
 * OLConnection got as DBConnection gets it, on the local database of a developer.
 */
public class ConServerTest
{
  @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
  private static JDBCConServer server;
  private static Connection conn;
  /**
   * Value that webtogo.db.dir had before setup, or null if it was unset, so that stop can restore
   * it.
   */
  private static String dbDir;

  /**
   * JDBCConServer makes its registry on port 1099 and has no setting for it: through the JDK's
   * socket factory setting, that port is served on a free loopback port.
   */
  static class Loopback extends RMISocketFactory
  {
    /**
     * Loopback port picked for the registry. It stays 0 until createServerSocket has been asked
     * for port 1099, so a client socket to the registry can only succeed after the registry is
     * listening.
     */
    int registryPort;

    public Socket createSocket(String host, int port) throws IOException
    {
      // Any connection aimed at 1099 goes to the moved registry port instead. Every other port is
      // used as given, always on the loopback address.
      return new Socket(InetAddress.getLoopbackAddress(), port == 1099 ? registryPort : port);
    }

    public ServerSocket createServerSocket(int port) throws IOException
    {
      // Port 1099 is bound as 0, so the system picks a free port. The queue length is 50, and
      // binding only to loopback keeps the endpoints off other interfaces.
      ServerSocket s = new ServerSocket(port == 1099 ? 0 : port, 50, InetAddress.getLoopbackAddress());
      if (port == 1099)
        registryPort = s.getLocalPort();
      return s;
    }
  }

  @BeforeClass
  public static void start() throws Exception
  {
    // setProperty returns the previous value, which is kept for stop. The database files then go
    // under the temporary folder.
    dbDir = System.setProperty("webtogo.db.dir", tmp.getRoot().getPath());
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    // Must run before JDBCConServer is created, or its registry and exported object would use the
    // default sockets on the real port 1099.
    RMISocketFactory.setSocketFactory(new Loopback());
    String name = "OLITE_JDBC_CONNECTION_SERVER";
    server = new JDBCConServer(name);
    assertEquals(name, server.getJDBCConServerRef(name));

    // what AppletLauncherUtil.getConnectionObjectID keeps for a developer's applet
    ConnectionInfoObject info = new ConnectionInfoObject();
    info.setConnectionMode("OFF");
    info.setDevelMode(true);
    info.setUserName("SYSTEM");
    info.setUserPass("");
    new AppletLauncherUtil();
    AppletLauncherUtil.connectionObjHash.put("S1", info);
    // The key S1 must match the entry put into connectionObjHash just above. That entry supplies
    // the mode, developer flag, user and empty password for this connection.
    conn = new OLConnection((JDBCConnectionServerInt) Naming.lookup("//127.0.0.1/" + name), "S1");

    conn.createStatement().executeUpdate("CREATE TABLE ITEMS (ID INT, NAME VARCHAR(20), DATA VARBINARY(10))");
    PreparedStatement ps = conn.prepareStatement("INSERT INTO ITEMS VALUES (?, ?, ?)");
    for (int i = 1; i <= 3; i++)
    {
      ps.setInt(1, i);
      ps.setString(2, "item" + i);
      // Row i gets the two bytes i and -i, so ID 2 holds {2, -2}, which the stream test reads
      // back.
      ps.setBytes(3, new byte[] { (byte) i, (byte) -i });
      assertEquals(1, ps.executeUpdate());
    }
    ps.close();
  }

  @AfterClass
  public static void stop() throws Exception
  {
    if (conn != null)
      conn.close();
    // true forces the unexport even if calls are still in progress, so the RMI runtime holds
    // nothing after the class finishes.
    UnicastRemoteObject.unexportObject(server, true);
    if (dbDir == null)
      System.clearProperty("webtogo.db.dir");
    else
      System.setProperty("webtogo.db.dir", dbDir);
  }

  @Test
  public void queryReturnsRowsAndNamesColumns() throws Exception
  {
    ResultSet rs = conn.createStatement().executeQuery("SELECT ID, NAME FROM ITEMS ORDER BY ID");
    ResultSetMetaData md = rs.getMetaData();
    assertEquals(2, md.getColumnCount());
    assertEquals("NAME", md.getColumnName(2));
    for (int i = 1; i <= 3; i++)
    {
      assertTrue(rs.next());
      assertEquals(i, rs.getInt(1));
      assertEquals("item" + i, rs.getString("NAME"));
    }
    assertFalse(rs.next());
    rs.close();
    assertTrue(rs.isClosed());

    ResultSet tables = conn.getMetaData().getTables(null, null, "ITEMS", null);
    assertTrue(tables.next());
    assertEquals("ITEMS", tables.getString("TABLE_NAME"));
  }

  @Test
  public void preparedQueryReadsStreamColumn() throws Exception
  {
    PreparedStatement ps = conn.prepareStatement("SELECT NAME, DATA FROM ITEMS WHERE ID = ?");
    ps.setInt(1, 2);
    ResultSet rs = ps.executeQuery();
    assertTrue(rs.next());
    assertEquals("item2", rs.getString(1));
    // Reads the VARBINARY column through a stream across the bridge. For ID 2 this must give
    // exactly the two bytes inserted for that row.
    assertArrayEquals(new byte[] { 2, -2 }, rs.getBinaryStream("DATA").readAllBytes());
    assertFalse(rs.next());
  }

  @Test
  public void badStatementRaisesDatabaseError() throws Exception
  {
    try
    {
      conn.createStatement().executeQuery("SELECT * FROM NO_SUCH_TABLE");
      fail();
    }
    catch (SQLException e)
    {
      // The database's own error code must come through RMI inside the SQLException, not a generic
      // failure.
      assertEquals(-5130, e.getErrorCode());
    }
  }
}
