package oracle.lite.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Vector;

import oracle.lite.web.util.JupEncrypt;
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
    // SCOTT is in STAFF, which is in ALL STAFF; ALL STAFF has Orders and Stock and the path /docs,
    // but Stock is denied to SCOTT himself.
    central = Repository.create(tmp.getRoot(),
        "INSERT INTO USERS (ID, NAME, PASSWORD, FULLNAME, PRIVILEGE) VALUES (101, 'SCOTT', '"
        + JupEncrypt.encrypt("TIGER") + "', 'Scott', 'C')",
        "INSERT INTO GROUPS VALUES (201, 'STAFF'), (202, 'ALL STAFF')",
        "INSERT INTO USR_GRP VALUES (101, 0, 201), (201, 1, 202)",
        "INSERT INTO APPLICATIONS (ID, NAME, DIR, VP) VALUES (301, 'Orders', '/orders', '/orders'),"
        + " (302, 'Stock', '/stock', '/stock')",
        "INSERT INTO ROLES VALUES (401, 'CLERK')",
        "INSERT INTO APP_ROL_GRP (APP_ID, ROL_ID, GRP_ID) VALUES (301, 401, 202), (302, 401, 202)",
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
}
