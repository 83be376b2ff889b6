/*
 * Servlet context for one application. handle registers the application's servlets lazily on the
 * first request through setInitialized, finds a servlet by longest path-pattern match with an
 * extension-pattern fallback, and calls its service method. Resource lookups map paths below the
 * application directory, and request dispatching goes through the HTTPServer given as the
 * dispatcher. Attributes come from the application's table once initialization has run.
 */
package oracle.lite.web;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;

import oracle.lite.web.util.JupDebug;

class AppServletHandler extends ServletHandler implements ServletContext
{
  AppServletHandler( JupApplication app
                   , RequestDispatcher dispatcher
  )
  {
  	super( app.getClassPath() );
  	this.app = app;
    this.dispatcher = dispatcher;
  }

  void destroy()
  {
    super.destroy();
  	// Clearing the flag makes the next handle call register the servlets again.
  	initDone = false;
  }

  public Object getAttribute( String name )
  {
    return attribs.get( name );
  }

  public Enumeration getAttributeNames()
  {
    return attribs.keys();
  }

  public ServletContext getContext( String uripath )
  {
    return null;  // nested context not supported
  }

  public String getInitParameter( String name )
  {
    return (String)getParameters().get( name );
  }

  public Enumeration getInitParameterNames()
  {
    return getParameters().keys();
  }

  public int getMajorVersion()
  {
    // Together with getMinorVersion this reports Servlet API 2.2.
    return 2;
  }

  public String getMimeType( String file )
  {
    return JupConfig.getMimeType( file );
  }

  public int getMinorVersion()
  {
    return 2;
  }

  public RequestDispatcher getNamedDispatcher( String name )
  {
    // The same dispatcher is returned for every name.
    return dispatcher;  // name is ignored
  }

  private Hashtable getParameters()
  {
    // Built on the first call and cached, so the values reflect the application as it was at that
    // moment.
    if( initParams == null )
    {
  	  initParams = new Hashtable();
  	  initParams.put( "oracle.lite.web.app.id", app.getId() );
  	  initParams.put( "oracle.lite.web.app.dir", app.getDir() );
  	  initParams.put( "oracle.lite.web.app.path", app.getPath() );
  	  initParams.put( "oracle.lite.web.app.page", app.getPage() );
  	  initParams.put( "oracle.lite.web.app.desc", app.getDescription() );
  	  initParams.put( "oracle.lite.web.app.dbuser", app.getDatabaseUser() );
  	  initParams.put( "oracle.lite.web.app.tnsname", app.getDatabaseTNS() );
  	  initParams.put( "oracle.lite.web.app.jdbcurl", app.getJdbcURL() );
    }
    return initParams;
  }

  public String getRealPath( String path )
  {
  	return app.getRealPath( path );
  }

  public RequestDispatcher getRequestDispatcher( String path )
  {
    // This requires the dispatcher passed to the constructor to be an HTTPServer.
    return ((HTTPServer)dispatcher).setRequestPath( path );
  }

  public URL getResource( String path ) throws MalformedURLException
  {
    // prepare the file name ...
    path = processFileName( path );

    // process the protocol string ...
    String protocol = "file:/";
    int i = path.indexOf( "://" );
    if( i > 0 )
    {
      protocol = path.substring( 0, i+2 );
      path = path.substring( i+3 );
    }

    // check protocol ...
    if( !protocol.equalsIgnoreCase( "file:/") )
    {
      throw new MalformedURLException( protocol + "/ Not supported!" );
    }

    // build URL
    String url = protocol + "/dummy" + app.getDir() + path;
    return new URL( url );
  }

  public InputStream getResourceAsStream( String path )
  {
    try
    {
      // prepare the file name ...
      path = processFileName( path );
      // Any protocol prefix is dropped here without being checked, unlike in getResource.
      int i = path.indexOf( "://" );
      if( i > 0 )
      {
        path = path.substring( i+3 );
      }

      // build full path
      path = app.getDir() + path;

      // get input stream
      return JupConfig.IFS.openInputStream( path );
    }
    catch( Exception e )
    {
      // Any failure, including a malformed name, is logged and ends in a null return.
      JupDebug.print( e );
    }

    return null;
  }

