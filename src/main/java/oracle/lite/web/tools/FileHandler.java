/*
 * Servlet that lists the files registered in PUBLIC_FILES, grouped by application, as an HTML
 * table, and streams a chosen file back as a download. Every GET or POST goes through doGet.
 * Without a fileurl parameter, listFiles renders the page: checkRows decides between an empty
 * message and the table, and getPublicFiles groups the joined rows per application and hands each
 * group to printRows and makeRow. With fileurl, getFile resolves the path through checkPublicFile
 * and copies the bytes to the response. Sort directions, the chosen sort column and the row colour
 * are instance fields, so header clicks change them and the changes carry over to later requests
 * on the same servlet instance.
 */
package oracle.lite.web.tools;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.FileHandlerUtil;
import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.util.JupNLS;

public class FileHandler extends HttpServlet
{

  /**
   * Row kinds for makeRow: FILE_TYPE rows get an alternating background and a download link,
   * DIR_TYPE is the grey header carrying the application name, and BLANK_ROW is a white spacer
   * between groups.
   */
  private static final int FILE_TYPE  = 0;
  private static final int UP_TYPE    = 1;
  private static final int DIR_TYPE   = 2;   
  private static final int BLANK_ROW  = 3;

  private String fileName = null;
  private String appId = null;
  /**
   * Set from the fileurl parameter in doGet; null selects the listing, anything else the download.
   */
  private String action = null;
  /**
   * Created on the first doGet and reused by every later request and helper.
   */
  private FileHandlerUtil fileutil = null;
  private String filePath = new String("");
  private String directory = null;
  private String altColor = "#ffffee";
  private String onColor  = "#cccccc";
  /**
   * Background last handed out by flipColor. It is a fresh copy of altColor, so the reference test
   * in flipColor does not match onColor and the first flip yields onColor.
   */
  private String Color = new String(altColor);
  /**
   * Holds this request's fileorderparam value; printRows sorts a group by size or date only when
   * it is "size" or "date", otherwise rows keep the query's file-name order.
   */
  private String fileordparam = null;
  /**
   * apporder and fileorder are spliced verbatim into ORDER BY clauses; only "asc" and "desc" are
   * ever assigned to them.
   */
  private String apporder="asc";
  private String fileorder="asc";
  private String fileorderparam = "file";

  /**
   * Directions handed to fileutil.sortData for the size and date columns; they start opposite each
   * other.
   */
  private int sizeorder = FileHandlerUtil.ASC;
  private int dateorder = FileHandlerUtil.DESC;

  /**
   * Text shown in place of the table when checkRows finds no rows.
   */
  private final String NO_PUBLICFILE_AVAILABLE = JupNLS.RESOURCES.getString(15505);

  public FileHandler()
  {
  }
  
  /**
   * Appends one [path, size, date] row to v and returns the same vector. printRows reads indexes 0
   * to 2, and sortData is given index 1 or 2 as the column.
   */
  private Vector addRow(Vector v, String path, long size, long date)
  {
    Vector r = new Vector();
    r.addElement(path);
    r.addElement(new Long(size));
    r.addElement(new Long(date));
    v.addElement(r);
    return v;
  }
  
