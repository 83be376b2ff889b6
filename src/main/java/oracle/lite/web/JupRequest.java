/*
 * Represents one incoming HTTP request read from a JupInputStream and exposes it through the
 * servlet request API. The constructor parses the request URI, normalizes the protocol version,
 * switches the stream to chunked reading when asked, and decodes the Cookie header into a
 * dictionary. Before servlet code runs, initRequest binds the user and browser session, and
 * setServletInfo binds the application, derives servlet and path info and registers a per-request
 * user context with the JDBC driver, which destroy releases. Parameters come from the URI first
 * and from an urlencoded body decoded lazily, while attributes are copied from the application on
 * first use. Include dispatch keeps the outer URI in a second slot that setRequestPath fills and
 * swapURI restores.
 */
package oracle.lite.web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.Principal;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

import oracle.lite.web.servlet.OraHttpServletRequest;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupString;
import oracle.lite.web.util.JupURI;

public class JupRequest extends JupHeader implements HttpServletRequest,
    OraHttpServletRequest
{
  /**
   * Anonymous user the request falls back to; it is also the initial value of user.
   */
  AnonymousUser sysUser = null;
  JupUser user = null;
  JupApplication app = null;
  JupResponse response = null;
  /**
   * Browser id cached by getBrowserId.
   */
  String bid = null;
  String method = null;
  private JupInputStream input = null;
  /**
   * Stays null until decoded, and also afterwards when the body is not urlencoded; formDecoded
   * ensures the body is parsed at most once.
   */
  private Hashtable formParameters = null;
  private boolean formDecoded = false;
  private Dictionary cookieParam = null;
  private String serverName = null;
  private int serverPort = 0;
  /**
   * httpURI is the URI currently served; oldURI holds the other URI while an include is active.
   */
  private JupURI httpURI = null;
  private JupURI oldURI = null;
  private JupSession session = null;
  private String strAuth = null;
  /**
   * Per-request clone made by setServletInfo; it is registered with the JDBC driver and returned
   * as both principal and profile.
   */
  private JupUser userCtxt = null;
  /**
   * Null until the first attribute access copies the application's attributes.
   */
  private Hashtable attribs = null;
  private String cookieBid = null;
  /**
   * Lets getRequestedSessionId remove the WTGBID cookie only once and return the cached value
   * afterwards.
   */
  private boolean cookieBidRead = false;

  JupRequest(JupInputStream input, AnonymousUser sysUser) throws IOException
  {
    this.input = input;
    this.sysUser = sysUser;
    this.user = sysUser;

    // Parses JupURI.
    httpURI = new JupURI(this.input.getRequestURI(this));

    // Any version other than exactly "HTTP/1.1" is reported as HTTP/1.0, so write only ever emits
    // one of these two strings.
    if ("HTTP/1.1".equals(version)) {
      version = "HTTP/1.1";
    }
    else {
      version = "HTTP/1.0";
    }

    // With chunked transfer the Content-Length header is set to null and the stream decodes chunks
    // itself.
    if ("chunked".equals(getHeader("Transfer-Encoding"))) {
      setHeader("Content-Length", null);
      this.input.setChunking(true);
    }

    // getAuthorization and getRequestedSessionId remove their cookies from this dictionary, so
    // getCookies no longer returns them after those calls.
    cookieParam = JupCookies.decode(getHeader("Cookie"));
  }

  /**
   * Synchronized with an early return so concurrent first accesses build a single copy; it reads
   * app, so it must run after setServletInfo.
   */
  synchronized private void cloneAttributes()
  {
    if (attribs != null)
      return;
    attribs = new Hashtable();
    for (Enumeration e = app.getAttributeNames(); e.hasMoreElements();) {
      String name = (String) e.nextElement();
      attribs.put(name, app.getAttribute(name));
    }
  }

  /**
   * Only urlencoded bodies are parsed, consuming the input stream for getContentLength bytes; a
   * negative length is just logged. formDecoded is set in every branch so decoding is never
   * retried.
   */
  private void decodeFormParameters()
  {
    String type = getContentType();
    if ((type != null) && type.startsWith("application/x-www-form-urlencoded")) {
      int clen = getContentLength();
      if (clen < 0)
        JupDebug.println1("No contentLength for",
                          "application/x-www-form-urlencoded");
      else {
        formParameters = HttpUtils.parsePostData(clen, getInputStream());
        // When a character encoding is configured, the decoded values are translated with it.
        if (JupConfig.CHAR_ENCODING != null && formParameters != null) {
          JupString.translate(formParameters, JupConfig.CHAR_ENCODING);
        }
      }
    }
    formDecoded = true;
  }

  /**
   * Acts only when setServletInfo created a user context.
   */
  void destroy()
  {
    if (userCtxt != null) {
      userCtxt.releaseConnection();
      WTGJdbcDriver.deregister();
    }
  }

  /**
   * Returns "ce" when "Windows CE" occurs in the User-Agent at a position after its first
   * character, otherwise an empty string.
   */
  String deviceType()
  {
    String userAgent = getHeader("User-Agent");
    if (userAgent != null && userAgent.indexOf("Windows CE") > 0) {
      return "ce";
    }
    else {
      return "";
    }
  }

  public Object getAttribute(String name)
  {
    if (attribs == null)
      cloneAttributes();
    return attribs.get(name);
  }

  public Enumeration getAttributeNames()
  {
    if (attribs == null)
      cloneAttributes();
    return attribs.keys();
  }

  public String getAuthType()
  {
    return "Basic";
  }

  /**
   * Outside devel mode the WTG-ID cookie is consumed; if it is missing, empty or "WEBTOGO", the
   * WTG-ID URI parameter is used, and "WEBTOGO" is the final fallback. Example: no cookie and
   * "?WTG-ID=abc" gives "abc". The result is cached, so the cookie is removed only once.
   */
  String getAuthorization()
  {
    if (strAuth == null) {
      if (!JupConfig.DEVEL_MODE) {
        strAuth = (String) cookieParam.remove("WTG-ID");
        if ((strAuth == null) || (strAuth.length() == 0)
            || "WEBTOGO".equals(strAuth)) {
          strAuth = httpURI.get("WTG-ID");
        }
        JupDebug.println("ID:", strAuth);
      }
      if (strAuth == null) {
        strAuth = "WEBTOGO";
      }
    }
    return strAuth;
  }

  /**
   * Order of sources: WTGBID cookie, then "dummy" when that header exists, then the response; the
   * last case needs response to be set.
   */
  String getBrowserId()
  {
    if (bid == null) {
      bid = getRequestedSessionId();
    }
    if (bid == null) { // Check "dummy" only if necessary.
      if (getHeader("dummy") != null)
        bid = "dummy";
      else
        bid = response.getBrowserId();
    }
    return bid;
  }

  public String getCharacterEncoding()
  {
    return JupConfig.CHAR_ENCODING;
  }

  public int getContentLength()
  {
    return getIntHeader("Content-Length");
  }

  public String getContentType()
  {
    return getHeader("Content-Type");
  }

  public String getContextPath()
  {
    return app.getPath();
  }

  /**
   * Returns null rather than an empty array when no cookies remain.
   */
  public Cookie[] getCookies()
  {
    if (cookieParam.size() > 0) {
      Cookie[] cookies = new Cookie[cookieParam.size()];
      int i = 0;
      for (Enumeration e = cookieParam.keys(); e.hasMoreElements();) {
        String name = (String) e.nextElement();
        cookies[i++] = new Cookie(name, (String) cookieParam.get(name));
      }
      return cookies;
    }
    return null;
  }

  JupResponse getHttpResponse()
  {
    return response;
  }

  public ServletInputStream getInputStream()
  {
    return input;
  }

  public String getLocalURL()
  {
    return input.getLocalURL(getHeader("Host"));
  }

  /**
   * Each comma-separated Accept-Language entry becomes one locale in header order, e.g. "en-US,fr"
   * gives two; an absent or empty header yields only the default locale.
   */
  public Enumeration getLocales()
  {
    String lang = getHeader("Accept-Language");
    Vector locales = new Vector();
    if ((lang != null) && (lang.length() > 0)) {
      for (StringTokenizer st = new StringTokenizer(lang, ","); st
          .hasMoreTokens();) {
        locales.addElement(JupString.getLocale(st.nextToken()));
      }
    }
    else
      locales.addElement(Locale.getDefault());
    return locales.elements();
  }

  public String getMethod()
  {
    return method;
  }

  // A parameter in the URL query string takes precedence; the form body is
  // decoded and consulted only when the query string does not have it.
  public String getParameter(String name)
  {
    Object value = httpURI.get(name);
    if (value == null) {
      if (!formDecoded)
        decodeFormParameters();
      if (formParameters != null)
        value = formParameters.get(name);
    }
    if (value != null) {
      // Arrays come from repeated names; e.g. {"a","b"} is returned as "a,b" and a single element
      // is returned as is.
      if (value instanceof String[]) {
        String[] values = (String[]) value;
        switch (values.length) {
        case 0:
          return null; // Probably, this can never happen, anyway.
        case 1:
          value = values[0];
          break;
        default: // Multiple values are joined with commas.
          StringBuffer buffer = new StringBuffer();
          for (int i = 0; i < values.length; i++) {
            if (i != 0)
              buffer.append(',');
            buffer.append(values[i]);
          }
          value = buffer;
        }
      }
      return value.toString();
    }
    return null;
  }

  /**
   * Forces body decoding; URI names are listed first, followed by form names.
   */
  public Enumeration getParameterNames()
  {
    if (!formDecoded)
      decodeFormParameters();
    if (formParameters == null) {
      return httpURI.getParameters().keys();
    }
    else {
      Vector names = new Vector();
      for (Enumeration e = httpURI.getParameters().keys(); e.hasMoreElements();)
        names.addElement(e.nextElement());
      for (Enumeration e = formParameters.keys(); e.hasMoreElements();)
        names.addElement(e.nextElement());
      return names.elements();
    }
  }

  /**
   * Same precedence as getParameter; a single non-array value is wrapped into a one-element array,
   * and null is returned when neither source has the name.
   */
  public String[] getParameterValues(String name)
  {
    Object values = httpURI.getValues(name);
    if (values == null) {
      if (!formDecoded)
        decodeFormParameters();
      if (formParameters != null)
        values = formParameters.get(name);
    }
    if ((values != null) && !(values instanceof String[])) {
      String[] array = new String[1];
      array[0] = values.toString();
      return array;
    }
    return (String[]) values;
  }

  public String getPathInfo()
  {
    return httpURI.getPathInfo();
  }

  public String getPathTranslated()
  {
    return httpURI.getPathTranslated();
  }

  public String getQueryString()
  {
    return httpURI.getQuery();
  }

  /**
   * Each call wraps the shared input stream in a new reader.
   */
  public BufferedReader getReader()
  {
    return new BufferedReader(new InputStreamReader(input));
  }

  public String getRealPath(String path)
  {
    return app.getRealPath(path);
  }

  public String getRemoteAddr()
  {
    return input.getRemoteAddr();
  }

  public String getRemoteHost()
  {
    return input.getRemoteHost();
  }

  public String getRemoteUser()
  {
    return user.getName();
  }

  public RequestDispatcher getRequestDispatcher(String path)
  {
    return app.getRequestDispatcher(path);
  }

  public String getRequestPath()
  {
    return httpURI == null ? null : httpURI.getPath();
  }

  public String getRequestURI()
  {
    return httpURI.getPath();
  }

  // The session id is taken from the cookie only.
  public String getRequestedSessionId()
  {
    if (!cookieBidRead) {
      cookieBid = (String) cookieParam.remove("WTGBID");
      cookieBidRead = true;
    }
    return cookieBid;
  }

  public String getScheme()
  {
    return "http";
  }

  /**
   * The Host header is split at the first colon: "host:8080" gives "host" and 8080, a bad or empty
   * port leaves 0, which getServerPort turns into LOCAL_PORT, and no colon means 80. Without Host,
   * LOCAL_HOST is used; finally anything up to and including the first "/" is dropped.
   */
  public String getServerName()
  {
    if (serverName == null) {
      serverName = getHeader("Host");
      if ((serverName != null) && (serverName.length() > 0)) {
        int ndx = serverName.indexOf(':');
        if (ndx >= 0) { // Parse server name and port
          if (ndx + 1 < serverName.length()) {
            try {
              serverPort = Integer.parseInt(serverName.substring(ndx + 1));
            }
            catch (NumberFormatException e) {
              serverPort = 0;
            }
          }
          serverName = serverName.substring(0, ndx);
        }
        else {
          serverPort = 80;
        }
      }
      if (serverName == null) {
        serverName = JupConfig.LOCAL_HOST;
      }
      int ndx = serverName.indexOf("/");
      if (ndx >= 0)
        serverName = serverName.substring(ndx + 1);
    }
    return serverName;
  }

  public int getServerPort()
  {
    // Makes sure the Host header has been parsed so serverPort is filled.
    if (serverName == null)
      getServerName();
    if (serverPort == 0)
      serverPort = JupConfig.LOCAL_PORT;
    return serverPort;
  }

  public String getServletPath()
  {
    return httpURI.getServletPath();
  }

  public HttpSession getSession()
  {
    return app.getSession(session, true);
  }

  public HttpSession getSession(boolean create)
  {
    return app.getSession(session, create);
  }

  // Ext. API
  public JupUser getUser()
  {
    return user;
  }

  public Principal getUserPrincipal()
  {
    return userCtxt;
  }

  public OraUserProfile getUserProfile()
  {
    return userCtxt;
  }

  /**
   * Binds the user and looks up the session for the browser id. If setAccessed reports false, the
   * session is removed and the request falls back to the anonymous user with "WEBTOGO"
   * authorization and no session; if none exists, one is created and fetched.
   */
  void initRequest(JupUser user)
  {
    this.user = user;
    session = user.getSession0(getBrowserId());
    if (session != null) {
      if (!session.setAccessed()) {
        user.removeSession(session.getId());
        this.user = sysUser;
        strAuth = "WEBTOGO";
        session = null;
      }
    }
    else {
      user.createSession(getBrowserId());
      session = user.getSession0(getBrowserId());
    }
  }

  public boolean isRequestedSessionIdFromCookie()
  {
    // True whenever a WTGBID cookie was sent, whether or not a session matches it.
    return getRequestedSessionId() != null;
  }

  public boolean isRequestedSessionIdFromURL()
  {
    return false;
  }

  public boolean isRequestedSessionIdFromUrl()
  { // Deprecated
    return false;
  }

  public boolean isRequestedSessionIdValid()
  {
    return session != null;
  }

  public boolean isSecure()
  {
    return false;
  }

  public boolean isUserInRole(String role)
  {
    // Membership is checked against app.getRoles().
    return app.getRoles().contains(role);
  }

  public void removeAttribute(String name)
  {
    if (attribs == null)
      cloneAttributes();
    attribs.remove(name);
  }

  void setAnonymousUser(AnonymousUser sysUser)
  {
    this.sysUser = sysUser;
    this.user = sysUser;
  }

  public void setAttribute(String name, Object value)
  {
    if (attribs == null)
      cloneAttributes();
    attribs.put(name, value);
  }

  void setInputStream(JupInputStream input)
  {
    this.input = input;
  }

  /**
   * Prefixes a leading slash and, unless the application path is one character long, the context
   * path: app "/shop" with "cart" gives "/shop/cart". An include saves the current URI in oldURI
   * and serves a new one; a forward rewrites the current URI in place.
   */
  void setRequestPath(String path, boolean include)
  {
    if (path.charAt(0) != '/') {
      path = "/" + path;
    }
    if (app.getPath().length() > 1)
      path = app.getPath() + path;
    if (include) {
      // Include request
      oldURI = httpURI;
      httpURI = new JupURI(path);
    }
    else {
      // Forward request
      httpURI.setURI(path);
    }
  }

  /**
   * Needs the URI set up first; path translation happens only when both path info and a servlet
   * path exist. For includes, the javax.servlet.include attributes are taken from the new URI.
   * Applications from the repository get a clone of the request's user, others a clone of the
   * anonymous user.
   */
  void setServletInfo(JupApplication app, String servletPath) throws Exception
  {
    this.app = app;
    httpURI.makePaths(app.getPath(), servletPath);

    if (httpURI.getPathInfo() != null && servletPath != null) {
      httpURI.setPathTranslated(app.getRealPath(httpURI.getPathInfo()));
    }

    // Set request parameters for including request
    if (oldURI != null) {
      setAttribute("javax.servlet.include.request_uri", getRequestURI());
      setAttribute("javax.servlet.include.context_path", getContextPath());
      setAttribute("javax.servlet.include.servlet_path", getServletPath());
      if (getPathInfo() != null) {
        setAttribute("javax.servlet.include.path_info", getPathInfo());
      }
      if (getQueryString() != null) {
        setAttribute("javax.servlet.include.query_string", getQueryString());
      }
    }

    if (!app.fromRepository())
      userCtxt = sysUser.clone(app, session, bid);
    else
      userCtxt = user.clone(app, session, bid);
    WTGJdbcDriver.register(userCtxt);
  }

  // Swaps the current and the saved include URI.
  void swapURI(boolean clear)
  {
    if (oldURI != null) {
      JupURI tmp = httpURI;
      httpURI = oldURI;
      oldURI = tmp;
      if (clear)
        oldURI = null;
    }
  }

  /**
   * Emits "METHOD URI VERSION" and CRLF, then the header block through JupHeader.
   */
  public void write(OutputStream os) throws java.io.IOException
  {
    // Writes HTTP start line and HTTP header
    os.write(method.getBytes());
    os.write(' ');
    os.write(httpURI.toString().getBytes());
    os.write(' ');
    os.write(version.getBytes());
    os.write(__CRLF);
    super.write(os, null);
  }

  public void writeContents(OutputStream os, boolean incHeader)
      throws java.io.IOException
  {
    if (incHeader)
      write(os);
    // The body is copied for getContentLength bytes.
    input.writeContents(os, getContentLength());
  }
}
