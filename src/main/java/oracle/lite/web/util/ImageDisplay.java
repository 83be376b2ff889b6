/*
 * Servlet that streams a byte array kept in the HTTP session as an image, taking the content type
 * from the query string.
 */
package oracle.lite.web.util;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Writes an image stored in the session; the query string is "type,attributeName".
 */
public class ImageDisplay extends HttpServlet
{
  public void doGet(HttpServletRequest req, HttpServletResponse res) 
  {
    try
    {
      HttpSession session = req.getSession(true);
      String query = req.getQueryString();
      int pos = query.indexOf(',');
      // For "png,logo" the type is png and session attribute "logo" is written; with no comma, or
      // with a comma first, nothing is written.
      if (pos > 0)
      {
        String type = query.substring(0,pos);
        byte[] data = (byte[])session.getAttribute(query.substring(pos+1));
        res.setContentType("image/"+type);
        res.setContentLength(data.length);
        res.getOutputStream().write(data);
      }
    }
    catch(Exception e)
    {  
      e.printStackTrace();
      // A null query or a missing attribute ends up here, with status 500.
      res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
  }
}