  /**
   * Inline CSS placed in the head of both the listing page and the error page.
   */
  private StringBuffer addStylesheet()
  {
    StringBuffer out = new StringBuffer();
    out.append("<STYLE TYPE=\"text/css\">");
    out.append("BODY    {   font-family:  Arial, Helvetica, sans-serif;");
    out.append("    font-size: 12px }      ");
        
    out.append("xFONT.head { font-family:  Arial, Helvetica, sans-serif;");
    out.append("    font-size: 12;");
    out.append(" color: white } ");

    out.append("P.title  {   font-family:  Arial, Helvetica, sans-serif;");
    out.append("font-weight: bold;");
    out.append("font-size: 18;");
    out.append("color: black;");
    out.append("text-decoration: none } ");

    out.append("P.head { font-family:  Arial, Helvetica, sans-serif;");
    out.append("font-size: 12px;");
    out.append("color: black;");
    out.append("text-decoration: none }              ");

    out.append("P.blue   {   color: blue;");
    out.append("font-family: Arial, Helvetica, sans-serif;");
    out.append("font-size: 12px}        ");

    out.append("P.item   {   color: black;");
    out.append("font-family: Arial, Helvetica, sans-serif;");
    out.append("font-size: 12px}    ");

    out.append("P.button  {  font-size: 14px }");

    out.append("TR { height: 20px } ");
        
    out.append("TH { font-family:  Arial, Helvetica, sans-serif;");
    out.append("font-weight: bold;");
    out.append("align: left;");
    out.append("font-size: 12px }     ");

    out.append("TH.heading {    color: white;    ");
    out.append("font-weight: bold }");

    out.append("TD {    font-family:  Arial, Helvetica, sans-serif;");
    out.append("font-size: 12px;");
    out.append("color: black }           ");
 
    out.append("TD.heading {  color: white;   ");
    out.append("    font-weight: bold }   "); 
 
    out.append("</STYLE>");
    return out;
  }
  
  /**
   * Returns the stored path of a file only if it is registered for the given application. Quotes
   * in the name are doubled ("it's" becomes "it''s"). The id is reparsed as a long, so " 42 "
   * becomes "42", while a non-numeric id throws NumberFormatException. Example: DIR "/apps/x" and
   * file "a.txt" give "/apps/x/a.txt". No matching row gives null.
   */
  private String checkPublicFile(String file, String id) throws SQLException
  {
    String dir = null;
    // quote the file name literal and accept only a numeric application id
    String safeFile = file == null ? null : file.replace("'", "''");
    String safeId = String.valueOf(Long.parseLong(id.trim()));
    String query = new StringBuffer("SELECT DIR,ID, APP_ID FROM APPLICATIONS,PUBLIC_FILES ") 
                                                        .append (" WHERE " ) 
                                                        .append (" APPLICATIONS.ID=PUBLIC_FILES.APP_ID AND ") 
                                                        .append  (" PUBLIC_FILES.FILE_NAME='"). 
                                                        append(safeFile) 
                                                        .append("' AND PUBLIC_FILES.APP_ID=") 
                                                        .append(safeId).toString();
    ResultSet result= null;
    try
    {
    result = fileutil.executeQuery(query);
    }
    catch (SQLException e)
    {
      // On either of these two error codes the table is created, and the exception is still
      // rethrown, so the caller sees the failure.
      if (e.getErrorCode() == -5130
        || e.getErrorCode() == 942)
      {
        createTable();
      }
      throw e;
    }  
    // If several rows match, the DIR of the last one wins.
    while (result.next())
    {
      dir = result.getString(1);
    } 
    fileutil.commit();
    
    if (dir == null)
    {
      return null;
    }
    if (file == null)
    {
      return dir;
    }
    else
    {
      return new StringBuffer(dir).append("/").append(file).toString();
    }
  }
  
  /**
   * Runs the same join as getPublicFiles only to learn whether any row exists. Any SQLException
   * counts as "no rows", so the page then shows the empty message.
   */
  private boolean checkRows()
  {
    String query = new StringBuffer("SELECT APP_ID, FILE_NAME, NAME FROM PUBLIC_FILES, APPLICATIONS WHERE ") 
                                      .append(" APPLICATIONS.ID=PUBLIC_FILES.APP_ID  ")  
                                      .append (" ORDER BY PUBLIC_FILES.APP_ID ")
                                      .append (apporder).append(" , PUBLIC_FILES.FILE_NAME ")
                                      .append (fileorder).toString();
    ResultSet r= null;
    
    try
    {
      r= fileutil.executeQuery(query);
      if (r.next())
        return true; 
      else
        return false; 
    }
    catch (SQLException e)
    {
      return false;
    }
   
  }
  
