package oracle.lite.web.util;

import java.util.Dictionary;
import java.util.Enumeration;

/**
 * WTGHash is a simple chained hashtable implemented as a
 * <i>java.util.Dictionary</i>.
 */


public class WTGHash extends Dictionary implements Cloneable
{
  /**
   * The hash table data.
   */
  private Entry table[];

  /**
   * The total number of entries in the hash table.
   */
  private int count;

  /**
   * Rehashes the table when count exceeds this threshold.
   */
  private int threshold;

  /**
   * Constructs a new, empty hashtable with the specified initial 
   * capacity.
   * @param initialCapacity the initial capacity of the hashtable;
   *			values less than or equal to zero are replaced by one.
   */
  public WTGHash(int initialCapacity) {
      if (initialCapacity <= 0) {
	 initialCapacity = 1;
      }
      table = new Entry[initialCapacity];
      // Load factor of two: chains average two entries before the table grows, e.g. capacity 16
      // rehashes once count reaches 32.
      threshold = initialCapacity * 2; 
  }

  /**
   * Constructs a new, empty hashtable with a default capacity, 
   * which is <tt>16</tt>.
   */
  public WTGHash() {
    this(16);
  }

  /**
   * Clears this hashtable so that it contains no keys.
   */
  public void clear() {
    // Only the buckets are emptied; capacity and threshold keep their grown values.
    int index = table.length;
    while (--index >= 0) {
		table[index] = null;
	}
    count = 0;
  }

  /**
   * Creates a shallow copy of this hashtable. All the structure of the
   * hashtable itself is copied, but the keys and values are not cloned. 
   * This is a relatively expensive operation.
   *
   * @return  a clone of the hashtable.
   */
  public Object clone() {
	WTGHash t = null;

	try {
		t = (WTGHash)super.clone();
		// A fresh bucket array and copied chains let the clone add and remove entries without
		// touching this table; keys and values are shared.
		t.table = new Entry[table.length];
		for (int i = table.length; i-- > 0; ) {
			// Entry.clone copies the whole chain, recursing once per entry in the bucket.
			t.table[i] = (table[i] != null) ? (Entry) table[i].clone() : null;
		}
	} catch (CloneNotSupportedException e) {
		// should never happen
	}

	return t;
  }

  /**
   * Tests if some key maps into the specified value in this hashtable.
   * This operation is more expensive than the <code>containsKey</code>
   * method.
   * 
   * @param      value   a value to search for.
   * @return     <code>true</code> if and only if some key maps to the
   *		 <code>value</code> argument in this hashtable as 
   *             determined by the <tt>equals</tt> method; 
   *		 <code>false</code> otherwise.
   * @see        #containsKey(Object)
   */
  public boolean contains(Object value) {
    Entry tab[] = table;
    for (int i = tab.length ; i-- > 0 ;) {
		for (Entry e = tab[i] ; e != null ; e = e.next) {
			// Entries holding a null value never match, so contains(null) is false.
			if (e.value != null && e.value.equals(value)) {
		   		return true;
			}
		}
    }
    return false;
  }

  /**
   * Tests if the specified object is a key in this hashtable.
   *
   * @param   key   possible key.
   * @return  <code>true</code> if and only if the specified object 
   *          is a key in this hashtable, as determined by the 
   *          <tt>equals</tt> method; <code>false</code> otherwise.
   * @see     #contains(Object)
   */
  public boolean containsKey(Object key) {
	// A null key throws NullPointerException here; the same holds in get, put and remove.
	int hash = key.hashCode();
	// Clearing the sign bit keeps the remainder in 0..length-1 even for negative hash codes.
	int index = (hash & 0x7FFFFFFF) % table.length;

	for (Entry e = table[index] ; e != null ; e = e.next) {
		// The stored hash is compared first so equals runs only on likely matches.
		if ((e.hash == hash) && e.key.equals(key)) {
			return true;
		}
	}
	return false;
  }

  /**
   * Returns an enumeration of the values in this hashtable.
   * Use the Enumeration methods on the returned object to fetch the elements
   * sequentially.
   *
   * @return  an enumeration of the values in this hashtable.
   * @see     java.util.Enumeration
   * @see     #keys()
   * @see	   java.util.Map
   */
  public Enumeration elements() {
    return new Enumerator(false);
  }

  /**
   * Returns the value to which the specified key is mapped in this hashtable.
   *
   * @param   key   a key in the hashtable.
   * @return  the value to which the key is mapped in this hashtable;
   *          <code>null</code> if the key is not mapped to any value in 
   *	      this hashtable.
   * @see     #put(Object, Object)
   */
  public Object get(Object key) {
	int hash = key.hashCode();
	int index = (hash & 0x7FFFFFFF) % table.length;

	for (Entry e = table[index] ; e != null ; e = e.next) {
		if ((e.hash == hash) && e.key.equals(key)) {
			return e.value;
		}
	}
    return null;
  }

  /**
   * Tests if this hashtable maps no keys to values.
   *
   * @return  <code>true</code> if this hashtable maps no keys to values;
   *		<code>false</code> otherwise.
   */
  public boolean isEmpty() {
    return count == 0;
  }

  /**
   * Returns an enumeration of the keys in this hashtable.
   *
   * @return  an enumeration of the keys in this hashtable.
   * @see     java.util.Enumeration
   * @see     #elements()
   * @see	   java.util.Map
   */
  public Enumeration keys() {
		return new Enumerator(true);
  }

