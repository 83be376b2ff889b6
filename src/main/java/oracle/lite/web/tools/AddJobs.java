/*
 * Renders the HTML form used to create or edit a scheduled job; the form posts to SaveJob. doGet
 * lazily builds the shared Scheduler and FileHandlerUtil, and loads the weekday, month and number
 * label arrays, under a lock on the servlet. It then sends requests that carry a jobid parameter
 * to editJob and all others to newJob. Both write a page header and embed the form built by
 * getJobScreen, which lists names from JOB_NAMES and, for a new job, asks the Scheduler for the
 * parameter names of that job's class. Any failure is shown by returnError as a page holding the
 * exception message.
 */
package oracle.lite.web.tools;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.FileHandlerUtil;
import oracle.lite.web.util.JupNLS;
import oracle.mobile.job.Scheduler;

public class AddJobs extends HttpServlet
{

  /**
   * Created on the first request. Its null state also decides when weekDay, Months and numbers are
   * filled, so those arrays are set only after the first doGet.
   */
  private FileHandlerUtil fileutil=null;
  /**
   * Used only by getNameVector, to create a job from its class name and read its parameter names.
   */
  private Scheduler scheduler = null;
  /**
   * Holds its own double quotes, so concatenation yields BGCOLOR="#CC9966" directly.
   */
  private String pagecolor ="\"#CC9966\"";
  private String tableBackColor ="#C0C0C0";

  /**
   * getJobScreen reads weekDay at indices 0 to 7, numbers at indices 0 to 59 and Months at indices
   * 0 to 11, so the arrays from FileHandlerUtil must be at least that long.
   */
  private String[] weekDay;
  private String[] Months;
  private int[] numbers;
  private Vector ValVector = null;
 /**
  * Localized labels are fetched once per servlet instance, when the instance is constructed.
  */
 private String EDIT_JOB                    = JupNLS.RESOURCES.getString(15022);

  private String CREATE_JOB                    = JupNLS.RESOURCES.getString(15023);

  private String JOB_NAME                    = JupNLS.RESOURCES.getString(15024);

  private String THIS_JOB_WILL_RUN                    = JupNLS.RESOURCES.getString(15025);

  private String EVERY                    = JupNLS.RESOURCES.getString(15026);

  private String EVERY_MONTH_ON                    = JupNLS.RESOURCES.getString(15027);

  private String ON                    = JupNLS.RESOURCES.getString(15028);

  private String TIME                    = JupNLS.RESOURCES.getString(15029);

  private String JOB_OWNER                    = JupNLS.RESOURCES.getString(15030);

  private String USERNAME             = JupNLS.RESOURCES.getString(15031);
  private String PASSWORD             = JupNLS.RESOURCES.getString(15032);
  private String SAVE                 = JupNLS.RESOURCES.getString(15012);
  private String RESET                = JupNLS.RESOURCES.getString(15013);
  /**
   * Message of the SQLException thrown when a job class cannot be resolved, and therefore the text
   * returnError shows in that case.
   */
  private String JOB_CLASS_NOT_FOUND  = JupNLS.ERRORS.getError(21003);

  public AddJobs()
  {

  }

  public void doGet( HttpServletRequest request,
                     HttpServletResponse response)
  {

     try
    {
      
      // One servlet instance serves requests concurrently, so the lock lets only one thread create
      // the helpers. The label arrays are filled inside the same null check as fileutil.
      synchronized(this)
      {
      if(scheduler == null)
       scheduler = new Scheduler(null);
      if(fileutil==null)
      {
        fileutil=new FileHandlerUtil();
        weekDay = fileutil.getWeekDay();
        Months  = fileutil.getMonths();
        numbers = fileutil.getNumbers();
      }
      }

      // Only the presence of jobid matters here. An empty or non-numeric jobid still goes to
      // editJob, where parsing throws NumberFormatException, and the catch below reports it.
      if( request.getParameter("jobid") != null)
      { editJob(request,response);
      }
      else
      {
        newJob(request,response);
      }

    }
     catch(Exception e)
     {
       // Catches every exception, including runtime ones such as a failed jobid parse, and turns
       // it into an error page.
       returnError(response,e);
     }


  }
  public void doPost(HttpServletRequest request, HttpServletResponse response)
                                  throws ServletException, IOException
  {
    // POST and GET are handled identically.
    doGet(request,response);
  }

