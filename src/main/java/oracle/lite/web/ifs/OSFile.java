/*
 * Adapts a java.io.File to OraFile, holding at most one stream at a time: an input stream when
 * opened for reading, otherwise an output stream. The File-only constructor, used for listings and
 * clones, opens no stream, so read, skip and available return -1 and write does nothing until
 * getBytes opens an input stream.
 */
package oracle.lite.web.ifs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;

/**
* Wrapper to wrap around file to make a Standard file
* looks like a OraFile.
*
*/
public class OSFile extends OraFile {

  protected FileInputStream   in    = null;
  protected File              file  = null;
  protected FileOutputStream  out   = null;

  public OSFile(File f) {
    file  = f;
  }
  public OSFile(String name, boolean forRead, boolean truncate, boolean append) throws IOException {
    file = new File(name);
    if (forRead==true) {
      in = new FileInputStream(file);
    } else if(truncate) {
      out = new FileOutputStream(file);
    } else {
      out = new FileOutputStream(name,append);
    }
  }

  public int available() throws IOException {
    // -1 signals that no input stream is open, not an empty file.
    if (in != null) return in.available();
    return -1;
  }

  public OraFile clone(boolean shared) {
    return new OSFile(file);
  }

  public void close() {
    try {
      // Only one stream is closed, input first; errors while closing are swallowed.
      if (in != null) {
        in.close();
        in = null;
      }
      else if (out != null) {
        out.close();
        out = null;
      }
    } catch(IOException e) {
    }
  }

  public byte[] getBytes() throws IOException {
    // Closes any open stream first, then leaves a new input stream open after the data; a single
    // read call may return fewer bytes than the length.
    close();
    in = new FileInputStream(file);
    int len = (int) file.length();
    byte[] data = new byte[len];
    in.read(data, 0, len);
    return data;
  }

  public String getName() {
    return file.getPath();
  }

  public String getPath() {
    String spath = file.getAbsolutePath();
    if (spath.startsWith(OSFS.IFS.getName()) == true) {
      // Strips the store name except its last character, so if that name ends in a separator the
      // result keeps a leading one.
      spath = spath.substring(OSFS.IFS.getName().length() - 1);
    }
    return spath;
  }

  public long getUpdateTime() {
    // lastModified is in milliseconds; dividing by 1000 gives the seconds OraFile uses.
    return (file.lastModified()/1000);
  }

  public long length() throws IOException {
    return file.length();
  }

  public int read(byte buf[], int start, int len) throws IOException {
    if (in != null) {
      return in.read(buf, start, len);
    }
    return -1;
  }

  public boolean setUpdateTime(long time) throws IOException {
    try {
      Class[] params = { long.class };
      // Looked up by reflection; any failure, including a missing method, makes this return false.
      Method m = file.getClass().getMethod("setLastModified", params);
      // update time is in seconds, setLastModified expects milliseconds
      return ((Boolean)m.invoke(file, new Object[] { new Long(time * 1000L) }));
    }
    catch(Exception e) {
      return(false);
    }
  }

  public long skip(long n) throws IOException {
    if (in != null)
      return in.skip(n);
    return -1;
  }

  /**
   * Does nothing; the file length is not changed.
   */
  public void trim(long amount) throws IOException {
  }

  public void write(byte bytes[], int start, int len) throws IOException {
    if (out != null) {
      out.write(bytes, start, len);
    }
  }

  public void writeOutputStream(OutputStream out) throws IOException {
    out.write(getBytes());
  }
}
