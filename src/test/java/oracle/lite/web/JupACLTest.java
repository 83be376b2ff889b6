/*
 * Loads a text resource script through JupACL into a fresh repository and reads it back through
 * ResourceFactory. Further tests check that deleting a user also removes that user's WTG_SITES
 * row, that a mobile profile's DDL reads back, and that a save failing on a missing sequence
 * prints a catalogued message. setUp creates the repository, writes the script and runs JupACL;
 * the factory is built on JupACL's static connection. tearDown closes that connection, clears
 * JupACL.conn and drops the shared factory so the next test starts from nothing.
 */
package oracle.lite.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import oracle.lite.web.resource.ACE;
import oracle.lite.web.resource.Application;
import oracle.lite.web.resource.FactoryResourceElement;
import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.resource.Role;
import oracle.lite.web.resource.User;
import oracle.lite.web.util.JupEncrypt;
import oracle.lite.web.util.JupNLS;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** JupACL loads a resource script into the central repository; the resource classes read it. */
public class JupACLTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private Connection central;
  private ResourceFactory factory;

  /**
   * Each bracketed line opens a section, and the KEY=VALUE lines below it set that section's
   * fields. The trailing "" makes the joined text end with a newline. Later sections name earlier
   * ones: the group's USER is SCOTT, the application's SERVLET is orders.OrderServlet, and the ACL
   * ties /orders, CLERK and STAFF together.
   */
  private static final String SCRIPT = String.join("\n",
      "[USER]", "NAME=SCOTT", "PASSWORD=tiger", "FULLNAME=Scott Tiger", "PRIVILEGE=C",
      "[GROUP]", "NAME=STAFF", "USER=SCOTT",
      "[SERVLET]", "NAME=orders.OrderServlet", "VIRTUALPATH=/list",
      "[APPLICATION]", "NAME=Orders", "DIRECTORY=/orders", "VIRTUALPATH=/orders",
      "DEFAULTPAGE=index.html", "CLASSPATH=/orders/classes", "ICON=orders.gif",
      "DESCRIPTION=Order entry", "DBUSER=WEBTOGO", "DBPWD=WEBTOGO", "CONNECTIONS=4", "SHARING=Y",
      "SERVLET=orders.OrderServlet",
      "[ROLE]", "NAME=CLERK", "APPLICATION=/orders",
      "[ACL]", "APPLICATION=/orders", "ROLE=CLERK", "GROUP=STAFF",
      "[VIRTUALPATH]", "NAME=/docs", "DIRECTORY=/srv/docs", "");

  @Before
  public void setUp() throws Exception
  {
    JupNLS.initialize();
    central = Repository.create(tmp.newFolder("db"));
    File script = tmp.newFile("acl.txt");
    // ISO-8859-1 writes each character of the script as a single byte.
    Files.write(script.toPath(), SCRIPT.getBytes("ISO-8859-1"));
    // The constructor performs the load, and its connection stays reachable through
    // JupACL.getConnection for the factory.
    new JupACL(script.getPath(), "WEBTOGO", "WEBTOGO", Repository.URL);
    factory = ResourceFactory.getInstance(JupACL.getConnection());
  }

  @After
  public void tearDown() throws Exception
  {
    JupACL.getConnection().close();
    // The static field is reset after the close, as Repository.load does, so no closed connection
    // is left behind for the next test.
    JupACL.conn = null;
    Repository.dropFactory();
    central.close();
  }

  /**
   * Collects the name of each element into a set, so the checks ignore order. Every element must
   * be a FactoryResourceElement, or the cast fails.
   */
  private static Set names(Enumeration e)
  {
    Set names = new HashSet();
    while (e.hasMoreElements())
      names.add(((FactoryResourceElement)e.nextElement()).getName());
    return names;
  }

  @Test
  public void scriptReadBack() throws Exception
  {
    User scott = factory.createUser("SCOTT");
    assertEquals("Scott Tiger", scott.getFullName());
    // The script gives the password as "tiger", and it reads back equal to the encryption of
    // "TIGER".
    assertEquals(JupEncrypt.encrypt("TIGER"), scott.getPassword());
    assertEquals(Collections.singleton("SCOTT"), names(factory.createGroup("STAFF").getUsers()));

    Application app = factory.createApplication("/orders");
    assertEquals("Orders", app.getName());
    assertEquals("/orders", app.getDirectory());
    assertEquals(4, app.getMaximumDatabaseConnections());
    assertEquals(Collections.singleton("orders.OrderServlet"), names(app.getServlets()));
    // The [ACL] section yields exactly one ACE: group STAFF with role CLERK.
    Enumeration acl = app.getACL();
    ACE ace = (ACE)acl.nextElement();
    assertFalse(acl.hasMoreElements());
    assertEquals("STAFF", ace.getGroup().getName());
    assertEquals("CLERK", ((Role)ace.getRoles().elementAt(0)).getName());

    assertEquals("/srv/docs", factory.createVirtualPath("/docs").getDirectory());
  }

  @Test
  public void userDeleteRunsTheSitesProcedure() throws Exception
  {
    // The site row takes SCOTT's id through a subquery because the loader gave SCOTT his id.
    // GENERIC_SEQ supplies the site's own id.
    Repository.run(central, "INSERT INTO WTG_SITES (ID, SITE_NAME, USR_ID)"
                   + " SELECT GENERIC_SEQ.NEXTVAL, 'laptop', ID FROM USERS WHERE NAME = 'SCOTT'");
    factory.createUser("SCOTT").delete();
    // The check below reads through central, a different connection from the factory's, so the
    // delete has to be committed first.
    factory.commit();
    ResultSet rs = central.createStatement().executeQuery(
        "SELECT (SELECT COUNT(*) FROM WTG_SITES), (SELECT COUNT(*) FROM USERS WHERE NAME = 'SCOTT') FROM DUAL");
    rs.next();
    // Both counts are zero: the site row is gone along with the user.
    assertEquals(0, rs.getInt(1));
    assertEquals(0, rs.getInt(2));
  }

  @Test
  public void profileIsReadBackWithItsDdl() throws Exception
  {
    factory.createMobileProfile("P", "CREATE TABLE T (A INT)").save();
    factory = ResourceFactory.getInstance(JupACL.getConnection());
    assertEquals("CREATE TABLE T (A INT)", factory.createMobileProfile("P").getDDL());
  }

  @Test
  public void missingParentKeyGivesTheCodesMessage() throws Exception
  {
    Application app = factory.createApplication("/orders");
    // No sequence named NO_SUCH_SEQUENCE exists, so saving the application refers to a missing
    // parent key.
    app.addSequence(factory.createSequence("NO_SUCH_SEQUENCE"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // save must not throw here, because nothing catches an exception. It reports on System.out, so
    // stdout is captured for the call and restored in finally.
    System.setOut(new PrintStream(out, true));
    try
    {
      app.save();
    }
    finally
    {
      System.setOut(stdout);
    }
    // The expected text is error 3100 formatted with resource string 13003, both taken from
    // JupNLS, so the check follows the message catalogues rather than fixed wording.
    assertEquals(JupNLS.ERRORS.getError(3100, JupNLS.RESOURCES.getString(13003)), out.toString().trim());
  }
}
