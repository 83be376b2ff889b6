/*
 * Represents one user whose id and privilege come from a database row, and answers per-user
 * questions by querying the configuration tables. The constructor fills the fields and builds
 * credentials; changePassword rewrites the stored password for users without an external id. The
 * role and virtual-path queries share one rule: direct grants (privilege 1), plus grants to any
 * group reached by walking USR_GRP upward from the user, minus direct denials (privilege 0).
 * getValue and getDDL use the same group walk or user id to resolve snapshot variables and profile
 * DDL. A per-user connection is cached in conn until releaseConnection drops it.
 */
package oracle.lite.web;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Enumeration;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupEncrypt;
import oracle.lite.web.util.JupStringTokenizer;

class ServerUser extends WTGUser
{

  
  ServerUser(ResultSet rs, String name, String pwd, Object extId) throws SQLException
  {
    // The row must already be positioned: column 1 is the user id and column 2 the privilege.
    this.id = rs.getString(1);
    this.name = name;
    this.password = pwd;
    this.privilege = rs.getString(2);
    this.externId = extId;
    
    // Privilege is stored upper case, and a null privilege becomes "N". createCredentials runs
    // only after name, password and privilege are all set.
    if (this.privilege != null) {
      this.privilege = this.privilege.toUpperCase();
    } else {
      this.privilege = "N";
    }
    
    createCredentials();
  }
  
  /**
   * Change password
   * @param pwd String password
   * @return true if the password was changed, otherwise false
   */
  boolean changePassword(String pwd)
  {
    boolean changed = false;
    // Users with an external id are never changed here and always get false.
    if (externId == null)
    {
      Statement stmt = JupConfig.getStatement();
      
      if (stmt != null) {
        try
        {
          // The password is upper-cased before encryption, and the field keeps the encrypted form
          // that was written to USERS. Any SQLException leaves password and credentials as they
          // were and returns false; the statement is closed either way.
          pwd = JupEncrypt.encrypt(pwd.toUpperCase());
          stmt.executeUpdate(new StringBuffer("UPDATE USERS SET PASSWORD='").append(escapeQuotes(pwd)).append("' WHERE ID=").append(id).toString());
          
          password = pwd;
          createCredentials();
          changed = true;
        } catch (SQLException e) {
        } finally {
          JupConfig.closeStatement(stmt, true);
        }
      }
    }
    return changed;
  }
  

  public Connection getConnection()
    throws SQLException
  {
    // Fetched once and cached; the cast lets releaseConnection call release on it.
    if (conn == null) {
      conn = ((JupConnection)super.getConnection());
    }
    return conn;
  }
  

