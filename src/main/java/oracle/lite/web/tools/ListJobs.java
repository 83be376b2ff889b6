/*
 * Renders an HTML page of the scheduled jobs, each with its latest execution, and lets the user
 * tick jobs for deletion. doGet lazily creates the FileHandlerUtil and calls listJobs, which
 * writes the page header and then calls createRows twice: once to see whether there are any rows,
 * and once to write them. createRows first runs getExecutedJobs to rebuild exec_hash, which maps
 * job ids to their newest run, and then joins that map to each schedule row through makeRow.
 * serialNo, Color and exec_hash are instance fields changed on every request, so doGet is
 * synchronized.
 */
package oracle.lite.web.tools;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.FileHandlerUtil;
import oracle.lite.web.util.JupNLS;
import oracle.mobile.job.Scheduler;

public class ListJobs extends HttpServlet
{
  /**
   * Running row number: makeRow increments it before printing, and listJobs resets it so the
   * printed numbers start at 1.
   */
  private int			    serialNo       = 0;
  /**
   * Created on the first doGet and reused by every later request for queries and commits.
   */
  private FileHandlerUtil   fileutil       = null;
  /**
   * Holds its own double quotes, so it can be appended directly as an HTML attribute value.
   */
  private String 		    pagecolor      = "\"#CC9966\"";
  private String 		    altColor       = "#ffffee";
  private String 		    onColor        = "#cccccc";
  /**
   * flipColor compares this field by reference with onColor, so it must only ever be assigned the
   * onColor or altColor fields. The copy made here makes the first flip choose onColor.
   */
  private String 		    Color          = new String (altColor);
  public static final int   DAY            = 10;
  public static final int   MONTH_DAY      = 11;
  public static final int   DATE           = 12;
  /**
   * Written into the hidden "action" field of the form that posts to SaveJob.
   */
  public static final int	DELETE         = 20;
  /**
   * Maps a trimmed job id string to a Vector of three strings: EXEC_DATE, EXEC_TIME and STATUS
   * from the newest execution. It is rebuilt by each getExecutedJobs call.
   */
  private Hashtable 		exec_hash      = new Hashtable();
  private Vector 		    exec_vec       = null;
  private Scheduler         scheduler      = null;

  /**
   * Display texts are read from the resource bundle by numeric id when the servlet instance is
   * built. JOB_SCHEDULED is also the default status and the value makeRow tests to decide whether
   * to link a job name.
   */
  private final String JOB_SCHEDULED  = JupNLS.RESOURCES.getString (15500);
  private final String SCHEDULED_JOBS = JupNLS.RESOURCES.getString (15014);
  private final String SCHEDULED      = JupNLS.RESOURCES.getString (15015);
  private final String START_TIME     = JupNLS.RESOURCES.getString (15016);
  private final String STATUS         = JupNLS.RESOURCES.getString (15017);
  private final String EXECUTION_DATE = JupNLS.RESOURCES.getString (15018);
  private final String EXECUTION_TIME = JupNLS.RESOURCES.getString (15019);
  private final String DEL            = JupNLS.RESOURCES.getString (15020);
  private final String HISTORY        = JupNLS.RESOURCES.getString (15021);
  private final String NAME           = JupNLS.RESOURCES.getString (15008);
  private final String SELECT_ALL     = JupNLS.RESOURCES.getString (15010);
  private final String CLEAR_ALL      = JupNLS.RESOURCES.getString (15011);
  private final String SAVE           = JupNLS.RESOURCES.getString (15012);
  private final String RESET          = JupNLS.RESOURCES.getString (15013);
  private final String NO_JOBS_AVAILABLE = JupNLS.RESOURCES.getString(15037);
  /**
   * Message for the SQLException that replaces any database error in createRows and
   * getExecutedJobs; returnError displays it.
   */
  private final String DATA_ACCESS_ERROR = JupNLS.ERRORS.getError(21006);

