/*
 * Routes admin requests: the root servlet path goes to the startup URL, and any other path goes to
 * the logon page until a database user is set and to the welcome page after that.
 */
package oracle.lite.web;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

class AdminPage extends HttpServlet
{
  public void service( HttpServletRequest req
		, HttpServletResponse resp
  ) throws ServletException, IOException
  {
    if( "/".equals( req.getServletPath() ) )
    {
      getServletContext().getRequestDispatcher( AdminUser.STARTUP_URL ).forward( req, resp );
    }
    else
    {
      if( JupConfig.JDBC_USER == null )
      {
        getServletContext().getRequestDispatcher( "/logonmain.html" ).forward( req, resp );
      }
      else
      {
        getServletContext().getRequestDispatcher( "/welcome.html" ).forward( req, resp );
      }
    }
  }
}
