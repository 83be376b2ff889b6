package oracle.lite.web.workspace;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.lite.web.JupDevelUser;
import oracle.lite.web.JupRequest;
import oracle.lite.web.util.JupBreak;

public class WorkSpaceDevel extends HttpServlet
{
  /**
   * Called by the server (via the service method) to allow a
   * servlet to handle a GET request. 
   */
  public void doGet(HttpServletRequest req, HttpServletResponse res)
                    throws ServletException, IOException {
    if (req.getPathInfo() != null)
      throw new ServletException(null, JupBreak.instance);
    
    JupDevelUser user = (JupDevelUser)((JupRequest)req).getUser();

    HttpSession				session	= req.getSession(true);
    PrintWriter out = res.getWriter(); 
    WorkSpaceTableDevel table = new WorkSpaceTableDevel(session,out);
    Hashtable apps = user.getDevelApps();


    //Hashtable of ( folder_name, Vector of applications)
    Hashtable devels = new Hashtable();

    //This table does not use folders 
    table.create(apps);
  }
}
