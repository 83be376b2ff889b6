package oracle.lite.web.util;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.lite.web.JupDevWorkspace;
import oracle.lite.web.xml.JupDevApp;
import oracle.lite.web.xml.JupDevServlet;
import oracle.xml.parser.v2.XMLParseException;

/**
   This class wraps a workspace definition and manages the servlets
   of its default servlet runner application.
*/
public class WebtogoWorkspace
{
  private JupDevWorkspace m_ws;
  private JupDevApp m_defaultApp;

  /**
   * These values build the servlet runner application when the workspace does not define one.
   */
  private final String DEFAULT_APP_NAME = "servletRunner";
  private final String DEFAULT_APP_VP   = "/servlets";
  private final String DEFAULT_APP_DIR  = "/";
  private final String DEFAULT_APP_PAGE = "index.html";
  private final String DEFAULT_APP_DESC = "Servlet Runner";
  private final String DEFAULT_APP_ICON = "/images/defaultIcon.gif";

  public WebtogoWorkspace()
    throws XMLParseException
  {
    this(null);
  }

  public WebtogoWorkspace(String filename)
    throws XMLParseException
  {
    m_ws = new JupDevWorkspace(filename);

    //-- Retrieve the Servlet Runner definition from the workspace
    m_defaultApp = m_ws.getApp(DEFAULT_APP_NAME);
    // After construction, m_defaultApp is never null, whether it was found or newly created.
    if (m_defaultApp ==null)
    {
      //-- We didn't find one, create a default
      m_defaultApp = new JupDevApp( DEFAULT_APP_NAME,
                                    DEFAULT_APP_DIR,
                                    DEFAULT_APP_VP,
                                    DEFAULT_APP_PAGE,
                                    DEFAULT_APP_ICON,
                                    DEFAULT_APP_DESC);
      m_ws.addApp(m_defaultApp);
    }
  }

  /**
     Adds a servlet to the default application contained in this workspace.
  */
  public void addServlet(String className, String virtualPath)
  {
    JupDevServlet servlet = new JupDevServlet(className,virtualPath);
    m_defaultApp.addServlet(servlet);
  }
  
  /**
     Returns an Enumeration of all the servlets of the default application.
  */
  public Enumeration getServlets()
  {
    // The servlets are held in a Hashtable, and this enumerates its values.
    return m_defaultApp.getServlets().elements();
  }

  /**
   * Demonstration run: uses a workspace with no file name, adds one servlet and removes another,
   * prints the result and saves. Any failure is only printed.
   */
  public static void main(String[] args)
  {
    try
    {
      WebtogoWorkspace ws = new WebtogoWorkspace();
      ws.addServlet("oracle.lite.web.Servlet", "/mypath");
      ws.removeServlet("/HelloWorld");

      Enumeration enu = ws.getServlets();
      while (enu.hasMoreElements())
      {
        JupDevServlet s  = (JupDevServlet)enu.nextElement();
        System.err.println("Class name: "+s.getName()+" Virtual Path: "+s.getVirtualPath());
      }
      ws.save();
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }

  /**
     Removes a servlet from the default application.
  */
  public void removeServlet(String virtualPath)
  {
    // A null path removes nothing.
    if (virtualPath==null)
      return;
    // Every servlet whose virtual path matches is removed, not only the first.
    Hashtable servlets = m_defaultApp.getServlets();
    Enumeration enu = servlets.elements();
    while (enu.hasMoreElements())
    {
      JupDevServlet servlet = (JupDevServlet)enu.nextElement();
      if (virtualPath.equals(servlet.getVirtualPath()))
      {
        // The table is keyed by virtual path (JupDevApp.addServlet).
        servlets.remove(virtualPath);
      }
    }
  }

  /**
   * Writes the workspace including the default application.
   */
  public void save()
  {
    //-- Make sure the default application is part of the workspace
    m_ws.addApp(m_defaultApp);
    m_ws.save();
  }
}
