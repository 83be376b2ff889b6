package oracle.lite.web;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.lite.web.html.TemplateParser;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;

/**
  * Servlet that lets a user choose which of the applications
  * available to him are downloaded.
  */
public class UserConfiguration extends TemplateParser 
{

  // Define Query used in select list
  private static String APPQUERY_1 =
    "select app.id, app.name, decode(uae.usr_id, null, 'Y', 'N') from applications app"
    + ", usr_app_exc uae where app.id in (";

  /**
   * The query is APPQUERY_1 + app list + APPQUERY_2 + user id + APPQUERY_3, e.g. list "1, 2" and
   * user 7 give "... app.id in (1, 2) and uae.app_id(+) = app.id and uae.usr_id(+) = 7 ...". The
   * outer join keeps applications with no exclusion row, and decode gives 'Y' for them.
   */
  private static String APPQUERY_2 = ") and uae.app_id(+) = app.id and uae.usr_id(+) = ";
  /**
   * The /admin/console and /admin/import applications are never listed.
   */
  private static String APPQUERY_3 = " and app.vp not in ('/admin/console', '/admin/import') order by app.name";

  // Colors for Table Rows
  private static String ROW_COLOR_1 = "#CCCCCC";
  /**
   * Rows alternate colors, starting with ROW_COLOR_1.
   */
  private static String ROW_COLOR_2 = "#FFFFEE";

  /**
    * Reset the status code.
    * @param request The request
    * @param response The response
    */
  public void beforeGet(HttpServletRequest request, HttpServletResponse response) 
  {
    // -1 means no pending result; a GET clears any stored code so getResultMessage shows no old
    // alert.
    HttpSession session = request.getSession( true );
    Integer code = (Integer)session.getAttribute("ConfigErrorCode");
    if ( code != null && code.intValue() != -1 ) 
    {
      // Reset ConfigErrorCode in session
      session.setAttribute("ConfigErrorCode",
			   new Integer(-1));
    }
  }

  /**
    * Update the User Application Access Constraints
    * @param request The request
    * @param response The response
    * @exception ServletException If the application cannot execute
    * @exception IOException If writing to the response object fails
    */
  public void beforePost(HttpServletRequest request, HttpServletResponse response)
       throws ServletException, IOException 
  {
    OraUserProfile profile = ((JupRequest)request).getUserProfile();
    JupUser user = ((JupRequest)request).getUser();
    String allAppList = null;
    allAppList = getUserAppList(user);
    // "null" keeps "IN (null)" valid SQL when the user has no applications; it matches no row.
    if ( allAppList == null ) 
    {
      allAppList = new String("null");
    }

    // Build comma-delimited list of Download applications
    String[] values = request.getParameterValues("downloadApps");
    StringBuffer downloadAppList = null;
    if ( values != null && values.length > 0 ) 
    {
      for ( int i = 0; i < values.length; i++ ) 
      {
	// Only numeric application ids go into the statement
	try
	{
	  // Ids that do not parse as a long are dropped.
	  Long.parseLong( values[i].trim() );
	}
	catch ( NumberFormatException nfe )
	{
	  continue;
	}
	if ( downloadAppList == null ) 
        {
	  downloadAppList = new StringBuffer( 255 );
	}
	else
        {
	  downloadAppList.append( ", " );
	}
	downloadAppList.append( values[i] );
      }
    }
    // With nothing checked, "-1" keeps "NOT IN (-1)" valid SQL; for non-negative ids it excludes
    // nothing, so every available application gets an exclusion row.
    if ( downloadAppList == null ) 
    {
      downloadAppList = new StringBuffer("-1");
    }
    Connection conn = null;
    Statement stmt  = null;
    PreparedStatement ps = null;
    String usrID = user.getId();
    int errorCode = 0;

    try 
    {
      // Get Connection
      conn = profile.getConnection();
      // Create Statements
      stmt = conn.createStatement();
      // Execute Update
      stmt.executeUpdate( new StringBuffer( "DELETE FROM USR_APP_EXC WHERE USR_ID = " ).append( usrID ).toString() );
      // Exclusions are rebuilt: one row per available application not checked. Available "1, 2, 3"
      // with "2" checked gives rows for 1 and 3. The delete and insert commit together.
      String insertStatement = new StringBuffer( "INSERT INTO USR_APP_EXC (USR_ID, APP_ID)" )
	.append( "   SELECT " ).append( usrID ).append(", APP.ID FROM APPLICATIONS APP " )
	.append( "  WHERE APP.ID IN (" ).append( allAppList ).append( ") AND" )
	.append( "   APP.ID NOT IN (" ).append( downloadAppList.toString() )
	.append( ")" ).toString();
      stmt.executeUpdate( insertStatement );
      // Release Statement
      stmt.close();
      stmt = null;
      conn.commit();
    }
    catch ( SQLException e ) 
    {
      JupDebug.println( e );
      if ( conn != null ) 
      {
	try 
	{
	  conn.rollback();
	}
	catch ( SQLException re ) { }
      }
      // On failure nothing is committed here and 10126 is stored for getResultMessage.
      errorCode = 10126;
    }
    finally 
    {
      try 
      {
	if ( stmt != null ) 
        {
	  stmt.close();
	  stmt = null;
	}
      }
      catch(SQLException e) { }
    }

    // The code stored here, 0 or 10126, is shown once by getResultMessage.
    HttpSession session = request.getSession( true );
    // Save ErrorCode in session
    session.setAttribute("ConfigErrorCode", new Integer(errorCode));
  }

