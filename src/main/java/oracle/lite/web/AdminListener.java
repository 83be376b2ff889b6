/*
 * Socket listener that wraps each accepted socket in request and response streams and passes them
 * to one HTTP server shared by every instance, whose anonymous user is the admin user and whose
 * files come from the configured root directory.
 */
package oracle.lite.web;

import java.net.Socket;

import oracle.lite.web.ifs.OSFS;

class AdminListener extends SocketListener
{
  AdminListener( Integer port ) throws Exception
  {
	  super( port );
    httpServer.anonUser = adminUser;
    httpServer.initializeHandlers( new OSFS( JupConfig.ROOT_DIR ) );
  }

  protected void process( Socket sock ) throws Exception
  {
    JupInputStream request = new JupInputStream( sock );
    JupOutputStream response = new JupOutputStream( sock.getOutputStream() );
    httpServer.handleRequest( request, response );
  }

  private static HTTPServer httpServer = new HTTPServer();
  private static AdminUser adminUser = new AdminUser();
}
