package oracle.lite.web.ifs;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
* OSFS implements the OracleFileSystem for Standard OSs.
*
* The separator of the running OS is taken from the
* file.separator system property.
*
* @see oracle.lite.web.ifs.OSFile
*
*/
public class OSFS extends OraFileSystem {

  static String FILE_SEPS = null;
  static char   FILE_SEPC = '/';

  static String CURR_DIR = "";

  static OSFS      IFS     = null;

  /**
  * Constructor
  */
  public OSFS(String path) throws Exception {
    FILE_SEPS = System.getProperty("file.separator");
    FILE_SEPC = FILE_SEPS.charAt(0);
    IFS = this;
    if (path==null || path.length()==0) {
      path = System.getProperty("user.dir");
    }
    if (path.endsWith(FILE_SEPS)==false) {
      path = path+FILE_SEPS;
    }
    DATABASE=path;
    CURR_DIR=DATABASE;
    mounted=true;
    File f = new File(DATABASE);
    if (f.isDirectory()==false) {
      throw new Exception(DATABASE+" does not exit");
    }
  }

  /**
  * Change the current working directory in this mounted database.
  */
  public boolean changeDirectory(String dir) {
    boolean res = false;
    if (dir!=null && dir.length()>0) {
      dir = makeFullPath(dir);
      File f= new File(dir);
      if (f.isDirectory()==true) {
        CURR_DIR= dir;
        if (CURR_DIR.endsWith(FILE_SEPS)==false) {
          CURR_DIR=CURR_DIR+FILE_SEPS;
        }
        res=true;
      }
    }
    return res;
  }

  /**
  * Close this file system
  */
  public void close() {}

  /**
  * Create a directory in this mounted database filesystem.
  */
  public void createDirectory(String path) throws IOException {
    if (path!=null && path.length()>0) {
      path = makeFullPath(path);
      File f= new File(path);
      f.mkdirs();
    }
  }

  /**
  * Get the current working directory
  */
  public String currentDirectory() {
    return CURR_DIR;
  }

  /**
  * Delete a directory in this mounted database filesystem.
  */
  public void deleteDirectory(String path) throws IOException {
    if (path!=null && path.length()>0) {
      path = makeFullPath(path);
      File f= new File(path);
      f.delete();
    }
  }

  /**
  * Delete a file in this mounted database filesystem.
  * Return true for success false otherwise
  */
  public boolean deleteFile(String path) {
    path = makeFullPath(path);
    File f= new File(path);
    if (f.exists()==true)
      return f.delete();
    return(false);
  }

  /**
  * Get a list of directories in this directory.
  */
  public Enumeration dirs(String path) {
    path = makeFullPath(path);
    File f = new File(path);
    if (f.isDirectory()==true) {
      Vector v = new Vector();
      String[] l = f.list();
      for(int i=0;i<l.length;i++) {
        String dir = path;
        if (dir.endsWith(FILE_SEPS)==false) {
          dir+=FILE_SEPS;
        }
        dir+=l[i];
        File f1 = new File(dir);
        if (f1.isDirectory()==true) {
          if (dir.startsWith(DATABASE)==true) {
            dir = dir.substring(DATABASE.length()-1);
          }
          v.addElement(dir);
        }
      }
      return v.elements();
    }
    return null;
  }
  /**
  * Get a list of files in this directory.
  */
  public Enumeration files(String path) {
    path = makeFullPath(path);
    File f = new File(path);
    if (f.isDirectory()==true) {
      Vector v = new Vector();
      String[] l = f.list();
      for(int i=0;i<l.length;i++) {
        String dir = path;
        if (dir.endsWith(FILE_SEPS)==false) {
          dir+=FILE_SEPS;
        }
        dir+=l[i];
        File f1 = new File(dir);
        if (f1.isFile()==true) {
          v.addElement(new OSFile(f1));
        }
      }
      return v.elements();
    }
    return null;
  }

  /**
  * See if path is a directory, if a directory, return the fully
  * qualified name.
  * return null if it is not a directory.
  */
  public String isDirectory(String path) {
    String spath = makeFullPath(path);
    File f = new File(spath);
    if (f.isDirectory()==true) {
      return spath;
    }
    return null;
  }
  /**
  * Create the full path file spec from this path name.
  */
  public String makeFullPath(String path) {
    if (path.length()>0) {
      // Format the file to always be in the Unix style,
      // this makes the code independent of the system.
      String path1 = path.replace('\\','/');
      if ( path1.charAt(0)=='/') {
        while(path1.length()>0 && path1.charAt(0) =='/') {
          path1 = path1.substring(1);
        }
        if (FILE_SEPC != '\\' || path1.length()<3 || path1.charAt(1)!=':') {
          path1 = DATABASE + path1;
        }
      }
      else {
        String curr_dir = CURR_DIR.replace('\\','/');
        if (path1.regionMatches(false, 0, curr_dir, 0, curr_dir.length())==false) {
          path1 = CURR_DIR + path1;
        }
      }
      path = path1;
    } else {
      path = CURR_DIR;
    }
    return path.replace('/',FILE_SEPC);
  }

  /**
  * Mounting is not needed; reports whether this file system is mounted.
  */
  public boolean mount(String type, String database, String mount_path) {
    return mounted;
  }

  /**
  * Open a file to read or write this file.
  */
  protected OraFile openFile(String name, boolean forRead, boolean truncate, boolean append, boolean compress) throws IOException {
    return new OSFile(makeFullPath(name), forRead, truncate, append);
  }

  /**
  * Nothing to flush; always succeeds.
  */
  public boolean sync() {
    return true;
  }
}
