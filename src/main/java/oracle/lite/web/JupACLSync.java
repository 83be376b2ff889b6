/*
 * Keeps a local reference count per application across an ACL replication and deletes the
 * directories of applications no longer referenced. sync loads the counts, minus one for every
 * application the user's APP_ROL currently grants, then runs the inherited sync with the IFS
 * unmounted. After remounting, it adds one back for every application the refreshed APP_ROL
 * grants, writes the result to APP_REF and removes unreferenced application directories.
 * getSnapshots is the inherited hook that fills the snapshot list, either read-only ACL tables or
 * writable job tables.
 */
package oracle.lite.web;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Enumeration;

import oracle.lite.web.servlet.OraHttpResponse;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.WTGHash;

class JupACLSync extends JupDataSync {

  /**
   * Chooses which snapshot set getSnapshots registers: false gives the shared and per-user ACL
   * tables, true gives only the three job tables.
   */
  boolean syncWritableSnap = false;

  JupACLSync(){}

  JupACLSync(boolean writableSnap){
    syncWritableSnap = writableSnap;
  }

  protected void closeConnections(){
    (user).closeConnections();
  }

  /**
   * Collects directories of applications that have no APP_REF row into a dictionary used as a set,
   * so duplicates collapse. When APP_REF is empty the join yields no rows and nothing is removed.
   */
  private void freeSpace() {
    Statement stmt = JupConfig.getStatement();
    Dictionary h = new WTGHash(10);
    if (stmt != null) {
      try {
        ResultSet rs = stmt.executeQuery(
            "select dir from applications,app_ref where id != app_ref.app_id and " +
            "dir not in(select dir from applications, app_ref where id=app_ref.app_id)");
        while (rs.next()) {
          h.put(rs.getString(1), this);
        }
        rs.close();
      }
      catch (SQLException ex) {
        JupDebug.print(ex);
      }
      JupConfig.closeStatement(stmt, false);
    }

    // free space.
    for (Enumeration e = h.keys(); e.hasMoreElements(); ) {
      String s = (String) e.nextElement();
      // The "/webtogo" directory (any case) and the root are never removed.
      if (!"/webtogo".equalsIgnoreCase(s) && !"/".equals(s)) {
        JupConfig.IFS.removeDirectory(s);
      }
    }
  }

  /**
   * Turns each seeded "0" into the stored count minus one, e.g. CNT 2 becomes "1". Ids with no
   * APP_REF row keep "0".
   */
  private void getAppRef(Dictionary appRef, Statement stmt) {
    for (Enumeration e = appRef.keys(); e.hasMoreElements(); ) {
      String id = (String) e.nextElement();
      try {
        ResultSet rs = stmt.executeQuery(new StringBuffer("SELECT CNT FROM APP_REF WHERE APP_ID=").append(id).toString());
        if (rs.next()) {
          appRef.put(id, Integer.toString(rs.getInt(1) - 1));
        }
        rs.close();
      }
      catch (SQLException ex) {
        JupDebug.print(ex);
      }
    }
  }

  /**
   * Seeds every application in the user's current APP_ROL that APP_EXC does not exclude with "0".
   * If the query fails, the
   * dictionary stays empty and no counts change.
   */
  private void getAppRol(Dictionary appRef, Statement stmt) {
    try {
      ResultSet rs = stmt.executeQuery(new StringBuffer("SELECT APP_ID FROM ").append( (user).getSchemaName()).append("APP_ROL WHERE APP_ID NOT IN (SELECT APP_ID FROM ").append( (user).getSchemaName()).append("APP_EXC)").toString());
      while (rs.next()) {
        appRef.put(rs.getString(1), "0");
      }
      rs.close();
    }
    catch (SQLException e) {}
  }

  /**
   * Builds an Oracle hierarchical query for the user's folder entries. It takes apps granted to
   * the user with PRIVILEGE 1, plus apps granted to any group reachable from the user through
   * nested USR_GRP links. It then subtracts apps the user is directly given with PRIVILEGE 0.
   */
  private String getFolderQuery(String id) {
    StringBuffer s = new StringBuffer(128);
    s.append("SELECT FLD_ID, APP_ID FROM FLD_APP WHERE APP_ID IN (");
    s.append("SELECT ARU.APP_ID FROM APP_ROL_USR ARU WHERE ARU.USR_ID=").append(id);
    s.append(" AND ARU.PRIVILEGE = 1 UNION SELECT ARG.APP_ID FROM APP_ROL_GRP ARG ");
    s.append("WHERE ARG.GRP_ID IN (SELECT DISTINCT UG.GRP_ID FROM USR_GRP UG WHERE UG.ENTITY_ID!=0");
    s.append(" START WITH (UG.ENTITY_ID=").append(id);
    s.append(" AND UG.ENTITY_TYPE = 0) CONNECT BY UG.ENTITY_ID = PRIOR UG.GRP_ID) MINUS ");
    s.append("SELECT ARU.APP_ID FROM APP_ROL_USR ARU WHERE ARU.USR_ID=").append(id);
    s.append(" AND ARU.PRIVILEGE=0)");
    return s.toString();
  }