  byte[] getDDL(String tm)
    throws SQLException
  {
    Connection conn = JupConfig.getSyncedConnection();
    Timestamp lastDDL = null;
    // tm must be in Timestamp.valueOf form; a null or unparsable value falls back to one
    // millisecond before the epoch, so every profile DDL_TIME after that matches.
    if (tm != null) {
      try { lastDDL = Timestamp.valueOf(tm);
      } catch (Throwable e) {}
    }
    if (lastDDL == null)
      lastDDL = new Timestamp(-1L);
    PreparedStatement ps = null;
    String str = null;
    

    try
    {
      // Holds the shared synced connection's monitor so this query and its row reads do not
      // interleave with other users of it.
      synchronized (conn)
      {
        // Rows with a null USR_ID are profiles assigned to every user; rows come in profile id
        // order.
        String sql = "SELECT UPA.APP_ID, PR.DDL, PR.DDL_TIME FROM PROFILE PR, USR_PRF_APP UPA WHERE PR.ID=UPA.PRF_ID AND (UPA.USR_ID=" + getId() + " OR USR_ID IS NULL) AND PR.DDL_TIME > ? ORDER BY PR.ID";
        


        ps = conn.prepareStatement(sql);
        ps.setTimestamp(1, lastDDL);
        ResultSet rs = ps.executeQuery();
        JupStringTokenizer tok = new JupStringTokenizer();
        
        while (rs.next()) {
          String appid = rs.getString(1);
          

          // Only applications in this user's application map count; each adds its DDL and then its
          // app id, and lastDDL moves forward to the newest DDL_TIME seen.
          if (getApplications().get(appid) != null) {
            tok.add((String)rs.getObject(2));
            Timestamp tmp = rs.getTimestamp(3);
            if (lastDDL.before(tmp)) {
              lastDDL = tmp;
            }
            tok.add(appid);
          } }
        rs.close();
        

        str = tok.toString();
      }
      // Empty output means nothing newer than tm, and null is returned. Example: a 21-character
      // timestamp and 40 DDL bytes give a 62-byte array with the separator at index 21.
      if (str.length() > 0)
      {
        byte[] timeBytes = lastDDL.toString().getBytes();
        byte[] ddlBytes = str.getBytes();
        byte[] b = new byte[timeBytes.length + ddlBytes.length + 1];
        
        // newest DDL time and the DDL list, separated by '#'
        System.arraycopy(timeBytes, 0, b, 0, timeBytes.length);
        b[timeBytes.length] = 35;
        System.arraycopy(ddlBytes, 0, b, timeBytes.length + 1, ddlBytes.length);
        
        return b;
      } } catch (SQLException e) { JupDebug.println(e);
    } finally {
      if (ps != null) {
        try {
          ps.close(); } catch (SQLException e) {}
      }
    }
    return null;
  }
  

  protected Object getExternalId()
  {
    return externId;
  }
  


  /**
   * Picks, in the applications map's enumeration order, the first application with database user,
   * password and TNS all non-null, or null if none has them.
   */
  JupApplication getReplicationInfo()
  {
    Enumeration e = getApplications().elements();
    
    while (e.hasMoreElements()) {
      JupApplication app = (JupApplication)e.nextElement();
      
      if ((app.getDatabasePwd() != null) && (app.getDatabaseUser() != null) && (app.getDatabaseTNS() != null))
        return app;
    }
    return null;
  }
  



  /**
   * Looks up variable name for snapshot id in this user's rows first; only if none exists does it
   * search group rows for every group reachable from the user. Only the first matching row is
   * used. "$ID$" becomes the user id and "$NAME$" the user name as a quoted SQL literal, so x'y
   * becomes 'x''y'.
   */
  String getValue(Statement stmt, String name, String id)
    throws SQLException
  {
    StringBuffer buf = new StringBuffer(256);
    buf.append("SELECT VALUE FROM ").append("USR_SNP_VARS").append(" WHERE SNP_ID=?");
    buf.append(" AND USR_ID=?").append(" AND NAME=?");
    PreparedStatement ps = stmt.getConnection().prepareStatement(buf.toString());
    try {
      ps.setString(1, id);
      ps.setString(2, getId());
      ps.setString(3, name);
      ResultSet rs = ps.executeQuery();
      boolean dat = rs.next();
      
      // The first statement is closed and nulled before the second is prepared, so the finally
      // block closes only the one still open.
      if (!dat) {
        rs.close();
        ps.close();
        ps = null;
        
        buf = new StringBuffer(256);
        buf.append("SELECT VALUE FROM ").append("GRP_SNP_VARS").append(" WHERE SNP_ID=?");
        // The hierarchical subquery starts at USR_GRP rows whose entity is this user (type 0) and
        // climbs from each group to the groups containing it.
        buf.append(" AND GRP_ID IN (").append("SELECT DISTINCT UG.GRP_ID FROM USR_GRP UG WHERE UG.ENTITY_ID!=0 START WITH (UG.ENTITY_ID=?").append(" AND UG.ENTITY_TYPE=0) CONNECT BY UG.ENTITY_ID = PRIOR UG.GRP_ID");
        buf.append(")");
        buf.append(" AND NAME=?");
        ps = stmt.getConnection().prepareStatement(buf.toString());
        ps.setString(1, id);
        ps.setString(2, getId());
        ps.setString(3, name);
        rs = ps.executeQuery();
        dat = rs.next();
      }
      
      String val = null;
      
      if (dat) {
        val = rs.getString(1);
        if ("$ID$".equalsIgnoreCase(val)) {
          val = getId();
        } else if ("$NAME$".equalsIgnoreCase(val)) {
          val = new StringBuffer("'").append(escapeQuotes(getName())).append("'").toString();
        }
      }
      rs.close();
      
      return val;
    } finally {
      if (ps != null) {
        ps.close();
      }
    }
  }
  
