/*
 * Records which client sites have synchronized with the server. On the client, register gathers
 * the snapshot site ids of the configured database and the user's database plus OS and JVM
 * properties, and posts them as query parameters to the server's /regsite URL. On the server,
 * doPost quotes those values, updates the matching wtg_sites row or inserts one when none matches,
 * and sets the ping-status header to OK, which register checks. NO_USLOG takes the place of an id
 * wherever a database has no USLOG owner. Errors are logged rather than thrown, except missing
 * parameters in doPost.
 */
package oracle.lite.web;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.servlet.OraHttpRequest;
import oracle.lite.web.util.JupDebug;

/** This class handles POST method request from client and writes the client information to oracle lite server.
  */
public class RegisterClientSite extends HttpServlet
{
  /** <p>Constants</p> */
  static String REGISTER_CLIENT_URL       = "/regsite";

  /**
   * Parameter names shared by register, which writes them, and doPost, which reads them; the two
   * must agree.
   */
  private static String HOSTNAME          = "hostname";

  private static String WTG_ODB           = "wtg_odb";
  private static String USER_ODB          = "user_odb";

  private static String ONLINE_MODE       = "online";

  private static String OS_NAME           = "os_name";
  private static String OS_VERSION        = "os_version";
  private static String OS_ARCHITECTURE   = "os_arch";
  private static String VM_VERSION        = "vm_version";

  private static String WTG_VERSION       = "wtg_version";

  /** <p>Site id used when the database has no USLOG.</p>*/
  public static String NO_USLOG           = "-";