  /**
   * Creates PUBLIC_FILES with primary key (APP_ID, FILE_NAME) and commits. Any failure, for
   * example when the table already exists, is printed and swallowed, so callers go on as before.
   */
  private void createTable()
  {
    try
    {
      fileutil.executeUpdate(
         "CREATE TABLE PUBLIC_FILES ( APP_ID   NUMBER (38) not null  ,  " +
         " FILE_NAME  VARCHAR2 (250) NOT NULL, primary key(APP_ID,FILE_NAME) ) "
       );
       
       fileutil.commit();
     
     }
     catch(Throwable t)
     {
       t.printStackTrace();
     }
  }
  
  /**
   * Routes on whether fileurl is present. Any Exception from either branch is turned into an HTML
   * error page rather than propagating to the container.
   */
  public void doGet(HttpServletRequest req,
    HttpServletResponse resp)
  {
    try
    {
      if (fileutil == null)
        fileutil = new FileHandlerUtil();
      action = req.getParameter("fileurl");
      if (action == null)
        listFiles(req, resp);
      else
        getFile(req, resp);
      
    }
    catch (Exception e)
    {
      returnError(resp,e);
    }
  }
  
  public void doPost(HttpServletRequest req,
    HttpServletResponse resp)
    throws ServletException, IOException
  {
    // POST is handled exactly like GET.
    doGet(req, resp);
  }
  
  private String flipColor()
  {
    // Compares by reference. After the first call Color only ever holds the altColor or onColor
    // object, so the two values alternate.
    if (Color == onColor)
    {
      Color = altColor;
    }
    else
    {
      Color = onColor;
    }
    return Color;
  }
  
  private void flipapporder()
  {
    if (apporder.equals("asc"))
    {
      apporder = "desc";
    }
    else
    {
      apporder = "asc";
    }
    
  }
  private void flipdateorder()
  {
    if (dateorder == FileHandlerUtil.ASC)
    {
      dateorder = FileHandlerUtil.DESC;
    }
    else
    {
      dateorder = FileHandlerUtil.ASC;
    }
  }
  private void flipfileorder()
  {
    if (fileorder.equals("asc"))
    {
      fileorder = "desc";
    }
    else
    {
      fileorder = "asc";
    }
  }
  
  private void flipsizeorder()
  {
    if (sizeorder == FileHandlerUtil.ASC)
    {
      sizeorder = FileHandlerUtil.DESC;
    }
    else
    {
      sizeorder = FileHandlerUtil.ASC;
    }
  }
  
  /**
   * Resolves the requested file, opens it through fileutil, sets download headers and copies its
   * bytes. Failures before output begins produce an error page instead.
   */
  private void getFile(HttpServletRequest req, HttpServletResponse resp)
    throws IOException
  {
    try
    {
      String appId = req.getParameter("appid");
      String fileName = req.getParameter("fileurl");
      
      // fileurl is non-null here, because doGet only routes to this method when it is, so the
      // missing-parameter error is reached when appid is absent.
      if (appId != null && !fileName.equals(null))
      {
        String file = checkPublicFile(fileName, appId);
        if (file == null)
        {
          returnError(resp,new Exception(JupNLS.ERRORS
                                         .getError(21001,fileName)));
          return;
        }
        OraInputStream in = fileutil.openInputStream(file);
        // The download name is the text after the last '/': "/apps/x/a.txt" gives "a.txt". With no
        // '/' the index is -1 and the whole path is used.
        int start = file.lastIndexOf("/");
        String fileFinal = file.substring(start + 1, file.length());
        resp.setHeader("Content-Disposition", new StringBuffer("attachment;filename=")
                       .append(fileFinal).toString());
        resp.setContentType("application/octet-stream");
        // The stream length is narrowed to int for the Content-Length header.
        resp.setContentLength(new Long(in.length()).intValue());
        ServletOutputStream o = resp.getOutputStream();
        in.writeOutputStream(o);
        
        // Closing a PrintWriter wrapped around the output stream also closes the response stream
        // once the bytes are written.
        PrintWriter pw = new PrintWriter(o);
        pw.close();
        fileutil.commit();

      }
      else
      {
        returnError(resp,new Exception(JupNLS.ERRORS.getError(21000)));
      }
    }
    catch (SQLException e)
    {
      // Same table-creation handling as the queries; the SQL error is then reported as a page.
      if (e.getErrorCode() == -5130
        || e.getErrorCode() == 942)
      {
        createTable();
      } 
      returnError(resp,e);
    } 
      
   
  }
    