  public String getServerInfo()
  {
    return "Oracle Web-to-go";
  }

  public Servlet getServlet( String name )
  {
    return null;
  }

  public Enumeration getServletNames()
  {
    return null;
  }

  public Enumeration getServlets()
  {
    return null;
  }

  void handle( String requestPath
             , int extOffset
             , JupRequest request
             , JupResponse response
  )
    throws Exception
  {
    // initialization...
    if( !initDone ) setInitialized();
    // With no mappings registered, the request returns without writing anything to the response.
    if( path2Obj == null ) return;

    // process request path ...
    if( (requestPath.length() == 0) || (requestPath.charAt( 0 ) != '/') )
    {
      // The extension offset moves by one so it still points at the same character, so "a.jsp"
      // with offset 1 becomes "/a.jsp" with offset 2.
      requestPath = "/" + requestPath;
      if( extOffset >= 0 ) ++extOffset;
    }

    // find servlet
    JupServlet servlet = null;
    String pattern = path2Obj.longestMatch( requestPath );
    if( pattern != null )
    {
      servlet = (JupServlet)path2Obj.get( pattern );
    }
    else
    if( extOffset >= 0 )
    {
      // find extension mapping ...
      pattern = "*" + requestPath.substring( extOffset );
      int i = pattern.indexOf( '/' );
      if( i > 0 ) pattern = pattern.substring( 0, i );
      if( (pattern = path2Obj.longestMatch( pattern )) != null )
      {
        servlet = (JupServlet)path2Obj.get( pattern );
        // Clearing the pattern means an extension match passes no path pattern to setServletInfo.
        pattern = null;
      }
    }

    // process servlet if found
    if( servlet != null )
    {
      // services servlet
      JupDebug.println( "Servlet", servlet );
      request.setServletInfo( app, pattern );
      servlet.service( request, response );
    }
  }

  boolean isInitialized()
  {
  	return initDone;
  }

  public void log( Exception e
                 , String msg
  )
  {
    log( msg );
    e.printStackTrace();
  }

  public void log( String msg )
  {
    System.out.println( msg );
  }

  public void log( String msg
                 , Throwable t
  )
  {
    // Unlike the other overload, this prints the trace before the message.
    t.printStackTrace();
    log( msg );
  }

  private String processFileName( String name ) throws MalformedURLException
  {
    // Null or empty names are rejected before any other work.
    if( (name == null) || (name.length() == 0) )
    {
      throw new MalformedURLException();
    }

    // replace '\' by '/'
    name = name.replace( '\\', '/' );

    // remove all '/' prefix
    while( (name.length() > 0) && (name.charAt( 0 ) == '/') )
    {
      // Every leading slash is removed, so "//a/b" becomes "a/b".
      name = name.substring( 1 );
    }

    // if name is empty => throw malformed URL exception
    if( name.length() == 0 )
    {
      // A name made only of slashes, such as "///", ends up empty and is rejected here.
      throw new MalformedURLException();
    }

    return name;
  }

  public void removeAttribute( String name )
  {
    attribs.remove( name );
  }

  public void setAttribute( String name
                          , Object value
  )
  {
    attribs.put( name, value );
  }

  /**
   * Synchronized and rechecking initDone, so concurrent first requests that pass the
   * unsynchronized check in handle still register the servlets only once.
   */
  synchronized void setInitialized()
  {
    if( !initDone )
    {
      // add servlets ...
      Enumeration e = app.getServlets().elements();
      while( e.hasMoreElements() )
	    {
        addServlet( (JupServlet)e.nextElement(), this );
	    }

      // set attributes
      attribs = app.getAttributes();

      // set init done
      initDone = true;
    }
  }

  private JupApplication app = null;
  private Hashtable attribs = null;
  private RequestDispatcher dispatcher = null;
  private Hashtable initParams = null;
  /**
   * Gates the lazy setup in handle. It is set only by setInitialized and cleared only by destroy.
   */
  private boolean initDone = false;
}
