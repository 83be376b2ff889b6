/*
 * Represents a logged-in user on a client installation and keeps a cache of local database
 * connections, each logged in as the configured JDBC user with this user's clear-text password.
 * getConnection(String, String, String) opens a connection, selects or creates the user's catalog
 * and an optional schema, and can change the password. getConnection(Object) caches those
 * connections per key, and closeConnections discards them. executeProfile fetches pending DDL from
 * the server over HTTP, runs it through executeDDL with retries, and then commits every connection
 * it used. The other methods talk to the server (logon, logoff, ping) or build user-specific
 * queries against the central tables and the user's quoted schema.
 */
package oracle.lite.web;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupEncrypt;
import oracle.lite.web.util.JupIO;
import oracle.lite.web.util.JupStringTokenizer;
import oracle.lite.web.util.WTGHash;
import oracle.lite.web.util.WTGVector;

class ClientUser extends WTGUser
{
  /**
   * Maps a database key to its open JupConnection; plain lookups run unlocked, but each
   * check-then-create and the clear are done while synchronized on this table.
   */
  private Hashtable connections   = new Hashtable();

  private Timestamp lastDDL       = null;
  private String    clearPwd      = null;
  private String    serverURL     = JupConfig.SERVER_URL;
  /**
   * Last HTTP response received by logonToServer or ping; getResponseStatus reads its status.
   */
  private JupResponseEx response    = null;

  /**
   * Ends with "ID=" so callers append the application id directly.
   */
  private static final String sqlApp    = "SELECT ID, NAME, DIR, VP, PAGE, CLASSPATH, ICON, MISC FROM APPLICATIONS WHERE ID=";

  /**
   * Reads id, mode and last DDL time from columns 1 to 3 of the current row and then closes the
   * result set, so the caller must already have positioned it on a row.
   */
  ClientUser(ResultSet rs, String name, String password) throws SQLException
  {
    id          = rs.getString(1);
    this.name   = name;
    this.password = JupEncrypt.encrypt(password);
    clearPwd    = password;
    mode        = rs.getString(2);

    lastDDL = rs.getTimestamp(3);
    rs.close();

    createCredentials();
    // With a non-null password, opens and at once destroys one connection that uses the
    // upper-cased password as both old and new; this creates the user's catalog on first use
    // without altering the password.
    if (password != null)
    {
      password = password.toUpperCase();
      getConnection(password, password, null).destroy();
    }
  }

  void changeMode()
  {
    // The new mode stays in memory even if the update below fails; an SQLException is only logged.
    mode = isOnLine() ? "OFF" : "ON";

    try
    {
      Connection conn = JupConfig.getConnection();
      if(conn != null)
      {
        PreparedStatement stmt = conn.prepareStatement("UPDATE USERS SET MODE=? WHERE NAME=?");
        try
        {
          stmt.setString(1, mode);
          stmt.setString(2, name);
          stmt.executeUpdate();
        }
        finally
        {
          stmt.close();
        }
        conn.commit();
      }
    }
    catch (SQLException e)
    {
      JupDebug.print(e);
    }
  }

  boolean changePassword(String password)
  {
    // Cached connections were opened with the old password, so they are dropped before it changes.
    closeConnections();

    Statement stmt = null;
    boolean success = false;

    try
    {
      String upperPwd = password.toUpperCase();
      // Logs in with the current password and issues ALTER USER to the new one; both are
      // upper-cased, while clearPwd keeps the caller's case.
      getConnection(clearPwd.toUpperCase(), upperPwd, null).destroy();

      stmt = JupConfig.getStatement();
      if (stmt != null)
      {
        UserManager.updateSchemaInfo(stmt, name, upperPwd);
        success = true;

        clearPwd  = password;
        this.password = JupEncrypt.encrypt(upperPwd);
        createCredentials();
      }
    }
    catch (SQLException sqle)
    {
    }
    finally
    {
      if (stmt != null)
      {
        JupConfig.closeStatement(stmt, success);
      }
    }

    // Any failure, whether in the ALTER or the schema update, leaves the in-memory passwords
    // unchanged and rolls back the configuration connection.
    if(!success)
    {
      JupConfig.rollback();
    }
    return success;
  }

