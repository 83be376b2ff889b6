/*
 * Checks server-mode users against a central repository that Repository.create builds in a
 * temporary folder, with JupConfig's static fields pointed at it in setUp and its connection
 * cleared in tearDown. UserManager.getUser is the entry point in every test; the WTGUser it
 * returns loads applications and virtual paths from the grants the test has inserted. The other
 * tests reach the same repository in other ways: an in-JVM server from TestSupport for suspend and
 * resume, the Migrate program in a child JVM, ResourceFactory saves, and an ACL script loaded
 * through Repository.load.
 */
package oracle.lite.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Vector;

import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.util.JupEncrypt;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.util.JupProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Server mode: a user's applications and virtual paths read from the central repository. */
public class ServerUserTest
{
  /**
   * A new folder per test, so each test gets its own repository database.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Connection returned by Repository.create, used only to insert test rows; closed in tearDown.
   */
  private Connection central;

  @Before
  public void setUp() throws Exception
  {
    JupNLS.initialize();
    // ALL STAFF also has Stock, denied to SCOTT himself, and the path /docs.
    central = Repository.create(tmp.getRoot(), Repository.STAFF);
    // Path /old (502) gets no VP_GRP row, so no group grants it; the first test relies on it
    // staying invisible.
    Repository.run(central,
        "INSERT INTO APP_ROL_GRP (APP_ID, ROL_ID, GRP_ID) VALUES (302, 401, 204)",
        "INSERT INTO APP_ROL_USR (APP_ID, ROL_ID, USR_ID, PRIVILEGE) VALUES (302, 401, 101, 0)",
        "INSERT INTO VIRTUALPATHS VALUES (501, '/docs', '/srv/docs'), (502, '/old', '/srv/old')",
        "INSERT INTO VP_GRP VALUES (501, 204)");
    // JupConfig's fields are static and outlive a test, so every setUp points them again at this
    // test's repository.
    JupConfig.IS_CLIENT = false;
    JupConfig.JDBC_URL = Repository.URL;
    JupConfig.JDBC_USER = "WEBTOGO";
    JupConfig.JDBC_PWD = "WEBTOGO";
  }

  @After
  public void tearDown() throws Exception
  {
    // CONNECTION is cleared as well as closed, so no cached connection to this test's temporary
    // repository is left for the next test.
    JupConfig.closeConnection();
    JupConfig.CONNECTION = null;
    central.close();
  }

  @Test
  public void applicationsAndPathsThroughNestedGroups() throws Exception
  {
    // A wrong password gives null, not a user without rights.
    assertNull(UserManager.getUser("SCOTT", "lion"));
    WTGUser user = UserManager.getUser("SCOTT", "tiger");
    // Keys are application ids as strings; 302 is granted through group 204 but the per-user row
    // with PRIVILEGE 0 removes it, leaving only 301.
    Dictionary apps = user.loadApplications();
    assertEquals(Collections.singleton("301"), new HashSet(Collections.list(apps.keys())));
    assertEquals(Arrays.asList("CLERK"), ((JupApplication)apps.get("301")).getRoles());
    // Of /docs and /old only /docs has a group grant, so exactly one path comes back.
    Vector vps = user.loadVirtualPaths();
    assertEquals(1, vps.size());
    assertEquals("/docs", ((JupVirtualPath)vps.elementAt(0)).getName());
  }

  /**
   * Expects valid credentials: getUser returns null on a wrong password and createSession would
   * then throw.
   */
  private static WTGUser logOn(String name, String password)
  {
    WTGUser user = UserManager.getUser(name, password);
    user.createSession(name);
    return user;
  }

  @Test
  public void suspensionAfterAnotherUsersSuspendAndResumeHolds() throws Exception
  {
    // The password is stored in JupEncrypt's form, so getUser matches it against the plain "TIGER"
    // given at logon.
    Repository.run(central, "INSERT INTO USERS (ID, NAME, PASSWORD, FULLNAME, PRIVILEGE) VALUES"
                   + " (103, 'OPERATOR', '" + JupEncrypt.encrypt("TIGER") + "', 'Operator', 'CS')");
    // Runs with an empty profile file and no file system; the returned previous profile is
    // restored in finally.
    JupProfile profile = TestSupport.startServer(tmp.newFile("WEBTOGO.ORA"), null);
    try
    {
      WTGUser admin = logOn("ADMINISTRATOR", "ADMIN"), operator = logOn("OPERATOR", "TIGER");
      CCServerAccess.suspendWTGSystem(admin);
      CCServerAccess.resumeWTGSystem();
      // logs ADMINISTRATOR off
      CCServerAccess.suspendWTGSystem(operator);
      // A second suspension after a resume, by a different user, must still leave single-user mode
      // on.
      assertTrue(new CCServerStatus().isSingleUserMode());
    }
    finally
    {
      // Clears JupServer.SERVER and restores the profile even when an assertion fails, so later
      // tests see no server.
      TestSupport.stopServer(profile);
    }
  }

