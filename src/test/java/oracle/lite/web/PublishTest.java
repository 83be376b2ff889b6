/*
 * Starts JupServer in SERVER mode as a separate JVM, on a free port and against a fresh
 * repository. Each test then runs a small compiled client in its own JVM to publish workspace XML,
 * and checks the stored rows over JDBC. The server process, its URL and the client directory are
 * static: start sets them once, every test shares them, and stop kills the process. The client
 * prints its result, and publish returns the last line it printed.
 */
package oracle.lite.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Workspaces published to /publish of a server-mode server started as README's command starts it,
 * by a client program run in a directory of its own with the developer's WEBTOGO.ORA.
 */
public class PublishTest
{
  @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
  private static Process server;
  private static String host;
  private static File client;
  /**
   * Source of the client, where a[0] is the server URL and a[1] a workspace file. With two
   * arguments it calls registerAll. With three it posts the file to /publish, with a[2] parsed as
   * a boolean, then logs off. Both paths log in as ADMINISTRATOR/ADMIN.
   */
  private static final String PUBLISH = String.join("\n",
      "public class Publish {",
      "  public static void main(String[] a) throws Exception {",
      "    if (a.length == 2)",
      "      System.out.println(new oracle.lite.web.JupDevWorkspace(a[1]).registerAll(a[0], \"ADMINISTRATOR\", \"ADMIN\"));",
      "    else {",
      "      oracle.lite.web.FileUpload up = new oracle.lite.web.FileUpload(a[0], \"/publish\", \"ADMINISTRATOR\", \"ADMIN\");",
      "      System.out.println(up.post(a[1], Boolean.parseBoolean(a[2])));",
      "      up.logoff();",
      "    }",
      "  }",
      "}");

  @BeforeClass
  public static void start() throws Exception
  {
    // Only the repository's files are needed here, so the owner connection Repository.create
    // returns is closed at once.
    Repository.create(tmp.getRoot()).close();
    client = tmp.newFolder("client");
    TestSupport.compile(client, "Publish", PUBLISH, JupDevWorkspace.class);
    // publish runs the client in this directory, so this is the WEBTOGO.ORA the client reads.
    Files.copy(new File("src/main/config/devel/WEBTOGO.ORA").toPath(), new File(client, "WEBTOGO.ORA").toPath());
    // pages from ROOT_DIR, as in ServerPagesTest
    File config = new File(tmp.getRoot(), "WEBTOGO.ORA");
    // The server's config is the shipped server WEBTOGO.ORA with a TYPE=OS line appended.
    Files.write(config.toPath(), (new String(Files.readAllBytes(new File(
        "src/main/config/server/WEBTOGO.ORA").toPath())) + "TYPE=OS\n").getBytes());
    int port;
    // Binding port 0 lets the OS choose a free port. The socket is closed again so that the server
    // can bind that port.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    File log = new File(tmp.getRoot(), "server.log");
    // The server runs on the same java binary and the test's classpath, with webtogo.db.dir
    // pointing at the temporary repository. Its stdout and stderr both go to server.log.
    ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java")
        .getPath(), "-Dwebtogo.db.dir=" + tmp.getRoot(), "-Djava.library.path=target/native", "-cp",
        System.getProperty("java.class.path"), "oracle.lite.web.JupServer", "mode=SERVER",
        "config_file=" + config, "port=" + port).redirectErrorStream(true).redirectOutput(log);
    pb.environment().put("ORACLE_HOME", "src/main/config/oracle_home");
    server = pb.start();
    host = "http://localhost:" + port;
    // Polls every 200 ms for up to 60 s until a TCP connect succeeds, which returns from start.
    // After each failed connect, the server must still be alive and time must remain, or the
    // assertion fails with server.log as its message. A server that exits after 3 s therefore
    // fails on the next poll instead of waiting out the minute.
    for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(200))
      try (Socket s = new Socket("localhost", port))
      {
        return;
      }
      catch (IOException e)
      {
        assertTrue(new String(Files.readAllBytes(log.toPath())),
                   server.isAlive() && System.currentTimeMillis() < end);
      }
  }

  @AfterClass
  public static void stop() throws Exception
  {
    // Waiting for the killed process to end means it is gone before the class rule deletes the
    // temporary folder.
    server.destroyForcibly().waitFor();
  }

  /** Runs the client with the server's URL and args; returns the last line it printed. */
  private static String publish(String... args) throws Exception
  {
    // The client's directory comes first on its classpath, followed by the test's classpath, so
    // both Publish and the server classes resolve. The server URL is always the client's first
    // argument.
    List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"),
        "bin/java").getPath(), "-Djava.library.path=" + System.getProperty("java.library.path"),
        "-cp", client + File.pathSeparator + System.getProperty("java.class.path"), "Publish", host));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).directory(client).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot block on a full pipe. Only the last
    // line is returned, for example "true".
    String[] out = new String(p.getInputStream().readAllBytes()).trim().split("\n");
    p.waitFor();
    return out[out.length - 1];
  }

  private static String query(String sql) throws Exception
  {
    // Returns the first column of the first row. A query that matches no row makes getString throw
    // an SQLException.
    try (Connection c = DriverManager.getConnection(Repository.URL, "WEBTOGO", "WEBTOGO"))
    {
      ResultSet rs = c.createStatement().executeQuery(sql);
      rs.next();
      return rs.getString(1);
    }
  }

  private static File file(String name, String text) throws Exception
  {
    File f = new File(tmp.getRoot(), name);
    Files.write(f.toPath(), text.getBytes());
    return f;
  }

  private static String application(String name, String description, String more)
  {
    // name becomes both the directory /name and the virtual path /name. more goes inside the
    // application element after app_info, for example a sequence element.
    return "<?xml version=\"1.0\"?>\n<workspace><application name=\"" + name + "\"><app_info>"
      + "<directory>/" + name + "</directory><virtualpath>/" + name + "</virtualpath>"
      + "<defaultpage>index.html</defaultpage><icon/><description>" + description
      + "</description></app_info>" + more + "</application></workspace>\n";
  }

  @Test
  public void registerAllPublishesAWorkspaceWithALeapfrogSequence() throws Exception
  {
    File ws = file("ws.xml", application("orders", "Orders", "<sequence name=\"ORDER_SEQ\">"
        + "<client type=\"LEAPFROG\" startvalue=\"1\" increment=\"2\"/></sequence>"));
    assertEquals("true", publish(ws.getPath()));
    assertEquals("LEAPFROG", query("SELECT TYPE FROM SEQUENCES WHERE NAME = 'ORDER_SEQ'"));
  }

  @Test
  public void postWithOverwriteReplacesAnApplication() throws Exception
  {
    // The first post, with false, creates stock. The second, with the same name and true, replaces
    // it, and its description is stored in APPLICATIONS.MISC under VP /stock. The tests share one
    // server and repository, so they use different application names.
    assertEquals("true", publish(file("a.xml", application("stock", "Stock list", "")).getPath(), "false"));
    assertEquals("true", publish(file("b.xml", application("stock", "Stock levels", "")).getPath(), "true"));
    assertEquals("Stock levels", query("SELECT MISC FROM APPLICATIONS WHERE VP = '/stock'"));
  }
}
