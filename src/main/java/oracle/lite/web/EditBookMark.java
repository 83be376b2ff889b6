/*
 * Manages saved site links in the BOOKMARK_ITEM table, either the current user's own rows or
 * shared system-level rows; the contr request parameter equal to "sys" selects the system level. A
 * GET carrying an itemid deletes that row. A POST inserts a new row, taking its id from a database
 * sequence through fetchSeq, or updates the row named by itemid. The getBookMK methods read the
 * same table through BKQUERY and render HTML fragments: an edit table with edit and delete links,
 * and a grid of clickable entries laid out by user preferences. getStyle, getFileName and
 * getWRB_TAGS supply a stylesheet, a template file name and a table of tag names.
 */
package oracle.lite.web;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.lite.web.html.TemplateParser;
import oracle.lite.web.servlet.OraHttpServletRequest;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;

public class EditBookMark extends TemplateParser {

  /**
   * Column order here fixes the JDBC indexes read below: 1 ITEM_ID, 2 SITE_URL, 3 ITEM_NAME, 4
   * ITEM_COMMENTS, 5 ICON_ID. Callers append their own where and order by clauses, so reordering
   * this list breaks every getInt and getString index.
   */
  private static String BKQUERY= "select ITEM_ID, SITE_URL, ITEM_NAME, ITEM_COMMENTS, ICON_ID from BOOKMARK_ITEM ";
  
  /**
   * Alternating backgrounds for the edit table: rows 0, 2, 4 and so on use the first color, odd
   * rows the second.
   */
  private static String ROW_COLOR_1 = "#CCCCCC";
  private static String ROW_COLOR_2 = "#FFFFEE";
   
  /**
   * Request parameter names shared by the handlers and renderers. PARAM_CONT equal to "sys" in any
   * case switches from the user's bookmarks to the system-level ones, while PARAM_LEVEL only picks
   * the heading and the template file.
   */
  private static final String PARAM_SITE_URL       = "url",
                              PARAM_SITE_PRO       = "protocol",
                              PARAM_SITE_NAME      = "sitename",
                              PARAM_COMMENTS       = "comment",
                              PARAM_ITEM_ID        = "itemid",
														PARAM_LEVEL					 = "level",
														PARAM_CONT					 = "contr";

