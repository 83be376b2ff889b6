/*
 * Gives a servlet handler its own class loader, which caches the classes it defines and looks up
 * class bytes from several sources before falling back to the system loader. Servlets are
 * initialized with that loader and are registered only when initialization succeeds.
 */
package oracle.lite.web;

import javax.servlet.ServletContext;

import oracle.lite.web.util.ArrayStream;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.WTGHash;

abstract class ServletHandler
  extends JupHandler
{
  /*package*/ ServletHandler(String classPath)
  {
    loader = new ServletClassLoader(this, new WTGLoader(classPath, true));
  }
  



  boolean addServlet(JupServlet servlet, ServletContext context)
  {
    // A servlet whose initialize returns false is not added.
    if (servlet.initialize(context, loader)) {
      addObject(servlet);
      return true;
    }
    return false;
  }
  



  ClassLoader getClassLoader()
  {
    return loader;
  }
  
  private static class ServletClassLoader
    extends ClassLoader
  {
    private final ServletHandler handler;
    
    ServletClassLoader(ServletHandler handler, WTGLoader loader)
    {
      this.handler = handler;
      loadedClasses = new WTGHash(20);
      this.loader = null;
      this.loader = loader;
    }
    

    void clear()
    {
      loadedClasses.clear();
    }
    
    /**
     * Lookup order: cache, then the system classpath if USE_SYS_CLASSPATH is set, then bytes
     * stored in the config under the class name, then the wrapped loader when IFS is set, then
     * config.getClassData under the config lock. Missing or empty bytes fall back to
     * findSystemClass, which throws ClassNotFoundException when that also fails. Every result is
     * cached, so each class is defined at most once until clear.
     */
    protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
      Class c = (Class)loadedClasses.get(name);
      
      if (c != null) {
        return c;
      }
      if (JupConfig.USE_SYS_CLASSPATH) {
        try {
          c = findSystemClass(name);
        } catch (ClassNotFoundException e) {}
      }
      
      if (c == null) {
        JupConfig config = JupConfig.getConfig();
        ArrayStream stream = (ArrayStream)config.get(name);
        
        if ((stream == null) && 
          (JupConfig.IFS != null)) {
          stream = loader.getClassData(name);
        }
        
        if (stream == null) {
          synchronized (config) {
            stream = config.getClassData(name);
          }
        }
        
        if ((stream != null) && (stream.size() > 0)) {
          JupDebug.println("loader:", name);
          c = defineClass(name, stream.getArray(), 0, stream.size());
        }
        else {
          c = findSystemClass(name);
        }
      }
      if (resolve) {
        resolveClass(c);
      }
      loadedClasses.put(name, c);
      
      return c;
    }
    
    private WTGHash loadedClasses = null;
    private WTGLoader loader = null;
  }
  
  private ServletClassLoader loader = null;
}
