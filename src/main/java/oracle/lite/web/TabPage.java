/*
 * Renders one of three tab templates from /webtogo/, chosen by the type parameter. The url
 * parameter, or the request's local URL when it is absent, is URL-encoded and passed along.
 */
package oracle.lite.web;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.TaggedHtml;

public class TabPage extends TaggedHtml
{
  public void init( ServletConfig config )
    throws ServletException
  {
    String bp = "/webtogo/";
    // Template order fixes the type indexes used in service: apps 0, config 1, bookmarks 2.
    super.init( config, new String[]
                {bp + "tabapps.html"
               , bp + "tabcnfg.html"
               , bp + "tabbkmk.html"} );
  }

  public void service( HttpServletRequest req, HttpServletResponse res )
    throws IOException
  {
    String[] url_p = req.getParameterValues("url");
    if(url_p == null)
      url_p = new String[] { ((JupRequest) req).getLocalURL() };
    url_p[0] = URLEncoder.encode(url_p[0]);

    int type = 0;
    String[] type_p = req.getParameterValues("type");
    if(type_p != null)
    {
      // "cnfg" matches only in exact case and "bkmk" in any case; anything else keeps 0.
      if("cnfg".equals(type_p[0]))     type = 1;
      else if(type_p[0].equalsIgnoreCase("bkmk"))     type = 2;
    }

    super.service( req, res, url_p, type );
  }
}
