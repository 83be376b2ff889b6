/*
 * Fills the nbkmk.html template for adding or editing a bookmark. Each tag in wrbTags is answered
 * by the public method of the same name, which returns an HTML fragment. getFormTxt loads the
 * stored item when an itemid is given and no url was posted, and lists the protocols from
 * BOOKMARK_PRO with the item's protocol selected. The itemid and contr parameters are carried
 * through the generated links and hidden fields, so the edit and reset targets keep the same item
 * and style.
 */
package oracle.lite.web;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import oracle.lite.web.html.TemplateParser;
import oracle.lite.web.servlet.OraHttpServletRequest;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.JupDebug;

public class NewBookMarkPage extends TemplateParser {
  /**
   * Each row holds a tag, its error text and its callback name, and getWRB_TAGS returns the rows
   * unchanged. Every callback name matches a public method below that takes an HttpServletRequest.
   */
  private static  String[][]  wrbTags = {{"getFormHeader",     "Error reading formheader",   "getFormHeader"},
                                          {"getStyle",        "Error reading Style"        ,"getStyle"},
                                          {"gethideFormTxt",   "Error reading hideformtext",   "gethideFormTxt"},
                                          {"getFormReset",   "Error reading formReset",   "getFormReset"},
                                          {"getFormRemove",   "Error reading formRemove",   "getFormRemove"},
                                          {"getFormTxt",      "Error reading formtext" ,    "getFormTxt"}
                                       };

  private  static final  String      PARAM_ITEM_ID   = "itemid" ;
  private  static final  String      PARAM_CONT      = "contr"  ;
  /**
   * The item id is appended as raw text. getFormTxt first passes it through Integer.parseInt, so
   * the appended text is always a decimal integer.
   */
  private  static  String  BKQUERY= "select SITE_URL, ITEM_NAME, ITEM_COMMENTS,ICON_ID from BOOKMARK_ITEM where ITEM_ID=";
  /** Returns the template file name
  */
  public String getFileName(HttpServletRequest request) {
    return "nbkmk.html";
  }

  public String getFormHeader(HttpServletRequest request)
  {
    // Get server
    String local = null;
    // local starts as null, so this test always picks JupConfig.BASE_URL. The form posts to that
    // base plus /WLTop/edbkmk and echoes the base in a hidden "local" field.
    if(local == null || local.length() == 0)
        local = JupConfig.BASE_URL;
    StringBuffer buf = new StringBuffer(250);
    buf.append("<FORM name='bookmarkform' method='post' action='").append(local);
    buf.append("/WLTop").append("/edbkmk'>");
    buf.append("<input type='hidden' name='local' value='").append(local).append("'>");
    return buf.toString();
  }

    /**
     * Returns an empty string when no itemid is given; otherwise it returns a Remove link to
     * edbkmk with the trimmed, URL-encoded id. The href is unquoted, so the space after "contr="
     * ends it with contr empty. The browser asks for confirmation before following the link.
     */
    public String getFormRemove(HttpServletRequest req)
    {
        req.getSession(true);
        StringBuffer buf = new StringBuffer(250);
        String  siteitemid = req.getParameter(PARAM_ITEM_ID);
        if(siteitemid != null){

          buf.append("<font>&nbsp;&nbsp;|&nbsp;&nbsp;</font>");
          buf.append("<a href=edbkmk?itemid=");
          buf.append(URLEncoder.encode(siteitemid.trim()));
          buf.append("&contr= onMouseOver='window.status=\"Remove\";return true;' onClick=\"return confirm('Do you really want to remove this bookmark?')\">Remove</a>");
        }
        return buf.toString();
    }
    /**
     * Always emits a Reset link to nbpage. With an itemid the link reloads that item, and without
     * one it reopens an empty form.
     */
    public String getFormReset(HttpServletRequest req)
    {
        req.getSession(true);
        StringBuffer buf = new StringBuffer(250);
        String  siteitemid = req.getParameter(PARAM_ITEM_ID);
        if(siteitemid != null){

          buf.append("<font>&nbsp;&nbsp;|&nbsp;&nbsp;</font>");
          buf.append("<a href=nbpage?itemid=");
          buf.append(URLEncoder.encode(siteitemid.trim()));
          buf.append("&contr= onMouseOver='window.status=\"Reset\";return true;'>Reset</a>");
        }else{
          buf.append("<font>&nbsp;&nbsp;|&nbsp;&nbsp;</font>");
          buf.append("<a href=nbpage onMouseOver='window.status=\"Reset\";return true;'>Reset</a>");
        }
        return buf.toString();
    }