  public void editJob(HttpServletRequest request, HttpServletResponse response)
  {
    PrintWriter nout=null;
    try
    {

      // Parsed to an int, so only a number is concatenated into both SQL statements below.
      int jobid=(new Integer(request.getParameter("jobid"))).intValue();

      nout = new PrintWriter( response.getOutputStream());
      response.setContentType("text/html");
      nout.println("<html>");
      nout.println("<head><title>Add Job</title>");
      nout.println("<link rel=stylesheet href=graphics/wtgstylesheet.css "+
                   "type=text/css></HEAD>");
      nout.println("<body onload=\"top.setContextSensitiveHelpFile"+
                   "(\'./help/MUAjobs.htm#Editing%20a%20Job\');\">"+
                   "<br>&nbsp;<center>");
      nout.println("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% border=0>");
      nout.println("<TR BGCOLOR="+pagecolor+
                   "><Th align=\'left\' class=\'heading\'>"+
                   "&nbsp;");
      nout.println("&nbsp;"+EDIT_JOB+"</th></tr>");
      nout.println("</table>");



      // Joins the scheduled job to its display name through the job class. START_DATE and
      // start_time are read as longs and passed to getJobScreen, which treats 0 as "not set".
      String sql = " select id, job, START_DATE, "+
                   "DAY_OF_MONTH, DAY_OF_WEEK, start_time,  "+
                   " name from JOBS_SCHEDULED, JOB_NAMES "+
                   " where id = "+jobid+"  and JOBS_SCHEDULED.job = "+
                   "JOB_NAMES.JOB_CLASS ";

      // When a snapshot site id is present, both queries are limited to that client's rows; when
      // it is null, no CID filter is added.
      if ( getClientId() != null )
        sql +=" and  CID='"+getClientId()+"'";
      // Does not depend on the outer row, so it is simply re-run for each row the first query
      // returns.
      String sql2 = " select PARAM_NAME, PARAM_VALUE "+
                    "    from JOB_PARAMS where id = "+jobid;
      if ( getClientId() != null )
        sql2 +=" and  CID='"+getClientId()+"'";

      ResultSet res = fileutil.executeQuery(sql);
      // If no row matches, for example an unknown id or another client's job, buf stays empty and
      // the page has only its header. If several rows match, buf is reassigned, so the last row's
      // form is the one written.
      StringBuffer buf = new StringBuffer();
      while (res.next())
      {
        ResultSet res2 = null;
        int id;
        String dom;
        String dow;
        int hourofday;
        long StartDate;
        String jobName="";

        Vector paramValue = new Vector();
        Vector paramName = new Vector();
        // Names and values are added in step, so index i pairs a parameter with its stored value.
        // Passing a non-null paramName makes getJobScreen skip the Scheduler lookup.
        res2 = fileutil.executeQuery(sql2);
        while (res2.next())
        {
          paramName.addElement(res2.getString(1));
          paramValue.addElement(res2.getString(2));
        }
        id =  res.getInt(1);
        // getInt gives 0 for a NULL column, producing "0", which getJobScreen treats as "no day of
        // month chosen".
        dom = new String(((new Integer(res.getInt(4))).toString()));
        dow = res.getString(5);

        StartDate=res.getLong(3);
        hourofday=res.getInt(6);
        jobName=res.getString(7);
        buf=getJobScreen(id, jobName, StartDate, dom, dow, hourofday, paramName, paramValue);

       }
       nout.println(buf);
       nout.println("</BODY>");
       nout.println("</HTML>");
       // Closing the writer flushes the buffered page to the response.
       nout.close();
     }
     catch(SQLException e)
     {
       e.printStackTrace();
       returnError(response,e);
     }
     catch(IOException e)
     {
        returnError(response,e);
     }


  }

  /**
   * The stored time of day is an offset in milliseconds from midnight. Adding the millisecond
   * value of a local-time midnight on Jan 1 1970 turns it into that local clock reading. Example:
   * 52,200,000 ms (14:30) reads as PM.
   */
  private String getAmPm(long timeInMill)
  {
     GregorianCalendar epoch = new GregorianCalendar(1970,0,1,0,0,0);
     Date d = new Date(timeInMill + epoch.getTime().getTime());
     Calendar c1 = new GregorianCalendar();
     c1.setTime(d);
     if(c1.get(Calendar.AM_PM) == Calendar.PM)
      return "PM";
     return "AM";
   }

