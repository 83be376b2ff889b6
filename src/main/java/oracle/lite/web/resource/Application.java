/*
 * Represents one web application, found by its virtual path. The constructor reads the
 * APPLICATIONS row and the servlets, snapshots, sequences, ACL entries with their roles, mobile
 * profiles and stores linked to it, or reserves a new id when no row exists. The instance
 * registers itself as observer on children it loads or receives through the add methods and
 * several setters. A child that reports deletion is taken out of its collection and queued in
 * removelist, and a non-deleted Snapshot or ACE notification re-puts it under its current name.
 * The package-private save turns that queue into DELETE statements, saves each remaining child,
 * upserts its link rows and commits only when autocommit is set.
 */
package oracle.lite.web.resource;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import oracle.lite.web.JupACL;
import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.ifs.OraOutputStream;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.xml.resource.CG_Ace;
import oracle.lite.web.xml.resource.CG_Acl;
import oracle.lite.web.xml.resource.CG_App_db;
import oracle.lite.web.xml.resource.CG_App_info;
import oracle.lite.web.xml.resource.CG_Application;
import oracle.lite.web.xml.resource.CG_Classpath;
import oracle.lite.web.xml.resource.CG_Dbpwd;
import oracle.lite.web.xml.resource.CG_Dbuser;
import oracle.lite.web.xml.resource.CG_Ddl;
import oracle.lite.web.xml.resource.CG_Defaultpage;
import oracle.lite.web.xml.resource.CG_Description;
import oracle.lite.web.xml.resource.CG_Directory;
import oracle.lite.web.xml.resource.CG_Icon;
import oracle.lite.web.xml.resource.CG_Registry;
import oracle.lite.web.xml.resource.CG_Role;
import oracle.lite.web.xml.resource.CG_Sequence;
import oracle.lite.web.xml.resource.CG_Servlet;
import oracle.lite.web.xml.resource.CG_Snapshot;
import oracle.lite.web.xml.resource.CG_Virtualpath;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

/**
 * The collection methods are synchronized on the instance; update is not, but the add and remove
 * methods it calls take the same lock, so child callbacks serialize with callers.
 */
