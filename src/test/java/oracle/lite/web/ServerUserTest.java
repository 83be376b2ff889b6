package oracle.lite.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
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
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private Connection central;

  @Before
  public void setUp() throws Exception
  {
    JupNLS.initialize();
    // ALL STAFF also has Stock, denied to SCOTT himself, and the path /docs.
    central = Repository.create(tmp.getRoot(), Repository.STAFF);
    Repository.run(central,
        "INSERT INTO APP_ROL_GRP (APP_ID, ROL_ID, GRP_ID) VALUES (302, 401, 202)",
        "INSERT INTO APP_ROL_USR (APP_ID, ROL_ID, USR_ID, PRIVILEGE) VALUES (302, 401, 101, 0)",
        "INSERT INTO VIRTUALPATHS VALUES (501, '/docs', '/srv/docs'), (502, '/old', '/srv/old')",
        "INSERT INTO VP_GRP VALUES (501, 202)");
    JupConfig.IS_CLIENT = false;
    JupConfig.JDBC_URL = Repository.URL;
    JupConfig.JDBC_USER = "WEBTOGO";
    JupConfig.JDBC_PWD = "WEBTOGO";
  }

  @After
  public void tearDown() throws Exception
  {
    JupConfig.closeConnection();
    JupConfig.CONNECTION = null;
    central.close();
  }

  @Test
  public void applicationsAndPathsThroughNestedGroups() throws Exception
  {
    assertNull(UserManager.getUser("SCOTT", "lion"));
    WTGUser user = UserManager.getUser("SCOTT", "tiger");
    Dictionary apps = user.loadApplications();
    assertEquals(Collections.singleton("301"), new HashSet(Collections.list(apps.keys())));
    assertEquals(Arrays.asList("CLERK"), ((JupApplication)apps.get("301")).getRoles());
    Vector vps = user.loadVirtualPaths();
    assertEquals(1, vps.size());
    assertEquals("/docs", ((JupVirtualPath)vps.elementAt(0)).getName());
  }

  private static WTGUser logOn(String name, String password)
  {
    WTGUser user = UserManager.getUser(name, password);
    user.createSession(name);
    return user;
  }

  @Test
  public void suspensionAfterAnotherUsersSuspendAndResumeHolds() throws Exception
  {
    Repository.run(central, "INSERT INTO USERS (ID, NAME, PASSWORD, FULLNAME, PRIVILEGE) VALUES"
                   + " (102, 'OPERATOR', '" + JupEncrypt.encrypt("TIGER") + "', 'Operator', 'CS')");
    JupProfile profile = JupConfig.PROFILE;
    JupConfig.PROFILE = new JupProfile(tmp.newFile("WEBTOGO.ORA").getPath());
    // a server in this JVM, its handlers initialized as JupServer.initialize does
    JupServer.SERVER = new JupServer();
    JupServer.SERVER.anonUser = new AnonymousUser();
    JupServer.SERVER.initializeHandlers(null);
    try
    {
      WTGUser admin = logOn("ADMINISTRATOR", "ADMIN"), operator = logOn("OPERATOR", "TIGER");
      CCServerAccess.suspendWTGSystem(admin);
      CCServerAccess.resumeWTGSystem();
      // logs ADMINISTRATOR off
      CCServerAccess.suspendWTGSystem(operator);
      assertTrue(new CCServerStatus().isSingleUserMode());
    }
    finally
    {
      JupServer.SERVER = null;
      JupConfig.PROFILE = profile;
    }
  }

  /** Migrate, run as README's command runs it: ADAMS's old-form password becomes his logon. */
  @Test
  public void migrateReencryptsOldPasswordsAndKeepsNewOnes() throws Exception
  {
    Repository.run(central, "INSERT INTO USERS (ID, NAME, PASSWORD, FULLNAME, PRIVILEGE)"
        + " VALUES (102, 'ADAMS', 'lion', 'Adams', 'C')");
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
    ResourceFactory f = ResourceFactory.getInstance(central);
    f.createVirtualPath("/a", "/srv/a").save();
    f.createVirtualPath("/b", "/srv/b").save();
    f.commit();
    HashSet names = new HashSet();
    for (Object vp : UserManager.getUser("ADMINISTRATOR", "ADMIN").loadVirtualPaths())
      names.add(((JupVirtualPath)vp).getName());
    assertEquals(new HashSet(Arrays.asList("/a", "/b")), names);
  }
}
