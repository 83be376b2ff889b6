/*
 * Buffers one file's bytes in an array sized at construction, so one thread can fill it while
 * others read it. write copies into that array and wakes any waiter. toByteArray waits in 500 ms
 * steps until count reaches the array length, while writeTo streams the bytes as they land. The
 * array is never grown, so readers finish only once exactly that many bytes are written.
 */
package oracle.lite.web.ifs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/*
 * This is a reentrant class and manages one file.
 */
class Cache extends ByteArrayOutputStream
{
  private long     lastAccessed = System.currentTimeMillis();
  private Object   obj          = null;

  Cache(Object obj, int initialSize) 
  {
    super(initialSize);
    this.obj = obj;
  }

  Object getFileObject()
  {
    return obj;
  }

  long getLastAccessedTime()
  {
    // A cache that is still filling reports the current time, so eviction never treats it as idle.
    return (count < buf.length) ? System.currentTimeMillis() : lastAccessed;
  }

  int getSize()
  {
    return buf.length;
  }

  public byte[] toByteArray()
  {
    if (count < buf.length) {
      Object sync = this;
      while (count < buf.length) {
          synchronized(sync) {
            try { sync.wait(500); }
            catch (Exception e) {}
          }
      }
    }
    lastAccessed = System.currentTimeMillis();
    return buf;
  }

  public String toString()
  {
    return obj.toString();
  }
  
  public synchronized void write(byte b[], int off, int len)
  {
    System.arraycopy(b, off, buf, count, len);
    count += len;
    notify();
  }

  public void writeTo(OutputStream out) throws IOException
  {
    Object sync = this;
    int i = 0;
    while (i < buf.length) {
      // snapshot, since a writer may grow count meanwhile
      int end;
      synchronized(sync) { end = count; }
      if (i >= end) { 
        synchronized(sync) {
          try { sync.wait(500); }
          catch (Exception e) {}
        }
      }
      else {
        out.write(buf, i, end - i);
        i = end;
      }
    }
    lastAccessed = System.currentTimeMillis();
  }
}