  void checkForExpiration(long timeout)
  {
    // Only users in offline mode can expire; online users never reach the inherited check.
    if (!isOnLine())
      super.checkForExpiration(timeout);
  }

  void closeConnections()
  {
    synchronized(connections)
    {
      for (Enumeration enm = connections.elements(); enm.hasMoreElements();)
        ((JupConnection)enm.nextElement()).destroy();

      connections.clear();
    }
  }

  void destroy()
  {
    closeConnections();
  }

  void disconnect(JupSession session)
  {
    closeConnections();
  }

  /**
   * Runs each statement on the connection for its database key, creating connections and caching
   * them in db_conn, and removes each statement from ddl and app_db once it succeeds. Failed
   * statements stay for another pass, up to tries passes, so a statement that depends on one later
   * in the list can succeed on a retry; errors are logged only on the last pass.
   */
  private void executeDDL(Vector ddl,
                          Dictionary app_db,
                          Dictionary db_conn,
                          int tries)
  {
    // size counts the statements still to visit while j indexes the list: removing element j
    // shifts the next one into j, so j advances only on failure. Example: [A, B, C] with B failing
    // visits A at j=0, B at j=0 (then j=1), and C at j=1, leaving [B].
    for(int size=ddl.size(), j=0; (--size)>=0; )
    {
      String sql = (String)ddl.elementAt(j);
      String db  = (String)app_db.get(sql);

      Connection conn = (Connection)db_conn.get(db);
      try
      {
        if (conn == null)
        {
          conn = getConnection(db);
          db_conn.put(db, conn);
        }

        Statement stmt = conn.createStatement();
        try
        {
          stmt.executeUpdate(sql);
        }
        finally
        {
          stmt.close();
        }

        ddl.removeElementAt(j);
        app_db.remove(sql);
      }
      catch (SQLException sqle)
      {
        j++;

        if(tries <= 1)
        {
          JupDebug.println(db, sql);
          JupDebug.print(sqle);
        }
      }
    }
    if(ddl.size() > 0)
    {
      if(--tries > 0)
      {
        executeDDL(ddl, app_db, db_conn, tries);
      }
    }
  }

  /**
   * Asks the server for DDL newer than lastDDL and applies it to the local databases; if the
   * request fails or returns no content, sql stays empty and nothing runs.
   */
  void executeProfile()
  {
    String sql = "";
    try
    {
      JupRequestEx req =
        (JupRequestEx)createHttpRequest(new StringBuffer(String.valueOf(serverURL))
                                             .append("/appserver")
                                             .toString());
      req.setSecure(serverURL);
      req.setHeader("type", "DDL");
      req.setHeader("id", getId());

      if(lastDDL != null)
      {
        req.setHeader("last-ddl", lastDDL.toString());
      }

      JupResponseEx res = (JupResponseEx)req.getHttpResponse();

      int length = res.getContentLength();
      if (length <= 0)
        return;

      ByteArrayOutputStream byteout = new ByteArrayOutputStream(256);
      JupIO.copy(res.getInputStream(), byteout, length);

      sql = byteout.toString();
    }
    catch (Throwable t)
    {
      JupDebug.print(t);
    }

    // idx > 0 requires at least one character before '#'. That prefix is parsed with
    // Timestamp.valueOf, stored and persisted; a parse or update failure is ignored, and the
    // prefix is stripped either way.
    int idx = sql.indexOf('#');

    if (idx > 0)
    {
      try
      {
        lastDDL = Timestamp.valueOf(sql.substring(0, idx));
        updateDDLTime();
      }
      catch(Throwable ignored)
      {}

      sql = sql.substring(idx + 1);
    }
    JupStringTokenizer tokenizer = new JupStringTokenizer(sql);

    Vector     ddl = new WTGVector();
    Dictionary sqlToDb = new WTGHash();

    // tokens come in pairs: the DDL statement followed by its database key
    while (tokenizer.hasMoreTokens())
    {
      sql       = tokenizer.nextToken();
      String db = tokenizer.nextToken();

      ddl.addElement(sql);
      sqlToDb.put(sql, db);
    }
    // Three passes let dependent statements succeed once the statements they need have run; a
    // statement that fails every time is tried three times and logged once.
    int tries = 3;
    if(ddl.size() > 0)
    {
      Dictionary dbConnections = new WTGHash();
      executeDDL(ddl, sqlToDb, dbConnections, tries);

      // Commits happen only here, after all passes, and a commit failure on one connection does
      // not stop the others.
      for (Enumeration enm = dbConnections.elements(); enm.hasMoreElements();)
      {
        try
        {
          Connection conn = (Connection)enm.nextElement();
          conn.commit();
        }
        catch(SQLException ignored)
        {}
      }
    }
  }

