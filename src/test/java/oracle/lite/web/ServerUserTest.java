package oracle.lite.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Vector;

import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.util.JupNLS;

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