  /**
   * Asks the server's /appserver endpoint for master credentials in the name, pwd and tns headers.
   * It registers the snapshot definitions and then delegates to the inherited implementation.
   */
  protected boolean getSnapshots() throws IOException {
    String srvURL = user.getServerURL(null);
    JupRequestEx request = (JupRequestEx) user.createHttpRequest(new StringBuffer(String.valueOf(srvURL)).append("/appserver").toString());
    request.setSecure(srvURL);
    request.setHeader("type", "ACL");

    OraHttpResponse res = request.getHttpResponse();
    masterName = res.getHeader("name");
    masterPwd  = res.getHeader("pwd");
    masterTNS  = res.getHeader("tns");
    // Quoted for use as a SQL literal; if the site id lookup fails, the filter value stays '-'.
    String siteID = "'-'";
    try {
      siteID = RegisterClientSite.getSnapshotSiteID(JupConfig.getConnection());
      siteID = "'" + siteID + "'";
    } catch(SQLException sqle){sqle.printStackTrace();}

    if(masterPwd==null || masterTNS==null) return false; // If the parameters are not set, abort.

    Statement stmt = JupConfig.getStatement();
    if (stmt != null) {
      String id = user.getId();
      if(!syncWritableSnap){ // These Snapshots are writeback disabled.
        addInfo(stmt, new SnapInfo(null, "SEQUENCES", "SELECT * FROM SEQUENCES"));
        addInfo(stmt, new SnapInfo(null, "SEQ_APP", "SELECT * FROM SEQ_APP"));
        addInfo(stmt, new SnapInfo(null, "MIMES", "SELECT * FROM MIMES"));
        addInfo(stmt, new SnapInfo(null, "VIRTUALPATHS", "SELECT * FROM VIRTUALPATHS"));
        addInfo(stmt, new SnapInfo(null, "APPLICATIONS", "SELECT ID, NAME, DIR, VP, PAGE, CLASSPATH, ICON, MISC " +
                                                         "FROM APPLICATIONS"));
        addInfo(stmt, new SnapInfo(null, "SERVLETS", "SELECT * FROM SERVLETS"));
        addInfo(stmt, new SnapInfo(null, "SRV_APP", "SELECT * FROM SRV_APP"));
        addInfo(stmt, new SnapInfo(null, "STORE", "SELECT ID, APP_ID, USR_ID, NAME, VALUE FROM STORE WHERE USR_ID IS NULL"));

        addInfo(stmt, new SnapInfo(null, "JOB_NAMES", "SELECT * FROM JOB_NAMES"));

        addInfo(stmt, new SnapInfo(user, "USERS", new StringBuffer("SELECT ID,").append(user.getPreferences()).append(" FROM USERS WHERE ID=" ).append(id).toString()));
        addInfo(stmt, new SnapInfo(user, "STORE", new StringBuffer("SELECT ID, APP_ID, NAME, VALUE FROM STORE WHERE USR_ID=").append(id).toString()));
        addInfo(stmt, new SnapInfo(user, "APP_ROL", user.getAppRoleSQL()));
        addInfo(stmt, new SnapInfo(user, "FOLDERS", new StringBuffer("SELECT ID, NAME FROM FOLDERS WHERE USR_ID=").append(id).toString()));
        addInfo(stmt, new SnapInfo(user, "FLD_APP", getFolderQuery(id)));
        addInfo(stmt, new SnapInfo(user, "APP_EXC", new StringBuffer("SELECT USR_ID, APP_ID FROM USR_APP_EXC WHERE USR_ID=" ).append(id).toString()));
      }

      // Job tables are filtered to this client site and registered with the extra true flag only
      // in writable mode.
      if(syncWritableSnap){
        addInfo(stmt, new SnapInfo(null, "JOBS_SCHEDULED", new StringBuffer("SELECT * FROM JOBS_SCHEDULED WHERE cid=").append(siteID).toString(),true));
        addInfo(stmt, new SnapInfo(null, "JOB_PARAMS", new StringBuffer("SELECT * FROM JOB_PARAMS WHERE cid=").append(siteID).toString(),true));
        addInfo(stmt, new SnapInfo(null, "JOBS_EXECUTED", new StringBuffer("SELECT * FROM JOBS_EXECUTED WHERE cid=").append(siteID).toString(),true));
      }
      JupConfig.closeStatement(stmt, false);
      dropList = null;
    }
    return super.getSnapshots();
  }


