package oracle.lite.web.util;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Maps URL paths to objects.  Paths can be exact match or wildcarded.
 * Wildcards are:
 * <br> "xxx|" matches xxx and xxx/
 * <br> "xxx%" matches xxx and paths starting with xxx/
 * <br> "xxx$" matches xxx
 * <br> "p/*"  matches p and paths below it.
 */
public class JupPath2Object extends Dictionary 
{

	/**
	 * Hash chain node; hash caches spec.hashCode() so lookups compare it before calling equals.
	 */
	private static class Entry
  {
		int hash;
		String spec;
		Object value;
		Entry next;

		Entry(int hash, String spec, Object value, Entry next) 
    {
			this.hash = hash;
			this.spec = spec;
			this.value = value;
			this.next = next;
		}
	}

	/**
	 * Walks the bucket array captured at creation from the last index down and each chain from its
	 * head, yielding specs when keys is true and values otherwise.
	 */
	private class Enumerator implements Enumeration 
  {
		Entry[] bucket;
		int index;
		Entry entry = null;
		boolean keys;

		Enumerator(boolean keys) 
    {
			bucket = JupPath2Object.this.bucket;
			index = bucket.length;
			this.keys = keys;
		}

		public boolean hasMoreElements() {
			while ((entry == null) && (index > 0)) {
				entry = bucket[--index];
			}
			return (entry != null);
		}

		public Object nextElement() {
			while ((entry == null) && (index > 0)) {
				entry = bucket[--index];
			}
			Object val = null;
			if (entry != null) {
				Entry e = entry;
				entry = e.next;
				val = keys ? e.spec : e.value;
			}
			return val;
		}
	}

  /**
   * Pairs a stored spec with its exact flag; matchPath lets a non-exact spec accept any path.
   */
  private class PathSpec 
  {
	  String spec;
    boolean exact;

    PathSpec(String spec , boolean exact) {
      this.exact = exact;
      this.spec  = spec;
    }

    int length() {
      return spec.length();
    }

    boolean matchPath(String path) {
      return (!exact || spec.equals(path));
    }
  }

  /**
   * Keeps PathSpecs ordered from greatest to smallest by compareTo, so "/a/b" sits before its
   * prefix "/a"; root tracks the "/" spec, which longestMatch uses as its starting fallback.
   */
  private static class PathArray extends Vector {

    private final JupPath2Object owner;
    private PathSpec root;

    PathArray(JupPath2Object owner) {
      super(64, 64);
      this.owner = owner;
      root = null;
    }

    void addSpec(final String spec , final boolean exact) {
      // locate gives a position near spec, and stepping past a greater element keeps the order.
      // Example: in [c, b, a], "bb" locates to 0; c is greater, so "bb" goes in at 1.
      int    idx  = locate(spec);
      PathSpec spc  = owner.new PathSpec(spec, exact);

      if ("/".equals(spec))
        root = spc;

      if ((idx < elementCount) && (((PathSpec)elementData[idx]).spec.compareTo(spec) > 0))
        idx++;

      if (elementCount >= elementData.length) {
              Object newData[] = new Object[elementData.length + 64];
              System.arraycopy(elementData, 0, newData, 0, elementCount);
              elementData = newData;
      }
      System.arraycopy(elementData, idx, elementData, idx+1, (elementCount - idx));
      
      elementData[idx] = spc;
      elementCount++;
    }

    void cleanup() {
      removeAllElements();
      root = null;
    }

    boolean removeSpec(Object spec) {
      int idx = locate((String)spec);
      if ((idx >= elementCount) || !((PathSpec)elementData[idx]).spec.equals(spec))
        return false;
      if (elementData[idx] == root)
        root = null;
      removeElementAt(idx);
      return true;
    }

    /**
     * Binary search over the descending array that stops on an equal element or when idx reaches
     * min, so the element at min is never compared and callers check it. An empty array gives 0;
     * otherwise the result is below elementCount.
     */
    int locate(final String spec) {

      int min = 0;
      int max = elementCount;
      int idx  = (min + max) / 2;

      while (idx > min) {

        int sCmp = ((PathSpec)elementData[idx]).spec.compareTo(spec);

        if (sCmp < 0) {
          max = idx;
          idx = (min + max) / 2;
        }
        else if (sCmp > 0) {
          min = idx;
          idx = (min + max) / 2;
        }
        else {
          break;
        }
      }

      return idx;
    }