 /**
  * @param req HttpServletRequest
  * @param res HttpServletResponse
  * @exception ServletException
  * @exception IOException
  */
  public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    String hostname        = req.getParameterValues("id")[0];
  }

  /** Store the client information in wtg_sites table.*/
  public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    String hostname;
    String wtg_odb;
    String user_odb;

    String mode;

    String os_name;
    String os_version;
    String os_arch;
    String vm_version;

    String wtg_version;

    // Every parameter must be present: getParameterValues returns null for a missing one, indexing
    // it throws NullPointerException, and that becomes a ServletException. Only the first value of
    // each is used.
    try
    {
      hostname        = quote(req.getParameterValues(this.HOSTNAME)[0]);
      wtg_odb         = quote(req.getParameterValues(this.WTG_ODB)[0]);
      user_odb        = quote(req.getParameterValues(this.USER_ODB)[0]);
      mode            = quote(req.getParameterValues(this.ONLINE_MODE)[0]);
      os_name         = quote(req.getParameterValues(this.OS_NAME)[0]);
      os_version      = quote(req.getParameterValues(this.OS_VERSION)[0]);
      os_arch         = quote(req.getParameterValues(this.OS_ARCHITECTURE)[0]);
      vm_version      = quote(req.getParameterValues(this.VM_VERSION)[0]);
      wtg_version     = quote(req.getParameterValues(this.WTG_VERSION)[0]);
    }
    catch(NullPointerException e)
    {
      JupDebug.println(e);
      throw new javax.servlet.ServletException();
    }

    // The request must be a JupRequest; the user's id is part of the key of the site row.
    JupObject user          = ((JupRequest)req).getUser();
    
    Connection c            = null;
    Statement s             = null;
    // Matches a row by host, user and server site id, with either the reported user database id or
    // NO_USLOG, so a row stored while the user database had no USLOG is still found; last_sync
    // takes the database's sysdate.
    final String stmtUpdate = "update wtg_sites set last_sync = sysdate, is_online = '" + mode + "'" +
                              ", os_name = '"        + os_name      + "'" +
                              ", os_version = '"     + os_version   + "'" +
                              ", os_architecture = '"+ os_arch      + "'" +
                              ", vm_version = '"     + vm_version   + "'" + 
                              ", wtg_version = '"    + wtg_version  + "'" +

                              "  where site_name = '"+ hostname    + "' and usr_id ='"      + user.getId() + "'" +
                              " and site_odb_id='"   + wtg_odb     + "'" +
                              " and (user_odb_id    = '"      + user_odb + "'" + 
                              "      or user_odb_id = '"      + NO_USLOG + "')";

    // Used only when the update changed no row; the id comes from generic_seq, and created and
    // last_sync both start at sysdate.
    final String stmtInsert = "insert into wtg_sites (id, site_name, usr_id, site_odb_id, user_odb_id, created, last_sync, is_online, os_name, os_version, os_architecture, vm_version, wtg_version) values (generic_seq.nextval" +
                               ", '" + hostname     + "'" +
               
                               ", '" + user.getId() + "'" +
               
                               ", '" + wtg_odb      + "'" + 
                               ", '" + user_odb     + "'" +
               
                               ", sysdate, sysdate, '" + mode + "'" +
                               ", '" + os_name      + "'" +
                               ", '" + os_version   + "'" +
                               ", '" + os_arch      + "'" +
                               ", '" + vm_version   + "'" +
                               ", '" + wtg_version  + "'" + ")";
    
    try
    {
      c       = JupConfig.getConnection(); 
      s            = c.createStatement();

      // Zero updated rows means this client has no entry yet, so it is inserted instead.
      if (s.executeUpdate(stmtUpdate) == 0) // No entry for snapshotID and this client.
      {
        s.executeUpdate(stmtInsert);
      }
      // Makes whichever statement ran permanent in one commit.
      c.commit();
    }
    catch(SQLException e1)   { JupDebug.println(e1); JupDebug.println(stmtUpdate); JupDebug.println(stmtInsert); try { if (c != null) c.rollback(); } catch(SQLException e1_1) {} return; }
    finally
    {
      // Only the statement is closed here; the connection is left to JupConfig.
      try { if (s != null) s.close(); } catch (SQLException e2) {};
    }
    // Sent only after a successful commit; a SQLException returns early without it, which register
    // reports as a failure.
    res.setHeader("ping-status", "OK");
  }

  /** Doubles single quotes so a value can be placed inside a SQL string literal. */
  private static String quote(String value)
  {
    // Example: O'Brien becomes O''Brien; null stays null.
    return value == null ? null : value.replace("'", "''");
  }
  
  /** Get the site id from uslog(This is for snapshot refresh table). */
  static String getSnapshotSiteID(Connection c)
  {
    // Returns the owner in the first USLOG row, null when the table is empty, and NO_USLOG on any
    // SQLException; the caller keeps ownership of the connection.
    String snapshotID = null;
    Statement s       = null;
    ResultSet rs      = null;
    try 
    {
      s = c.createStatement();
      rs      = s.executeQuery("SELECT OWNER FROM USLOG");
      if (rs.next())
      {
        snapshotID = rs.getString(1);
      }
    }
    catch(SQLException e1)
    {
      // Both branches give NO_USLOG; only errors other than -5130 are logged.
      if (e1.getErrorCode() == -5130)
      {
        snapshotID = NO_USLOG; // Database is not configured for snapshot refresh
      }
      else
      {
        JupDebug.println(e1);
        snapshotID = NO_USLOG;
      }
    }
    finally
    {
      // The result set is closed before its statement, and a close failure is ignored so the other
      // still runs.
      try { if (rs != null) rs.close(); } catch(SQLException e4) {}
      try { if (s != null) s.close(); } catch(SQLException e2) {}
    }

    return snapshotID;
  }
  
  /**
   * @param config ServletConfig
   * @exception ServletException
   */
  public void init(ServletConfig config) throws ServletException 
  {
    super.init(config);
  }

  /** Used by client to register in oracle lite server during the startup time.  */
  static void register(ClientUser user, boolean mode)
  {
    String wtg_odb_id       = null;
    String user_odb_id      = null;
    
    Properties prop         = System.getProperties();
    
    try
    {
      // A failure leaves the id null, which is sent as NO_USLOG below.
      wtg_odb_id       = getSnapshotSiteID(JupConfig.getConnection());
    }
    catch(SQLException e1)   { JupDebug.println(e1); }
    
    Connection c = null;
    try
    {
      // The user's own connection is destroyed in finally whether or not the lookup succeeds.
      c = user.getConnection(user);
      user_odb_id      = getSnapshotSiteID(c);
    }
    catch(SQLException e1) { JupDebug.println(e1); }
    finally { if (c != null) ((JupConnection)c).destroy(); }

    // Builds the query string by hand: every value except hostname and mode is URL-encoded.
    StringBuffer params  = new StringBuffer(255);
    params.append("?").append(HOSTNAME).append("=").append(JupConfig.LOCAL_HOST);
    
    params.append("&").append(WTG_ODB).append("=").append(URLEncoder.encode(wtg_odb_id == null ? NO_USLOG : wtg_odb_id));
    params.append("&").append(USER_ODB).append("=").append(URLEncoder.encode(user_odb_id == null ? NO_USLOG : user_odb_id));

    // The flag is inverted: mode true sends 'N', false sends 'Y'.
    params.append("&").append(ONLINE_MODE).append("=").append((mode) ? 'N' : 'Y');

    params.append("&").append(OS_NAME).append("=").append(URLEncoder.encode(prop.getProperty("os.name")));
    params.append("&").append(OS_VERSION).append("=").append(URLEncoder.encode(prop.getProperty("os.version")));
    params.append("&").append(OS_ARCHITECTURE).append("=").append(URLEncoder.encode(prop.getProperty("os.arch")));
    params.append("&").append(VM_VERSION).append("=").append(URLEncoder.encode(prop.getProperty("java.version")));

    // A fixed version string is reported as wtg_version.
    params.append("&").append(WTG_VERSION).append("=").append(URLEncoder.encode("1.3.1.0.0"));
    
    try
    {
      // The URL is SERVER_URL + "/regsite" + "?hostname=...&wtg_odb=...", and the POST method
      // routes it to doPost.
      OraHttpRequest httpreq = user.createHttpRequest(JupConfig.SERVER_URL + RegisterClientSite.REGISTER_CLIENT_URL+params.toString());
      httpreq.setMethod("POST");
      // Only a ping-status of OK counts as registered; any exception is logged, so register never
      // throws.
      if (!"OK".equals(httpreq.getHttpResponse().getHeader("ping-status")))
        JupDebug.println("Unable to register client site!");
    }
    catch(Exception e1)
    {
      JupDebug.println("Unable to connect to server");
    }
  }
}
