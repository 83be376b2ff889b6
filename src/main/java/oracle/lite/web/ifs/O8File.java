/*
 * Gives file-style reads and writes over one row of FILE_TABLE, whose data BLOB is reached through
 * a native cursor handle held in blob. A blob of 0 means no cursor is open, and offset is a
 * 1-based BLOB position. O8FS opens a file through clone, and each clone copies origFile, so every
 * clone points back at the instance a constructor built, which holds the shared size, update time
 * and Cache; a size of -1 means not yet measured. Cursors open lazily on first use, and close
 * decrements O8FS.OPEN_COUNT.
 */
package oracle.lite.web.ifs;

import java.io.IOException;
import java.io.OutputStream;

class O8File extends OraFile implements Cloneable
{
  private String  name      = null;
  private String  attr      = null;
  private long    uTime     = 0;
  private O8SFT   sft       = null;
  private O8File  origFile  = this;
  private long    offset    = 1L;
  private long    size      = -1L;
  private boolean modified  = false;
  private int     blob      = 0;
  private boolean writeMode = false;
  private Cache   cache     = null;
  private boolean closed    = false;
  private static final Object COUNT_LOCK = new Object();

  /**
   * Inserts a new row with the current time in seconds, the attributes and an empty BLOB, then
   * opens a write cursor on it; a zero handle from the insert becomes an IOException carrying the
   * native error.
   */
  O8File(O8SFT sft, String name, String newFileAttr) throws IOException
  {
    this.sft   = sft;
    this.name  = name;
    this.attr  = newFileAttr;
    uTime      = System.currentTimeMillis() / 1000;
    String sql = "INSERT INTO FILE_TABLE VALUES (" + sft.id + ", '" + quote(name) +
            "', :1" + ",'" + newFileAttr + "', EMPTY_BLOB())";
    blob = update(blob, sql, (int)uTime);
    if (blob == 0) {
      throw new IOException(O8FS.getError());
    }
    blob = getBlob(true);
  }

  O8File(O8SFT sft, String name, String attr, long uTime)
  {
    this.sft   = sft;
    this.name  = name;
    this.attr  = attr;
    this.uTime = uTime;
  }

  // doubles single quotes so the value stays inside its SQL string literal
  private static String quote(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }

  // Functions as a file reader
  public int available() throws IOException
  {
    return (int) (length() - offset + 1);
  }

  OraFile clone(boolean isWritable)
  {
    try {
      O8File fo = ((O8File) clone());
      if (isWritable) {
        fo.writeMode = true;
        blob         = 0;
        size         = -1;
      }
      else {
        fo.blob      = 0;
      }
      fo.closed    = false;
      // Each clone counts as open until it is closed, and O8FS.reload sleeps while this count is
      // above zero.
      synchronized(COUNT_LOCK) {
        O8FS.OPEN_COUNT++;
      }
      return fo;
    }
    catch(CloneNotSupportedException e) {
      return null;
    }
  }

  public void close()
  {
    // After a write, the row's update time is stored, and the shared size and cache are dropped so
    // the next reader measures and fetches the new content; origFile is typed O8File, so this
    // calls the manager's remove that credits the room back.
    if (modified) {
      try { setUpdateTime(origFile.uTime); }
      catch(IOException ioe) {}
      origFile.size = -1;
      if (origFile.cache != null) {
        O8FS.CACHE.remove(origFile);
        origFile.cache = null;
      }
    }
    releaseCursor();
    synchronized(COUNT_LOCK) {
      if (!closed && O8FS.OPEN_COUNT > 0) {
        O8FS.OPEN_COUNT--;
      }
      closed = true;
    }
  }

  private native void close0(int nativePtr, boolean wasModified);

  protected void finalize()
  {
    close();
  }

