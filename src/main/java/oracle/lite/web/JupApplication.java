package oracle.lite.web;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.RequestDispatcher;

import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.servlet.OraApplication;
import oracle.lite.web.util.AppNotAvailable;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.WTGHash;

/**
 * An application mounted under the virtual path vp. A request goes to the mime handler first, then
 * to the servlet handler, then to a file under dir.
 */
public class JupApplication extends JupObject implements OraApplication
{
  static MimeServletHandler MIME_HANDLER = null;

  protected        AppServletHandler servletHandler = null;
  protected        String            dir   = null, vp       = null;
  protected        String            classpath = null, icon = null, desc = null, version = null;

  protected        Vector            roles   = null, servlets = new Vector();

  protected        Hashtable         userDat = new Hashtable();
  protected        Hashtable         mimeServlets = null;

  /**
   * The instance counted as running. setRunning may point it at another application, and
   * addServlet and disconnect act on that instance.
   */
  protected        JupApplication    runInst = this;

  /**
   * Default pages keyed by device type. The "" entry is the fallback used when a type has no page
   * of its own.
   */
  protected        WTGHash           defaultPage = new WTGHash(2);
  protected        JupSession        session = null;

  // SQL used to get the servlets of an application from the repository
  private static final String servletSQL = "SELECT ID, NAME, VP FROM SERVLETS, SRV_APP " +
                                           "WHERE SERVLETS.ID=SRV_APP.SRV_ID AND SRV_APP.APP_ID=";

  JupApplication(String name, String dir, String vp, String defPage)
  {
    this(name, dir, vp, defPage, null, null, null);
  }

  JupApplication(String name, String dir, String vp, String defPage,
                 String classpath, String description, String icon)
  {
    super(name);

    this.dir         = dir;
    this.vp          = vp;
    this.classpath   = classpath;
    this.desc        = description;
    this.icon        = icon;

    setPage("", defPage); // Set default page

    // This must run last because it reads dir, vp, icon, desc, classpath and name. A null dir or
    // vp throws NullPointerException here.
    makeProperPaths();
  }

  /**
   * Constructor used by the server to initialize this object from
   * the data got from the repository database.
   *
   * @param   rs The ResultSet from where the data is to be obtained
   * @throws SQLException - DB-access errors
   */
  JupApplication(ResultSet rs) throws SQLException
  {
    super(rs);

    // Columns 3 to 8 hold dir, vp, default page, classpath, icon and description, in that order.
    dir   = rs.getString(3);
    vp    = rs.getString(4);
    setPage("", rs.getString(5)); // Set default page
    classpath = rs.getString(6);
    icon      = rs.getString(7);
    desc      = rs.getString(8);

    makeProperPaths();
  }

  void addServlet(JupServlet obj)
  {
    servlets.addElement(obj);

    // Before initialize there is no handler, so the servlet is only kept in the list.
    if (runInst.servletHandler != null)
    {
      runInst.servletHandler.addServlet(obj, servletHandler);
    }
  }

  static void cleanup()
  {
    if (MIME_HANDLER != null)
    {
      MIME_HANDLER.destroy();
      
      MIME_HANDLER = null;
    }
  }

  void destroy()
  {
    if (servletHandler != null)
    {
      servletHandler.destroy();
      
      servletHandler = null;
    }
    if (mimeServlets != null)
    {
      for (Enumeration e = mimeServlets.elements(); e.hasMoreElements();)
      {
        ((JupServlet)(e.nextElement())).destroy();
      }
    }
  }

  void disconnect(JupSession session)
  {
    try
    {
      ClientUser    user = (ClientUser)session.getUser();
      // The connection is looked up by this application's id. The reference is released even if
      // an SQLException is thrown.
      JupConnection conn = (JupConnection)user.getConnection(id);

      if ((conn != null) && !conn.isClosed())
      {
        conn.destroy();
      }
    }
    catch (SQLException e)
    {
      JupDebug.print(e);
    }
    runInst.release();
  }
  
