package oracle.lite.web;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.server.WebToGoServer;
import oracle.lite.web.util.JupNLS;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shipped configurations, pages and sample workspace, served by servers started as README's
 * commands start them, or as a program that embeds the developer server starts it.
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

  /** A program that embeds the developer server: registers through its API, then starts it. */
  public static class Host
  {
    public static void main(String[] args)
    {
      for (String arg : args)
        WebToGoServer.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
      WebToGoServer.addMIMEHandler("wtg", "text/html", "oracle.lite.web.ListServlets");
      DevelServer.addMIMEHandler("text/plain", "greeting", Greeting.class.getName());
      WebToGoServer.addRegistryEntry("Sample", "greeting", "hello");
      DevelServer.addSystemServlet(new JupServlet("oracle.lite.web.ListServlets", "/system"));
      WebToGoServer.start();
    }
  }

  /** The embedding program's servlet: prints its application's attribute "greeting", which requests carry. */
  public static class Greeting extends HttpServlet
  {
    public void service(HttpServletRequest req, HttpServletResponse res) throws IOException
    {
      res.getOutputStream().print("greeting=" + req.getAttribute("greeting"));
    }
  }

  private int startEmbedded() throws Exception
  {
    return start(Host.class.getName(), "config_file=src/main/config/devel/WEBTOGO.ORA");
  }

  /** A servlet may print more after flushing; the first part's size is then no Content-Length. */
  @Test
  public void servletPrintingAfterAFlushGetsNoContentLengthOfItsFirstPart() throws Exception
  {
    String res = TestSupport.get(new HttpServlet()
    {
      protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
      {
        resp.getWriter().print("first ");
        resp.flushBuffer();
        resp.getWriter().print("second");
      }
    }, "/two");
    assertTrue(res, res.endsWith("\r\n\r\nfirst second") && !res.contains("Content-Length"));
  }

  @Test
  public void mimeHandlerAddedThroughWebToGoServerServesItsExtension() throws Exception
  {
    String res = get(startEmbedded(), "/sample/any.wtg");
    assertTrue(res, res.contains("<title>ListServlets</title>"));
  }

  @Test
  public void registryEntryForANamedApplicationIsItsAttribute() throws Exception
  {
    String res = get(startEmbedded(), "/sample/any.greeting");
    assertTrue(res, res.endsWith("greeting=hello"));
  }

  @Test
  public void systemServletAnswersUnderTheRootApplication() throws Exception
  {
    String res = get(startEmbedded(), "/system");
    assertTrue(res, res.contains("<title>ListServlets</title>")
        && res.contains("oracle.lite.web.workspace.WorkSpaceDevel"));
  }

  @Test
  public void missingFileGetsTheNotFoundPage() throws Exception
  {
    int port = startDevel();
    String res = get(port, "/sample/nosuch.html");
    assertTrue(res, res.startsWith("HTTP/1.0 404 ")
        && res.contains("could not locate requested URL /sample/nosuch.html"));
    // a '%' with no two hex digits after it stays as it is
    res = get(port, "/sample/50%");
    assertTrue(res, res.startsWith("HTTP/1.0 404 ") && res.contains("URL /sample/50%"));
  }

  /** Server mode's configuration, on a new repository made with sql. */
  private String serverConfig(String... sql) throws Exception
  {
    Repository.create(tmp.getRoot(), sql).close();
    // A copy, so that the intruder list the server saves beside it at shutdown lands in tmp; its
    // pages come from ROOT_DIR (FileSystemTest serves them from the database file system)
    File config = new File(tmp.getRoot(), "WEBTOGO.ORA");
    Files.copy(new File("src/main/config/server/WEBTOGO.ORA").toPath(), config.toPath());
    Files.write(config.toPath(), "TYPE=OS\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
    return "config_file=" + config;
  }

  private static void assertLogonPage(int port) throws IOException
  {
    String res = get(port, "/logonpage");
    assertTrue(res, res.matches("(?s).*<form method=\"post\" action=\"http://[^/:\"]+:" + port
        + "/userinfo/logon\">.*name=\"UserName\".*name=\"Password\".*"));
  }

  /** Logs the user on; returns the cookies the logon sets, as a browser sends them back. */
  private static String logOn(int port, String user, String password) throws IOException
  {
    String form = "UserName=" + user + "&Password=" + password;
    String logon = send(port, "POST /userinfo/logon HTTP/1.0\r\nContent-Type: application/x-www-"
        + "form-urlencoded; charset=UTF-8\r\nContent-Length: " + form.length() + "\r\n\r\n" + form);
    Matcher set = Pattern.compile("Set-Cookie:([^;]*)").matcher(logon);
    String cookies = "";
    while (set.find())
      cookies += set.group(1) + "; ";
    assertTrue(logon, cookies.contains("WTG-ID="));
    return cookies;
  }

  @Test
  public void logonPageFormPostsToTheLocalUrl() throws Exception
  {
    assertLogonPage(start("oracle.lite.web.JupServer", "mode=SERVER", serverConfig()));
  }

  @Test
  public void loggedOnUserGetsTheConfigurationPage() throws Exception
  {
    int port = start("oracle.lite.web.JupServer", "mode=SERVER", serverConfig());
    String res = send(port, "GET /WLTop/configuration HTTP/1.0\r\nCookie: "
        + logOn(port, "ADMINISTRATOR", "ADMIN") + "\r\n\r\n");
    assertTrue(res, res.contains("<title>Configuration</title>")
        && res.contains("<INPUT TYPE=\"hidden\" NAME=\"UserName\" value=\"ADMINISTRATOR\">"));
  }

  @Test
  public void uploadedIconGoesBackToTheBookmarkFormWithTheFieldsAfterIt() throws Exception
  {
    int port = start("oracle.lite.web.JupServer", "mode=SERVER", serverConfig());
    String cookie = "Cookie: " + logOn(port, "ADMINISTRATOR", "ADMIN") + "\r\n";
    // a browser sends the parts in the form's order, here the file field first and an empty one
    String b = "--XyZ\r\n", body = b + "Content-Disposition: form-data; name=\"file\"; filename=\"i.gif\""
        + "\r\nContent-Type: image/gif\r\n\r\nGIF89a\r\n" + b + "Content-Disposition: form-data;"
        + " name=\"file2\"; filename=\"\"\r\nContent-Type: application/octet-stream\r\n\r\n\r\n" + b
        + "Content-Disposition: form-data; name=\"fromwhere\"\r\n\r\n1\r\n" + b
        + "Content-Disposition: form-data; name=\"sitename\"\r\n\r\nMy site\r\n--XyZ--\r\n";
    String res = send(port, "POST /WLTop/upload HTTP/1.0\r\n" + cookie + "Content-Type: multipart/"
        + "form-data; boundary=XyZ\r\nContent-Length: " + body.length() + "\r\n\r\n" + body);
    assertTrue(res, res.startsWith("HTTP/1.0 302 ") && res.contains("nbpage?upload=1&")
        && res.contains("&sitename=My+site&"));
    res = send(port, "GET /WLTop/get?from=1 HTTP/1.0\r\n" + cookie + "\r\n");
    assertTrue(res, res.endsWith("\r\n\r\nGIF89a"));
  }

  /**
   * Server mode in the stand-in host of the WRB or Apache cartridge: the logon page, the posted
   * logon and the user's workspace with the cookies it set pass the native streams both ways.
   */
  private void cartridge(String... host) throws Exception
  {
    List<String> args = new ArrayList<String>(Arrays.asList(host));
    args.add(serverConfig());
    int port = start(args.toArray(new String[0]));
    assertLogonPage(port);
    String top = send(port, "GET /WLTop HTTP/1.0\r\nCookie: " + logOn(port, "ADMINISTRATOR",
        "ADMIN") + "\r\n\r\n");
    assertTrue(top, top.contains("<title>Workspace</title>"));
  }

  @Test
  public void wrbHostServesThroughTheWrbStreams() throws Exception
  {
    cartridge("cartridge.CartridgeHost");
  }

  @Test
  public void apacheHostServesThroughTheApacheStreams() throws Exception
  {
    cartridge("cartridge.CartridgeHost", "apache");
  }

  @Test
  public void msadminSendsAnOfflineUserToServiceAdminAndRefusesAnOnlineOne() throws Exception
  {
    // SCOTT, made here by SQL, is in PUBLIC GROUP as every user the repository tools make is; the
    // shipped application is loaded as README's JupACL command loads it
    JupNLS.initialize();
    String server = serverConfig(Repository.STAFF[0], "INSERT INTO GROUPS VALUES (206,"
        + " 'PUBLIC GROUP')", "INSERT INTO USR_GRP VALUES (101, 0, 206)");
    Repository.load("src/main/config/server/msadmin.txt");
    File client = new File(tmp.newFolder("client"), "WEBTOGO.ORA");
    Files.write(client.toPath(), ("[WEBTOGO]\nMODE=CLIENT\nSERVER_URL=http://localhost:"
        + start("oracle.lite.web.JupServer", "mode=SERVER", server) + "\n").getBytes());
    int port = start("oracle.lite.web.JupServer", "config_file=" + client);

    String headers = " HTTP/1.0\r\nCookie: " + logOn(port, "SCOTT", "tiger") + "\r\n\r\n";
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
