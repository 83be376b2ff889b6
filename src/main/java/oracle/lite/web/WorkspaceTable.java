/*
 * Builds the workspace page as a grid of the user's applications, in one of two forms chosen by
 * whether the request reports a device type. service reads the display preferences and feeds each
 * sorted application either to addApp or to addDeviceApp. addApp writes a JavaScript entry under
 * parent.apps plus an HTML cell; addDeviceApp writes only plain links. Both use the session as an
 * icon cache keyed by application id. The finished URL, script and markup go to the parent class
 * along with a page index. loadFolderApps fills a folder-to-names map from a query.
 */
package oracle.lite.web;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.util.JupString;
import oracle.lite.web.util.TaggedHtml;
import oracle.lite.web.util.WTGHash;

public abstract class WorkspaceTable extends TaggedHtml
{
  /**
   * Ends an unquoted href and opens the link in the browser window named "new".
   */
  private static final String NEW_WIN = " target=\"new\">";

  /**
   * Desktop variant. Records the application as parent.apps[fldIdx][idx] in the script, then
   * appends one table cell whose links call parent.gotoURL with the same path and name.
   */
  void addApp(HttpSession session,
              int   fldIdx,
              int   idx,
              StringBuffer scriptBuf,
              StringBuffer htmlBuf,
              JupApplication  app,
              String         sURL,
              boolean        dispIcons,
              boolean        dispDesc,
              int             cpr) throws IOException
  {
    String       name = app.getName();
    String       desc = app.getDescription();
    String       path = app.getPath();
    String       page = app.getPage();
    // Each cell gets an equal share of the row width; for example, cpr 3 gives "33%" through
    // integer division.
    String       per  = Integer.toString(100/cpr)+"%";

    if (page != null && page.length() > 0)
      path += "/"+page;
    if (sURL != null)
    {
      // Path must be non-empty here, since charAt(0) throws on an empty string.
      if (path.charAt(0) != '/')
        path = "/"+path;
      path  = sURL + path;
      if (app.isSSL())
      {
        path = JupString.replace(path, "http://", "https://");
        int colonIdx = path.indexOf(':', 7);
        if (colonIdx > 0)
        {
          String path2 = path.substring(0, colonIdx);
          int slashIdx = path.indexOf('/', colonIdx);
          if (slashIdx >= 0)
            path2 += path.substring(slashIdx);
          path = path2;
        }
      }
    }

    String imageName = null;
    if (dispIcons)
    {
      // An icon is read once per session and kept as bytes under the app id. If reading fails,
      // imageName becomes null so no img tag is written; a later call will try again.
      imageName = app.getId();
      if (session.getAttribute(imageName) == null)
      {
        try
        {
          byte[] bytes = null;
          OraInputStream in = (OraInputStream) app.getIcon();
          bytes = in.toByteArray();
          session.setAttribute(imageName, bytes);
          in.close();
        }
        catch(Exception e)
        {
          imageName = null;
        }
      }
    }

    // For example, fldIdx 0 and idx 3 produce "parent.apps[0][3] = new parent.WTGApp
    // (parent.apps[0], 'Name', 'path', 1);".
    scriptBuf.append("parent.apps[").append(fldIdx);
    scriptBuf.append("][").append(idx);
    scriptBuf.append("] = new parent.WTGApp (parent.apps[").append(fldIdx);
    scriptBuf.append("], '").append(makeName(name)).append("', '").append(path).append("', 1);");

    // Opens a new row every cpr cells and closes the previous one; with cpr 2, idx 0 opens, and
    // idx 2 closes and reopens. The last row is closed by service.
    if (idx%cpr == 0)
    {
      if (idx > 0)
      {
        htmlBuf.append("</TR>");
      }
      htmlBuf.append("<TR ALIGN='LEFT'>");
    }
    htmlBuf.append("<TD WIDTH='").append(per).append("' VALIGN='TOP' ALIGN='LEFT'><TABLE BORDER='0' WIDTH='100%' CELLSPACING='5'><TR>");

    if (dispIcons && imageName != null)
    {
      htmlBuf.append("<TD WIDTH='5%' VALIGN='TOP' ALIGN='LEFT'><a href=\"javascript:parent.gotoURL ('").append(path).append("', '").append(makeName(name)).append("');\">");
      htmlBuf.append("<img src=\"").append(JupConfig.BASE_URL).append(JupConfig.PUBLIC_URL).append("/icon?gif,");
      htmlBuf.append(imageName).append("\" border=\"0\"></a></TD>");
    }
    htmlBuf.append("<TD WIDTH='95%' VALIGN='TOP' ALIGN='LEFT'><A href=\"javascript:parent.gotoURL ('").append(path).append("', '").append(makeName(name)).append("');\">");
    htmlBuf.append("<FONT COLOR=#0000FF><B>").append(name).append("</B></FONT></A><BR>");
    if (dispDesc)
    {
      htmlBuf.append("<FONT COLOR=#000000>").append(desc).append("</FONT>");
    }
    htmlBuf.append("</TD></TR></TABLE></TD>");
  }

