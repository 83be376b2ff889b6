/*
 * Serves the logon page. init registers logon.html at index 0 and celogon.html at index 1, and
 * each request passes its own local URL and picks one of the two pages by its device type.
 */
package oracle.lite.web;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.TaggedHtml;

public class LogonPage extends TaggedHtml {

  public void init(ServletConfig config) throws ServletException {
    super.init(config,
              new String[] {
                      makePage("logon.html"),
                      makePage("celogon.html")
              });
  }

  public void service(HttpServletRequest req, HttpServletResponse res)
    throws IOException
  {
    // Both casts require the container to hand in a JupRequest, and the request's local URL is the
    // only URL passed on.
    String[] urls = new String[] {
          ((JupRequest)req).getLocalURL()
    };
    // if Device Type specified, then we use the second (celogon) page.
    super.service(req, res, urls, ((JupRequest)req).deviceType().length() > 0 ? 1 : 0);
  }
}
