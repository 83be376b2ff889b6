/*
 * Fetches class files from the server and serves them to other nodes, and provides the configured
 * database connection as a ResourceProvider. getClassData turns a class name into a resource path,
 * sends it in headers to the server's /public/wtgres URL as the anonymous user, and buffers the
 * response body. service answers such requests from this servlet's class resources.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.servlet.OraHttpRequest;
import oracle.lite.web.util.ArrayStream;
import oracle.mobile.job.ResourceProvider;

public class ResourceServlet extends HttpServlet implements ResourceProvider
{
  private static final String CLS_NAME     = "class-name";
  private static final String REQ_TYPE     = "req-type";
  private static final String RES_URL      = "/public/wtgres";
  
  public ArrayStream getClassData(String resource) 
  {  
    try
    {
      // Example: "a.b.C.class" loses its suffix (matched in any case) and becomes "/a/b/C.class".
      if (resource.toLowerCase().endsWith(".class"))
        resource = resource.substring(0, resource.length() - ".class".length());
      final String clsResource = "/" + resource.replace('.','/') + ".class";

      OraHttpRequest req = JupServer.getAnonymousUser().createHttpRequest(JupPing.getServerURL() + RES_URL);
      req.setHeader(REQ_TYPE, "resource");
      req.setHeader(CLS_NAME, clsResource);
      JupResponseEx res = (JupResponseEx) req.getHttpResponse();
      
      // A response that is not OK, or any exception, returns null; exceptions are printed.
      if (res.isOK())
      {
        ArrayStream stream = new ArrayStream();
        byte[] bytes = new byte[1024 * 4];
        int rc = 0;
        System.out.println("Resource from Server");
        // Reads until read returns -1; zero-length reads just loop again.
        while (rc >= 0)
        {
          rc = res.getInputStream().read(bytes, 0, bytes.length);
          if (rc > 0)
          {
            stream.write(bytes, 0, rc);
          }
        }  
        return stream;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  public Connection getConnection() throws SQLException
  {
    if (JupConfig.IS_CLIENT)
    {
      // The empty block waits until any thread holding the JupServer monitor releases it before
      // the connection is taken.
      synchronized(JupServer.self())
      {
      }
    }
    return JupConfig.getConnection();
  }
  
  public void service(HttpServletRequest req, HttpServletResponse resp) 
    throws IOException 
  {
    // Only classes are handed out, as getClassData asks for them
    String name = req.getHeader(CLS_NAME);
    // Only "resource" requests naming a path ending in ".class" are served; any other request gets
    // an empty response without ping-status.
    if ("resource".equals(req.getHeader(REQ_TYPE)) && name != null && name.endsWith(".class"))
    {
      // The leading slash makes the path resolve from the classpath root; a missing class yields
      // null and an empty response.
      InputStream inp = getClass().getResourceAsStream(name);
      if (inp != null)
      {
        byte[] bytes = new byte[1024 * 4];
        int rc = 0;
        
        // Set before the body is written so that it goes out with the body.
        resp.setHeader("ping-status", "OK");
        try
        {
          while (rc >= 0)
          {
            rc = inp.read(bytes, 0, bytes.length);
            if (rc > 0)
            {
              resp.getOutputStream().write(bytes, 0, rc);
            }
          }
        }
        finally
        {
          inp.close();
        }
      }
    }    
  }
}
