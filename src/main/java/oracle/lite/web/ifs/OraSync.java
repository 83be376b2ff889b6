package oracle.lite.web.ifs;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
  * Reinitializes the file system and replies SUCCESS.
  */
public class OraSync extends HttpServlet
{

  public void service(HttpServletRequest request, HttpServletResponse response)
    throws IOException
  {
    // Reinitialize the file system
    O8FS.reinit();
    response.getOutputStream().write("SUCCESS".getBytes());
  }
}
