/*
 * Common contract for resource objects: delete, save, an integer id, a name and an XML node.
 */
package oracle.lite.web.resource;

import oracle.xml.classgen.CGNode;

public interface ResourceElement
{
  public abstract void delete () throws ResourceException;
  public abstract int getId ();
  public abstract String getName ();
  public abstract void save () throws ResourceException;
  public abstract CGNode toNode();
}