  /**
   * Returns the pre-sync counts. If APP_REF does not exist it is created, the statement is closed
   * with true, and an empty dictionary is returned, so every currently granted app later starts at
   * "1".
   */
  private Dictionary loadAppRef() {

    Statement stmt = JupConfig.getStatement();
    boolean comt = false;
    Dictionary appRef = new WTGHash(10);

    if (stmt != null) {
      try {
        ResultSet rs = stmt.executeQuery("SELECT TABLE_NAME FROM ALL_TABLES WHERE TABLE_NAME='APP_REF'");
        if (rs.next()) {
          rs.close();
          getAppRol(appRef, stmt);
          getAppRef(appRef, stmt);
        }
        else {
          rs.close();
          stmt.execute("CREATE TABLE APP_REF (APP_ID NUMBER (38), CNT NUMBER(2))");
          comt = true;
        }
      }
      catch (SQLException e) {
        JupDebug.print(e);
      }
      JupConfig.closeStatement(stmt, comt);
    }
    return appRef;
  }

  /**
   * Order matters: counts must be read from APP_ROL before the inherited sync replaces it, and the
   * IFS must be remounted before freeSpace removes directories. Synchronized so one sync at a time
   * runs on this instance.
   */
  synchronized boolean sync(ClientUser user) {
    this.user = user;
    Dictionary appRef = loadAppRef();
    JupConfig.IFS.unmount();
    boolean status = super.sync(JupConfig.JDBC_USER, JupConfig.JDBC_PWD, defaultDB);
    JupConfig.IFS.mount(JupConfig.JDBC_USER, JupConfig.JDBC_PWD, "WEBTOGO");
    updateAppRef(appRef);
    freeSpace();
    user.loadPreferences();
    return status;
  }

  /**
   * Adds one for every application the refreshed APP_ROL grants, then writes the totals through
   * updateRef.
   */
  private void updateAppRef(Dictionary appRef) {
    Statement stmt = JupConfig.getStatement();

    if (stmt != null) {
      try {
        // get all apps from Application Roles table
        StringBuffer sql = new StringBuffer(40);
        sql.append("SELECT APP_ID FROM ").append( (user).getSchemaName()).append("APP_ROL");
        sql.append(" WHERE APP_ID NOT IN (SELECT APP_ID FROM ");
        sql.append( (user).getSchemaName()).append("APP_EXC)");

        ResultSet rs = stmt.executeQuery(sql.toString());
        while (rs.next()) {
          String id = rs.getString(1);
          // add 1 to the application reference count
          String cnt = (String)appRef.get(id);
          // Example: an app with CNT 2 still granted goes 2 → "1" → "2" and stays unchanged. If it
          // is no longer granted it stays "1". An app newly granted and absent from the dictionary
          // gets "1".
          if (cnt == null) {
            cnt = "1";
          }
          else {
            cnt = Integer.toString(Integer.parseInt(cnt) + 1);
          }
          appRef.put(id, cnt);
        }
        rs.close();
      }
      catch (SQLException e) {
        JupDebug.print(e);
        // On a query failure the statement is closed with false and APP_REF is left untouched.
        JupConfig.closeStatement(stmt, false);
        return;
      }

      // update snapshot table
      updateRef(appRef, stmt);

      JupConfig.closeStatement(stmt, true);
    }
  }

  /**
   * Compares each computed count with its APP_REF row and issues at most one statement per id. A
   * row is inserted when missing and the count is positive, deleted when the count is zero or
   * less, and updated when the text differs.
   */
  private void updateRef(Dictionary appRef, Statement stmt) {
    StringBuffer sql = new StringBuffer(40);
    for (Enumeration e = appRef.keys(); e.hasMoreElements(); ) {
      String id = (String)e.nextElement();
      String cnt = (String)appRef.get(id);
      try {
        ResultSet rs = stmt.executeQuery(new StringBuffer("SELECT CNT FROM APP_REF WHERE APP_ID=").append(id).toString());
        if (!rs.next()) {
          // A missing row with a count of zero or less needs no change and issues no statement.
          if (Integer.parseInt(cnt) > 0) {
            sql.append("INSERT INTO APP_REF VALUES (").append(id);
            sql.append(",").append(cnt).append(")");
            appRef.remove(id);
          }
        }
        else {
          if (Integer.parseInt(cnt) <= 0) {
            sql.append("DELETE FROM APP_REF WHERE APP_ID=").append(id);
          }
          else {
            // Compared as strings against the column's text, so an equal count issues no update.
            if (!rs.getString(1).equals(cnt)) {
              sql.append("UPDATE APP_REF SET CNT=").append(cnt);
              sql.append(" WHERE APP_ID=").append(id);
            }
            appRef.remove(id);
          }
        }
        rs.close();
        if (sql.length() > 0) {
          stmt.executeUpdate(sql.toString());
          sql.setLength(0);
        }
      }
      catch (SQLException ex) {
        // Cleared so a failed id's partial statement is not prefixed to the next one.
        sql.setLength(0);
      }
    }
  }
}