public class Application extends FactoryResourceElement
        implements ACLEnumerator, Observer {

  // figure out how to not save  in case the update message is due to a 
  // deletion
  
  private Connection con;
  private String name;
  private String misc;
  private String dir;
  private String vp;
  private String page;
  private String classpath;
  private String dbuser;
  private String dbpwd;
  private String icon;
  private int id;
  private int maxCon;
  /**
   * Millisecond stamp set at load and renewed by updateCurrentState; it differs from initStateId
   * once the application has been marked as changed.
   */
  private long stateId;
  /**
   * Load-time stamp; hasValidState reports false as soon as stateId no longer equals it.
   */
  private long initStateId;
  private Vector roles; // Role
  private Hashtable acl; // ACE
  /**
   * Keys are runtime class names and values are tables keyed by element name; registerRemoval
   * fills it, save reads it, and it stays null until the first removal.
   */
  private Hashtable removelist; // a hashtable of hashtables
  private Hashtable servlets; // Servlet
  private Hashtable snapshots; // Snapshot
  private Hashtable sequences; // Sequence
  private Hashtable mobileProfiles; // MobileProfile
  private Hashtable usrStores; // Store
  private Hashtable stores; // Store
  private boolean sharecon; // default is true, for best results set connection sharing
  private boolean ssl;
  private boolean autocommit; // if the autocommit mod in factory is false, // this is always false
  /**
   * Loaded from STATE value S; save writes S or R from it, while suspend and resume change only
   * memory.
   */
  private boolean isSuspended;
  private ResourceFactory factory;
  /**
   * Group whose ACE setIsPublicApp(true) adds to the ACL.
   */
  private Group publicGroup = null;
  private boolean isPublicApp = false;
  /**
   * Read by the next save of an existing row: when true, that save removes the current servlets,
   * snapshots and profiles, then deletes snapshots linked to no application; it is cleared at the
   * end of a successful save.
   */
  private boolean overwriteApp = false;

  /**
   * Delegates with no preloaded servlets or snapshots, so everything else comes from initialize.
   */
  Application (ResourceFactory fact, String VirtualPath) {
    this(fact, VirtualPath, null, null);
  }

  Application (ResourceFactory fact, String VirtualPath, Vector Servlets) {
    this(fact, VirtualPath, Servlets, null);
  }

  /**
   * Sets in-memory defaults, turns the given vectors into name-keyed tables observed by this
   * instance, then calls initialize, which reads the database through the factory connection. When
   * a row exists for VirtualPath, linked servlets and snapshots from the database go into the same
   * tables, so a database entry replaces a passed-in entry with the same name.
   */
  Application (ResourceFactory fact, String VirtualPath, Vector Servlets,
               Vector Snapshots) {

    vp = VirtualPath;

    misc = null;
    dir = null;
    page = null;
    classpath = null;
    dbuser = null;
    dbpwd = null;
    icon = null;
    id = 0;
    maxCon = 0;
    roles = null;
    mobileProfiles = null;

    // default connection settings
    sharecon = true;
    // These defaults hold for a new application; initialize overwrites sharecon and ssl from the
    // row when one exists, but leaves autocommit as set here.
    ssl = false;
    autocommit = false;

    factory = fact;
    name = null;

    if (Servlets != null) {
      servlets = loadTable(Servlets);
    }

    if (Snapshots != null) {
      snapshots = loadTable(Snapshots);
    }

    // Must run last: it reads vp and factory and fills tables the lines above may already have
    // created.
    initialize();
  }

  /**
   * Stores the ACE under its name, replacing any earlier entry with that name, and observes it.
   * Each role of the ACE not yet in roles (compared with equals) is observed and appended, so
   * roles gathers the union across entries; for example, adding an ACE with roles A and B while
   * roles holds B appends only A.
   */
  public synchronized void addACE (ACE ace) {
    if (acl == null) {
      acl = new Hashtable();
    }

    if (acl.containsKey(ace.getName())) {
      acl.remove(ace.getName());
    }
    		ace.addObserver(this);
    		acl.put(ace.getName(), ace);
    		if (roles == null) {
      		roles = new Vector();
    		}
    		Enumeration enumeration = ace.getRoles().elements();
    		while (enumeration.hasMoreElements()) {
      		Role rol = (Role)enumeration.nextElement();
      		if (!roles.contains(rol)) {
      			rol.addObserver(this);
        		roles.addElement(rol);
      		}
    		}	
	}

  /**
   * Same replace-by-name rule as addACE; the replaced profile is dropped from the table without
   * being queued in removelist.
   */
  public synchronized void addProfile (MobileProfile newProfile) {
    if (mobileProfiles == null) {
      mobileProfiles = new Hashtable();
    }

    if (mobileProfiles.containsKey(newProfile.getName())) {
      mobileProfiles.remove(newProfile.getName());
    }
    newProfile.addObserver(this);
    mobileProfiles.put(newProfile.getName(), newProfile);
  }

  /**
   * Replaces any sequence of the same name and observes the new one; nothing is queued for
   * removal.
   */
  public synchronized void addSequence (Sequence seq) {
    if (sequences == null) {
      sequences = new Hashtable();
    }

    if (sequences.containsKey(seq.getName())) {
      sequences.remove(seq.getName());
    }
    seq.addObserver(this);
    sequences.put(seq.getName(), seq);
  }

  /**
   * Replaces any servlet of the same name and observes the new one; nothing is queued for removal.
   */
  public synchronized void addServlet (Servlet serv) {
    if (servlets == null) {
      servlets = new Hashtable();
    }

    if (servlets.containsKey(serv.getName())) {
      servlets.remove(serv.getName());
    }
    serv.addObserver(this);
    servlets.put(serv.getName(), serv);
  }

  /**
   * Same replace-by-name rule for snapshots, using the name read once into tempName.
   */
  public synchronized void addSnapshot (Snapshot snap) {
    if (snapshots == null) {
      snapshots = new Hashtable();
    }

    String tempName = snap.getName();
    if (snapshots.containsKey(tempName)) {
      snapshots.remove(tempName);
    }
    snap.addObserver(this);
    snapshots.put(tempName, snap);
  }

  /**
   * stores is created here when it does not exist yet. A store with the same name is replaced, and
   * the new one is moved to this application's id.
   */
  public synchronized void addStore (Store newStore) {
    if (stores == null) {
      stores = new Hashtable();
    }
    stores.remove(newStore.getName());
    // Aligning the app id before storing ties the store to this application; for a new application
    // that id is the one reserved in initialize.
    if (newStore.getAppId() != id) {
      newStore.setAppId(id);
    }
    newStore.addObserver(this);
    stores.put(newStore.getName(), newStore);
  }

  /**
   * Keeps one store per user, keyed by the user name rather than by the store's own name. The
   * earlier store for that user is removed only when the table already existed, and it is neither
   * unobserved nor queued for removal.
   */
  public synchronized void addUserStore (String username, Store newStore) {
    if (usrStores == null) {
      usrStores = new Hashtable();
    } else usrStores.remove(username);
    // check for consistency
    if (newStore.getAppId() != id) {
      newStore.setAppId(id);
    }
    newStore.addObserver(this);
    usrStores.put(username, newStore);
  }

  /**
   * Appends str as a quoted SQL literal with embedded single quotes doubled, or the bare keyword
   * NULL when str is null, and returns buf so calls chain. Example: it's becomes 'it''s'.
   */
  private StringBuffer append (StringBuffer buf, String str) {
    if (str != null) {
      buf.append("\'").append(escape(str)).append("\'");
    } else {
      buf.append("NULL");
    }
    return buf;
  }

  // doubles single quotes so the value can be placed inside a SQL string literal
  private static String escape (String str) {
    // String.valueOf turns null into the text null, so a null value becomes that word rather
    // than SQL NULL.
    return String.valueOf(str).replace("\'", "\'\'");
  }

  // quoted SQL literal, or NULL when str is null
  private String literal (String str) {
    // Builds the same literal in a fresh buffer for SQL assembled by string concatenation.
    return append(new StringBuffer(), str).toString();
  }

  /**
   * Walks the elements and stops at the first one whose hasValidState is false. retval starts
   * false, so an empty enumeration yields false; a non-empty one yields true only when every
   * element is valid.
   */
  private boolean checkDependency (Enumeration e) {
    boolean retval = false;
    while (e.hasMoreElements()) {
      FactoryResourceElement fre = (FactoryResourceElement)e.nextElement();
      retval = fre.hasValidState();
      if (!retval) {
        break;
      }
    }
    return retval;
  }

  /**
   * Hands the deletion to the factory; the SQL itself is in the package-private
   * delete(ResourceElement).
   */
  public void delete() throws ResourceException, IllegalStateException {
    factory.delete(this);
  }

  /**
   * Removes the application and the rows linked to it with one Statement. Link and child tables
   * are cleared before APPLICATIONS, then the roles held in memory are passed to factory.dispose.
   * A SQLException rolls back through the factory and is rethrown as ResourceException; any other
   * Throwable is wrapped without rollback.
   */
  synchronized void delete (ResourceElement elem)
          throws ResourceException {


    Statement stmt = null;
    int userId = 0;
    try {
      // With no connection or an id of 0 the method does nothing, not even a commit.
      if (con != null && id != 0) {

        stmt = con.createStatement();
        stmt.execute("DELETE FROM STORE WHERE APP_ID = " + id);
        stmt.execute("DELETE FROM SEQ_APP WHERE APP_ID = " + id);
        stmt.execute("DELETE FROM SNP_APP WHERE APP_ID = " + id);
        // Deletes servlets linked to this application and to no other; a servlet shared with
        // application 43 stays when deleting 42, one linked only to 42 goes. It must run before
        // the SRV_APP delete below, because both subqueries read SRV_APP and would find no links
        // afterwards.
        stmt.execute("DELETE FROM SERVLETS WHERE ID IN " +
                     "(SELECT SRV_ID FROM SRV_APP WHERE APP_ID = " + id + ") " +
                     "AND ID NOT IN " +
                     "(SELECT SRV_ID FROM SRV_APP WHERE APP_ID != " + id +
                     ")");
        stmt.execute("DELETE FROM SRV_APP WHERE APP_ID = " + id);
        stmt.execute("DELETE FROM FLD_APP WHERE APP_ID = " + id);
        stmt.execute("DELETE FROM APP_ROL_USR WHERE APP_ID = " + id);
        stmt.execute("DELETE FROM APP_ROL_GRP WHERE APP_ID = " + id);
        stmt.execute("DELETE FROM APP_ROL WHERE APP_ID = " + id);
        // Profiles are found through USR_PRF_APP, so this must come before that table's rows for
        // the application are removed.
        stmt.execute("DELETE FROM PROFILE  WHERE ID in  " +
                     "(SELECT PRF_ID FROM USR_PRF_APP  WHERE APP_ID = " +
                     id + ")");
        stmt.execute("DELETE FROM USR_PRF_APP WHERE APP_ID = " + id);

        // The application row goes last, after the rows above that refer to its id.
        stmt.execute("DELETE FROM APPLICATIONS WHERE ID = " + id);
        stmt.close();
        stmt = null;
        // Disposal happens only after the SQL succeeded; an exception before this point leaves the
        // role objects untouched.
        if (roles != null) {
          Enumeration rols = roles.elements();
          while (rols.hasMoreElements()) {
            Role r = (Role)rols.nextElement();
            factory.dispose(r);
          }
        }
        // Without autocommit nothing is committed here and the factory's caller must commit.
        if (autocommit) {
          factory.commit();
        }
      }
    } catch (SQLException sqlError) {
      // Rolls back the batch of deletes, then reports the driver message.
      factory.rollback();
      throw new ResourceException(sqlError.getMessage());

    } catch (Throwable t) {
      // Non-SQL failures are wrapped but not rolled back.
      throw new ResourceException(t);
    } finally {
      // Closes the statement only when an exception left it open; the normal path already closed
      // it and set it to null.
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException _ex) {
      }
    }
  }

  // called to delete the unattached snapshot when previous snapshots are overwritten
  private void deleteUnattachedSnapshots() throws SQLException {
    Statement stmt = null;
    String sql = null;
    /*
     * the sql below, deletes all snapshots that are not attached to any application.
     */
    stmt = con.createStatement();
    // The NOT IN subquery spans all applications, so this also removes snapshots left unlinked by
    // other applications.
    sql = "DELETE FROM SNAPSHOTS WHERE ID NOT IN (SELECT SNP_ID FROM SNP_APP )";
    stmt.executeUpdate(sql);
    stmt.close();
  }

  /**
   * On garbage collection the instance hands itself to factory.dispose.
   */
  public void finalize() {
    factory.dispose(this);
  }

  /**
   * Returns a live enumeration over the ACL, or an empty one when no ACL exists, so callers need
   * no null check.
   */
  public synchronized Enumeration getACL() {
    if (acl != null) {
      return acl.elements();
    }

    return new Vector().elements();
  }

  /**
   * Unlike getACL this may return null, and it returns the table itself.
   */
  public synchronized Hashtable getACLTable() {
    return acl;
  }

  boolean getAutoCommit() {
    return autocommit;
  }

  public String getClasspath() {
    return classpath;
  }

  public long getCurrentStateId() {
    return stateId;
  }

  public synchronized String getDatabasePassword() {
    return dbpwd;
  }

  public synchronized String getDatabaseUserName() {
    return dbuser;
  }

  public synchronized String getDirectory() {
    return dir;
  }

  /**
   * Resolves the icon path against dir, reads it through the file system from JupACL, and falls
   * back to /images/defaultIcon.gif when nothing was read. Returns null when the file system is
   * unavailable or an IOException occurs. A null icon is first replaced with the default path and
   * kept in the field, so a later save stores that path.
   */
  public synchronized byte[] getIcon() {
    byte[] actualIcon = null;
    if (icon == null) {
      icon = "/images/defaultIcon.gif";
    }

    try {
      OraFileSystem drive = JupACL.getFileSystem();
      if (drive != null) {
        OraInputStream in = null;
        String tempdir = dir;
        // Backslashes are normalized for the slash checks; every branch except the second
        // concatenates the original dir.
        tempdir = tempdir.replace('\\', '/');
        // Joins with a single separator. Examples: /apps/demo/ with logo.gif gives
        // /apps/demo/logo.gif; /apps/demo/ with /logo.gif drops one slash in the next branch;
        // /apps/demo with logo.gif gets a slash inserted by the last branch.
        if ((tempdir.endsWith("/") && !icon.startsWith("/")) || 
            (!tempdir.endsWith("/") && icon.startsWith("/"))) {
          tempdir = dir + icon;
        } else if (tempdir.endsWith("/") && icon.startsWith("/")) {
          tempdir =
tempdir.substring(0, tempdir.length() - 1) + icon;
        } else if (!tempdir.endsWith("/") && 
                icon.startsWith("/")) {
          tempdir = dir + icon;
        } else {
          tempdir = dir + "/" + icon;
        }

        // A failure to open is swallowed so the default icon below is tried instead.
        try {
          in = drive.openInputStream(tempdir);
        } catch (Exception ex) {
        }

        if (in != null) {
          actualIcon = in.toByteArray();
          in.close();
        }

        // Reached when nothing was read from the configured path; if the default image cannot be
        // opened either, the IOException path returns null.
        if (actualIcon == null) {
          OraInputStream oin = 
              drive.openInputStream("/images/defaultIcon.gif");

          actualIcon = oin.toByteArray();
          oin.close();
        }
      }
    } catch (java.io.IOException io) {
      // Errors are printed to standard output rather than thrown.
      System.out.println(io.getMessage());
      return null;
    }

    return actualIcon;
  }

  /**
   * Same lazy default as getIcon: reading the path also stores the default, so a null icon column
   * becomes the default path after the next save.
   */
  public synchronized String getIconPath() {
    if (icon == null) {
      icon = "/images/defaultIcon.gif";
    }
    return icon;
  }

  public int getId() {
    return id;
  }

  public int getMaximumDatabaseConnections() {
    return maxCon;
  }

  public synchronized String getMisc() {
    return misc;
  }

  public synchronized String getName() {
    return name;
  }

  public synchronized Enumeration getProfiles() {
    if (mobileProfiles != null) {
      return mobileProfiles.elements();
    }
    return new Vector().elements();
  }

  public synchronized Enumeration getRoles() {
    if (roles != null) {
      return roles.elements();
    }
    return new Vector().elements();
  }

  public synchronized Enumeration getSequences() {
    if (sequences != null) {
      return sequences.elements();
    }
    return new Vector().elements();
  }

  public synchronized Enumeration getServlets() {
    if (servlets != null) {
      return servlets.elements();
    }
    return new Vector().elements();
  }

  public synchronized Enumeration getSnapshots() {
    if (snapshots != null) {
      return snapshots.elements();
    }
    return new Vector().elements();
  }

  /**
   * Unlike the other collection readers, this returns null rather than an empty enumeration when
   * no application store table exists.
   */
  public synchronized Enumeration getStores() {
    Enumeration ret = null;
    if (stores != null) {
      ret = stores.elements();
    }
    return ret;
  }

  /**
   * May return null; the table itself is returned.
   */
  public synchronized Hashtable getUserStores() {
    return usrStores;
  }

  public synchronized String getVirtualPath() {
    return vp;
  }

  /**
   * True only when stateId still equals the load-time stamp and each non-null child collection
   * passes checkDependency; evaluation stops at the first failure. Because checkDependency returns
   * false for an empty enumeration, a collection that exists but is empty makes the result false.
   * Example: after updateCurrentState moves stateId from 1000 to 1500, the method returns false
   * without consulting any child.
   */
  public boolean hasValidState() {
    boolean retval = true;

    if (initStateId == stateId) {
      retval = true;
    } else {
      retval = false;
    }

    if (snapshots != null) {
      if (retval) {
        retval = checkDependency(snapshots.elements());
      }
    }

    if (servlets != null) {
      if (retval) {
        retval = checkDependency(servlets.elements());
      }
    }

    if (sequences != null) {
      if (retval) {
        retval = checkDependency(sequences.elements());
      }
    }

    if (mobileProfiles != null) {
      if (retval) {
        retval = checkDependency(mobileProfiles.elements());
      }
    }

    if (acl != null) {
      if (retval) {
        retval = checkDependency(acl.elements());
      }
    }

    if (usrStores != null) {
      if (retval) {
        retval = checkDependency(usrStores.elements());
      }
    }

    if (stores != null) {
      if (retval) {
        // getStores cannot return null here because stores was just checked.
        retval = checkDependency(getStores());
      }
    }

    return retval;
  }

  /**
   * Stamps both state ids with the current time, then loads the application by virtual path. With
   * no matching row only a fresh id is drawn from the APPIDS sequence and no row is written; save
   * later finds zero rows to update and inserts. With a row, the columns and linked children are
   * read, creating child objects through the factory and observing them.
   */
  private void initialize() {
    Statement stmt = null;
    // Starts with no queued removals so the load itself does not count as a change.
    removelist = null;

    GregorianCalendar gc = new GregorianCalendar();
    // Both stamps get the same value, so the application's own part of hasValidState starts true.
    initStateId = gc.getTime().getTime();
    stateId = initStateId;

    try {
      con = factory.getConnection();
      ResultSet rs;
      stmt = con.createStatement();

      // The virtual path is escaped into a quoted literal; a vp of it's matches VP='it''s'.
      rs =
stmt.executeQuery("SELECT id, dir, name, page, classpath, icon, misc, dbuser, dbpwd,"
                        + "max_con, share_con, ssl, state FROM APPLICATIONS "
                                  + "WHERE VP=\'" + escape(vp) + "\'");

      if (!rs.next()) {
        rs.close();
        // Reserves an id without inserting; until save runs, the id exists only in memory.
        rs = stmt.executeQuery("SELECT APPIDS.NEXTVAL FROM DUAL");
        rs.next();
        id = rs.getInt(1);
        rs.close();
      } else {
        id = rs.getInt(1);

        dir = rs.getString(2);
        name = rs.getString(3);
        page = rs.getString(4);
        classpath = rs.getString(5);
        icon = rs.getString(6);
        misc = rs.getString(7);
        this.dbuser = rs.getString(8);
        this.dbpwd = rs.getString(9);

        this.maxCon = rs.getInt(10);
        // Only an exact Y enables sharing or SSL; N, NULL or any other value disables it,
        // overriding the constructor defaults.
        sharecon = "Y".equals(rs.getString(11));
        ssl = "Y".equals(rs.getString(12));
        // Only S marks the application suspended; save writes S or R back.
        isSuspended = "S".equals(rs.getString(13));

        rs.close();
        rs = stmt.executeQuery("SELECT NAME FROM SEQUENCES, SEQ_APP WHERE " +
                               "SEQUENCES.ID = SEQ_APP.SEQ_ID AND " +
                               " SEQ_APP.APP_ID = " + id);
        // Tables are created only when at least one row exists, so an application without links
        // keeps null tables unless the constructor made them.
        if (rs.next()) {
          if (sequences == null) {
            sequences = new Hashtable();
          }
          do {
            Sequence seq = factory.createSequence(rs.getString(1));
            seq.addObserver(this);
            sequences.put(seq.getName(), seq);
          } while (rs.next());
        }

        rs.close();
        rs = stmt.executeQuery("SELECT NAME FROM SERVLETS, SRV_APP WHERE " +
                               "SERVLETS.ID = SRV_APP.SRV_ID AND " +
                               " SRV_APP.APP_ID = " + id);
        if (rs.next()) {
          if (servlets == null) {
            servlets = new Hashtable();
          }
          do {
            Servlet servlet = factory.createServlet(rs.getString(1));
            servlet.addObserver(this);
            servlets.put(servlet.getName(), servlet);
          } while (rs.next());
        }

        rs.close();
        // Snapshots are keyed by the name column directly, whereas sequences and servlets are
        // keyed by getName of the created object.
        rs = stmt.executeQuery("select snapshots.name from snapshots, snp_app where snapshots.id = snp_app.snp_id " +
                               "and snp_App.app_id =" + id);
        if (rs.next()) {
          if (snapshots == null) {
            snapshots = new Hashtable();
          }
          do {
            String snapname = rs.getString(1);
            Snapshot snapshot = factory.createSnapshot(snapname);
            snapshot.addObserver(this);
            snapshots.put(snapname, snapshot);
          } while (rs.next());
        }

        rs.close();
        // DISTINCT covers name and credentials, so one group with different DBUSER or DBPWD across
        // roles yields several rows; their ACEs share a key and the last row read wins.
        rs = stmt.executeQuery("SELECT DISTINCT GROUPS.NAME, APP_ROL_GRP.DBUSER, APP_ROL_GRP.DBPWD FROM GROUPS, APP_ROL_GRP WHERE " +
                               "GROUPS.ID = APP_ROL_GRP.GRP_ID AND " +
                               "APP_ROL_GRP.APP_ID=" + id);
        if (rs.next()) {
          if (acl == null) {
            acl = new Hashtable();
          }
          do {
            String gName = rs.getString(1);
            String dbuser = rs.getString(2);
            String dbpwd = rs.getString(3);
            Group group = factory.createGroup(gName);
            ACE ace = factory.createACE(group);
            ace.setDatabaseUser(dbuser);
            ace.setDatabasePassword(dbpwd);
            ace.addObserver(this);
            acl.put(ace.getName(), ace);
          } while (rs.next());
        }

        rs.close();
        // User entries go into the same table as group entries, so an entry with an equal getName
        // key replaces the earlier one.
        rs = stmt.executeQuery("SELECT DISTINCT USERS.NAME, APP_ROL_USR.PRIVILEGE, APP_ROL_USR.DBUSER, APP_ROL_USR.DBPWD FROM USERS, APP_ROL_USR WHERE " +
                               "USERS.ID = APP_ROL_USR.USR_ID AND " +
                               "APP_ROL_USR.APP_ID=" + id);

        if (rs.next()) {
          if (acl == null) {
            acl = new Hashtable();
          }
          do {
            String uName = rs.getString(1);
            int priv = rs.getInt(2);
            String dbuser = rs.getString(3);
            String dbpwd = rs.getString(4);

            // PRIVILEGE 1 means privileged; 0, NULL (which getInt reads as 0) or any other number
            // means not.
            boolean privilege = false;
            if (priv == 1) {
              privilege = true;
            }
            User user = factory.createUser(uName);
            ACE ace = factory.createACE(user, privilege);
            ace.setDatabaseUser(dbuser);
            ace.setDatabasePassword(dbpwd);
            ace.addObserver(this);
            acl.put(ace.getName(), ace);
          } while (rs.next());
        }

        rs.close();

        // Second pass: roles are loaded per entry once all ACEs exist, scoped by the entry's group
        // or user id and this application. The same Statement is reused, which is why each result
        // set is closed before the next query.
        if (acl != null) {

          Enumeration aclEntries = acl.elements();
          while (aclEntries.hasMoreElements()) {
            ACE ace = (ACE)aclEntries.nextElement();
            Vector aclRoles = new Vector();
            if (ace.isGroupBased()) {
              Group gr = ace.getGroup();
              int gid = gr.getId();
              // Roles found are observed and replace the ACE's role list through setRoles.
              rs = stmt.executeQuery("SELECT DISTINCT ROLES.NAME FROM ROLES, APP_ROL_GRP WHERE ROLES.ID =  APP_ROL_GRP.ROL_ID AND APP_ROL_GRP.GRP_ID = " +
                                     gid + " AND APP_ROL_GRP.APP_ID = " + id);
              while (rs.next()) {
                Role rol = factory.createRole(rs.getString(1));
                rol.addObserver(this);
                aclRoles.addElement(rol);
              }

              rs.close();
              ace.setRoles(aclRoles);

            }
            else {
              User usr = ace.getUser();
              int uid = usr.getId();
              rs = stmt.executeQuery("SELECT DISTINCT ROLES.NAME FROM ROLES, APP_ROL_USR WHERE ROLES.ID =  APP_ROL_USR.ROL_ID AND APP_ROL_USR.USR_ID = " +
                                     uid + " AND APP_ROL_USR.APP_ID = " + id);
              while (rs.next()) {
                Role rol = factory.createRole(rs.getString(1));
                rol.addObserver(this);
                aclRoles.addElement(rol);
              }

              rs.close();
              ace.setRoles(aclRoles);

            }
          }
        }

        // Profiles bound to a user are keyed by getName; profiles with no user, loaded next, are
        // keyed by the upper-cased profile name.
        rs = stmt.executeQuery("SELECT PROFILE.NAME, USERS.NAME, PROFILE.DDL FROM PROFILE, USERS, USR_PRF_APP WHERE " +
                               "USR_PRF_APP.USR_ID = USERS.ID AND " +
                               "USR_PRF_APP.PRF_ID = PROFILE.ID AND " +
                               "USR_PRF_APP.APP_ID = " + id);
        if (rs.next()) {
          if (mobileProfiles == null) {
            mobileProfiles = new Hashtable();
          }
          do {
            String mpfName = rs.getString(1);
            String uName = rs.getString(2);
            String ddl = rs.getString(3);
            MobileProfile mp =
factory.createMobileProfile(mpfName, factory.createUser(uName), ddl);
            mp.addObserver(this);
            mobileProfiles.put(mp.getName(), mp);
          } while (rs.next());
        }

        rs.close();
        rs = stmt.executeQuery("SELECT PROFILE.NAME, PROFILE.DDL FROM PROFILE, USR_PRF_APP WHERE " +
                               "USR_PRF_APP.PRF_ID = PROFILE.ID AND " +
                               "USR_PRF_APP.APP_ID = " + id +
                               " AND USR_PRF_APP.USR_ID IS NULL");
        if (rs.next()) {
          if (mobileProfiles == null) {
            mobileProfiles = new Hashtable();
          }
          do {
            String mpfName = rs.getString(1);
            String ddl = rs.getString(2);
            MobileProfile mp = factory.createMobileProfile(mpfName, ddl);
            mp.addObserver(this);
            // This upper-cased key differs from the getName key used above and in addProfile;
            // changing either affects which entries replace each other.
            mobileProfiles.put(mpfName.toUpperCase(), mp);
          } while (rs.next());
        }

        rs.close();
        // Application-level roles from APP_ROL are appended without the duplicate check that
        // addACE applies.
        rs = stmt.executeQuery("SELECT NAME FROM ROLES, APP_ROL WHERE " +
                               "ROLES.ID = APP_ROL.ROL_ID AND " +
                               "APP_ROL.APP_ID = " + id);
        if (rs.next()) {
          if (roles == null) {
            roles = new Vector();
          }
          do {
            Role rol = factory.createRole(rs.getString(1));
            rol.addObserver(this);
            roles.addElement(rol);
          } while (rs.next());
        }
        rs.close();

        // After loading an existing row, stores holds one application store, created even when the
        // query returns no rows and filled with its name/value pairs.
        rs = stmt.executeQuery("SELECT NAME, VALUE FROM STORE WHERE USR_ID IS NULL AND APP_ID = " + id);
        if (stores == null) {
          stores = new Hashtable();
        }

        Store store = factory.createStore(id);
        while (rs.next()) {
          String stName = rs.getString(1);
          String stVal = rs.getString(2);
          store.put(stName, stVal);
        }
        store.addObserver(this);
        stores.put(store.getName(), store);
        rs.close();
        stmt.close();

        // User stores are built across rows: the first row for a user creates the store and later
        // rows add pairs to it. java.util.Observable ignores an observer already registered, so
        // repeating addObserver per row has no extra effect.
        stmt = con.createStatement();
        rs = stmt.executeQuery("select users.name, store.name, store.value from users, store where " +
                               "users.id=store.usr_id and store.app_id=" + id +
                               " ORDER BY USERS.NAME");
        if (rs.next()) {
          if (usrStores == null) {
            usrStores = new Hashtable();
          }
          do {
            String user = rs.getString(1);
            Store st = (Store)usrStores.get(user);
            if (st == null) {
              // User stores are created from the virtual path and user name, whereas the
              // application store above was created from the id.
              st = factory.createStore(vp, user);
            }

            String pairName = rs.getString(2);
            String pairVal = rs.getString(3);

            st.put(pairName, pairVal);
            st.addObserver(this);
            usrStores.put(user, st);

          } while (rs.next());
        }

        rs.close();
        stmt.close();
        stmt = null;
      }
    } catch (SQLException sqlError) {
      // Only SQLException is handled here; runtime errors from the factory propagate out of the
      // constructor unchanged.
      factory.rollback();
      throw new ResourceException(sqlError);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException _ex) {
      }
    }
  }

  public boolean isConnectionShared () {
    return sharecon;
  }

  /**
   * Returns the flag set by setIsPublicApp; the result depends on the field alone.
   */
  public boolean isPublicApp (boolean publicapp) {
    return isPublicApp;
  }

  public boolean isSuspended () {
    return isSuspended;
  }

  /**
   * Builds a name-keyed table from the vector and observes each element; a later element with the
   * same name replaces an earlier one. An empty vector gives an empty, non-null table, which
   * hasValidState then treats as invalid.
   */
  private Hashtable loadTable (Vector vect) {
    Hashtable ret = new Hashtable();
    Enumeration e = vect.elements();
    while (e.hasMoreElements()) {
      FactoryResourceElement res = (FactoryResourceElement)e.nextElement();
      res.addObserver(this);
      ret.put(res.getName(), res);
    }
    return ret;
  }

  /**
   * Queues an element for the next save. Entries are grouped by runtime class name, such as
   * oracle.lite.web.resource.Servlet, and within that by element name, so queuing the same name
   * twice keeps one entry. The observer link is cut first so the element's later notifications no
   * longer reach this instance.
   */
  private void registerRemoval (FactoryResourceElement toberemoved) {

    // each element is a hashtable such that the key is the class name and
    // the value is a hashtable of the removed factory resource elements
    // keyed by name

    if (removelist == null) {
      removelist = new Hashtable();
    }

    Hashtable dead =
(Hashtable)removelist.get(toberemoved.getClass().getName());
    if (dead == null) {
      dead = new Hashtable();
    }
    toberemoved.deleteObserver(this);
    dead.put(toberemoved.getName(), toberemoved);
    removelist.put(toberemoved.getClass().getName(), dead);
    update(this, toberemoved);
  }

  /**
   * No-op when the application has no ACL; otherwise the entry leaves the table and is queued for
   * the link deletes in save.
   */
  public synchronized void removeACE (ACE ace) {
    if (acl != null) {
      acl.remove(ace.getName());
      ace.deleteObserver(this);
      registerRemoval(ace);
    }

  }

  /**
   * Queued only when a profile table exists; save then deletes its link rows and calls delete on
   * the profile itself.
   */
  public synchronized void removeProfile (MobileProfile deadProfile) {
    if (mobileProfiles != null) {
      mobileProfiles.remove(deadProfile.getName());
      registerRemoval(deadProfile);
    }
  }

  /**
   * Queued only when a sequence table exists; save then deletes its SEQ_APP row for this
   * application.
   */
  public synchronized void removeSequence (Sequence seq) {
    if (sequences != null) {
      sequences.remove(seq.getName());
      registerRemoval(seq);
    }
  }

  /**
   * Queued only when a servlet table exists; save then deletes its SRV_APP row for this
   * application.
   */
  public synchronized void removeServlet (Servlet serv) {
    if (servlets != null) {
      servlets.remove(serv.getName());
      registerRemoval(serv);
    }
  }

  /**
   * Queued only when a snapshot table exists; save then deletes its SNP_APP row for this
   * application.
   */
  public synchronized void removeSnapshot (Snapshot snap) {
    if (snapshots != null) {
      String tempName = snap.getName();
      if (snapshots.containsKey(tempName)) {
        snapshots.remove(tempName);
      }
      registerRemoval(snap);
    }
  }

  /**
   * stores may not exist yet.
   */
  public synchronized void removeStore (Store store) {
    if (stores != null) stores.remove(store.getName());
    // keep in registry removing from server processing
    registerRemoval(store);
  }

  /**
   * The store taken out of the table is unobserved, and the store passed in is the one queued;
   * with no user-store table nothing happens.
   */
  public synchronized void removeUserStore (String username, Store store) {
    if (usrStores != null) {
      Store st = (Store)usrStores.remove(username);
      st.deleteObserver(this);
      // keep in registry removing from server processing.
      registerRemoval(store);
    }
  }

  /**
   * Changes memory only; STATE becomes R on the next save.
   */
  public void resume () {
    isSuspended = false;
  }

  /**
   * Goes through the factory; the SQL is in the package-private save(ResourceElement).
   */
  public void save()  throws IllegalStateException, ResourceException {
    factory.save(this);
  }

  /**
   * Writes the application and its links on one Statement: update or insert the APPLICATIONS row,
   * apply overwrite mode, turn queued removals into deletes, then save children and ensure their
   * link rows, and commit when autocommit is set. Nothing happens without a connection. A
   * link-table SQLException with vendor code 2291 is reported through a localized JupNLS message
   * for that child kind.
   */
  synchronized void save (ResourceElement elem)
          throws ResourceException {
    Statement stmt = null;
    StringBuffer buf;
    buf = null;

    try {
      if (con != null) {
        // Encodings mirror initialize: Y or N for sharing, S for suspended and R otherwise.
        String share_con = sharecon ? "Y" : "N";
        String suspended = isSuspended ? "S" : "R";
        buf = new StringBuffer(512);
        buf.append("UPDATE APPLICATIONS SET NAME=");
        append(buf, name).append(",DIR=");
        append(buf, dir).append(",VP=");
        append(buf, vp).append(",PAGE=");
        append(buf, page).append(",CLASSPATH=");
        append(buf, classpath).append(",ICON=");
        append(buf, icon).append(",MISC=");
        append(buf, misc).append(",DBUSER=");
        append(buf, dbuser).append(",DBPWD=");
        // Example of the finished statement: UPDATE APPLICATIONS SET
        // NAME='Demo',DIR=NULL,VP='/demo',...,MAX_CON=5, SHARE_CON='Y', STATE='R' WHERE ID=42.
        append(buf, dbpwd).append(",MAX_CON=").append(maxCon).append(", SHARE_CON='");
        buf.append(share_con).append("', STATE='").append(suspended).append("'").append(" WHERE ID=").append(id);
        stmt = con.createStatement();
        int rows = stmt.executeUpdate(buf.toString());
        // Zero rows means the id reserved in initialize has no row yet, so the same values are
        // inserted and overwrite mode is skipped.
        if (rows < 1) {
          buf.setLength(0);
          buf.append("INSERT INTO aPPLICATIONS (ID, NAME, DIR, VP, PAGE, CLASSPATH, ICON, MISC, DBUSER,");
          buf.append("DBPWD, MAX_CON, SHARE_CON, STATE) VALUES (").append(id).append(",");
          append(buf, name).append(",");
          append(buf, dir).append(",");
          append(buf, vp).append(",");
          append(buf, page).append(",");
          append(buf, classpath).append(",");
          append(buf, icon).append(",");
          append(buf, misc).append(",");
          append(buf, dbuser).append(",");
          append(buf, dbpwd).append(",").append(maxCon).append(", ");
          // share_con is quoted through append, giving 'Y' or 'N' like the literal in the UPDATE.
          append(buf, share_con).append(", \'");
          buf.append(suspended).append("\')");
          stmt.executeUpdate(buf.toString());
          buf.setLength(0);
        }
        else if (overwriteApp) {
          Enumeration iter = null;

          // delete remaining servlets/snapshots/profiles.
          iter = getServlets();
          // Removing through the remove methods queues each element, so the block below deletes
          // its link rows and the save loops later skip it.
          while (iter.hasMoreElements()) {
            removeServlet((Servlet)iter.nextElement());
          }
          iter = getSnapshots();
          while (iter.hasMoreElements()) {
            removeSnapshot((Snapshot)iter.nextElement());
          }
          iter = getProfiles();
          while (iter.hasMoreElements()) {
            removeProfile((MobileProfile)iter.nextElement());
          }
        }
        // Each queued class name maps to one kind of link delete; only ACE, Servlet, Snapshot,
        // Sequence and MobileProfile names are handled here.
        if (removelist != null) {
          Enumeration classNames = removelist.keys();
          while (classNames.hasMoreElements()) {
            String key = (String)classNames.nextElement();
            if ("oracle.lite.web.resource.ACE".equals(key)) {

              Hashtable acldrop = (Hashtable)removelist.get(key);
              Enumeration keys = acldrop.keys();
              while (keys.hasMoreElements()) {
                ACE ace = ((ACE)acldrop.get((String)keys.nextElement()));
                // Link rows are removed per role the ACE holds now, for the group or user id
                // behind it.
                Enumeration enumeration = ace.getRoles().elements();
                while (enumeration.hasMoreElements()) {
                  Role tempRol = (Role)enumeration.nextElement();
                  if (ace.isGroupBased()) {
                    stmt.execute("DELETE FROM APP_ROL_GRP WHERE " +
                                 "GRP_ID = " + ace.getGroup().getId() +
                                 " AND ROL_ID = " + tempRol.getId() +
                                 " AND APP_ID = " + id);
                  }
                  else {
                    stmt.execute("DELETE FROM APP_ROL_USR WHERE " +
                                 "USR_ID = " + ace.getUser().getId() +
                                 " AND ROL_ID = " + tempRol.getId() +
                                 " AND APP_ID = " + id);
                  }
                }
              }
            }
            else if ("oracle.lite.web.resource.Servlet".equals(key)) {
              Hashtable servletsdrop = (Hashtable)removelist.get(key);
              Enumeration keys = servletsdrop.keys();
              while (keys.hasMoreElements()) {
                Servlet serv =
(Servlet)servletsdrop.get((String)keys.nextElement());
                stmt.execute("DELETE FROM SRV_APP WHERE SRV_ID = " +
                             serv.getId() + " AND APP_ID = " + id);

              }
            }
            else if ("oracle.lite.web.resource.Snapshot".equals(key)) {
              Hashtable drop = (Hashtable)removelist.get(key);
              Enumeration keys = drop.keys();
              while (keys.hasMoreElements()) {
                Snapshot snap = (Snapshot)drop.get((String)keys.nextElement());
                stmt.execute("DELETE FROM SNP_APP WHERE SNP_ID = " +
                             snap.getId() + " AND APP_ID = " + id);
              }
            }

            else if ("oracle.lite.web.resource.Sequence".equals(key)) {
              Hashtable drop = (Hashtable)removelist.get(key);
              Enumeration keys = drop.keys();
              while (keys.hasMoreElements()) {
                Sequence seq = (Sequence)drop.get((String)keys.nextElement());
                stmt.execute("DELETE FROM SEQ_APP WHERE SEQ_ID = " +
                             seq.getId() + " AND APP_ID = " + id);
              }
            }
            else if ("oracle.lite.web.resource.MobileProfile".equals(key)) {
              Hashtable drop = (Hashtable)removelist.get(key);
              Enumeration keys = drop.keys();
              while (keys.hasMoreElements()) {
                MobileProfile mprofile =
(MobileProfile)drop.get((String)keys.nextElement());
                stmt.execute("DELETE FROM USR_PRF_APP WHERE PRF_ID = " +
                             mprofile.getId() + " AND APP_ID = " + id);

                // Unlike the other kinds, a removed profile is also deleted itself, not just
                // unlinked.
                mprofile.delete();
              }
            }
          }
        }

        Enumeration iter = null;
        // Each snapshot is saved first so it has an id, then a link row is inserted only if none
        // exists; snapshot 7 with application 42 and a count of 0 gets (7, 42), with a count of 1
        // nothing is written.
        if (snapshots != null) {
          iter = snapshots.elements();
          try {
            while (iter.hasMoreElements()) {
              Snapshot snap = (Snapshot)iter.nextElement();
              snap.save();
              int snapid = snap.getId();
              ResultSet rs =
stmt.executeQuery("SELECT COUNT (snp_id) from snp_app where snp_id = " +
                                snapid + " AND APP_ID = " + id);
              int snapCount = 0;
              if (rs.next()) {
                snapCount = rs.getInt(1);
              }

              rs.close();

              if (snapCount == 0) {
                stmt.execute("INSERT INTO SNP_APP (SNP_ID, APP_ID) VALUES (" +
                             snapid + ", " + id + ")");
              }
            }
          } catch (SQLException sqlEx) {
            // Vendor code 2291 becomes a localized message with the snapshot resource text; any
            // other code is wrapped as is.
            if (sqlEx.getErrorCode() == 2291) {
              throw new ResourceException(JupNLS.ERRORS.getError(3100,
                      JupNLS.RESOURCES.getString(13004)));
            } else {
              throw new ResourceException(sqlEx);
            }
          }
        }

        if (servlets != null) {
          iter = servlets.elements();
          try {
            while (iter.hasMoreElements()) {
              Servlet serv = (Servlet)iter.nextElement();
              // Same save-then-link pattern; servlets are saved unconditionally.
              serv.save();
              int servid = serv.getId();
              ResultSet rs =
stmt.executeQuery("SELECT COUNT (srv_id) from srv_app where srv_id = " +
                                servid + " AND APP_ID = " + id);
              int servCount = 0;
              if (rs.next()) {
                servCount = rs.getInt(1);
              }

              rs.close();

              if (servCount == 0) {
                stmt.execute("INSERT INTO SRV_APP (SRV_ID, APP_ID) VALUES (" +
                             servid + ", " + id + ")");
              }
            }
          } catch (SQLException sqlEx) {
            if (sqlEx.getErrorCode() == 2291) {
              throw new ResourceException(JupNLS.ERRORS.getError(3100,
                      JupNLS.RESOURCES.getString(13010)));
            } else {
              throw new ResourceException(sqlEx);
            }
          }
        }

        if (sequences != null) {
          iter = sequences.elements();
          try {
            while (iter.hasMoreElements()) {
              Sequence seq = (Sequence)iter.nextElement();
              // Sequences, unlike snapshots and servlets, are saved only when they report a
              // changed state.
              if (!seq.hasValidState()) {
                seq.save();
              }
              int seqid = seq.getId();
              ResultSet rs =
stmt.executeQuery("SELECT COUNT (seq_id) from seq_app where seq_id = " +
                                seqid + " AND APP_ID = " + id);
              int seqCount = 0;
              if (rs.next()) {
                seqCount = rs.getInt(1);
              }

              rs.close();

              if (seqCount == 0) {
                stmt.execute("INSERT INTO SEQ_APP (SEQ_ID, APP_ID) VALUES (" +
                             seqid + ", " + id + ")");
              }
            }
          } catch (SQLException sqlEx) {
            if (sqlEx.getErrorCode() == 2291) {
              throw new ResourceException(JupNLS.ERRORS.getError(3100,
                      JupNLS.RESOURCES.getString(13003)));
            } else {
              throw new ResourceException(sqlEx);
            }
          }
        }

        if (roles != null) {
          iter = roles.elements();
          while (iter.hasMoreElements()) {
            Role role = (Role)iter.nextElement();
            // Roles not yet affiliated are affiliated with this application before saving;
            // affiliated ones are just saved.
            if (role.isAffiliated()) {
              role.save();
            } else {
              role.affiliate(this);
              role.save();
            }
          }
        }

        // acl is an instance variable and dependent on the app id
        if (acl != null) {
          iter = acl.elements();
          try {
            while (iter.hasMoreElements()) {
              ACE ace = (ACE)iter.nextElement();
              Enumeration aclRoles = ace.getRoles().elements();

              if (ace.isGroupBased()) {
                Group group = ace.getGroup();
                // The group is saved first so its id is available for the link rows.
                group.save();

                int gid = group.getId();
                while (aclRoles.hasMoreElements()) {

                  Role rol = (Role)aclRoles.nextElement();
                  // A role not affiliated with this id is replaced, for the link rows only, by a
                  // factory role of the same name created with this application's name; the ACE
                  // keeps its original role object.
                  if (!rol.isAffiliated(id)) {
                    String rolname = rol.getName();
                    rol = factory.createRole(rolname, name);
                    rol.affiliate(this);
                  }

                  rol.save();
                  int rid = rol.getId();


                  // Both statements are built up front; credentials pass through literal, so a
                  // null user or password becomes SQL NULL.
                  String groupUpdateSql = "UPDATE app_rol_grp SET DBUSER=" +
                               literal(ace.getDatabaseUser()) + ", DBPWD=" +
                               literal(ace.getDatabasePassword()) +
                               " WHERE APP_ID = " + id + " AND ROL_ID = " +
                               rid + " AND GRP_ID = " + gid;
                  String groupInsertSql = "INSERT INTO app_rol_grp (APP_ID, ROL_ID, GRP_ID, DBUSER, DBPWD) VALUES (" + id + "," + rid + "," + gid + "," + literal(ace.getDatabaseUser()) + "," + literal(ace.getDatabasePassword()) + ")";

                  // With default settings a missing link row is inserted without credentials and
                  // an existing row is left as it is. Otherwise the row is updated with the ACE's
                  // credentials and inserted when the update touched nothing.
                  if (ace.retainsDefaultSettings()) {
                    // rows is the variable from the APPLICATIONS update, reused as a counter.
                    rows = 0;
                    ResultSet rs =
stmt.executeQuery("SELECT COUNT(APP_ID) FROM  app_rol_grp WHERE ROL_ID = " +
                                                      rid +
                                                      " AND GRP_ID = " +
                                                      gid +
                                                      " AND APP_ID = " +
                                                      id);
                    while (rs.next()) {
                      rows = rs.getInt(1);
                    }
                    rs.close();
                    if (rows < 1) { // nothing there, insert
                      stmt.execute("INSERT INTO app_rol_grp (APP_ID, ROL_ID, GRP_ID) VALUES (" +
                                   id + "," +
                                   rid + "," +
                                   gid + ")");
                    }
                  }
                  else {
                    rows = stmt.executeUpdate(groupUpdateSql);
                    if (rows < 1) { // maybe not there either
                      stmt.execute(groupInsertSql);
                    }
                  }

                }
              }
              else {
                User user = ace.getUser();
                user.save();
                int uid = user.getId();
                aclRoles = ace.getRoles().elements();
                while (aclRoles.hasMoreElements()) {
                  Role rol = (Role)aclRoles.nextElement();

                  if (!rol.isAffiliated(id)) {
                    String rolname = rol.getName();
                    rol = factory.createRole(rolname, name);
                    rol.affiliate(this);
                  }

                  rol.save();

                  int rid = rol.getId();
                  // PRIVILEGE is stored as 1 when the ACE is accessible and 0 otherwise, matching
                  // how initialize reads it back.
                  int priv = 0;
                  if (ace.accessible()) {
                    priv = 1;
                  }

                  String userUpdateSql = "UPDATE app_rol_usr SET PRIVILEGE=" + priv +
                               ", " +
                               "DBUSER=" + literal(ace.getDatabaseUser()) + ", " +
                               "DBPWD=" + literal(ace.getDatabasePassword()) +
                               " WHERE " + "APP_ID = " + id +
                               " AND ROL_ID = " + rid + " AND USR_ID = " + uid;
                  String userInsertSql = "INSERT INTO app_rol_usr (APP_ID, ROL_ID, USR_ID, DBUSER, DBPWD, PRIVILEGE) VALUES (" + id + "," + rid + "," + uid + "," + literal(ace.getDatabaseUser()) + "," + literal(ace.getDatabasePassword()) + "," + priv + ")";

                  // Default settings: insert without credentials when absent, otherwise refresh
                  // only PRIVILEGE, leaving credentials in the row unchanged.
                  if (ace.retainsDefaultSettings()) {
                    rows = 0;
                    ResultSet rs =
stmt.executeQuery("SELECT COUNT(APP_ID) FROM  app_rol_usr WHERE ROL_ID = " +
                                                      rid + " AND USR_ID = " +
                                                      uid +
                                                      " AND APP_ID = " +
                                                      id);
                    while (rs.next()) {
                      rows = rs.getInt(1);
                    }
                    rs.close();
                    if (rows < 1) {
                      stmt.execute("INSERT INTO app_rol_usr (APP_ID, ROL_ID, USR_ID, privilege) VALUES (" +
                                   id + "," +
                                   rid + "," +
                                   uid + "," +
                                   priv + ")");
                    }
                    else {
                      stmt.executeUpdate("UPDATE APP_ROL_USR SET PRIVILEGE = " +
                                         priv + " WHERE ROL_ID = " + rid +
                                         " AND USR_ID = " + uid +
                                         " AND APP_ID = " + id);
                    }
                  }
                  else {
                    // Non-default settings: update privilege and credentials, inserting when no
                    // row matched.
                    rows = stmt.executeUpdate(userUpdateSql);
                    if (rows < 1) {
                      stmt.execute(userInsertSql);
                    }
                  }
                }
              }
            }
          } catch (SQLException sqlEx) {
            if (sqlEx.getErrorCode() == 2291) {
              throw new ResourceException(JupNLS.ERRORS.getError(3100,
                      JupNLS.RESOURCES.getString(13008)));
            } else {
              throw new ResourceException(sqlEx);
            }
          }
        }

        if (mobileProfiles != null) {
          iter = mobileProfiles.elements();
          try {
            while (iter.hasMoreElements()) {
              MobileProfile mprofile = (MobileProfile)iter.nextElement();
              mprofile.save();
              int pid = mprofile.getId();
              User muser = mprofile.getUser();
              // A user-bound profile replaces its own link row by delete then insert, so repeated
              // saves keep one row per user, profile and application.
              if (muser != null) {
                int uid = muser.getId();
                stmt.execute("DELETE FROM USR_PRF_APP WHERE USR_ID = " + uid + " AND PRF_ID = " + pid + " AND APP_ID = " + id);
                stmt.execute("INSERT INTO USR_PRF_APP (USR_ID, PRF_ID, APP_ID) VALUES (" + uid + "," + pid + "," + id + ")");
              } else {
                // A profile without a user deletes every link for the profile in this application,
                // user-bound ones included, before inserting one row with a NULL user.
                stmt.execute("DELETE FROM USR_PRF_APP WHERE PRF_ID = "+pid+" AND APP_ID = "+id);
                stmt.execute("INSERT INTO USR_PRF_APP (USR_ID, PRF_ID, APP_ID) VALUES (NULL," + pid + "," + id + ")");
              }
            }
          } catch (SQLException sqlEx) {
            if (sqlEx.getErrorCode() == 2291) {
              throw new ResourceException(JupNLS.ERRORS.getError(3100,
                      JupNLS.RESOURCES.getString(13009)));
            } else {
              throw new ResourceException(sqlEx);
            }
          }
        }

        // Stores are moved to this id before saving, covering stores created before the id was
        // known.
        if (stores != null) {
          iter = stores.elements();
          while (iter.hasMoreElements()) {
            Store str = (Store)iter.nextElement();
            if (str.getAppId() != id) {
              str.setAppId(id);
            }
            str.save();
          }
        }

        if (usrStores != null) {
          iter = usrStores.elements();
          while (iter.hasMoreElements()) {
            Store str = (Store)iter.nextElement();
            if (str.getAppId() != id) {
              str.setAppId(id);
            }
            str.save();
          }
        }
		// The statement is closed before deleteUnattachedSnapshots, which opens its own.
		stmt.close();
        if(overwriteApp){
          deleteUnattachedSnapshots();
        }

        if (autocommit) {
          factory.commit();
        }

        // Cleared only after the SQL and commit succeeded; after a failure the next save runs in
        // overwrite mode again.
        overwriteApp = false;
        stmt = null;

      }
    } catch (SQLException sqlError) {
      // Rolls back through the factory and rethrows as ResourceException.
      factory.rollback();
      throw new ResourceException(sqlError);
    } catch (Throwable t) {
      // Other failures are wrapped without a rollback.
      throw new ResourceException(t);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException _ex) {
      }
    }
  }

  /**
   * Replaces the ACL. Each old entry not among the new table's values (Hashtable.contains compares
   * values with equals) is queued for removal, and roles of all old entries, kept or not, are
   * merged into roles. New entries are observed and re-put under their getName key. With a null
   * argument nothing is queued and the ACL becomes null.
   */
  public synchronized void setACL (Hashtable newacl) {
    if (acl != null) {
      if (roles == null) {
        roles = new Vector();
      }
      Enumeration e = acl.elements();
      while (e.hasMoreElements()) {
        ACE ace = (ACE)e.nextElement();
        if (newacl != null && !newacl.contains(ace)) {
          registerRemoval(ace);
          ace.deleteObserver(this);
        }
        Enumeration enumeration = ace.getRoles().elements();
        while (enumeration.hasMoreElements()) {
          Role tempRole = (Role)enumeration.nextElement();
          if (!roles.contains(tempRole)){
            roles.addElement(tempRole);
          }
        }
      }
    }
    if (newacl != null) {
    Enumeration e = newacl.elements();
    	while (e.hasMoreElements()) {
    		ACE ace = (ACE)e.nextElement();
    		ace.addObserver(this);
      		newacl.put(ace.getName(), ace);
    	}
    }
    acl = newacl;
  }

  void setAutoCommit (boolean commit) {
    this.autocommit = commit;
  }

  public synchronized void setClassPath (String classpath) {
    this.classpath = classpath;
  }

  public synchronized void setDatabasePassword (String newpwd) {
    dbpwd = newpwd;
  }

  public synchronized void setDatabaseUserName (String newdbUser) {
    dbuser = newdbUser;
  }

  public synchronized void setDefaultPage (String newDef) {
    page = newDef;
  }

  public synchronized void setDir (String newDir) {
    dir = newDir;
  }

  /**
   * Writes the bytes to dir joined with the current icon field; a null array writes nothing.
   * Example: dir C:\apps\demo with icon logo.gif gives C:\apps\demo/logo.gif, which becomes
   * C:/apps/demo/logo.gif once backslashes are normalized.
   */
  public synchronized void setIcon (byte[] newIcon) {
    if (newIcon != null) {
      try {
        String tempdir = dir;
        if (!tempdir.endsWith("/") && !tempdir.endsWith("\\")) {
          tempdir = dir + "/" + icon;
        } else {
          tempdir = dir + icon;
        }
        tempdir = tempdir.replace('\\', '/');
        OraFileSystem drive = JupACL.getFileSystem();
        OraOutputStream out = drive.openOutputStream(tempdir);
        out.write(newIcon);
        out.close();
      } catch (java.io.IOException io) {
        // IO errors are printed to standard output and not rethrown.
        System.out.println(io.getMessage());
      }
    }
  }

  public synchronized void setIconPath (String icon) {
    this.icon = icon;
  }

  /**
   * Only true has an effect: it records the flag and adds an ACE for the factory group named
   * PUBLIC GROUP through addACE. Passing false leaves an earlier true in place.
   */
  public void setIsPublicApp(boolean publicapp) {
            if (publicapp) {
                publicGroup = factory.createGroup("PUBLIC GROUP");
                isPublicApp = publicapp;
                ACE ace = factory.createACE(publicGroup);
                addACE(ace);
            }
        }

  public void setMaximumDatabaseConnections (int maxcon) {
    maxCon = maxcon;
  }

  public synchronized void setMisc (String misc) {
    this.misc = misc;
  }

  public synchronized void setName (String newName) {
    name = newName;
  }

  /**
   * Replaces the table as is: old profiles are not queued for removal and the new ones are not
   * observed here.
   */
  public synchronized void setProfiles (Hashtable newProfiles) {
    mobileProfiles = newProfiles;
  }

  /**
   * Old roles missing from the new vector (compared with equals) are queued for removal; the new
   * roles are taken as given, without observer registration.
   */
  public synchronized void setRoles (Vector newroles) {
    if (roles != null) {
      Enumeration e = roles.elements();
      while (e.hasMoreElements()) {
        Role rol = (Role)e.nextElement();
        if (!newroles.contains(rol)) {
          registerRemoval(rol);
        }
      }
    }
    roles = newroles;
  }

  /**
   * Queues old sequences absent from the new vector, then rebuilds the table through loadTable,
   * which observes the new ones; servlets and snapshots below follow the same pattern.
   */
  public synchronized void setSequences (Vector newSequences) {
    if (sequences != null) {
      Enumeration e = sequences.elements();
      while (e.hasMoreElements()) {
        Sequence seq = (Sequence)e.nextElement();
        if (!newSequences.contains(seq)) {
          registerRemoval(seq);
        }
      }
    }

    sequences = loadTable(newSequences);

  }

  public synchronized void setServlets (Vector newServlets) {
    if (servlets != null) {
      Enumeration e = servlets.elements();
      while (e.hasMoreElements()) {
        Servlet serv = (Servlet)e.nextElement();
        if (!newServlets.contains(serv)) {
          registerRemoval(serv);
        }
      }
    }

    servlets = loadTable(newServlets);

  }

  public void setSharing (boolean shared) {
    sharecon = shared;
  }

  public synchronized void setSnapshots (Vector newSnapshots) {
    if (snapshots != null) {
      Enumeration e = snapshots.elements();
      while (e.hasMoreElements()) {
        Snapshot snap = (Snapshot)e.nextElement();
        if (!newSnapshots.contains(snap)) {
          registerRemoval(snap);
        }
      }
    }
    snapshots = loadTable(newSnapshots);

  }

  /**
   * Replaces the application stores as is, with no observers added and nothing queued.
   */
  public synchronized void setStores (Hashtable newStores) {
    stores = newStores;
  }

  /**
   * Rebuilds the table keyed by each store's own user name instead of the incoming keys; stores
   * with a null or empty user name are observed but left out.
   */
  public synchronized void setUserStores (Hashtable newUsrStores) {
    usrStores = new Hashtable();
    Enumeration e = newUsrStores.keys();
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
      Store st = (Store)newUsrStores.get(key);
      st.addObserver(this);
      if (st.getUserName() != null) {
        if (!"".equals(st.getUserName())) {
          usrStores.put(st.getUserName(), st);
        }
      }
    }
  }

 /**
  * Affects only the next save of an existing row, which clears it afterwards.
  */
 public void setoverwriteApp (boolean overwrite){
  this.overwriteApp = overwrite;	
 }
 