  /**
   * Returns (application id, role name) pairs under the grant, group-grant and denial rule, so a
   * direct denial removes a role even when a group grants it. On SQLException it logs and returns
   * null; the result set lives on the caller's statement.
   */
  protected ResultSet queryAppRoles(Statement stmt) {
    try {
      return stmt.executeQuery(new StringBuffer("SELECT ARU.APP_ID, ROL.NAME FROM APP_ROL_USR ARU, ROLES ROL WHERE ROL.ID = ARU.ROL_ID AND ARU.USR_ID=").append(id).append(" AND ARU.PRIVILEGE = 1 UNION SELECT ARG.APP_ID, ROL.NAME FROM APP_ROL_GRP ARG, ROLES ROL WHERE ROL.ID=ARG.ROL_ID AND ARG.GRP_ID IN (SELECT DISTINCT UG.GRP_ID FROM USR_GRP UG WHERE UG.ENTITY_ID != 0 START WITH (UG.ENTITY_ID=").append(id).append(" AND UG.ENTITY_TYPE = 0) CONNECT BY UG.ENTITY_ID = PRIOR UG.GRP_ID) MINUS SELECT ARU.APP_ID, ROL.NAME FROM APP_ROL_USR ARU, ROLES ROL WHERE ROL.ID = ARU.ROL_ID AND ARU.USR_ID=").append(id).append(" AND ARU.PRIVILEGE = 0").toString());
    }
    catch (SQLException e)
    {
      JupDebug.print(e);
    }
    return null;
  }
  
  /**
   * Builds a ServerApp from the 14 listed columns of the row matching id, or returns null when no
   * row matches; the prepared statement is closed even on failure.
   */
  protected JupApplication queryApplication(Statement stmt, String id) throws SQLException {
    JupApplication app = null;
    
    PreparedStatement ps = stmt.getConnection().prepareStatement("SELECT ID, NAME, DIR, VP, PAGE, CLASSPATH, ICON, MISC, DBUSER, DBPWD, MAX_CON, SHARE_CON, SSL, STATE FROM APPLICATIONS WHERE ID=?");
    try {
      ps.setString(1, id);
      ResultSet rs = ps.executeQuery();
      
      if (rs.next())
      {
        app = new ServerApp(rs);
      }
      rs.close();
    } finally {
      ps.close();
    }
    
    return app;
  }
  
  /**
   * Same grant and denial rule as the role query, applied to virtual path ids, but SQLExceptions
   * propagate to the caller.
   */
  protected ResultSet queryVirtualPaths(Statement stmt) throws SQLException
  {
    return stmt.executeQuery(new StringBuffer("SELECT * FROM VIRTUALPATHS WHERE ID IN (SELECT VU.VP_ID FROM VP_USR VU WHERE VU.USR_ID=").append(id).append(" AND VU.PRIVILEGE = 1 UNION SELECT VG.VP_ID FROM VP_GRP VG WHERE VG.GRP_ID IN  (SELECT DISTINCT UG.GRP_ID FROM USR_GRP UG WHERE UG.ENTITY_ID != 0 START WITH (UG.ENTITY_ID=").append(id).append(" AND UG.ENTITY_TYPE = 0) CONNECT BY UG.ENTITY_ID = PRIOR UG.GRP_ID) MINUS SELECT VU.VP_ID FROM VP_USR VU WHERE VU.USR_ID=").append(id).append(" AND VU.PRIVILEGE = 0)").toString());
  }
  