  /**
   * Yields application and role name pairs the user holds. These are granted directly with
   * PRIVILEGE=1, or granted to any group reached from the user through USR_GRP, where CONNECT BY
   * follows groups nested in groups. Pairs denied to the user directly with PRIVILEGE=0 are
   * subtracted. The id is inserted as unquoted text.
   */
  String getAppRoleSQL()
  {
    StringBuffer sql = new StringBuffer(128);
    sql.append("SELECT ARU.APP_ID, ROL.NAME ")
         .append("FROM APP_ROL_USR ARU, ROLES ROL WHERE ROL.ID=ARU.ROL_ID ")
         .append("AND ARU.USR_ID=").append(id)
         .append(" AND ARU.PRIVILEGE=1 UNION ")
         .append("SELECT ARG.APP_ID, ROL.NAME FROM APP_ROL_GRP ARG, ROLES ROL ")
         .append("WHERE ROL.ID=ARG.ROL_ID AND ARG.GRP_ID IN (")
         .append("SELECT DISTINCT UG.GRP_ID ")
         .append("FROM USR_GRP UG WHERE UG.ENTITY_ID!=0")
         .append(" START WITH (UG.ENTITY_ID=").append(id)
         .append(" AND UG.ENTITY_TYPE=0) CONNECT BY UG.ENTITY_ID=PRIOR UG.GRP_ID")
         .append(") MINUS ")
         .append("SELECT ARU.APP_ID, ROL.NAME FROM APP_ROL_USR ARU, ROLES ROL ")
         .append("WHERE ROL.ID=ARU.ROL_ID AND ARU.USR_ID=").append(id)
         .append(" AND ARU.PRIVILEGE=0");
    return sql.toString();
  }

  String getClearTextPassword()
  {
    return clearPwd;
  }

  /**
   * Returns the cached open connection for key or opens a new one; the unlocked lookup is repeated
   * under the lock so that two threads cannot both open a connection for the same key.
   */
  Connection getConnection(Object key) throws SQLException
  {
    JupConnection conn = (JupConnection)connections.get(key);
    if (conn == null || conn.isClosed())
    {
      synchronized (connections)
      {
        conn = (JupConnection)connections.get(key);
        if (conn != null && !conn.isClosed())
        {
          return conn;
        }
        // Only String keys get their own schema, and on a branch client every key uses the default
        // schema, though each key still caches a separate connection.
        if (key instanceof String && !JupConfig.IS_BRANCH_CLIENT)
        {
          conn = getConnection(clearPwd, clearPwd, (String)key);
        }
        else
        {
          conn = getConnection(clearPwd, clearPwd, null);
        }
        connections.put(key, conn);
      }
    }
    return conn;
  }

