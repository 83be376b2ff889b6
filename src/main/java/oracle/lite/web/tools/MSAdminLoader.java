/*
 * Decides what happens on an admin request according to the user profile's mode: any mode other
 * than "ON" is redirected to ServiceAdmin.jsp, and mode "ON" throws CCOfflineException with error
 * id 21007, whose JupException constructor receives the response.
 */
package oracle.lite.web.tools;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.servlet.OraHttpServletRequest;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.JupException;

public class MSAdminLoader  extends HttpServlet {

  static class CCOfflineException extends JupException {
    private final MSAdminLoader owner;
    CCOfflineException(MSAdminLoader servlet, HttpServletResponse response, int errorId) throws IOException {
      super(response, errorId);
      owner = servlet;
    }    
  }
    
  public void service(HttpServletRequest req,HttpServletResponse res) throws IOException {
      // The cast requires that the container supplies an OraHttpServletRequest. A session is
      // created, or reused, before the mode is checked.
      OraUserProfile prof = ((OraHttpServletRequest)req).getUserProfile();
      req.getSession(true);

      if (!prof.getMode().equals("ON"))
        res.sendRedirect("ServiceAdmin.jsp");
      else 
        throw new CCOfflineException(this, res, 21007);

    }
}