  private int getBlob(boolean writeMode) throws IOException
  {
    String sql = "select data from file_table where sft_id=" + sft.id + " AND name='" + quote(name) + "'";
    int returnID = 0;

    if (writeMode) {
      // A write cursor locks the row with for update and passes the compression type to the native
      // side; a read cursor passes 0.
      returnID = getBlob0(blob, sql + " for update", getCompressionType());
    }
    else {
      returnID = getBlob0(blob, sql, 0);
    }
    if (returnID == 0) {
      throw new IOException(O8FS.getError());
    }
    // Every new cursor starts at position 1, so a caller that must keep its place saves and
    // restores offset around this call, as read does.
    offset = 1;
    return returnID;
  }

  private native int getBlob0(int nativePtr, String sql, int compressionType);

  public byte[] getBytes() throws IOException
  {
    int capacity = (int) getLength();
    if (capacity > 0) {
      Cache c = cache;
      // With no shared cache, a private Cache sized to the file is filled here and then read; an
      // empty file gives null rather than an empty array.
      if (c == null) {
        c = new Cache(this, capacity);
        writeOutputStream(c);
        c.close();
      }
      return c.toByteArray();
    }
    return null;
  }

  public int getCompressionType() throws IOException
  {
    int compressionType = 0;
    // Attributes with C are compressed: CZ gives 2, C without Z gives 1, and N or any value
    // without C gives 0.
    if (attr.indexOf('C') != -1) {
      if (attr.indexOf('Z') != -1) {
        compressionType = 2;
      }
      else {
        compressionType = 1;
      }
    }
    return compressionType;
  }
  // sequential access to a file.
  private long getLength() throws IOException
  {
    if (blob == 0) {
      blob = getBlob(false);
    }
    if (origFile.size == -1) {
      origFile.size = getLength0(blob);
    }
    return origFile.size;
  }

  private native int getLength0(int nativePtr);

  public String getName()
  {
    return name;
  }

  public String getPath()
  {
    return sft.getFullPath() + "/" + name;
  }

  public long getUpdateTime()
  {
    return origFile.uTime;
  }

  public long length() throws IOException
  {
    // size is checked again under the origFile lock so only one clone measures it; a cursor opened
    // just to measure is closed at once, while a cursor already open is kept.
    if (origFile.size == -1) {
      synchronized(origFile) {
        if (origFile.size == -1) {
          int nativePtr = blob;
          if(nativePtr == 0) nativePtr = getBlob(false);
          origFile.size = getLength0(nativePtr);
          // release a cursor opened only for this call
          if (nativePtr != blob) {
            close0(nativePtr, writeMode);
          }
        }
      }
    }
    return origFile.size;
  }

  public int read(byte b[], int off, int len) throws IOException
  {
    long fileSize        = origFile.size;
    int  nBytesRead      = 0;

    // The length is fetched afresh on the first read and whenever it is unknown, so a size dropped
    // by another clone's close is read again.
    if ((offset == 1) || (fileSize == -1)) {
      fileSize = getLength();
    }
    if (offset <= fileSize && len > 0) {
      if (blob == 0) {
        long pos = offset;
        blob = getBlob(writeMode);
        offset = pos;
      }
      nBytesRead = read0(blob, (int) offset, b, off, len);
      if (nBytesRead > 0) {
        offset += nBytesRead;
        return nBytesRead;
      }
    }
    releaseCursor();
    return -1;
  }

  private native int read0(int nativePtr, int offset, byte b[], int off, int len);

  private void releaseCursor()
  {
    if (blob != 0) {
      close0(blob, writeMode);
      blob = 0;
    }
  }

  public boolean setUpdateTime(long time) throws IOException
  {
    String sql = "UPDATE FILE_TABLE SET UT=:1 WHERE NAME='" + quote(name) + "' AND SFT_ID=" + sft.id;
    int ptr = update(blob, sql, (int)time);

    if (ptr > 0) {
      blob = ptr;
      modified = false;
      origFile.uTime = time;
      return true;
    }
    return false;
  }

