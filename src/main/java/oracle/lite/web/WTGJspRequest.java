/*
 * Wraps a servlet request for the JSP layer and forwards context path, headers, locales,
 * dispatcher, principal, role checks, the secure flag and attribute removal straight to the
 * wrapped native request. Any other request behaviour comes from the JspUniversalHttpRequest base
 * class.
 */
package oracle.lite.web;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jsp.provider.JspUniversalHttpRequest;
import oracle.lite.web.servlet.OraHttpServletRequest;
import oracle.lite.web.servlet.OraUserProfile;

public class WTGJspRequest extends JspUniversalHttpRequest implements OraHttpServletRequest
{

    /**
     * All four arguments go unchanged to the base class, which holds the native request that the
     * methods below delegate to.
     */
    public WTGJspRequest(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, ServletContext servletcontext, boolean flag)
    {
        super(httpservletrequest, httpservletresponse, servletcontext, flag);
    }

    public String getContextPath()
    {
        return getNativeRequest().getContextPath();
    }

    public Enumeration getHeaders(String s)
    {
        return getNativeRequest().getHeaders(s);
    }

    public Locale getLocale()
    {
        return getNativeRequest().getLocale();
    }

    public Enumeration getLocales()
    {
        return getNativeRequest().getLocales();
    }

    public RequestDispatcher getRequestDispatcher(String s)
    {
        return getNativeRequest().getRequestDispatcher(s);
    }

    public Principal getUserPrincipal()
    {
        return getNativeRequest().getUserPrincipal();
    }

    public OraUserProfile getUserProfile()
    {
        // The native request must itself implement OraHttpServletRequest, or the cast throws
        // ClassCastException.
        return ((OraHttpServletRequest)getNativeRequest()).getUserProfile();
    }

    public boolean isSecure()
    {
        return getNativeRequest().isSecure();
    }

    public boolean isUserInRole(String s)
    {
        return getNativeRequest().isUserInRole(s);
    }

    public void removeAttribute(String s)
    {
        getNativeRequest().removeAttribute(s);
    }
}
