/*
 * Runs the job tools and the Scheduler against client job tables in a fresh in-memory H2 database
 * for each test. Setup points JupConfig's connection and JDBC settings at that database and
 * creates the tables. USLOG's owner gives the client id under which jobs are saved. The scheduler
 * loads job classes compiled at run time through a provider that serves class bytes and
 * JupConfig's connection. Tests wait by polling JOBS_EXECUTED and check the pages written by
 * AddJobs, SaveJob and ListJobs. Teardown interrupts every thread named Scheduler, so schedulers
 * started in one test stop polling before the next test.
 */
package oracle.lite.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.LocalTime;

import oracle.lite.web.tools.AddJobs;
import oracle.lite.web.tools.ListJobs;
import oracle.lite.web.tools.PublicFilesModify;
import oracle.lite.web.tools.SaveJob;
import oracle.lite.web.util.JupNLS;
import oracle.mobile.job.Job;
import oracle.mobile.job.ResourceProvider;
import oracle.mobile.job.Scheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The job tools and the scheduler on the client's tables (H2, as schema.md gives them). */
public class JobsTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private Connection db;

  @Before
  public void setUp() throws Exception
  {
    JupNLS.initialize();
    // nanoTime gives each test its own database name. DB_CLOSE_DELAY=-1 keeps the in-memory
    // database alive while no connection is open, so JupConfig can close and reopen its
    // connection.
    String url = "jdbc:h2:mem:jobs" + System.nanoTime() + ";DB_CLOSE_DELAY=-1";
    // The server's connection and the JDBC settings point at the same database as the test's own
    // db connection, so rows written by either side are seen by the other.
    JupConfig.CONNECTION = new JupConnection(url, "sa", "");
    JupConfig.JDBC_URL = url;
    JupConfig.JDBC_USER = "sa";
    JupConfig.JDBC_PWD = "";
    db = DriverManager.getConnection(url, "sa", "");
    sql("CREATE TABLE USLOG (OWNER VARCHAR(255))",
        "INSERT INTO USLOG VALUES ('S1')",
        "CREATE TABLE JOB_NAMES (NAME VARCHAR(255) NOT NULL, JOB_CLASS VARCHAR(1000) NOT NULL)",
        "CREATE TABLE JOBS_SCHEDULED (ID NUMERIC(38) NOT NULL, JOB VARCHAR(1000),"
        + " START_DATE NUMERIC(20), DAY_OF_MONTH NUMERIC(2), DAY_OF_WEEK VARCHAR(20),"
        + " START_TIME NUMERIC(20), CID VARCHAR(255))",
        "CREATE TABLE JOB_PARAMS (ID NUMERIC(38) NOT NULL, PARAM_NAME VARCHAR(255),"
        + " PARAM_VALUE VARCHAR(4000), CID VARCHAR(255))",
        "CREATE TABLE JOBS_EXECUTED (ID NUMERIC(38) NOT NULL, EXEC_DATE NUMERIC(20),"
        + " EXEC_TIME NUMERIC(20), STATUS VARCHAR(255), CID VARCHAR(255))");
  }

  @After
  public void tearDown() throws SQLException
  {
    db.close();
    // Cleared, so a later test does not reuse a connection to a database that is no longer in use.
    JupConfig.CONNECTION = null;
    // the schedulers the tests started stop polling
    for (Thread t : Thread.getAllStackTraces().keySet())
      if ("Scheduler".equals(t.getName()))
        t.interrupt();
  }

  private void sql(String... statements) throws SQLException
  {
    Statement s = db.createStatement();
    for (String sql : statements)
      s.execute(sql);
    s.close();
  }

  private int runs(int id) throws SQLException
  {
    return count("JOBS_EXECUTED", id);
  }

  /**
   * The id is an int joined into the SQL, so no quoting is needed.
   */
  private int count(String table, int id) throws SQLException
  {
    Statement s = db.createStatement();
    ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM " + table + " WHERE ID = " + id);
    rs.next();
    int n = rs.getInt(1);
    s.close();
    return n;
  }

  /** Closes the server's connection as the synchronisation job SyncClient does (JupDataSync). */
  public static void closeConnection()
  {
    JupConfig.closeConnection();
  }

  /** The server's provider, as ResourceServlet gives it: cls for the job class name, and JupConfig's connection. */
  private static ResourceProvider provider(final File cls, final String name)
  {
    // Serves the compiled file's bytes only under the given class name. Any other name, or a file
    // that cannot be read, returns null.
    return new ResourceProvider()
    {
      public ByteArrayOutputStream getClassData(String className)
      {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try
        {
          data.write(Files.readAllBytes(cls.toPath()));
        }
        catch (Exception e)
        {
          return null;
        }
        return name.equals(className) ? data : null;
      }

      public Connection getConnection() throws SQLException
      {
        return JupConfig.getConnection();
      }
    };
  }

  private void awaitRun(int id) throws Exception
  {
    // Polls every 50 ms for up to 200 times, about 10 seconds. It returns without failing, so the
    // caller's assert reports a job that never ran.
    for (int i = 0; i < 200 && runs(id) == 0; i++)
      Thread.sleep(50);
  }

  @Test
  public void addJobsShowsTheParametersOfSyncClient() throws Exception
  {
    // SyncClient comes into the build with the replication stand-in.
    assumeTrue(getClass().getResource("SyncClient.class") != null);
    sql("INSERT INTO JOB_NAMES VALUES ('Sync', 'oracle.lite.web.SyncClient')");
    // SyncClient's Name and Password parameters are expected as a text field and a password field.
    String page = TestSupport.get(new AddJobs(), "/AddJobs?jobName=Sync");
    assertTrue(page, page.contains("type='text' name='Name'"));
    assertTrue(page, page.contains("type='password' name='Password'"));
  }

  @Test
  public void jobDueNowRunsOnceAndListJobsShowsItsRun() throws Exception
  {
    // The job class is not on the class path: the scheduler gets it from its provider.
    final File cls = TestSupport.compile(tmp.newFolder("jobs"), "RemoteJob",
        "public class RemoteJob implements oracle.mobile.job.Job { String status;"
        + " public void initJob(oracle.mobile.job.JobConfig c) {}"
        + " public boolean executeJob(java.util.Vector n, java.util.Vector v) {"
        + " status = \"Done for \" + v.get(n.indexOf(\"Name\")); return true; }"
        + " public java.util.Vector getJobParams() { return null; }"
        + " public String getJobStatus() { return status; }"
        + " public void destroyJob() {} }", Job.class);
    ResourceProvider provider = provider(cls, "RemoteJob");
    long now = System.currentTimeMillis();
    // Milliseconds since midnight, one minute ago. It is floored at 0 just after midnight. At
    // 10:00:00 this is 36000 × 1000 − 60000 = 35940000.
    long time = Math.max(0, LocalTime.now().toSecondOfDay() * 1000L - 60000);
    // Jobs 1 and 3 share the time of day. Job 1 starts now, job 3 starts 86400000 ms (one day)
    // later, so only job 1 is due.
    sql("INSERT INTO JOB_NAMES VALUES ('Remote', 'RemoteJob')",
        "INSERT INTO JOBS_SCHEDULED VALUES (1, 'RemoteJob', " + now + ", NULL, NULL, " + time
        + ", 'S1')",
        "INSERT INTO JOB_PARAMS VALUES (1, 'Name', 'ann', 'S1')",
        "INSERT INTO JOBS_SCHEDULED VALUES (3, 'RemoteJob', " + (now + 86400000L) + ", NULL, NULL, "
        + time + ", 'S1')");
    Scheduler scheduler = new Scheduler(null);
    scheduler.setResourceProvider(provider);
    scheduler.setClientId("S1");
    scheduler.start();
    awaitRun(1);
    // Exactly one run of job 1 is expected from the first scheduler.
    assertEquals(1, runs(1));

    // A second scheduler (a restart) runs job 1 no more; job 2, due as well, shows that it polled.
    sql("INSERT INTO JOBS_SCHEDULED VALUES (2, 'RemoteJob', " + now + ", NULL, NULL, " + time
        + ", 'S1')");
    // A new scheduler with the same client id. Job 2 running proves it polled, and job 1 must
    // still show one run.
    scheduler = new Scheduler(null);
    scheduler.setResourceProvider(provider);
    scheduler.setClientId("S1");
    scheduler.start();
    awaitRun(2);
    assertEquals(1, runs(2));
    assertEquals(1, runs(1));
    // Job 3 is not due until tomorrow, so it has no run.
    assertEquals(0, runs(3));

    // ListJobs shows the name from JOB_NAMES and the status the job returned.
    String page = TestSupport.get(new ListJobs(), "/ListJobs");
    assertTrue(page, page.contains("Remote</a>"));
    assertTrue(page, page.contains("<TD><code>Done for ann</code></TD>"));
  }

  @Test
  public void jobSavedFromAddJobsFieldsIsListedAndRunsOnceWithItsParameters() throws Exception
  {
    // Known to the provider alone, as a job class that only the server holds; it closes the
    // server's connection as SyncClient does.
    final File cls = TestSupport.compile(tmp.newFolder("jobs"), "SyncingJob",
        "public class SyncingJob implements oracle.mobile.job.Job { String status;"
        + " public void initJob(oracle.mobile.job.JobConfig c) {}"
        + " public boolean executeJob(java.util.Vector n, java.util.Vector v) {"
        + " oracle.lite.web.JobsTest.closeConnection();"
        + " status = \"Synced \" + v.get(n.indexOf(\"Name\")); return true; }"
        + " public java.util.Vector getJobParams() {"
        + " return new java.util.Vector(java.util.Arrays.asList(\"Name\")); }"
        + " public String getJobStatus() { return status; }"
        + " public void destroyJob() {} }", Job.class, JobsTest.class);
    Scheduler scheduler = new Scheduler(null);
    scheduler.setResourceProvider(provider(cls, "SyncingJob"));
    scheduler.setClientId("S2");
    // The client id S2 is set in USLOG, so that SaveJob stores the job for the same client the
    // scheduler serves.
    sql("UPDATE USLOG SET OWNER = 'S2'", "INSERT INTO JOB_NAMES VALUES ('Sync', 'SyncingJob')");

    // The form of AddJobs, for once, a minute ago
    String form = TestSupport.get(new AddJobs(), "/AddJobs?jobName=Sync");
    assertTrue(form, form.contains("type='text' name='Name'"));
    LocalDateTime at = LocalDateTime.now().minusMinutes(1);
    // Schedules the job for the minute just past, with the hour on a 12-hour clock: (h + 11) % 12
    // + 1 turns 0 into 12, 13 into 1 and 12 into 12. The month is the resource entry at index
    // month − 1.
    String res = TestSupport.get(new SaveJob(), "/SaveJob?job_name=Sync&job_id=0&Job_scheduled=12"
        + "&day=DAY&month_day=1&dd=" + at.getDayOfMonth() + "&mm="
        + JupNLS.RESOURCES.getStringArr(15034)[at.getMonthValue() - 1] + "&yyyy=" + at.getYear()
        + "&hr=" + ((at.getHour() + 11) % 12 + 1) + "&min=" + at.getMinute()
        + "&am_pm=" + (at.getHour() < 12 ? "AM" : "PM") + "&Name=ann");
    // On success SaveJob answers with a redirect to ListJobs.
    assertTrue(res, res.contains("Location: ListJobs"));
    String page = TestSupport.get(new ListJobs(), "/ListJobs");
    // The first saved job gets id 1, which the link to AddJobs carries.
    assertTrue(page, page.contains("<a href=AddJobs?jobid=1>Sync</a>"));

    // Started only after the job is saved. The job closes the server's connection while it runs,
    // and its status must still be recorded and listed.
    scheduler.start();
    awaitRun(1);
    assertEquals(1, runs(1));
    page = TestSupport.get(new ListJobs(), "/ListJobs");
    assertTrue(page, page.contains("<TD><code>Synced ann</code></TD>"));
  }

  @Test
  public void listJobsDeleteRemovesTheCheckedJobsWithTheirParameters() throws Exception
  {
    sql("INSERT INTO JOBS_SCHEDULED VALUES (1, 'RemoteJob', NULL, NULL, 'DAY', 0, 'S1')",
        "INSERT INTO JOBS_SCHEDULED VALUES (2, 'RemoteJob', NULL, NULL, 'DAY', 0, 'S1')",
        "INSERT INTO JOB_PARAMS VALUES (1, 'Name', 'ann', 'S1')",
        "INSERT INTO JOB_PARAMS VALUES (2, 'Name', 'bob', 'S1')");
    // Deletes only job 1, using ListJobs' delete action.
    String res = TestSupport.get(new SaveJob(), "/SaveJob?action=" + ListJobs.DELETE + "&jobid=1");
    assertTrue(res, res.contains("Location: ListJobs"));
    assertEquals(0, count("JOBS_SCHEDULED", 1) + count("JOB_PARAMS", 1));
    // Job 2 keeps its schedule row and its parameter row: 1 + 1 = 2.
    assertEquals(2, count("JOBS_SCHEDULED", 2) + count("JOB_PARAMS", 2));
  }

  @Test
  public void publicFilesModifyErrorPageShowsTheExceptionsMessage() throws Exception
  {
    // appid x is not a number, so the expected message is the one from number parsing. The error
    // page must show it in its heading.
    String page = TestSupport.send(new PublicFilesModify(), "POST", "/PublicFilesModify?appid=x");
    assertTrue(page, page.contains("<h2> For input string: \"x\"</h2>"));
  }
}