  /**
    * Return the List of application available for user.
    * @param request Request obj
    */
  public String getAppList(HttpServletRequest request) 
  {
    OraUserProfile profile = ((JupRequest)request).getUserProfile();
    JupUser user = ((JupRequest)request).getUser();
    String usrID = user.getId();
    Dictionary applications = user.getApplications();
    String appList = null;

    appList = getUserAppList(user);
    if ( appList == null ) 
    {
      appList = new String("null");
    }

    Connection conn = null;     // Database connection
    Statement stmt  = null;     // SQL Statement Object
    ResultSet results = null;   // Results of Query (Row Set)

    // Build string that will be returned
    StringBuffer sb = new StringBuffer(1024);
	
    // The icon column appears only when WS_DISP_ICON is "Y" in any case, so rows have two or three
    // cells.
    boolean dispIcons = "Y".equalsIgnoreCase(user.getPreference("WS_DISP_ICON"));

    try 
    {
      // Get Connection
      conn = profile.getConnection();
      // Create Statement
      stmt = conn.createStatement();
      // Execute Query
      String query = new StringBuffer( APPQUERY_1 ).append( appList )
	       .append( APPQUERY_2 ).append( usrID )
	       .append( APPQUERY_3 ).toString();
      results = stmt.executeQuery( query );
      // Build the table rows
      int rowCount = 0;
      String appID;
      JupApplication app;
      while ( results.next() ) 
      {
	appID = results.getString( 1 );
	// Build table Rows
	if ( rowCount%2 == 0 ) 
	{
	  sb.append( "<tr BGCOLOR=\"" ).append( ROW_COLOR_1 ).append( "\">" );
	}
	else 
        {
	  sb.append( "<tr BGCOLOR=\"" ).append( ROW_COLOR_2 ).append( "\">" );
	}
	rowCount++;
	if(dispIcons) 
	{
  	app = (JupApplication)applications.get( appID );
	  //Build TD containing icon
	  sb.append( "<TD WIDTH=\"25%\" VALIGN=\"TOP\" ALIGN=\"LEFT\">");
	  sb.append( "<img src=\"" )
	    .append(JupConfig.BASE_URL)
            .append(JupConfig.PUBLIC_URL).append( "/icon?gif," );
	  sb.append( appID ).append( "\" border=\"0\"></TD>" );
	}
	//build TD for the check Box
	sb.append( "<td  WIDTH=\"40%\">" )
	  .append( results.getString( 2 ) );
	sb.append( "</td><td width=\"*\" align=right>" );
	sb.append( JupNLS.RESOURCES.getString( 1013 ) );
	sb.append("&nbsp;<input type=checkbox name=downloadApps onClick='formChanged();' value=" );
	sb.append( appID );
	// 'Y' means no exclusion row, so a checked box marks an application that is downloaded.
	if ( "Y".equalsIgnoreCase( results.getString( 3 ) ) ) 
        {
	  sb.append( " checked>" );
	}
	else 
        {
	  sb.append( " >" );
	}
	sb.append( "</td></tr>" );
      }
      // With no rows a single message row spanning three columns is shown.
      if ( rowCount == 0) 
      {
	sb.append("<tr><td colspan=3>").append(JupNLS.RESOURCES.getString(1015));
	sb.append("</td></tr>");
      }
      // Release Result Set
      results.close();
      results = null;
      // Release Statement
      stmt.close();
      stmt = null;
    }
    catch ( SQLException e ) 
    {
      // On a SQL error the page shows "Error: " and the message in place of the rows.
      return new StringBuffer( "Error: " ).append( e.getMessage() ).toString();
    }
    finally 
    {
      try 
      {
	if ( results != null ) 
        {
	  results.close();
	  results = null;
	}
      }
      catch ( SQLException se ) { }
      try 
      {
	if ( stmt != null ) 
        {
	  stmt.close();
	  stmt = null;
	}
      }
      catch ( SQLException se ) { }
    }
    return sb.toString();
  }
    
