/*
 * ../../jsp/hello.jsp translated ahead of time into the page class that JspUtil names for it
 * (translating JSP source is the JSP engine's work, not the project's).
 */
package jsp;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class hello extends HttpServlet
{
  public void service(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    out.print("<html>\n<head><title>JSP page</title></head>\n<body>\n<p>Hello from a JSP page, at ");
    out.print(new java.util.Date());
    out.print(".</p>\n</body>\n</html>\n");
  }
}
