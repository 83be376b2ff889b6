/*
 * Stand-in for the JSP engine's oracle.jsp.util.JspUtil: the one rule that names the class of a
 * page translated ahead of time, used by JspRunner and oracle.jsp.JspServlet alike. The page's
 * path inside its application, without the leading '/' and the extension, with '/' turned into
 * '.' and every other character that cannot stand in a Java name into '_', is the class name:
 * /shop/cart.jsp in any application is the class shop.cart, loaded from that application's
 * class path. Translating JSP source is the engine's work and is not rebuilt.
 */
package oracle.jsp.util;

import javax.servlet.http.HttpServletRequest;

public class JspUtil
{
  /** The request's path inside its application (the request URI less the context path). */
  public static String getRequestURI(HttpServletRequest req)
  {
    String uri = req.getRequestURI();
    String context = req.getContextPath();
    if (context != null && context.length() > 1 && uri.startsWith(context + "/"))
      uri = uri.substring(context.length());
    return uri;
  }

  public static String getFullClassNameFromURL(String url)
  {
    String path = url.startsWith("/") ? url.substring(1) : url;
    if (path.lastIndexOf('.') > path.lastIndexOf('/'))
      path = path.substring(0, path.lastIndexOf('.'));
    StringBuffer name = new StringBuffer(path.length());
    for (int i = 0; i < path.length(); i++)
    {
      char c = path.charAt(i);
      name.append(c == '/' ? '.' : Character.isJavaIdentifierPart(c) ? c : '_');
    }
    return name.toString();
  }
}