  /**
   * Device variant. It writes no script entry, uses the "ce" page of the application, skips the
   * SSL rewrite and links straight to the path in a new window.
   */
  private void addDeviceApp(HttpSession session,
                            int       idx,
                            StringBuffer htmlBuf,
                            JupApplication  app,
                            String         sURL,
                            boolean        dispIcons,
                            boolean        dispDesc,
                            int              cpr) throws IOException
  {
    String       name = app.getName();
    String       desc = app.getDescription();
    String       path = app.getPath();
    String       page = app.getPage("ce");

    if (page != null && page.length() > 0)
    {
      path += "/"+page;
    }
    if (sURL != null)
    {
      if (path.charAt(0) != '/')
        path  = "/"+path;
      path  = sURL + path;
    }
    String imageName = null;
    if (dispIcons)
    {
      imageName = app.getId();
      if (session.getAttribute(imageName) == null)
      {
        try
        {
          byte[] bytes = null;
          OraInputStream in = (OraInputStream) app.getIcon();
          bytes = in.toByteArray();
          session.setAttribute(imageName, bytes);
          in.close();
        }
        catch (Exception e)
        {
          imageName = null;
        }
      }
    }

    if (idx%cpr == 0)
    {
      if (idx > 0)
      {
        htmlBuf.append("</TR>");
      }
      htmlBuf.append("<TR ALIGN='LEFT'>");
    }
    htmlBuf.append("<TD VALIGN='TOP' ALIGN='LEFT'><TABLE BORDER='0' WIDTH='100%' CELLSPACING='5'><TR>");

    if (dispIcons && imageName != null)
    {
      htmlBuf.append("<TD WIDTH='5%' VALIGN='TOP' ALIGN='LEFT'><a href=").append(path).append(NEW_WIN);
      htmlBuf.append("<img src=\"").append(JupConfig.BASE_URL).append(JupConfig.PUBLIC_URL).append("/icon?gif,");
      htmlBuf.append(imageName).append("\" border=\"0\"></a></TD>");
    }
    htmlBuf.append("<TD WIDTH='95%' VALIGN='TOP' ALIGN='LEFT'><A href=").append(path).append(NEW_WIN);
    htmlBuf.append("<FONT COLOR=#0000FF><B>").append(name).append("</B></FONT></A><BR>");
    if (dispDesc)
    {
      htmlBuf.append("<FONT COLOR=#000000>").append(desc).append("</FONT>");
    }
    htmlBuf.append("</TD></TR></TABLE></TD>");
  }

  /**
   * Folders sit one level up at parent.apps[idx] and pass 0 as the last argument, where
   * applications pass 1.
   */
  void addFolder(StringBuffer scriptBuf, StringBuffer htmlBuf, int idx, String fldName)
  {
    scriptBuf.append("parent.apps[").append(idx);
    scriptBuf.append("] = new parent.WTGApp ('t', '").append(makeName(fldName));
    scriptBuf.append("', 'Folder', 0);");
  }

  public void init(ServletConfig config) throws ServletException
  {
    // Index 0 is the desktop page and index 1 the device page, matching the index service passes.
    super.init(config, new String [] { makePage("workspace.html"),
                                       makePage("cework.html")
              });
  }

