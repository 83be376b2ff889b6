package oracle.html;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/** A Style object for CSS tagging. */
public
class Style extends IHtmlItemImpl {

  /**
   * tags_ and elems_ are parallel lists: index i of one belongs with index i of the other. Every
   * add and remove changes both, while setElementAt changes only the element and keeps the tag.
   */
  private Vector tags_ = new Vector();
  private Vector elems_ = new Vector();

  /** Adds a style element to the style with the given tag. */
  public synchronized Style addElement(String tag, StyleElement elem) {
    tags_.addElement(tag);
    elems_.addElement(elem);
    return this;
  }

  /** Returns the style element at the given index. */
  public synchronized StyleElement elementAt(int index) {
    return (StyleElement)elems_.elementAt(index);
  }

  /** Returns the style element with the given tag. */
  public synchronized StyleElement elementAt(String tag) {
    return elementAt(positionOf(tag));
  }

  /** Returns an enumeration of style elements. */
  public synchronized Enumeration elements() {
    // The enumerator reads this style as it changes; it is not a snapshot.
    return new StyleEnumerator(this);
  }

  /** Returns the position of the style element with the given tag. */
  public synchronized int positionOf(String tag) {
    // Returns the first match, so with duplicate tags the later ones can be reached only by index.
    // A null tag throws NullPointerException, and a missing tag throws NoSuchElementException
    // instead of returning -1.
    int size = tags_.size(), i = 0;
    for(i = 0; i < size; ++i)
      if(tag.equals((String)tags_.elementAt(i)))
        break;
    if(i == size) throw new NoSuchElementException();
    return i;
  }

  /** Removes and returns the style element at the given index. */
  public synchronized StyleElement removeElementAt(int index) {
    // Reading first means an out-of-range index throws before either list changes, so the two
    // lists stay aligned.
    StyleElement tmp = elementAt(index);
    tags_.removeElementAt(index);
    elems_.removeElementAt(index);
    return tmp;
  }

  /** Removes and returns the style element with the given tag. */
  public synchronized StyleElement removeElementAt(String tag) {
    return removeElementAt(positionOf(tag));
  }

  /** Sets the style element at the given index. */
  public synchronized Style setElementAt(StyleElement elem, int index) {
    elems_.setElementAt(elem, index);
    return this;
  }

  /** Sets the style element with the given tag. */
  public synchronized Style setElementAt(StyleElement elem, String tag) {
    setElementAt(elem, positionOf(tag));
    return this;
  }

  /** Returns the number of style elements. */
  public synchronized int size() { return elems_.size(); }

  /** Returns an HTML transformed String for this object. */
  public synchronized String toHTML() {
    // The rules sit inside HTML comment markers. A tag "H1" with one property "color : red" gives
    // "H1 {color : red }".
    StringBuffer buffer = new StringBuffer("<STYLE TYPE=\"text/css\">\n<!--\n");
    for(int i = 0, size = size(); i < size; ++i) {
      buffer.append(tags_.elementAt(i)).append(" {");
      buffer.append(elementAt(i).toHTML());
      buffer.append(" }\n");
    }
    buffer.append("-->\n</STYLE>\n");
    return buffer.toString();
  }

  /** Returns a non-HTML transformed String representation of this object. */
  public synchronized String toString() {
    return new StringBuffer("[Style ").append(toHTML()).append("]").toString();
  }

}
