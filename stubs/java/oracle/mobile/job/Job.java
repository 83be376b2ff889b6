/*
 * Stand-in for the job scheduler's oracle.mobile.job.Job: a job the Scheduler creates by class
 * name and runs with the names and values of its parameters (SyncClient implements it).
 */
package oracle.mobile.job;

import java.util.Vector;

public interface Job
{
  void initJob(JobConfig config);

  boolean executeJob(Vector names, Vector values);

  /** The names of the parameters executeJob expects. */
  Vector getJobParams();

  String getJobStatus();

  void destroyJob();
}