/**
 * In memory only; persisted as STATE S by the next save.
 */
public void suspend () {
    isSuspended = true;
  }


  /**
   * Builds the class-gen node tree: app info and database settings first, then a node per role,
   * servlet, snapshot, profile, sequence, application store and user store, appended in that
   * order, and the ACL node last when it has entries. An InvalidContentException is rethrown as
   * ResourceException.
   */
  public synchronized CGNode toNode() throws IllegalStateException {
    CG_Application app = null;

    try {

      app = new CG_Application(name);
      CG_App_db adb = new CG_App_db();
      // maxCon and sharing are written as text, for example 5 and Y.
      adb.setConnection(String.valueOf(maxCon));
      if (isConnectionShared()) {
        adb.setSharing("Y");
      } else {
        adb.setSharing("N");
      }
      CG_Dbuser dbu = new CG_Dbuser(dbuser);
      CG_Dbpwd dbp = new CG_Dbpwd(dbpwd);
      adb.addNode(dbu);
      adb.addNode(dbp);


      CG_App_info ai = new CG_App_info();
      CG_Virtualpath vpath = new CG_Virtualpath(vp);
      ai.addNode(new CG_Directory(dir));
      ai.addNode(vpath);
      ai.addNode(new CG_Defaultpage(page));
      ai.addNode(new CG_Icon(icon));
      ai.addNode(new CG_Description(misc));
      ai.addNode(new CG_Classpath(classpath));
      app.addNode(ai);
      app.addNode(adb);
      CG_Acl aclnode = new CG_Acl();


      Enumeration e = null;

      if (roles != null) {
        e = roles.elements();
        while (e.hasMoreElements()) {
          Role r = (Role)e.nextElement();
          CG_Role rol = (CG_Role)r.toNode();
          app.addNode(rol);
        }
      }

      if (servlets != null) {
        e = servlets.elements();
        while (e.hasMoreElements()) {
          Servlet serv = (Servlet)e.nextElement();
          CG_Servlet snode = ((CG_Servlet)serv.toNode());
          app.addNode(snode);
        }

      }

      if (snapshots != null) {
        e = snapshots.elements();
        while (e.hasMoreElements()) {
          Snapshot snap = (Snapshot)e.nextElement();
          CG_Snapshot snode = ((CG_Snapshot)snap.toNode());
          app.addNode(snode);
        }
      }
      if (mobileProfiles != null) {
        e = mobileProfiles.elements();
        while (e.hasMoreElements()) {
          MobileProfile mp = (MobileProfile)e.nextElement();
          CG_Ddl profile = (CG_Ddl)mp.toNode();
          app.addNode(profile);
        }
      }
      if (sequences != null) {
        e = sequences.elements();
        while (e.hasMoreElements()) {
          Sequence seq = (Sequence)e.nextElement();
          CG_Sequence snode = ((CG_Sequence)seq.toNode());
          app.addNode(snode);
        }
      }

      // A null node from an application store is skipped; user-store nodes are added without that
      // check.
      if (stores != null || usrStores != null) {
        e = getStores();
        while (e != null && e.hasMoreElements()) {
          Store st = (Store)e.nextElement();
          CG_Registry store = (CG_Registry)st.toNode();
          if (store != null) {
            app.addNode(store);
          }
        }
        Hashtable tempHash = getUserStores();
        if (tempHash != null) {
            e = tempHash.elements();
            while (e.hasMoreElements()) {
              Store st = (Store)e.nextElement();
              CG_Registry store = (CG_Registry)st.toNode();
              app.addNode(store);
            }
        }
      }

            // The ACL element is added only when at least one entry exists, so an empty table
            // produces no element.
            if (acl != null) {
        e = acl.elements();
        if (e.hasMoreElements()) {
          while (e.hasMoreElements()) {
            ACE ace = (ACE)e.nextElement();
            CG_Ace nace = (CG_Ace)ace.toNode();
            aclnode.addNode(nace);
          }
          app.addNode(aclnode);
        }
      }
    } catch (InvalidContentException ex) {
      throw new ResourceException(ex);

    }
    return app;
  }

  /**
   * Observer callback from children. A deleted child is removed through the matching remove
   * method, which queues it for save; a deleted user ACE also drops that user's store and queues a
   * new factory store for this virtual path and user. A non-deleted Snapshot or ACE is re-added
   * under its current name, and other notifications are ignored.
   */
  public final void update (Observable o, Object arg) {

    FactoryResourceElement observed = (FactoryResourceElement)o;
    if (observed.hasBeenDeleted()) {
      if (observed instanceof ACE) {
        ACE ace = (ACE)observed;
        removeACE(ace);
        // need to remove store and register for deletion because we may have an orphaned store
        synchronized (this) {
          if (!ace.isGroupBased()) {
            String usrname = ace.getUser().getName();
            if (usrStores != null) {
              if (usrStores.containsKey(usrname)) {
                usrStores.remove(usrname);
                registerRemoval(factory.createStore(vp, usrname));
              }
            }
          }
        }
      } else if (observed instanceof Servlet) {
        removeServlet((Servlet)observed);
      } else if (observed instanceof Sequence) {
        removeSequence((Sequence)observed);
      } else if (observed instanceof MobileProfile) {
        removeProfile((MobileProfile)observed);
      } else if (observed instanceof Store) {
        Store st = (Store)observed;
        // A store with a null or empty user name is treated as the application store; otherwise it
        // is removed as that user's store.
        if (st.getUserName() != null) {
          if ("".equals(st.getUserName())) {
            removeStore(st);
          } else {
            removeUserStore(st.getUserName(), st);
          }
        } else {
          removeStore(st);
        }
      } else if (observed instanceof Snapshot) {
        removeSnapshot((Snapshot)observed);
      }

    } else if (observed instanceof Snapshot) {
      // Re-adding replaces the entry stored under the snapshot's current name.
      addSnapshot((Snapshot)observed);
    } else if (observed instanceof ACE) {
      addACE((ACE)observed);
    }

  }

  /**
   * Moves stateId to the current time, which makes hasValidState false from then on unless the
   * clock still reads the load-time millisecond.
   */
  void updateCurrentState() {
    GregorianCalendar gc = new GregorianCalendar();
    stateId = gc.getTime().getTime();
  }

}
