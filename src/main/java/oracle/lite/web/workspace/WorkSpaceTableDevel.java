/*
 * Writes an HTML page to the servlet's writer that lists the given applications in one table: a
 * heading row, then one row per application with an icon link and its description. Row colours
 * alternate through a flag kept on the instance, so the pattern carries over if create runs more
 * than once on one object. Each icon's bytes are stored in the session under the application's
 * hash code, and the image URL on the page carries that same key.
 */
package oracle.lite.web.workspace;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;

import oracle.lite.web.JupApplication;
import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.util.JupNLS;

/**
 ** This class creates html Workspace table contains 
 ** icons for user's workspace 
 **/

class WorkSpaceTableDevel
{
  /** 
   ** HttpSession caching the icons
   **/
      private HttpSession		session		= null;

  /** 
   ** destination PrintWriter
   **/
      private PrintWriter		out				= null;

  /**
   ** This flag alternates the background colour
   ** of each row in the Workspace table.
   **/
      private boolean toggle=true;
  
  /**
   ** Constructor retrieves HttpSession and the Writer
   ** to hold Applications Table
   **/
      WorkSpaceTableDevel(HttpSession session, PrintWriter out)
      {
        this.session = session;
        this.out = out;
      } 

      /**
       * A null application adds nothing. The session and writer come from the parameters, not the
       * fields; create passes the fields themselves.
       */
      void addColumn(HttpSession session, PrintWriter out, JupApplication app, String serverURL)
        throws IOException
      {
        if (app == null) return;
  
        String desc = app.getDescription();
        String path = app.getPath();
        String page = app.getPage();
        // Only the id is URL-encoded; it names the link's target window, so each application opens
        // in a window of its own.
        String id   = URLEncoder.encode(app.getId());

        //if the page name is existent, append it to path
        if( page != null && page.length() > 0)
        {
          // With path apps/demo and page index.html the link becomes apps/demo/index.html.
          path += "/" + page;
        }
        
        if (serverURL != null)
        {
          if (path.charAt(0) != '/')
            path = "/" + path;
          
          path = serverURL + path;
        }
        
        // The hash code serves both as the session key and as the icon URL parameter, so two
        // applications with equal hash codes share one cached icon.
        String imageName = Integer.toString(app.hashCode());
        String color = 
          (toggle ? "#cccccc" : "#ffffee");
        // Flipping after each row gives rows one, three, five the first colour and the others the
        // second.
        toggle = !toggle;

        out.println("<tr align = left bgcolor='" + color + "'>");
        out.println("<td width = 80 align=center>"+ 
                    "<a href = \"" + path + "\" target=\"" + id + "\">" + 
                    "<IMG SRC =\"/icon?gif," +  imageName + 
                    "\" border = 0 align=\"top\"></a></td>");
        out.println("<td>" + desc + "</td>");
        out.println("</tr>");
  
        // The icon stream is read and closed only the first time its key is seen in this session;
        // later pages reuse the stored bytes. The cast assumes getIcon returns an OraInputStream.
        if (session.getAttribute(imageName) == null)
        {      
          OraInputStream in = (OraInputStream) app.getIcon();
          session.setAttribute(imageName, in.toByteArray());
          in.close();
        }      
      }
  
      /**
       * Writes a blank spacer row, a heading cell spanning both columns with the given text, and
       * another spacer row.
       */
      void addRow( PrintWriter out, String fldName)
      {
        out.println("<tr><td colspan=\"2\">&nbsp</td></tr>");
        out.println("<tr align = left>");
        out.println("<td class=\'heading\' bgcolor = \"#333366\" align=\"top\" colspan=\"2\">");
        out.println(fldName);
        out.println("</td></tr>");
        out.println("<tr><td colspan=\"2\">&nbsp</td></tr>");
      }
  
      void create(Hashtable apps)
        throws IOException
      {
        // The title is a localized resource string; the style block makes heading cells white and
        // bold.
        out.println("<HTML><HEAD><TITLE>" + JupNLS.RESOURCES.getString(1003) +"</TITLE>");
        out.println("<style>");
        out.println("TD.heading {  color: white; font-weight: bold; }");
        out.println("TD { font-family:  Arial, Helvetica, sans-serif; font-size: 12; color: black}");
        out.println("</style>");
        out.println("<BODY>");
        out.println("<CENTER>&nbsp");
        out.println("<TABLE BORDER=\"0\" WIDTH=\"80%\" CELLPADDING=\"2\" >");
 
        // Iterating over a shallow clone keeps the enumeration unaffected if the caller's table
        // changes during the loop.
        Hashtable tmpApps = (Hashtable)apps.clone();

        // With no applications only the empty table is written, without a heading row.
        if (tmpApps.size() > 0)
        {
          addRow(out, JupNLS.RESOURCES.getString(1014));
          Enumeration e = tmpApps.elements();
          while (e.hasMoreElements())
          {
            JupApplication a = (JupApplication)e.nextElement();
            addColumn(session, out, a, null);
          }
        }
       out.write("</table>");
      out.write("</center>");
       out.write("</BODY></HTML>");
      }
}
