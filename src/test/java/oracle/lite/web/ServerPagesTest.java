package oracle.lite.web;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.util.JupNLS;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shipped configurations, pages and sample workspace, served by servers started as README's
 * commands start them.
 */
public class ServerPagesTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private final List<Process> servers = new ArrayList<Process>();

  /** Starts java with args and port=(a free port) from the project root; returns the port. */
  private int start(String... args) throws Exception
  {
    int port;
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    List<String> cmd = new ArrayList<String>(Arrays.asList(
        new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Dwebtogo.db.dir=" + tmp.getRoot(), "-Djava.library.path=target/native",
        "-cp", System.getProperty("java.class.path")));
    cmd.addAll(Arrays.asList(args));
    cmd.add("port=" + port);
    File log = new File(tmp.getRoot(), "server" + servers.size() + ".log");
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log);
    pb.environment().put("ORACLE_HOME", "src/main/config/oracle_home");
    Process server = pb.start();
    servers.add(server);
    for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(200))
    {
      try (Socket s = new Socket("localhost", port))
      {
        return port;
      }
      catch (IOException e)
      {
        if (!server.isAlive() || System.currentTimeMillis() > end)
          throw new AssertionError("no server:\n" + new String(Files.readAllBytes(log.toPath())));
      }
    }
  }

  @After
  public void stop() throws Exception
  {
    for (Process server : servers)
    {
      server.destroy();
      if (!server.waitFor(30, TimeUnit.SECONDS))
        server.destroyForcibly().waitFor();
    }
  }

  private static String get(int port, String path) throws IOException
  {
    return send(port, "GET " + path + " HTTP/1.0\r\n\r\n");
  }

  private static String send(int port, String request) throws IOException
  {
    try (Socket s = new Socket("localhost", port))
    {
      s.getOutputStream().write(request.getBytes("ISO-8859-1"));
      return new String(s.getInputStream().readAllBytes(), "ISO-8859-1");
    }
  }

  private int startDevel() throws Exception
  {
    return start("oracle.lite.web.DevelServer", "config_file=src/main/config/devel/WEBTOGO.ORA");
  }

  @Test
  public void developerServerListsTheWorkspaceAndServesItsSampleApplication() throws Exception
  {
    int port = startDevel();
    String list = get(port, "/");
    assertTrue(list, list.contains("<a href = \"/sample/index.html\"")
        && list.contains("<td>Sample application</td>"));
    String page = get(port, "/sample/");
    assertTrue(page, page.contains("<h1>Sample application</h1>"));
    String servlet = get(port, "/sample/list");
    assertTrue(servlet, servlet.contains("<title>ListServlets</title>"));
    String jsp = get(port, "/sample/jsp/hello.jsp");
    assertTrue(jsp, jsp.contains("<p>Hello from a JSP page, at "));
  }

  @Test
  public void missingFileGetsTheNotFoundPage() throws Exception
  {
    String res = get(startDevel(), "/sample/nosuch.html");
    assertTrue(res, res.startsWith("HTTP/1.0 404 ")
        && res.contains("could not locate requested URL /sample/nosuch.html"));
  }

  /** Server mode on the repository made in tmp; returns its port. */
  private int startServer() throws Exception
  {
    // A copy, so that the intruder list the server saves beside it at shutdown lands in tmp; its
    // pages come from ROOT_DIR (FileSystemTest serves them from the database file system)
    File config = new File(tmp.getRoot(), "WEBTOGO.ORA");
    Files.copy(new File("src/main/config/server/WEBTOGO.ORA").toPath(), config.toPath());
    Files.write(config.toPath(), "TYPE=OS\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
    return start("oracle.lite.web.JupServer", "mode=SERVER", "config_file=" + config);
  }

  @Test
  public void logonPageFormPostsToTheLocalUrl() throws Exception
  {
    Repository.create(tmp.getRoot()).close();
    int port = startServer();
    String res = get(port, "/logonpage");
    assertTrue(res, res.matches("(?s).*<form method=\"post\" action=\"http://[^/:\"]+:" + port
        + "/userinfo/logon\">.*name=\"UserName\".*name=\"Password\".*"));
  }

  @Test
  public void msadminSendsAnOfflineUserToServiceAdminAndRefusesAnOnlineOne() throws Exception
  {
    // SCOTT, made here by SQL, is in PUBLIC GROUP as every user the repository tools make is; the
    // shipped application is loaded as README's JupACL command loads it
    JupNLS.initialize();
    Repository.create(tmp.getRoot(), Repository.STAFF[0], "INSERT INTO GROUPS VALUES (203,"
        + " 'PUBLIC GROUP')", "INSERT INTO USR_GRP VALUES (101, 0, 203)").close();
    new JupACL("src/main/config/server/msadmin.txt", "WEBTOGO", "WEBTOGO", Repository.URL);
    JupACL.getConnection().close();
    JupACL.conn = null;
    ResourceFactory.getInstance((Connection)null);
    File client = new File(tmp.newFolder("client"), "WEBTOGO.ORA");
    Files.write(client.toPath(), ("[WEBTOGO]\nMODE=CLIENT\nSERVER_URL=http://localhost:"
        + startServer() + "\n").getBytes());
    int port = start("oracle.lite.web.JupServer", "config_file=" + client);

    // The browser's cookies after the logon
    Matcher set = Pattern.compile("Set-Cookie: ?([^;]+)").matcher(send(port, "POST /userinfo/logon"
        + " HTTP/1.0\r\nContent-Type: application/x-www-form-urlencoded\r\nContent-Length: 29"
        + "\r\n\r\nUserName=SCOTT&Password=tiger"));
    String headers = " HTTP/1.0\r\nCookie: ";
    while (set.find())
      headers += set.group(1) + "; ";
    headers += "\r\n\r\n";
    // synchronises and goes offline
    send(port, "GET /WLTop/switch?sync=yes" + headers);
    String res = send(port, "GET /msadmin/MSAdminLoader" + headers);
    assertTrue(res, res.startsWith("HTTP/1.0 302 ") && res.contains("Location: ServiceAdmin.jsp"));
    res = send(port, "GET /msadmin/ServiceAdmin.jsp" + headers);
    assertTrue(res, res.contains("<a href=\"ListJobs\">") && res.contains("<a href=\"AddJobs\">"));
    // online again
    send(port, "GET /WLTop/switch?sync=yes" + headers);
    res = send(port, "GET /msadmin/MSAdminLoader" + headers);
    assertTrue(res, res.contains(JupNLS.ERRORS.getError(21007)));
  }
}
