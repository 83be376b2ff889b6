package oracle.lite.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import oracle.lite.web.ifs.OSFS;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.util.JupProfile;
import oracle.mobile.job.Job;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Client mode: the local database made at logon and filled by the synchronisation from the
 * central repository. The server-mode instance is stood in for by its two answers: the logon of
 * SCOTT and its repository login.
 */
public class ClientSyncTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private Connection central;
  private HttpServer server;

  @Before
  public void setUp() throws Exception
  {
    JupNLS.initialize();
    central = Repository.create(tmp.newFolder("db"), Repository.STAFF);
    Repository.run(central, "INSERT INTO VIRTUALPATHS VALUES (501, '/docs', '/srv/docs')");
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::answer);
    server.start();
    JupConfig.IS_CLIENT = true;
    JupConfig.JDBC_URL = "jdbc:polite:WEBTOGO";
    JupConfig.JDBC_USER = "SYSTEM";
    JupConfig.JDBC_PWD = "MANAGER";
    JupConfig.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    JupConfig.PROXY_HOST = "";
    JupConfig.PROXY_PORT = 80;
    JupConfig.IFS = new OSFS(tmp.newFolder("root").getPath());
    // the local database is new, as in a new process: UserManager's process-wide note that its
    // USERS table exists is cleared
    Field tableExist = UserManager.class.getDeclaredField("tableExist");
    tableExist.setAccessible(true);
    tableExist.set(null, false);
  }

  @After
  public void tearDown() throws Exception
  {
    JupConfig.closeConnection();
    JupConfig.CONNECTION = null;
    JupConfig.IS_CLIENT = false;
    central.close();
    server.stop(0);
  }

  private void answer(HttpExchange x) throws IOException
  {
    String path = x.getRequestURI().getPath();
    if (path.equals("/userinfo/logon"))
    {
      x.getResponseHeaders().add("ping-status", "OK");
      x.getResponseHeaders().add("id", "101");
      x.getResponseHeaders().add("name", "SCOTT");
    }
    else if (path.equals("/appserver"))
    {
      x.getResponseHeaders().add("name", "WEBTOGO");
      x.getResponseHeaders().add("pwd", "WEBTOGO");
      x.getResponseHeaders().add("tns", "WEBTOGO");
    }
    x.sendResponseHeaders(path.equals("/ping") ? 404 : 200, -1);
    x.close();
  }

  private static Set names(Vector objects)
  {
    Set names = new HashSet();
    for (Object o : objects)
      names.add(((JupObject)o).getName());
    return names;
  }

  @Test
  public void logonThenSynchronisationThenOfflineLogon() throws Exception
  {
    JupRequestEx logon = new JupRequestEx("WEBTOGO", JupConfig.SERVER_URL + "/userinfo/logon");
    ClientUser user = (ClientUser)UserManager.getUser(logon.getHttpResponse(), "tiger");
    assertNotNull(user);
    assertEquals("101", user.getId());

    assertTrue(new JupACLSync().sync(user));
    Dictionary apps = user.loadApplications();
    assertEquals(Collections.singleton("301"), new HashSet(Collections.list(apps.keys())));
    assertEquals(Arrays.asList("CLERK"), ((JupApplication)apps.get("301")).getRoles());
    assertEquals(Collections.singleton("/docs"), names(user.loadVirtualPaths()));
    // the user's own database, entered with the password as typed (JupUserSync)
    assertFalse(user.getConnection(user).isClosed());

    Repository.run(central, "INSERT INTO APP_ROL_USR (APP_ID, ROL_ID, USR_ID, PRIVILEGE)"
                   + " VALUES (302, 402, 101, 1)");
    assertTrue(new JupACLSync().sync(user));
    apps = user.loadApplications();
    assertEquals(new HashSet(Arrays.asList("301", "302")), new HashSet(Collections.list(apps.keys())));
    assertEquals(Arrays.asList("BUYER"), ((JupApplication)apps.get("302")).getRoles());

    assertNull(UserManager.getUser("SCOTT", "lion"));
    assertNotNull(UserManager.getUser("SCOTT", "TIGER"));
  }

  /** The scheduled job "Synchronization" of SCOTT, run as the scheduler runs it; its status. */
  private static String syncJob(String password)
  {
    Job job = new SyncClient();
    job.initJob(null);
    job.executeJob(new Vector(Arrays.asList("Name", "Password")),
                   new Vector(Arrays.asList("scott", password)));
    return job.getJobStatus();
  }

  /** SCOTT's applications have no snapshot: the job goes on through every sync. */
  @Test
  public void scheduledSynchronisationBringsANewlyGrantedApplication() throws Exception
  {
    JupRequestEx logon = new JupRequestEx("WEBTOGO", JupConfig.SERVER_URL + "/userinfo/logon");
    // logged on and synchronised once, so that the client knows Orders
    assertTrue(new JupACLSync().sync((ClientUser)UserManager.getUser(logon.getHttpResponse(), "tiger")));
    Repository.run(central, "INSERT INTO APP_ROL_USR (APP_ID, ROL_ID, USR_ID, PRIVILEGE)"
                   + " VALUES (302, 402, 101, 1)");
    // the client in this JVM
    JupProfile profile = TestSupport.startServer(tmp.newFile("WEBTOGO.ORA"), JupConfig.IFS);
    try
    {
      // refused by the user's local database
      assertNotEquals(JupNLS.RESOURCES.getString(15504), syncJob("lion"));
      assertEquals(JupNLS.RESOURCES.getString(15504), syncJob("tiger"));
    }
    finally
    {
      TestSupport.stopServer(profile);
    }
    ResultSet rs = JupConfig.getConnection().createStatement().executeQuery(
        "SELECT COUNT(*) FROM APPLICATIONS WHERE ID = 302");
    rs.next();
    assertEquals(1, rs.getInt(1));
  }
}
