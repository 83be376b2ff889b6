/*
 * Handles logoff. Outside development mode it removes the browser's session from a non-system user
 * and clears the WEBTOGO auth. It then redirects to a server logoff URL for an online client user,
 * else to the request's url parameter, else to the local URL.
 */
package oracle.lite.web;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
** This class is responsible for logoff calls. It removes the user session
** and redirects the client.
*/
public class JupLogoff extends HttpServlet 
{
  public void service(HttpServletRequest request, HttpServletResponse response)
          throws IOException
  {
    JupRequest jupRequest = (JupRequest)request;
    JupResponse jupResponse = (JupResponse)response;
    String url = null;

    if (!JupConfig.DEVEL_MODE)
    {
      String browserId = jupRequest.getBrowserId();

      if (browserId != null)
      {
        JupUser user = jupRequest.user;

        if ((user != null) && !user.isSystemUser()) 
        {
          user.removeSession(browserId);

          if (JupConfig.IS_CLIENT && user.isOnLine())
          {
            // For an online client user, the redirect goes to the server's logoff, with this
            // instance's local URL passed as the url parameter.
            url = new StringBuffer(String.valueOf(((ClientUser) user).getServerURL("/logoff?url="))).append(
              jupRequest.getLocalURL()).toString();
          }
        }

        if (url == null) 
        {
          String[] urls = request.getParameterValues("url");
          if (urls != null) url = urls[0];
        }

        jupResponse.setAuth("WEBTOGO", false);
      }
    }

    // In development mode, or without a browser id, no target has been chosen, so the client is
    // sent to the local URL.
    if (url == null)  url = jupRequest.getLocalURL();

    jupResponse.redirect(url);
  }
}