  // builds the HTML rows for the scheduled jobs
  private StringBuffer createRows() throws SQLException
  {
    try 
    {
      // Must run before the schedule query so exec_hash reflects the executions for this request.
      getExecutedJobs();
      StringBuffer sb = new StringBuffer();
      String sql= " select id, job, START_DATE, DAY_OF_MONTH, DAY_OF_WEEK, start_time,  name from JOBS_SCHEDULED, JOB_NAMES "
                  +" where JOBS_SCHEDULED.job = JOB_NAMES.JOB_CLASS ";

      // Restricts the rows to the snapshot site's client when an id is set; the same filter is
      // applied in getExecutedJobs.
      if (getClientId()!=null )
          sql = sql + " and  CID='" + getClientId() + "'";

      ResultSet rs = fileutil.executeQuery ( sql );
      
      while (rs.next()) 
      {
        int jobid=rs.getInt(1);
        String scheduled = null;
        String dmonth=new String(new Integer(rs.getInt(4)).toString());
        
        // The schedule text is chosen by successive overrides: day of month first, then day of
        // week if present, then a nonzero START_DATE as a formatted date. For example, DAY_OF_WEEK
        // "Monday" with START_DATE 0 gives "Every Monday".
        if(dmonth!=null)
          scheduled = "Every Month on " + dmonth;

        String dweek=rs.getString(5);
        if(dweek!=null)
          scheduled  = "Every " + escapeHtml(dweek);

        // Milliseconds since the epoch. getLong returns 0 for SQL NULL, so 0 means the job has no
        // fixed date.
        long ldate = rs.getLong ("START_DATE");

        if( ldate != 0)
          scheduled=setDateFormat(ldate);

        // The start_time column is an offset from midnight in milliseconds, which getTime turns
        // into a clock time.
        String startTime= getTime( rs.getLong(6));
        String name = rs.getString(7);

        // The key is built the same way as the keys in exec_hash; for example, job 42 is looked up
        // as "42".
        Vector exec_info = (Vector)exec_hash.get(new Integer(jobid).toString().trim());
        // These defaults apply when the job has never run. Non-breaking spaces keep the empty
        // cells rendered.
        String jobstatus = JOB_SCHEDULED;
        String exec_date = "&nbsp;";
        String exec_time = "&nbsp;";
        
        if (exec_info != null)
        {
          // The stored values are strings. new Long parses them and throws NumberFormatException
          // on non-numeric text, which doGet's catch turns into an error page.
          exec_date = setDateFormat(new Long( (String)exec_info.elementAt(0) ));
          exec_time = getExecutionTime(new Long( (String)exec_info.elementAt(1) ));
          // The status of the latest run replaces JOB_SCHEDULED, and makeRow then leaves the name
          // without an edit link.
          jobstatus = (String)exec_info.elementAt(2);
        }
        sb.append (makeRow (jobid, name, scheduled, startTime, exec_date, exec_time, jobstatus ));
      }
      fileutil.commit ();
      return sb;
    }
    catch(SQLException e)
    {
      // The original exception is dropped, so the user sees only the localized data-access
      // message.
      throw new SQLException(DATA_ACCESS_ERROR);
    } 
   }

  /**
   * Synchronized because serialNo, Color, exec_hash and fileutil are shared by all requests to
   * this one servlet instance. Any exception from listJobs, including IOException, goes to
   * returnError.
   */
  public synchronized void doGet(HttpServletRequest req, HttpServletResponse res)  
   {
     try 
     {
       if ( fileutil == null) 
       {
         fileutil = new FileHandlerUtil();
       }
       listJobs(req, res);
     }
     catch(Exception e)
     {
       returnError(res,e);
     }
   }
  
  public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException 
  {
   doGet(req,res);
  }

  // this method toggle row colours
  private String flipColor() 
  {
    if(Color==onColor)
      Color =  altColor;
    else
      Color =  onColor;
    return Color;
  }
  
