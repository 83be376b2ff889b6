/*
 * Stand-in for the JSP engine's oracle.jsp.provider.HttpRequestProvider: gives the request a
 * page is to see in place of the server's (WTGJspRequestProvider implements it).
 */
package oracle.jsp.provider;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface HttpRequestProvider
{
  HttpServletRequest getRequest(HttpServletRequest request, HttpServletResponse response,
                                ServletContext context, boolean flag);
}