  public long skip(long numBytes) throws IOException
  {
    if (numBytes > 0) {
      long fileSize = length();
      // A forward skip stops at the end of the file, and any negative value moves past its end,
      // on a cursor opened first, since opening one resets the offset.
      if ((offset + numBytes) <= fileSize) {
        offset += numBytes;
      }
      else {
        // set the cursor to the end of the file
        if(fileSize > 0) {
          numBytes = fileSize - offset + 1;
          offset   = fileSize + 1;
        }
      }
    }
    else if (numBytes < 0) {
      if (blob == 0) {
        blob = getBlob(writeMode);
      }
      offset   = getLength0(blob) + 1;
    }
    return numBytes;
  }

  public String toString()
  {
    return name;
  }

  public void trim(long size) throws IOException
  {
    // Truncating needs a write cursor; success stamps the shared update time and marks the file
    // modified, so close later stores the time and drops the stale size and cache.
    if (blob == 0) {
      blob = getBlob(true);
    }
    if (trim0(blob, (int) size)) {
      origFile.uTime = System.currentTimeMillis() / 1000;
      modified = true;
    }
    else {
      throw new IOException(O8FS.getError());
    }
  }

  private native boolean trim0(int nativePtr, int size);
  private native int     update(int nativePtr, String sql, int inParameter);

  public void write(byte b[], int off, int len) throws IOException
  {
    if (len > 0) {
      if (blob == 0) {
        blob = getBlob(true);
      }
      int count = write0(blob, (int)offset, b, off, len);

      if (count <= 0) {
        throw new IOException(O8FS.getError());
      }
      offset += count;
      origFile.uTime = System.currentTimeMillis() / 1000;
      modified = true;
    }
  }

  private native int write0(int nativePtr, int offset, byte b[], int off, int len);

  public void writeOutputStream(OutputStream os) throws IOException
  {
    boolean fromCache  = false;

    try {
      int len = 0;
      long length = this.getLength();
      // If there is stream to the file and allowable caching size, then cache it
      if (cache == null && O8FS.CACHE != null) {
        // Under the origFile lock, the first clone to find no cache asks the manager for one and,
        // if granted, fills it (fromCache), while later clones take the same Cache and stream from
        // it as it fills.
        synchronized(origFile ) {
          if (origFile.cache == null) {
            origFile.cache = O8FS.CACHE.getCache(this.origFile, (int) length);
            fromCache = true;
          }
          cache = origFile.cache;
        }
      }
      if (cache == null || fromCache) {
        // Reads go in chunks of at most 65536 bytes: a 150000-byte file is read as 65536, 65536
        // and 18928, leaving offset at 150001.
        byte buffer[] = new byte[(length > 65536) ? 65536 : (int)length];
        int nRead = 0;


        do {
          // use moving constant value for offset
          nRead = (int) (length - offset + 1);

          // if no more to read, get out
          if(nRead <= 0) {
            break;
          }
          // adjust the read-number of bytes
          if(nRead > 65536) {
            nRead = 65536;
          }
          len = read0(blob, (int) offset, buffer, 0, nRead);
          if (len <= 0) {
            break;
          }
          try { 
            if (os != null) {
              os.write(buffer, 0, len); 
            }
          }
          catch(Throwable t) { 
            // A failing output stream ends a plain copy quietly, but a cache being filled keeps
            // filling with the stream dropped, so its readers are not left waiting.
            if (cache == null) {
              return; 
            }
            os = null;
          }
          if (cache != null) {
            cache.write(buffer, 0, len);
          }
          offset += len;
        } while(true);
        // A read that stops short of the length is an error.
        if (offset <= length) {
          throw new IOException(O8FS.getError());
        }
      }
      else {
        // Served from a cache another clone is filling or has filled; writeTo waits until every
        // byte is present.
        cache.writeTo(os);
      }
    }
    catch (Throwable e) {
      // A cache left short by a failed fill is dropped, so that no later reader is served it, and
      // the error goes to the caller.
      if (fromCache) {
        O8FS.CACHE.remove(origFile);
        origFile.cache = cache = null;
      }
      throw (e instanceof IOException) ? (IOException) e : new IOException(e.toString());
    }
    finally {
      // The cursor is always released.
      releaseCursor();
    }
  }
}
