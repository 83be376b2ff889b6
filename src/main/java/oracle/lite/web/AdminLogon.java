/*
 * Handles the admin logon form post. When both UserName and Password are non-empty and no database
 * user is set yet, it initializes the server with them while holding the server's lock. It then
 * forwards to /page if a database user is set and a statement can be obtained, and otherwise to
 * /logonfail.html.
 */
package oracle.lite.web;

import java.io.IOException;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

class AdminLogon extends HttpServlet
{
  public void doPost( HttpServletRequest req
		, HttpServletResponse resp
  ) throws ServletException, IOException
  {
    String[] uName = req.getParameterValues( "UserName" );
    String[] uPass = req.getParameterValues( "Password" );
    String path = "/logonfail.html";
    if(       uName != null && uPass != null
        && uName[0].length() > 0 && uPass[0].length() > 0
    )
    {
      // The null check sits inside the lock, so two concurrent posts cannot both run initialize.
      synchronized( JupServer.self() )
      {
        if( JupConfig.JDBC_USER == null )
        {
          try {
            JupServer.initialize( uName[0], uPass[0] );
          } catch( Exception e ) {
            // Clearing the user after a failure lets a later post retry, and it makes the check
            // below send this request to the failure page.
            JupConfig.JDBC_USER = null;
            e.printStackTrace();
          }
        }
      }
    }

    // This also succeeds when an earlier logon already set the user, even if this post had empty
    // fields.
    if( JupConfig.JDBC_USER != null )
    {
      Statement stmt = JupConfig.getStatement();
      if( stmt != null )  // OK
      {
        // The statement only serves as a connectivity probe and is closed right away.
        JupConfig.closeStatement( stmt, false );
        path = "/page";
      }
    }

    getServletContext().getRequestDispatcher( path ).forward( req, resp );
  }
}
