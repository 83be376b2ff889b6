/*
 * Checked exception with an optional message; it adds no fields or behavior.
 */
package oracle.lite.web.resource;

public class InvalidSnapshotParameter extends Exception
{
  public InvalidSnapshotParameter () { super(); }
  public InvalidSnapshotParameter (String msg) { super(msg); }
}
