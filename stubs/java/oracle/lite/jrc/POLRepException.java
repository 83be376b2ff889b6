/*
 * Stand-in for the replication engine's exception (see POLRep8): its error code is the one of the
 * database error behind it.
 */
package oracle.lite.jrc;

public class POLRepException extends Exception
{
  private final int error;

  POLRepException(int error, String message)
  {
    super(message);
    this.error = error;
  }

  public int getError()
  {
    return error;
  }
}
