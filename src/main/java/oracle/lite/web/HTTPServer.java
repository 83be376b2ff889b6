/*
 * Serves HTTP requests that arrive on a JupInputStream and are answered on a JupOutputStream.
 * handleRequest parses one request, can switch to DES-wrapped streams, calls process, and sends a
 * 404 when nothing was written. process routes the request to the application handler and then the
 * file handler, or to an auxiliary server while this one has no handlers, and turns failures into
 * an HTML error page. The class is also a RequestDispatcher: setRequestPath hands out copies that
 * share the handlers, user and file system but carry a target path, which forward and include
 * apply before processing.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.util.JupBreak;
import oracle.lite.web.util.JupException;
import oracle.lite.web.util.JupNLS;

class HTTPServer extends Thread implements RequestDispatcher
{

  /**
   * Error response sent when no handler exists to serve a request; its message texts come from the
   * NLS error table by number.
   */
  protected static class ServerNotReady extends JupException
  {

    private final HTTPServer httpServer;

    ServerNotReady(HTTPServer server, HttpServletResponse response) throws IOException
    {
      super(response, 10118);
      httpServer = server;
      addMsg5(JupNLS.ERRORS.getError(10117));
    }
  }

  /**
   * Writes a 404 response that names the request URI; the constructor calls close() itself, so
   * callers only create the object and discard it.
   */
  protected static class URLNotFound extends JupException
  {

    private final HTTPServer httpServer;

    URLNotFound(HTTPServer server, JupRequest jupreq, JupResponse jupresp) throws IOException
    {
      super(jupresp, HttpServletResponse.SC_NOT_FOUND, 10109);
      httpServer = server;
      addMsg4(JupNLS.ERRORS.getString(10110, jupreq.getRequestURI()));
      addMsg5(JupNLS.ERRORS.getString(10111));
      close();
    }
  }


  /**
   * Null until initializeHandlers runs; process checks it to decide whether this server can serve
   * requests itself.
   */
  protected JupAppHandler appHandler;
  /**
   * Fallback that process uses while appHandler is null.
   */
  protected HTTPServer auxServer;
  protected JupFileHandler fileHandler;
  protected OraFileSystem fsys;
  /**
   * Target path, set only on dispatcher copies made by setRequestPath; null on the main server.
   */
  protected String reqURL;
  AnonymousUser anonUser;
  /**
   * Static, so the value read by the latest initializeHandlers call applies to error pages from
   * every instance.
   */
  private static boolean dumpStackTrace = false;

  HTTPServer()
  {
    appHandler = null;
    auxServer = null;
    fileHandler = null;
    anonUser = null;
    fsys = null;
    reqURL = null;
  }

  /**
   * Interrupts this thread and shuts down the application handler if one was created.
   */
  void cleanupHandlers()
  {
    interrupt();
    if (appHandler != null)
      appHandler.destroy();
  }

  public void forward(ServletRequest servletrequest, ServletResponse servletresponse)
    throws ServletException, IOException, IllegalStateException
  {
    JupResponse jupresponse = (JupResponse)servletresponse;
    // Forwarding is refused once the response is committed, since its status and headers can no
    // longer change.
    if (!jupresponse.isCommitted())
    {
      if (reqURL != null)
      {
        ((JupRequest)servletrequest).setRequestPath(reqURL, false);
        jupresponse.setDefaultHeaders();
      }
      process((JupRequest)servletrequest, jupresponse);
    }
    else
    {
      throw new IllegalStateException();
    }
  }

  /**
   * Returns null before initializeHandlers has created the application handler.
   */
  JupApplication getApplication(String id)
  {
    if (appHandler != null)
      return (JupApplication)appHandler.getObject(id);
    else
      return null;
  }

  OraFileSystem getFileSystem()
  {
    return fsys;
  }

  /**
   * Does nothing here, so a PUT request writes nothing and ends as a 404 in handleRequest;
   * subclasses can override it.
   */
  protected void handlePUT(JupRequest jupreq, JupResponse jupresp)
    throws Exception
  {
  }

  /**
   * Returns the keep-alive flag; the request is destroyed in the finally block whatever path is
   * taken.
   */
  boolean handleRequest(JupInputStream jupis, JupOutputStream jupout)
  {
    JupRequest jupreq = null;
    JupResponse jupresp = null;
    boolean keepAlive = false;
    try
    {
      try
      {
        jupreq = new JupRequest(jupis, anonUser);
        jupresp = new JupResponse(jupout, jupreq, fsys);
        // A null method means the request line could not be parsed, so a bad-request response is
        // formed.
        if (jupreq.method == null)
        {
          jupresp.formBadRequest();
          keepAlive = true;
        } else
        {
          keepAlive = "HTTP/1.1".equals(jupreq.version);
          // Processing goes on when the request is not HTTP/1.1, when writeContinue returns false,
          // or when a Host header is present; an HTTP/1.1 request with writeContinue true and no
          // Host header gets a bad-request response.
          if (!keepAlive || !jupout.writeContinue() || jupreq.getHeader("Host") != null)
          {
            // A wtgsec header that maps to a known key switches to DES-wrapped streams, and the
            // inner request is handled by a recursive call on those streams; an unknown value
            // falls through to normal processing.
            String wtgsec = jupreq.getHeader("wtgsec");
            if (wtgsec != null)
            {
              DESKey deskey = JupPing.getKey(wtgsec);
              if (deskey != null)
              {
                jupresp.setContentType("application/octet-stream");
                jupresp.setHeader("wtgsec", wtgsec);
                DESInputStream desinputstream = new DESInputStream(deskey.getDecKey(), jupis);
                DESOutputStream desoutputstream = new DESOutputStream(deskey.getClientKey(), jupout);
                keepAlive = handleRequest(desinputstream, desoutputstream);
              } else
              {
                try
                {
                  process(jupreq, jupresp);
                }
                catch(ServletException e)
                {
                }
                catch(IOException e)
                {
                }
                // The response is flushed before the header check, and the 404 is written only
                // when no headers went out.
                jupresp.flushBuffer(true);
                if (!jupresp.isHeadersWritten())
                {
                  new URLNotFound(this, jupreq, jupresp);
                }
                jupresp.complete();
                if (keepAlive)
                {
                  String connection = jupresp.getHeader("Connection");
                  keepAlive = connection == null || "close".equals(connection);
                } else
                {
                  keepAlive = true;
                }
              }
            } else
            {
              // ServletException and IOException from process are ignored here; the 404 check
              // below still runs.
              try
              {
                process(jupreq, jupresp);
              }
              catch(ServletException e)
              {
              }
              catch(IOException e)
              {
              }
              jupresp.flushBuffer(true);
              if (!jupresp.isHeadersWritten())
              {
                new URLNotFound(this, jupreq, jupresp);
              }
              jupresp.complete();
              if (keepAlive)
              {
                String connection = jupresp.getHeader("Connection");
                keepAlive = connection == null || "close".equals(connection);
              } else
              {
                keepAlive = true;
              }
            }
          } else
          {
            jupresp.formBadRequest();
            keepAlive = true;
          }
        }
      }
      finally
      {
        if (jupreq != null)
          jupreq.destroy();
      }
    }
    catch (Throwable t)
    {
      // failures while serving are swallowed and reported as true
      keepAlive = true;
    }
    return keepAlive;
  }

  public void include(ServletRequest servletrequest, ServletResponse servletresponse)
    throws ServletException, IOException
  {
    JupRequest jupreq = (JupRequest)servletrequest;
    if (reqURL != null)
      jupreq.setRequestPath(reqURL, true);
    process(jupreq, (JupResponse)servletresponse);
  }

  void initializeHandlers(OraFileSystem ofs)
  {
    // anonUser must be set before this call, or it throws NullPointerException.
    anonUser.init();
    fsys = ofs;
    appHandler = new JupAppHandler(anonUser, this);
    fileHandler = new JupFileHandler(anonUser);
    dumpStackTrace = JupConfig.PROFILE.getProfileBoolean("WEBTOGO", "DUMP_STACK_TRACE");
  }

  /**
   * Requires initializeHandlers to have run, since both handlers are used without a null check.
   */
  void loadUserApps(JupUser user, boolean forceReplace)
  {
    appHandler.initialize(user, forceReplace);
    fileHandler.initialize(user);
  }

  protected void process(JupRequest jupreq, JupResponse jupresp)
    throws ServletException, IOException
  {
    try
    {
      // With no application handler the request goes to auxServer, and if that writes nothing
      // either, a ServerNotReady error is sent.
      if (appHandler != null)
      {
        setRequestUser(jupreq);
        if ("PUT".equals(jupreq.method))
        {

          handlePUT(jupreq, jupresp);

        } else
        {
           appHandler.handle(jupreq, jupresp);

          // The file handler is tried only when the application handler wrote no headers.
          if (!jupresp.isHeadersWritten())
            fileHandler.handle(jupreq, jupresp);
        }
      } else
      {
        if (auxServer != null)
        {
          auxServer.process(jupreq, jupresp);

        }

        if (!jupresp.isHeadersWritten())
          throw new ServerNotReady(this, jupresp);
      }
    }
    catch(JupException e) 
    {
      // JupException subclasses hold their own response; they are closed here and not rethrown.
      e.close();
    }
    catch(Throwable t)
    {
      try
      {
        // A ServletException whose root cause is the JupBreak instance is answered with a 404
        // instead of an error page.
        if ((t instanceof ServletException) && ((ServletException)t).getRootCause() == JupBreak.instance) 
        {
          new URLNotFound(this, jupreq, jupresp);
        } else 
        if (!(t instanceof SocketException)) 
        {
          PrintWriter printwriter = jupresp.getWriter();
          printwriter.println("<HTML><HEAD><TITLE>" + JupNLS.RESOURCES.getString(1001) + "</TITLE>");
          printwriter.println("<BODY><H2>" + escapeHtml(t.toString()) + "</H2><br><PRE>");
          // The stack trace is added only when DUMP_STACK_TRACE is set in the WEBTOGO profile
          // section; both it and the message are HTML-escaped.
          if (dumpStackTrace)
          {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            printwriter.print(escapeHtml(trace.toString()));
          }
          printwriter.println("</PRE></BODY></HTML>");
        }
      }
      catch (Exception exception) { }

      // Only ServletException and IOException propagate; runtime exceptions and errors stop here
      // once the error page is written.
      if (t instanceof ServletException)
        throw (ServletException)t;
      if (t instanceof IOException)
        throw (IOException)t;
    }
  }

  /**
   * Replaces the five HTML-significant characters, so "a<b" becomes "a&lt;b". A null input returns
   * null.
   */
  private static String escapeHtml(String s)
  {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  void setAuxServer(HTTPServer httpserver)
  {
    auxServer = httpserver;
  }

  HTTPServer setRequestPath(String path)
  {
    // A null or empty path returns this server itself; any other path returns a new instance that
    // shares the handlers, user and file system and has reqURL set, while auxServer is not copied.
    if (path == null || path.length() == 0)
    {
      return this;
    } else
    {
      HTTPServer httpserver = new HTTPServer();
      httpserver.anonUser = anonUser;
      httpserver.appHandler = appHandler;
      httpserver.fileHandler = fileHandler;
      httpserver.fsys = fsys;
      httpserver.reqURL = path;
      return httpserver;
    }
  }

  protected void setRequestUser(JupRequest jupreq)
  {
  }
}