  /**
    * Return the filename of the Template for this Servlet.
    * @param request The request
    * @return A String containing the name of the Template file.
    * @exception None
    */
  public String getFileName(HttpServletRequest request) {
    return "modappstats.html";
  }

  /**
    * Return alert declaring result of update operation.
    *
    * @param request The request
    * @return A String containing the appropriate alert statement.
    * @exception None
    */
  public String getResultMessage(HttpServletRequest request) {
    // Build string that may be returned...
    StringBuffer sb = new StringBuffer(1024);

    // ErrorCode in Session indicates status of update operation...
    HttpSession session = request.getSession( true );
    Integer code = (Integer)session.getAttribute("ConfigErrorCode");
    if ( code != null && code.intValue() != -1 ) 
    {
      String errorString = "";
      int errorCode = code.intValue();
      // Any code other than 0 shows the 10126 error text.
      switch( errorCode ) {
      case 0:
	errorString = JupNLS.RESOURCES.getString(1004);
	break;
      case 10126:
	errorString = JupNLS.ERRORS.getError(errorCode);
	break;
      default:
	errorString = JupNLS.ERRORS.getError(10126);
	break;
      }
      sb.append("alert('").append(errorString).append("');\r\n");

      // Reset ConfigErrorCode in session so the alert is shown only once
      session.setAttribute("ConfigErrorCode",
			   new Integer(-1));
      return sb.toString();
    }
    else {
      return "";
    }
  }

  /**
    * Return information about the Servlet
    * Overriding method from base class...
    * @return Info String
    */
  public String getServletInfo() {
    return "Configuration Servlet Information";
  }

  /**
    * Return comma delimited list of Applications available to the 
    * supplied user.
    * @param user The user (JupUser)
    * @return An appList String or null.
    */
  private String getUserAppList(JupUser user) 
  {
    StringBuffer appList = null;
    Dictionary apps = user.getApplications();
    Enumeration appElements = apps.elements();
    JupApplication app;
    while ( appElements.hasMoreElements() ) 
    {
      app = (JupApplication)appElements.nextElement();
      if ( appList == null ) 
      {
	appList = new StringBuffer( 250 );
      }
      else 
      {
	appList.append( ", " );
      }
      appList.append( app.getId() );
    }
    if ( appList == null ) 
    {
      return null;
    }
    else 
    {
      return appList.toString();
    }
  }

  /**
    * Request bindings for getAppList and getResultMessage methods.
    * @param request The request
    * @return The tag bindings.
     */
  public String[][] getWRB_TAGS(HttpServletRequest request) {
    String[][] wrb_tags = {
      { "getAppList",
	"Error obtaining Application List",
	"getAppList" },
      { "getResultMessage",
	"Error generating result Message",
	"getResultMessage" }
    };
    return wrb_tags;
  }

}
