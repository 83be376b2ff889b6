package oracle.lite.web.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * WTGVector implements a <i>java.util.Vector</i> with a 
 * few extra methods:<br>
 * <code>toArray</code><br>
 * <code>toStringArray</code><br>
 * <br>
 * <code>WTGVector</code> can be used wherever necessary as a 
 * replacement for the <i>java.util.Vector</i>.  See the 
 * <i>java.util.Vector</i> class for more details.
 * <br>
 * Example:
 * <br><code>WTGVector authority = new WTGVector();</code><br>
 *
 */

public class WTGVector extends Vector 
{

  public WTGVector() { }

  public WTGVector( Enumeration e )
  {
    while ( e.hasMoreElements() )
      addElement( e.nextElement() );

  }

  private void ensureCapacityHelper(int minCapacity) {
    int oldCapacity = elementData.length;
    if (minCapacity > oldCapacity) {
      Object oldData[] = elementData;
      int newCapacity = (capacityIncrement > 0) ? (oldCapacity + capacityIncrement)
          : (oldCapacity * 2);
      if (newCapacity < minCapacity) {
        newCapacity = minCapacity;
      }
      elementData = new Object[newCapacity];
      System.arraycopy(oldData, 0, elementData, 0, elementCount);
    }
  }

  /**
   * Performs a quicksort on the Vector, comparing the elements' 
   * string forms
   *
   * @param		a		source array
   * @param		lo0		first index
   * @param		hi0		last index
   */

  private void quicksort( Object[] a, final int lo0, final int hi0 )
  {
    // Ranges of zero or one element are already sorted.
    if (lo0 < hi0) {
			// The middle element is used as the pivot and parked at lo0, which avoids the worst
			// case on input that is already ordered.
			swap(a,lo0,(lo0+hi0)/2);
			int last = lo0;
			// Elements whose string form sorts below the pivot's are gathered in lo0+1..last.
			for (int lo = lo0 + 1; lo <= hi0; ++lo) {
	    // A null element throws NullPointerException here.
	    if (a[lo].toString().compareTo(a[lo0].toString()) < 0) {
	      ++last;
	      swap(a,last,lo);
	    }
	  }
			// The pivot moves to its final position last, and each side is then sorted on its own.
			swap(a,lo0,last);
			quicksort(a,lo0,last-1);
			quicksort(a,last+1,hi0);
    }

  }

  /**
   * Swaps two elements in an array
   *
   * @param		a	source array
   * @param		i	first element
   * @param		j	second element
   */

  private void swap( Object[] a, final int i, final int j )
  {
    Object t = a[i];
    a[i] = a[j];
    a[j] = t;

  }

  /**
   * Returns an array containing the contents of the vector
   *
   * @param		sort		sorts array is <i>true</i>
   * @return	object array
   */

  public Object[] toArray( boolean sort )
  {
    Object[] targetArray = null;
    // An empty vector yields null, not an empty array.
    if (elementCount > 0) {
      targetArray = new Object[elementCount];
      System.arraycopy( elementData, 0, targetArray, 0,
        elementCount );

      if ( sort )
	      quicksort( targetArray, 0, elementCount - 1 );
    }
    return( targetArray );

  }

  /**
   * Returns a String array consisting of the contents of 
   * the vector
   *
   * @param		sort		sorts array is <i>true</i>
   * @return	a string array
   */

  public String[] toStringArray( boolean sort )
  {
    String[] strs = null;
    if (elementCount > 0) {
	    strs = new String[elementCount];   /* create new array */
	    // System.arraycopy throws ArrayStoreException if any element is not a String.
	    System.arraycopy( elementData, 0, strs, 0, elementCount );

	    if ( sort )
	      quicksort( strs, 0, elementCount - 1 );
    }
    return( strs );

  }
  
}
