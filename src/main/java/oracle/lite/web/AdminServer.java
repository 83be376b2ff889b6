/*
 * HTTP server for admin use whose anonymous user is an admin user that includes the public
 * application. Each request is given that user and this server's file system before the inherited
 * processing runs.
 */
package oracle.lite.web;

import java.io.IOException;

import javax.servlet.ServletException;

import oracle.lite.web.ifs.OSFS;

class AdminServer extends HTTPServer
{
  AdminServer() throws Exception
  {
    anonUser = new AdminUser( true );
    initializeHandlers( new OSFS( JupConfig.ROOT_DIR ) );
  }

  protected void process( JupRequest req
                        , JupResponse resp
  ) throws ServletException, IOException
  {
    req.setAnonymousUser( anonUser );
    resp.setFileSystem( fsys );
    super.process( req, resp );
  }
}