  /**
   * Deletes the bookmark named by itemid, returning without touching the database when that
   * parameter is absent or not an integer. The where clause matches a row only if it is system
   * level or belongs to the current user, so an id owned by another user deletes nothing. A SQL
   * failure is logged and the method still returns normally.
   */
  public void beforeGet(HttpServletRequest request,
                 HttpServletResponse response) {
    //---- Try to get session
    HttpSession session = request.getSession(true);
    JupRequest jupReq = (JupRequest)request;
		OraUserProfile profile = jupReq.getUserProfile();
		JupUser user = jupReq.getUser();
    
    String siteitemid  = request.getParameter(PARAM_ITEM_ID);
    
		if (siteitemid==null)return;
		
    Connection con = null;
    Statement stmt = null;
    int errNum=0;
		
		try{
			// Parsing to int before building the SQL means only a number reaches the statement
			// text; the NumberFormatException is caught below and ends the request quietly.
			int itemid = Integer.parseInt(siteitemid);
			con = profile.getConnection();
			stmt = con.createStatement() ;
			
			stmt.executeUpdate("DELETE FROM BOOKMARK_ITEM WHERE ITEM_ID = " + itemid
					+ " AND (SYSTEM_LEVEL=1 OR USER_ID=" + user.getId() + ")");
			stmt.close(); stmt=null;
			con.commit();
		}catch (SQLException e){
			JupDebug.println(e);
			errNum=10126;
		}catch (NumberFormatException e){
			return;
		}finally{
			try{
				if (stmt != null){stmt.close(); stmt = null;}
			}catch (SQLException ex){ }
		}
	}
  /**
   * Saves a bookmark from the form. With no itemid, or an empty one, a new row is inserted;
   * otherwise the existing row is updated under the same owner-or-system rule as beforeGet. Any
   * SQLException rolls back the connection and is logged.
   */
  public void beforePost(HttpServletRequest request,
                 HttpServletResponse response)throws ServletException, IOException {

    //---- Try to get session
    HttpSession session = request.getSession(true);
    JupRequest jupReq = (JupRequest)request;
    OraUserProfile profile = jupReq.getUserProfile();
    JupUser user = jupReq.getUser();
    String  sitepro  = request.getParameter(PARAM_SITE_PRO);
    String  siteurl  = request.getParameter(PARAM_SITE_URL);
    String  sitename = request.getParameter(PARAM_SITE_NAME);
    String  sitecomment = request.getParameter(PARAM_COMMENTS);
    String  siteiconid  = request.getParameter("iconid");
    String  strCont = request.getParameter(PARAM_CONT);
    String  strfromupload = request.getParameter("fromupload");
    
		int iconid;
    
    // An absent or empty iconid falls back to icon 1.
    if(siteiconid==null || siteiconid.equalsIgnoreCase(""))
    	iconid=1;
    else
    	iconid = Integer.parseInt(siteiconid);

    String  siteitemid  = request.getParameter(PARAM_ITEM_ID);
		
		//default is user's
		int nsys=0;
		// nsys becomes the SYSTEM_LEVEL value of an inserted row: 1 when contr is "sys", otherwise
		// 0, so the row belongs only to usrID.
		if (strCont!=null && strCont.equalsIgnoreCase("sys")){
			nsys=1;
		}
		
    Connection con = null;
    Statement stmt = null;
	  PreparedStatement ps = null;
    String usrID = user.getId();
    siteurl = sitepro+siteurl ;
    int errNum=0;

    try{
      	
      String insertStatement = "";
      String updateStatement = "";
      con = profile.getConnection();
      stmt = con.createStatement() ;
			
			int ss=-1;
			
			// When the form comes from the upload step, the image bytes kept in the session under
			// "GifFile" are saved first, and their new id replaces any iconid from the request, so
			// the row points at the uploaded icon.
			if (	strfromupload!=null && strfromupload.equalsIgnoreCase("yes") ){
				RawImage gifimage = new RawImage((byte [])session.getAttribute("GifFile"));
				gifimage.save(con) ;
				iconid = gifimage.getId();      	
      		}

      //-------------------------------------------------------
      if (siteitemid==null || siteitemid.equalsIgnoreCase("")){//---------- Insert a new bookmark item
			// The new ITEM_ID comes from the sequence. fetchSeq reports failure as -1, which is
			// turned into a SQLException so the catch below rolls back and logs.
			ss=fetchSeq(con);
			if (ss < 0) throw new SQLException("no sequence value");
				// VALUES names no columns, so the order must match the table: id, user id, the
				// three bound strings (url, name, comments), icon id, system level. Text from the
				// form goes in only through the placeholders.
				insertStatement  = "INSERT INTO BOOKMARK_ITEM  values ( " 
																																	+ ss 	+","
																																	+ usrID +","
																																	+ "?, ?, ?,"
																																	+ iconid + "," 
																																	+ nsys + ")";

				ps = con.prepareStatement(  insertStatement );
				ps.setString(1, siteurl);
				ps.setString(2, sitename);
				ps.setString(3, sitecomment);
				ps.executeUpdate();
				ps.close(); ps=null;
				stmt.close(); stmt=null;
				con.commit();
      }else{//---------- Update an existing bookmark item

         // Only the three text fields are bound; the icon id and the parsed item id are integers.
         // A row of another user that is not system level does not match, so the update then
         // changes nothing.
         updateStatement  = "UPDATE BOOKMARK_ITEM SET "
                              +"SITE_URL=?," 
                              +" ITEM_NAME=?," 
                              +" ITEM_COMMENTS=?," 
                              +" ICON_ID="  + iconid  
                              + " WHERE ITEM_ID="  + Integer.parseInt(siteitemid)
                              + " AND (SYSTEM_LEVEL=1 OR USER_ID=" + usrID + ")";

				ps = con.prepareStatement(  updateStatement );
				ps.setString(1, siteurl);
				ps.setString(2, sitename);
				ps.setString(3, sitecomment);
				ps.executeUpdate();
				ps.close(); ps=null;
				stmt.close(); stmt=null;
				con.commit();
      }
    }catch (SQLException e){
      JupDebug.println(e);
      errNum=10126;
      // Rollback discards this connection's uncommitted work; a failure of the rollback itself is
      // ignored, so the original error stays the one logged.
      try{
        if (con != null) con.rollback();
      }catch (SQLException ex){ }
    }finally{
    	try{
      	if (ps != null){ps.close(); ps = null;}
    	}catch (SQLException ex){ }
    	try{
      	if (stmt != null){stmt.close(); stmt = null;}
    	}catch (SQLException ex){ }
    }

  }
  
