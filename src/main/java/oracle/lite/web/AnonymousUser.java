/*
 * User with no database backing: its virtual paths and applications are held in memory, and the
 * query methods return null. It keeps one session for every caller, because getSession0 ignores
 * the name and createSession and removeSession do nothing, while the _i variants reach the
 * inherited behavior. Applications added with include set share access control: the first one
 * becomes secApp with its ACL enabled, later ones are attached to it, and adding or removing users
 * acts only on secApp.
 */
package oracle.lite.web;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

class AnonymousUser extends JupUser
{
  AnonymousUser()
  {
    vps.addElement( new JupVirtualPath( "/images", "/images" ) );
    vps.addElement( new JupVirtualPath( "/webtogo-doc", "/webtogo/doc" ) );
    // Every anonymous request shares this one session.
    session = newSession( "WEBTOGO" );  // single session for anonymous user
  }

  void addApplication( JupApplication app, boolean include )
  {
    if( include )
    {
      if( secApp == null )
      {
        secApp = app;
        secApp.enableACL();
      }
      else
      {
        secApp.enableACL( app );
      }
    }
    apps.put( app.getId(), app );
  }

  protected void addServlet( JupApplication app
                           , String className
                           , String urlPattern
  )
  {
	  addServlet( app, className, urlPattern, true );
  }

  protected void addServlet( JupApplication app
                           , String className
                           , String urlPattern
                           , boolean appendWildcard
  )
  {
    if( appendWildcard ) urlPattern += "/*";
    // Class names are resolved inside the oracle.lite.web package, so callers pass short names
    // such as "AdminPage".
    app.addServlet( new JupServlet( "oracle.lite.web." + className, urlPattern ) );
  }

  void addUser( JupUser user )
  {
    // When no application was added with include set, user changes are silently dropped.
    if( secApp != null )
    {
      secApp.addUser( user );
    }
  }

  void createSession( String userName ) {}

  protected void createSession_i( String userName )
  {
    super.createSession( userName );
  }

  JupSession getSession0( String userName )
  {
    return session;
  }

  protected JupSession getSession_i( String userName )
  {
    return super.getSession0( userName );
  }

  void init() {}

  boolean isSystemUser()
  {
    return true;
  }

  Dictionary loadApplications()
  {
    return apps;
  }

  Vector loadVirtualPaths()
  {
    return vps;
  }

  protected Enumeration queryAppRoles( Statement stmt )
  {
    return null;
  }

  protected JupApplication queryApplication( Statement stmt
                                           , String appID
  ) throws SQLException
  {
    return null;
  }

  protected ResultSet queryVirtualPaths( Statement stmt ) throws SQLException
  {
    return null;
  }

  void removeSession( String userName ) {}

  protected void removeSession_i( String userName )
  {
    super.removeSession( userName );
  }

  void removeUser( JupUser user )
  {
    if( secApp != null )
    {
      secApp.removeUser( user );
    }
  }

  private JupApplication secApp = null;
}
