/*
 * Combines two file systems into one, with fsys1 as the primary. Directory operations, listings,
 * names and the current directory go to fsys1 only; deleting a file and opening a stream try fsys1
 * first and fall back to fsys2 when fsys1 fails. Mount, sync, unmount and isMounted need both to
 * succeed, and fsys2 is skipped once fsys1 reports false. Close and flush act on both
 * unconditionally.
 */
package oracle.lite.web.ifs;

import java.io.IOException;
import java.util.Enumeration;

public class
OMFS extends OraFileSystem
{
  private OraFileSystem fsys1 = null;
  private OraFileSystem fsys2 = null;

  public
  OMFS(OraFileSystem fsys1, OraFileSystem fsys2)
  {
    this.fsys1 = fsys1;
    this.fsys2 = fsys2;
  }

  public boolean
  changeDirectory(String name)
  {
    return(fsys1.changeDirectory(name));
  }

  public void
  close()
  {
    fsys1.close();
    fsys2.close();
  }

  public void
  createDirectory(String name) throws IOException
  {
    fsys1.createDirectory(name);
  }

  public String currentDirectory()
  {
    return(fsys1.currentDirectory());
  }

  public void
  deleteDirectory(String name) throws IOException
  {
    fsys1.deleteDirectory(name);
  }

  public boolean
  deleteFile(String name)
  {
    boolean ans = fsys1.deleteFile(name);
    // Falls back only when fsys1 reports false, so a file present in both loses only its fsys1
    // copy.
    if (!ans) ans = fsys2.deleteFile(name);
    return(ans);
  }

  public Enumeration
  dirs(String name)
  {
    return(fsys1.dirs(name));
  }

  public Enumeration
  files(String name)
  {
    return(fsys1.files(name));
  }

  public void
  flush()
  {
    fsys1.flush();
    fsys2.flush();
  }

  public String
  getName()
  {
    return(fsys1.getName());
  }

  public String
  isDirectory(String name)
  {
    return(fsys1.isDirectory(name));
  }

  public boolean
  isMounted()
  {
    boolean ans = fsys1.isMounted();
    if (ans) ans = fsys2.isMounted();
    return(ans);
  }

  public boolean
  mount(String database, String table, String mount_path)
  {
    boolean ans = fsys1.mount(database, table, mount_path);
    // If fsys1 fails to mount, fsys2 is never mounted; if fsys1 succeeds and fsys2 fails, fsys1
    // stays mounted while false is returned.
    if (ans) ans = fsys2.mount(database, table, mount_path);
    return(ans);
  }

  public OraInputStream
  openInputStream(String name) throws IOException
  {
    OraInputStream o = null;
    try {
      o = fsys1.openInputStream(name);
    }
    catch(IOException e) {
      // Any IOException from fsys1 is discarded; if fsys2 also fails, its exception is the one the
      // caller sees.
      o = fsys2.openInputStream(name);
    }
    return(o);
  }

  public OraOutputStream
  openOutputStream(String name) throws IOException
  {
    OraOutputStream o = null;
    try {
      o = fsys1.openOutputStream(name);
    }
    catch(IOException e) {
      // A write to a name that fsys1 can create always lands in fsys1; fsys2 gets it only when
      // fsys1 throws.
      o = fsys2.openOutputStream(name);
    }
    return(o);
  }

  public OraOutputStream
  openOutputStream(String name, boolean append) throws IOException
  {
    OraOutputStream o = null;
    try {
      o = fsys1.openOutputStream(name, append);
    }
    catch(IOException e) {
      o = fsys2.openOutputStream(name, append);
    }
    return(o);
  }

  public boolean
  sync()
  {
    boolean ans = fsys1.sync();
    if (ans) ans = fsys2.sync();
    return(ans);
  }

  public boolean
  unmount()
  {
    boolean ans = fsys1.unmount();
    if (ans) ans = fsys2.unmount();
    return(ans);
  }


}
