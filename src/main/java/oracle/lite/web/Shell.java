/*
 * Runs an interactive command shell over a file system reached through OraFileSystem and mounted
 * with a user, password and database name. It also offers batch setup from an INI profile and a
 * debug monitor mode. main picks the file system and login, and the two-argument constructor then
 * mounts it and loops over input lines. Each line is split into a word Vector and the matching
 * public command method is invoked by reflection. Commands share static state: fsys, the I/O
 * buffer, the list of compressed directories and the modified flag, which commit and sync read to
 * decide whether to send a remote sync request. A path whose second character is ':' is treated as
 * a native file and any other path as one inside the mounted store, so copy, edit and blockCopy
 * move data between the two.
 */
package oracle.lite.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.ifs.O8FS;
import oracle.lite.web.ifs.OLFS;
import oracle.lite.web.ifs.OraFile;
import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.ifs.OraOutputStream;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.util.JupProfile;
import oracle.lite.web.util.TNSInfo;

/**
 * This class is the Jup REPL (Read-Eval-Print Loop).
 */
public class Shell 
{
  // File system interface
  static OraFileSystem fsys = null;

  // String arguments array - cached here just for convenience
  static Object [] param = new Object[1];

  // Jup commands table
  static Hashtable methods = new Hashtable();
  
  // Directories whose files are stored compressed
  static Vector dirs = new Vector();
  
  // Main class instance
  static Shell shell = null;

  // Is the repository is modified ?
  static boolean modified = false;

  // Db connection info
  static String user = null;

  /**
   * Filled, along with user, by main, getConnectionInfo or processINI; main starts the interactive
   * shell only when both are non-null.
   */
  static String pwd = null;

  /**
   * Uppercased when parsed from a connect string; it is used as the mount link and, for Oracle
   * profiles, as the TNS name.
   */
  static String db = null;

  /**
   * Read from the TYPE entry of the DATABASE section; ORACLE selects O8FS and login prompting, and
   * any other value, null included, selects OLFS.
   */
  static String dbType = null;

  // Command list for help
  static final String [] cmds = { "dir", "attrib", "copy", "del", "cd", "md",
      	"rd", "type", "edit", "exit", "quit", "help", "sync" };

  // I/O buffer
  private static byte [] buf = new byte[32512];

  // Is the configuration initialized ?
  private static boolean init = false;

  /**
   * Load common base jni library
   */
  static 
  {
    // Runs once when the class is initialized, before any instance exists, so native methods
    // declared here can be resolved when first called.
    System.loadLibrary("wtgos");
  }

  /**
   * Construct a new Jup Command Interpreter
   */
  Shell()
  {
    // Records this instance in the static shell field; processINI uses this constructor alone,
    // which registers no commands and starts no prompt.
    shell = this;
  }


