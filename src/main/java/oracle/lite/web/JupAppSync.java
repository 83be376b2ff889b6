/*
 * Runs the client side of application sync against the server's /appserver servlet. sync gathers
 * directories from the loaded applications and the configured class paths, and collects JAR paths
 * into files. It asks the server for a directory listing (DIRINFO), requests only the entries
 * whose local update time differs (DIRS), writes them into the local file store, and then fetches
 * changed JARs (FILES). The user, URL, directories and files are instance state set by sync, which
 * is synchronized; the file store is synced at the end even on failure.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.ifs.OraOutputStream;
import oracle.lite.web.servlet.OraHttpResponse;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupIO;
import oracle.lite.web.util.JupStringTokenizer;
import oracle.lite.web.util.WTGVector;
import oracle.lite.web.util.ZLibInputStream;

/**
 * Synchronization methods for applications in JUP.
 */
public class JupAppSync
{

  private OraFileSystem fileSystem = null;
  private ClientUser user = null;
  private String serverURL = null;
  private int serverPort = 0;
  private Vector directories = null;
  private Vector files = null;

  // We have very simple approach for this. 
  // If current directory is a sub-directory of a directory in directories, then we ignore this dirctory
  // If it is parent of a directory in directories, then we replace the directory in directories and make it as a
  // parent. Otherwise, we add it in
  //
  private void addDirectory(String dir) {
    // Compares paths case-insensitively but stores the original spelling. With "/app/a/" present,
    // adding "/app/" removes it and adds "/app/", while adding "/app/a/b" is ignored.
    String upperDir = dir.toUpperCase();
    // Iterates over a clone because matching entries are removed from directories inside the loop.
    for (Enumeration en = ((Vector)directories.clone()).elements(); en != null && en.hasMoreElements();) {
      String str = (String)en.nextElement();
      String upperExisting = str.toUpperCase();
      if (isSubDir(upperExisting, upperDir)) {
        // current directory is parent directory of this directory
        directories.removeElement(str);
      } else if (isSubDir(upperDir, upperExisting)) {
        return;
      }
    }
    directories.addElement(dir);
  }

  private static boolean isSubDir(String dir, String parent) {
    // parent must be a whole-path prefix: "/a/bc" is not under "/a/b" because the next character
    // is 'c', but it is under "/a/b/". Equal paths match, so adding a directory again replaces its
    // existing entry.
    return dir.startsWith(parent) && (dir.length() == parent.length() || parent.endsWith("/") || dir.charAt(parent.length()) == '/');
  }

  /* get all directories which need to be sync-ed for the user */
  private void getAppFiles(Dictionary apps) throws IOException {
    Enumeration en;
    String[] tokens;
    String p, n;
    for (en = apps.elements(); en.hasMoreElements();) {
      JupApplication app = (JupApplication)en.nextElement();
      String dir = app.getDir();
      addDirectory(dir);
      // Each class path entry is either a JAR, added once to files, or a directory under which
      // servlet package folders are synced.
      tokens = WTGLoader.getClassPaths(app.getClassPath());
      for (int i = 0; tokens != null && i < tokens.length; i++) {
        p = tokens[i];
        if (WTGLoader.isJAR(p) == false) {
          String pkg = null;
          for (Enumeration en1 = app.getServlets().elements(); en1.hasMoreElements();) {
            JupServlet servlet = (JupServlet)en1.nextElement();
            n = servlet.getName();
            // Reads servlet names only up to the first dot, so only the top-level package folder
            // is added: class path "/cp/" with servlet "com.x.S" adds "/cp/com".
            int d = n.indexOf('.');
            if (d < 0) {
              // Ignore servlets without package name under the root path
              if ("/".equals(p)) {
                continue;
              }
            }
            if (d > 0) {
              n = n.substring(0, d);
              // pkg remembers only the previous package, so consecutive servlets of one package
              // are skipped; repeats that are not adjacent reach addDirectory, which absorbs them.
              if (n.equals(pkg)) {
                continue;
              }
              pkg = n;
            }
            n = p + n;
            addDirectory(n.replace('.', '/'));
          }
        } else if (files.contains(p) == false) {
          files.addElement(p);
        }
      }
    }
  }

  /* Get any changed files under the given directories
   */
  private void getDirFiles(String dir) throws IOException
  {
    // null means the server listed nothing. An empty string means nothing differs locally, and the
    // DIRS request is then sent without a body.
    String sels = getDirInfo(dir);
    if (sels == null) {
      // No new files have been found
      return;
    } 
    JupRequestEx req = (JupRequestEx)user.createHttpRequest(serverURL);
    req.setHeader("type", "DIRS");
    req.setHeader("dir", dir);
    // Only non-device clients ask for compression
    if (JupConfig.isDevice() == false) { 
      req.setHeader("compress", "true");
    }
    if (sels.length() > 0) {
      byte[] b = sels.getBytes();
      req.setContentLength(b.length);
      req.getOutputStream().write(b);
    }
    OraHttpResponse res = req.getHttpResponse();
    // The data header is the byte length of the listing that comes before the file contents in the
    // body.
    int len = res.getIntHeader("data");
    if (len <= 0 || res.getContentLength() == 0) {
      return;
    }
    InputStream in = res.getInputStream();
    JupStringTokenizer pts = null;
    boolean cmp = res.getHeader("compress") != null;
    // The server's echoed compress header, not the request, decides whether to unwrap the stream.
    if (cmp) {
      cmp = true;
      in = new ZLibInputStream(in);
      pts = new
        JupStringTokenizer(new String(((ZLibInputStream)in).getBytes(len)));
    } else {
      pts = new JupStringTokenizer(new String(((JupInputStream)in).getBytes(len)));
    }      
    String entry;
    long ut;
    // Listing tokens are either ";" followed by a directory to create, or a file name followed by
    // its update time and length. That file's bytes are read next from the same stream, in listing
    // order.
    while (pts.hasMoreTokens()) {
      entry = pts.nextToken();
      if (";".equals(entry)) {
        try {
          // Create a directory
          fileSystem.createDirectory(pts.nextToken());
        } catch (IOException ex){}
      } else {
        ut = pts.nextLongToken();
        fileSystem.writeToFile(in, pts.nextIntToken(), ut, entry);
      }
    }
    if (cmp) {
      // Closes only the zlib wrapper; the plain response stream is left open.
      in.close();
    }
  }