  /**
   * Streams one table section per application. Rows arrive ordered by APP_ID, so one application's
   * files are buffered in v and flushed when the id changes. Example with rows (1,a), (1,b),
   * (2,c): print the header for app 1 and buffer a and b. At app 2, print a and b, a blank row,
   * and the header for app 2, then buffer c. After the loop, print c.
   */
  private void getPublicFiles(PrintWriter pw, HttpServletResponse response)
  throws SQLException, IOException
  {
    int prevAppId = 0;
    Vector v = new Vector();
    String query = new StringBuffer(" SELECT APP_ID, FILE_NAME, NAME FROM PUBLIC_FILES," 
                                       ).append(   "APPLICATIONS WHERE APPLICATIONS.ID=PUBLIC_FILES.APP_ID " 
                                       ).append(   "  ORDER BY PUBLIC_FILES.APP_ID ").append(
                                           apporder).append( " , PUBLIC_FILES.FILE_NAME ").append(
                                           fileorder).toString();
    ResultSet result = null;
    try 
    {
    result = fileutil.executeQuery(query);
    }
    catch (SQLException e)
    {
      if (e.getErrorCode() == -5130
        || e.getErrorCode() == 942)
      {
        createTable(); 
      } 
    }
    while (result.next())
    {
      
      int appId = result.getInt(1);
      String file = result.getString(2);
      String name = result.getString(3);
      // Each listed file is resolved again to its full path so it can be opened for its size and
      // update time.
      String fileName = checkPublicFile(file, new Integer(appId).toString());
      if (fileName == null)
      {
        returnError(response,new Exception(JupNLS.ERRORS.getError(21001,
                                            file)));
      }
      OraInputStream in = fileutil.openInputStream(fileName);
      if (prevAppId == appId)
      {
        // The update time is multiplied by 1000 to give the milliseconds that makeRow passes to
        // new Date.
        v = addRow(v, file, in.length(), in.getUpdateTime() * 1000L);
      }
      else
      {
        
        // prevAppId 0 means no group has started yet, so nothing is flushed before the first
        // header.
        if (prevAppId != 0)
        {
          printRows(v, prevAppId, pw);
          pw.println(makeRow(BLANK_ROW, 0, null, null, -1, 0));
          // empty row
        }
        
        // The buffer is cleared before each new group; addRow then fills the same vector.
        v.removeAllElements();
        pw.println(makeRow(DIR_TYPE, 0, null, name, -1, 0)); // application name
        v = addRow(v, file, in.length(), in.getUpdateTime() * 1000L);
        prevAppId = appId;
      }
    }
    // Flushes the last group. With no rows, v is empty and nothing is printed.
    printRows(v, prevAppId, pw);
    fileutil.commit();
  }
  public void listFiles(HttpServletRequest req,
    HttpServletResponse resp)
    throws IOException
    {
      try
      {
      // Each request carrying apporder or fileorder toggles that direction once, so clicking a
      // header twice returns to ascending.
      if (req.getParameter("apporder") != null)
          flipapporder();
        
      if (req.getParameter("fileorder") != null)
          flipfileorder();
      fileordparam = req.getParameter("fileorderparam");
      // The size and date directions also toggle per click, and fileordparam remembers which
      // column printRows should sort on for this request.
      if ("size".equals(fileordparam))
          flipsizeorder();
      if ("date".equals(fileordparam))
          flipdateorder();

      resp.setContentType("text/html");
    
      // The writer wraps the raw output stream; closing it at the end flushes and closes the
      // response.
      PrintWriter pw = new PrintWriter(resp.getOutputStream());
    
      pw.println("<html>");
      pw.println(new StringBuffer("<head><title>").append(JupNLS.RESOURCES.getString(15000)).
      append("</title>").toString());
      pw.println(addStylesheet());
      pw.println("<body><br>&nbsp;<center>");
      
      pw.println("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 width=95% border=0>");
      pw.println("<TR BGCOLOR=\"#000099\"><Th align='left' class='heading'><font color=\"#FFFFFF\">&nbsp;");
      pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15000))).append("</font></th></tr>").toString());
      pw.println("<tr><td>&nbsp;</td></tr></table>");
      if (!checkRows())
      {
        pw.println(new StringBuffer("<br><center><b>"). 
          append (NO_PUBLICFILE_AVAILABLE).
          append ("</b></center>").toString());
      }
      else
      {  
      pw.println("<table BORDER=0 CELLSPACING=0 CELLPADDING=0 width=95% border=0>");
      pw.println("<TR>");
      // The header links point back at this servlet with the toggle parameters read above.
      pw.println("<TH align=left><A CLASS='heading' HREF=\"FileHandler?apporder=y\"; >");
      pw.println(new StringBuffer("&nbsp;").append(JupNLS.RESOURCES.getString(15001)).
      append("</a></TH>").toString());
      pw.println("<TH align=left><A CLASS='heading' HREF=\"FileHandler?fileorder=y\";>");
      
      pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15002))).append("</a></TH>").toString());
      pw.println("<TH align=left><A CLASS='heading' HREF=\"FileHandler?fileorderparam=size\">");
      
      pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15003))).append("</a></TH>").toString());
      pw.println("<TH align=left><A CLASS='heading' HREF=\"FileHandler?fileorderparam=date\">");
      
      pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15004))).append("</a></TH>").toString());
      pw.println("</TR>");
      pw.println("<TR><td></td><td></td><td></td><td></td></TR>");

      
      getPublicFiles(pw, resp);
      pw.println("</table></center>");
      }
           
      pw.println("</form></body></html>");
      pw.close();
      }
      catch (SQLException e)
      {
        if (e.getErrorCode() == -5130
          || e.getErrorCode() == 942)
        {
          createTable();
        }  
      }
      catch(Throwable t)
      {
        // Any other failure is printed and rendered as an error page; non-Exception throwables are
        // wrapped using their toString.
        t.printStackTrace();
        returnError(resp, t instanceof Exception ? (Exception) t : new Exception(t.toString()));
      }
    }
  
  /**
   * Builds one four-cell table row. name is the raw stored path used in the download link, and
   * label is the escaped display text. A length of -1 and a date of 0 render as blank cells, as
   * used for header rows.
   */
  private String makeRow(int rowType, int appId, String name, String label, long length,
    long date)
    {
      String tdTag = "<TD><code>";
      String tdClose = "</code></TD>";
      String bgTag = null;
      StringBuffer bf = new StringBuffer(255);
      if(rowType== BLANK_ROW)
      {
        bf.append("<TR bgcolor='#FFFFFF'>");
        bf.append(tdTag);
        bf.append("&nbsp;");
        bf.append(tdClose);
        bf.append("</TR>\r\n");
        return bf.toString();

      }
      // Only file rows alternate colours; header rows use a fixed grey.
      if(rowType == FILE_TYPE)          
        bgTag = flipColor();
      else
        bgTag = "#797979";
      bf.append(new StringBuffer("<TR bgcolor='").append(bgTag).
          append("'>").toString());
      bf.append(tdTag);
      
      if(rowType==FILE_TYPE)
      {          
        bf.append("&nbsp;");
        bf.append(tdClose);
        bf.append(tdTag);
        // The path is URL-encoded for the query string, so "my file.txt" becomes "my+file.txt",
        // and doGet later reads it back through getParameter.
        String urlstr = new StringBuffer("appid=").append(appId).
                                                  append("&fileurl=").append(URLEncoder.encode(name)).toString();
        String anchorTag = new StringBuffer("<a href=FileHandler?").append(urlstr).toString();

        bf.append(anchorTag);
        bf.append(">");
        bf.append(escapeHtml(label)); // file name
        bf.append("</a>"); 
        bf.append(tdClose);
      }
      else
      {
        // row for application directory
        bf.append(new StringBuffer("<b><font color=\"#FFFFFF\">&nbsp;")
                        .append(escapeHtml(label)).append("</font></b>").toString());
        bf.append(tdClose);
        bf.append(tdTag);
        bf.append("&nbsp;");
        bf.append(tdClose);
        // Resetting after each header makes the first file row of every group start with onColor.
        Color = altColor;
      }
      NumberFormat nf = NumberFormat.getInstance();
      // Grouping separators make 1234567 read as "1,234,567" in an English locale.
      nf.setGroupingUsed(true);
      bf.append("<TD align=left><code>");
      if (length != -1)
      {
        bf.append(nf.format(length)); // size
      }
      else
      {
        bf.append("&nbsp;");
      }
      bf.append(tdClose);
      bf.append("<TD align=left><code>");
      // date and time in the short format
      if (date != 0)
      {
        // Date and time use the default locale's short styles.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        format.setNumberFormat(nf);
        bf.append(format.format(new Date(date)));
      }
      else
      {
        bf.append("&nbsp;");
      }
   
      bf.append(tdClose);
      bf.append("</TR>\r\n");
      return bf.toString();
    }
  
  /**
   * Sorts a group by size (column 1) or date (column 2) in the stored direction when fileordparam
   * asks for it, then prints one file row per entry. The link uses the full path and the label
   * comes from strip.
   */
  private void printRows(Vector rows, int appId, PrintWriter pw)
  {
    if (fileordparam != null)
    {
      if (fileordparam.equals("size"))
      {
        rows = fileutil.sortData(rows, 1,  FileHandlerUtil.LONG, sizeorder);
      }
      if (fileordparam.equals("date"))
      {
        fileutil.sortData(rows, 2,FileHandlerUtil.LONG, dateorder);
      }
      
    }
    Vector row;
    for (int i = 0;i <  rows.size(); i++)
    {
      row = new Vector();
      row = (Vector) rows.elementAt(i);
      pw.println(makeRow(FILE_TYPE, appId, (String)row.elementAt(0),
                         strip((String)row.elementAt(0)),
                         ((Long)row.elementAt(1)).longValue(),
                         ((Long)row.elementAt(2)).longValue()));
    }
  }
  
  /**
   * Writes a complete HTML error page with the exception message escaped. If the stream cannot be
   * opened, the IOException is only logged to stdout.
   */
  private void returnError(HttpServletResponse resp,Exception e)
  {
    try
    {
    resp.setContentType("text/html");
    PrintWriter pw = new PrintWriter(resp.getOutputStream());
    pw.println("<HTML>");
    
    pw.println(new StringBuffer("<HEAD><TITLE>").append(JupNLS.RESOURCES.getString(15000)).
      append("</TITLE>").toString());
    pw.println(addStylesheet());
    pw.println("<BODY bgcolor=\"white\"");
    // A null message passes through escapeHtml as null and is appended as the text "null".
    pw.println(new StringBuffer("<h1><center><b>").append(escapeHtml(e.getMessage())).append("</b></center></h1>").toString());
    pw.println("</BODY>");
    pw.println("</HTML>");
    
    pw.close();
    }
    catch (IOException ie)
    {
      System.out.println(ie.getMessage());
    }
    
  }

  /**
   * A null input gives null. The five HTML-special characters are replaced, so "a<b" becomes
   * "a&lt;b".
   */
  private String escapeHtml(String s)
  {
    if (s == null)
    {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
   /**
    * Turns a stored path into a display label: one trailing '/' is dropped, then the text after
    * the last '/' is kept. "a/b/" becomes "a/b" and then "b"; "c.txt" is returned unchanged. An
    * empty string also passes the first test (-1 == -1), so substring(0, -1) throws.
    */
   private String strip(String fname)
   {
      if (fname.length() - 1 == fname.lastIndexOf("/"))
      {
        fname = fname.substring(0, fname.length() - 1);
      }
      int pos = fname.lastIndexOf("/");
      if (pos > -1)
      {
        return fname.substring(pos + 1);
      }
      else
      {
        return fname; // same file, since no "/" found
      }
       
   }
}
