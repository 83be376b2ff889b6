/*
 * Serves one of three workspace pages through the parent class. The page is chosen by the first
 * "type" parameter, and the page is filled with the escaped "url" parameter values, or with the
 * request's local URL when there are none.
 */
package oracle.lite.web;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.TaggedHtml;

public class WorkspaceLoader extends TaggedHtml
{
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config, new String[] { "/webtogo/apps.html",
                                      "/webtogo/config.html",
                                      "/webtogo/bookmk.html"});
  }

  public void service(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    String [] urls = req.getParameterValues("url");
    if (urls == null)
    {
      // The local URL is used as is; only the values taken from the request parameters are
      // HTML-escaped.
      urls = new String[] { ((JupRequest) req).getLocalURL() };
    }
    else
    {
      String [] encoded = new String[urls.length];
      for (int i = 0; i < urls.length; i++)
        encoded[i] = escapeHtml(urls[i]);
      urls = encoded;
    }

    String [] types = req.getParameterValues("type");
    int index = 0;
    // Only the first "type" value counts: "cnfg" gives 1, "bkmk" gives 2 and anything else gives
    // 0. Each index lines up with that page's position in the array passed to init.
    if(types!=null && "cnfg".equals(types[0]))
      index = 1;
    else if(types!=null && "bkmk".equals(types[0]))
      index = 2; 
    super.service(req, res, urls, index);
  }

  /**
   * Replaces the five HTML-special characters with entities; returns null for null input.
   */
  private static String escapeHtml(String s)
  {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }
}
