/*
 * Renders the header menu through the parent class from seven positional values. These are the
 * current URL, a status string, an online/offline label, a password placeholder and three
 * tab-style attributes, of which exactly one is set from the "order" parameter.
 */
package oracle.lite.web;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupNLS;
import oracle.lite.web.util.TaggedHtml;

public class WorkspaceMenu extends TaggedHtml
{
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config, new String[] { "/webtogo/header.html" });
  }

  public void service(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    String       url = null, offlineStr = null, status = null, iPass = "";
    String       iBk = "", iWS = "", iCfg = "";

    String [] urls = req.getParameterValues("url");
    if (urls != null)
    {
      url = escapeHtml(urls[0]);
    }
    else
    {
      url = ((JupRequest) req).getLocalURL();
    }
    // Status and the mode label are filled only in client mode or when a non-empty "url" parameter
    // was given; otherwise both stay null. On the client, iPass becomes null instead of the empty
    // string.
    if (JupConfig.IS_CLIENT || (urls != null && url.length() > 0))
    {
      status = "";
      // The offline label (resource 1016) appears only for a client whose user mode is "OFF";
      // every other case in this branch gets resource 1017.
      if (JupConfig.IS_CLIENT)
        iPass = null;
      if (
          JupConfig.IS_CLIENT && "OFF".equals(((JupRequest) req).getUser().getMode()))
        offlineStr = JupNLS.RESOURCES.getString(1016);
      else 
        offlineStr = JupNLS.RESOURCES.getString(1017);
    }

    String [] order = req.getParameterValues("order");    
    // Order "1" colours the config tab and "2" the bookmark tab; any other or missing value
    // colours the workspace tab. The other two style strings stay empty.
    if(order!=null && "1".equals(order[0]))
        iCfg = "style=\"background-color:#CE9A00\"";
    else if(order!=null && "2".equals(order[0]))    
        iBk  = "style=\"background-color:#980053\"";
    else 
        iWS  = "style=\"background-color:#5F8AC5\"";

    // The template takes these values by position, so their order here must not change.
    urls = new String [] { url, status, offlineStr, iPass, iWS, iBk, iCfg };
    super.service(req, res, urls, 0);
  }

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
