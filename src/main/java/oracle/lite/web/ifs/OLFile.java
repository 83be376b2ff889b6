/*
 * Adapts a native file handle, an int key returned by the native store, to the OraFile operations;
 * each public method forwards to a private native method of the same name that takes the key. Zero
 * marks a closed or missing handle, so validate guards the data operations and they throw once
 * close has reset the key. A clone shares the key with the original, and only the non-clone closes
 * it.
 */
package oracle.lite.web.ifs;

import java.io.IOException;
import java.io.OutputStream;

import oracle.lite.web.util.JupNLS;

/**
* @see oracle.lite.web.ifs.OraFile
*/
class OLFile extends OraFile
{

  protected int objRef = 0;
  /**
   * Set on copies made by clone; such a copy never releases the shared native handle.
   */
  protected boolean cloned=false;

  OLFile(int id)
  {
    objRef = id;
  }

  public int
  available() throws IOException
  {
    validate();
    return(available(objRef));
  }

  private native int available(int objRef);

  OraFile
  clone(boolean multiple)
  {
    // The copy reuses the same native key rather than opening the file again, and the multiple
    // flag is not used.
    OLFile other = new OLFile(objRef);
    other.cloned=true;
    return(other);
  }

  public void
  close()
  {
    // Only the owner releases the handle; a clone's close does nothing, so its key stays set.
    if (!cloned) {
      close(objRef);
      objRef = 0;
    }
  }

  private native void
  close(int objRef);

  public byte[]
  getBytes() throws IOException
  {
    validate();
    return(getBytes(objRef));
  }

  private native byte[]
  getBytes(int objRef);

  private native int
  getError();

  public String
  getName()
  {
    // Not validated, so after close this passes 0 to the native call.
    return(getName(objRef));
  }

  private native String
  getName(int objRef);

  public String
  getPath()
  {
    return(getPath(objRef));
  }

  private native String
  getPath(int objRef);

  private native int
  getSize(int objRef);

  public long
  getUpdateTime()
  {
    return(getUpdateTime(objRef));
  }

  private native int
  getUpdateTime(int objRef);

  public long
  length() throws IOException
  {
    validate();
    return(getSize(objRef));
  }

  private native int
  read(int objRef, byte bytes[], int start, int len);

  public int
  read(byte bytes[], int start, int len) throws IOException
  {
    validate();
    return(read(objRef, bytes, start, len));
  }

  private native void
  seek(int objRef, int amount);

  private native boolean
  setUpdateTime(int objRef, int updateTime);

  public boolean
  setUpdateTime(long updateTime) throws IOException
  {
    validate();
    // The seconds value is narrowed to int before the native call.
    return(setUpdateTime(objRef, (int)updateTime));
  }

  public long
  skip(long amount) throws IOException
  {
    validate();
    // The amount is cast to int, and the requested amount is returned, not a count of bytes moved;
    // OLFS passes -1 here when opening for append.
    seek(objRef, (int)amount);
    return(amount);
  }

  private native boolean
  trim(int objRef, int length);

  public void
  trim(long length) throws IOException
  {
    validate();
    // A false native result becomes an IOException carrying the native error code.
    if (!trim(objRef, (int)length))
      throw new IOException(JupNLS.ERRORS.getError(10010,
                                                   Integer.toString(getError())));
  }

  private void
  validate() throws IOException
  {
    if (objRef == 0)
      throw new IOException(JupNLS.ERRORS.getError(10011));
  }

  private native boolean
  write(int objRef, byte bytes[], int start, int len);

  public void
  write(byte bytes[], int start, int len) throws IOException
  {
    validate();
    if (!write(objRef, bytes, start, len))
      throw new IOException(JupNLS.ERRORS.getError(10009,
                                                   Integer.toString(getError())));
  }

  public void
  writeOutputStream(OutputStream out) throws IOException
  {
    validate();
    // Loads the whole file into memory before writing it out.
    out.write(getBytes(objRef));
  }
}