  /**
   * Construct a new Jup Command Interpreter using O8FS or OLFS
   * @param link The database connect string
   */
  Shell(String _user, String _pwd, String link) 
  {
    // Runs the whole session and returns only when input ends or the mount fails; exit or quit
    // leads to commit(true), which ends the process.
    this();

    try 
    {
      Class [] type = new Class[1];
      // Every command method takes one Vector of words with the command name first, so lookup uses
      // that single parameter type.
      type[0] = Class.forName("java.util.Vector");

      for (int i = 0; i < cmds.length; i++) 
      {
        try 
  	{
          // getMethod finds only public methods with exactly this signature, so exit and quit
          // throw here and are skipped; the loop handles those two names itself.
          Method method = getClass().getMethod(cmds[i], type);
          methods.put(cmds[i], method);
        } 
        catch (Exception e) {}
      }

      // fsys must already be created by the caller; a mount failure clears it, so a later commit
      // leaves it alone.
      if (!fsys.mount(_user, _pwd, link)) 
      {
        fsys = null;
        System.out.println(JupNLS.ERRORS.getError(10017, link));
        return;
      } 

      // Shell is ready: loop 
      System.out.println("");

      while (true) {
        // Prompt
        System.out.print(link + ":" + fsys.currentDirectory() + ">");

        // Receive command
        int len = System.in.read(buf, 0, 512);

        // A negative count means end of input; the caller, main, then commits.
        if (len < 0) {
          return;
        }

        // At most 512 bytes are read per line although buf is larger. They are copied into a
        // String here, so commands may reuse buf freely.
        String input = (new String(buf, 0, len)).trim();

        if (input.equalsIgnoreCase("exit") || input.equalsIgnoreCase("quit")) {
          break;
        }

        if (input.length() > 0) 
        {
          // This local Vector shadows the static cmds array for the rest of the block, so cmds
          // below means the parsed words.
          Vector cmds = new Vector();

          // Take arguments
          int idx = input.indexOf(' ');

          // Splits on spaces, and a word that starts with a double quote runs to the next quote.
          // Example: copy "a b" c:\x first yields copy. The opening quote is then dropped and idx
          // points at the closing one, which yields a b. Finally c:\x has no space and is added
          // after the loop, giving [copy, a b, c:\x].
          while (idx > 0) 
          {
            String s = input.substring(0, idx);

            if (s.length() > 0) 
            {
              cmds.addElement(s);
            }

            input = input.substring(idx + 1).trim();

            // Reached when a quoted word was the last one, as in type "a b", where nothing follows
            // the closing quote.
            if (input.length() == 0) 
            {
              break;
            }

            // Parameters with spaces
            if (input.charAt(0) == '\"') 
            {
              // An unterminated quote leaves idx at -1, so the loop stops and the rest, spaces
              // included, becomes the last word.
              input = input.substring(1).trim();
              idx = input.indexOf('\"');
            } 
            else 
            {
              idx = input.indexOf(' ');
            }
          }

          if (input.length() > 0) 
          {
            cmds.addElement(input);
          }

          if ( cmds.size()> 0) 
          {
            try 
            {
              // Choice command
              String name = (String) cmds.elementAt(0);
              // Lookup is case-insensitive because the table keys are the lowercase names from
              // cmds.
              Method method = (Method) methods.get(name.toLowerCase());

              if (method != null) 
              {
                // The shared one-element param array carries the word Vector as the only argument
                // of the reflective call.
                param[0] = cmds;

                // Invoke associated method with arguments in cmds
          	Boolean res = (Boolean) method.invoke(this, param);

          	// A false result means the arguments did not fit the command. An unknown name gets a
          	// separate message, and an exception thrown by a command is printed without ending the
          	// loop.
          	if (!res.booleanValue()) 
          	{
          	  System.out.println(JupNLS.ERRORS.getError(10018) + "\n");
          	}
              } 
              else 
              {
                System.out.println(JupNLS.ERRORS.getError(10019) + "\n");
              }
            } 
            catch (Exception e) 
            {
              e.printStackTrace();
            }
          }
        }
      }

      // The user exited or quitted
      commit(true);
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }

  public boolean attrib(Vector args)
  {
    return false;
  }

  /**
   * This method copies all files and directories from root of
   * the given source directory into the destination directory.
   *
   * @param src is the name of source directory
   * @param dest is the name of the destination directory. It
   *        shall be a directory in IFS storage.
   */
  private static void blockCopy(String src, String dest)
  {
    // Check if reasonable
    if (src.length() >= 2 && dest.length() >= 2 && 
       (src.charAt(1) == ':' && dest.charAt(1) == ':'))
    {
      // Two drive-letter paths would be a native-to-native copy, which the shell does not do. Only
      // a native source is walked; any other source does nothing.
      System.out.println(JupNLS.RESOURCES.getString("00008"));
      return;
    }
    // Source is on the native file system
    if (src.length() >= 2 && src.charAt(1) == ':')
    {
      // Scan every entry
      File file = new File(src);

      // File.list is called only on a directory, where it returns entry names relative to src.
      if (file.isDirectory())
      {
        String [] files = file.list();
        
	for (int i = 0; i < files.length; i++)
	{
	  // The separator is added only when missing, so src with or without a trailing separator
	  // yields the same child path.
	  String srcPath = src;
	  
	  if (!srcPath.endsWith(JupConfig.FILE_SEP))
	  {
	    srcPath += JupConfig.FILE_SEP;
	  }
	  srcPath += files[i];
	  String destPath = dest;
	  
	  if (!destPath.endsWith(JupConfig.FILE_SEP))
	  {
	    destPath += JupConfig.FILE_SEP;
	  }
	  destPath += files[i];
	  
	  // Recursive calls
	  File tmp = new File(srcPath);
	  
	  if (tmp.isDirectory())
	  {
	    // Directory creation errors are ignored, so the recursion still descends and copies into
	    // the target.
	    System.out.println(JupNLS.RESOURCES.getString("00007", destPath));
	    try
	    {
	      fsys.createDirectory(destPath);
	    }
	    catch (IOException e) {}
	    // Create target directory and the walk down deeper
	    blockCopy(srcPath, destPath);
	  }
	  else if (tmp.isFile())
	  {
	    // Copy each file
	    destPath = destPath.replace('\\', '/');
	    // Backslashes were already turned into '/', so the last '/' marks the parent directory of
	    // the target whatever separator the source used.
	    int idx = destPath.lastIndexOf('/');
	    // Detect if compression is necessary
	    boolean comp = false;
	    String upper = destPath.toUpperCase();
	    
	    // JAR and ZIP files are never stored compressed. Example: /app/lib/a.class uppercased has
	    // parent /APP/LIB, and the file is compressed if dirs holds /APP/LIB or /APP/LIB/.
	    if (idx > 0 && !upper.endsWith(".JAR") && !upper.endsWith(".ZIP"))
	    {
	      // Parent directory is marked for compression
	      if (dirs.contains(upper.substring(0, idx)))
	      {
	        comp = true;
	      }
	      else if (dirs.contains(upper.substring(0, idx+1)))
	      {
	        comp = true;
	      }
	    }
	    // msg true prints one progress line per file; doCopy skips a file whose store copy has the
	    // same update time.
	    doCopy(srcPath, destPath, comp, true);
	  }
	}
      }
    }
  }

  /**
   * Change or show the current directory
   */
  public boolean cd(Vector args) 
  {
    // With an argument the current directory is changed; without one it is printed, and an empty
    // current directory is shown as a backslash.
    if (args.size() > 1) 
    {
      // Backslashes are accepted and turned into '/' before any path handling.
      String name = ((String) args.elementAt(1)).replace('\\', '/');

      // Automatic directory name completion
      if (name.endsWith("*")) 
      {
        // Completion example: for sub/ab*, idx is 3, so it changes into sub and keeps ab. It then
        // takes the first subdirectory whose lowercase name starts with ab, in the order fsys.dirs
        // lists them.
        int idx = name.lastIndexOf('/');

        if (idx <= 0 || fsys.changeDirectory(name.substring(0, idx))) 
        {
          if (idx > 0) 
          {
            name = name.substring(idx + 1);
          }

          name = name.substring(0, name.length() - 1).trim().toLowerCase();
          Enumeration e = fsys.dirs(null);
          
          while (e.hasMoreElements()) 
          {
            String nm = ((String) e.nextElement()).toLowerCase();
          
            if (nm.startsWith(name)) 
            {
              // With no match, name stays as the typed prefix without the star, and the change
              // below is tried with it.
              name = nm;
              break;
            }
          }
        } 
        else 
        {
          System.out.println(JupNLS.ERRORS.getError(10015, name) + "\n");
        }
      }
	  
      // After completion, this change is relative to the parent directory already entered.
      if (!fsys.changeDirectory(name)) 
      {
        System.out.println(JupNLS.ERRORS.getError(10015, name) + "\n");
      }
    } 
    else 
    {
      String dir = fsys.currentDirectory();

      if (dir.length() == 0) 
      {
        dir = "\\";
      }

      System.out.println("\n" + dir + "\n"); 
    }

    return true;
  }
  
  /**
   * Commit any modification occurred
   *
   * @param kill true if the process shall quit
   */
  static synchronized void commit(boolean kill)
  {
    // A null fsys means nothing is mounted or it was already committed, so only the optional exit
    // happens.
    if (fsys != null) 
    {
      // The store is flushed and closed before the sync request, and modified is cleared only
      // afterwards because sync0 checks it too.
      fsys.flush();
      fsys.close();

      // Only O8FS mounts trigger the remote sync.
      if (modified && fsys instanceof O8FS) 
      {
        sync0();
      }

      fsys = null;
      modified = false;
    }

    // kill ends the JVM with status 0, so commit(true) never returns.
    if (kill) 
    {
      System.exit(0);
    }
  }

  public boolean copy(Vector args) 
  {
    // Needs at least a source and a destination; a fourth word c, in any case, stores the target
    // compressed. doCopy prints copy failures, and the command still returns true.
    if (args.size() >= 3) 
    {
      if (args.size() >= 4 && "c".equalsIgnoreCase((String)args.elementAt(3))) 
      {
        doCopy((String) args.elementAt(1), (String) args.elementAt(2), true, false);
      } 
      else 
      {
        doCopy((String) args.elementAt(1), (String) args.elementAt(2), false, false);
      }

      return true;
    }

    return false;
  }
  
  /**
   * Delete a file or a set of files 
   *
   * @param args holds the name of the file 
   * @return true if the deletion is completed
   */
  public boolean del(Vector args) 
  {
    if (args.size() > 1) 
    {
      // Force deletion of several files
      String name = (String) args.elementAt(1);
      // Wildcards work only in the current directory. Everything up to and including the first
      // star is dropped and the rest is a suffix, so both *.txt and a*.txt delete every file
      // ending in .txt.
      int idx = name.indexOf('*');

      if (idx >= 0) 
      {
        if (name.indexOf('/') < 0 && name.indexOf('\\') < 0) 
        {
          name = name.substring(idx + 1);
          // All names are gathered before any is deleted, so the enumeration from fsys.files is
          // not read while files are being removed.
          Vector v = new Vector();
          Enumeration e = fsys.files(null);

          while (e != null && e.hasMoreElements()) 
          {
            OraFile file = (OraFile) e.nextElement();

            if (file.getName().endsWith(name)) 
            {
              v.addElement(file.getName());
            }
          }

          e = v.elements();

          while (e.hasMoreElements()) 
          {
            fsys.deleteFile((String) e.nextElement());
          }

          // modified is set even when no file matched.
          modified = true;
          return true;
        } 
        else 
        {
          return false;
        }
      } 
      
      // Single file
      if (!fsys.deleteFile(name)) 
      {
        // A failed deletion prints an error but still returns true, because the arguments
        // themselves were valid.
        System.out.println(JupNLS.ERRORS.getError(10016, name));
      } 
      else 
      {
        modified = true;
      }

      return true;
    }

    return false;
  }

  /**
   * This method simply shows the files in a specified 
   * directory or current directory.
   *
   * @param args holds the name of the directory
   */
  public boolean dir(Vector args) 
  {
    System.out.println("");
    String name = null;

    if (args.size() >= 2) 
    {
      name = (String) args.elementAt(1);
    }
	
    // Directories are listed before files. Both add to count, but only files add to the byte
    // total; name is passed through as null when no argument was given.
    Enumeration e = fsys.dirs(name);

    int count = 0;
    long size = 0;

    if (e != null) 
    {
      while (e.hasMoreElements()) 
      {
	System.out.print("                         <DIR> ");
        System.out.println((String) e.nextElement());
        count++;
      }
    }

    e = fsys.files(name);

    if (e != null) 
    {
      while (e.hasMoreElements()) 
      {
        OraFile file = (OraFile) e.nextElement();
        long len = 0;

        try 
        {
          // A failed length read is printed, and the file is listed with size 0.
          len = file.length();
          size += len;
        } 
        catch (IOException ex) 
        {
          ex.printStackTrace();
        }
        
        String fileName = file.getName();
        // Update times are stored in seconds, as doCopy writes them, so they are scaled to
        // milliseconds for Date.
        Date dt = new Date(file.getUpdateTime() * 1000L);
        System.out.println(JupNLS.RESOURCES.getString("00004", dt.toString(), 
        		   	   formatSize(len), fileName));
        count++;
      }
    } 
    else 
    {
      // When files returns null, name is opened as a single file and shown alone; an IOException
      // prints its message instead.
      try 
      {
        OraInputStream in = fsys.openInputStream(name);
        long len = in.length();
        String fileName = in.getName();
	System.out.print("                         ");
        System.out.println(JupNLS.RESOURCES.getString("00005", 
        		   	   formatSize(len), fileName));

        size += len;
        in.close();
        count++;
      } 
      catch (IOException ex) 
      {
        System.out.println("\n" + ex.getMessage() + "\n");
      }
    }
    
    // The summary line with count and total size appears only if something was listed.
    if (count > 0)
    {
      System.out.println(JupNLS.RESOURCES.getString("00003", String.valueOf(count),
      			 formatSize(size)));
    }

    System.out.println("");
    return true;
  }

  /**
   * This method copies the source file into the specified
   * logical directory in the IFS (virtual files system).
   *
   * @param src is the file name on the client native file system
   * @param dest is the path to the directory in IFS where to copy
   *             the source file. 
   **/
  private static void doCopy(String src, String dest, boolean comp, boolean msg) 
  {
    // Check if reasonable
    if (src.length() >= 2 && dest.length() >= 2 && 
       (src.charAt(1) == ':' && dest.charAt(1) == ':'))
    {
      System.out.println(JupNLS.RESOURCES.getString("00008"));
      return;
    }

    // Dot (.) argument
    if (".".equals(dest)) 
    {
      // A dest of . means the current store directory plus the source file name. The drive prefix
      // is removed first. A cut at the last separator keeps that separator, so it joins the
      // directory directly, while a name with no separator gets one appended to dest first.
      dest = fsys.currentDirectory();

      String name = src;

      if (name.length() > 2 && name.charAt(1) == ':')  // Drive letter
      {
        name = name.substring(2);

      }

      // Normalize
      int idx = name.lastIndexOf(JupConfig.FILE_SEPC);

      if (idx > 0) // Append name
      {
        name = name.substring(idx);
      } 
      else 
      {
        if (!dest.endsWith(JupConfig.FILE_SEP)) {
          dest += JupConfig.FILE_SEP;
        }
      }

      dest += name;
    }

    // ut is the update time, in seconds, given to a store output stream at close; copy turns false
    // when the target is already up to date.
    InputStream in = null;
    OutputStream out = null;
    long ut = 0;
    boolean copy = true;

    try 
    {
      // makeDest appends the source file name when dest is a directory, so later steps always work
      // on a full file path.
      dest = makeDest(dest, src);

      // Source
      if (src.length() >= 2 && src.charAt(1) == ':') 
      {
        File file = new File(src);
        ut = file.lastModified() / 1000L;
        in = new FileInputStream(file);
        
        try
        {
	  // A store target whose update time equals the source's is left alone; any IOException while
	  // opening it lets the copy go ahead.
	  OraInputStream tmp = fsys.openInputStream(dest);
	  // Do not copy if unchanged
	  if (ut == tmp.getUpdateTime())
	  {
	    copy = false;
	  }
	  tmp.close();	
	}
	catch (IOException e) 
	{
	}
	
	// When the copy is skipped, out stays null, no data moves and the finally block closes only
	// the source.
	if (copy)
	{
	  if (comp) 
	  {
	    out= fsys.openCompressedOutputStream(dest);
	  } 
	  else 
	  {
	      out= fsys.openOutputStream(dest);
	  }
	  modified = true;
	}
      } 
      else if (dest.length() >= 2 && dest.charAt(1) == ':') // Destination
      {
        in = fsys.openInputStream(src);
	out = new FileOutputStream(dest);
	// Store to native: the output is a plain file, and the time read here is never applied to it.
	ut = ((OraInputStream)in).getUpdateTime();
      } 
      else 
      {
        in = fsys.openInputStream(src);
	out = fsys.openOutputStream(dest);
	// Store to store keeps the source's update time on the copy.
	ut= ((OraInputStream)in).getUpdateTime();
	modified = true;
      }

      if (copy)
      {
        if (msg)
        {
	  System.out.println(JupNLS.RESOURCES.getString("00006", src, dest));
	}
        int len = 0;

	// Copies in chunks the size of buf until read returns -1; a zero-length read simply loops
	// again.
	do 
	{
	  len = in.read(buf);

	  if (len > 0) 
	  {
	    out.write(buf, 0, len);
	  }
	} while (len >= 0);
      }
    } 
    catch (Exception e) 
    {
      // Any failure during the copy prints its message; the streams are still closed, and errors
      // on close are ignored.
      System.out.println("\n" + e.getMessage() + "\n");
    } 
    finally 
    {
      try 
      {
        if (in != null) 
        {
          in.close();
        }

        if (out != null) 
        {
          // The update time is set before close, and only on store streams; this lets the next
          // native-to-store copy of an unchanged file be skipped.
          if (out instanceof OraOutputStream) 
          {
            ((OraOutputStream) out).setUpdateTime(ut);
          }

          out.close();
        }
      } 
      catch (IOException e) {}
    }
  }

  /**
   * Calling platform native editor
   */
  private native boolean edit(String name, int ut);

  public boolean edit(Vector args) 
  {
    if (args.size() < 2) 
    { 
      return false; 
    }

    OraInputStream in = null;
    FileOutputStream fout = null;

    try 
    {
      String name = (String) args.elementAt(1);
      // The store file is exported to a native temporary file, and that file's modification time
      // is recorded before the editor runs.
      String tmp = getTempFileName(name);
      in = fsys.openInputStream(name);
      fout = new FileOutputStream(tmp);
      in.writeOutputStream(fout);
      in.close();
      fout.close();
      in = null;
      fout = null;
      File fl = new File(tmp);
      long ut = fl.lastModified() / 1000L;
        
      // When the native editor returns true, the temporary file is copied back over the store
      // file. It is then deleted unless an exception came first.
      if (edit(tmp, (int) ut)) 
      {
        doCopy(tmp, name, false, false);
      }
        
      fl.delete();
    }
    catch (Exception e) 
    {
      System.out.println(e.getMessage() + "\n");
    }

    // Streams are set to null once closed, so this second close only affects those left open by an
    // exception.
    try 
    {
      if (in != null) 
      {
        in.close();
      }

      if (fout != null) 
      {
        fout.close();
      }
    } 
    catch (Exception e) {}

    return true;
  }

  public static void exit() 
  {
    commit(true);
  }

  /**
   * Utility constructing an human readable long string
   *
   * @param len long value
   *
   * @return human readable string, at least 13 characters wide
   */
  private static String formatSize(long len)
  {
    // Commas go in every three digits from the right, then spaces pad on the left to 13. Example:
    // 1234567 gets commas at positions 4 and then 1, giving 1,234,567 with four leading spaces.
    StringBuffer sb = new StringBuffer(Long.toString(len));

    for (int i = sb.length() - 3; i > 0; i -= 3)
    {
      sb.insert(i, ',');
    }

    while (sb.length() < 13)
    {
      sb.insert(0, ' ');
    }

    return sb.toString();
  }

  /**
   * Get the requested login information from the user
   * @param link is the connect string
   * @return true if the connection information is correct
   */
  private static boolean getConnectionInfo(String link, boolean prompt) 
  {
    // Get connection info
    if (link != null) 
    {
      // Parses user/password@database. Example: u/p@orcl sets db to ORCL, then u/p sets user u and
      // pwd p. Without a slash, the text is the user if a database was found, otherwise it is the
      // database, uppercased.
      int idx = link.indexOf('@');

      if (idx > 0) 
      {
        db = link.substring(idx + 1).trim().toUpperCase();
        link = link.substring(0, idx).trim();
      }

      idx = link.indexOf('/');

      if (idx > 0) 
      {
        user = link.substring(0, idx).trim();
        pwd = link.substring(idx + 1).trim();
      } 
      else if (db != null) 
      {
        user = link;
      } 
      else 
      {
        db = link.toUpperCase();
      }
      
      // Without prompting, a missing or empty database makes the connect string invalid.
      if (!prompt && (db == null || db.length() == 0))
      {
        return false; 
      }
    }

    // With prompting, missing parts are asked for in order: user, password, database. The user
    // reply is parsed by the same rules, so typing u/p@orcl fills all three, while a bare name
    // counts as the user only when db is already set.
    if (prompt && user == null) 
    {
      getConnectionInfo(getString("UserName"), false);
      if (user == null) 
      {
        return false;
      }
    }

    if (prompt && user != null && pwd == null) 
    {
      // A null reply means end of input or a read error, and it aborts the login.
      pwd = getString("Password");
      if (pwd == null) 
      {
        return false;
      }
    }

    if (prompt && user != null && pwd != null && db == null) 
    {
      db = getString("TNS Name");
      if (db == null) 
      {
        return false;
      }
    }

    return true;
  }
  
  private static String getString(String name) 
  {
    System.out.print("\n" + name + ": ");
    byte [] buf = new byte[256];

    try 
    {
      int len;

      do 
      {
        // Zero-length reads are retried, and -1 returns null.
        len = System.in.read(buf, 0, 256);

        // End of input
        if (len < 0)
	{ 
	  return null; 
	}
      } while (len <= 0);

      // The whole buffer is decoded, and trim drops the line end together with the unused zero
      // bytes.
      return (new String(buf)).trim();
    } 
    catch (Exception e) 
    {
      return null;
    }
  }

  /**
   * Generating a temporary file name
   */
  private native String getTempFileName(String name);

  public boolean help(Vector args) 
  {
    // Without an argument, every command is listed with its help text, looked up by command name.
    // With an argument, only the matching command's text is shown, and an unknown name prints
    // nothing.
    if (args.size() == 1) 
    {
      for (int i = 0; i < cmds.length; i++) 
      {
        System.out.println(cmds[i] + "  " + 
			   JupNLS.RESOURCES.getString(cmds[i]));
      }
    } 
    else 
    {
      for (int i = 0; i < cmds.length; i++) 
      {
        if (cmds[i].equalsIgnoreCase((String) args.elementAt(1))) 
	{
          System.out.println(JupNLS.RESOURCES.getString(cmds[i]));
	  break;
        }
      }
    }

    System.out.println("");
    return true;
  }

  /**
   * Entry point for the command shell
   */
  public static void main(String [] args) throws Exception
  {
    JupNLS.initialize();
        
    // -l uses OLFS with a default login that the connect string may override. -o uses O8FS and
    // prompts for whatever the connect string leaves out. -m runs the debug monitor, and -c
    // applies an INI profile with an optional connect string.
    if (args != null && args.length >= 2) 
    {
      if (args[0].equalsIgnoreCase("-l") || args[0].equalsIgnoreCase("-o")) 
      {
        if (args[0].equalsIgnoreCase("-l")) // Open Light Weight File System
	{
          fsys = new OLFS();

          // Default login information
          user = "SYSTEM";
          pwd = "MANAGER";
          // The result is ignored, so -l goes on with whatever the connect string supplied.
          getConnectionInfo(args[1], false);
        } 
	else // Open O8FS
	{
	  if (!getConnectionInfo(args[1], true))
	  {
	    return;
	  }
	  fsys = new O8FS(0, 0);
        }

        // The constructor runs the whole interactive session.
        if (user != null && pwd != null) 
	{
          new Shell(user, pwd, db);
        }
      } 
      else if (args[0].equalsIgnoreCase("-m")) // Start the debug monitor
      {
        // Port 100 is kept when the second argument is not a number.
        int port = 100;

	try 
	{
	  port = Integer.parseInt(args[1]);
	} 
	catch (Exception e) {}

	DebugMonitor obj = new DebugMonitor(port);
	obj.run();
      } 
      else if (args[0].equalsIgnoreCase("-c")) // INI file setup
      {
        String connStr = null;

	if (args.length > 2)
	{
	  connStr = args[2];
	}

	// For ORACLE profiles, access setup then runs with the same login and a JDBC URL built from
	// the TNS name.
	if (processINI(args[1], connStr)) // IFS initialized
	{
	  if ("ORACLE".equalsIgnoreCase(dbType)) 
	  {
            new JupACL(args[1], user, pwd, TNSInfo.getJDBC_URL(db));
          }
        }
      } 
      else 
      {
        printUsage();
      }

      // Every two-argument mode ends here: commit closes any store still mounted and exits the
      // process.
      exit();
    } 
    else if (args != null && args.length == 1 && args[0].equalsIgnoreCase("-m")) {
      DebugMonitor obj = new DebugMonitor(100);
      obj.run();
    } 
    else 
    {
      printUsage();
    }
  }

  /**
   * Constructing destination
   */
  private static String makeDest(String dest, String src)
  {
    boolean isDir = false;
        
    // A native directory is detected with File. In the store, isDirectory returns the directory
    // path, which replaces dest, or null for anything else.
    if (dest.length() >= 2 && dest .charAt(1) == ':') 
    {
      File file = new File(dest);
      isDir = file.isDirectory();
    } 
    else 
    {
      String tmp = fsys.isDirectory(dest);

      if (tmp != null) 
      {
        dest = tmp;
        isDir= true;
      }
    }

    // Normalize
    if (isDir) 
    {
      // The text after the source's last separator, or the whole source if it has none, is
      // appended as the target file name.
      int idx = src.lastIndexOf(JupConfig.FILE_SEPC);
      String name = src;

      if (idx > 0) 
      {
        name = src.substring(idx + 1);
      }

      if (!dest.endsWith(JupConfig.FILE_SEP)) 
      {
        dest += JupConfig.FILE_SEP;
      }

      dest += name;
    }

    return dest;
  }

  public boolean md(Vector args) 
  {
    // Creation errors are printed and still return true; only a missing name returns false.
    if (args.size() < 2) 
    { 
      return false;
    }
    try 
    {
      fsys.createDirectory((String)args.elementAt(1));
    } 
    catch (IOException e) 
    {
      System.out.println("\n" + e.getMessage() + "\n");
    }

    return true;
  }

  /**
   * Displays the Jup repl syntax.
   */
  static void printUsage()
  {
    System.out.println("\n" + JupNLS.RESOURCES.getString("00002"));
    System.out.println(JupNLS.RESOURCES.getString("00001"));
  } 

  /**
   * Process the INI profile
   *
   * @param profileName is the profile name
   * @param connStr is the connect string to substitute if password is not
   *                known.
   * @return true if the IFS storage is initialized
   */
  private static boolean processINI(String profileName, String connStr)
  {
    try
    {
      /// Null initializer
      new Shell();

      // The profile is loaded after the bare constructor has set the static instance.
      JupProfile prof = new JupProfile(profileName);
      
      // Put the property $PC$
      int idx = profileName.lastIndexOf(JupConfig.FILE_SEPC);
	    
      // $PC$ becomes the profile's own directory, or the working directory when the name has no
      // separator past its first character.
      if (idx > 0) 
      {
        prof.put("$PC$", profileName.substring(0, idx)); 
      } 
      else 
      {
	prof.put("$PC$", System.getProperty("user.dir")); 
      }
	    
      prof.put("$IFS$", "");
      db = prof.getProfileString("DATABASE", "NAME");
      dbType = prof.getProfileString("DATABASE", "TYPE");    
      // Default login unless the Oracle database needs one
      boolean prompt = false;

      // Non-Oracle profiles get a default login when no user is known yet; in every other case the
      // missing parts are prompted for.
      if (!"ORACLE".equalsIgnoreCase(dbType) && user == null)
      {
	user = "SYSTEM";
	pwd = "MANAGER";
      }
      else 
      {
	prompt = true;
      }
      // connStr may be null, in which case only prompting or the defaults supply the login.
      if (!getConnectionInfo(connStr, prompt)) // Valid connect string
      {
        return false;
      }
      // All three parts must be non-empty, otherwise nothing is mounted and false is returned.
      if (db.length() > 0 && user.length() > 0 && pwd.length() > 0)
      {
        // Opening appropriate file system
        if ("ORACLE".equalsIgnoreCase(dbType))
        {
	  fsys = new O8FS();
        }
        else
        {
	  fsys= new OLFS();
	}
	// A mount failure clears fsys and reports the database name.
	if (!fsys.mount(user, pwd, db)) 
	{
	  fsys = null;
	  System.out.println(JupNLS.ERRORS.getError(10017, db));
	  return false;
	} 

        if ("ORACLE".equalsIgnoreCase(dbType))
        {
	  // For Oracle, the TNS name and login are also recorded in JupConfig.
	  JupConfig.TNS_NAME = db;
	  JupConfig.setConnectionInfo(user, pwd, null);
	} 
		    
        String entry = null;
		    
	// Make directories
	Enumeration e = prof.getEntries("DIRECTORY", null).elements();
      
	while (e.hasMoreElements()) 
	{
	  entry = (String)e.nextElement();
	  // An entry in the form path;flag is cut at the ';', and a flag starting with C adds the
	  // uppercase path to dirs. Later XCOPY entries compress files by it; either way the path is
	  // then created.
	  idx = entry.indexOf(';');
      	      
	  if (idx > 0) 
	  {
	    String tmp = entry.substring(idx + 1).toUpperCase().trim();
	    entry = entry.substring(0, idx).trim();
	    if (tmp.startsWith("C"))
	    {
	      dirs.addElement(entry.toUpperCase());
	    }
	  }
      	      
	// Creation errors are printed, and the rest of the profile still runs.
	try 
	{
	  fsys.createDirectory(entry);
	} 
	catch (IOException ex) 
	{
          System.out.println("\n" + ex.getMessage() + "\n");
	}
      }
	      
      // Delete directories
      e = prof.getEntries("DELDIRS", null).elements();
	    
      while (e .hasMoreElements()) 
      {
        // Each DELDIRS entry is removed along with all of its contents through rd -s.
        entry = (String) e.nextElement();
        Vector arguments = new Vector();
        arguments.addElement("rd");
	arguments.addElement("-s");
	arguments.addElement(entry);
	rd(arguments);
      }

      // Copy files
      e = prof.getEntries("COPY", " ").elements();	    

      while (e.hasMoreElements()) 
      {
        // COPY and XCOPY entries are split on a space into source and destination, and entries
        // without a destination are skipped. COPY never compresses, while XCOPY follows the flags
        // from DIRECTORY.
        String [] tmp =(String[])e.nextElement();

        if (tmp[1] != null) 
        {
          doCopy(tmp[0], tmp[1], false, true);
        }
      }		     

      // Copy files recursively
      e = prof.getEntries("XCOPY", " ").elements();	    

      while (e.hasMoreElements()) 
      {
        String [] tmp = (String[]) e.nextElement();

        if (tmp[1] != null) 
        {
          blockCopy(tmp[0], tmp[1]);
        }
      }

      // commit(false) closes the store and, after changes on O8FS, sends the sync request, but
      // keeps the process running for main.
      commit(false);
      
      return true;
    }

    return false;
    }
    catch (Exception e) 
    {
      // Any exception, for example from loading the profile, is printed and reported as false.
      System.out.println("\n" + e.getMessage() + "\n");
    }
    
    return false;
  }

  /**
   * Removing directory
   *
   * @return true if the operation is succesfull
   */
  public static boolean rd(Vector args)
  {
    boolean bRet = true;
    
    if (args.size() < 2)
    {
      return false;
    }

    // -s removes a directory recursively: subdirectories first, then its files, then the directory
    // itself through a plain rd call. Paths are joined with '/'.
    if ("-s".equalsIgnoreCase((String)args.elementAt(1)))
    {
      if (args.size() < 3)
      {
        return false;
      }

      try
      {
        String strDir = (String)args.elementAt(2);
	Enumeration eDirs = fsys.dirs(strDir);

	if (eDirs != null)
	{
	  while (eDirs.hasMoreElements())
	  {
	    String subPath = strDir + '/' + (String)eDirs.nextElement();
            Vector v = new Vector();
            v.addElement("rd");
	    v.addElement("-s");
	    v.addElement(subPath);
	    // A failed subdirectory makes the result false, but the walk continues.
	    if (!rd(v))
	    {
	      bRet = false;
	    }
	  }
	}

	Enumeration eFiles = fsys.files(strDir);

	if (eFiles != null)
	{
	  while (eFiles.hasMoreElements())
	  {
	    OraFile file = (OraFile) eFiles.nextElement();
	    String strFile = strDir + '/' + file.getName();

	    if (!fsys.deleteFile(strFile))
	    {
	      System.out.println(JupNLS.ERRORS.getError(10021, strFile));
	      bRet = false;
	    }
	  }
	}
        
	Vector v = new Vector();
        v.addElement("rd");
	v.addElement(strDir);
	// bRet reflects only the contents; a failure to remove the directory itself is printed by the
	// plain branch.
	rd(v);
      }
      catch (Exception exx)
      {
        exx.printStackTrace();
	bRet = false;
      }
    }
    else
    {
      try 
      {
        // A plain rd sets modified only when deleteDirectory does not throw.
        fsys.deleteDirectory((String) args.elementAt(1));
	modified = true;
      }
      catch (Exception e)
      {
        System.out.println("\n" + e.getMessage() + "\n");
	bRet = false;
      }
    } 

    return bRet;
  }

  /**
   * Synchronizing filesystem
   */
  public boolean sync(Vector args) 
  {
    // Unlike commit, this keeps the store mounted. The remote sync request is sent only for O8FS
    // after changes, and then modified is cleared.
    fsys.sync();

    if (modified && fsys instanceof O8FS) 
    {
      sync0();
    }

    modified = false;

    return true;
  }

  /**
   * Synchronizing WebToGo with Jup
   */
  private static void sync0() 
  {
    // JupConfig is initialized the first time it is needed; if that throws, init stays false and
    // the next call tries again.
    if (!init) 
    {
      try 
      {
	JupConfig.initialize0(false);
	init = true;
      } 
      catch (Exception e) {}
    }

    // The request goes to the /sync path under JupConfig.BASE_URL, and its response and any errors
    // are not used.
    if (modified && init) 
    {
      try 
      {
	JupRequestEx req = new JupRequestEx("WEBTOGO", 
	    				    JupConfig.BASE_URL + "/sync");
        req.getHttpResponse();
      } 
      catch (Exception e) {}
    }
  }

  public boolean trim(Vector args) 
  {
    if (args.size() < 2) 
    {
      return false;
    }

    try 
    {
      // Prints the count that available reports for the named store file.
      OraInputStream in = fsys.openInputStream((String)args.elementAt(1));
      System.out.println("AVAILABLE " + in.available());
      in.close();
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    }

    return true;
  }
  
  /**
   * Type specified file
   */
  public boolean type(Vector args) 
  {
    // Returns false without a file name. Each chunk is decoded with the platform default charset
    // and printed as it is read, and open or read errors print only their message.
    if (args.size() > 1) 
    {
      try 
      {
        OraInputStream in = fsys.openInputStream((String)args.elementAt(1));
        int len = 0;

        do 
	{
	  len = in.read(buf);

	  if (len > 0) 
	  {
	    String text = new String(buf, 0, len);
            System.out.print(text);
	  }
	} while (len >= 0);

        System.out.println("\n");
        in.close();
      } 
      catch (Exception e) 
      {
        System.out.println(e.getMessage());
      }

      return true;
    }

    return false;
  }
}
