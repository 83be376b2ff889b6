package oracle.lite.web;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupProfile;

/**
 * This class represents the developer server. It manages servlets and
 * user access to the servlet engine.
 */
public class DevelServer extends JupServer
{
  private static Vector servlets  = new Vector();
  private static Vector systemServlets = new Vector();
  private static Vector nvPairs   = new Vector();
  private static Vector mimeHandlers = new Vector();

  protected DevelServer()
  {
    super();
  }

  /**
   * Adds a MIME <code>type</code> and optional <code>extension</code>
   * to the engine. It also associates all files which will have the
   * provided extension with <code>clsName</code>.
   * @param type the mime type
   * @param ext the extension
   * @param clsName the handler
   */
  public static void addMIMEHandler(String type, String ext, String clsName)
  {
    mimeHandlers.addElement(new MIMEDesc(type, ext, clsName));
  }

  /**
   * Adds a MIME <code>type</code> and optional <code>extension</code>
   * to the engine. It also associates all files which will have the
   * provided extension with <code>servlet</code>.
   * @param type the mime type
   * @param ext the extension
   * @param servlet the handler
   */
  public static void addMIMEHandler(String type, String ext, JupServlet servlet)
  {
    mimeHandlers.addElement(new MIMEDesc(type, ext, servlet));
  }

  /**
   * Adds a configuration parameter to the developer configuration. Developers
   * may use this method to embedd parameters into their code.
   * @param name the parameter name
   * @param value the parameter value
   */
  public static void addNVPair(String name, String value)
  {
    addNVPair(null, name, value);
  }

  /**
   * Adds a configuration parameter to the application specified by the app_name
   * parameter to the developer configuration. Developers
   * may use this method to embedd parameters into their code.
   * @param app_name the application name
   * @param name the parameter name
   * @param value the parameter value
   */
  public static void addNVPair(String app_name, String name, String value)
  {
    nvPairs.addElement(new NVPair(app_name, name, value));
  }

  /**
   * Adds a servlet to be managed by the engine.
   * @param servlet the servlet
   */
  public static void addServlet(JupServlet servlet)
  {
    servlets.addElement(servlet);
  }

  /**
   * Adds a servlet to be managed by the engine.
   * @param servlet the servlet
   */
  public static void addSystemServlet(JupServlet servlet)
  {
    systemServlets.addElement(servlet);
  }

  /**
   * Creates the <code>anonUser</code> -- an object
   * representing anonymous (public) resources.
   */
  protected void createSystemUser()
  {
    JupDevelUser develUser = new JupDevelUser(JupConfig.XMLFILE);
    develUser.addSystemServlets(systemServlets);
    develUser.addAnonymousServlets(servlets);
    develUser.addRegistryEntries(nvPairs);

    anonUser = develUser;
    setActiveUser(anonUser);
  }

  public static String getProperty(String key)
  {
    if("mode".equalsIgnoreCase(key))
    {
      return "developer";
    }
    else if ("config_file".equalsIgnoreCase(key))
    {
      return JupConfig.CONFIG_FILE;
    }
    else if ("root_dir".equalsIgnoreCase(key))
    {
      return JupConfig.ROOT_DIR;
    }
    else if ("debug".equalsIgnoreCase(key))
    {
      if (JupDebug.debug > 0)
        return "true";
      else
        return "false";
    }
    else if ("port".equalsIgnoreCase(key))
    {
      if(JupConfig.LOCAL_PORT != null)
        return JupConfig.LOCAL_PORT.toString();
    }
    else if ("log_file".equalsIgnoreCase(key))
    {
      return JupDebug.getLogFile();
    }
    else if ("xmlfile".equalsIgnoreCase(key))
    {
      return JupConfig.XMLFILE;
    }
    return null;
  }

  void loadMimes()
  {
    try
    {
      JupProfile p = JupConfig.PROFILE;
      Enumeration enm = p.getEntries("MIMES", ";")
                                   .elements();

      MimeServletHandler msh = new MimeServletHandler();
      String extMime[], entry[];
      while(enm.hasMoreElements())
      {
        entry = (String[])enm.nextElement();
        extMime = p.split(entry[0], "=");

        if(extMime[1] != null)
        {
          JupConfig.addMime(extMime[0], extMime[1]);
          if(entry[1] != null)
          {
            entry = p.split(entry[1], "=");
            if(entry[1] != null && "handler".equalsIgnoreCase(entry[0]))
              msh.addServlet(extMime[0], entry[1]);
          }
        }
      }
      enm = mimeHandlers.elements();
      while(enm.hasMoreElements())
      {
        MIMEDesc mime = (MIMEDesc)enm.nextElement();
        JupConfig.addMime(mime.getExtension(), mime.getType());
        if(mime.getHandler() != null)
          msh.addServlet(mime.getExtension(), mime.getHandler());
        else
          msh.addServlet(mime.getExtension(), mime.getServlet());
      }
      if(JupApplication.MIME_HANDLER != null)
        JupApplication.MIME_HANDLER.destroy();

      JupApplication.MIME_HANDLER = msh;
    }
    catch(IOException io)
    {
      io.printStackTrace();
    }
  }

  /**
   * Starts the developer servlet engine.
   * @param argv command-line parameters
   */
  public static void main(String[] argv)
  {
    setProperty("debug", "0");
    setProperty("mode", "developer");
    JupServer.main(argv);
  }

  public static void setServletParameter(String name, String value)
  {
    JupServlet.setServletParameter(name, value);
  }

  /**
   * Private utility class to manipulate MIME types.
   */
  private static class MIMEDesc
  {
    private String type = null;
    private String ext  = null;
    private String handler = null;
    private JupServlet servlet = null;

    MIMEDesc(String type, String ext, String handler)
    {
      this.type = type;
      this.ext  = ext;
      this.handler = handler;
    }

    MIMEDesc(String type, String ext, JupServlet servlet)
    {
      this.type = type;
      this.ext  = ext;
      this.servlet = servlet;
    }

    String getExtension()
    {
      return ext;
    }

    String getHandler()
    {
      return handler;
    }

    JupServlet getServlet()
    {
      return servlet;
    }

    String getType()
    {
      return type;
    }
  }
}
