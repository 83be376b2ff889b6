/*
 * Wraps one servlet class and serves as its ServletConfig. initialize loads the class, and the
 * first service call creates an instance and initializes it with this object. Classes that
 * implement SingleThreadModel get a stack pool: each request pops an idle instance, or creates one
 * when the stack is empty, and pushes it back afterward. Other classes share one cached instance.
 * An UnavailableException thrown by init is kept and rethrown until its period passes. Init
 * parameters come from one static table that every entry shares and that is filled once from
 * configuration.
 */
package oracle.lite.web;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.UnavailableException;

import oracle.lite.web.util.JupDebug;

public class JupServlet 
  extends JupObject
  implements ServletConfig
{
  /**
   * Set by initialize; getServlet and createInstance rely on it being loaded first.
   */
  private Class servletClass = null;
  /**
   * Non-null only for SingleThreadModel classes, where it holds the idle instances between
   * requests.
   */
  private Stack pool = null;
  private Servlet servlet = null;
  private ServletContext context = null;
  private String path = null;
  /**
   * The last UnavailableException thrown by init; exceptTime holds when it was caught, in
   * milliseconds, and is set only for temporary failures.
   */
  private UnavailableException exception = null;
  private long exceptTime = 0;
  private static Hashtable PARAM = null;


  //**********************************************************************
  // CONSTRUCTORS
  //**********************************************************************

  public JupServlet(String name, String path)
  {
    super(name);
    this.path = path;

    /*
     * Cut off .class extension because matching mechanism is working
     * with full class name, not with class file name.
     */
    if (name.endsWith(".class"))
    {
      // For example, "Hello.class" becomes "Hello", the name later passed to loadClass.
      super.name = name.substring(0, name.length()-".class".length());
    }
  }

  JupServlet(ResultSet rset) throws SQLException
  {
    super(rset);

    // The alias is read from the third column of the row; the name comes from the superclass
    // constructor.
    path = rset.getString(3);

    /*
     * Cut off .class extension because matching mechanism is working
     * with full class name, not with class file name.
     */
    if (super.name.endsWith(".class"))
    {
      super.name = super.name.substring(0, super.name.length()-".class".length());
    }
  }


  //**********************************************************************
  // PRIVATE FUNCTIONS
  //**********************************************************************

  private Servlet createInstance() throws UnavailableException, ServletException
  {
    // While a stored failure is in effect, no new instance is attempted. A permanent failure
    // always rethrows. A temporary one rethrows until its seconds pass: caught at t=0 with 30
    // seconds, a call at 12 s rethrows and a call at 31 s retries init.
    if (exception != null)
    {
      if (exception.isPermanent())
      {
        throw exception;
      }

      if ((int)(System.currentTimeMillis()-exceptTime)/1000 < exception.getUnavailableSeconds())
      {
        throw exception;
      }
    }

    try
    {
      Servlet servlet = (Servlet)servletClass.newInstance();
      servlet.init(this);
      return servlet;
    }
    catch (UnavailableException e)
    {
      exception = e;

      if (! e.isPermanent())
      {
        // Only temporary failures need the timestamp, because permanent ones are rethrown without
        // checking the time.
        exceptTime = System.currentTimeMillis();
      }

      throw e;
    }
    catch (ServletException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Other failures, such as instantiation errors, a failed cast or runtime errors from init,
      // are logged and yield null; service then reports that the servlet could not be loaded.
      JupDebug.print(e);
      return null;
    }
  }


  //**********************************************************************
  // PACKAGE FUNCTIONS
  //**********************************************************************

  void destroy()
  {
    // Pooled instances are popped and destroyed until the stack is empty, and a failing destroy
    // call does not stop the loop.
    if (pool != null)
    {
      while (true)
      {
        try
        {
          ((Servlet)pool.pop()).destroy();
        }
        catch (EmptyStackException e)
        {
          break;
        }
        catch (Exception e) {}
      }
    }
    else if (servlet != null)
    {
      try
      {
        servlet.destroy();
      }
      catch (Throwable t) {}
    }
  }


  //**********************************************************************
  // PUBLIC FUNCTIONS
  //**********************************************************************

  /**
   * Returns the String value of the servlet's init parameter
   * with the specified name.
   * @param name Name of the init parameter for which the value
   * should be returned.
   * @return Value of the parameter specified by name.
   */
  public String getInitParameter(String name)
  {
    // The lookup uses the one table shared by all servlets, and values are returned through
    // toString.
    Object param = getParameters().get(name);

    if (param == null)
    {
      return null;
    }
    else
    {
      return param.toString();
    }
  }

  /**
   * Returns an Enumeration object that contains the servlet's
   * init parameter names.
   * @return An Enumeration with all the init parameter names.
   */
  public Enumeration getInitParameterNames()
  {
    return getParameters().keys();
  }

  private static synchronized Hashtable getParameters()
  {
    if (PARAM == null)
    {
      // The enclosing method already holds the class lock, so this block re-enters the same
      // monitor; the table is built once, on the first call.
      synchronized (JupServlet.class)
      {
        if (PARAM == null)
        {
          PARAM = new Hashtable();

          PARAM.put("SERVER-MODE",    JupConfig.SERVER_MODE);
          PARAM.put("HOME",           JupConfig.HOME);
          PARAM.put("LOCAL-HOST",     JupConfig.LOCAL_HOST);
          PARAM.put("LOCAL-PORT",     JupConfig.LOCAL_PORT);
          PARAM.put("LOCAL-IP",       JupConfig.LOCAL_IP);
          PARAM.put("PROXY-HOST",     JupConfig.PROXY_HOST);
          PARAM.put("PROXY-PORT",     JupConfig.PROXY_PORT);
          PARAM.put("FILESYSTEM-ROOT", JupConfig.ROOT_DIR);
          PARAM.put("PUBLIC-URL",     JupConfig.PUBLIC_URL);

          // SERVER-URL names the remote server URL on a client and the local base URL otherwise.
          if (JupConfig.IS_CLIENT)
          {
            PARAM.put("SERVER-URL", JupConfig.SERVER_URL);
          }
          else
          {
            PARAM.put("SERVER-URL", JupConfig.BASE_URL);
          }

          PARAM.put("alias_translation", "false");

          if (JupConfig.DEVEL_MODE)
          {
            PARAM.put("request_provider", "oracle.lite.web.WTGJspRequestProvider");
          }


          try
          {
            // SERVLET_PARAMETERS entries are split on "=", and entries without a value are
            // skipped. A configured key replaces a built-in one of the same name. Any exception
            // stops the loop quietly but keeps the entries already added.
            for (Enumeration elems=JupConfig.PROFILE.getEntries("SERVLET_PARAMETERS", "=").elements(); elems.hasMoreElements();)
            {
              String [] keyVal = (String [])elems.nextElement();

              if (keyVal[1] != null)
              {
                PARAM.put(keyVal[0], keyVal[1]);
              }
            }
          }
          catch (Exception e) {}
        }
      }
    }

    return PARAM;
  }

  /**
   * Returns alias for this servlet.
   * @return Alias for this servlet.
   */
  public String getPath()
  {
    return path;
  }

  private synchronized Servlet getServlet() throws UnavailableException, ServletException
  {
    // Pooled classes get an idle instance, or a new one when the stack is empty, and the caller
    // pushes it back. Other classes get one cached instance. Synchronization keeps two first
    // requests from both creating it.
    if (pool != null)
    {
      try
      {
        return (Servlet)pool.pop();
      }
      catch (EmptyStackException e)
      {
        return createInstance();
      }
    }

    if (servlet == null)
    {
      servlet = createInstance();
    }

    return servlet;
  }

  /**
   * Returns the context of the servlet.
   * @return Context of the servlet.
   */
  public ServletContext getServletContext()
  {
    return context;
  }

  /**
   * Returns the name of this servlet.
   * @return Name of this servlet.
   */
  public String getServletName()
  {
    return getName();
  }

  boolean initialize(ServletContext context, ClassLoader loader)
  {
    this.context = context;

    try
    {
      if (loader == null)
      {
        loader = ((ServletHandler)context).getClassLoader();
      }

      // The class is loaded by its stripped name. A class that is not a Servlet is only logged
      // here; the cast in createInstance then fails and returns null.
      servletClass = loader.loadClass(super.name);

      if (! Servlet.class.isAssignableFrom(servletClass))
      {
        JupDebug.println("Servlet", super.name, "is not a Servlet");
      }

      // A pool gives each concurrent request its own instance, so no instance serves two requests
      // at once.
      if (SingleThreadModel.class.isAssignableFrom(servletClass))
      {
        pool = new Stack();
      }

      return true;
    }
    catch (Throwable t)
    {
      JupDebug.print(t);
      return false;
    }
  }

  void service(JupRequest request, JupResponse response) throws Exception
  {
    // The cached instance is read without locking. Pooled classes never set it, so they always go
    // through getServlet.
    Servlet servlet = this.servlet;

    if (servlet == null)
    {
      servlet = getServlet();
    }

    if (servlet != null)
    {
      try
      {
        // The two swapURI calls bracket the service call, and the one in finally restores the URI
        // even when service throws.
        request.swapURI(false);
        servlet.service(request, response);
        response.writeHeaders();
      }
      catch (UnavailableException e)
      {
        int secs = -1;

        // A permanent failure destroys the instance and drops it from the cache and the pool, so
        // the next request creates a new one. A temporary failure keeps the instance and passes
        // its seconds to the 503 response; -1 marks a permanent failure.
        if (e.isPermanent())
        {
          servlet.destroy();

          if (servlet == this.servlet)
          {
            this.servlet = null;
          }

          servlet = null;
        }
        else
        {
          secs = e.getUnavailableSeconds();
        }

        response.formServiceUnavailable(secs);
      }
      finally
      {
        request.swapURI(true);

        // Returns the instance to the pool unless it was destroyed above.
        if (pool != null && servlet != null)
        {
          pool.push(servlet);
        }
      }}
    else
    {
      throw new UnavailableException("Could not load servlet "+super.name);
    }
  }

  JupServlet setServletContext(ServletContext context)
  {
    // The copy shares the loaded class, gets the new context and, for pooled classes, an empty
    // pool of its own. The cached instance and stored failure are not copied, so the copy creates
    // its own instances.
    JupServlet servlet = new JupServlet(super.name, path);
    servlet.context = context;
    servlet.servletClass = servletClass;
    servlet.pool = (pool == null) ? null : new Stack();
    return servlet;
  }

  static void setServletParameter(String paramName, String paramValue)
  {
    // Builds the table first so the value lands in it and replaces any default of the same name.
    if(PARAM == null)
      getParameters();

    PARAM.put(paramName, paramValue);
  }

}
