/*
 * Saves resources through a ResourceFactory on a repository seeded with Repository.STAFF and
 * checks the resulting rows through count on the same connection. setUp turns autocommit off, so
 * each test commits through the factory before counting. tearDown drops the static factory and
 * closes the connection.
 */
package oracle.lite.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Hashtable;

import oracle.lite.web.resource.MimeTypes;
import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.resource.Snapshot;
import oracle.lite.web.resource.User;
import oracle.lite.web.util.JupNLS;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Resources saved through ResourceFactory into the central repository and read back. */
public class ResourceFactoryTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private Connection central;
  private ResourceFactory factory;

  @Before
  public void setUp() throws Exception
  {
    JupNLS.initialize();
    central = Repository.create(tmp.getRoot(), Repository.STAFF);
    // without autocommit, as JupACL.getConnection hands it to the factory
    central.setAutoCommit(false);
    factory = ResourceFactory.getInstance(central);
  }

  @After
  public void tearDown() throws Exception
  {
    Repository.dropFactory();
    central.close();
  }

  /**
   * Runs a single-row query and returns its first column as an int.
   */
  private int count(String sql) throws Exception
  {
    ResultSet rs = central.createStatement().executeQuery(sql);
    rs.next();
    return rs.getInt(1);
  }

  @Test
  public void userCreatedWhileAVirtualPathExistsIsSavedAndGrantedIt() throws Exception
  {
    // The path row exists before JANE is created, so saving her is expected to grant it to her.
    Repository.run(central, "INSERT INTO VIRTUALPATHS VALUES (501, '/docs', '/srv/docs')");
    User jane = factory.createUser("JANE");
    jane.setPassword("secret");
    jane.save();
    factory.commit();
    // Expects exactly one VP_USR row linking JANE to path 501.
    assertEquals(1, count("SELECT COUNT(*) FROM USERS U, VP_USR V"
        + " WHERE U.NAME = 'JANE' AND V.USR_ID = U.ID AND V.VP_ID = 501"));
    // a new user joins PUBLIC GROUP, made then, while the path exists too
    assertEquals(1, count("SELECT COUNT(*) FROM USERS U, USR_GRP M, GROUPS G WHERE U.NAME = 'JANE'"
        + " AND M.ENTITY_ID = U.ID AND M.ENTITY_TYPE = 0 AND M.GRP_ID = G.ID AND G.NAME = 'PUBLIC GROUP'"));
  }

  @Test
  public void aDeletedUserIsNotSavedBack() throws Exception
  {
    User jane = factory.createUser("JANE");
    jane.setPassword("secret");
    jane.save();
    // After delete, a second save must throw IllegalStateException. After the commit there is no
    // JANE row, so the delete also removed the first save's row.
    jane.delete();
    try
    {
      jane.save();
      fail("a deleted user saved");
    }
    catch (IllegalStateException expected)
    {
    }
    factory.commit();
    assertEquals(0, count("SELECT COUNT(*) FROM USERS WHERE NAME = 'JANE'"));
  }

  @Test
  public void mimeTypesKeepTheirRowsAfterASave() throws Exception
  {
    // Takes the seeded row count as a baseline. Two puts across two saves must give rows + 2, so
    // the csv row from the first save is still there after the second.
    int rows = count("SELECT COUNT(*) FROM MIMES");
    MimeTypes types = factory.createMimeTypes();
    types.put("csv", "text/csv");
    types.save();
    types.put("tsv", "text/tab-separated-values");
    types.save();
    factory.commit();
    assertEquals(rows + 2, count("SELECT COUNT(*) FROM MIMES"));
  }

  @Test
  public void deletingAnApplicationsStoreKeepsItsUsersValuesOfTheSameName() throws Exception
  {
    // Application 301 gets two COLOR values: its own (USR_ID NULL) and SCOTT's (101). Deleting
    // store 301 must leave SCOTT's row in place.
    Repository.run(central, "INSERT INTO STORE VALUES (601, 301, NULL, 'COLOR', 'red'),"
        + " (602, 301, 101, 'COLOR', 'blue')");
    factory.createStore(301).delete();
    factory.commit();
    assertEquals(1, count("SELECT COUNT(*) FROM STORE WHERE USR_ID = 101"));
  }

  @Test
  public void snapshotVariablesOfUsersAndGroupsReadBack() throws Exception
  {
    Snapshot snap = factory.createSnapshot("ORDERS", "select * from orders where region = :region");
    snap.setOwner("WEBTOGO");
    Hashtable user = new Hashtable(), group = new Hashtable();
    user.put(":region", "west");
    // The user's key is given with a colon and the group's without one. Both read back as
    // "REGION", upper-cased and without the colon.
    group.put("region", "east");
    snap.addUser(factory.createUser("SCOTT"), user);
    snap.addGroup(factory.createGroup("STAFF"), group);
    snap.save();
    factory.commit();
    ResourceFactory f = ResourceFactory.getInstance(central);
    snap = f.createSnapshot("ORDERS");
    assertEquals(Collections.singletonMap("REGION", "west"), snap.getParameters(f.createUser("SCOTT")));
    assertEquals(Collections.singletonMap("REGION", "east"), snap.getParameters(f.createGroup("STAFF")));
  }

  @Test
  public void emptyUserNameGivesError3102WithItsText() throws Exception
  {
    // An empty name is allowed at creation time. It is rejected only when save runs.
    User nameless = factory.createUser("");
    nameless.setPassword("secret");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    try
    {
      nameless.save();
    }
    finally
    {
      System.setOut(stdout);
    }
    // save prints the error with its code and text to stdout instead of throwing.
    assertEquals("WTG-03102: Name cannot be null.", out.toString().trim());
  }
}