  /**
   * Runs one prepared statement per folder, binding the folder name to the single parameter. It
   * stores an enumeration of the second column's values under that folder in flds; an enumeration
   * can be walked only once.
   */
  protected void loadFolderApps(Connection conn,
                                String       sql,
                                Vector       folders,
                                WTGHash       flds) throws SQLException
  {
    PreparedStatement ps = null;
    try
    {
      ps = conn.prepareStatement(sql);
      Enumeration e = folders.elements();
      while (e.hasMoreElements())
      {
        String folder = (String) e.nextElement();
        ps.setString(1, folder);
        ResultSet rs = ps.executeQuery();
        Vector    v  = new Vector();

        while (rs.next())
        {
          rs.getString(1);
          String nm = rs.getString(2);
          v.addElement(nm);
        }
        rs.close();
        flds.put(folder, v.elements());
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Closing errors are swallowed so they don't replace a query exception that is already
      // propagating.
      if (ps != null)
      {
        try
        {
          ps.close();
        }
        catch (SQLException e2) { }
      }
    }
  }

  // Encodes HTML special characters of a value placed into page markup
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

  // Escapes single quotes so the name can be placed in a JavaScript string literal
  private String makeName(String name)
  {
    // Each run of quotes becomes one escaped quote, and leading or trailing quotes are dropped;
    // for example, "O'Brien" becomes "O\'Brien".
    int quoteIdx = name.indexOf('\'');
    if (quoteIdx >= 0)
    {
      StringTokenizer tk = new StringTokenizer(name, "'");
      name = "";
      while (tk.hasMoreTokens())
      {
        if (name.length() > 0)
          name += "\\'";
        name += tk.nextToken();
      }
      return name;
    }
    return name;
  }

  protected void service(JupRequest  req,
                         JupResponse res,
                         WTGHash      apps,
                         WTGHash       flds,
                         String       sURL) throws IOException
  {
    StringBuffer      scriptBuf = new StringBuffer(4096);
    StringBuffer      htmlBuf = new StringBuffer(4096);
    // Any non-empty device type selects the device layout and template.
    boolean         device = (req.deviceType().length() > 0);
    int              fldIdx = -1;
    HttpSession    session = req.getSession(true);
    JupUser           user = ((JupSession) session).getUser();
    boolean        dispIcon = "Y".equals(user.getPreference("WS_DISP_ICON"));
    boolean        dispDesc = "Y".equals(user.getPreference("WS_DISP_DESC"));
    int                 cpr = 2;

    apps = (WTGHash) apps.clone();
    try
    {
      // A missing or unparsable preference keeps 2. Non-positive values are also reset to 2, which
      // keeps the later 100/cpr and idx%cpr from dividing by zero.
      cpr = Integer.parseInt(user.getPreference("WS_COLS_ROW"));
    }
    catch (Exception e) { }
    if (cpr <= 0)
      cpr = 2;

    String cURL = null;
    String[] urls = req.getParameterValues("url");
    // A non-empty first "url" parameter takes precedence over the local URL; either way the result
    // is HTML-escaped before it reaches markup or the template.
    if (urls != null && urls[0].length() > 0)
    {
      cURL = urls[0];
    }
    else
    {
      cURL = req.getLocalURL();
    }
    cURL = escapeHtml(cURL);
    if (device)
    {
      htmlBuf.append("<CENTER>");
      htmlBuf.append("<A href=\"").append(cURL).append("/webtogo/logoff");
      htmlBuf.append("\">");
      htmlBuf.append( "Logoff");
      htmlBuf.append("</A>");
      // The sync link is shown when a "url" parameter was given or the user is offline. Its label
      // comes from resource 1016 on the client and 1017 otherwise.
      if ((urls != null && urls[0].length() > 0) ||
           !user.isOnLine())
      {
        htmlBuf.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<A href=\"").append(cURL);
        htmlBuf.append("/webtogo/WLTop?sync=true\">");
        if (JupConfig.IS_CLIENT)
        {
          htmlBuf.append(JupNLS.RESOURCES.getString(1016));
        }
        else
        {
          htmlBuf.append(JupNLS.RESOURCES.getString(1017));
        }
        htmlBuf.append("</A>");
      }
      htmlBuf.append("<BR>");
      htmlBuf.append("<TABLE BORDER='0' CELLPADDING='0' CELLSPACING='0' WIDTH='100%'>");
      htmlBuf.append("<TR><TD HEIGHT=3 WIDTH='100%' BGCOLOR='#5F8AC5' ALIGN='RIGHT' VALIGN='BOTTOM'>");
      htmlBuf.append("<B><I>").append("Workspace&nbsp;").append("</B></I>");
      htmlBuf.append("</TD></TR></TABLE>");
      htmlBuf.append("<P><BR></P>");
      htmlBuf.append("</CENTER>");
      htmlBuf.append("<P>");
      htmlBuf.append("<BR>");
    }
    else
    {
      // The desktop script starts by resetting parent.apps, which addFolder and addApp then fill.
      scriptBuf.append("parent.apps = new Array();");
    }

    htmlBuf.append("<TABLE BORDER='0' WIDTH='100%' CELLSPACING='10' COLS='");
    htmlBuf.append(Integer.toString(cpr)).append("'>");
    if (apps.size() > 0)
    {
      if (!device)
      {
        // fldIdx always starts at -1, so the single folder labelled by resource 1007 lands at
        // index 0 and every application goes under parent.apps[0].
        if (fldIdx < 0)
          fldIdx++;
        addFolder(scriptBuf, htmlBuf, fldIdx, JupNLS.RESOURCES.getString(1007));
      }
      // Display order follows JupString.sort, and the loop index j drives both the script slot and
      // the row breaks.
      Object[] appNames = JupString.sort(apps.elements());
      for (int j=0; j<appNames.length; j++)
      {
        JupApplication app = (JupApplication) appNames[j];
        if (!device)
          addApp(session, fldIdx, j, scriptBuf, htmlBuf, app, sURL, dispIcon, dispDesc, cpr);
        else
          addDeviceApp(session, j, htmlBuf, app, sURL, dispIcon, dispDesc, cpr);
      }
      // Closes the last open row; it is written only when at least one application produced a row.
      htmlBuf.append("</tr>");
    }
    htmlBuf.append("</TABLE>");

    // The template receives the URL, the script and the grid markup, in that order, from page 1
    // for devices or page 0 otherwise.
    urls = new String[] { cURL, scriptBuf.toString(), htmlBuf.toString() };
    super.service(req, res, urls, device ? 1 : 0);
  }
}
