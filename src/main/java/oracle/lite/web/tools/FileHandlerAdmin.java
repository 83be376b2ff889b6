/*
 * Renders an HTML administration page that either lists the applications the current user may
 * manage or, for one application and an optional subdirectory, lists its subdirectories and files
 * with a checkbox marking each file recorded in PUBLIC_FILES. doGet creates the shared
 * FileHandlerUtil on first use and calls adminView, which reads the user name, resolves and checks
 * the directory through addApplicationDir and builds the listing with browseDir. browseDir
 * produces the rows: directories go through printDirRows and files through printRows, and both
 * render each row with makeRow. The checkboxes sit in a form that posts to PublicFilesModify.
 * Column headers link back to this servlet with orderbyid and order parameters, and any failure is
 * turned into an HTML message page by returnError.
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.FileHandlerUtil;
import oracle.lite.web.JupRequest;
import oracle.lite.web.ifs.OraFile;
import oracle.lite.web.util.JupNLS;

/**
 * Lists the applications, their directories and files, and lets the
 * administrator choose which files are public
 */

public class FileHandlerAdmin extends HttpServlet
{
  /**
   * Row striping: flipColor alternates Color between these two references, and adminView resets
   * Color to altColor at the start of each page, so the first row of a page is onColor.
   */
  private String       altColor = "#ffffee";
  private String       onColor = "#cccccc";
  private String       Color = new String(altColor);
  /**
   * Values accepted in the orderbyid and order query parameters; they are compared with equals
   * against the request strings.
   */
  private static String FILE   = "FILE";
  private static String SIZE   = "SIZE";
  private static String DATE   = "DATE";
  private static String PUBLIC = "PUBLIC";
  private static String ASC    = "ASC";
  private static String DESC   = "DESC";
  /**
   * Row kinds for makeRow and imageTag; each selects an icon and decides whether the row is a link
   * or a checkbox row.
   */
  private static final int FILE_TYPE  = 0;
  private static final int UP_TYPE    = 1;
  private static final int DIR_TYPE   = 2;
  
  private String fileName = null;
  private int appId = 0;
  private String action = null;
  private FileHandlerUtil fileutil = null;
  private String filePath = new String("");
  private String directory = null;
  /**
   * Cache from application id (as a decimal string) to application name, filled by
   * getApplicationName on its first call and then reused by later requests on this servlet
   * instance.
   */
  private Hashtable appHash = new Hashtable();
  /**
   * The quotes are part of the value, so it can be appended directly as an HTML attribute value.
   */
  private String pagecolor     = "\"#666600\"";
  /**
   * Set from the request on every adminView call and used by getWTGApplications as the owner
   * prefix of the app_rol table.
   */
  private String clientName         = null;    
    private String NO_APPS_AVAILABLE   = JupNLS.RESOURCES.getString(15036);

    /**
     * Returns the DIR column of the application; if several rows match, the last one wins, and
     * with no match the base is null. With d null it returns that base, otherwise it rejects any
     * ".." segment and appends "/d", e.g. base "/apps/a" and d "img/x" give "/apps/a/img/x".
     */
    private String addApplicationDir(String d,String appId) throws SQLException
    {
      String returnVal = null;
      // the id is parsed as a number so that it cannot alter the statement
      String sqlStatement = new StringBuffer("SELECT DIR FROM APPLICATIONS WHERE ID=")
        .append(appId == null ? null : Integer.valueOf(appId)).toString();
      // A non-numeric appid makes Integer.valueOf throw NumberFormatException while the statement
      // is built; adminView's catch turns that into an error page.
      ResultSet rs = null;
      rs =fileutil.executeQuery(sqlStatement);
      while(rs.next())
	returnVal = rs.getString(1);
      
      fileutil.commit();
      
       if ((d==null))
	return returnVal;

      // The check runs after the lookup, so a rejected directory still costs one query; "a/../b"
      // and "a\..\b" are both refused.
      if (hasParentSegment(d))
	throw new IllegalArgumentException("Invalid directory");
      
      return (new StringBuffer(String.valueOf(returnVal)).append("/").append(d).toString());
    }

