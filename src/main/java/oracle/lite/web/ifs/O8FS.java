package oracle.lite.web.ifs;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.util.JupSystem;

/**
 * This O8FS extends the {@link OraFileSystem}.
 * It provides access to files stored in Oracle database.
 **/
public class O8FS extends OraFileSystem  
{
  static {
    // The natives below need this library. Class initialization fails if it cannot be loaded.
    System.loadLibrary("wtgfso");
  }

  /**
   * These fields are static and shared by every instance. REINIT is set by reinit and consumed by
   * the next openFile. OPEN_COUNT rises in O8File.clone and falls in close.
   */
  static boolean   REINIT    = false;
  static CacheManager CACHE  = null;
  static int       OPEN_COUNT = 0;
  // Counts reinit calls; each instance reloads in openFile when its own count falls behind.
  static volatile int REINIT_COUNT = 0;
  private int      loadedReinit = 0;
  private O8SFT    ROOT_SFT  = null;
  private O8SFT    CURR_SFT  = null;

  public O8FS()
  {
    super();
  }

  /** Creates an instance of O8FS
   *  @param cacheMaxSize to implement caching capability and 
   *  the size should be available
   *  <p><br>
   *  @param connectionPoolSize numbers of connections to Oracle database
   *  <p><br>
   */
  public O8FS(int cacheMaxSize, int connectionPoolSize)
  {
    super();

    // The cache manager is static, so a later instance with a positive size replaces it.
    if (cacheMaxSize > 0) {
      CACHE = new CacheManager(cacheMaxSize);
    }
    setPoolSize(connectionPoolSize);
  }

  /** Changes to a new directory to create files, delete files
   * and change current directory.<p>
   * The change will be effective if the directory is found.<p>
   * The directory name should be specified using the forward-slash (/).
   * For instance, /foo/bar/abc.<p>
   * If the name begins with the forward-slash, it will always refer to the
   * root segment, otherwise, it refers to the current segment.
   * @param dirName
   * @return true if the directory was found
   */
  public boolean changeDirectory(final String dirName) 
  {
    O8SFT newSFT = locateSFT(dirName);

    if (newSFT != null) {    
      CURR_SFT = newSFT;
      return true;
    }
    return false;
  }

  /** Creates a new directory on behalf of the caller.
   * Missing parent directories are created as well.
   * If an invalid name is specified, then this method throws an exception.
   * @param dirName to create
   * @exception IOException - the path is invalid
   */
  public void createDirectory(String dirName) throws IOException 
  {
    if (dirName == null || dirName.length() <= 0) 
      return;
    
    dirName = dirName.replace('\\', '/');
    O8SFT thisSFT = CURR_SFT;
      
     
    // Any number of leading slashes selects the root, so "//a" means the same as "/a".
    while (dirName.length() > 0 && dirName.charAt(0) == '/') {
      dirName = dirName.substring(1);
      thisSFT = ROOT_SFT;
    }

    if (dirName.length() > 0) {
      // Walks each segment before the last slash and creates any missing one. The remainder is
      // then created as the final directory.
      for (int i = dirName.indexOf('/'); i > 0; i = dirName.indexOf('/')) {
        String child = dirName.substring(0, i);
        O8SFT newSFT = thisSFT.locateSFT(child);
        if (newSFT == null) {
          newSFT = thisSFT.createSFT(child);
        }
        thisSFT = newSFT;
        dirName = dirName.substring(i+1);
      }
      if (thisSFT != null) {
        thisSFT.createSFT(dirName);
        return;
      }
    }
    // Reached when the name consists only of slashes.
    throw new IOException(JupNLS.ERRORS.getError(10007, dirName));
  }

  /** Tells the full name of current directory.
   * @return full path
   */  
  public String currentDirectory()
  {
    return CURR_SFT.getFullPath();
  }

