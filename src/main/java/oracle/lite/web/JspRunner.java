/*
 * Runs compiled JSP pages as servlets. Each request URI is mapped to a page class name, and a
 * JupServlet for that class is created once and cached in servlets. init prepares the cache and
 * installs a JSP factory if none is set, and destroy passes shutdown to every cached servlet.
 */
package oracle.lite.web;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

import oracle.jsp.util.JspUtil;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.WTGHash;

public class JspRunner extends HttpServlet
{
  /**
   * Keyed by full page class name; created in init, so destroy and service assume init has run.
   */
  protected WTGHash servlets     = null;

  public JspRunner()
  {
    super();
  }

  public void destroy()
  {
    Enumeration e = servlets.elements();
    while (e.hasMoreElements())
      ((JupServlet) e.nextElement()).destroy();
  }

  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    servlets = new WTGHash(20);
    JspFactory factory = JspFactory.getDefaultFactory();
    if (factory == null)
    {
      try
      {
        // With no default factory, the Oracle JSP factory is loaded by name; if that class is
        // absent, no factory is installed and no error is reported.
        factory = (JspFactory) Class.forName("oracle.jsp.runtime.OracleJspFactory").newInstance();
        JspFactory.setDefaultFactory(factory);
      }
      catch (ClassNotFoundException e)
      {
        // do nothing!
      }
      catch (InstantiationException e)
      {
        JupDebug.println("Cannot instantiate oracle.jsp.runtime.OracleJspFactory!");
        e.printStackTrace();
      }
      catch (IllegalAccessException e)
      {
        JupDebug.println("Cannot instantiate oracle.jsp.runtime.OracleJspFactory!");
        e.printStackTrace();
      }
    }
    return;
  }

  public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    String clsName = JspUtil.getFullClassNameFromURL(JspUtil.getRequestURI(req));
    JupServlet obj = null;
    // Lookup and creation run under the lock, so concurrent first requests for one page create
    // only one instance.
    synchronized (this)
    {
      obj = (JupServlet) servlets.get(clsName);
      if (obj == null)
      {
        obj = new JupServlet(clsName, "/");
        // When initialization fails nothing is cached, so the next request for the page tries
        // again.
        if (!obj.initialize(getServletContext(), null))
          throw new ServletException(clsName + ".class not found");
        servlets.put(clsName, obj);
      }
    }
    // ServletException and IOException propagate; any other exception from the page is wrapped in a ServletException.
    try
    {
      // Needs this server's JupRequest and JupResponse objects; other types fail with a
      // ClassCastException wrapped in a ServletException.
      obj.service((JupRequest) req, (JupResponse) res);
    }
    catch (ServletException e)
    {
      throw e;
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new ServletException(clsName, e);
    }
    return;
  }
}
