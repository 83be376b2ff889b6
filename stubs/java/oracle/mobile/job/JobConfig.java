/*
 * Stand-in for the job scheduler's oracle.mobile.job.JobConfig: what a Scheduler is created with
 * and hands to each job's initJob. No member of it is used.
 */
package oracle.mobile.job;

public class JobConfig
{
}