  /**
   * Logs in as the configured JDBC user with oldpwd and switches to the catalog named by
   * CLIENT_DATABASE, or else by the user name. It changes the password when newpwd differs, and
   * when key is given it switches to schema "A" plus key, creating that schema if the switch
   * fails.
   */
  protected JupConnection getConnection(String oldpwd, String newpwd, String key)
                                          throws SQLException
  {
    JupConnection conn = new JupConnection(JupConfig.JDBC_URL,
                                       JupConfig.JDBC_USER,
                                       oldpwd);
    Statement stmt  = null;
    String alterPwdSql = new StringBuffer("ALTER USER SYSTEM IDENTIFIED BY \"").append(newpwd).append("\"").toString();
    SQLException ex = null;

    String database = JupConfig.CLIENT_DATABASE == null ?
                      getName() : JupConfig.CLIENT_DATABASE;

    database = new StringBuffer("\"").append(database).append("\"").toString();

    try
    {
      stmt = conn.createStatement();
      stmt.executeUpdate(new StringBuffer("SET CATALOG ").append(database).toString());

      if (!oldpwd.equals(newpwd))
      {
        stmt.executeUpdate(alterPwdSql);
      }
      if (key != null)
      {
        try
        {
          stmt.execute(new StringBuffer("SET SCHEMA A")
                          .append(key).toString());
        }
        catch (SQLException sqle)
        {
          stmt.executeUpdate(new StringBuffer("CREATE SCHEMA A")
                               .append(key).toString());
          stmt.execute(new StringBuffer("SET SCHEMA A")
                          .append(key).toString());
        }
      }
    }
    catch (SQLException e)
    {
      // Any failure above is taken to mean the catalog is missing. It is created and committed,
      // then the same steps repeat, except that the password is always altered and a failed schema
      // creation is ignored before switching to it.
      String sql = "CREATE DATABASE ";
      try
      {
        stmt.executeUpdate(new StringBuffer(sql).append(database).toString());
        conn.commit();

        stmt.executeUpdate(new StringBuffer("SET CATALOG ").append(database).toString());
        stmt.executeUpdate(alterPwdSql);

        if (key != null)
        {
          try
          {
            stmt.executeUpdate(new StringBuffer("CREATE SCHEMA A")
                                 .append(key).toString());
          }
          catch (SQLException sqle)
          {}
          stmt.executeUpdate(new StringBuffer("SET SCHEMA A")
                               .append(key).toString());
        }
      }
      catch (SQLException sqle)
      {
        // Kept so that the statement is closed and committed before the connection is destroyed
        // and the exception rethrown.
        ex = sqle;
      }
    }
    finally
    {
      try
      {
        stmt.close();
        conn.commit();
      }
      catch (SQLException ignored)
      {}
    }
    if(ex != null)
    {
      conn.destroy();
      throw ex;
    }
    return conn;
  }

  /**
   * Returns the numeric status of the last response, or 0 when there is none or it is not an
   * integer.
   */
  int getResponseStatus()
  {
    if(response != null)
    {
      try
      {
        return Integer.parseInt(response.getStatus());
      }
      catch(Exception ignored)
      {  /* not a number! */  }
    }
    return 0;
  }

  /**
   * Quoted user name plus a dot, ready for a table name: name ABC gives "ABC". and, with STORE
   * appended, "ABC".STORE.
   */
  protected String getSchemaName()
  {
    return new StringBuffer("\"").append(name).append("\".").toString();
  }

  /**
   * Appends url to the server URL as is, with no separator added.
   */
  String getServerURL(String url)
  {
    return (url != null) ? (serverURL+url) : serverURL;
  }

  protected String getStoreQuery(String id)
  {
    return new StringBuffer("SELECT NAME, VALUE FROM ")
                   .append(getSchemaName())
                   .append("STORE WHERE APP_ID=")
                   .append(id)
                   .toString();
  }

