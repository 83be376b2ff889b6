/*
 * Abstract base for resource elements that notify their observers when deleted or saved and keep a
 * deleted flag. Subclasses supply the id, name, state checks, autocommit and conversion to a node.
 */
package oracle.lite.web.resource;

import oracle.lite.web.util.JupObserver;
import oracle.xml.classgen.CGNode;

public abstract class FactoryResourceElement extends JupObserver
  implements ResourceElement
{
  private boolean deleted;
  private ResourceFactory factory;

  public FactoryResourceElement()
  {
  }
  public void delete() throws ResourceException, IllegalStateException
  {
    deleted = true;
    // The flag is set before observers are notified, so an observer that reads hasBeenDeleted
    // during the notification already sees true.
    notifyObservers();
  }
  abstract void delete(ResourceElement in)  throws ResourceException;
  abstract boolean getAutoCommit();
  public abstract int getId();
  public abstract String getName();
  boolean hasBeenDeleted()
  {
    return deleted;
  }
  public abstract boolean hasValidState();
  public void save() throws ResourceException, IllegalStateException
  {
    // A deleted element is not brought back by saving it.
    if (deleted)
      throw new IllegalStateException(getName());
    notifyObservers();
  }
  abstract void save(ResourceElement in) throws ResourceException;
  abstract void setAutoCommit(boolean a);
  public abstract CGNode toNode();
  abstract void updateCurrentState();
}
