package oracle.lite.web.resource;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

// Servlet that tells the resource factory to dispose the named instance of a resource class.
public final class ResourceFactorySync extends HttpServlet
{
  public void service(HttpServletRequest req, HttpServletResponse res) {
    String className = req.getParameter("class");
    String instName = req.getParameter("name");

    ResourceFactory factory = ResourceFactory.getInstance(this);
    factory.dispose(className, instName, true);
  }
}
