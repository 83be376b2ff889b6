package oracle.lite.web.server;

import oracle.lite.web.DevelServer;
import oracle.lite.web.JupServer;
import oracle.lite.web.JupServlet;

/**
 * This class offers control of the webserver and a few YasServer parameters.
 * WebToGoServer allows users to start and stop the server and to set its
 * registry and servlet parameters.
 */
public class WebToGoServer implements Runnable
{
  /**
   * Thread running the server; null until start, and stop leaves it set, so start after stop
   * returns at once.
   */
  private static Thread server = null;
  
  private WebToGoServer()
  {
  }
  
  /**
   * Adds a MIME-type in YasServer.
   *
   *   <pre>
   *	  WebToGoServer.addMIMEHandler( "html", "text/html", "HTMLHandler");
   *   </pre>
   *
   * @param ext  extension names
   * @param mime mime-type to extension
   * @param name handler for mime-type
   */
  public static void addMIMEHandler(String ext, String mime, String name) {
    DevelServer.addMIMEHandler(mime, ext, name);
  }
  
  
  /**
   * Adds an param to the YasServers registry.
   *
   * @param path  path in registry to parameter
   * @param value value of new parameter
   */
  public static void addNVPair(String path, String value) {
    DevelServer.addNVPair(path, value);
  }
  
  
  /**
   * Adds an param to the YasServers registry under a given group.
   *
   * @param group group name
   * @param path  path in registry to parameter
   * @param value value of new parameter
   */
  public static void addNVPair(String group, String path, String value) {
    DevelServer.addNVPair(group, path, value);
  }
  
  
  /**
   * Adds an param to the YasServers registry. 
   *
   * @param path  path in registry to parameter
   * @param value value of new parameter
   */
  public static void addRegistryEntry(String path, String value) {
    // Same as addNVPair with these arguments.
    DevelServer.addNVPair(path, value);
  }
  
  
  /**
   * Adds an param to the YasServers registry under a given group.
   *
   * @param group group name
   * @param path  path in registry to parameter
   * @param value value of new parameter
   */
  public static void addRegistryEntry(String group, String path, String value) {
    DevelServer.addNVPair(group, path, value);
  }
  
  
  /**
   * Adds a servlet to YasServer LiteServlet engine.
   *
   * @param className servlet class name
   * @param urlPath   path where the servlet will reacheable by client
   */
  public static void addServlet(String className, String urlPath) {
    DevelServer.addServlet(new JupServlet(className, urlPath));
  }
  
  
  /**
   * Gets an param from the YasServers registry.
   *
   * @param path to parameter
   * @return parameter value
   */
  public static String getProperty(String path) {
    return DevelServer.getProperty(path);
  }
  
  
  /**
   * Runs the YasServer main method.
   */
  public void run() {
    // Runs on the "WebToGo" thread, passing null as the argument array.
    DevelServer.main(null);
  }
  
  
  /**
   * Sets an param of the YasServers registry.
   * 
   * @param path is param specifier
   * @param value new value of the param
   */
  public static void setProperty(String path, String value) {
    // Goes to JupServer, unlike the other setters, which use DevelServer.
    JupServer.setProperty(path, value);
  }
  
  
  /**
   * Sets a parameter for YasServer servlet engine.
   *
   * @param parmName  parameter name
   * @param parmValue parameter value
   */
  public static void setServletParameter(String parmName, String parmValue) {
    DevelServer.setServletParameter(parmName, parmValue);
  }
  
  /**
   * Starts the webtogo server.
   */
  public static void start()
  {
    // A second call while a thread is recorded does nothing.
    if (server != null)
      return;
    
    // This local holds the Runnable; the static field of the same name holds the Thread.
    WebToGoServer server = new WebToGoServer();
    WebToGoServer.server = new Thread(server, "WebToGo");
    WebToGoServer.server.start();
  }
  
  
  /**
   * Stops the web server.
   */
  public static void stop()
  {
    if (server == null)
      return;
    
    // Cleanup runs on the caller's thread; the recorded thread is not cleared.
    JupServer.cleanup();
  }
}