  /**
   * The links call selectAll, resetAll, saveForm and resetForm, which getJavaScript defines.
   * listJobs prints this bar both above and below the table.
   */
  private StringBuffer getButtons(){

    StringBuffer sb = new StringBuffer();
    sb.append("<table BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% border=0>");
    sb.append("<tr align=\"right\">");
    sb.append("<td >");
    
    sb.append("<A class=button " + "onMouseOver=\"status='" + SELECT_ALL + "';return true;\""
              + "href=\"javascript:selectAll();\""  
              + "><font color=" +pagecolor + ">" + SELECT_ALL
              + "</font></a>" + "&nbsp;&nbsp;|&nbsp;&nbsp;");
    
    sb.append("<A class=button " + "COLOR=" + pagecolor + " onMouseOver=\"status='" + CLEAR_ALL + "';return true;\""
              + "href=\"javascript:resetAll();\""  
              + "><font color=" +pagecolor + ">" + CLEAR_ALL
              + "</font></a>" + "&nbsp;&nbsp;|&nbsp;&nbsp;");
    
    // The onclick handlers return false, so the "#" href is never followed after the form is
    // submitted or reset.
    sb.append("<A class=button " + "COLOR=" + pagecolor + " onMouseOver='status=\"" + SAVE + "\";return true;'" +" href=\"#\" "
              + "onclick=\"return saveForm();\" "  
              + "><font color=" + pagecolor + ">" + SAVE
              + "</font></a>" + "&nbsp;&nbsp;|&nbsp;&nbsp;");
    
    sb.append("<A class=button " + "COLOR=" + pagecolor + " onMouseOver=\"status='" + RESET + "';return true;\"" + " href=\"#\" "
              + "onclick=\"return resetForm();\">" 
              + "<font color=" + pagecolor + ">" + RESET
              + "</font></a>" );
    
    sb.append("</td></tr></table>");
    
    return sb;
    
  }

  private String getClientId()
  { 
   // A null id means neither query filters by CID.
   return fileutil.getSnapshotSiteID();
  }

  // method to get executed job details and set them in the Hashtable, latest execution per job
  private void getExecutedJobs() throws SQLException 
  {
    try 
    {
      String previousid ="";
      // Cleared on every call so a job whose execution history is gone shows no previous result.
      exec_hash.clear();
      String sql = " select ID, EXEC_DATE, EXEC_TIME, STATUS from JOBS_EXECUTED ";

      if(getClientId()!=null )
         sql = sql + " WHERE  CID='" + getClientId() + "'";

       sql = sql + " ORDER BY  ID, EXEC_DATE desc , EXEC_TIME desc";
      ResultSet rs = fileutil.executeQuery (sql);
      
      while(rs.next())
      {
        exec_vec = new Vector();
        String id =  rs.getString("ID");
        String status  =  null;

        if (!id.equals(previousid)) 
        {
          String exec_time_ms  = rs.getString("EXEC_TIME");
          exec_vec.addElement(rs.getString("EXEC_DATE"));
          exec_vec.addElement(exec_time_ms);
          exec_vec.addElement(rs.getString("STATUS"));
          exec_hash.put(rs.getString("ID").trim(), exec_vec);
          previousid = id;
        }
      } 
    }
    catch(SQLException e)
    {
      throw new SQLException(DATA_ACCESS_ERROR);
    }
  }

  /**
   * Formats an absolute time in milliseconds as a 12-hour clock in the default time zone. For
   * example, 13:05 gives HOUR=1 and prints "1:05 PM".
   */
  private String getExecutionTime(long time)
  {
    Calendar cal = new GregorianCalendar();
    cal.setTime(new Date(time));

    int hour = cal.get(Calendar.HOUR);
    // Calendar.HOUR runs from 0 to 11, so noon and midnight come back as 0 and are shown as 12.
    if (hour == 0 || hour == 12) {
      hour = 12;
    }
    int minute = cal.get(Calendar.MINUTE);
    String minuteStr = (minute <= 9)
      ? "0" +minute
      :String.valueOf(minute);

    String ampm = (cal.get(Calendar.AM_PM) == Calendar.PM)
        ? "PM" : "AM";

    return hour + ":"+ minuteStr + " " + ampm;
  }