  // Builds the bookmark form rows, filled from the request or from the
  // stored bookmark item.
  public  String getFormTxt (HttpServletRequest req) {
    req.getSession(true);
    OraHttpServletRequest  request = (OraHttpServletRequest)req;
    OraUserProfile userProfile = ((JupRequest)request).getUserProfile();
    JupUser        user        = ((JupRequest)request).getUser();

    //fetch the item id user selected
    String  siteitemid = req.getParameter(PARAM_ITEM_ID);
    //fecth the paramater passed back from another page
    String  StrContr =  (req.getParameter(PARAM_CONT) == null)? "" : req.getParameter(PARAM_CONT);
    //fecth the paramater passed back from upload page
    String  stfromupload = req.getParameter("upload");
    //set default value
    String  sitepro = "http";
    // Missing url, sitename and comment parameters become empty strings, so the checks and
    // escaping below never see null.
    String  siteurl = (req.getParameter("url") == null)? "" : req.getParameter("url");
    String  sitename = (req.getParameter("sitename")== null)? "" : req.getParameter("sitename");
    String  sitecomment = (req.getParameter("comment")== null)? "" : req.getParameter("comment");
    // Icon id 1 is the default, kept whenever no stored row replaces it.
    int siteicon = 1;

    Connection                conn             = null;
    Statement                 stmt             = null;
    PreparedStatement         ps               = null;
    ResultSet                 results          = null;

    user.getId();
    String query = BKQUERY;
    int errorCode = 0;

    //load the stored item if an item id was given
    System.out.println("itemid-----="+siteitemid);
    // The stored row is loaded only when no url was posted and itemid is non-empty, so values
    // posted back from another page take priority over the database. Example: itemid=7 with no url
    // queries ITEM_ID=7, while itemid=abc throws NumberFormatException before any query runs.
    if((siteurl == null || siteurl.equalsIgnoreCase("")) && (siteitemid !=null && !(siteitemid.equalsIgnoreCase("")))) {

    query = query + (Integer.parseInt(siteitemid));

    try {
        conn = userProfile.getConnection();
        stmt = conn.createStatement();
        results = stmt.executeQuery(query);
        int rowCount = 0;
        System.out.println("rowCount-----="+rowCount);
        // If several rows match, the values of the last one remain; if none match, the posted or
        // default values stay.
        while(results.next()) {
          siteurl =  (results.getString(1) == null)? "" : results.getString(1);
          sitename =  (results.getString(2) == null)? "" : results.getString(2);
          sitecomment =  (results.getString(3) == null)? "" : results.getString(3);
          siteicon =  results.getInt(4);
         }
        //truncated url to get protocol and prefix
        int nback = siteurl.indexOf("://");
        if (nback >= 0) {
          sitepro = siteurl.substring(0,nback);
          siteurl = siteurl.substring(nback+3);
        }
        stmt.close();
        // Setting stmt to null after closing it keeps the finally block from closing it a second
        // time.
        stmt = null;
        conn.commit();
      } catch(SQLException e) {
        JupDebug.println(e);
        // An SQL error aborts the page, as for the protocol list below.
        errorCode = 10126;
        // Only the message text is kept in the RuntimeException, which then propagates to the
        // caller of this method.
        throw new RuntimeException(e.getMessage());
      } finally{
          try {
            if(  stmt != null   )
              { stmt.close(); stmt = null; }
          }
          catch (SQLException e1) {}
     }
    }

    StringBuffer buf = new StringBuffer(250);

    buf.append("<TR>");
    buf.append("<TD width=\"30%\">Site URL:</TD>");
    buf.append("<TD width=\"20%\"><select name=\"protocol\" onchange='changeme()'>");
    //The query statement is to get the potocol list to display for user
    query = "SELECT PRO_ID, PRO_NAME,ICON_ID FROM BOOKMARK_PRO ORDER BY PRO_ID ";
    // The protocol list is read on every call, whether or not a stored item was loaded.
    try {
        conn = userProfile.getConnection();
        stmt   = conn.createStatement();
        results = stmt.executeQuery(query);

        while(results.next()) {
          // The option whose name equals sitepro, ignoring case, is marked selected; if none
          // matches, no option is. Each option's value is the escaped protocol name followed by
          // "://".
          if(sitepro.equalsIgnoreCase(results.getString(2))){
            buf.append("<option value=\"").append(escapeHtml(results.getString(2))).append("://\" selected>").append(escapeHtml(results.getString(2))).append("://");
          }else{
            buf.append("<option value=\"").append(escapeHtml(results.getString(2))).append("://\">").append(escapeHtml(results.getString(2))).append("://");
          }
        }
        stmt.close();
        stmt = null;
        conn.commit();
      }
      catch (SQLException ex)
      {
          // An SQLException propagates as a RuntimeException. Any other Throwable is only printed,
          // and the page continues with whatever options were already written.
          throw new RuntimeException(ex.getMessage());
      }
      catch (Throwable th)
      {
          th.printStackTrace();
      }
      finally {
        try
        {
            if(  stmt != null   )
            { stmt.close(); stmt = null; }
        }
        catch (SQLException e1) {}
    }

    buf.append("</select></TD>");
    buf.append("<TD width=\"50%\"><INPUT TYPE=\"text\" NAME=\"url\" SIZE=\"15\" value=\"");
    buf.append(escapeHtml(siteurl)) ;
    buf.append("\"></TD>");

    buf.append("</TR><TR><TD>&nbsp;</TD>");
    buf.append("<TD colspan=2><i>for example: http://www.Oracle.com</i></TD>");
    buf.append("</TR><TR><TD >Site Name:</TD>");
    buf.append("<TD colspan=2><INPUT TYPE=\"text\" NAME=\"sitename\" SIZE=\"15\" value=\"");
    buf.append(escapeHtml(sitename)) ;
    buf.append("\"></TD>");
    buf.append("</TR><TR><TD>&nbsp;</TD>");
    buf.append("<TD colspan=2><i>for example: Oracle</i></TD>");

    //push the paramater in one hindden box
    buf.append("</TR><TR><TD >Comments:</TD><TD colspan=2><INPUT TYPE=\"text\" NAME=\"comment\" SIZE=\"30\" value=\"");
    buf.append(escapeHtml(sitecomment));
    buf.append("\"></TD>");
    // contr is carried in a hidden field so that the posted form keeps the same style choice that
    // getStyle makes.
    buf.append("<INPUT TYPE=\"hidden\" NAME=\"contr\" SIZE=\"30\" value=\"");
    buf.append(escapeHtml(StrContr)) ;
    buf.append("\">");
    // The itemid field is written only when editing an existing item, matching gethideFormTxt.
    if(siteitemid != null){
    buf.append("<INPUT TYPE=\"hidden\" NAME=\"itemid\" SIZE=\"30\" value=\"") ;
    buf.append(escapeHtml(siteitemid)) ;
    buf.append("\">");
    }
    buf.append("</TR>");

    buf.append("<TR><TD >Image:</TD><TD colspan=2>");

    // Any "upload" parameter shows the preview from get?from=1 and leaves iconid empty. Otherwise
    // the preview is get?id=siteicon for an existing item or get?id=1 for a new one, and iconid
    // carries siteicon.
    if(stfromupload != null){
      buf.append("<img name='iconsrc' src='get?from=1'>");
      buf.append("<INPUT TYPE=\"hidden\" NAME=\"fromupload\" value=\"yes\">");
      buf.append("<INPUT TYPE=\"hidden\" NAME=\"iconid\" value=>");
    }else{
      if(siteitemid != null){
        buf.append("<img name='iconsrc' src='get?id=").append(siteicon).append("'>");
      }else{
        buf.append("<img name='iconsrc' src='get?id=1'>");
      }
      buf.append("<INPUT TYPE=\"hidden\" NAME=\"fromupload\" value=\"no\">");
      buf.append("<INPUT TYPE=\"hidden\" NAME=\"iconid\" value='").append(siteicon).append("'>");
    }
    buf.append("</TD>");
    buf.append("</TR>");

    return buf.toString() ;
  }