	/**
	 * Reads the next value of the bookmarkitemids sequence through a one-row select from dual and
	 * returns it. Returns -1 when the connection is null or the query fails, and beforePost treats
	 * any negative result as failure.
	 */
	int fetchSeq(Connection dbConnection){
		int num=0;
		if (dbConnection!=null){
			Statement stmt = null;
			ResultSet rs = null;
			try{
				stmt = dbConnection.createStatement();
				rs = stmt.executeQuery("SELECT bookmarkitemids.nextval FROM dual");
				rs.next();
				num = rs.getInt(1); //first column only
				
				rs.close();
				stmt.close();			
				return num;
			}catch(SQLException e){
				JupDebug.println(e);
			}finally{
				// The normal path already closed these, but closing a closed JDBC object has no
				// effect, and the finally block also covers the exception path.
				try{ if (rs != null) rs.close(); }catch (SQLException ex){ }
				try{ if (stmt != null) stmt.close(); }catch (SQLException ex){ }
			}
		}else{
			System.out.println("not connected to server");
		}
		return -1;
	}
  
  // Returns the requested HTMLList
  public String getBookMKList(HttpServletRequest request ) {
    // Builds the body rows of the edit table for the user's bookmarks or the system ones. Each row
    // shows name and URL, an edit link to nbpage and a delete link to edbkmk; both links carry
    // itemid and the current contr, so the next page stays on the same level. Any SQLException
    // replaces the whole fragment with "Error: " and the message.
    JupRequest jupReq = (JupRequest)request;
    OraUserProfile profile = jupReq.getUserProfile();
    JupUser user = jupReq.getUser();
    String usrID = user.getId();
		
		// A missing contr becomes "", so the links below always receive a string to encode.
		String  strCont = request.getParameter(PARAM_CONT); if (strCont==null)strCont="";
		
		//default is user's
		int nsys=0;
		if (strCont!=null && strCont.equalsIgnoreCase("sys")){
			nsys=1;
		}
    Connection con = null;
    Statement stmt = null;
    ResultSet results = null;
		
		StringBuffer sb = new StringBuffer(1024);
		
    String iconDisplay = user.getPreference("WS_DISP_ICON");
    // If not Y set it to N
    boolean dispIcons = "Y".equalsIgnoreCase(iconDisplay);

    String sortcol = "ITEM_NAME";
		try{
			con = profile.getConnection();
			stmt = con.createStatement() ;
			// The user query returns only this user's rows with SYSTEM_LEVEL=0. The system query
			// replaces it, ignores USER_ID and lists every system-level row. Both sort by name.
			String query = BKQUERY +" where USER_ID=" + usrID +" and SYSTEM_LEVEL=0" + " order by " + sortcol ;
			if (nsys==1){
				query = BKQUERY +" where SYSTEM_LEVEL=" + nsys + " order by " + sortcol ;
			}
			results = stmt.executeQuery(query);
			int i = 0;
			while(results.next() ){
				// i counts the rows written, so the first row (i=0) gets ROW_COLOR_1, the second
				// ROW_COLOR_2 and the third ROW_COLOR_1 again.
				if (i % 2 ==0)
						sb.append("<tr BGCOLOR=\"") .append(ROW_COLOR_1) .append("\">");
           	else
						sb.append("<tr BGCOLOR=\"") .append(ROW_COLOR_2) .append("\">"); 
				i++;
            
             // Name (column 3) and URL (column 2) pass through htmlEsc, so stored text cannot
             // break the table markup.
             sb.append("<td  WIDTH=\"40%\">")
                .append(htmlEsc(results.getString(3)));
						sb.append("</td>");
             sb.append("<td  WIDTH=\"40%\">")
                .append(htmlEsc(results.getString(2)));
						sb.append("</td>");
             
							   sb.append("<td width=1%>&nbsp;&nbsp;<a href=nbpage?itemid=");
             sb.append(results.getInt(1));
								// contr comes straight from the request and goes into an unquoted
								// href, so it is URL-encoded.
								sb.append("&contr="); sb.append(URLEncoder.encode(strCont));
             sb.append("><img src=\"graphics/editicon.gif\" border=0 width=22 height=22></img></a>");
             sb.append("&nbsp;&nbsp;</td>");

							   sb.append("<td width=1%>&nbsp;&nbsp;<a href=edbkmk?itemid=");
             sb.append(results.getInt(1));
								sb.append("&contr="); sb.append(URLEncoder.encode(strCont));
								// The confirm sits in the link's onClick, so declining the dialog
								// stops the browser from following the delete link.
								sb.append(" onClick=\"return confirm('Do you really want to remove this bookmark?')\"");
             sb.append("><img src=\"graphics/del.gif\" border=0 width=22 height=22></img></a>");
             sb.append("&nbsp;&nbsp;</td>");
						
						sb.append("</tr>");
				
			}
			// With no rows, one localized message is shown instead: resource 1026 for the system
			// list, 1025 for the user list.
			if (i==0){
				if (nsys==1){
					sb.append("<tr><td colspan=3>").append(JupNLS.RESOURCES.getString(1026)).append("</td></tr>");
				}else{
					sb.append("<tr><td colspan=3>").append(JupNLS.RESOURCES.getString(1025)).append("</td></tr>");
				}
			}
				
				// A hidden field keeps contr=sys with any form posted from this page, so a submit
				// stays on the system level.
				if (nsys==1){
					sb.append("<input type=hidden name="+PARAM_CONT+" value=sys>");
				}

			results.close(); results = null;
			stmt.close(); stmt = null;
		}catch (SQLException e){
				return "Error: " + e.getMessage();
		}finally{
			try{
				if (results != null){
					  results.close(); results = null;
				}
			}catch (SQLException ex){}
			try{
				if (stmt != null){
				  stmt.close(); stmt = null;
				}
			}catch (SQLException ex){ }
		}
		
		return sb.toString();
	}
  // Returns the requested HTMLList
  public String getBookMKViewList(HttpServletRequest request ) {
    // Renders bookmarks as a grid of entries; clicking one calls the page's pickit function with
    // its URL. Preferences set the layout: WS_COLS_ROW gives the columns per row, and WS_DISP_ICON
    // or WS_DISP_DESC equal to "Y" shows icons or descriptions. Level selection and the error
    // result match getBookMKList.
    JupRequest jupReq = (JupRequest)request;
    OraUserProfile profile = jupReq.getUserProfile();
    JupUser user = jupReq.getUser();
    String usrID = user.getId();
		
    String iconDisplay = user.getPreference("WS_DISP_ICON");
    String descDisplay = user.getPreference("WS_DISP_DESC");
    // If not Y set it to N
    boolean dispIcons = "Y".equalsIgnoreCase(iconDisplay);
    boolean dispDesc  = "Y".equalsIgnoreCase(descDisplay);
		
		// A missing or non-numeric WS_COLS_ROW preference prints a stack trace and leaves the
		// default of 2.
		int cpr=2; //columns per row
		try{
			cpr = Integer.parseInt(user.getPreference("WS_COLS_ROW"));
		}catch (Exception e){e.printStackTrace();}
		
		String  strCont = request.getParameter(PARAM_CONT); if (strCont==null)strCont="";
	 
		// Each cell gets an equal share of the width by integer division: cpr=3 gives "33%", cpr=2
		// gives "50%".
		String per = Integer.toString(100/cpr) + "%";
    String sortcol = "ITEM_NAME";

		//default is user's
		int nsys=0;
		if (strCont!=null && strCont.equalsIgnoreCase("sys")){
			nsys=1;
		}

    Connection con = null;
    Statement stmt = null;
    ResultSet results = null;
		
		StringBuffer sb = new StringBuffer(1024);
		
		try{
			
			con = profile.getConnection();
			stmt = con.createStatement() ;
			
			String query = BKQUERY +" where USER_ID=" + usrID +" and SYSTEM_LEVEL=0" + " order by " + sortcol ;
			if (nsys==1){
				query = BKQUERY +" where SYSTEM_LEVEL=" + nsys + " order by " + sortcol ;
			}
			results = stmt.executeQuery(query);
			int i = 0;

			sb.append("<TABLE BORDER='0' WIDTH='100%' CELLSPACING='10' COLS='");
			sb.append(Integer.toString(cpr)).append("'>");
			while(results.next() ){
               
              // A new row opens every cpr entries and closes the previous one. With cpr=2 and
              // three entries the output is TR(0,1) /TR TR(2), and the /tr after the loop closes
              // the last row.
              if(i%cpr==0){
              		if (i>0){sb.append("</TR>");}
              		sb.append("<TR ALIGN='LEFT'>"); 
              	}
              	
            sb.append("<TD WIDTH='").append(per).append("' VALIGN='TOP' ALIGN='LEFT'>");
            sb.append("<TABLE BORDER='0' WIDTH='100%' CELLSPACING='5'>");

            sb.append("<TR>");
			      if (dispIcons){
			      	sb.append("<TD WIDTH='5%' VALIGN='TOP' ALIGN='LEFT'>");
			      	
			      	sb.append("<a href=# onclick=pickit('");
			      	sb.append(jsEsc(results.getString(2)));
			      	sb.append("')>");
			      	sb.append("<img src=\"get?id=");
			      	// The icon image is fetched by ICON_ID (column 5) from the get handler.
			      	sb.append(results.getInt(5));
			      	sb.append("\" border=\"0\"></a></TD>");
				    }
			      sb.append("<TD WIDTH='95%' VALIGN='TOP' ALIGN='LEFT'>");
				    sb.append("<a href=# onclick=pickit('");
				    sb.append(jsEsc(results.getString(2)));
				    sb.append("')>");
						sb.append("<FONT COLOR=#0000FF><B>");
						// Null text is replaced by "" here, because htmlEsc returns null and
						// StringBuffer.append would print it as "null".
						sb.append((null == results.getString(3) ? "" : htmlEsc(results.getString(3))));
						sb.append("</B></FONT></A><BR>");
						if (dispDesc){
							sb.append("<FONT COLOR=#000000>");
							sb.append((null == results.getString(4) ? "" : htmlEsc(results.getString(4))));
	            sb.append("</FONT>");
							sb.append("</TD></TR></TABLE></TD>");
						}else{
							sb.append("</TD></TR></TABLE></TD>");
						}
              
			i++;
			}
			// An empty list gets three spacer rows and a centered localized message: 1024 for the
			// system level, 1023 for the user's own.
			if (i==0){
				if (nsys==1){
					sb.append("<tr><td>&nbsp;</td></tr>");
					sb.append("<tr><td>&nbsp;</td></tr>");
					sb.append("<tr><td>&nbsp;</td></tr>");
					sb.append("<tr align=center><td><table width=80%><tr><td class=mes>").append(JupNLS.RESOURCES.getString(1024)).append("</td></tr></table></td>");
				}else{
					sb.append("<tr><td>&nbsp;</td></tr>");
					sb.append("<tr><td>&nbsp;</td></tr>");
					sb.append("<tr><td>&nbsp;</td></tr>");

					sb.append("<tr align=center><td><table width=80%><tr><td class=mes>").append(JupNLS.RESOURCES.getString(1023)).append("</td></tr></table></td>");
				}
			}
			// Closes the last row opened in the loop, or the message row when the list is empty,
			// before the outer table ends.
			sb.append("</tr>");
			sb.append("</TABLE>");
			

			results.close(); results = null;
			stmt.close(); stmt = null;
		}catch (SQLException e){
			return "Error: " + e.getMessage();
		}finally{
			try{
				if (results != null){
					  results.close(); results = null;
				}
			}catch (SQLException ex){}
			try{
				if (stmt != null){
				  stmt.close(); stmt = null;
				}
			}catch (SQLException ex){ }
		}	
		return sb.toString();
	}