  /**
   * Starts from the inherited application list and removes every id found in the user's APP_EXC
   * table; a query failure leaves the list unfiltered.
   */
  Dictionary loadApplications()
  {
    super.loadApplications();

    if(apps.size() > 0)
    {
      Statement stmt = JupConfig.getStatement();
      if(stmt != null)
      {
        try
        {
		  String sql = new StringBuffer("SELECT APP_ID FROM ")
                              .append(getSchemaName())
                              .append("APP_EXC").toString();

          ResultSet rs = stmt.executeQuery(sql);
          while (rs.next())
            apps.remove(rs.getString(1));

          rs.close();
        }
        catch (SQLException e)
        {
        }
        JupConfig.closeStatement(stmt, false);
      }
    }
    return apps;
  }

  void logoffFromServer()
  {
    ping("/logoff", false);
  }

  boolean logonToServer()
  {
    try
    {                     
      JupRequestEx req =
        (JupRequestEx)createHttpRequest(new StringBuffer(String.valueOf(serverURL))
                                             .append("/userinfo/logon")
                                             .toString());
      req.setBrowserId();
      req.setSecure(serverURL);
      req.setHeader("UserName", getName());
      req.setHeader("Password", clearPwd);

      response = (JupResponseEx)req.getHttpResponse();
      return response.isOK();
    }
    catch(Exception e)
    {  /* Could not connect */ }
    return false;
  }

  /**
   * Requests serverURL plus url, or the JupPing URL when url is null. It returns a client id only
   * for an OK response: the client-id header for plain pings, or the id held by the request for
   * logons. Any failure returns null.
   */
  String ping(String url, boolean isLogon)
  {
    String id = null;
    try
    {
      url = url != null ?
            url : JupPing.getURL();

      JupRequestEx req =
        (JupRequestEx)createHttpRequest(new StringBuffer(String.valueOf(serverURL))
                                             .append(url)
                                             .toString());
      if(isLogon)
      {
        req.setBrowserId();
        req.setSecure(serverURL);
      }
      response = (JupResponseEx)req.getHttpResponse();

      if (response.isOK())
      {
        if (!isLogon)
          id = response.getHeader("client-id");
        else
          id = req.getClientId();
      }
    }
    catch(Exception e)
    {  /* could not ping! */  }
    return id;
  }

  /**
   * Returns null when the query fails, so callers must check before reading.
   */
  protected ResultSet queryAppRoles(Statement stmt)
  {
    ResultSet rs = null;
    try
    {
      String sql = new StringBuffer("SELECT APP_ID, NAME FROM ")
                        .append(getSchemaName())
                        .append("app_rol").toString();

      rs = stmt.executeQuery(sql);
    }
    catch(SQLException ignored)
    {}

    return rs;
  }

  /**
   * Returns null when no APPLICATIONS row has the id; the id is appended unquoted.
   */
  protected JupApplication queryApplication(Statement stmt, String id) throws SQLException
  {
    JupApplication app = null;
    ResultSet rs = stmt.executeQuery(sqlApp+id);
    if (rs.next())
    {
      app = new JupApplication(rs);
    }
    rs.close();
    return app;
  }

  protected ResultSet queryVirtualPaths(Statement stmt) throws SQLException
  {
    return stmt.executeQuery("SELECT ID, NAME, DIR FROM VIRTUALPATHS");
  }

  void setServerURL(String url)
  {
    serverURL = url;
  }

  /**
   * Writes lastDDL into this user's USERS row on the configuration connection and commits;
   * executeProfile calls it right after parsing a new timestamp.
   */
  private void updateDDLTime() throws SQLException
  {
    Connection conn = JupConfig.getConnection();

    String sql = new StringBuffer("UPDATE USERS SET DDL_TIME=?")
                      .append(" WHERE ID=").append(id).toString();
    PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setTimestamp(1, lastDDL);
    stmt.executeUpdate();
    stmt.close();

    conn.commit();
  }
}
