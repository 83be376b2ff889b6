/*
 * Fills the ImageList.html template with an HTML table of BOOKMARK_PRO rows, read through the
 * requesting user's database connection. getWRB_TAGS tells the template parser which method
 * supplies the tag, and getIconList builds the rows.
 */
package oracle.lite.web;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import oracle.lite.web.html.TemplateParser;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.JupNLS;

public class ImageList extends TemplateParser
{
  public String getFileName(HttpServletRequest request)
  {
    return "ImageList.html";
  }

  public String getIconList(HttpServletRequest req)
  {
    StringBuffer sb = new StringBuffer(2048);
    // The header row labels come from the NLS resource table by number.
    sb.append("<tr align='left'><th>").append(JupNLS.CCRESOURCES.getString(13224)).append("</th><th>")
        .append(JupNLS.CCRESOURCES.getString(13160)).append("</th>").append("<th width=5%>")
        .append(JupNLS.CCRESOURCES.getString(13171)).append("</th></tr>");
    try
    {
      // The request must be a JupRequest; the connection belongs to the user profile and is not
      // closed here.
      OraUserProfile profile = ((JupRequest) req).getUserProfile();
      Connection conn = profile.getConnection();
      String query = "SELECT PRO_ID, PRO_NAME,ICON_ID FROM BOOKMARK_PRO ORDER BY PRO_ID ";
      ResultSet rs = null;
      Statement stmt = null;
      boolean toggle = true;

      try
      {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(query);
      while (rs.next())
      {
        rs.getString(1);
        sb.append("<TR BGCOLOR='");
        // Rows alternate background colours, starting with #cccccc on the first row.
        if (toggle)
        {
          sb.append("#cccccc");
        } else
        {
          sb.append("#ffffee");
        }
        toggle = !toggle;

        // Display data, fetching until end of the result set
        sb.append("'><TD>").append(rs.getString(2)).append("</TD><TD>");
        // An ICON_ID of -1 means the row has no icon; otherwise the image is loaded from get?id=
        // with that ID.
        if (rs.getInt(3) != -1)
        {
          sb.append("<img src='get?id=").append(rs.getInt(3)).append("'>");
        } else
        {
          sb.append("No Image");
        }
        // The Modify link passes PRO_ID to loadimg.
        sb.append("</TD><TD align=center><A href=loadimg?id=").append(rs.getInt(1));
        sb.append(">Modify</A></TD></tr>\r\n");
      }
      } finally
      {
        if (rs != null)
          rs.close();
        if (stmt != null)
          stmt.close();
      }
    } catch (SQLException s)
    {
      // SQL failures become a RuntimeException that carries only the message; any other failure is
      // printed and the rows built so far are returned.
      throw new RuntimeException(s.getMessage());
    } catch (Throwable t)
    {
      t.printStackTrace();
    }
    return sb.toString();
  }

  public String[][] getWRB_TAGS(HttpServletRequest request)
  {
    return new String[][] { { "getIconList", "errors", "getIconList" } };
  }

}
