/*
 * Unchecked exception for resource errors. When built from another throwable it keeps that cause,
 * prints its trace at once if tracing is enabled, and shows the cause's trace from
 * printStackTrace.
 */
package oracle.lite.web.resource;

public class ResourceException extends RuntimeException
{
  ResourceException (String msg)
  {
    super(msg);
  }

  ResourceException (Throwable e)
  {
    super(e.getMessage());
    this.e = e;
    if (trace == true)
      e.printStackTrace();
  }

  public static void enableTracing(boolean trace)
  {
    ResourceException.trace = trace;
  }

  public void printStackTrace ()
  {
    if (e!=null)
      e.printStackTrace();
    else
      super.printStackTrace();
  }

  private Throwable e = null;
  private static boolean trace = false;
}