  /** Removes an empty directory.
   * Otherwise, the exception is thrown.
   * @param dirName directory to delete
   * @exception IOException - directory is not empty, or doesn't exists
   */  
  public void deleteDirectory(String dirName) throws IOException
  {
    O8SFT currSFT = locateSFT(dirName);

    // The root is never deleted. A directory counts as non-empty if it holds files or anything in
    // SDT.
    if (currSFT != null && currSFT != ROOT_SFT) {
      if (currSFT.size() > 0 || currSFT.SDT.size() > 0) {
        throw new IOException(JupNLS.ERRORS.getError(10013, dirName));
      }
      else {
        // delete the sub directory.
        currSFT.deleteSFT();
      }
    }
    // These checks turn the remaining cases into errors: 10014 for the root, 10015 when the
    // directory is not found.
    if (currSFT == ROOT_SFT) {
      throw new IOException(JupNLS.ERRORS.getError(10014));
    }
    if (currSFT == null) {
      throw new IOException(JupNLS.ERRORS.getError(10015, dirName));
    }
  }

  /** Deletes existing file.
   * @param filename what to delete
   * @return True if delete was successful
   */  
  public boolean deleteFile(final String filename) 
  {
    if (filename == null || filename.length() == 0) {
      return false;
    }

    String file    = filename.replace('\\', '/');
    O8SFT  workSFT = CURR_SFT;

    while (file.length() > 0 && file.charAt(0) == '/') {
      file = file.substring(1);
      workSFT = ROOT_SFT;
    }

    if (file.length() == 0) {
      return false;
    }

    // Leading slashes are already stripped, so index is either -1 or greater than 0.
    int index = file.lastIndexOf('/');
    if (index > 0) {
      workSFT = workSFT.locateSFT(file.substring(0, index));
      if (workSFT == null) {
        return false;
      }
      file = file.substring(index + 1);
    }
    return workSFT.deleteFile(file);
  }

  /** Tells the directories seggmented under a given directory name.
   * @param dirName
   * @return Enumeration of segmented directories in the given directory
   * @return null if the name isn't valid
   */  
  public Enumeration dirs(String dirName) 
  {
    O8SFT thisSFT = locateSFT(dirName);

    if (thisSFT != null) {
      // The Vector is cloned so the caller enumerates a snapshot unaffected by later directory
      // changes.
      return ((Vector) thisSFT.dirs.clone()).elements();
    }
    return null;
  }

 /** Tells the files stored in a given directory name.
   * @param dirName
   * @return Enumeration of files in the given directory
   * @return null if the name isn't valid
   */  
  public Enumeration files(String dirName) 
  {
    Hashtable thisSFT = locateSFT(dirName);

    if (thisSFT != null) {
      return thisSFT.elements();
    }
    return null;
  }

 /** Get fully qulified directory name
   * @param dirName
   * @return fully qulified directory name
   * @return null if the name isn't valid
   */  
  public String isDirectory(String dirName) {
    O8SFT currSFT = locateSFT(dirName);
    if (currSFT != null) {
      return currSFT.getFullPath();
    }
    return null;
  }
  
  /** Mounts the File System
   * @param name
   * @return true if the mounting is successful
   */  
  public boolean mount(String name, String password, String extra)
  {
    // Mounting happens only once, and later calls just return the current state. On failure the
    // native error is printed and false is returned.
    if (!mounted) {
      if (mount0(name, password, extra)) {
        // The root segment is built and loaded before delegating to super.mount.
        ROOT_SFT = new O8SFT(null, "0", "/");
        CURR_SFT = ROOT_SFT;
        loadedReinit = REINIT_COUNT;
        ROOT_SFT.load();
        return super.mount(name, password, extra);
      }
      else {
        System.out.println(getError());
      }
    }
    return mounted;
  }
  
  
 /** Opens a file and creates an OraOutputStream for the caller to write file content.
   * @param filename
   * @return The OraOutputStream for the given file, no matter if the file exists, or not.
   * @exception IOException - disk exception, empty name or no access to the root
   */  
  public OraOutputStream openCompressedOutputStream(String filename) throws IOException 
  {
    if (filename == null || filename.length() == 0) {
      throw new IOException(JupNLS.ERRORS.getError(10005));
    }
    return new OraOutputStream(openFile(filename, false, true, false, true));
  }