  /**
   * str names the form that saveForm and resetForm submit or reset. setChecked always uses
   * document.adminform and sets every element named checkType, so listJobs passes "adminform" to
   * keep the two in step.
   */
  private StringBuffer getJavaScript (String str)
  {
    StringBuffer sb = new StringBuffer();

    sb.append("<SCRIPT LANGUAGE=\"JavaScript\"> ");
    sb.append("var MODIFIED = 0; var nameOrder = 7; var sizeOrder = 7;");
    sb.append("var dateOrder = 7; var publicOrder = 7;");
    sb.append("function setHelpFile(file)");
    sb.append("{");
    sb.append("    parent.setHelpFile(file);");
    sb.append("}");
    sb.append("function changed(){    MODIFIED = 1; }");
    sb.append("function selectAll() { changed(); setChecked(1, 'jobid');}");
    sb.append("function resetAll(){ changed();  setChecked(0, 'jobid');}");
    sb.append("function saveForm() { ");
    sb.append("document."+str+".submit();    MODIFIED = 0;    return false;}");
    sb.append("function resetForm() { ");
    sb.append("document."+str+".reset();    MODIFIED = 0;    return false;}");

    sb.append("function setChecked(val, checkType) { theForm = document.adminform;"); 
  sb.append("len     = theForm.elements.length;  var i   = 0;");
  sb.append(" for( i = 0 ; i<len ; i++) {if (theForm.elements[i].name==checkType) ");
  sb.append("{  theForm.elements[i].checked=val; } } }");
  sb.append("</SCRIPT>");
    
  return sb;
}


/**
 * x is an offset from midnight. Adding the millisecond value of local 1970-01-01 00:00 makes the
 * result read as local wall time. For example, x=5400000 gives "1:30 AM".
 */
private String getTime(long x) {

  Calendar cal = new GregorianCalendar(1970,0,1,0,0,0);
  Date d = new Date(x+cal.getTime().getTime());
  cal.setTime(d);

  int hour = cal.get(Calendar.HOUR);
  if (hour == 0 || hour == 12) {
    hour = 12;
  }
  int minute = cal.get(Calendar.MINUTE);
  String minuteStr = (minute <= 9)?"0"+minute:String.valueOf(minute);
  String ampm = (cal.get(Calendar.AM_PM) == Calendar.PM)
    ? "PM"
    : "AM";

  return hour + ":"+ minuteStr + " " + ampm; 
}

