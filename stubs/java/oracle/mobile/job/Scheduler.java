/*
 * Stand-in for the job scheduler oracle.mobile.job.Scheduler. Started, it polls JOBS_SCHEDULED
 * for its client id (CID) on the provider's connection and runs each job whose time has come:
 * on START_DATE if it is set, else on DAY_OF_WEEK (DAY: every day), else on DAY_OF_MONTH, at
 * START_TIME (milliseconds after local midnight). A job runs with the names and values of its
 * JOB_PARAMS, and each run goes into JOBS_EXECUTED (EXEC_DATE the local midnight of the run day,
 * EXEC_TIME the moment, epoch milliseconds; STATUS the job's status). A due time runs once, when
 * it is later than the job's last run, so a time missed while the client was off runs at the
 * next poll. Jobs due together run in the order of their ID. Job classes load from the class
 * path, or else from the provider's class bytes. The provider is one for every Scheduler (the one
 * JupConfig sets serves AddJobs' too); its connection is taken again after each job, which may
 * close it (SyncClient does).
 */
package oracle.mobile.job;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Vector;

public class Scheduler implements Runnable
{
  private static final long POLL_MILLIS = 30000;

  private final JobConfig config;
  private static ResourceProvider provider;
  private String clientId;

  private final ClassLoader loader = new ClassLoader(Scheduler.class.getClassLoader())
  {
    protected Class findClass(String name) throws ClassNotFoundException
    {
      ByteArrayOutputStream data = provider == null ? null : provider.getClassData(name);
      if (data == null)
        throw new ClassNotFoundException(name);
      byte[] bytes = data.toByteArray();
      return defineClass(name, bytes, 0, bytes.length);
    }
  };

  public Scheduler(JobConfig config)
  {
    this.config = config;
  }

  public void setResourceProvider(ResourceProvider provider)
  {
    Scheduler.provider = provider;
  }

  public void setClientId(String clientId)
  {
    this.clientId = clientId;
  }

  /** Polls at once and then every POLL_MILLIS, on a daemon thread. */
  public void start()
  {
    Thread thread = new Thread(this, "Scheduler");
    thread.setDaemon(true);
    thread.start();
  }

  public Job createJob(String className) throws Exception
  {
    return (Job) Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
  }

  public void run()
  {
    while (true)
    {
      try
      {
        poll();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      try
      {
        Thread.sleep(POLL_MILLIS);
      }
      catch (InterruptedException e)
      {
        return;
      }
    }
  }

  private void poll() throws SQLException
  {
    Connection c = provider.getConnection();
    long now = System.currentTimeMillis();
    Vector due = new Vector();
    PreparedStatement s = c.prepareStatement("SELECT ID, JOB, START_DATE, DAY_OF_MONTH,"
        + " DAY_OF_WEEK, START_TIME FROM JOBS_SCHEDULED WHERE CID = ? ORDER BY ID");
    s.setString(1, clientId);
    ResultSet rs = s.executeQuery();
    while (rs.next())
    {
      long at = dueTime(rs.getLong(3), rs.getInt(4), rs.getString(5), rs.getLong(6), now);
      if (at != 0)
        due.addElement(new Object[] { rs.getLong(1), rs.getString(2), at });
    }
    s.close();
    for (int i = 0; i < due.size(); i++)
    {
      Object[] job = (Object[]) due.elementAt(i);
      c = provider.getConnection();
      if ((Long) job[2] > lastRun(c, (Long) job[0]))
        runJob(c, (Long) job[0], (String) job[1]);
    }
  }

  /** The latest time at or before now when the job is due, or 0 if none. */
  private static long dueTime(long date, int dayOfMonth, String dayOfWeek, long time, long now)
  {
    ZoneId zone = ZoneId.systemDefault();
    LocalDate day = Instant.ofEpochMilli(date != 0 ? date : now).atZone(zone).toLocalDate();
    // Two months back hold every day of month there is.
    for (int i = 0; i < 62; i++, day = day.minusDays(1))
    {
      long at = day.atStartOfDay(zone).toInstant().toEpochMilli() + time;
      boolean on = date != 0 || (dayOfWeek != null
          ? "DAY".equalsIgnoreCase(dayOfWeek.trim())
            || day.getDayOfWeek().name().equalsIgnoreCase(dayOfWeek.trim())
          : day.getDayOfMonth() == dayOfMonth);
      if (on && at <= now)
        return at;
      if (date != 0)
        break;
    }
    return 0;
  }

  private long lastRun(Connection c, long id) throws SQLException
  {
    PreparedStatement s = c.prepareStatement(
        "SELECT MAX(EXEC_TIME) FROM JOBS_EXECUTED WHERE ID = ? AND CID = ?");
    s.setLong(1, id);
    s.setString(2, clientId);
    ResultSet rs = s.executeQuery();
    long last = rs.next() ? rs.getLong(1) : 0;
    s.close();
    return last;
  }

  private void runJob(Connection c, long id, String className) throws SQLException
  {
    Vector names = new Vector();
    Vector values = new Vector();
    PreparedStatement s = c.prepareStatement(
        "SELECT PARAM_NAME, PARAM_VALUE FROM JOB_PARAMS WHERE ID = ? AND CID = ?");
    s.setLong(1, id);
    s.setString(2, clientId);
    ResultSet rs = s.executeQuery();
    while (rs.next())
    {
      names.addElement(rs.getString(1));
      values.addElement(rs.getString(2));
    }
    s.close();
    String status;
    try
    {
      Job job = createJob(className);
      job.initJob(config);
      job.executeJob(names, values);
      status = job.getJobStatus();
      job.destroyJob();
    }
    catch (Throwable t)
    {
      status = t.toString();
    }
    c = provider.getConnection();
    ZoneId zone = ZoneId.systemDefault();
    long now = System.currentTimeMillis();
    s = c.prepareStatement("INSERT INTO JOBS_EXECUTED (ID, EXEC_DATE, EXEC_TIME, STATUS, CID)"
        + " VALUES (?, ?, ?, ?, ?)");
    s.setLong(1, id);
    s.setLong(2, LocalDate.now(zone).atStartOfDay(zone).toInstant().toEpochMilli());
    s.setLong(3, now);
    s.setString(4, status);
    s.setString(5, clientId);
    s.executeUpdate();
    s.close();
    if (!c.getAutoCommit())
      c.commit();
  }
}