  /**
   * Save and Reset are links that call saveForm and resetForm from getJavaScript. getJobScreen
   * emits this bar above and below the form.
   */
  private StringBuffer getButtons()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<table BORDER=0 CELLSPACING=0 CELLPADDING=0 "+
               "width=80% border=0>");
    buf.append("<tr align=\"right\">");
    buf.append("<td >");
    buf.append("<A class=button COLOR="+pagecolor+
               " onMouseOver='status=\""+SAVE +"\";return true;'"+
               " href=\"#\" ");
    buf.append("onclick=\"return saveForm();\" >"+
               "<font color="+pagecolor+">"+SAVE+
               "</font></a>&nbsp;&nbsp;"+
               "|&nbsp;&nbsp;");
    buf.append("<A class=button COLOR="+pagecolor+
               " onMouseOver=\"status=\'"+RESET+"\';return true;\" "+
               "href=\"#\" "+
               "onclick=\"return resetForm();\">");
    buf.append("<font color="+pagecolor+">"+RESET+
               "</font></a>");
    buf.append("</td>");
    buf.append("</tr></table>");
    return buf;

  }
  // the snapshot site id serves as the client id
  private String getClientId()
  {
    return fileutil.getSnapshotSiteID();
  }
  /**
   * The current year in the default time zone; it starts the 11-year list in the date selector.
   */
  private int getCurrentYear()
  {
    GregorianCalendar cal = new GregorianCalendar();
    return cal.get(Calendar.YEAR);
  }
  /**
   * Uses the same epoch shift as getAmPm. Calendar.HOUR runs 0 to 11, so 0 is shown as 12 to match
   * the 1 to 12 hour list. Example: an offset of 13:05 gives 1 (with PM); an offset of 0:20 gives
   * 12 (with AM).
   */
  private int getHour(long timeInMill)
  {
     GregorianCalendar epoch = new GregorianCalendar(1970,0,1,0,0,0);
     Date d = new Date(timeInMill + epoch.getTime().getTime());
     Calendar c1 = new GregorianCalendar();
     c1.setTime(d);
     int hr;
     hr=c1.get(Calendar.HOUR);
     if(hr==0 || hr==12)
      hr=12;
     return hr;

  }

  /**
   * frmname must match the form's name attribute, since the script addresses it as
   * document.<frmname>; getJobScreen passes "saveform". jobSelected reloads this servlet with
   * jobName, which newJob uses to preselect that job and show its parameters.
   */
  private StringBuffer getJavaScript(String frmname)
  {
     StringBuffer buf = new StringBuffer();
    buf.append("<SCRIPT LANGUAGE=\"JavaScript\"> ");
     buf.append("var MODIFIED = 0; var nameOrder = 7; var sizeOrder = 7;");
     buf.append("var dateOrder = 7; var publicOrder = 7;");
     buf.append("function setHelpFile(file){");
     buf.append("    alert('help file is'+file);");
     buf.append("    parent.setHelpFile(file);");
     buf.append("}");

     buf.append("function changed()");
     buf.append("{    MODIFIED = 1; }");

     buf.append(" function jobSelected(jobname) { ");
     buf.append(" location = 'AddJobs?jobName='+jobname; }");

     buf.append("function saveForm() { ");
     buf.append("document."+frmname+".submit();    MODIFIED = 0;    return false;}");
     buf.append("function resetForm() { ");
     buf.append("document."+frmname+".reset();    MODIFIED = 0;    return false;}");
     buf.append("function checkNull(checkType, Errormessage, val, minValue, maxValue) { "+
                "  theForm = document.saveform; "+
                " len = theForm.elements.length;  var i   = 0; "+
                " for( i = 0 ; i < len ; i++) { if (theForm.elements[i].name==checkType) "+
                 "{  if ( ( val < minValue) || "+
                 "  ( val > maxValue) ); "+
                 " { alert(Errormessage+' '+val+' '+minValue+' '+maxValue); return false ; }"+
                 "  } }"+
                 " return true; } ");
     buf.append("</SCRIPT>"); 
     return buf;

  }

    /**
     * Maps a display name to its JOB_CLASS. Quotes are doubled so the name stays one SQL literal.
     * With no matching row it returns null, with several rows the last one
     * wins, and on an SQL error it returns null.
     */
    private String getJobClassName(String jobName)
    {
      try
      {
       // A null jobName is concatenated as the text null, so the query looks for a job literally
       // named 'null'.
       String sql = " select JOB_CLASS from JOB_NAMES where name='"+
                    (jobName == null ? null : jobName.replace("'", "''"))+"'";
       ResultSet res = fileutil.executeQuery(sql);
       // The parameter is reused to hold the result; it is reset so that an empty result set
       // returns null rather than the input name.
       jobName = null;
       while (res.next())
         jobName=res.getString(1);
      }
       catch(SQLException e)
       {
         e.printStackTrace();
         return null;
       }
     return jobName;
    }

  /**
   * An id of 0 or less means a new job: it gets a name dropdown and parameter names from the
   * Scheduler. A positive id shows the name as fixed text. A null dom or dow and zero times mean
   * that part of the schedule is unset. Any SQLException raised inside is rethrown as
   * JOB_CLASS_NOT_FOUND.
   */
  private StringBuffer getJobScreen(int id, String jobName, long StartDate, String dom,
                                    String dow, long hourofday, Vector paramName,
                                    Vector paramValue) throws SQLException
  {
  try
  {
        String selectedDay;
        String selectedJobName;
        String ePm;
        int rMin=0;
        int rHr=0;
        int rYear=0;
        int rMonth=0;
        int rDay=0;
        ePm="";
        // With no one-time start date, rDay, rMonth and rYear stay 0, so no day, month or year
        // option is marked selected.
        if(StartDate!=0)
        {
          GregorianCalendar cal = new GregorianCalendar();
          cal.setTime(new Date(StartDate));
          // Calendar.MONTH is zero-based; the +1 is undone when the month options are compared
          // with rMonth-1.
          rMonth=( new Integer(cal.get(Calendar.MONTH)+1));
          rDay= ( new Integer(cal.get(Calendar.DATE)));
          rYear= (new Integer(cal.get(Calendar.YEAR)));
        }
        // A stored time of 0 is treated as no time, so midnight is not preselected: rHr stays 0,
        // which matches none of the hours 1 to 12, and ePm stays empty, which selects AM.
        if(hourofday!=0)
        {
          rHr=getHour(hourofday);
          rMin=getMinute(hourofday);
          ePm=getAmPm(hourofday);
        }

      StringBuffer buf = new StringBuffer();
      buf.append("<form name=saveform action=\"SaveJob\" method=\"POST\" "+
                "TARGET='_self'>");
      buf.append(getButtons());
      buf.append("<div align=\"center\">");
      buf.append("<center>");
      buf.append("<table border='0' cellpadding='0' cellspacing='0' width='80%'>");
      buf.append("<tr  BGCOLOR=\""+tableBackColor+"\">");

      //top part
      buf.append("<div align=\"center\">");
      buf.append("<center>");
      buf.append("<table border='0' width='80%' cellspacing='0' cellpadding='0'>");
      buf.append("<tr>");
      buf.append("<td width='25%'><b>"+JOB_NAME+"</b></td>");
      buf.append("<td>");
        selectedJobName = jobName;
        // For a new job, if no name was passed, the first name returned becomes selectedJobName.
        // The parameter fields therefore belong to the job shown first in the list.
        if (id <= 0)
        {
          buf.append("<select size='1' name='job_name' ");
          buf.append(
              " ONCHANGE=\"return jobSelected(this.options[this.selectedIndex].value);\" >");
          String sql = " select name from JOB_NAMES ";
          ResultSet res = fileutil.executeQuery(sql);

          while (res.next())
          {
            String name = res.getString(1);
            if ( selectedJobName == null)
            {
              selectedJobName=  name;
            }
            // When jobName is null, no option is flagged, so the browser shows the first entry,
            // which matches the selectedJobName default above.
            if (name.equals(jobName))
            {
                 buf.append("<option selected value='"+escapeHtml(name)+"'>"+escapeHtml(name)+"</option>");
             }
            else
            {
                buf.append("<option value='"+escapeHtml(name)+"'>"+escapeHtml(name)+"</option>");
            }
          }

          buf.append("</select>");
        }
        else
        {
          // When editing, the job cannot be changed; its name travels back to SaveJob as the
          // hidden job_name field.
          buf.append(escapeHtml(selectedJobName));
          buf.append("<input type='hidden' name='job_name' value='"+escapeHtml(selectedJobName)+
                     "'>");
        }

        // paramName is null only on the new-job path. Any failure to resolve the class or create
        // the job becomes an SQLException carrying JOB_CLASS_NOT_FOUND. paramValue stays null, so
        // the fields render empty.
        if(paramName==null)
        {
           try
           {
             paramName=getNameVector(selectedJobName);

            }
            catch(Exception e)
            {
              throw new SQLException( JOB_CLASS_NOT_FOUND);
            }
         }

      buf.append("</td></tr>");
      buf.append("<tr><td width='100%' colspan='2'><hr></td></tr>");
      buf.append("</table>");
      buf.append("</center>");
      buf.append("</div>");
      //end top part

      buf.append("<div align=\"center\">");
      buf.append("<center>");
      buf.append("<table border='0' cellpadding='0' cellspacing='0' width='80%'>");
      buf.append("<tr>");
      buf.append("<td width='100%'><b>"+THIS_JOB_WILL_RUN+"</b></td>");
      buf.append("</tr>");
      buf.append("<tr>");
      buf.append("<td width='100%'>&nbsp;");
      buf.append("</td>");
      buf.append("</tr>");
      buf.append("</table>");
      buf.append("</center>");
      buf.append("</div>");

      //selection
      buf.append("<div align='center'>");
      buf.append("<center>");
      buf.append("<table border='0' width='80%' cellspacing='0' cellpadding='0'>");
      buf.append("<tr>");
      String sel="";
      // An uppercased, trimmed dow is compared with weekDay entries. With no dow, selectedDay is
      // "", and the "every" radio is checked only when id is 0.
      if (dow == null)
      {
        selectedDay = "";
      }
      else
        {
          selectedDay=dow.toUpperCase().trim();
          sel="checked";
        }

      if(id==0)
       sel="checked";

      buf.append("<td WIDTH=\"25%\"><input type='radio' name='Job_scheduled'"+
                  " value='"+ListJobs.DAY+"' "+sel+">");
      buf.append("&nbsp;"+EVERY+"</td>");
      buf.append("<td ><select size='1' name='day'>");
      // Always lists the 8 entries weekDay[0] to weekDay[7].
      for (int i = 0; i <= 7; i++)
      {
        if ( weekDay[i].equals(selectedDay))
          buf.append("<option selected>" + weekDay[i]+ "</option>");

        else
          buf.append("<option>" + weekDay[i]+ "</option>");
      }
      buf.append("</select></td>");
      buf.append("</tr>");
      buf.append("<tr>");
      int choice=1;
      String month_day_sel="";
      // Example: dom "15" selects day 15 and checks the monthly radio. A null dom or "0" selects
      // day 1 but leaves the radio unchecked.
      if(dom!=null&&!dom.equals("0"))
      {
        choice= new Integer(dom);
        month_day_sel="checked";
      }
      buf.append("<td WIDTH=\"25%\" nowrap ><input type='radio' name='Job_scheduled' value='"+ListJobs.MONTH_DAY+"' "+
                 " "+month_day_sel+">");
      buf.append("&nbsp;"+EVERY_MONTH_ON+"</td>");
      buf.append("<td ><select size='1' name='month_day'>");
      for (int i = 1; i <= 31; i++)
      {
        if (i == choice)
          buf.append("<option selected>" + numbers[i]  + "</option>");

        else
          buf.append("<option>" + numbers[i]  + "</option>");
      }
      buf.append("</select></td>");
      buf.append("</tr>");

      buf.append("<tr>");
      String on_sel="";
      // The date radio is checked only when a one-time start date is stored.
      if(StartDate!=0)
       on_sel="checked";
      buf.append("<td WIDTH=\"25%\"><input type='radio' name='Job_scheduled'"+
                  " value='"+ListJobs.DATE+"' "+
                  " "+on_sel+">");
      buf.append("&nbsp;"+ON+"</td>");
      buf.append("<td  WIDTH=\"75%\" nowrap>");
      buf.append("<select");
      buf.append(" size='1' name='dd'>");
      for (int i = 1; i <= 31; i++)
      {
        if (i == rDay)
          buf.append("<option selected>" + numbers[i]  + "</option>");

        else
          buf.append("<option>" + numbers[i]   + "</option>");
      }
      buf.append("</select>");
      buf.append("<select size='1' name='mm'>");
      for (int i = 0; i <= 11; i++)
      {
        if (i == rMonth-1)
          buf.append("<option selected>" +Months[i]  + "</option>");

        else
          buf.append("<option>" +Months[ i]  + "</option>");
      }
      buf.append("</select>");
      buf.append("<select size='1' name='yyyy'>");

      // Offers the current year and the ten after it. A stored year outside that range leaves no
      // year option selected.
      int year = getCurrentYear();
      for (int i = 0; i <= 10; i++)
      {
        if (year == rYear)
          buf.append("<option selected>" + year + "</option>");

        else
          buf.append("<option>" + year + "</option>");
        year++;
      }
      buf.append("</select>");

      buf.append(" </td>");
      buf.append("</tr>");
      buf.append("<tr>");
      buf.append("<td WIDTH=\"25%\" >&nbsp;");
      buf.append("</td>");
      buf.append("<td  >&nbsp</td>");
      buf.append("</tr>");

      buf.append("</tr>");
      buf.append("<tr>");
      buf.append("<td WIDTH=\"25%\" >&nbsp;");
      buf.append("&nbsp;&nbsp;&nbsp;&nbsp;"+TIME+"</td>");
      buf.append("<td  nowrap>");
      buf.append("<select size='1' name='hr'>");
      for (int i = 1; i <= 12; i++)
      {
        if (i == rHr)
          buf.append("<option selected>" + numbers[i]   + "</option>");

        else
          buf.append("<option>" + numbers[i]  + "</option>");
      }
      buf.append("</select>");
      buf.append("<select size='1' name='min'>");

      // Options are matched to rMin by index i, from 0 to 59.
      for(int i=0; i<= 59; i++)
      { String s="";
        // pad single-digit minutes with a leading zero
        if( i <=9)
         s="0"+numbers[i];
         else
         s=String.valueOf(numbers[i]);

        if(i == rMin)
          buf.append("<option selected>" + s  + "</option>");

        else
          buf.append("<option>" +s + "</option>");
      }

      buf.append("</select>");


      buf.append("<select size='1'  name='am_pm'>");
      // ePm is "PM" only when getAmPm ran on a nonzero time of day that falls in the afternoon;
      // any other value selects AM.
      if(ePm.equals("PM"))
      {
        buf.append("<option>AM</option>");
        buf.append("<option selected>PM</option>");
      }
      else
      {
        buf.append("<option selected>AM</option>");
        buf.append("<option>PM</option>");
      }

      buf.append("</select>");
      buf.append("</td>");
      buf.append("</tr>");
      buf.append("<tr><td width='100%' colspan='4'><hr></td></tr>");
      buf.append("<tr><td width='100%' colspan='4'><b>"+JOB_OWNER+"</b></td></tr>");
      buf.append("<tr><td width='100%' colspan='4'>&nbsp;</td></tr>");
      String value;
      // One row per parameter name, with its value taken from the same index of paramValue, or ""
      // when there is none. A name equal to PASSWORD, ignoring case, gets a password input. Each
      // input is named after its parameter, so SaveJob receives the values under those names.
      for (int i=0; i<paramName.size(); i++)
      { value="";
        if( paramValue != null) value = (String)paramValue.elementAt(i);
        if(value == null)
          value="";
        buf.append("<tr>");
        buf.append("<td WIDTH=\"25%\" >&nbsp;");
        buf.append("&nbsp;&nbsp;&nbsp;&nbsp;"+escapeHtml(paramName.elementAt(i))+"</td>");
        String str = (String) paramName.elementAt(i);

        if (str.toUpperCase().equals("PASSWORD"))
          buf.append("<td  ><input type='password' name='"+escapeHtml(paramName.elementAt(i))+"'"+
                   " size='7' value='"+escapeHtml(value)+"'></td>");
        else
        buf.append("<td  ><input "+
                   "type='text' name='"+escapeHtml(paramName.elementAt(i))+"'"+
                   " size='7' value='"+escapeHtml(value)+"'></td>");
             buf.append("</tr>");
     }


      buf.append("</table>");
      buf.append("</center>");
      buf.append("</div>");
      buf.append("</tr>");
      buf.append("</table>");
      buf.append("</center>");
      buf.append("</div>");

    //bottom buttons

    buf.append("<input type='hidden' name='job_id' value='"+id+"'>");
    buf.append(getButtons());

    //end bottom buttons

    buf.append(getJavaScript("saveform"));
    buf.append("\n </form>");
    return buf;
  }catch(SQLException sqle)
    {
      // Every SQLException here, including a failed query of JOB_NAMES, reaches the caller with
      // the JOB_CLASS_NOT_FOUND message instead of its own.
      throw new SQLException( JOB_CLASS_NOT_FOUND);
    }
  }

  /**
   * Minute of the local clock reading, obtained with the same epoch shift as getHour; every branch
   * yields the same value.
   */
  private int getMinute(long timeInMill)
  {
     GregorianCalendar epoch = new GregorianCalendar(1970,0,1,0,0,0);
     Date d = new Date(timeInMill + epoch.getTime().getTime());
     Calendar c1 = new GregorianCalendar();
     c1.setTime(d);
     int min;
     min=c1.get(Calendar.MINUTE);
     if( min<=9)
       min=c1.get(Calendar.MINUTE);
     else
      min=c1.get(Calendar.MINUTE);

     return min;

  }
  /**
   * Resolves the display name to a job class and returns the parameter names of a job created from
   * it. A missing class raises an Exception with JOB_CLASS_NOT_FOUND.
   */
  private Vector getNameVector(String jobName) throws Exception
  {
    String str = getJobClassName(jobName);
    if (str == null)
      throw new Exception(JOB_CLASS_NOT_FOUND);
    return scheduler.createJob(str).getJobParams();
  }


  public void newJob(HttpServletRequest request, HttpServletResponse response)
  {
    PrintWriter nout=null;
    try
    { 
      // Set when jobSelected reloads the page; absent on first entry, in which case getJobScreen
      // picks the first job name.
      String strName = request.getParameter("jobName");

      nout = new PrintWriter(response.getOutputStream());
      response.setContentType("text/html");
      nout.println("<html>");
      nout.println("<head><title>Add Job</title>");
      nout.println("<link rel=stylesheet href=graphics/wtgstylesheet.css "+
                   "type=text/css>");
      nout.println("</HEAD>"+
                   "<body onload=\"top.setContextSensitiveHelpFile"+
                   "(\'./help/MUAjobs.htm#Scheduling%20a%20New%20Job\');\">"+
                   "<br>&nbsp;<center>");
      nout.println("<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 width=80% border=0>");
      nout.println("<TR BGCOLOR="+pagecolor+
                   "><Th align=\'left\' class=\'heading\'>"+
                   "&nbsp;");
      nout.println("&nbsp;"+CREATE_JOB+"</th></tr>");
      nout.println("</table>");
      // Id 0 and zero or null schedule fields give an empty new-job form. A null paramName makes
      // getJobScreen look up the selected job's parameters.
      nout.println(getJobScreen(0,strName,0,null,null,0,null,null));
      nout.println("</BODY>");
      nout.println("</HTML>");
      nout.close();
      }
     catch(SQLException e)
     {
       returnError(response,e);
     }
     catch(IOException e)
     {
        returnError(response,e);
     }

  }

  /**
   * Writes a minimal page whose heading is the escaped exception message. A null message is shown
   * as "null" by escapeHtml. A failure to open the output stream is only printed.
   */
  private void returnError(  HttpServletResponse response,
                             Exception e)
   {
     try
     {
       PrintWriter nout = new PrintWriter( response.getOutputStream());
       response.setContentType("text/html");
       nout.println("<html>");
       nout.println("<head><title>Web-to-go Applications</title>");
       nout.println("<link rel=stylesheet href=graphics/wtgstylesheet.css "+
                    "type=text/css></HEAD>");
       nout.println("<body><br>&nbsp;<center>");
       nout.println("<h2>"+escapeHtml(e.getMessage())+"</h2>");
       nout.println("</BODY>");
       nout.println("</HTML>");
       nout.close();
     }
     catch (IOException ex)
     {
       ex.printStackTrace();
     }
   }

  /**
   * Escapes the five HTML-special characters, so the result fits in text as well as in single- or
   * double-quoted attributes. A null value becomes "null". For example, a'b&c becomes
   * a&#39;b&amp;c.
   */
  private static String escapeHtml(Object value)
  {
    // String.valueOf(Object) maps null to "null", so this method never receives a null string to
    // iterate.
    String s = String.valueOf(value);
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':  out.append("&amp;");  break;
        case '<':  out.append("&lt;");   break;
        case '>':  out.append("&gt;");   break;
        case '"':  out.append("&quot;"); break;
        case '\'': out.append("&#39;");  break;
        default:   out.append(c);
      }
    }
    return out.toString();
  }

}