  /** Migrate, run as README's command runs it: ADAMS's old-form password becomes his logon. */
  @Test
  public void migrateReencryptsOldPasswordsAndKeepsNewOnes() throws Exception
  {
    // ADAMS's password is stored in plain text, unlike SCOTT's, so before migration "lion" does
    // not match it.
    Repository.run(central, "INSERT INTO USERS (ID, NAME, PASSWORD, FULLNAME, PRIVILEGE)"
        + " VALUES (103, 'ADAMS', 'lion', 'Adams', 'C')");
    // A child JVM with this JVM's class path and database directory; waitFor blocks until it ends,
    // and the exit code is not checked, so the two logons below are what detect a failed
    // migration.
    new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Dwebtogo.db.dir=" + tmp.getRoot(), "-Djava.library.path=target/native", "-cp",
        System.getProperty("java.class.path"), "oracle.lite.web.migrate.Migrate", "-migrate",
        "WEBTOGO/WEBTOGO@" + Repository.URL).inheritIO().start().waitFor();
    assertNotNull(UserManager.getUser("ADAMS", "lion"));
    assertNotNull(UserManager.getUser("SCOTT", "tiger"));
  }

  /** A user in no group gets each new path through the VP_USR row that saving it adds. */
  @Test
  public void pathsSavedOneAfterTheOtherAreBothGranted() throws Exception
  {
    // Both paths are saved on the same factory and committed once, so the second save must not
    // replace the grant row of the first.
    ResourceFactory f = ResourceFactory.getInstance(central);
    f.createVirtualPath("/a", "/srv/a").save();
    f.createVirtualPath("/b", "/srv/b").save();
    f.commit();
    HashSet names = new HashSet();
    for (Object vp : UserManager.getUser("ADMINISTRATOR", "ADMIN").loadVirtualPaths())
      names.add(((JupVirtualPath)vp).getName());
    // Set equality ignores order and also proves ADMINISTRATOR sees neither /docs nor /old.
    assertEquals(new HashSet(Arrays.asList("/a", "/b")), names);
  }

  /**
   * Users and groups made as README's JupACL command makes them, whose ids come from USERIDS and
   * GROUPIDS: U3, only in PUBLIC GROUP, gets nothing granted to ADMINS, which only ADMINISTRATOR
   * is in; U2 gets what both his groups are granted.
   */
  @Test
  public void userGetsTheGrantsOfHisOwnGroupsOnly() throws Exception
  {
    // The [GROUP] sections put ADMINISTRATOR alone in ADMINS and U2 in CLERKS; U3 is named in no
    // group section.
    String script = "[USER]\nNAME=U2\nPASSWORD=pw\nFULLNAME=U2\nPRIVILEGE=C\n"
        + "[USER]\nNAME=U3\nPASSWORD=pw\nFULLNAME=U3\nPRIVILEGE=C\n"
        + "[GROUP]\nNAME=ADMINS\nUSER=ADMINISTRATOR\n[GROUP]\nNAME=CLERKS\nUSER=U2\n";
    // For each group, one application, role and ACL named from it: "PUBLIC GROUP" gives path and
    // directory "/PUBLIC_GROUP" and role "RPUBLIC_GROUP", granted to that group only.
    for (String group : new String[] {"ADMINS", "CLERKS", "PUBLIC GROUP"})
    {
      String vp = "/" + group.replace(' ', '_');
      script += "[APPLICATION]\nNAME=" + vp + "\nDIRECTORY=" + vp + "\nVIRTUALPATH=" + vp
          + "\nDEFAULTPAGE=\nCLASSPATH=\nICON=\nDESCRIPTION=\nDBUSER=\nDBPWD=\nCONNECTIONS=0"
          + "\nSHARING=Y\n[ROLE]\nNAME=R" + vp.substring(1) + "\nAPPLICATION=" + vp
          + "\n[ACL]\nAPPLICATION=" + vp + "\nROLE=R" + vp.substring(1) + "\nGROUP=" + group + "\n";
    }
    File acl = tmp.newFile("acl.txt");
    Files.write(acl.toPath(), script.getBytes("ISO-8859-1"));
    Repository.load(acl.getPath());
    // The group id is looked up by name because the loader takes ids from GROUPIDS and they are
    // not known here.
    Repository.run(central, "INSERT INTO VIRTUALPATHS VALUES (503, '/admin', '/srv/admin')",
        "INSERT INTO VP_GRP SELECT 503, ID FROM GROUPS WHERE NAME = 'ADMINS'");

    WTGUser u3 = UserManager.getUser("U3", "pw");
    // Applications are compared by path through paths(), since their ids are not known either.
    assertEquals(Collections.singleton("/PUBLIC_GROUP"), paths(u3.loadApplications()));
    for (Object vp : u3.loadVirtualPaths())
      assertFalse("/admin".equals(((JupVirtualPath)vp).getName()));
    assertEquals(new HashSet(Arrays.asList("/CLERKS", "/PUBLIC_GROUP")),
                 paths(UserManager.getUser("U2", "pw").loadApplications()));
  }

  /**
   * Collects the getPath of every application in the dictionary, ignoring its keys, so callers can
   * compare paths as a set.
   */
  private static HashSet paths(Dictionary apps)
  {
    HashSet paths = new HashSet();
    for (Object app : Collections.list(apps.elements()))
      paths.add(((JupApplication)app).getPath());
    return paths;
  }
}
