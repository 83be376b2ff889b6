/*
 * Stand-in for the job scheduler's oracle.mobile.job.ResourceProvider: where a Scheduler takes
 * its database connection and the bytes of job classes that are not on the class path
 * (ResourceServlet implements it).
 */
package oracle.mobile.job;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.SQLException;

public interface ResourceProvider
{
  /** The bytes of the named class (a.b.C), or null when it cannot be had. */
  ByteArrayOutputStream getClassData(String className);

  Connection getConnection() throws SQLException;
}
