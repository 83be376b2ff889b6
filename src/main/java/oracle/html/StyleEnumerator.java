/*
 * Yields a Style's StyleElements in index order, checking size() live on each call.
 */
package oracle.html;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/* A  package-protected helper class for the Style class.*/
class StyleEnumerator implements Enumeration {

  Style style_;
  int count_;

  StyleEnumerator(Style style) {
    style_ = style;
    count_ = 0;
  }

  public boolean hasMoreElements() { return count_ < style_.size(); }

  public Object nextElement() {
    synchronized(style_) {
      // Locked on the Style so a concurrent removal cannot slip between the check and elementAt.
      if(count_ < style_.size()) return style_.elementAt(count_++);
    }
    throw new NoSuchElementException("StyleEnumerator.nextElement(): " +
                                     "End of List Reached.");
  }

}
