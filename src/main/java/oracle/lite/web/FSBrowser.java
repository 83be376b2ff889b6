/*
 * Serves an HTML page listing the directory named by the "dir" request parameter, or "/" when it
 * is absent, as read from JupConfig.IFS. The table gets a ".." row pointing at the parent, then
 * one linked row per subdirectory, then one unlinked row per file with its size and modification
 * time. makeRow builds each row, using imageTag for the icon, strip for the last path segment and
 * escapeHtml for text echoed into the page. Any failure prints a stack trace and, if nothing has
 * been sent yet, answers with status 500.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.ifs.OraFile;
import oracle.lite.web.util.JupNLS;

public class FSBrowser extends HttpServlet
{
    /**
     * These codes choose the row icon in imageTag; any other value makes imageTag throw a
     * RuntimeException.
     */
    private static final int FILE_TYPE = 0;
    private static final int UP_TYPE   = 1;
    private static final int DIR_TYPE  = 2;

    /**
     * Turns backslashes into forward slashes so that strip and the prefix test in doGet, which
     * both look only for '/', work on names from the store.
     */
    private String changeFileSeperator(String ret) {
	  return(ret.replace('\\', '/'));
	}

    public void doGet( HttpServletRequest  request,
            HttpServletResponse response)
                throws ServletException, IOException
    {
      try {
        PrintWriter out;

        response.setContentType("text/html");

        out = new PrintWriter(response.getOutputStream());

        out.println("<html>");
        out.println("<head><title>File System Browser</title></head>");

        String DirPath = request.getParameter("dir");

        if (DirPath == null)
            DirPath = "/";

        out.println("<body><h1><code>Directory of " + escapeHtml(DirPath) +
                    "</code></h1><br><table width=80% border=0>");
        out.println("<TR><TH></TH><TH align=left>Name</TH><TH align=right>Size</TH><TH align=center>Modified</TH></TR>");

        // The parent row appears only when the path is longer than one character and contains a
        // '/'. For "/a/b", i is 2 and the parent is "/a". For "/a", i is 0 and the parent is "/".
        // A name such as "a" gets no parent row.
        int i = DirPath.lastIndexOf("/");

        if (DirPath.length()>1 && i > -1) {
            String newDir;
            if (i == 0)
                newDir = "/";
            else
                newDir = DirPath.substring(0, i);
            // Size -1 and date 0 make makeRow leave the size and modified cells empty.
            out.println(makeRow(UP_TYPE,
                                URLEncoder.encode(newDir), "..",0,-1));
        }

        Enumeration dirs = JupConfig.IFS.dirs(DirPath);
        String fullPath;

        while (dirs.hasMoreElements()) {
            String dirName = 
            	changeFileSeperator((String)dirs.nextElement());

            // A trailing '/' is added on the first pass only. Because DirPath is changed in place,
            // the later files(DirPath) call receives the slash-terminated path whenever at least
            // one subdirectory was listed.
            if (DirPath.charAt(DirPath.length() - 1) != '/')
                DirPath += "/";

            // Names that already start with the listed path are used as they are; bare names are
            // joined to it. For example, "/a/" plus "b" gives "/a/b".
            if (!dirName.startsWith(DirPath))
                fullPath = DirPath + dirName;
            else
                fullPath = dirName;

            out.println(makeRow(DIR_TYPE, URLEncoder.encode(fullPath),
                                escapeHtml(strip(dirName)),0,-1));
        }

        Enumeration files = JupConfig.IFS.files(DirPath);
        OraFile file;

        while (files.hasMoreElements()) {
            file = (OraFile) files.nextElement();
            
            String fileName = changeFileSeperator(file.getName());
            
            // File rows pass a null URL, so they get no link. The update time is multiplied by
            // 1000 to give the milliseconds that Date expects.
            out.println(makeRow(FILE_TYPE, null, escapeHtml(strip(fileName)), 
                                1000L*file.getUpdateTime(), file.length()));
        }

        out.println("</table>" + "</code></body></html>");
        out.close();
      }
      catch(Throwable t) {
        t.printStackTrace();
        // Once the response is committed its status can no longer change, so the error status is
        // sent only before then.
        if (!response.isCommitted())
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
    }

    public void doPost(HttpServletRequest  request,
                       HttpServletResponse response)
                throws ServletException, IOException
    {
        doGet(request,response);
    }

    public String getServletInfo()
    {
        return "File System Browser Servlet Information";
    }

    // Escapes HTML special characters so request text can be echoed safely
    private String escapeHtml(String text) {
        // Replaces the five characters < > & " and ' with entities and copies everything else. For
        // example, "a<b" becomes "a&lt;b".
        StringBuffer sb = new StringBuffer(text.length());
        for (int k = 0; k < text.length(); k++) {
            char c = text.charAt(k);
            switch (c) {
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '&':
                sb.append("&amp;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private String imageTag(int Type) {
        String w;

        switch (Type) {
        case FILE_TYPE:
            w = "f.gif";
            break;
        case UP_TYPE:
            w = "u.gif";
            break;
        case DIR_TYPE:
            w = "d.gif";
            break;
            default:
                throw new RuntimeException("Invalid image type");
        }
        // The icon path is relative to the page, under "images/".
        return ("<img src='images/" + w + "' border=0>");
    }

    public void init(ServletConfig config)
                throws ServletException
    {
        super.init(config);
    }

    /**
     * Builds a four-cell row: icon, name, size and modified time. A null URL leaves out both
     * anchors. A size of -1 leaves the size cell blank, and a modDate of 0 leaves the date cell
     * blank; otherwise the date is formatted by JupNLS.getDateTime. The href value is written
     * unquoted, and callers pass URL-encoded text.
     */
    private String makeRow( int Type,
                            String URL,
                            String Text,
                            long modDate,
                            long size) {
        String ds = "<TD><code>";
        String de = "</code></TD>";
        StringBuffer sb = new StringBuffer(255);

        sb.append("<TR>");
        sb.append("<TD width=25px>");
        if (URL != null)
            sb.append("<a href=list?dir=").append(URL).append(">");
        sb.append(imageTag(Type));
        if (URL != null)
            sb.append("</a>");
        sb.append(de);
        sb.append(ds);
        if (URL != null)
            sb.append("<a href=list?dir=").append(URL).append(">");
        sb.append(Text);
        if (URL != null)
            sb.append("</a>");

        sb.append(de);
        sb.append("<TD align=right><code>");
        if (size != -1)
            sb.append(size);
        sb.append(de);

        sb.append("<TD align=right><code>");
        if(modDate!=0)
            sb.append(JupNLS.getDateTime(new Date(modDate)));
        sb.append(de);

        sb.append("</TR>\r\n");

        return (sb.toString());
    }

    /**
     * Returns the text after the last '/'. "/a/b.txt" gives "b.txt", a name with no slash is
     * returned whole, and "a/" gives "".
     */
    private String strip( String FullName) {
        int i = FullName.lastIndexOf("/");

        if (i > -1)
            return (FullName.substring(i + 1));
        else
            return (FullName);
    }
}