  Object getAttribute(String name)
  {
    // Attribute names are case-insensitive because keys are stored in lower case.
    return userDat.get(name.toLowerCase());
  }

  Enumeration getAttributeNames()
  {
    return userDat.keys();
  }

  Hashtable getAttributes()
  {
    Hashtable h = new Hashtable();

    // Only repository applications have stored values; other applications get an empty table. Rows
    // with a NULL USR_ID are application-wide values.
    if (fromRepository())
    {
      Statement stmt = JupConfig.getStatement();

      if (stmt != null)
      {
        try
        {
          ResultSet rs = stmt.executeQuery("SELECT NAME, VALUE FROM STORE WHERE " +
                                           "APP_ID=" + id + " AND USR_ID IS NULL");
    
          // Get the data for the selected row from the defined RS
          if (rs != null)
          {
            while (rs.next())
            {
              String name  = rs.getString(1).trim(),
                     value = rs.getString(2).trim();
    
              h.put(name, value);
            }
            rs.close();
          }
        }
        catch (SQLException e)
        {
          JupDebug.print(e);
        }
      }
      // The statement is closed whether or not the query succeeded.
      JupConfig.closeStatement(stmt, false);
    }
    return h;
  }
  
  public String getClassPath()
  {
    return classpath;
  }

  Connection getConnection(JupSession session) throws SQLException
  {
    Connection conn;

    // A repository application with a session uses that user's connection for this id. Anything
    // else gets the shared configuration connection.
    if (fromRepository() && (session != null))
    {
      conn = ((ClientUser)session.getUser()).getConnection(id);
    }
    else
    {
      conn = JupConfig.getConnection();
    }
    return conn;
  }

  /**
   * Gets the database password for this application
   */
  String getDatabasePwd()
  {
    return JupConfig.JDBC_PWD;
  }

  /**
   * Gets the database TNS name for this application
   */
  public String getDatabaseTNS()
  {
    return JupConfig.APP_TNS_NAME;
  }

  /**
   * Gets the database user for this application
   */
  public String getDatabaseUser()
  {
    return JupConfig.JDBC_USER;
  }

  /**
   * Gets the description for this application
   */
  public String getDescription()
  {
    return desc;
  }

  /**
   * Gets the directory where the application resides.
   */
  public String getDir()
  {
    return dir;
  }

  /**
   * Gets the file-system being used by this application.
   */
  protected OraFileSystem getFileSystem()
  {
    OraFileSystem fsys = JupConfig.IFS;

    // Once initialized, the file system comes from the dispatcher the handler was built on.
    if (servletHandler != null)
    {
      fsys = ((HTTPServer)servletHandler.getNamedDispatcher(null)).getFileSystem();
    }
    return fsys;
  }

  /**
   * Gets the icon for this application
   */
  public InputStream getIcon() throws IOException
  {
    // A failure to open the configured icon falls back to the default icon. An IOException from
    // the default icon propagates to the caller.
    if (icon != null)
    {
      try
      {
        return getFileSystem().openInputStream(icon);
      }
      catch (IOException e)
      {
        JupDebug.print(e);
      }
    }
    return getFileSystem().openInputStream("/images/defaulticon.gif");
  }

  /**
   * Gets the JDBC URL for this application
   */
  public String getJdbcURL()
  {
    return JupConfig.JDBC_URL;
  }

  JupServlet getMimeServlet(JupServlet src)
  {
    JupServlet obj = null;

    // Each source servlet gets one copy, created on first use and bound to this application's
    // handler. This requires initialize to have run.
    if (mimeServlets == null)
    {
      mimeServlets = new Hashtable();
    }
    else
    {
      obj = (JupServlet)mimeServlets.get(src);
    }

    if (obj == null)
    {
      // Mark the servlet-handler as initialized
      if (!servletHandler.isInitialized())
      {
        servletHandler.setInitialized();
      }
      obj = src.setServletContext(servletHandler);

      mimeServlets.put(src, obj);
    }
    return obj;
  }

  /**
   * Gets the HTTP root-page for this application
   */
  public String getPage()
  {
    return getPage("");
  }

