/*
 * ../ServiceAdmin.jsp translated ahead of time into the page class that JspUtil names for it
 * (translating JSP source is the JSP engine's work, not the project's).
 */
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServiceAdmin extends HttpServlet
{
  public void service(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    out.print("<html>\n<head><title>Administration</title></head>\n<body>\n<h1>Administration</h1>\n"
              + "<p><a href=\"ListJobs\">Scheduled jobs</a></p>\n<p><a href=\"AddJobs\">New job</a></p>\n"
              + "<p><a href=\"FileHandlerAdmin\">Public files</a></p>\n</body>\n</html>\n");
  }
}
