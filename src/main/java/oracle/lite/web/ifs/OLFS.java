package oracle.lite.web.ifs;

import java.io.IOException;
import java.util.Enumeration;

import oracle.lite.web.util.JupNLS;

/**
 * This class is used to interface to the Lite file system. These implementations are in the wtgfsl library.
 * @see oracle.lite.web.ifs.OraFileSystem
 */
public class
OLFS extends OraFileSystem
{

  /** <p>Load this library. This library allows persistent store access. */
  static {
    System.loadLibrary("wtgfsl");
  }

  public
  OLFS()
  {
    create();
  }

  /** <p>Change directory in the current mounted persistent store. */
  private native boolean changeDir(String path);

  public boolean changeDirectory(String path)
  {
    if (path == null || path.length()<=0) return(false);
    else return(changeDir(path));
  }

  public void
  close()
  {
    super.close();
    delete();
  }

  /** <p>Creates the native persistent store file system handle.</p>
   */
  private native void create();

  /** <p>Create a directory in the mounted disk store. */ 
  private native boolean createDir(String path);

  public void
  createDirectory(String path) throws IOException
  {
    if (path == null || path.length()<=0) return;
    if (!createDir(path))
      throw new IOException(JupNLS.ERRORS.getError(10007, path));
  }

  /** <p>Create a new file in the Lite data store. */
  private native int createFile(String path, boolean truncate);

  public native String
  currentDirectory();

  /** <p>Delete persistent store file. */
  private native void delete();

  /** <p>Delete a directory in the mounted disk. */
  private native boolean deleteDir(String path);

  public void
  deleteDirectory(String path) throws IOException
  {
    if (path == null || path.length()<=0) return;
    if (!deleteDir(path))
      throw new IOException(JupNLS.ERRORS.getError(10008, path));
  }

  public native boolean
  deleteFile(String path);

  /** <p>Retrieve the directories form the file system. The directory is locked and the lock is
   * handed to the enumeration, which uses it as the key for each next element.
   * @param path Directory to get directories from.
   * @return Enumeration of directories. Null if path wrong.
   */
  public Enumeration
  dirs(String path)
  {
    if(path == null) path="";
    synchronized(this) {
      int lock = lockDir(path);
      if (lock == 0) return(null);
      else return(new OraEnumeration(false,this,lock));
    }
  }

  /** <p>Get Enumeration of files in a persistent store. */
  public Enumeration
  files(String path)
  {
    if (path==null) path="";
    synchronized(this) {
      int lock = lockDir(path);
      if (lock == 0) return(null);
      else return(new OraEnumeration(true,this,lock));
    }
  }

  /** <p>Allows for directory locking for the life of the enumeration.
   * @param lock Key to get next element from.
   * @return Next element of DB.
   */
  private native String firstDir(int lock);

  /** <p>Allows for directory locking for the life of the enumeration.
   * @param lock Key to get next element from.
   * @return Next element of DB.
   */
  private native int firstFile(int lock);

  public native void
  flush();

  /** <p>Gets the last error in the system. Used internal to reduce frequent checks.
   * @return Returns the last error in the system.
   */
  private native int getError();

  /** <p>Return the name of the mounted store.
   * @return Name of mounted persistent store DB.
   */
  public native String
  getName();

  /** <p>Check whether the path names a directory in the mounted store.
   * @param path Path to directory.
   * @return The path if it is a directory, otherwise null.
   */
  public String
  isDirectory(String path)
  {
    if (path==null) path = "";
    int lock = lockDir(path);
    if (lock != 0) {
      unlockDir(lock);
      return(path);
    }
    else {
      return(null);
    }
  }

  public native boolean
  isMounted();

  /** <p>Locks this persitent store directory.
   * @param path Of the paersistent store directory.
   * @return The native lock id of the path, 0 if it cannot be locked.
   */
  private native int lockDir(String path);

  /** <p>Mount the persistent store to the mount path.
   * @param database DB name in sql directory
   * @param mount_path Where in the persistent store to mount it at.
   * @return Whether successfully moounted.
   */
  private native boolean mount(String database, String mount_path);

  public boolean
  mount(String table, String database, String mount_path)
  {
    return(mount(database, mount_path));
  }

  /** <p>Get next entry in locked directory. */
  private native String nextDir(int lock);

  /** <p>Get the next file from the lock. */
  private native int nextFile(int lock);

  private native int openFile(String path);

  public OraInputStream
  openInputStream(String path) throws IOException
  {
    if (path == null || path.length() == 0)
      throw new IOException(JupNLS.ERRORS.getError(10005));
    synchronized(this) {
      int id = openFile(path);
      if (id != 0) return(new OraInputStream(new OLFile(id)));
    }
    throw new IOException(JupNLS.ERRORS.getError(10006, path,
                                                 Integer.toString(getError())));
  }

  public OraOutputStream
  openOutputStream(String path) throws IOException
  {
    if (path == null || path.length() == 0)
      throw new IOException(JupNLS.ERRORS.getError(10005));
    synchronized(this) {
      int id = createFile(path, true);
      if (id != 0) return(new OraOutputStream(new OLFile(id)));
    }
    throw new IOException(JupNLS.ERRORS.getError(10006, path,
                                                 Integer.toString(getError())));
  }

  public OraOutputStream
  openOutputStream(String path, boolean append) throws IOException
  {
    if (path == null || path.length() == 0)
      throw new IOException(JupNLS.ERRORS.getError(10005));
    synchronized(this) {
      int id = createFile(path, false);
      if (id != 0) {
        OLFile out = new OLFile(id);
        if (append == true)  out.skip(-1);
        return(new OraOutputStream(out));
      }
    }
    throw new IOException(JupNLS.ERRORS.getError(10006, path,
                                                 Integer.toString(getError())));
  }

  public native boolean
  sync();

  /** <p>Unlock directory.
   * @param lock Lock ID
   */
  private native void unlockDir(int lock);

  public native boolean
  unmount();

  /**
   * <p>Implementation of the enumeration interface.</p>
   */
  class OraEnumeration implements java.util.Enumeration
  {
    private Object next=null;
    private boolean file=true;
    private int lock=0;
    private OLFS fsys=null;

    /**
     * <p>Create enumeration and initialize the needed variables.
     * A lock is requested for the directory.</p>
     * @param isFile <B>true</B> if it is a file enumeration.
     * @param fs     Parent file system.
     * @param _lock       Lock ID for operation.
     */
    OraEnumeration(boolean isFile, OLFS fs, int _lock)
    {
      file = isFile;
      lock = _lock;
      fsys = fs;

      if (file) {
        int f = firstFile(_lock);
        if (f != 0)
          next = new OLFile(f);
      }
      else {
        next = firstDir(lock);
      }
      if (next == null) finalize(); // Nothing to enumerate, let it go NOW
    }

    /**
     * <p>Finalize so to have the opportunity to release the directory
     * lock aquired on the creation of this object</p>
     */
    protected void finalize()
    {
      if (lock != 0) {
        fsys.unlockDir(lock);
        lock = 0;
      }
    }

    public boolean
    hasMoreElements()
    {
      return (next != null);
    }

    public Object
    nextElement()
    {
      Object elem = next;
      if (file) {
        int f = nextFile(lock);
        if (f != 0)
          next = new OLFile(f);
        else
          next = null;
      }
      else {
        next = nextDir(lock);
      }
      if (next == null) finalize(); // Done let it go NOW
      return(elem);
    }
  }
}