    /**
     * Starts at the path's first segment and walks toward index 0, through that segment and
     * greater specs. Specs ending in '|', '%' or '$' return as soon as they fit. Other specs that
     * prefix the path at a '/' boundary become candidates, and the first spec that is not a prefix
     * ends the walk. Example: with non-exact "/a/x", "/a/b", "/a" and path "/a/b/c", "/a" then
     * "/a/b" are taken, "/a/x" stops the loop, and "/a/b" is returned.
     */
    String longestMatch(final String path) {

      String matched    = null;
      int    plen       = path.length();
      int    i          = 0;
      PathSpec entry      = null;
      PathSpec exactMatch = root;

      // all path start with a '/', so just skip one in the search
      int idx = path.indexOf('/', 1);
      if (idx != -1)
        matched = path.substring(0, idx);
      else
        matched = path;

      i = locate(matched);

      // Only an empty array locates to elementCount; i becomes -1, leaving root as the only
      // candidate.
      if (i == elementCount)
        i--;

      while (i >= 0) {

        entry          = (PathSpec)elementData[i--];
        matched        = entry.spec;
        int matlen     = matched.length();

        switch (matched.charAt(matlen - 1)) {

          default:

            if ((matlen <= plen) && path.startsWith(matched)) {
              // A prefix not followed by '/' in the path, as "/ab" against "/abc", is passed over
              // without ending the walk.
              if ((matlen < plen) && (path.charAt(matlen) != '/'))
                ;
              else {
                // A candidate replaces the current one only if it is at least as long and its
                // exact flag accepts the path.
                if ((exactMatch == null) || (exactMatch.length() <= matlen)) {
                  if (entry.matchPath(path))
                    exactMatch = entry;
                }
                if (matlen == plen) {
                  if (exactMatch != null) {
                    return exactMatch.spec;
                  }
                }
              }
            }
            else
              i = -1;
            break;

          // Spec "/a|" accepts "/a/" and "/a"; below, "/a%" also accepts paths such as "/a/x", and
          // "/a$" accepts only "/a".
          case '|':
            if ((plen == matlen)      && 
                (path.charAt(matlen - 1) == '/') &&
                path.startsWith(matched.substring(0, matlen - 1))) 
            {
              return matched;
            }
            else if (plen == (matlen - 1) &&
                     path.equals(matched.substring(0, matlen - 1))) 
            {
              return matched;
            }

            break;

          case '%':
            if ((matlen <= plen)       && 
                (path.charAt(matlen - 1) == '/') && 
                path.startsWith(matched.substring(0, matlen - 1))) 
            {
              return matched;
            }
            else if (matlen == (plen + 1)  && 
                     matched.startsWith(path)) 
            {
              return matched;
            }
            break;

          case '$':
            if (matlen == (plen + 1) && matched.startsWith(path)) 
              return matched;
            break;
        }
      }

      // If the best candidate is shorter than the path and does not end in '/', the path's next
      // character must be '/', '?', ' ', '$', '|' or '%'; otherwise there is no match.
      if ((exactMatch != null) && exactMatch.matchPath(path)) {
        int matlen = exactMatch.length();
        if ((matlen > 0) && (matlen < plen) && (exactMatch.spec.charAt(matlen - 1) != '/')) {
          switch (path.charAt(matlen)) {
            case '/':
            case '?':
            case ' ':
            case '$':
            case '|':
            case '%':
            break;
            default: return null;
          }
        }
        return exactMatch.spec;
      }
      return null;
    }

    void print() {
      System.out.println("-------------------------------");
      for (int i = 0; i < elementCount; i++) {
        System.out.println(((PathSpec)elementData[i]).spec + "<");
      }
      System.out.println("-------------------------------");
    }  
  }

	private JupPath2Object.Entry bucket[];

	private int count = 0;

  private PathArray paths = new PathArray(this);
  /**
   * When false, put stores every later spec as non-exact, so plain specs also match paths below
   * them.
   */
  private boolean checkExactPath = true;

  /**
   * Constructor.
   */
	public JupPath2Object() 
  {
    this.bucket = new JupPath2Object.Entry[64];
	}

	/**
	 * Clears this object so that it contains no keys.
	 */
	public synchronized void clear() 
  {
    paths.cleanup();    

    for (int i = bucket.length ; --i >= 0;) 
      bucket[i] = null;

    count = 0;
	}

	public void disablePathChecking() 
  {
    checkExactPath = false;
	}

	/** 
	 * Returns an enumeration of the values in this object.
	 */  
	public Enumeration elements() 
  {
    return new Enumerator(false);
	}

	/**
	 * Returns the value to which the specified key is mapped in this context.
	 */
	public synchronized Object get(Object key) 
  {
    int           idx = -1;
		int           hash = key.hashCode();
		Entry e;

    idx = (hash & 0x7FFFFFFF) % bucket.length;

		for (e = bucket[idx]; e != null; e = e.next) 
    {
			if ((e.hash == hash) && e.spec.equals(key)) 
      {
				return e.value;
			}
		}
		return null;
	}

	/**
	 * Returns true if the bucket contain no keys.
	 */
	public boolean isEmpty() 
  {
		return count == 0;
	}

