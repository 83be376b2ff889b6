/*
 * Steps through a StyleElement's "name : value" property strings by index, rereading size() on
 * each call so properties added mid-walk are still reached.
 */
package oracle.html;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/* A package-protected helper class for StyleElement class.*/
class StyleElementEnumerator implements Enumeration {

  StyleElement element_;
  int count_;

  StyleElementEnumerator(StyleElement styleElement) {
    element_ = styleElement;
    count_ = 0;
  }

  public boolean hasMoreElements() { return count_ < element_.size(); }

  public Object nextElement() {
    // Holds the element's own lock so the bound check and the read agree.
    synchronized(element_) {
      if(count_ < element_.size())
        return element_.propertyAt(count_++);
    }
    throw new NoSuchElementException("StyleElementEnumerator.nextProperty(): " +
                                     "End of List Reached.");
  }

}