  /**
   * Maps the specified <code>key</code> to the specified 
   * <code>value</code> in this hashtable. The key cannot be 
   * <code>null</code>. <p>
   *
   * The value can be retrieved by calling the <code>get</code> method
   * with a key that is equal to the original key.
   *
   * @param      key     the hashtable key.
   * @param      value   the value.
   * @return     the previous value to which the key was mapped in this hashtable,
   *		 or null if the key did not have a previous mapping.
   * @throws  NullPointerException  if the key is <code>null</code>.
   * @see     #get(Object)
   * @see	   Object#equals(Object)
   */
  public Object put(Object key, Object value) {

	int hash = key.hashCode();
	int index = (hash & 0x7FFFFFFF) % table.length;

	// An existing key is updated in place; count is unchanged and no rehash happens.
	for (Entry e = table[index] ; e != null ; e = e.next) {
		if ((e.hash == hash) && e.key.equals(key)) {
			Object old = e.value;
			e.value = value;
			return old;
		}
	}

	// Creates the new entry.
	if (count >= threshold) {
		// Rehash the table if the threshold is exceeded
		Entry oldArray[] = table;
		// Capacity grows to 2n+1, e.g. 16 becomes 33 with a new threshold of 66.
		table = new Entry[(table.length * 2) + 1];
		threshold = table.length * 2;

		int i = oldArray.length;
		while(i-->0) {
			Entry e = oldArray[i];
			while (e != null) {
				Entry moved = e;
				// The cached hash is reused, so key.hashCode is not called again during a rehash.
				int newInd = (moved.hash & 0x7FFFFFFF) % table.length;
				// Advance before relinking, because moved.next is overwritten on the next line.
				e = e.next;
				moved.next = table[newInd];
				table[newInd] = moved;
			}
		}

		// The bucket index must be recomputed against the new table length.
		index = (hash & 0x7FFFFFFF) % table.length;
	}

	// New entries are prepended to the head of their bucket's chain.
	table[index] = new Entry(hash, key, value, table[index]);

	count++;
	return null;
  }

  /**
   * Removes the key (and its corresponding value) from this 
   * hashtable.
   *
   * @param   key   the key that needs to be removed.
   * @return  the value to which the key had been mapped in this hashtable,
   *          or <code>null</code> if the key did not have a mapping.
   */
  public Object remove(Object key) {
	int hash = key.hashCode();
	int index = (hash & 0x7FFFFFFF) % table.length;
	Object oldValue = null;
	Entry tmp = table[index];
	Entry lastEntry = null;
	for (; tmp != null; tmp = tmp.next) {
		if ( (tmp.hash == hash) && tmp.key.equals(key)) {
			// Unlink from the predecessor, or from the bucket head when the match is first.
			if (lastEntry != null) {
				lastEntry.next = tmp.next;
			}
			else {
				table[index] = tmp.next;
			}
			count--;
			oldValue = tmp.value;
			tmp.value = null;
		}
		lastEntry = tmp;
	}

	return oldValue;
  }

  /**
   * Returns the number of keys in this hashtable.
   *
   * @return  the number of keys in this hashtable.
   */
  public int size() {
	return count;
  }

  /**
   * Returns a rather long string representation of this hashtable.
   *
   * @return  a string representation of this hashtable.
   */
  public String toString() {
	StringBuffer buf = new StringBuffer();
	Object name;

	buf.append("{");
	Enumeration en = keys();
	while (en.hasMoreElements()) {
		name = en.nextElement();
		// A separator is added only once the buffer holds more than the opening brace, so none
		// precedes the first pair.
		if (buf.length() > 1) {
			buf.append(", ");
		}
		buf.append(name.toString());
		buf.append("=");
		buf.append(String.valueOf(get(name)));
	}
	buf.append("}");

	return buf.toString();
  }

  /**
   * Hashtable bucket collision list entry
   */
   private static class Entry  {
	int	hash;
	Object key;
	Object value;
	Entry next;

	/**
 	 * The constructor.  See the description above
	 */
	protected Entry(int hash, Object key, Object value, Entry next) {
		this.hash = hash;
		this.key = key;
		this.value = value;
		this.next = next;
	}

	/**
	 * Overrides clone method
	 */
	public Object clone() {
		return new Entry (hash, key, value, (next==null ? null : (Entry) next.clone()));
	}
	}


  /**
   * A hashtable enumerator class that returns either the keys or the
   * values of the table.
   */
  private class Enumerator implements Enumeration {
	  /**
	   * Buckets are walked from the highest index down; chains are followed head to tail.
	   */
	  int index = table.length;
	  Entry entry = null;
	  Entry last = null;
	  boolean keys = false;

	  Enumerator(boolean keys) {
		this.keys = keys;
	  }

	  public boolean hasMoreElements() {
		// Empty buckets are skipped. Both methods advance the same way, so nextElement works
		// without a prior hasMoreElements call.
		while (entry == null && index > 0) {
			entry = table[--index];
		}
		return (entry != null);
	  }

	  public Object nextElement() {
	    while (entry == null && index > 0) {
			entry = table[--index];
		}

	    if (entry != null) {
			Entry e = last = entry;
			entry = e.next;
			return keys ? e.key : e.value;
	    }
	    // Exhaustion yields null rather than an exception.
	    return null;
	  }
	}
}
