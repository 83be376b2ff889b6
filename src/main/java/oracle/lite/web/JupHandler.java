/*
 * Base for handlers that keep objects in a lazily created path map and pass each request to the
 * object registered under the path that longestMatch picks for the request path.
 */
package oracle.lite.web;

import java.util.Enumeration;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupPath2Object;

abstract class JupHandler
{
  protected JupPath2Object path2Obj = null;

  void addObject(JupObject obj)
  {
    if (path2Obj == null)
    {
      path2Obj = new JupPath2Object();
    }
    path2Obj.put(obj.getPath(), obj);
  }

  void destroy()
  {
    if (path2Obj != null)
    {
      Enumeration enu = path2Obj.elements();
      while(enu.hasMoreElements())
      {
        // A failure in one object's destroy is swallowed so the remaining objects are still
        // destroyed before the map is cleared.
        try
        {
          ((JupObject)enu.nextElement()).destroy();
        }
        catch (Throwable t)
        {
        }
      }
      path2Obj.clear();
    }
  }

  void disablePathChecking()
  {
    if (path2Obj == null)
    {
      path2Obj = new JupPath2Object();
    }
    path2Obj.disablePathChecking();
  }

  JupObject getObject(String path)
  { 
    return (path2Obj != null)?
      (JupObject)path2Obj.get(path):null;
  }

  void handle(JupRequest request, JupResponse response)
    throws Exception
  {
    String path = request.getRequestPath();
    // Needs path2Obj to exist already, through addObject or disablePathChecking; when no
    // registered path matches, nothing is written to the response.
    String findPath = path2Obj.longestMatch(path);

    JupDebug.println("handler:", path, findPath);
    if (findPath != null)
    {
      JupObject obj = (JupObject)path2Obj.get(findPath);
      obj.service(request, response); 
    }
  }

  public String toString()
  {
    return this.getClass().getName();
  } 
}