  /**
   * Clearing conn makes the next getConnection obtain a fresh connection.
   */
  void releaseConnection()
  {
    if (conn != null) {
      conn.release();
      conn = null;
    }
  }
  



  void setSpecial(String bid)
  {
    // An unknown bid is ignored.
    JupSession session = (JupSession)sessions.get(bid);
    
    if (session != null) {
      session.setSpecial();
    }
  }
  
  // doubles single quotes so the value can be placed inside an SQL string literal
  private static String escapeQuotes(String s)
  {
    return s == null ? null : s.replace("'", "''");
  }
  
  private JupConnection conn = null;
  /**
   * Non-null makes changePassword a no-op.
   */
  private Object externId = null;

  private static final String sqlApp = "SELECT ID, NAME, DIR, VP, PAGE, CLASSPATH, ICON, MISC, DBUSER, DBPWD, MAX_CON, SHARE_CON, SSL, STATE FROM APPLICATIONS WHERE ID=";
  

  /**
   * sqlAR1 to sqlAR4 are consecutive pieces of the role query text, with the user id placed
   * between each pair; the sqlVP constants follow the same pattern for virtual paths.
   */
  private static final String sqlAR1 = "SELECT ARU.APP_ID, ROL.NAME FROM APP_ROL_USR ARU, ROLES ROL WHERE ROL.ID = ARU.ROL_ID AND ARU.USR_ID=";
  
  private static final String sqlAR2 = " AND ARU.PRIVILEGE = 1 UNION SELECT ARG.APP_ID, ROL.NAME FROM APP_ROL_GRP ARG, ROLES ROL WHERE ROL.ID=ARG.ROL_ID AND ARG.GRP_ID IN (SELECT DISTINCT UG.GRP_ID FROM USR_GRP UG WHERE UG.ENTITY_ID != 0 START WITH (UG.ENTITY_ID=";
  private static final String sqlAR3 = " AND UG.ENTITY_TYPE = 0) CONNECT BY UG.ENTITY_ID = PRIOR UG.GRP_ID) MINUS SELECT ARU.APP_ID, ROL.NAME FROM APP_ROL_USR ARU, ROLES ROL WHERE ROL.ID = ARU.ROL_ID AND ARU.USR_ID=";
  private static final String sqlAR4 = " AND ARU.PRIVILEGE = 0";
  private static final String sqlVP1 = "SELECT * FROM VIRTUALPATHS WHERE ID IN (SELECT VU.VP_ID FROM VP_USR VU WHERE VU.USR_ID=";
  private static final String sqlVP2 = " AND VU.PRIVILEGE = 1 UNION SELECT VG.VP_ID FROM VP_GRP VG WHERE VG.GRP_ID IN  (SELECT DISTINCT UG.GRP_ID FROM USR_GRP UG WHERE UG.ENTITY_ID != 0 START WITH (UG.ENTITY_ID=";
  private static final String sqlVP3 = " AND UG.ENTITY_TYPE = 0) CONNECT BY UG.ENTITY_ID = PRIOR UG.GRP_ID) MINUS SELECT VU.VP_ID FROM VP_USR VU WHERE VU.USR_ID=";
  private static final String sqlVP4 = " AND VU.PRIVILEGE = 0)";
  private static final String sqlSub1 = "SELECT VALUE FROM ";
  private static final String sqlSub2 = " WHERE SNP_ID=";
  private static final String sqlGrp1 = "SELECT DISTINCT UG.GRP_ID FROM USR_GRP UG WHERE UG.ENTITY_ID!=0 START WITH (UG.ENTITY_ID=";
  
  private static final String sqlGrp2 = " AND UG.ENTITY_TYPE=0) CONNECT BY UG.ENTITY_ID = PRIOR UG.GRP_ID";
  

  private static final String sqlName = " AND NAME='";
}
