/*
 * Gives the JSP layer its request wrapper by building a new WTGJspRequest around each request,
 * response and context, and passes the flag through unchanged.
 */
package oracle.lite.web;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jsp.provider.HttpRequestProvider;

public class WTGJspRequestProvider
    implements HttpRequestProvider
{

    public WTGJspRequestProvider()
    {
    }

    public HttpServletRequest getRequest(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, ServletContext servletcontext, boolean flag)
    {
        return new WTGJspRequest(httpservletrequest, httpservletresponse, servletcontext, flag);
    }
}
