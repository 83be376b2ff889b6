/*
 * Anonymous user preloaded with an admin application that maps the logon servlet under /admin and
 * the page servlet under /page, with the public application added on request.
 */
package oracle.lite.web;

class AdminUser extends AnonymousUser
{
  AdminUser()
  {
    // The no-arg form also adds a second application that maps the page servlet at the root, and
    // it leaves out the public application.
    this( false );

    JupApplication app = new JupApplication( "home1", "/admin", "/", "/" );
    addServlet( app, "AdminPage", "/" );
    addApplication( app, false );
  }

  AdminUser( boolean addPublic )
  {
    JupApplication app = new JupApplication(  "home"
                                           ,  "/admin"
                                           ,  STARTUP_URL
                                           ,  "index.html"
                                           );

    addServlet( app, "AdminLogon", "/admin" );

    addServlet( app, "AdminPage", "/page" );
    addApplication( app, false );

    // Neither admin application is added with include set, so neither becomes the access-control
    // application.
    if( addPublic ) addApplication( new PublicApp(), false );
  }

  static final String STARTUP_URL = "/startup";
}
