/*
 * Stand-in for the JSP engine's oracle.jsp.provider.JspUniversalHttpRequest: an
 * HttpServletRequest that hands every call to the request it wraps. The calls a subclass
 * answers itself (WTGJspRequest: getContextPath, getHeaders, getLocale, getLocales,
 * getRequestDispatcher, getUserPrincipal, isSecure, isUserInRole, removeAttribute) are left to
 * it. The response, context and flag are the provider's arguments and are not used.
 */
package oracle.jsp.provider;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class JspUniversalHttpRequest implements HttpServletRequest
{
  private final HttpServletRequest request;

  public JspUniversalHttpRequest(HttpServletRequest request, HttpServletResponse response,
                                 ServletContext context, boolean flag)
  {
    this.request = request;
  }

  public HttpServletRequest getNativeRequest()
  {
    return request;
  }

  public String getAuthType()
  {
    return request.getAuthType();
  }

  public Cookie[] getCookies()
  {
    return request.getCookies();
  }

  public long getDateHeader(String a)
  {
    return request.getDateHeader(a);
  }

  public String getHeader(String a)
  {
    return request.getHeader(a);
  }

  public Enumeration getHeaderNames()
  {
    return request.getHeaderNames();
  }

  public int getIntHeader(String a)
  {
    return request.getIntHeader(a);
  }

  public String getMethod()
  {
    return request.getMethod();
  }

  public String getPathInfo()
  {
    return request.getPathInfo();
  }

  public String getPathTranslated()
  {
    return request.getPathTranslated();
  }

  public String getQueryString()
  {
    return request.getQueryString();
  }

  public String getRemoteUser()
  {
    return request.getRemoteUser();
  }

  public String getRequestURI()
  {
    return request.getRequestURI();
  }

  public String getRequestedSessionId()
  {
    return request.getRequestedSessionId();
  }

  public String getServletPath()
  {
    return request.getServletPath();
  }

  public HttpSession getSession()
  {
    return request.getSession();
  }

  public HttpSession getSession(boolean a)
  {
    return request.getSession(a);
  }

  public boolean isRequestedSessionIdFromCookie()
  {
    return request.isRequestedSessionIdFromCookie();
  }

  public boolean isRequestedSessionIdFromURL()
  {
    return request.isRequestedSessionIdFromURL();
  }

  public boolean isRequestedSessionIdFromUrl()
  {
    return request.isRequestedSessionIdFromUrl();
  }

  public boolean isRequestedSessionIdValid()
  {
    return request.isRequestedSessionIdValid();
  }

  public Object getAttribute(String a)
  {
    return request.getAttribute(a);
  }

  public Enumeration getAttributeNames()
  {
    return request.getAttributeNames();
  }

  public String getCharacterEncoding()
  {
    return request.getCharacterEncoding();
  }

  public int getContentLength()
  {
    return request.getContentLength();
  }

  public String getContentType()
  {
    return request.getContentType();
  }

  public ServletInputStream getInputStream() throws IOException
  {
    return request.getInputStream();
  }

  public String getParameter(String a)
  {
    return request.getParameter(a);
  }

  public Enumeration getParameterNames()
  {
    return request.getParameterNames();
  }

  public String[] getParameterValues(String a)
  {
    return request.getParameterValues(a);
  }

  public String getProtocol()
  {
    return request.getProtocol();
  }

  public BufferedReader getReader() throws IOException
  {
    return request.getReader();
  }

  public String getRealPath(String a)
  {
    return request.getRealPath(a);
  }

  public String getRemoteAddr()
  {
    return request.getRemoteAddr();
  }

  public String getRemoteHost()
  {
    return request.getRemoteHost();
  }

  public String getScheme()
  {
    return request.getScheme();
  }

  public String getServerName()
  {
    return request.getServerName();
  }

  public int getServerPort()
  {
    return request.getServerPort();
  }

  public void setAttribute(String a, Object b)
  {
    request.setAttribute(a, b);
  }
}