    // Tells whether a relative directory contains a ".." segment
    private boolean hasParentSegment(String d)
    {
      // Backslashes are normalised first so that both separator styles are split, and trim makes a
      // padded " .. " segment count as well.
      String[] parts = changeFileSeparator(d).split("/");
      for (int i = 0; i < parts.length; i++)
      {
	if (parts[i].trim().equals(".."))
	  return true;
      }
      return false;
    }
    
    
    /**
     * A directory row is [display name, URL-encoded path relative to the application root];
     * printDirRows reads index 0 as the name and index 1 as the link target.
     */
    private Vector addDirRow(Vector rows, String dir, String enc)
    {
	  Vector row = new Vector();
	  row.addElement(dir);
	  row.addElement(enc);
	  rows.addElement(row);
	  return rows;
    }

  /**
   * A file row is [name, Long size, Long time in ms, "y"/"n" public flag, relative path].
   * printRows sorts on indices 0 to 3 and uses index 4 as the checkbox value.
   */
  private Vector addRow(Vector rows, String name, 
    long size, long date, String incl, String enc)
  {
    Vector newRow = new Vector();
    newRow.addElement(name);
    newRow.addElement(new Long(size));
    newRow.addElement(new Long(date));
    newRow.addElement(incl);
    newRow.addElement(enc);
      rows.addElement(newRow);
    return rows;
  }