	/**
	 * The heading depends on the level parameter, not contr: "sys" in any case gives the system
	 * heading, and any other value or none gives the user heading.
	 */
	public String getBookMKViewListlevel(HttpServletRequest request){
		String	strLevel = request.getParameter(PARAM_LEVEL);
		if ( strLevel!=null && strLevel.equalsIgnoreCase("sys") ){
			return "<TH>&nbsp;System Level Book Mark</TH>";
		}else{
			return "<TH>&nbsp;User Level Book Mark</TH>";
		}
	}
	
	/**
	 * Only the presence of level matters: any value, even an empty one, selects bookmark.html, and
	 * a missing parameter gives EditBookMk.html.
	 */
	public String getFileName(HttpServletRequest request){
		
		String	strLevel = request.getParameter(PARAM_LEVEL);
		
		if ( strLevel==null){
			return "EditBookMk.html";
		}else{
			return "bookmark.html";
		}
		
	}
  public String getServletInfo() {
    return "Configuration Servlet Information";
  }

	/**
	 * Replaces the five characters that carry meaning in HTML text and quoted attributes, so Tom's
	 * <b> becomes Tom&#39;s &lt;b&gt;. A null input comes back as null, so callers must check for
	 * it first.
	 */
	private static String htmlEsc(String s){
		if (s == null) return s;
		StringBuffer b = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++){
			char c = s.charAt(k);
			if (c == '<') b.append("&lt;");
			else if (c == '>') b.append("&gt;");
			else if (c == '&') b.append("&amp;");
			else if (c == '"') b.append("&quot;");
			else if (c == '\'') b.append("&#39;");
			else b.append(c);
		}
		return b.toString();
	}

	private static String jsEsc(String s){
		if (s == null) return "";
		StringBuffer b = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++){
			char c = s.charAt(k);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '/' || c == ':' || c == '.' || c == '-' || c == '_' || c == '?' || c == '=' || c == '%' || c == '~'){
				b.append(c);
			}else{
				String h = Integer.toHexString(c);
				b.append("\\u");
				for (int p = h.length(); p < 4; p++) b.append('0');
				b.append(h);
			}
		}
		return b.toString();
	}
  
  /**
   * Returns an inline stylesheet. Both branches set the same rules and differ only in the accent
   * color for headings and links; the first branch is used when contr is "sys".
   */
  public String getStyle(HttpServletRequest request){
		String strCont = request.getParameter(PARAM_CONT);
		StringBuffer buf = new StringBuffer();
		if (strCont!=null && strCont.equalsIgnoreCase("sys")){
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
  /**
   * Four rows, for the edit list, the style, the grid view and the level heading. Each row holds a
   * tag name, the shared error text, and a name equal to one of this class's public rendering
   * methods.
   */
  public String[][] getWRB_TAGS(HttpServletRequest request) {
    String errContainer = "Error obtaining Application List";
    String[][] TAGS_LABELS =
               {{ "getBookMKList", errContainer, "getBookMKList"},
                {"getStyle", errContainer, "getStyle"},
                { "getBookMKViewList", errContainer, "getBookMKViewList"},
								{ "getBookMKViewListlevel", errContainer, "getBookMKViewListlevel"}
							 };
    return TAGS_LABELS;
  }
}
