package oracle.lite.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import javax.servlet.http.HttpServlet;

import oracle.lite.web.ifs.O8FS;
import oracle.lite.web.ifs.OraOutputStream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * WEB mode: the shipped web.xml in a servlet container started in the directory of the shipped
 * WEBTOGO.ORA, as README's command runs it (the pom's surefire execution "web").
 */
public class WebtogoTest
{
  @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
  private static final File BASE = new File(System.getProperty("basedir"));
  private static final File HOME = new File(BASE, "src/main/root/webtogo/index.html");
  private static Server server;
  private static String url;

  @BeforeClass
  public static void startContainer() throws Exception
  {
    // the repository from the shipped scripts, under a temporary database directory;
    System.setProperty("webtogo.db.dir", tmp.getRoot().getPath());
    Connection h2 = DriverManager.getConnection("jdbc:h2:" + new File(tmp.getRoot(),
        "oracle/WEBTOGO") + ";MODE=Oracle;NON_KEYWORDS=VALUE", "WEBTOGO", "WEBTOGO");
    Statement s = h2.createStatement();
    for (String script : new String[] {"schema.sql", "seed.sql"})
      s.execute("RUNSCRIPT FROM '" + new File(BASE, "src/main/resources/repository/" + script) + "'");
    h2.close();
    // its file system holds the home page, as wsh -c loads it
    O8FS fs = new O8FS(0, 0);
    fs.mount("WEBTOGO", "WEBTOGO", "WEBTOGO");
    fs.createDirectory("/webtogo");
    OraOutputStream out = fs.openOutputStream("/webtogo/index.html");
    out.write(Files.readAllBytes(HOME.toPath()));
    out.close();
    // and a page translated ahead of time, named as JspUtil names the class of /hello.jsp
    out = fs.openOutputStream("/webtogo/hello.class");
    out.write(Files.readAllBytes(TestSupport.compile(tmp.newFolder("pages"), "hello",
        "public class hello extends javax.servlet.http.HttpServlet { public void service("
        + "javax.servlet.http.HttpServletRequest q, javax.servlet.http.HttpServletResponse r)"
        + " throws java.io.IOException { r.getWriter().print(\"Hello\"); r.getWriter().flush(); } }",
        HttpServlet.class).toPath()));
    out.close();
    fs.close();

    // no reserved threads: the container's stop interrupts them, and a thread that has served a
    // request is named WEBTOGO, which the server's security manager keeps anyone from modifying
    QueuedThreadPool pool = new QueuedThreadPool();
    pool.setReservedThreads(0);
    server = new Server(pool);
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    server.addConnector(connector);
    server.setHandler(new WebAppContext(new File(BASE, "src/main/webapp").getPath(), "/"));
    server.start();
    url = "http://127.0.0.1:" + connector.getLocalPort();
  }

  @AfterClass
  public static void stopContainer() throws Exception
  {
    server.stop();
  }

  @Test
  public void servesHomePageAndPing() throws Exception
  {
    HttpURLConnection home = (HttpURLConnection)new URL(url + "/").openConnection();
    assertEquals(200, home.getResponseCode());
    assertEquals(new String(Files.readAllBytes(HOME.toPath()), "ISO-8859-1"), new String(home.getInputStream().readAllBytes(), "ISO-8859-1"));
    HttpURLConnection ping = (HttpURLConnection)new URL(url + "/ping").openConnection();
    assertEquals("OK", ping.getHeaderField("ping-status"));
  }

  /** A .jsp URL goes to the server too, which runs the translated page. */
  @Test
  public void servesJspPage() throws Exception
  {
    HttpURLConnection page = (HttpURLConnection)new URL(url + "/hello.jsp").openConnection();
    assertEquals(200, page.getResponseCode());
    assertEquals("Hello", new String(page.getInputStream().readAllBytes(), "ISO-8859-1"));
  }

  /** A URL that nothing serves gets the server's not-found page with its status. */
  @Test
  public void unknownUrlIsNotFound() throws Exception
  {
    assertEquals(404, ((HttpURLConnection)new URL(url + "/nothere").openConnection())
        .getResponseCode());
  }

  /** The logon reply sets two cookies, the browser id and the logon id, as two headers. */
  @Test
  public void logonSetsBothCookies() throws Exception
  {
    HttpURLConnection logon = (HttpURLConnection)new URL(url + "/userinfo/logon").openConnection();
    logon.setDoOutput(true);
    logon.getOutputStream().write("UserName=ADMINISTRATOR&Password=ADMIN".getBytes());
    List<String> cookies = logon.getHeaderFields().get("Set-Cookie");
    assertEquals(String.valueOf(cookies), 2, cookies.size());
    assertTrue(String.valueOf(cookies), String.valueOf(cookies).contains("WTG-ID="));
  }
}