  protected OraFile openFile(final String filename, boolean readOnly, boolean rewrite, boolean append, boolean compress) throws IOException
  {
    String file    = filename.replace('\\', '/');
    O8File thisFile= null;
    O8SFT  thisSFT;
    
    // "/" alone names the root, never a file.
    if("/".equals(file)) {
      throw new IOException(JupNLS.ERRORS.getError(10005));
    }

    thisSFT = CURR_SFT;
    while (file.length() > 0 && file.charAt(0) == '/') {
      file = file.substring(1);
      thisSFT = ROOT_SFT;
    }
    boolean editable = false;
    // Lookup and creation run under the instance lock, so two opens of the same new name do not
    // both create it. A pending reinit reloads the tree first.
    synchronized (this) {
      if (REINIT || loadedReinit != REINIT_COUNT) {
        reload();
      }
      int index = file.lastIndexOf('/');
      if(index > 0) {
        try {
          // The full path is first tried as a directory. If found, its last segment equals that
          // directory's name, and the name check below prevents creating a file with that name.
          O8SFT tempSFT = thisSFT.locateSFT(file);
          if(tempSFT == null) thisSFT = thisSFT.locateSFT(file.substring(0, index));
          else thisSFT = tempSFT;
        }
        catch(Exception e) {JupDebug.print(e);}
      }
      if (thisSFT == null) {
        throw new IOException(JupNLS.ERRORS.getError(10015, file));
      }

      if (index > 0) {
        file = file.substring(index + 1);
      } 

      // The lookup uses the upper-cased name.
      thisFile = (O8File) thisSFT.get(file.toUpperCase());

      if(!readOnly) {
        if (thisFile == null && !(thisSFT.name.equals(file))) {
          // "N" means uncompressed and "CZ" compressed; O8File.getCompressionType maps "CZ" to 2.
          String ctype = "N";
          if(compress) {
            ctype = "CZ";
          }
          thisFile = (O8File) thisSFT.createFile(file, ctype);
          editable = true;
        }
      }
    }

    if(thisFile == null) {
      throw new IOException(JupNLS.ERRORS.getError(10016, file));
    }
    // Each open gets its own clone, and the clone increments OPEN_COUNT.
    OraFile opened = thisFile.clone(!readOnly); 
    // a newly created file is already empty, so it needs
    // neither a trim nor a seek to its end.
    if(!readOnly && !editable) {
      if (rewrite) {
        opened.trim(0);
      } else if (append) {
        opened.skip(-1);
      }
    }
    return opened;
  }

  /**
   * Drops every cached file for all instances and flags a reload, which the next openFile
   * performs.
   */
  public static void reinit()
  {
    REINIT = true;
    REINIT_COUNT++;
    if(CACHE != null) {
      synchronized(CACHE) {
        CACHE.clear();
        JupSystem.gc();
      }
    }
  }

  private void reload()
  {
    JupDebug.println("reload");
    // Waits until every opened file is closed, polling every 2 seconds. gc lets unreachable O8File
    // objects finalize, and their close lowers OPEN_COUNT.
    while (OPEN_COUNT > 0) {
      try {
        Thread.sleep(2000);
      }
      catch(Exception e) {}
      JupSystem.gc();
    }
    // The tree is rebuilt from the database and the current directory resets to the root.
    loadedReinit = REINIT_COUNT;
    ROOT_SFT.clear();
    CURR_SFT = ROOT_SFT;
    OPEN_COUNT = 0;
    ROOT_SFT.load();
    REINIT = false;
  }
  
  public boolean sync()
  {
    // The path is saved because reload resets to the root. If that path no longer exists,
    // changeDirectory fails and the root stays current.
    String cd = currentDirectory();
    reinit();
    synchronized (this) {
      reload();
    }
    changeDirectory(cd);
    return true;
  }

  public boolean unmount() 
  {
    if (ROOT_SFT != null ) {
      ROOT_SFT.clear();
      CURR_SFT = null;
      ROOT_SFT = null;
    }
    unmount0(); 
    return super.unmount();
  }

  private O8SFT locateSFT(String dirName) 
  {
    O8SFT currSFT = CURR_SFT;

    // A null or empty name means the current directory.
    if (dirName != null && dirName.length() > 0) {
      dirName = dirName.replace('\\', '/');
      while (dirName.length() > 0 && dirName.charAt(0) == '/') {
        dirName = dirName.substring(1);
        currSFT = ROOT_SFT;
      }

      if (dirName.length() > 0) {
        return currSFT.locateSFT(dirName);
      }
    }
    return currSFT;
  }

  // mount on given db
  private native boolean mount0(String user, String password, String database);
  // unmount from the db
  private native void    unmount0();
  // set datasources pool size
  private native void    setPoolSize(int size);
  // Static native functions

  static native String  getError();
  static native boolean executeSQL(String sql);
}
