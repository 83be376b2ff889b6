/*
 * Serves files from an application's setup directory. A request for setup.exe returns the file
 * with a descriptor appended that names the local URL and an ini file. Any other file is sent only
 * when the client's "ut" header differs from its stored update time; otherwise the reply is
 * not-modified. Response headers carry the file name, update time, compression and class path.
 */
package oracle.lite.web;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.util.JupDebug;

class JupSetup
  extends JupApplication
{
  private String classpath = null;


  //*********************************************
  // CONSTRUCTORS
  //*********************************************

  JupSetup(String key, String vpath, String dir, String page)
  {
    super(key, vpath, dir, page);
  }


  //*********************************************
  // PACKAGE FUNCTIONS
  //*********************************************

  void disconnect(JupSession session)
  {
    // Setup keeps no per-session state, so this does nothing.
    return;
  }

  void service(JupRequest request, JupResponse response)
    throws Exception
  {
    // Takes the part of the path after the virtual path. An empty result or "/" maps to the
    // default page, and a leading slash is dropped.
    String target = request.getRequestPath().substring(vp.length()).trim();

    JupDebug.println("Setup:", target);

    if (target.length() == 0 || "/".equals(target)) target = getPage();
    else if (target.charAt(0) == '/') target = target.substring(1);

    // A target that outsideStore rejects gets a 404 with the target echoed back.
    if (JupAppServer.outsideStore(target))
    {
      response.setStatus(HttpServletResponse.SC_NOT_FOUND);
      response.getWriter().println(target);
      return;
    }

    OraInputStream is = null;

    try
    {
      String     setupDesc = null;
      int      contentLen = 0;

      if ("setup.exe".equalsIgnoreCase(target))
      {
        String localURL = request.getLocalURL();
        int idx = localURL.lastIndexOf(target);

        if (idx < 0)
        {
          localURL = localURL + vp;
        }
        else
        {
          localURL = localURL.substring(0, idx-1);
        }

        // Build setup descriptor
        setupDesc = localURL + "#";

        String[] iniFiles = request.getParameterValues("ini");

        if (iniFiles != null)
        {
          setupDesc = setupDesc + iniFiles[0] + "#";
        }
        else
        {
          setupDesc = setupDesc + "setup.ini" + "#";
        }

        is = JupConfig.IFS.openInputStream(dir+target);
        // The length counts both the file and the appended descriptor, since both are written.
        contentLen = (int)is.length()+setupDesc.length();

        response.setHeader("Content-Disposition", "attachment; filename=setup.exe");
      }
      else
      {
        String appDir = request.getHeader("app-dir");

        // Only directories inside the setup directory may be named
        if (appDir == null || !appDir.startsWith(dir) || JupAppServer.outsideStore(appDir))
        {
          // Any other header value falls back to the setup directory itself.
          appDir = dir;
        }

        is = JupConfig.IFS.openInputStream(appDir+target);

        // A matching update time leaves the length at 0, and so does an empty file; both lead to a
        // not-modified reply below.
        if (request.getIntHeader("ut") != is.getUpdateTime())
        {
          contentLen = (int)is.length();
        }
      }

      if (contentLen > 0)
      {
        response.setContentType(JupConfig.getMimeType(target));
        response.setHeader("setup-file", target);
        response.setHeader("ut", Long.toString(is.getUpdateTime()));

        // Type 1 is sent as "true" and type 2 as "zlib"; any other type adds no header.
        switch (is.getCompressionType())
        {
          case 1:
            response.setHeader("compressed", "true");
            break;

          case 2:
            response.setHeader("compressed", "zlib");
            break;

          default:
            break;
        }

        String classp = JupConfig.getConfig().getClassPath();
        if (classp != null && classp.length() > 0)
        {
          response.setHeader("classpath", classp);
        }

        response.setContentLength(contentLen);

        is.writeOutputStream(response.getOutputStream());

        if (setupDesc != null)
        {
          response.write(setupDesc.getBytes());
        }
      }
      else
      {
        response.formNotModified();
      }
    }
    catch (IOException e)
    {
      // If the open failed, the reply is a 404. A failure after opening is rethrown only while
      // headers are still unwritten; otherwise it is only logged.
      if (is == null)
      {
        response.setStatus(HttpServletResponse.SC_NOT_FOUND);
        response.getWriter().println(target);
      }

      JupDebug.print(e);

      if (is != null && !response.isHeadersWritten())
      {
        throw e;
      }
    }
    finally
    {
      if (is != null)
      {
        is.close();
      }
    }
  }
}
