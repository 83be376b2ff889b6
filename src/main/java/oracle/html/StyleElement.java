package oracle.html;

import java.util.Enumeration;
import java.util.Vector;

/** Encapulated a style element to be inserted in the style. */
public
class StyleElement extends IHtmlItemImpl {

  private Vector properties_ = new Vector();

  /** Adds the property with the given name and value to the style. */
  public synchronized StyleElement addProperty(String property, String value) {
    // Name and value are stored already joined as "name : value" and cannot be read back
    // separately. A null name or value appears as "null".
    properties_.addElement(new StringBuffer(String.valueOf(property)).
                           append(" : ").append(value).toString());
    return this;
  }

  /** Returns an enumeration of all properties in a style element. */
  public synchronized Enumeration properties() {
    return new StyleElementEnumerator(this);
  }

  /** Returns the property at given index. */
  public synchronized String propertyAt(int index) {
    return (String)properties_.elementAt(index);
  }

  /** Sets the property at the given index. */
  public synchronized StyleElement setPropertyAt(String property,
                                       String value, int index) {
    // The index must already exist; Vector.setElementAt throws otherwise.
    properties_.setElementAt(new StringBuffer(String.valueOf(property)).
                             append(" : ").append(value).toString(), index);
    return this;
  }

  /** Returns the number of properties in this style element. */
  public synchronized int size() { return properties_.size(); }

  /** Returns an HTML transformed String representation for this object. */
  public synchronized String toHTML() {
    StringBuffer b = new StringBuffer();
    // Separators go only between properties: two properties give "color : red; margin : 0", and
    // none give "".
    for(int i = 0, size = size(); i < size; ++i) {
      b.append(propertyAt(i));
      if(i != size-1) b.append("; ");
    }
    return b.toString();
  }

  /** Returns a non-HTML transformed String representation for this object. */
  public synchronized String toString() {
    return new StringBuffer("[STYLEELEMENT : ").append(toHTML()).
             append("]").toString();
  }

}
