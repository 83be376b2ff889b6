/*
 * Authenticates users and provisions per-user database accounts in a USERS table. getUser(name,
 * password) picks a path: getClientUser reconnects using the given password and looks the user up
 * by name, while getServerUser compares an encrypted password or hands users with no stored
 * password to an external authenticator. getUser(response, password) first runs createUserSchema,
 * which creates the USERS table if needed, inserts the row and creates or alters the database
 * user, then logs in through the client path. The static fields hold state shared by all calls:
 * init must run before server logins to enable external authentication, and cleanup destroys the
 * authenticator.
 */
package oracle.lite.web;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.lite.web.servlet.OraHttpResponse;
import oracle.lite.web.spi.ExternalAuthenticator;
import oracle.lite.web.util.JupEncrypt;

/**
 * This class provides the user login and synchronization services.
 */

class UserManager
{
  /**
   * Set once the USERS table has been found or created, so later calls skip the catalog query;
   * nothing in this class sets it back to false.
   */
  private static boolean           tableExist   = false;
  /**
   * Built on the first login that needs it, then shared by all later logins until cleanup.
   */
  private static ExternalAuthenticator authenticator = null;
  /**
   * Empty until init reads the profile; while it is empty, users with a null stored password
   * cannot log in.
   */
  private static String            extUserClass = "";
  /**
   * Rows inserted by createUserSchema fill MODE with 'ON' and DDL_TIME with NULL.
   */
  private static final String      sqlCreate    = "CREATE TABLE USERS (ID NUMBER(38) primary key, NAME VARCHAR2(255) not null," +
                                                  "MODE VARCHAR2(4) not null, DDL_TIME DATE)";
                                                  
  private UserManager() { }

  /**
   * Does nothing if no external login ever created an authenticator.
   */
  static void cleanup() {
    if (authenticator != null)
      authenticator.destroy();
  }

/**
 * Creates the user schema in the Oracle Lite repository for the user with
 * the specified id, name and password.
 */
  private static void createUserSchema(String id, String name, String password) {
    // If no statement is available, nothing is created and the method returns quietly.
    Statement  st = JupConfig.getStatement();
    if (st != null)
    {
      try
      {
        if (!tableExist)
        {
          ResultSet rset = st.executeQuery("SELECT OWNER FROM ALL_TABLES WHERE TABLE_NAME='USERS'");
          // The table counts as present only when the first row's owner is SYSTEM; otherwise the
          // CREATE runs.
          if (rset.next() && "SYSTEM".equals(rset.getString(1)))
            tableExist = true;
          rset.close();
          if (tableExist == false)
          {
            st.executeUpdate(sqlCreate);
            tableExist = true;
          }
        }
        boolean   exist;
        PreparedStatement ps = st.getConnection().prepareStatement("SELECT NAME FROM USERS WHERE ID=?");
        try
        {
          ps.setString(1, id);
          ResultSet rset = ps.executeQuery();
          exist = rset.next();
          rset.close();
        }
        finally
        {
          ps.close();
        }
        // The database user is created or updated only for a new id, so a repeat call with a known
        // id leaves the database password unchanged.
        if (!exist)
        {
          ps = st.getConnection().prepareStatement("INSERT INTO USERS VALUES (?, ?, 'ON', NULL)");
          try
          {
            ps.setString(1, id);
            ps.setString(2, name);
            ps.executeUpdate();
          }
          finally
          {
            ps.close();
          }
          updateSchemaInfo(st, name, password);
        }
      }
      catch(SQLException e) { }
      // Reached whether or not an SQLException occurred, because the catch above ignores it.
      JupConfig.closeStatement(st, true);
    }
  }