 private void listJobs(HttpServletRequest req, HttpServletResponse res) throws IOException 
  {
    try 
    {
      // Resets the colour so each request starts alternating from the same state.
      Color = altColor;
      StringBuffer buttons = getButtons();
      StringBuffer js = getJavaScript("adminform");

      PrintWriter out = new PrintWriter( res.getOutputStream() );
      res.setContentType( "text/html" );
      out.println( "<html>" );
      out.println( "<head><title>" +SCHEDULED_JOBS + "</title>" );
      out.println( "<link rel=stylesheet href=graphics/wtgstylesheet.css type=text/css></HEAD>" );
      out.println("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">");
      out.println("<META HTTP-EQUIV=\"Expires\" CONTENT=\"Saturday, 10-Sep-1960 00:00:00 GMT\">");
      out.println("<body onload=\"top.setContextSensitiveHelpFile('./help/MUAjobs.htm#Listing%20Scheduled%20Jobs');\">" + "<br>&nbsp;<center>" );

      out.println("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% border=0>");
      out.println("<TR BGCOLOR=" + pagecolor + "><Th align='left' class='heading'>&nbsp;");
      out.println( SCHEDULED_JOBS + "</th></tr>");
      out.println("<tr><td>&nbsp;</td></tr></table>");

      // Check if whether jobs are scheduled
      if(createRows().length() <=0)
      {
       // Shown when the schedule query returns no rows; the buttons, form and script are then left
       // out.
       out.println("<br><center><b>"+NO_JOBS_AVAILABLE+"</b></center>");
      }
      else
      { 
        // The emptiness check above already ran makeRow for every row, so without this reset the
        // numbering would carry on from there.
        serialNo=0;

        // buttons, form and header row
        out.println(buttons);
        // Posts action=DELETE together with the value of every checked "jobid" box.
        out.println("<form name=adminform action=\"SaveJob\" method=\"POST\" TARGET='_self'>");
        out.println("<input type='hidden' name='action' value='" + DELETE +"'>");
        out.println("<table BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% border=0>");
        out.println("<TR>");
        out.println("<TH align=left>&nbsp;</font></TH>");
        out.println("<TH align=left>");
        out.println(NAME + "</font></TH>");
        out.println("<TH align=left>");
        out.println(SCHEDULED + "</font></TH>");
        out.println("<TH align=center>");
        out.println(START_TIME + "</font></TH>");
        out.println("<TH align=left>");
        out.println(STATUS + "</font></TH>");
        out.println("<TH align=left>");
        out.println(EXECUTION_DATE + "</font></TH>");
        out.println("<TH align=center>");
        out.println(EXECUTION_TIME + "</font></TH>");
        out.println("<TH align=center>");
        out.println(DEL + "</font></TH></TR>");
        // Runs both queries again and writes the rows between the header row and the closing tags.
        out.println(createRows());

        // complete the page
        out.println("</table></code></form>");
        out.println(buttons);
        out.println(js);
      }
      // Leaves the counter at zero for the next request on both branches.
      serialNo=0;
      out.println("<br></body></html>");
      out.close();
    }
    catch(SQLException e)
    {
      // An IOException is not caught here and reaches doGet's handler instead.
      returnError(res,e);
    }
  }

  /**
   * Builds one table row with eight cells. It increments serialNo and flips Color, so the order of
   * calls decides numbering and shading. The name and status are escaped, while the schedule, date
   * and time strings are inserted as they were formatted.
   */
  private String makeRow( int jobid, String name, String scheduled_date, String start_time, String Exec_Date, String Exec_Time, String JobStatus)    
  {
    String table_row = "<TD><code>";
    String end_table_row = "</code></TD>";
    StringBuffer buffer = new StringBuffer(255);
    buffer.append("<TR bgcolor='" + flipColor() + "'>");
    // serial number column
    buffer.append(table_row);
    buffer.append(++serialNo +".");
    buffer.append(end_table_row);
    
    buffer.append(table_row);
    // Only jobs still in the JOB_SCHEDULED state link to AddJobs for editing; the rest get a plain
    // anchor.
    if(JobStatus.equals(JOB_SCHEDULED))
      buffer.append( "<a href=AddJobs?jobid=" +jobid + ">");
    else
      buffer.append( "<a>");
    buffer.append(escapeHtml(name));
    buffer.append("</a>");
    buffer.append(end_table_row);
    buffer.append(table_row);
    buffer.append(scheduled_date);
    buffer.append(end_table_row);
    buffer.append("<TD align=center><code>" +start_time);
    buffer.append(end_table_row);
    buffer.append(table_row);
    buffer.append(escapeHtml(JobStatus));
    buffer.append(end_table_row);
    
    buffer.append(table_row);
    buffer.append(Exec_Date);
    buffer.append(end_table_row);
    buffer.append("<TD align=center><code>" +Exec_Time);
    buffer.append(end_table_row);
    buffer.append("<TD align=center><code>");
    // The name "jobid" is the one setChecked matches, and the value is the id SaveJob receives.
    buffer.append("<input type=\"checkbox\" name=\"jobid\" value='"+ jobid +"'>");
    buffer.append(end_table_row);
    
    buffer.append("</TR>\r\n");
    return buffer.toString();
}

  /**
   * Writes a minimal page whose heading is the exception message. If the response stream fails,
   * the stack trace is printed instead.
   */
  private void returnError(HttpServletResponse res, Exception e) 
  {
    try 
    {
      PrintWriter out =  new PrintWriter( res.getOutputStream() );
      res.setContentType( "text/html" );
      out.println( "<html>" );
      out.println( "<head><title>Web-to-go Applications</title>" );
      out.println( "<link rel=stylesheet href=graphics/wtgstylesheet.css type=text/css></HEAD>" );
      out.println( "<body><br>&nbsp;<center>" );
      out.println( "<h2>" + e.getMessage() + "</h2>" );
      out.println("</BODY>");
      out.println("</HTML>");
      out.close();
    }
    catch(IOException io)
    {
      io.printStackTrace();
    }
  }

   /**
    * Null passes through unchanged. Otherwise the five HTML-special characters are replaced one by
    * one, so "A&B" becomes "A&amp;B".
    */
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
         case '<':  sb.append("&lt;");   break;
         case '>':  sb.append("&gt;");   break;
         case '&':  sb.append("&amp;");  break;
         case '"':  sb.append("&quot;"); break;
         case '\'': sb.append("&#39;");  break;
         default:   sb.append(c);
       }
     }
     return sb.toString();
   }

   private String setDateFormat(long date)
   {
     // Uses the MEDIUM date style of the default locale. Callers passing a Long rely on
     // auto-unboxing.
     return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(date));
   }
}