  /**
   * Passing null is acceptable here because getFileName ignores its request.
   */
  public String getServletInfo() {
    return getFileName(null);
  }

  /**
   * Escapes the same five characters as LoadImage does, except that null yields an empty string;
   * for example <b> becomes &lt;b&gt;.
   */
  private static String escapeHtml(String s) {
    if (s == null) return "";
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<':  out.append("&lt;");   break;
        case '>':  out.append("&gt;");   break;
        case '&':  out.append("&amp;");  break;
        case '"':  out.append("&quot;"); break;
        case '\'': out.append("&#39;");  break;
        default:   out.append(c);
      }
    }
    return out.toString();
  }
  /**
   * A contr value of "sys", ignoring case, selects the #6a4f9a palette; any other value, including
   * a missing one, selects #980053. Only the header background and link colours differ between the
   * two blocks.
   */
  public String getStyle(HttpServletRequest request){
    String strCont =  request.getParameter(PARAM_CONT);
    StringBuffer            buf            = new StringBuffer();
    if(strCont != null && strCont.equalsIgnoreCase("sys") ){
      buf.append("<style>");
      buf.append("TH {background-color: #6a4f9a;text-align: left;font-family: Arial, Helvetica, sans-serif;font-size: 12px;color:#FFFFFF;font-weight: bold;}");
      buf.append("TD {font-family: Arial, Helvetica, sans-serif;font-size: 12px;color:#000000;}");
      buf.append("A         {color:#6a4f9a;font-family: Arial, Helvetica, sans-serif;font-size: 14px;font-weight: bold;}");
      buf.append("A:hover   {color:#6a4f9a;font-family: Arial, Helvetica, sans-serif;font-size: 14px;font-weight: bold;}");
      buf.append("A:link    {color:#6a4f9a;font-family: Arial, Helvetica, sans-serif;font-size: 14px;font-weight: bold;}");
      buf.append("A:visited {color:#6a4f9a;font-family: Arial, Helvetica, sans-serif;font-size: 14px;font-weight: bold;}");
      buf.append("FONT {color:#000000;font-family: Arial, Helvetica, sans-serif;font-size: 14px;font-weight: bold;}");
      buf.append("</style>");
    }else{
      buf.append("<style>");
      buf.append("TH {background-color: #980053;text-align: left;font-family: Arial, Helvetica, sans-serif;font-size: 12px;color:#FFFFFF;font-weight: bold;}");
      buf.append("TD {font-family: Arial, Helvetica, sans-serif;font-size: 12px;color:#000000;}");
      buf.append("A         {color:#980053;font-family: Arial, Helvetica, sans-serif;font-size: 14px;font-weight: bold;}");
      buf.append("A:hover   {color:#980053;font-family: Arial, Helvetica, sans-serif;font-size: 14px;font-weight: bold;}");
      buf.append("A:link    {color:#980053;font-family: Arial, Helvetica, sans-serif;font-size: 14px;font-weight: bold;}");
      buf.append("A:visited {color:#980053;font-family: Arial, Helvetica, sans-serif;font-size: 14px;font-weight: bold;}");
      buf.append("FONT {color:#000000;font-family: Arial, Helvetica, sans-serif;font-size: 14px;font-weight: bold;}");
      buf.append("</style>");
    }
    return buf.toString();
  }
  /** Returns the template tags, each with its error text and
  *   callback method name
  */
  public String[][] getWRB_TAGS(HttpServletRequest request) {
      return wrbTags;
  }
  /**
   * Emits hidden url, sitename, comment and contr fields with empty values, an itemid field only
   * when that parameter exists, and fromwhere set to np.
   */
  public  String gethideFormTxt (HttpServletRequest req) {
    String  siteitemid = req.getParameter(PARAM_ITEM_ID);
    StringBuffer buf = new StringBuffer(250);
    // add form fields
    buf.append("<INPUT TYPE=\"hidden\" NAME=\"url\" value=>");
    buf.append("<INPUT TYPE=\"hidden\" NAME=\"sitename\" value=>");
    buf.append("<INPUT TYPE=\"hidden\" NAME=\"comment\" value=>");
    buf.append("<INPUT TYPE=\"hidden\" NAME=\"contr\" value=>");
    if(siteitemid != null){
    buf.append("<INPUT TYPE=\"hidden\" NAME=\"itemid\" value=>");
    }
    buf.append("<INPUT TYPE=\"hidden\" NAME=\"fromwhere\" value=np>");

    return buf.toString() ;
  }
}
