package oracle.lite.web.ifs;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.util.JupNLS;

/**
 * <p>O8 SFT is in memory representation of sft table. This can be called upon to clear out the
 * memory or contents. Used by the O8FS VFS handle.</p>
 */
class O8SFT extends Hashtable
{
  static final String PARENT_DIR = "..";
  static final String CURR_DIR = ".";

  String    id = null,          /* This is the SFT ID. References to it in the SQL and JNI are based off this ID */
            name = null;        /* This is the SFT name */

  /** <p>This is the sub-directory table. This contains all the SFT records who's parent ID
   * is this SFT. The hashtable is keyed on the name.</p>
   * <p>The directory table contains the O8SFT members.</p>
   */
  Hashtable SDT = new Hashtable();

  /** <p>Contins all the directories as a vector. This is built when the SFT is loaded.</p> */
  Vector dirs = new Vector();

  /** <p>Contains the parent SFT. */
  O8SFT     psft = null;

  /** <p>Will not refresh if marked refreshed.</p> */
  private boolean refreshed = false;

  /** <p>Create a new SFT with an ID and name. ID is string because it is used in the SQL
   * which then just becomes a string with some numbers in it.</p>
   * @param psft Parent sft.
   * @param id Unique identifier.
   * @param name Name of the SFT.
   */
  O8SFT(O8SFT psft, String id, String name) {
    this.psft = psft;
    this.id = id;
    this.name = name;
  }

  /** <p>Clears the SFT. */
  public void clear() {
    Enumeration en = SDT.elements();
    while(en.hasMoreElements()) {
      ((O8SFT)(en.nextElement())).clear();
    }
    SDT.clear();
    dirs.removeAllElements(); /* Take out all the directories */
    refreshed = false;

    /* Close off all the handles */
    en = super.elements();
    while(en.hasMoreElements()) {
      ((OraFile)(en.nextElement())).close();
    }
    super.clear();
  }

  /** <p>Create a File. */
  OraFile createFile(String name, String attr) throws IOException {
    O8File f = new O8File(this, name, attr);
    put(name.toUpperCase(), f);
    return(f);
  }

  /** <p>Create a new SFT in this SFT. */
  O8SFT createSFT(String name) throws IOException
  {
    O8SFT sft = null;
    load();
    if(SDT.get(name.toUpperCase()) != null) {                                 /* Present? */
      throw new IOException(JupNLS.ERRORS.getError(10012, name));
    }
    int parent_id = Integer.parseInt(id),                                     /* Parent id */
        id = createSFT(name, parent_id);                                      /* Create the SFT */
    if(id > 0) {                                                              /* Save it into parent SFT? */
      sft = new O8SFT(this, Integer.toString(id), name);                      /* Create SFT */
      SDT.put(name.toUpperCase(), sft);                                       /* Save it in directory table */
      dirs.addElement(name);                                                  /* Add it to the directory queue */
    }
    else {
      throw new IOException(JupNLS.ERRORS.getError(10007, name));
    }
    return(sft);
  }

  /** <p>Native create.</p>
   * @param name Name of the directory
   * @param parent_id ID of parent SFT.
   */
  private native int createSFT(String name, int parent_id);

  /** <p>Delete the file in this SFT. */
  boolean deleteFile(String name) {
    String uname = name.toUpperCase();
    OraFile f = (O8File)get(uname);                                           /* See if this is there */
    if(f == null) {                                                           /* No? */
      return(false);
    }
    if(O8FS.executeSQL("DELETE FROM FILE_TABLE WHERE SFT_ID=" + id +         /* Delete from the DB */
        " AND UPPER(NAME)='" + uname.replace("'", "''") + "'") == true) {
      remove(uname);                                                          /* Remove from memory */
      return(true);
    }
    return(false);
  }

  /** <p>Delete and also the reference in parent SFT. */
  void deleteSFT() throws IOException {
    if(O8FS.executeSQL("delete from sdt where psft_id=" + psft.id +           /* delete where point is at */
        " and sft_id=" + id) == true) {                                       
      O8FS.executeSQL("delete from sft where id=" + id);                      /* delete self */
      psft.SDT.remove(name.toUpperCase());                                    /* remove from directory table */
      psft.dirs.removeElement(name);                                          /* Take out of directory list */
      return;
    }
    throw new IOException(O8FS.getError());
  }

  /** <p>Get full path. */
  String getFullPath() {
    if(psft != null) {
      String npath = psft.getFullPath();                                      /* Get full path */
      if(npath.endsWith("/") == false) {
        npath += "/";
      }
      npath += name;
      return(npath);
    }
    return(name);
  }

  /** <p>Loads the SFT from the DB unless it is already marked refreshed. */
  void load() {
    if(refreshed == false) {
      clear();                                                                /* Clear out directory contents */
      loadSFT(Integer.parseInt(id));                                          /* Load it */
      refreshed = true;
    }
  }

  /** <p>Native load of a SFT. */
  private native void loadSFT(int id);

  /** <p>Locate the SFT */
  synchronized O8SFT locateSFT(String path) {
    O8SFT sft = null;
    load();                                                                   /* Make sure prepared */
    if(path.length() == 0 || CURR_DIR.equals(path)) {                         /* Quick exit for common cases */
      return(this);
    }
    int at = path.indexOf('/');                                               /* Find out level in path */
    String cpath = null;
    if(at > 0) {
      cpath = path.substring(0, at);                                          /* Get to where the slash is to avoid loading the bad directories */
    }
    else {
      cpath = path;
    }
    if(PARENT_DIR.equals(cpath) == false) {                                   /* If the parent dir, return the parent sft */
      sft = (O8SFT)SDT.get(cpath.toUpperCase());                              /* Get sub-sft */
    }
    else {
      sft = psft;                                                             /* Give it the parent */
    }
    if((sft != null) && (at > 0)) {                                           /* Recursion? */
      sft = sft.locateSFT(path.substring(at + 1));                            /* Recursive call */
    }
    if(sft != null) {
      sft.load();                                                             /* Load it in memory */
    }
    return(sft);
  }

  /** <p>Add a new element to this SFT callback. */
  void setFile(String name, String attr, int uTime) {
    O8File f = new O8File(this, name, attr, uTime);
    put(f.getName().toUpperCase(), f);
  }

  /** <p>Add a new element to this SFT callback. */
  void setSFT(String name, int id) {
    O8SFT sft = new O8SFT(this, Integer.toString(id), name);
    SDT.put(name.toUpperCase(), sft);
    dirs.addElement(name);
  }

}
