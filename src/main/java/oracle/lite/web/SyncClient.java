/*
 * Runs a sync job for one user, given Name and Password parameters. It finds the user's row in the
 * users table, logs that user on to the server, and runs user, ACL, second ACL, application and
 * sequence sync in that order. initJob must run before executeJob, because it creates fileutil
 * and, only in client mode, the sync objects. When JupConfig.FORCED_REPLICATION is set, the
 * service is shut down before the sync and started again afterwards or on failure. jobStatus holds
 * a resource message that a finished sync or an SQLException message replaces.
 */
package oracle.lite.web;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;
import oracle.mobile.job.Job;
import oracle.mobile.job.JobConfig;

public class SyncClient implements Job
{
  /**
   * Set by destroyJob; once true, every later executeJob returns false at once.
   */
  private boolean isJobDestroyed = false;
  /**
   * Assigned only when the users query returns a row, so a later call whose name matches no row
   * keeps the user from an earlier call.
   */
  private ClientUser user = null;
  private JupUserSync userSync = null;
  private JupACLSync aclSync = null;
  private JupACLSync aclWSync = null;
  private JupAppSync appSync = null;
  private JupSeqSync seqSync = null;
  private FileHandlerUtil fileutil = null;
  /**
   * Replaced by resource 15504 after all five syncs succeed, or by the message of an SQLException.
   */
  private String jobStatus = JupNLS.RESOURCES.getString(15503);
  private final String nullUserNamePassword = JupNLS.RESOURCES.getString(15506);
  
  public void destroyJob() 
  {
    try {
      isJobDestroyed = true;
      finalize();
    }
    catch (Throwable ex) { }
  }

  /**
   * Returns false when destroyed, when no parameters are given, when no user is known, on a
   * SQLException or when a sync step fails, and true otherwise, including when logon is refused.
   */
  public boolean executeJob(Vector nameVector, Vector valueVector) 
  {
    try 
    { 
	  if (isJobDestroyed)
	    return false;
      if (nameVector.size() < 1)
      {
        JupDebug.println(nullUserNamePassword);
        return false;
      }
      int index = nameVector.indexOf("Name");
      // Name and password are both uppercased before the lookup and before ClientUser receives
      // them.
      String name = ((String)valueVector.elementAt(index)).toUpperCase();
      index = nameVector.indexOf("Password");
      String password = ((String)valueVector.elementAt(index)).toUpperCase();
      // Quotes in the name are doubled so the literal stays closed
      String sql = new StringBuffer("select id, mode, ddl_time")
                           .append(" from users where name='")
                           .append(name.replace("'", "''")).append("'").toString();
      // For the name O'NEIL the statement ends with name='O''NEIL'.
      ResultSet rs = fileutil.executeQuery(sql);
      // Only the first matching row is used.
      if (rs.next()) 
        user = new ClientUser(rs, name, password);
      rs.close();
      fileutil.commit();
      if (user == null)
      {
        JupDebug.println(nullUserNamePassword);
        return false;
      }
      if (JupConfig.FORCED_REPLICATION)
      {
        boolean isShutdown = false;
        // An IOException is printed and the job goes on to sync; only a false return from shutdown
        // stops it.
        try 
        {
          isShutdown = ServerShutdown.shutdown();
          if (!isShutdown)
          {
            JupDebug.println("Unable to Shutdown MiniServer Service");
            return false;
          }
        } 
        catch (IOException e) 
        {
          e.printStackTrace();
        }
      }
      // Holding the JupServer instance lock from logon through logoff keeps other code
      // synchronized on that instance out until the sync is done.
      synchronized(JupServer.self())
      {
        if (user.logonToServer())
        {
          JupServer.self().initUser(user, true);
          // Each step runs only if the previous one succeeded; on the first failure the job
          // restarts the service and returns without logging off.
          if (!userSync.sync(user))
            return restartService();
          if (!aclSync.sync(user))
            return restartService();
          if (!aclWSync.sync(user))
            return restartService();
          if (!appSync.sync(user))
            return restartService();
          if (!seqSync.sync(user))
            return restartService();
          // Configuration reload and client-site registration happen only after all five syncs
          // succeed.
          JupConfig.reload();
          RegisterClientSite.register(user, true);
          //Force User to reinitialize
          JupServer.self().initUser(user, true);
          user.logoffFromServer();
          jobStatus = JupNLS.RESOURCES.getString(15504);
          if (JupConfig.FORCED_REPLICATION)
          {
            boolean isStarted = ServerShutdown.startService();
            if (isStarted)
              JupDebug.println(jobStatus);
            else
              JupDebug.println("Unable to Start MiniServer Service");
          }
          else
            JupDebug.println(jobStatus);
        }
        else
          restartService();
      }
      return true;
    }
    catch(SQLException sqle) 
    {
      sqle.printStackTrace();
      jobStatus = sqle.getMessage();
      return false;
    }
  }

  /**
   * Always returns false, so callers can return its result directly after a failed step.
   */
  private boolean restartService()
  {
    if (JupConfig.FORCED_REPLICATION && !ServerShutdown.startService())
      JupDebug.println("Unable to Start MiniServer Service");
    return false;
  }

  public Vector getJobParams() 
  {
    Vector nameVector = new Vector();
    nameVector.addElement("Name");
    nameVector.addElement("Password");
    return nameVector;
  }

  public String getJobStatus() 
  {
    return jobStatus;
  }

  public void initJob(JobConfig config) 
  {
    try 
    {
      // fileutil is created once and reused by later calls, while the sync objects are created
      // again on each call, and only in client mode.
      if (fileutil == null)
        fileutil = new FileHandlerUtil();
      if (JupConfig.IS_CLIENT)
      {
        userSync = new JupUserSync();
        aclSync = new JupACLSync();
        aclWSync = new JupACLSync(true);
        appSync = new JupAppSync();
        seqSync = new JupSeqSync();
      }
    } 
    catch(SQLException sqle) 
    {
      sqle.printStackTrace();
      // Rethrown unchecked with only the message, so a database failure aborts initialization.
      throw new RuntimeException(sqle.getMessage());
    }
  }
}