  /**
   * Gets the HTTP default page for a given device-type
   */
  String getPage(String type)
  {
    String page = (String)defaultPage.get(type);

    if (page == null)
    {
      page = (String)defaultPage.get("");
    }
    return page;
  }

  /**
   * Gets the virtual-path for this application
   */
  public String getPath()
  {
    return vp;
  }

  String getRealPath(String path)
  {
    return getFileSystem().makeFullPath(makeRealPath(path));
  }

  RequestDispatcher getRequestDispatcher(String url)
  {
    return servletHandler.getRequestDispatcher(url);
  }

  Vector getRoles()
  {
    return roles;
  }

  Vector getServlets()
  {
    if (fromRepository())
    {
      Statement stmt = JupConfig.getStatement();

      // The list is rebuilt from the repository on every call. After a query error it keeps
      // whatever rows were read before the error.
      servlets.removeAllElements();
      if (stmt != null)
      {
        try 
        {
          ResultSet rs = stmt.executeQuery(servletSQL + id);

          while (rs.next())
          {
            servlets.addElement(new JupServlet(rs));
          }
          rs.close();
        } 
        catch (SQLException e) {
          JupDebug.print(e);
        }
        JupConfig.closeStatement(stmt, false);
      }
    }
    return servlets;
  }
  
  JupSession getSession(JupSession sess, boolean create)
  {
    // Repository and development-mode applications keep one session of their own, created on the
    // first call with create set. Other applications use the caller's session.
    if (fromRepository() || JupConfig.DEVEL_MODE)
    {
      if ((session == null) && create)
      {
        session = new JupSession(sess, userDat);
      }
      return session;
    }
    return sess;
  }
    
  public String getVersion()
  {
    return version;
  }

  void initialize(RequestDispatcher dispatcher, JupUser user)
  {
    if (fromRepository())
    {
      enableACL();
    }
    // The reference and the user are added before the servlet handler exists.
    setRunning(this, user);
    servletHandler = new AppServletHandler(this, dispatcher);
  }

  /**
   * Is the application configured for ssl?
   */
  public boolean isSSL()
  {
    return false;
  }

  boolean isSuspended()
  {
    return false;
  }

  private void makeProperPaths()
  {
    // Make sure the directory name has a trailing '/'
    dir = dir.replace('\\', '/').trim();
    if (!dir.endsWith("/"))
    {
      dir = dir + "/";
    }
    
    // Make sure the icon file always resides within the application directory
    if (icon != null)
    {
      icon = icon.replace('\\', '/').trim();
      // An empty icon becomes null so getIcon uses the default. With dir "/apps/x/", both
      // "img/a.gif" and "/img/a.gif" become "/apps/x/img/a.gif".
      if (icon.length() > 0)
      {
        if (icon.charAt(0) != '/')
        {
          icon = dir + icon;
        }
        else
        {
          icon = dir + icon.substring(1);
        }
      }
      else
      {
        icon = null;
      }
    }

    if (desc != null)
    {
      desc = desc.trim();
    }
    else
    {
      // A missing description falls back to the application name.
      desc = name;
    }
 
    // Don't allow a trailing slash in the vp
    if ((vp.length() > 1) && (vp.charAt(vp.length()-1) == '/'))
    {
      // For example, "/app/" becomes "/app", while "/" is kept because its length is 1.
      vp = vp.substring(0, vp.length()-1);
    }

    // With dir "/apps/x/" and no classpath, the result is "/apps/x/;/apps/x/WEB-INF/classes;",
    // then whatever findZipFiles appends, then "/;/apps/x/_pages".
    StringBuffer buf = new StringBuffer(128);
    String web     = dir + "WEB-INF";

    // Add the directory to the byte-code search path first
    buf.append(dir).append(";").append(web + "/classes");
    
    // Find all the zip files in the APP/WEB-INF/lib directory
    // and append them to the byte-code search path
    buf.append(";");
    WTGLoader.findZipFiles(buf, web + "/lib");

    // Now add the configured classpath (if any), or '/' when none is given
    if (classpath == null)
    {
      buf.append("/");
    }
    else
    {
      buf.append(classpath.replace('\\', '/'));
    }
    
    // Finally, make sure the pages directory is always added
    // at the end of the application-related class-path
    buf.append(";").append(dir + "_pages");

    // The field now holds the expanded search path, which is what getClassPath returns.
    classpath = buf.toString();
  }

