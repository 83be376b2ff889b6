package oracle.lite.web.tools;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.FileHandlerUtil;
import oracle.mobile.job.Scheduler;

/**
 * Saves the job form of AddJobs, or deletes the jobs checked in ListJobs (action DELETE, jobid
 * values) with their parameters, then goes back to ListJobs. A job is its row of JOBS_SCHEDULED
 * and one JOB_PARAMS row per parameter of its class, for the tools' client id (CID), as the
 * scheduler reads them: START_DATE the local midnight of a one-time day, DAY_OF_WEEK a weekDay
 * name, DAY_OF_MONTH a day, START_TIME the milliseconds after midnight. A job_id of 0 (or none)
 * makes a new job, numbered after every job of the client, run or scheduled.
 */
public class SaveJob extends HttpServlet
{
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    Connection conn = null;
    try
    {
      // A new FileHandlerUtil takes the connection anew, as a synchronisation may have closed it.
      FileHandlerUtil fileutil = new FileHandlerUtil();
      conn = fileutil.getConnection();
      String cid = fileutil.getSnapshotSiteID();
      if (String.valueOf(ListJobs.DELETE).equals(request.getParameter("action")))
      {
        String[] ids = request.getParameterValues("jobid");
        for (int i = 0; ids != null && i < ids.length; i++)
          delete(conn, Long.parseLong(ids[i]), cid);
      }
      else
        saveJob(fileutil, request, cid);
      conn.commit();
      response.sendRedirect("ListJobs");
    }
    catch (Exception e)
    {
      try
      {
        if (conn != null)
          conn.rollback();
      }
      catch (SQLException ex) { }
      PrintWriter out = new PrintWriter(response.getOutputStream());
      response.setContentType("text/html");
      out.println("<html><head><title>Web-to-go Applications</title></head>");
      out.println("<body><h2>" + escape(e.getMessage()) + "</h2></body></html>");
      out.close();
    }
  }

  private static String escape(String s)
  {
    return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response)
                                  throws ServletException, IOException
  {
    doGet(request, response);
  }

  private void saveJob(FileHandlerUtil fileutil, HttpServletRequest request, String cid)
    throws Exception
  {
    Connection conn = fileutil.getConnection();
    String jobId = request.getParameter("job_id");
    long id = jobId == null || jobId.length() == 0 ? 0 : Long.parseLong(jobId);
    if (id > 0)
      delete(conn, id, cid);
    else
      id = Long.parseLong(first(conn, "SELECT NVL(MAX(ID), 0) + 1 FROM (SELECT ID FROM"
          + " JOBS_SCHEDULED WHERE CID = ? UNION SELECT ID FROM JOBS_EXECUTED WHERE CID = ?)",
          cid, cid));
    String jobClass = first(conn, "SELECT JOB_CLASS FROM JOB_NAMES WHERE NAME = ?",
                            request.getParameter("job_name"));

    int scheduled = Integer.parseInt(request.getParameter("Job_scheduled"));
    Object date = null;
    if (scheduled == ListJobs.DATE)
    {
      int month = Arrays.asList(fileutil.getMonths()).indexOf(request.getParameter("mm")) + 1;
      date = LocalDate.of(Integer.parseInt(request.getParameter("yyyy")), month,
                          Integer.parseInt(request.getParameter("dd")))
          .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
    long time = (Integer.parseInt(request.getParameter("hr")) % 12
                 + ("PM".equals(request.getParameter("am_pm")) ? 12 : 0)) * 3600000L
                + Integer.parseInt(request.getParameter("min")) * 60000L;
    update(conn, "INSERT INTO JOBS_SCHEDULED (ID, JOB, START_DATE, DAY_OF_MONTH, DAY_OF_WEEK,"
           + " START_TIME, CID) VALUES (?, ?, ?, ?, ?, ?, ?)", id, jobClass, date,
           scheduled == ListJobs.MONTH_DAY ? request.getParameter("month_day") : null,
           scheduled == ListJobs.DAY ? request.getParameter("day") : null, time, cid);

    Vector names = new Scheduler(null).createJob(jobClass).getJobParams();
    for (int i = 0; names != null && i < names.size(); i++)
      update(conn, "INSERT INTO JOB_PARAMS (ID, PARAM_NAME, PARAM_VALUE, CID) VALUES (?, ?, ?, ?)",
             id, names.elementAt(i), request.getParameter((String) names.elementAt(i)), cid);
  }

  private static void delete(Connection conn, long id, String cid) throws SQLException
  {
    update(conn, "DELETE FROM JOBS_SCHEDULED WHERE ID = ? AND CID = ?", id, cid);
    update(conn, "DELETE FROM JOB_PARAMS WHERE ID = ? AND CID = ?", id, cid);
  }

  /** The first column of the query's first row, or null. */
  private static String first(Connection conn, String sql, Object... values) throws SQLException
  {
    PreparedStatement ps = prepare(conn, sql, values);
    try
    {
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      ps.close();
    }
  }

  private static void update(Connection conn, String sql, Object... values) throws SQLException
  {
    PreparedStatement ps = prepare(conn, sql, values);
    try
    {
      ps.executeUpdate();
    }
    finally
    {
      ps.close();
    }
  }

  private static PreparedStatement prepare(Connection conn, String sql, Object... values)
    throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(sql);
    for (int i = 0; i < values.length; i++)
      ps.setObject(i + 1, values[i]);
    return ps;
  }
}
