package oracle.lite.web;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.xml.JupDevApp;
import oracle.lite.web.xml.JupDevServlet;
import oracle.lite.web.xml.JupDevStore;
import oracle.xml.parser.v2.XMLParseException;

/**
 * User for development mode. Registers the workspace development
 * application, the applications read from the workspace file and
 * the public application.
 *
 */
public class JupDevelUser extends AnonymousUser
{
  /**
   * The applications that will be available to the developer.
   */
  private Hashtable develApps = new Hashtable();

  /* servlet runner app name */
  private static final String DEF_APP_NAME = "servletRunner";
  /* default virtual path of the default applictaion */
  private static final String DEF_APP_VP = "/servlets";

  /**
   * Creates the user without a workspace file.
   */
  JupDevelUser()
  {
    this(null);
  }

  /**
   * Creates the app including the workspace servlet.
   */
  JupDevelUser(String workspaceFile)
  {
    /* instantiate the default app */
    JupApplication app =
         new JupApplication("devel", "/", "/", "");

    addServlet(app, "workspace.WorkSpaceDevel", "/");
    /* add the icon display servlet to default application*/
    addServlet(app, "util.ImageDisplay", "/icon");

    addApplication(app, false);

    try
    {
      JupDevWorkspace workspace = 
        new JupDevWorkspace(workspaceFile);
      /* get the applications of the workspace */
      Hashtable apps = workspace.getApps();
      JupDevApp devApp;

      /* loop thru the applications */
      Enumeration enu = apps.elements();
      Enumeration enu2;
      while(enu.hasMoreElements())
      {
        devApp = (JupDevApp)enu.nextElement(); 
        JupDebug.println("Adding application", devApp.getName());
        /* instantiate the appliciation */
        app = new JupApplication(
          devApp.getName(), devApp.getDir(), devApp.getVirtualPath(),
          devApp.getDefaultPage(), devApp.getClasspath(), 
          devApp.getDescription(), devApp.getIcon());
        develApps.put(app.getId(), app);
        /* set the roles */
        app.setRoles(devApp.getRoles());
        /* get the servlets for the application */
        Hashtable servlets = devApp.getServlets();
        JupDevServlet devServlet;
        enu2 = servlets.elements();
        /* loop thru the servlets */
        while(enu2.hasMoreElements())
        {
          devServlet = (JupDevServlet)enu2.nextElement();
          JupDebug.println("Adding servlet ", devServlet.getName());
          /* instantiate the servlet */
          app.addServlet(
            new JupServlet(devServlet.getName(), devServlet.getVirtualPath()));
        }
        /* get the store entries for the application */
        Hashtable nvPairs = devApp.getStores();
        JupDevStore storeEntry;
        enu2 = nvPairs.elements();
        /* loop thru the store entries */
        while(enu2.hasMoreElements())
        {
          storeEntry = (JupDevStore)enu2.nextElement();
          app.setAttribute(storeEntry.getName(), storeEntry.getValue());
        }
        addApplication(app, false);
      }
    }
    catch (XMLParseException xmle)
    {
      JupDebug.println("Error parsing workspace file", xmle.getMessage());
    }
    /* install public application */
    app = new PublicApp(
      JupConfig.PUBLIC_URL.substring(1),
      JupConfig.PUBLIC_URL);

    addApplication(app, false);
    addUser(this);
  }


  /**
   * Add servlets that anyone can access
   */
  void addAnonymousServlets(Vector v)
  {
    if (v == null || v.isEmpty())
    {
      return;
    }
    JupApplication app = null;
    Enumeration enu = develApps.elements();
    while(enu.hasMoreElements())
    {
      JupApplication a = (JupApplication)enu.nextElement();
      if (DEF_APP_VP.equals(a.getPath()))
      {
        app = a;
        break;
      }
    }
    if (app == null)
    {
      app = new JupApplication(
       DEF_APP_NAME, "/", DEF_APP_VP, "",
        null, JupNLS.RESOURCES.getString(8000) ,
        "/images/defaultIcon.gif");
      app.addServlet(
        new JupServlet("oracle.lite.web.ListServlets", "/"));
      app.addUser(this);
    }
    enu = v.elements();
    while(enu.hasMoreElements())
    {
      app.addServlet((JupServlet)enu.nextElement());
    }
    addApplication(app, false);
    develApps.put(app.getId(), app);
  }

  /**
   * Add a registry entry.
   */
  void addRegistryEntries(Vector v)
  {
    Enumeration enu = v.elements();
    while(enu.hasMoreElements())
    {
      NVPair nv = (NVPair)enu.nextElement();
      String appName = nv.getApplicationName();
      if (appName == null && develApps != null)
      {
        Enumeration enu2 = develApps.elements();
        while(enu2.hasMoreElements())
        {
          JupApplication app = (JupApplication)enu2.nextElement();
          app.setAttribute(nv.getName(), nv.getValue());
        }
      }
      else if (appName != null)
      {
        Enumeration enu2 = apps.elements();
        while(enu2.hasMoreElements())
        {
          JupApplication app = (JupApplication)enu2.nextElement();
          if (appName.equals(app.getName()))
          {
            app.setAttribute(nv.getName(), nv.getValue());
          }
        }
      }
    }
  }

  /**
   * Called by the system to add system servlets to the root application.
   */
  void addSystemServlets(Vector v)
  {
    if (v == null || v.size() <= 0)
    {
      return;
    }
    JupApplication app = null;
    Enumeration enu = apps.elements();
    while(enu.hasMoreElements())
    {
      JupApplication a = (JupApplication)enu.nextElement();
      if ("/".equals(a.getPath()))
      {
        app = a;
        break;
      }
    }
    if (app != null)
    {
      enu = v.elements();
      while(enu.hasMoreElements())
      {
        app.addServlet((JupServlet)enu.nextElement());
      }
      addApplication(app, false);
    }
  }

  /**
   * Create a session for the given browser id.
   */
  void createSession(String bid)
  {
    super.createSession_i(bid);
  }

  /**
   * Get the developer applications.
   */
  public Hashtable getDevelApps()
  {
    return develApps;
  }

  /**
   * Allow system servlets to access private sessions
   */
  JupSession getSession0(String bid)
  {
    return super.getSession_i(bid);
  }

  /**
   * Devel user can always access from any machine
   */
  boolean isValidBrowser(String bid)
  {
    return true;
  }

  /**
   * Allow system servlets to remove private sessions
   */
  void removeSession(String bid)
  {
    super.removeSession_i(bid);
  }
}