    public void  adminView(HttpServletRequest r,
      HttpServletResponse resp)
      throws IOException
      {
	// Any Throwable below is printed to the log and shown as an HTML-escaped message; a null
	// message becomes the text "null" through String.valueOf.
	try
	{	
	  // the user name is read again for every request
        {
    		// The cast needs the container to pass a JupRequest; any other request type throws
    		// ClassCastException, which the outer catch reports.
    		JupRequest jr = (JupRequest) r;
    		clientName = fileutil.getUserName(jr);
	    }
	  Color = altColor;
    	String dir = r.getParameter("dir");
  	String sappid = r.getParameter("appid");
  	String aporder = r.getParameter("apporder");
	String apporder;
	// The header link carries the flipped value, so each click reverses the application order:
	// apporder=asc sorts descending and links with desc, which then sorts ascending. A missing
	// value gives asc, and any value other than "asc" also gives asc.
	if (aporder != null)
	  apporder = flipapporder(aporder);
	else
	  apporder = "asc";

	// Both blocks are built before the branch but are printed only when the listed directory holds
	// at least one file.
	StringBuffer topButtons = getButtons();
	StringBuffer scriptText =  getJavaScript();
  	PrintWriter pw = new PrintWriter
  	  (resp.getOutputStream());
  	resp.setContentType("text/html");
  	pw.println("<html>");
  	pw.println(new StringBuffer("<head><title>")
	    .append(JupNLS.RESOURCES.getString(15005)).append("</title>").toString());
  	pw.println("<link rel=stylesheet href=graphics/wtgstylesheet.css type=text/css></HEAD>");	
  	pw.println("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">");
  	pw.println("<META HTTP-EQUIV=\"Expires\" CONTENT=\"Saturday, 10-Sep-1960 00:00:00 GMT\">");
	pw.println("<body onload=\"top.setContextSensitiveHelpFile('./help/MUAapps.htm');\"><br>&nbsp;<center>");
 

    pw.println("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% border=0>");
    pw.println(new StringBuffer("<TR BGCOLOR=")
      .append(pagecolor).append("><Th align='left' class='heading'>&nbsp;").toString());
    pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15005))).append("</th></tr>").toString());
    pw.println("<tr><td>&nbsp;</td></tr></table>");

  // The application query runs here only to test for emptiness, and it runs again when the list is
  // printed below.
  if (getWTGApplications(apporder).length() <= 0)
        {
    pw.println(new StringBuffer("<br><center><b>").append(NO_APPS_AVAILABLE)
      .append("</b></center>").toString());
        }
	else if ((dir == null) && (sappid == null))
	  {
    // Reached when neither dir nor appid was sent, and shows the application list with a name
    // header that re-sorts it.
    pw.println("<table BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% >");
    pw.println("<TR><TD align=' left' width='1%'><P class=\"head\">&nbsp;</P></TD>");
    pw.println("<TD align='left' ><P class=\"head\">&nbsp;</P></TD></TR>");
    pw.println("<TR><TD align='left' width='1%'><P class=\"head\">&nbsp;</P></TD>");
    pw.println("<TD align='left' ><P class=\"head\">&nbsp;</P></TD></TR>");
    pw.println("</table>");
    pw.println("<table BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% border=0>");
	    pw.println("<TR>");
	    pw.println("<TH align=left>&nbsp;</font></TH>");
    pw.println(new StringBuffer("<TH align=left><A CLASS='heading'").append(" HREF=\"FileHandlerAdmin?")
      .append("apporder=").append(apporder).append("\"; >").toString());
    pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15008))).append("</font></TH>").toString());
	    pw.println("<TH align=left><A CLASS='heading'>");
    pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15003))).append("</font></TH>").toString());
	    pw.println("<TH align=left><A CLASS='heading'>");
	    pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15004))).append("</font></TH>").toString());
	    pw.println("<TH align=center><A CLASS='heading'>");
	    pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15009))).append("</font></TH></TR>").toString());
      pw.println(getWTGApplications(apporder));
	    pw.println("</table></code>");
	  }
	else
	  {
	    String webDir = null;
	    String url;

	    // A dir without an appid cannot be resolved to an application, so an error page is
	    // returned at once.
	    if ( (sappid == null))
	    { returnError(resp, new Exception(JupNLS.ERRORS.getError(21002))); return;}
	    // webDir is only the displayed path ("." at the root, "/dir" below it), while url holds
	    // the query string reused by every sortable header link.
	    if (dir==null)
	    {
	      webDir = ".";
	      url = new StringBuffer("appid=").append(sappid).toString();
	    }
	    else
	    {
	      webDir = new StringBuffer("/").append(dir).toString();
	      url = new StringBuffer("appid=").append(sappid).append("&dir=").append(dir).toString();
	    }
	    
	    // These are required for sorting
	    String order_param = r.getParameter("orderbyid");
	    String order = r.getParameter("order");
		
	    // This sets the default sort order to be the name field and in ascending order
	    if (order_param == null) order_param = FILE;
	    if (order == null) order = ASC;
    
	    // Each header link defaults to ASC and flips to DESC only when its column is the active
	    // sort in ascending order. For example, orderbyid=SIZE&order=ASC gives the size link DESC,
	    // while orderbyid=SIZE&order=DESC leaves every link ASC.
	    String name_order = ASC;
	    String size_order = ASC;
	    String lm_order = ASC;
	    String pub_order = ASC;

	    if ((order_param.equals(FILE)) && (order.equals(ASC))) name_order = DESC;
	    if ((order_param.equals(SIZE)) && (order.equals(ASC))) size_order = DESC;
	    if ((order_param.equals(DATE)) && (order.equals(ASC))) lm_order = DESC;
	    if ((order_param.equals(PUBLIC)) && (order.equals(ASC))) pub_order = DESC;
	    
	    StringBuffer files = null;
	    // A directory containing ".." throws IllegalArgumentException here, before any listing is
	    // produced.
	    String appDir = this.addApplicationDir(dir,sappid);
	    files =  this.browseDir(appDir, sappid, dir, order_param, order);
	    // The file list is enumerated a second time only to decide whether to show the buttons and
	    // script.
	    boolean hasFiles = fileutil.files(appDir).hasMoreElements();
	    if (hasFiles) 
		pw.println(topButtons);
    pw.println("<table BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% border=0>");
    pw.println(new StringBuffer("<TR><TD align='left' NOWRAP width='1%'><P class=\"head\">")
      .append(JupNLS.RESOURCES.getString(15006)).append("&nbsp;:</P></TD>").toString());
    pw.println(new StringBuffer("<TD align='left' NOWRAP><P class=\"head\">&nbsp;&nbsp;")
      .append(getApplicationName(sappid)).append("</P></TD></TR>").toString());
    pw.println(new StringBuffer("<TR><TD align='left' NOWRAP width='10%'><P class=\"head\">")
      .append(JupNLS.RESOURCES.getString(15007)).append("&nbsp;:</P></TD>").toString());
    pw.println(new StringBuffer("<TD align='left' NOWRAP><P class=\"head\">&nbsp;&nbsp;")
      .append(escapeHtml(webDir)).append("</P></TD></TR>").toString());

    pw.println("</table>");

    // Checkboxes named "file" and the hidden appid/allfiles inputs emitted by makeRow are
    // submitted by this form.
    pw.println("<form name=adminform action=\"PublicFilesModify\" method=\"POST\" TARGET='_self'>");
    pw.println("<table BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% border=0>");
    pw.println("<TR>");
    pw.println("<TH align=left>&nbsp;</font></TH>");
    pw.println(new StringBuffer("<TH align=left><A CLASS='heading'").append(" HREF=\"FileHandlerAdmin?")
      .append(url).append("&orderbyid=").append(FILE).append("&order=")
      .append(name_order).append("\"; >").toString());
    pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15008))).append("</font></TH>").toString());
    pw.println(new StringBuffer("<TH align=left><A CLASS='heading'").append(" HREF=\"FileHandlerAdmin?")
      .append(url).append("&orderbyid=").append(SIZE).append("&order=")
      .append(size_order).append("\"; >").toString());
	    pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15003))).append("</font></TH>").toString());
    pw.println(new StringBuffer("<TH align=left><A CLASS='heading'").append(" HREF=\"FileHandlerAdmin?")
      .append(url).append("&orderbyid=").append(DATE).append("&order=")
      .append(lm_order).append("\"; >").toString());
	    pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15004))).append("</font></TH>").toString());
    pw.println(new StringBuffer("<TH align=center><A CLASS='heading'").append(" HREF=\"FileHandlerAdmin?")
      .append(url).append("&orderbyid=").append(PUBLIC).append("&order=")
      .append(pub_order).append("\"; >").toString());
    pw.println(new StringBuffer(String.valueOf(JupNLS.RESOURCES.getString(15009))).append("</font></TH></TR>").toString());
	    pw.println(files);
    pw.println("</table></code></form>");
	    if (hasFiles)
	    {
		pw.println(topButtons);
		pw.println(scriptText);
	    }
	  }
	// Resets the instance field, which is shared across requests; browseDir uses its own local
	// variable of the same name.
	filePath="";
	pw.println("<br></body></html>");
	pw.close();
      }
      catch(Throwable ex){ex.printStackTrace(); returnError(resp, new Exception(escapeHtml(String.valueOf(ex.getMessage()))));}
      }

  /**
   * directory is the full path to list and dir is the path relative to the application root. It
   * outputs one ".." row, then the directory rows, then the file rows, with the public flag read
   * from PUBLIC_FILES.
   */
  private StringBuffer browseDir(String directory, String sappid, 
    String dir, String order_param, String order)
    throws IOException, SQLException
    {
      StringBuffer fileOut =  new StringBuffer();
      Hashtable includes = new Hashtable();
      String parent = null;
      
      int appidint = 0;
      if (sappid != null)
      {
	// The up row's target depends on depth. At the root, parent ".." makes makeRow link to the
	// application list; for dir "a/b" it links to "a" (URL-encoded); for dir "a" the parent is
	// null, which links to the application root.
	appidint = new Integer(sappid).intValue();
	if (dir == null)
	  parent = "..";
	else
	{
	  int lastslash = dir.lastIndexOf("/");
	  if (lastslash > -1)
	    parent = java.net.URLEncoder.encode(dir.substring(0,lastslash));
	  else
	    parent = null;
	}
      fileOut.append(makeRow(UP_TYPE, appidint, parent, "..", 0, -1,false));
      }
      Vector dirRows = null;
      dirRows = new Vector();
      
      // Only subdirectories are enumerated here; plain files come from fileutil.files further
      // down.
      Enumeration e = fileutil.dirs(directory);

      while(e.hasMoreElements())
      {
	String d = (String) e.nextElement();
	d = changeFileSeparator(d);
	String enc = null;
	// The trailing slash is added inside the loop, so it is only added when at least one
	// subdirectory exists; the same variable is later passed to fileutil.files.
	if (directory.charAt(directory.length()-1)!='/')
	{
	  directory  = new StringBuffer(directory).append("/").toString() ;
	}
	// enc is the path relative to the application root, e.g. dir "img" and entry ".../img/x" give
	// "img/x", which becomes the dir parameter of the row's link.
	if (dir == null)
	  enc = strip(d);
	else
	  enc = new StringBuffer(dir).append("/").append(strip(d)).toString();

	dirRows = addDirRow(dirRows,strip(d), java.net.URLEncoder.encode(enc));
      }
      // Directory rows are emitted before files and are sorted only when the active column is the
      // file name.
      fileOut = printDirRows(dirRows, appidint, fileOut,order_param, order);

      // appidint is an int, so only a number can be concatenated here.
      String statement = new StringBuffer("SELECT FILE_NAME FROM PUBLIC_FILES WHERE APP_ID=").append(appidint).toString();

      ResultSet rs = null;
	
      try
      {
	rs =fileutil.executeQuery(statement);
	
	while (rs.next())
	  includes.put(rs.getString(1),"FILE");
      }
      catch (SQLException se)
      {
	// For either of these two error codes the table is created, and the page continues with no
	// file marked public. Any other SQL error is rethrown.
	if ((se.getErrorCode()== -5130) || (se.getErrorCode()== 942))
	  createTable();
	else
	  throw se;
      }
      
      Vector rows = null;
      rows = new Vector();

      String filePath = null;
      Enumeration f = fileutil.files(directory);
      while(f.hasMoreElements())
      {
	OraFile fl = (OraFile) f.nextElement();
	String d = fl.getName();
	d = changeFileSeparator(d);

	if (dir == null)
	  filePath = strip(d);
	else
	  filePath =  new StringBuffer(dir).append("/").append(strip(d)).toString();

	// The lookup key is the same root-relative path that makeRow puts in the checkbox value, so a
	// stored FILE_NAME must use "/" separators to match.
	if (includes.get(filePath) != null)
	  rows = addRow(rows, strip(d), fl.length(), 
	    1000L * fl.getUpdateTime(), "y", filePath);
	else
	  rows = addRow(rows, strip(d), fl.length(), 
	    1000L * fl.getUpdateTime(), "n", filePath);
	
      }
      fileOut = printRows(rows, appidint, fileOut, order_param, order);
      fileutil.commit();
      // Emptied once the flags are copied into the rows; the table is local, so this only drops
      // the references early.
      includes.clear();
      return fileOut;
    }
  
  /**
   * Converts backslashes to slashes so that strip and the "/" splitting see a single separator
   * style.
   */
  private String changeFileSeparator(String d)
  {
    return d.replace('\\','/');
  }

  private void createTable() throws SQLException
  {
    // The composite key lets each application record a given file name only once.
    fileutil.executeUpdate("CREATE TABLE PUBLIC_FILES ( APP_ID   NUMBER (38) not null  ,  FILE_NAME  VARCHAR2 (250) NOT NULL, primary key(APP_ID,FILE_NAME) ) ");
    fileutil.commit();
  }

  /**
   * GET handler
   */
  public void doGet(HttpServletRequest req, HttpServletResponse resp)
  {
    try
    {
    	// Created on first use and then shared by all later requests to this servlet instance.
    	if (fileutil == null)
		fileutil = new FileHandlerUtil();
	// Exceptions that escape adminView, such as a failure in its error output, are reported here.
	adminView(req, resp);
    }
    catch(Exception e) {
	returnError(resp,e);
    }
  }

  /**
   * POST handler
   */
  public void doPost (HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException

  { doGet(req,resp); }

  /**
   * Compares references, not text. Color is only ever assigned one of the two fields or the
   * initial copy, and the copy differs from onColor, so the first call returns onColor.
   */
  private String flipColor()
  {
    if (Color == onColor)
      Color = altColor;
    else
      Color = onColor;

    return Color;
  }

    /**
     * Only the exact string "asc" maps to "desc"; every other value, including "DESC", maps to
     * "asc".
     */
    private String flipapporder(String aporder)
    {
	 String order ;
	if (aporder.equals("asc"))
	  order = "desc";
	else
	  order = "asc" ;
		
      return order ;
    }
  
    /**
     * Builds the whole id-to-name cache on the first call, leaving out two admin virtual paths.
     * Returns null for an unknown or excluded id, which then prints as "null" in the page header.
     */
    private String getApplicationName(String id) throws SQLException
    {
    if (appHash.isEmpty())
    {
      String sqlStatement = "SELECT ID, NAME FROM APPLICATIONS  WHERE VP not in ('/msadmin','/admin/console') ";
      ResultSet rs = fileutil.executeQuery(sqlStatement);
      while(rs.next())
	  appHash.put(new Integer(rs.getInt(1)).toString(), rs.getString(2));
    }

      return (String) appHash.get(id);
    }

  /**
   * Builds the Select all, Reset all, Save and Reset links. The first three call selectAll,
   * resetAll and saveForm from getJavaScript, so the page prints both blocks together.
   */
  private StringBuffer getButtons()		
    {
    StringBuffer returnVal = new StringBuffer();
    returnVal.append("<table BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% border=0>");  
    returnVal.append("<tr align=\"right\">");
    returnVal.append("<td >");
    returnVal.append(new StringBuffer("<A class=button onMouseOver=\"status='")
      .append(JupNLS.RESOURCES.getString(15010)).append("';return true;\"").toString());
    returnVal.append(new StringBuffer("href=\"javascript:selectAll();\"><font color=").append(pagecolor).append(">")
      .append(JupNLS.RESOURCES.getString(15010)).append("</font></a>&nbsp;&nbsp;|&nbsp;&nbsp;").toString());
    returnVal.append(new StringBuffer("<A class=button COLOR=").append(pagecolor)
      .append(" onMouseOver=\"status='").append(JupNLS.RESOURCES.getString(15011)).append("';return true;\"").toString());
    returnVal.append(new StringBuffer("href=\"javascript:resetAll();\"><font color=").append(pagecolor).append(">")
      .append(JupNLS.RESOURCES.getString(15011)).append("</font></a>&nbsp;&nbsp;|&nbsp;&nbsp;").toString());
    returnVal.append(new StringBuffer("<A class=button COLOR=").append(pagecolor)
      .append(" onMouseOver=\"status='").append(JupNLS.RESOURCES.getString(15012)).append("';return true;\"")
      .append(" href=\"#\" ").toString());
    returnVal.append(new StringBuffer("onclick=\"return saveForm();\" ><font color=").append(pagecolor).append(">")
      .append(JupNLS.RESOURCES.getString(15012)).append("</font></a>&nbsp;&nbsp;|&nbsp;&nbsp;").toString());
    returnVal.append(new StringBuffer("<A class=button COLOR=").append(pagecolor).append(" onMouseOver=\"status='")
      .append(JupNLS.RESOURCES.getString(15013)).append("';return true;\" href=\"#\" ")
      .append("onclick=\"return document.adminform.reset();\">").toString());
    returnVal.append(new StringBuffer("<font color=").append(pagecolor).append(">").append(JupNLS.RESOURCES.getString(15013))
      .append("</font></a>").toString());
    returnVal.append("</table></td></tr>");
    return returnVal;
  }

   /**
    * Returns one DIR_TYPE row per application whose ID is listed in the current user's app_rol
    * table, leaving out two admin virtual paths, sorted by name in the direction aporder gives.
    */
   private StringBuffer getWTGApplications(String aporder) throws IOException, SQLException 
    {
    StringBuffer returnVal = new StringBuffer();

    String sqlStatement = new StringBuffer("SELECT ID, DIR , NAME FROM APPLICATIONS  WHERE ")
      .append("VP not in ('/msadmin','/admin/console')  and ID IN (SELECT APP_ID FROM ")
      .append(clientName).append(".app_rol)").append(" ORDER BY NAME ").append(aporder).toString();

    ResultSet rs = fileutil.executeQuery(sqlStatement);
    while(rs.next())
    {
      int app_id = rs.getInt(1);
      String dirname = rs.getString(2);
      String name = rs.getString(3);

      // Passing dir as null makes makeRow link to appid alone, which opens the application root.
      returnVal.append(makeRow(DIR_TYPE, app_id, null, name, 0, -1, false));
    }
    
    fileutil.commit();
    return returnVal ;
  }
  
  private StringBuffer getJavaScript()
  {
    StringBuffer scriptText =new StringBuffer();
    scriptText.append("<SCRIPT LANGUAGE=\"JavaScript\"> ");
    // The order variables are declared but never read by the script functions below.
    scriptText.append("var MODIFIED = 0; var nameOrder = 7; var sizeOrder = 7;");
    scriptText.append("var dateOrder = 7; var publicOrder = 7;");
    scriptText.append("function setHelpFile(file)");
    scriptText.append("{");
    scriptText.append("    parent.setHelpFile(file);");
    scriptText.append("}");
    scriptText.append("function changed(){    MODIFIED = 1; }");
    scriptText.append("function selectAll() { changed(); setChecked(1, 'file');}");
    scriptText.append("function resetAll(){ changed();  setChecked(0, 'file');}");
    scriptText.append("function saveForm() { ");
    scriptText.append("document.adminform.submit();    MODIFIED = 0;    return false;}");
    // Sets the checked state of every form element whose name matches checkType; the buttons use
    // 'file', which makes it all file checkboxes.
    scriptText.append("function setChecked(val, checkType) { theForm = document.adminform;");
    scriptText.append("len     = theForm.elements.length;  var i   = 0;");
    scriptText.append(" for( i = 0 ; i<len ; i++) {if (theForm.elements[i].name==checkType) ");
    scriptText.append("{  theForm.elements[i].checked=val; } } }");
    scriptText.append("</SCRIPT>");
    
    return scriptText;
  }
    
    /**
     * Maps a row kind to its icon; any other value throws RuntimeException.
     */
    private String imageTag(int type)
    {

      String tag = null;
  
      switch (type)
      {
      case UP_TYPE:
        {
          tag = "up.gif";
          break;
        }
      case DIR_TYPE:
        {
          tag = "dir.gif";
          break;
        }
      case FILE_TYPE:
        {
          tag = "file.gif";
          break;
        }
      default:
        {
          throw new RuntimeException("Invalid image type");
        }
      }
      return new StringBuffer("<img src='graphics/")
        .append(tag).append("' border=0>").toString();
    }

    /**
     * For non-file rows dir is the link target, where ".." means the application list and null
     * means the application root; for file rows it is the checkbox value. date 0 and size -1
     * produce blank cells.
     */
    private String makeRow(int type, int appid, String dir, String name, 
      long date, 
      long size, boolean included)
    {
      String tdOpen = "<TD><code>";
      String tdClose = "</code></TD>";
      StringBuffer row = new StringBuffer(255);
      
      row.append(new StringBuffer("<TR bgcolor='").append(flipColor()).append("'>").toString());
      row.append("<TD>");
	
      // The icon cell gets the same link as the name cell, and file rows get an anchor without a
      // target.
      if (type != FILE_TYPE)
      {
	if (dir != null)
	{
	  if (dir.equals(".."))
	    row.append("<a href=FileHandlerAdmin >");
	  else
	    row.append(new StringBuffer("<a href=FileHandlerAdmin?appid=").append(appid).append("&dir=").toString()).append(dir).append(">");
	}
	else
	  row.append(new StringBuffer("<a href=FileHandlerAdmin?appid=").append(appid).append(">").toString()) ;
      }
      else
         row.append("<a>");
	  
      row.append(imageTag(type));
      row.append("</a>");
      row.append(tdClose);
      row.append(tdOpen);

      // File names are plain text; only directory, up and application rows link back into this
      // servlet.
      if (type != FILE_TYPE)
      {
        if (dir !=null)
        {
	  if (dir.equals(".."))
	    row.append("<a href=FileHandlerAdmin >");
	  else
	    row.append(new StringBuffer("<a href=FileHandlerAdmin?appid=").append(appid).append("&dir=").toString()).append(dir).append(">");
	}
        else
        {
	  row.append(new StringBuffer("<a href=FileHandlerAdmin?appid=").append(appid).append(">").toString());
	}
      }

      row.append(name);
      row.append("</a>");
      row.append(tdClose);

      // With grouping on, a size of 12345 prints as "12,345" in an English default locale.
      NumberFormat nf = NumberFormat.getInstance();

      nf.setGroupingUsed(true);
      row.append("<TD align=left><code>");
      if (size != -1)
	row.append(nf.format(size));
      else
	row.append("&nbsp;");
      row.append(tdClose);

      row.append("<TD align=left><code>");

      if (date != 0)
      {
	// Short date and time in the server's default locale; the grouping NumberFormat is shared with
	// the size column.
	DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT); 
	df.setNumberFormat(nf);
	row.append(df.format(new Date(date)));
      }
      else
	row.append("&nbsp;");
      row.append(tdClose);

      row.append("<TD align=center><code>");

      // Each file row also carries hidden appid and allfiles fields holding the same path, so the
      // submitted form lists every displayed file whether checked or not.
      if (type == FILE_TYPE)
      {
	if (included)
	{	
	  row.append(new StringBuffer("<input type=\"checkbox\" name=\"file\"")
		    .append(" checked value='").append(dir).append("'>").toString());
	}
	else
	{	
	  row.append(new StringBuffer("<input type=\"checkbox\" name=\"file\"")
		    .append(" value='").append(dir).append("'>").toString());
	}
	row.append(new StringBuffer("<input type=hidden name=\"appid\" value='").append(appid).append("'>").toString());
	row.append(new StringBuffer("<input type=hidden name=\"allfiles\" value='").append(dir).append("'>").toString());
      } 
      else
	row.append("&nbsp;");
      row.append(tdClose);

      row.append("</TR>\r\n");

      return row.toString();
    }

    /**
     * Sorts directory rows by name (index 0) only when orderbyid is FILE; for any other column
     * they keep the order in which fileutil.dirs returned them.
     */
    private StringBuffer printDirRows(Vector rows, int appid, StringBuffer fileOut, String order_param, String order)
    {
      
      int length = rows.size();
      int sort_order = 0;

      if (order.equals(ASC)) sort_order=FileHandlerUtil.ASC;
      else sort_order = FileHandlerUtil.DESC;

      if ((order_param != null) && (order_param.equals(FILE)))
        rows = fileutil.sortData(rows, 0, FileHandlerUtil.STRING, sort_order);

      for (int i=0;i < rows.size(); i++)
      {
	Vector row = new Vector();
	row = (Vector)rows.elementAt(i);
	fileOut.append(makeRow(DIR_TYPE, appid, 
          (String)row.elementAt(1), 
          (String)row.elementAt(0), 0, -1,false));
      }
	return fileOut;
    }
    
    /**
     * Writes a minimal HTML page around the given markup; an IOException is only printed to
     * standard output.
     */
    private void printError(HttpServletResponse resp, String error)
    {
	// don't care if this fails
	try{
	PrintWriter pw = new PrintWriter
	  (resp.getOutputStream());
	resp.setContentType("text/html");
	pw.println("<html>");
	pw.println(new StringBuffer("<head><title>").append(JupNLS.RESOURCES.getString(15005)).append("</title>").toString());
	pw.println("<link rel=stylesheet href=graphics/wtgstylesheet.css type=text/css></HEAD>");
	pw.println("<body><br>&nbsp;<center>");
	pw.println(error);
	pw.println("</BODY>");
	pw.println("</HTML>");
	pw.close();
	}catch(IOException iox)
	{
	    System.out.println(iox.getMessage());
	}
    }
    
    /**
     * Applies at most one sort, chosen by orderbyid: name and public flag compare as strings, size
     * and time as longs. An unknown orderbyid leaves the enumeration order.
     */
    private StringBuffer printRows(Vector rows, int appid,StringBuffer fileOut, String order_param,
    String order)
    {
      
      int length = rows.size();
      int sort_order = 0;

      if (order.equals(ASC)) sort_order=FileHandlerUtil.ASC;
      else sort_order = FileHandlerUtil.DESC;

      if (order_param != null)
      {
    	if (order_param.equals(FILE))
         rows = fileutil.sortData(rows, 0, FileHandlerUtil.STRING, sort_order);
    	if (order_param.equals(SIZE))
         rows = fileutil.sortData(rows, 1, FileHandlerUtil.LONG, sort_order);
    	if (order_param.equals(DATE))
         rows = fileutil.sortData(rows, 2, FileHandlerUtil.LONG, sort_order);
    	// Sorting the "y"/"n" flag as a string puts non-public files first in ascending order.
    	if (order_param.equals(PUBLIC))
         rows = fileutil.sortData(rows, 3, FileHandlerUtil.STRING, sort_order);
      }


    for (int i=0;i < rows.size(); i++)
    {
      Vector row = new Vector();
      row = (Vector)rows.elementAt(i);
      boolean include = false;
      // The stored flag is turned back into the boolean that makes makeRow render the checkbox as
      // checked.
      if (((String)row.elementAt(3)).equals("y"))  include = true;
	fileOut.append(makeRow(FILE_TYPE, appid, 
        (String)row.elementAt(4),
        (String)row.elementAt(0),
        ((Long)row.elementAt(2)).longValue(),
        ((Long)row.elementAt(1)).longValue(),
        include));
    }

    return fileOut;
  }
    
  /**
   * Wraps the exception message in a centered heading and sends it through printError as it is.
   */
  private void returnError(HttpServletResponse resp, Exception internal)
  {
    printError(resp, new StringBuffer(" <h2><center><b>")
    .append(internal.getMessage()).append("</b></center></h2>").toString());
  }

  
    // Replaces the characters that have a meaning in HTML
    private String escapeHtml(String s)
    {
      StringBuffer out = new StringBuffer();
      for (int i = 0; i < s.length(); i++)
      {
	char c = s.charAt(i);
	if (c == '<') out.append("&lt;");
	else if (c == '>') out.append("&gt;");
	else if (c == '&') out.append("&amp;");
	else if (c == '"') out.append("&quot;");
	else if (c == '\'') out.append("&#39;");
	else out.append(c);
      }
      return out.toString();
    }

    // Removes the path and returns the file name
    private String strip(String str)
    {
	
      // The trailing slash is dropped first so that a directory path yields its own name; a lone
      // "/" yields an empty string.
      if ( str.length() - 1== str.lastIndexOf("/"))
	str = str.substring(0,str.length()-1);
      
      int lastslash = str.lastIndexOf("/");

      if (lastslash > -1)
	return str.substring(lastslash+1);
      else
	return str;
    }


}