  private String getDirInfo(String dir) throws IOException 
  {
    JupRequestEx req = (JupRequestEx)user.createHttpRequest(serverURL);
    req.setHeader("type", "DIRINFO");
    req.setHeader("dir", dir);
    OraHttpResponse res = req.getHttpResponse();
    // An empty response yields null, which getDirFiles takes as nothing to do.
    int len = res.getContentLength();
    if (len <= 0) {
      return null;
    }
    byte[] b = ((JupInputStream)res.getInputStream()).getBytes(len);
    JupStringTokenizer pts = new JupStringTokenizer(new String(b));
    StringBuffer sels = new StringBuffer(256);
    JupDebug.println(dir);
    for (; pts.hasMoreTokens();) {
      dir = pts.nextToken();
      if (";".equals(dir)) {
        dir = pts.nextToken();
      } else {
        long ut = pts.nextLongToken();
        len = pts.nextIntToken();
        try {
          OraInputStream in = fileSystem.openInputStream(dir);
          // Drops a file whose local update time equals the server's. Missing or unreadable local
          // files keep the server's time and are requested, while a server time of 0 is never
          // requested.
          if (ut == in.getUpdateTime()) {
            ut = 0L;
          }
          in.close();
        } catch (IOException ex) {}
        if (ut != 0L) {
          sels.append(dir).append(";");
        }
      }
    }
    // Returns a ';'-separated path list, which service splits into roots for DIRS.
    return sels.toString();
  }

  /*
   *  Get any changed files
   */
  private void getFiles() throws IOException
  {
    JupStringTokenizer fs = new JupStringTokenizer();
    String updateTime, name;
    long ut;
    int idx;
    for (Enumeration en = files.elements(); en.hasMoreElements();) {
      name = (String)en.nextElement();
      idx = name.lastIndexOf('/');
      // Files missing locally are reported with time "0".
      updateTime = "0";
      if (idx > 0) {
        // Creates parent directories up front and ignores failures.
        String dir = name.substring(0, idx);
        try {
          // Create parents directories
          fileSystem.createDirectory(dir);
        } catch (IOException ex){}
      }
      try {
        OraInputStream in = fileSystem.openInputStream(name);
        updateTime = Long.toString(in.getUpdateTime());
        in.close();
      } catch (IOException ex) {}
      fs.add(name).add(updateTime);
    }
    JupRequestEx request = (JupRequestEx)user.createHttpRequest(serverURL);
    request.setHeader("type", "FILES");
    request.setHeader("name", fs.toString());
    OraHttpResponse resp = request.getHttpResponse();
    String data = resp.getHeader("data");
    // A missing or "N" data header means the server had nothing to send.
    if (data == null || "N".equals(data)) {
      return;
    }
    JupDebug.println("FILE:", data);
    fs = new JupStringTokenizer(data);
    InputStream in = resp.getInputStream();
    int len;
    // Reads name, time and length triples and copies exactly that many bytes per file from the
    // shared body stream. It then stamps the server's time, so the next sync compares equal.
    while (fs.hasMoreTokens()) {
      name = fs.nextToken();
      ut = Long.parseLong(fs.nextToken());
      len = Integer.parseInt(fs.nextToken());
      OraOutputStream out = fileSystem.openOutputStream(name);
      try {
        JupIO.copy(in, out, len);
        out.setUpdateTime(ut);
      } finally {
        out.close();
      }
    }
  }

  /**
   * The main method for sync class.
   * During a sync session, the client will get all changed
   * files from server.
   */
  public synchronized boolean sync(ClientUser user) {
    boolean res = false;
    this.user = user;
    // Sets user and fileSystem first because every helper reads them.
    fileSystem = JupConfig.IFS; 
    try {
      serverURL = user.getServerURL("/appserver"); 
      // Creates fresh collections each session, so nothing carries over from an earlier sync.
      directories = new WTGVector();
      files = new WTGVector();
      Dictionary apps = user.loadApplications();
      if (apps.size() > 0) {
        getAppFiles(apps);
      }
      // Update other directories
      String[] tmp = JupConfig.getConfig().getClassPaths();
      for (int i = 0; tmp != null && i < tmp.length; i++) {
        if (WTGLoader.isJAR(tmp[i])) {
          if (files.contains(tmp[i]) == false) {
            files.addElement(tmp[i]);
          }
        } else {
          addDirectory(tmp[i]);
        }
      }
      StringBuffer buf = new StringBuffer(256);
      for (Enumeration dirEnum = directories.elements(); dirEnum.hasMoreElements();) {
        buf.append((String)dirEnum.nextElement());
        buf.append(";");
      }
      // "/plugins" is always requested, last in the list, and bypasses addDirectory.
      buf.append("/plugins");
      getDirFiles(buf.toString());
      // Sends FILES only when there are JARs to check.
      if (files.size() > 0) {
        getFiles();
      } 
      res = true;
    }
    catch(Exception ex){
      // Any failure ends the session with false; files already written stay in place.
      ex.printStackTrace();
    } finally {
      // Syncs the file store even when the session failed.
      fileSystem.sync();
    }
    return res;
  }
}