  protected String makeRealPath(String path)
  {
    if (path != null)
    {
      // vp is stripped only when the path equals it or continues with '/'. With vp "/app",
      // "/app/a.html" loses it but "/apple" does not.
      if (path.startsWith(vp))
      {
        if (path.length() > vp.length())
        {
          if (path.charAt(vp.length()) == '/')
          {
            path = path.substring(vp.length());
          }
        }
        else
        {
          path = path.substring(vp.length());
        }
      }
      if (path.startsWith("/"))
      {
        path = path.substring(1);
      }
      // With dir "/apps/x/", "/app/a.html" becomes "/apps/x/a.html", and the leading '/' is then
      // dropped, giving "apps/x/a.html".
      path = dir + path;
    }
    else
    {
      // A null path maps to the application directory itself.
      path = dir;
    }
    if (path.startsWith("/"))
    {
      path = path.substring(1);
    }
    return path;
  }
  
  void removeAttribute(String name)
  {
    userDat.remove(name.toLowerCase());
  }

  /**
   * Services a request to this application
   *
   * @exception Exception was thrown by a servlet
   */
  void service(JupRequest request, JupResponse response) throws Exception
  {
    // Don't service any request made to an application that is no longer referenced
    if (refCount <= 0)
    {
      return;
    }

    super.service(request, response);

    // Is this application suspended???
    if (isSuspended())
    {
      throw new AppNotAvailable(response, name);
    }

    // Get the complete request-path
    String  reqPath = request.getRequestPath(),
            path    = reqPath.substring(vp.length()).trim();
    // With vp "/app", the request "/app/doc/a.html" gives path "/doc/a.html", and idx is the
    // position of its last '.'.
    int     idx     = path.lastIndexOf('.');
    boolean handled = false;

    // Try to handle the mime-type if ...
    // - there is an extension in the request-path
    // - there is a mime handler
    if (idx >= 0 && MIME_HANDLER != null)
    {
      MIME_HANDLER.handle(this, path, idx, request, response);
      // A request counts as handled only once headers are written. A handler that writes nothing
      // lets the next step run.
      handled = response.isHeadersWritten();
    }

    // If we have not yet processed the request, try to find a servlet
    // for the request-path (without the application's VP).
    if (!handled)
    {
      servletHandler.handle(path, idx, request, response);
      handled = response.isHeadersWritten();
    }

    if (!handled)
    {
      // An empty path or "/" maps to the default page for the request's device type.
      if ((path.length() == 0) || "/".equals(path))
      {
        // If there is no path spec, use the default page
        path = getPage(request.deviceType());
      }
      else if (path.charAt(0) == '/')
      {
        // Remove the leading '/'
        path = path.substring(1);
      }
      if (!response.writeFile(dir, path))
      {
        // When no file exists, the servlet handler is tried again with the resolved path.
        servletHandler.handle(path, path.lastIndexOf('.'), request, response);
      }
    }
  }

  void setAttribute(String name, Object value)
  {
    // Keys are lower-cased so that getAttribute and removeAttribute match regardless of case.
    userDat.put(name.toLowerCase(), value);
  }

  /**
   * Sets the HTTP root-page for a given device-type
   */
  void setPage(String type, String page)
  {
    defaultPage.put(type, page);
  }

  void setRoles(Vector roles)
  {
    this.roles = roles;
  }
  
  void setRunning(JupApplication app, JupUser user)
  {
    // The reference and the user are added to app, not to this object. service refuses requests
    // once refCount drops to 0.
    runInst = app;
    app.addRef();
    app.addUser(user);
  }
}
