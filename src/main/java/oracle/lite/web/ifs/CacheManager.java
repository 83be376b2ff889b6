/*
 * Maps each O8File to its Cache within a byte budget. getCache returns an existing entry, or
 * reserves room for a new one after evicting entries idle past the threshold when short, and
 * returns null if no room is found. remove and clear credit room back. maxSize and availSize are
 * static, so every manager shares one budget.
 */
package oracle.lite.web.ifs;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupSystem;

class CacheManager extends Hashtable
{
  private static int  maxSize   = 0;
  private static int  availSize = 0;
  private static long threshold = 1200000;    // 20 minutes

  CacheManager(int size)
  {
    if (size <= 0) {
      size = 10000000;
    }
    availSize = size;
    maxSize   = size;
  }

  void cleanupCache(int maxFsize)
  {
    Cache c = null;
    while (availSize < maxFsize) {
      c = getLeastAccessed();
      if (c == null) {
        break;
      }
      availSize += c.getSize();
      // getFileObject returns Object, so this binds to Hashtable.remove and not the O8File
      // overload, which is why the size is credited just above.
      remove(c.getFileObject());
      c = null;
      JupSystem.gc();
    }
  }

  Cache getCache(O8File file, int size)
  {
    Cache cache = (Cache) get(file);

    if (cache == null) {
      // check if caching is allowable before we try lock
      if (size > maxSize) {
        return null;
      }
      synchronized(this) {
        // evict caches idle longer than the threshold until the file fits
        if (availSize < size) {
          cleanupCache(size);
        }
        if (availSize >= size) {
          cache = new Cache(file, size);
          availSize -= size;
          JupDebug.println("Cache " + size + " AVAIL=" + availSize, file);
          put(file, cache);
        }
      }
    }
    return cache;
  }

  Cache getLeastAccessed()
  {
    long qualTime = System.currentTimeMillis() - threshold;
    Cache la = null;
    Enumeration elms = elements();

    while (elms.hasMoreElements()) {
      Cache e = (Cache) elms.nextElement();
      if (e.getLastAccessedTime() < qualTime) {
        // Each match lowers the bar, so the oldest idle entry wins: with last-access times 10, 5
        // and 8 all past the threshold, the one at 5 is returned.
        qualTime = ((la = e).getLastAccessedTime());
        JupDebug.println("LEAST ACCESSED ", la);
      }
    }
    return la;
  }

  public synchronized void clear()
  {
    super.clear();
    availSize = maxSize;
  }

  void remove(O8File key)
  {
    Cache cache = (Cache) super.remove(key);

    if (cache != null) {
      availSize += cache.getSize();
    }
  }
}