	/**
	 * Returns an enumeration of the keys in this object.
	 */     
	public Enumeration keys() 
  {
    return new Enumerator(true);
	}

	/** 
	 *Return which pattern matches the path the best
	 */   
	public String longestMatch(String path) {
    return paths.longestMatch(path);
	}

	/* Test path matching for specific wildcard type 
	 */
	public static String match(String spec, String path) {
		int splen  = spec.length();

		if (splen == 0)
			return spec;

    int plen = path.length();

		switch (spec.charAt(splen - 1)) {

      case '|': // exact

        if (plen == splen) {
          if ((path.charAt(splen-1) == '/') && (plen > 2) && path.startsWith(spec.substring(0, splen - 1))) {
            return path;
          }
        }

      	if (splen == (plen + 1)) {
      		if (spec.startsWith(path))
      			return path;
      	}
  			return null;

      case '%':  // exact with '/'

        if (splen <= plen) {
          // For spec "/ab%" and path "/ab/x" this returns the first splen characters, "/ab/".
          if ((path.charAt(splen-1) == '/') && (splen > 2) && path.startsWith(spec.substring(0, splen - 1))) {
            return path.substring(0, splen);
          }
        }

      	if (splen == (plen + 1)) {
      		if (spec.startsWith(path))
      			return path;
      	}
  			return null;

      case '$':  // exact only

        if (splen == (plen + 1)) {
        	if (spec.startsWith(path))
        		return path;
    		}
        	return null;

      default:

		    // Plain specs match any path they prefix, with no check for a '/' boundary.
		    if ((splen <= plen) && path.startsWith(spec))
			    return spec;
			  return null;
    }
	}

	/**
	 * Maps the specified key to the specified value in this object.
	 */
	public Object put(Object key, Object value) {
		return put((String) key, value);
	}

	/**
	 * Maps the specified key to the specified value in this object.
	 */
	public synchronized Object put(String sp, Object value) 
  {
    int     idx = 0;
    boolean exact = true;
    int     splen = sp.length();
    String  spec = sp;

    if (splen == 0)
      return null;

    // check for wildcard spec
    if (spec.endsWith("/*")) {
      if (splen == 2) {
        spec = spec.substring(0, splen - 1);
      }
      else {
        spec = spec.substring(0, splen - 2);
      }
      exact = false;
    }
    else if (!checkExactPath) {
      exact = false;
    }

		int     hash = spec.hashCode();

    idx = (hash & 0x7FFFFFFF) % bucket.length;

		// An existing spec only gets a new value; its PathArray entry and exact flag stay as first
		// stored.
		for (Entry e = bucket[idx]; e != null; e = e.next) 
    {
			if ((e.hash == hash) && e.spec.equals(spec)) 
      {
				Object old = e.value;
				e.value = value;
				return old;
			}
		}

		if (count >= bucket.length) 
    {
			// Rehash the table if the threshold is exceeded.
			rehash();
      idx = (hash & 0x7FFFFFFF) % bucket.length;
		}

		// Creates the new entry.
		bucket[idx] = new Entry(hash, spec, value, bucket[idx]);
		count++;
    paths.addSpec(spec, exact);

		return null;
	}

  /*
   * rehash hash table
   */
	private void rehash() 
  {
		int oldCapacity = bucket.length;
		Entry oldBuckets[] = bucket;
		// 64 buckets become 129, then 259; each entry moves to the head of its new chain using its
		// cached hash.
		int newCapacity = oldCapacity * 2 + 1;

		bucket = new Entry[newCapacity];

		for (int i = oldCapacity; i-- > 0;) 
    {
			for (Entry old = oldBuckets[i]; old != null;) 
      {
				Entry e = old;
        int idx = 0;
				old = old.next;

        idx = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = bucket[idx];
				bucket[idx] = e;
			}
		}
	}

	/**
	 * Removes the context bucket for this object.  If the key is
	 * not present in this object, nothing is done.
	 */
	public synchronized Object remove(Object key) 
  {
    // The sorted array decides whether the key exists, and the key must be a String; the hash
    // chain is searched only after that removal succeeds.
    if (paths.removeSpec(key)) {
      int           idx = 0;
      int           hash = key.hashCode();

      idx = (hash & 0x7FFFFFFF) % bucket.length;

      for (Entry e = bucket[idx], prev = null; e != null; prev = e, e = e.next) 
      {
        if ((e.hash == hash) && e.spec.equals(key)) 
        {
          if (prev != null) 
          {
            prev.next = e.next;
          }
          else 
          {
            bucket[idx] = e.next;
          }
          count--;
          Object oldValue = e.value;
          e.value = null;
          return oldValue;
        }
      }
    }

		return null;
	}

	/**
	 * Returns the number of elements in this.
	 */
	public int size() 
  {
		return count;
	}

} //End of JupPath2Object
