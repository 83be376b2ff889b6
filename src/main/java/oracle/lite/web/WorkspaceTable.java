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
  private static final String NEW_WIN = " target=\"new\">";

  void addApp(HttpSession session,
              int   fldIdx,
              int   idx,
              StringBuffer buf1,
              StringBuffer buf2,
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
    String       per  = Integer.toString(100/cpr)+"%";

    if (page != null && page.length() > 0)
      path += "/"+page;
    if (sURL != null)
    {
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

    buf1.append("parent.apps[").append(fldIdx);
    buf1.append("][").append(idx);
    buf1.append("] = new parent.WTGApp (parent.apps[").append(fldIdx);
    buf1.append("], '").append(makeName(name)).append("', '").append(path).append("', 1);");

    if (idx%cpr == 0)
    {
      if (idx > 0)
      {
        buf2.append("</TR>");
      }
      buf2.append("<TR ALIGN='LEFT'>");
    }
    buf2.append("<TD WIDTH='").append(per).append("' VALIGN='TOP' ALIGN='LEFT'><TABLE BORDER='0' WIDTH='100%' CELLSPACING='5'><TR>");

    if (dispIcons && imageName != null)
    {
      buf2.append("<TD WIDTH='5%' VALIGN='TOP' ALIGN='LEFT'><a href=\"javascript:parent.gotoURL ('").append(path).append("', '").append(makeName(name)).append("');\">");
      buf2.append("<img src=\"").append(JupConfig.BASE_URL).append(JupConfig.PUBLIC_URL).append("/icon?gif,");
      buf2.append(imageName).append("\" border=\"0\"></a></TD>");
    }
    buf2.append("<TD WIDTH='95%' VALIGN='TOP' ALIGN='LEFT'><A href=\"javascript:parent.gotoURL ('").append(path).append("', '").append(makeName(name)).append("');\">");
    buf2.append("<FONT COLOR=#0000FF><B>").append(name).append("</B></FONT></A><BR>");
    if (dispDesc)
    {
      buf2.append("<FONT COLOR=#000000>").append(desc).append("</FONT>");
    }
    buf2.append("</TD></TR></TABLE></TD>");
  }

  private void addDeviceApp(HttpSession session,
                            int       idx,
                            StringBuffer buf2,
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
        buf2.append("</TR>");
      }
      buf2.append("<TR ALIGN='LEFT'>");
    }
    buf2.append("<TD VALIGN='TOP' ALIGN='LEFT'><TABLE BORDER='0' WIDTH='100%' CELLSPACING='5'><TR>");

    if (dispIcons && imageName != null)
    {
      buf2.append("<TD WIDTH='5%' VALIGN='TOP' ALIGN='LEFT'><a href=").append(path).append(NEW_WIN);
      buf2.append("<img src=\"").append(JupConfig.BASE_URL).append(JupConfig.PUBLIC_URL).append("/icon?gif,");
      buf2.append(imageName).append("\" border=\"0\"></a></TD>");
    }
    buf2.append("<TD WIDTH='95%' VALIGN='TOP' ALIGN='LEFT'><A href=").append(path).append(NEW_WIN);
    buf2.append("<FONT COLOR=#0000FF><B>").append(name).append("</B></FONT></A><BR>");
    if (dispDesc)
    {
      buf2.append("<FONT COLOR=#000000>").append(desc).append("</FONT>");
    }
    buf2.append("</TD></TR></TABLE></TD>");
  }

  void addFolder(StringBuffer buf1, StringBuffer buf2, int idx, String fldName)
  {
    buf1.append("parent.apps[").append(idx);
    buf1.append("] = new parent.WTGApp ('t', '").append(makeName(fldName));
    buf1.append("', 'Folder', 0);");
  }

  public void init(ServletConfig config) throws ServletException
  {
    super.init(config, new String [] { makePage("workspace.html"),
                                       makePage("cework.html")
              });
  }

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
        flds.put(folder, (Enumeration)v.elements());
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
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
    StringBuffer      buf1 = new StringBuffer(4096);
    StringBuffer      buf2 = new StringBuffer(4096);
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
      cpr = Integer.parseInt(user.getPreference("WS_COLS_ROW"));
    }
    catch (Exception e) { }
    if (cpr <= 0)
      cpr = 2;

    String cURL = null;
    String[] urls = req.getParameterValues("url");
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
      buf2.append("<CENTER>");
      buf2.append("<A href=\"").append(cURL).append("/webtogo/logoff");
      buf2.append("\">");
      buf2.append( "Logoff");
      buf2.append("</A>");
      if ((urls != null && urls[0].length() > 0) ||
           !user.isOnLine())
      {
        buf2.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<A href=\"").append(cURL);
        buf2.append("/webtogo/WLTop?sync=true\">");
        if (JupConfig.IS_CLIENT)
        {
          buf2.append(JupNLS.RESOURCES.getString(1016));
        }
        else
        {
          buf2.append(JupNLS.RESOURCES.getString(1017));
        }
        buf2.append("</A>");
      }
      buf2.append("<BR>");
      buf2.append("<TABLE BORDER='0' CELLPADDING='0' CELLSPACING='0' WIDTH='100%'>");
      buf2.append("<TR><TD HEIGHT=3 WIDTH='100%' BGCOLOR='#5F8AC5' ALIGN='RIGHT' VALIGN='BOTTOM'>");
      buf2.append("<B><I>").append("Workspace&nbsp;").append("</B></I>");
      buf2.append("</TD></TR></TABLE>");
      buf2.append("<P><BR></P>");
      buf2.append("</CENTER>");
      buf2.append("<P>");
      buf2.append("<BR>");
    }
    else
    {
      buf1.append("parent.apps = new Array();");
    }

    buf2.append("<TABLE BORDER='0' WIDTH='100%' CELLSPACING='10' COLS='");
    buf2.append(Integer.toString(cpr)).append("'>");
    if (apps.size() > 0)
    {
      if (!device)
      {
        if (fldIdx < 0)
          fldIdx++;
        addFolder(buf1, buf2, fldIdx, JupNLS.RESOURCES.getString(1007));
      }
      Object[] appNames = (Object[]) JupString.sort(apps.elements());
      for (int j=0; j<appNames.length; j++)
      {
        JupApplication app = (JupApplication) appNames[j];
        if (!device)
          addApp(session, fldIdx, j, buf1, buf2, app, sURL, dispIcon, dispDesc, cpr);
        else
          addDeviceApp(session, j, buf2, app, sURL, dispIcon, dispDesc, cpr);
      }
      buf2.append("</tr>");
    }
    buf2.append("</TABLE>");

    urls = new String[] { cURL, buf1.toString(), buf2.toString() };
    super.service(req, res, urls, device ? 1 : 0);
  }
}