  /**
   * Doubles single quotes so the value can be embedded in a SQL string literal.
   */
  private static String quote(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Doubles double quotes so the value can be embedded in a quoted SQL identifier.
   */
  private static String quoteIdentifier(String value) {
    return value == null ? null : value.replace("\"", "\"\"");
  }

  private static ClientUser getClientUser(String name, String password) {
    ClientUser user = null;
    // The connection is closed and JDBC_PWD replaced before getStatement, so the statement is
    // obtained only after the password change.
    JupConfig.closeConnection();
    JupConfig.JDBC_PWD = password;
    Statement  stmt = JupConfig.getStatement();
    if (stmt != null)
    {
      try
      {
        ResultSet rset = stmt.executeQuery("select id, mode, ddl_time from users where name='" +
                                            quote(name) + "'");
        // The open ResultSet is passed to ClientUser when a row matches. The method returns null
        // when there is no row, no statement or an SQL error.
        if (rset.next())
          user = new ClientUser(rset, name, password);
        else
          rset.close();
      }
      catch(SQLException ee) { }
      JupConfig.closeStatement(stmt, false);
    }
    return user;
  }

  private static ServerUser getServerUser(String name, String password) {
    ServerUser user = null;
    Statement  stmt = JupConfig.getStatement();
    String     sql;
    if (stmt != null)
    {
      // The password is uppercased before encryption, so passwords that differ only in letter case
      // give the same encrypted value.
      String encrypted = JupEncrypt.encrypt(password.toUpperCase());
      try
      {
        // This shared prefix is completed two ways: "password is null" for external users, or
        // "password='<encrypted>'" for stored ones.
        sql = "select id, privilege from users where name='" + quote(name) + "' and" +
          " password";
        ResultSet rset = stmt.executeQuery(sql + " is null");
        if (rset.next())
        {
          // users without a stored password are checked by the external authenticator
          if (extUserClass.length() != 0)
          {
            // The field is assigned only after init returns, so a failed init leaves it null and
            // the next external login tries again.
            if (authenticator == null)
            {
              ExternalAuthenticator auth = (ExternalAuthenticator)
              Class.forName(extUserClass).newInstance();
              auth.init();
              authenticator = auth;
            }
            // A null result leaves user null and the login fails.
            Object ext = authenticator.authenticateUser(name, password);
            if (ext != null)
            {
              user = new ServerUser(rset, name, encrypted, ext);
              // When the user logs off, the callback ends the authenticator's session for that
              // name.
              user.addCallback(new UserCallback() {
                public void onLogOff(WTGUser user) {
                  authenticator.logOff(user.name);
                }
              });
            }
          }
          // The result set is closed only after ServerUser has been built from its current row.
          rset.close();
        }
        else
        {
          // No user with that name has a null password, so the encrypted password must match the
          // stored one.
          rset.close();
          rset = stmt.executeQuery(sql + "='" + encrypted + "'");
          if (rset.next())
            user = new ServerUser(rset, name, encrypted, null);
          rset.close();
        }
      }
      catch(SQLException se)
      {
        System.err.println(se.getMessage());
      }
      catch(Throwable t)
      {
        // Catches class loading, instantiation and cast failures of the authenticator; the error
        // is printed and null is returned.
        System.err.println(t.getMessage());
      }
      JupConfig.closeStatement(stmt, false);
    }
    return user;
  }

  static synchronized WTGUser getUser(String name, String password) {
    WTGUser user = null;
    // In development mode no lookup happens, so the result is always null.
    if (JupConfig.DEVEL_MODE == false)
    {
      if (JupConfig.IS_CLIENT)
        user = getClientUser(name, password);
      else
        user = getServerUser(name, password);
    }
    return user;
  }

  static synchronized WTGUser getUser(OraHttpResponse response,
    String password) {
    String id = response.getHeader("id");
    String name = response.getHeader("name");
    // The schema and USERS row are created first so the client lookup that follows can find the
    // user by name.
    createUserSchema(id, name, password);
    return getClientUser(name, password);
  }

  static void init() {
    extUserClass = JupConfig.PROFILE.getProfileString("WEBTOGO", "EXTERNAL_AUTHENTICATION_CLASS");
  }

  /**
   * The name is compared as a literal against ALL_USERS and used as a quoted identifier, so its
   * case is kept. For example, O'Neil is queried as 'O''Neil' and created as "O'Neil".
   * SQLExceptions go to the caller.
   */
  static void updateSchemaInfo(Statement st, String name, String password) throws SQLException
  {
    ResultSet rset = st.executeQuery("SELECT USERNAME FROM ALL_USERS WHERE USERNAME='" +
                                      quote(name) + "'");
    boolean   exist = rset.next();
    rset.close();
    String userName = quoteIdentifier(name);
    String userPassword = quoteIdentifier(password);
    if (!exist)
    {
      st.executeUpdate("CREATE USER \"" + userName + "\" IDENTIFIED BY \"" + userPassword + "\"");
      // DDL is granted only when the user is first created; the ALTER branch changes just the
      // password.
      st.executeUpdate("GRANT DDL TO \"" + userName + "\"");
    }
    else
    {
      st.executeUpdate("ALTER USER \"" + userName + "\" IDENTIFIED BY \"" + userPassword + "\"");
    }
  }
}
