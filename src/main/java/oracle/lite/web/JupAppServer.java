/*
 * Serves the server side of application sync over HTTP. service reads the request's "type" header
 * and dispatches to one handler per type, and each handler writes headers and a byte body to the
 * response. FILES and APPS stream stored file contents after a header that lists each file's name
 * and numbers. DIRINFO and DIRS list directory trees through the configured file store. SNAPSHOTS
 * looks up snapshot rows per application and substitutes user values into their queries. init
 * configures the parser before requests arrive, and any request whose handler writes nothing gets
 * the header data=N.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.parser.Parser;
import oracle.lite.web.parser.ParserException;
import oracle.lite.web.parser.Token;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupIO;
import oracle.lite.web.util.JupStringTokenizer;
import oracle.lite.web.util.WTGHash;
import oracle.lite.web.util.ZLibOutputStream;

/**
 * Class to process AppSync request.
 *
 */
public class JupAppServer extends HttpServlet
{

  /**
   * Maps a user id to a WTGHash from application id to a Vector of SnapDef. It stays null unless
   * init finds caching enabled; when set, snapshot lookups are reused across requests.
   */
  private Hashtable userSnaps = null;
  /**
   * Tokenizer that finds variables in snapshot queries; its patterns are registered in init.
   */
  private Parser parser = new Parser();

  /* Retrieve all file name and size which has been updated from last
   * sync for a device
   */
  int getDeviceApps(ServerUser user, String device, String cache, Dictionary sels) {
    String n, s;
    Enumeration en;
    // fs holds the client's cached file status keyed by lower-cased name, so lookups ignore case.
    // sels is filled by the store with entries that service later splits at ';' into two values
    // per path.
    Dictionary fs = new WTGHash();
    JupStringTokenizer tk;
    // This dictionary contains file status cache from the client
    if (cache != null) {
      // The cache string is read as name/status token pairs.
      for (tk = new JupStringTokenizer(cache); tk.hasMoreTokens();) {
        n = tk.nextToken();
        s = tk.nextToken();
        fs.put(n.toLowerCase(), s);
      }
    }
    int len = 0;
    JupApplication app;
    for (en = user.getApplications().elements(); en.hasMoreElements();) {
      app = (JupApplication)en.nextElement();
      String dir = app.getDir();
      if (device != null) {
        // A device name containing ".." ends the whole scan with 0, discarding totals already
        // counted for earlier applications.
        if (device.indexOf("..") >= 0) {
          return 0;
        }
        // The device header is appended as is, without a separator: app dir "/apps/a/" with device
        // "pda" scans "/apps/a/pda".
        dir += device;
      } 
      // Directories missing from the store are skipped. The returned total is the sum of
      // getChangedFiles over all applications, and service treats it as the byte length of the
      // file bodies.
      if (JupConfig.IFS.isDirectory(dir) != null) {
        len += JupConfig.IFS.getChangedFiles(dir, sels, fs);
      }
    }
    return len;
  }

  // A path with a ".." segment could leave the file store
  static boolean outsideStore(String path) {
    // Turns backslashes into slashes and wraps the path in slashes so that ".." is caught at
    // either end. For example "a\..\b" becomes "/a/../b/" and matches, while "a..b" becomes
    // "/a..b/" and does not.
    return ("/" + path.replace('\\', '/') + "/").indexOf("/../") >= 0;
  }

  /* 
    Return the file content of all files in the container
   */
  private boolean getFiles(String files, JupResponse resp) {
    boolean wrote = false;
    JupStringTokenizer f = new JupStringTokenizer(files);
    JupStringTokenizer data = new JupStringTokenizer();
    Dictionary cache = new WTGHash();
    Vector v = new Vector();
    String name;
    long ts;
    long len = 0;
    // Input is name/timestamp pairs, as built by JupAppSync.getFiles, which sends "0" for files
    // the client lacks.
    while (f.hasMoreTokens()) {
      name = f.nextToken();
      ts = Long.parseLong(f.nextToken());
      if (outsideStore(name)) {
        continue;
      }
      try {
        OraInputStream in = JupConfig.IFS.openInputStream(name);
        long time = in.getUpdateTime();
        // Any difference in update time, older or newer, marks the file for sending. Its stream
        // stays open in cache until its bytes are written below.
        if (time != ts) {
          data.add(name);
          data.add(Long.toString(time));
          data.add(Long.toString(in.length()));
          cache.put(name, in);  
          len += in.length();
          v.addElement(name);
        } else {
          in.close();
        }
      } catch (IOException ex) {}
    }
    // Content is sent only when the changed files total more than zero bytes. The data header
    // lists name, time and length triples in the same order as the bodies, so the client can split
    // the body by length.
    if (len > 0) {
      resp.setHeader("data", data.toString());
      // The content length is the sum of all file lengths, cast to int.
      resp.setContentLength((int)len);
      for (Enumeration en = v.elements(); en.hasMoreElements();) {
        OraInputStream in = null;
        try {
          name = (String)en.nextElement();
          in = (OraInputStream)cache.get(name);
          // Each stream is closed in the finally block even if writing it fails.
          in.writeOutputStream(resp.getOutputStream());
        } catch (IOException ex) {
        } finally {
          if (in != null) {
            try {
              in.close();
            } catch (Exception ex) {}
          }
        }
      }
      wrote = true;
    }
    return wrote;
  }

  /*
   * Return servlet information.
   */
  public String getServletInfo() {
    return "AppSync Server";
  }

  // Get all snapshots for an application define by appid
  private void getSnapshotIds(Statement stmt, WTGHash snaps, String appIds) throws SQLException
  {
    // appIds is a comma-separated list. Ids already present in snaps, for example from the
    // per-user cache, are not queried again.
    StringTokenizer tk = new StringTokenizer(appIds, ",");
    Vector v;
    PreparedStatement ps;
    ResultSet rs;
    String s;
    while (tk.hasMoreTokens()) {
      s = tk.nextToken();
      if (snaps.get(s) == null) {
        v = new Vector();
        // Uses one prepared statement per new id, closed in finally. Each row becomes a SnapDef
        // that holds only its id and app id; getSnapshotInfo fills in the rest later.
        ps = stmt.getConnection().prepareStatement("SELECT SNP_ID FROM SNP_APP WHERE APP_ID=?");
        try {
          ps.setString(1, s);
          rs = ps.executeQuery();
          while (rs.next()) {
            v.addElement(new SnapDef(rs.getString(1), s));
          }
          rs.close();
        } finally {
          ps.close();
        }
        // An id with no rows still gets an empty Vector, so it is not queried again while this map
        // is reused.
        snaps.put(s, v);
      }
    }
    return;
  }

  // Get all detailed information of a snapshot
  private void getSnapshotInfo(Statement stmt, ServerUser user, SnapDef obj) throws SQLException
  {
    Connection con;
    Statement st = null;
    ResultSet rs = null;
    String query = null;
    String name;
    Vector v;
    // Holds the lock of the shared connection from getSyncedConnection while its statement and
    // result set are open.
    con = JupConfig.getSyncedConnection();
    synchronized (con) {
      try {
        st = con.createStatement();
        // Reads the snapshot row for this id. If no row matches, query stays null, so
        // getUserSnapshots tries the lookup again on the next call.
        String q = "SELECT NAME, OWNER, UPDATABLE, DEF FROM SNAPSHOTS WHERE ID=" + obj.id;
        rs = st.executeQuery(q);
        if (rs.next()) {
          obj.name = rs.getString(1);
          obj.owner = rs.getString(2);
          obj.updatable = rs.getString(3);
          query = (String)rs.getObject(4);
        }
      } catch (SQLException e) {
        throw e;
      } finally {
        try {
          if (rs != null) {
            rs.close();
          }
        } catch (SQLException e) {}
        try {
          if (st != null) {
            st.close();
          }
        } catch (SQLException e) {}
      }
    }
    // Substitutes user values for variables. For "SELECT * FROM T WHERE A=:dept", the name is
    // "DEPT"; if getValue returns "10", the result is "SELECT * FROM T WHERE A=10". A variable
    // with a null value stays as written, because the text copied between substitutions runs from
    // the last replaced token's end.
    if (query != null) {
      // Replacing all varialbes in query
      String prev = null;
      Token tk;
      Token tk1 = null;
      // Each token the parser returns is treated as a variable: its text without the first
      // character, upper-cased, is the name passed to getValue.
      v = parser.parse(query);
      Enumeration en = v.elements();
      while (en.hasMoreElements()) {
        tk = (Token)en.nextElement();
        name = tk.getString().substring(1).toUpperCase();
        String val = user.getValue(stmt, name, obj.id);
        if (val != null) {
          if (prev == null) {
            prev = query.substring(0, tk.getStart());
          } else {
            prev += query.substring(tk1.getEnd(), tk.getStart());
          }
          prev += val;
          tk1 = tk;
        }
      }
      // If no variable was replaced, the query is stored unchanged.
      if (tk1 != null) {
        prev += query.substring(tk1.getEnd());
        query = prev;
      }
      obj.query = query;
    }
  }

  // Retrieve all snapshot information for a user and sending back serialized
  private String getUserSnapshots(ServerUser user, String appIds) 
  {
    SnapDef obj;
    Enumeration en, en1;
    JupStringTokenizer tk = new JupStringTokenizer();
    // Without a statement the method returns an empty tokenizer string, which service treats as
    // nothing to send.
    Statement stmt = JupConfig.getStatement();
    if (stmt != null) {
      WTGHash snaps = null;
      // When caching is off, a fresh map is built on each call and then dropped, so snapshots are
      // reloaded on every request.
      if (userSnaps != null) {
        snaps = (WTGHash)userSnaps.get(user.getId());
      }
      try {
        if (snaps == null) {
          snaps = new WTGHash();
          if (userSnaps != null) {
            userSnaps.put(user.getId(), snaps);
          }
        }  
        // Collect snapshots
        getSnapshotIds(stmt, snaps, appIds);
        // Walks every application in snaps, not only those in appIds, so a cached user also
        // receives snapshots for applications requested earlier.
        for (en = snaps.elements(); en.hasMoreElements();) {
          for (en1 = ((Vector)en.nextElement()).elements(); en1.hasMoreElements();) {
            obj = (SnapDef)en1.nextElement();
            // Collect snapshot information
            if (obj.query == null) {
              getSnapshotInfo(stmt, user, obj);
            }
            // Adds five tokens per snapshot: app id, name, owner, updatable flag and the resolved
            // query.
            tk.add(obj.appid);
            tk.add(obj.name);
            tk.add(obj.owner);
            tk.add(obj.updatable);
            tk.add(obj.query);
          }
        }
      } catch (SQLException e) {
        // A SQL error stops collection, but the tokens gathered so far are still returned.
        JupDebug.print(e);
      }
      JupConfig.closeStatement(stmt, false);
    }
    return tk.toString();
  }

  /**
   * Initialize and starting AppSync servlet.
   */
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    try {
      parser.add("['].*[']", -1);
      parser.add("[:][a-zA-Z_][a-zA-Z0-9_$]*", 1);
      // Caching is decided once, at startup.
      if (JupConfig.enableCaching()) {
        userSnaps = new Hashtable(30);
      }
    } catch (ParserException e) {} 
  }
  
  /**
   * Overriden method which handles request from client.
   * Based on the request type, it call handler for processing and
   * format the result.
   *
   * @param req http request object from client.
   * @param res http resturn object to client.
   * @throws IOException on I/O failure.
   */
  public void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
    // The casts require the container to pass its own JupRequest and JupResponse; other types
    // raise ClassCastException.
    JupRequest request = (JupRequest)req;
    JupResponse response = (JupResponse)res;
    String type = request.getHeader("type");
    String str;
    DirInfo obj;
    int len;
    boolean wrote = false;

    ServerUser user = (ServerUser)request.getUser();
    response.setContentType("application/octet-stream");
    if ("FILES".equals(type)) {
      wrote = getFiles(request.getHeader("name"), response);
    } else if ("DIRINFO".equals(type)) {
      // DIRINFO sends only the listing, with no roots filter; the client compares it with its
      // local copies.
      obj = new DirInfo(request, null);
      byte[] s = obj.toString().getBytes();
      if (s.length > 0) {
        response.setContentLength(s.length);
        response.getOutputStream().write(s);
        wrote = true;
      }
    } else if ("DIRS".equals(type)) {
      Dictionary roots = new WTGHash();
      byte[] b;
      // The DIRS body is a ';'-separated list of paths the client wants. Each path becomes a key
      // in roots, stored against this servlet.
      len = request.getContentLength();
      if (len > 0) {
        b = ((JupInputStream)request.getInputStream()).getBytes(len);
        StringTokenizer tk = new StringTokenizer(new String(b), ";");
        while (tk.hasMoreTokens()) {
          str = tk.nextToken();
          roots.put(str, this);
        }
      }
      obj = new DirInfo(request, roots);
      String dirList = obj.toString();
      if (dirList.length() > 0) {
        b = dirList.getBytes();
        // The data header carries the listing's byte length, so the client can separate the
        // listing from the file bytes that follow. The content length adds obj.size, the total the
        // store reported for the listed files.
        response.setIntHeader("data", b.length);
        response.setContentLength(obj.size + b.length);
        boolean cmp = request.getHeader("compress") != null;
        OutputStream out = response.getOutputStream();
        // Compresses only when the client asked, and echoes a compress header so the client wraps
        // its input to match.
        if (cmp) {
          out = new ZLibOutputStream(out);
          response.setHeader("compress", "true");
        }
        out.write(b);
        wrote = true;
        if (obj.size > 0) {
          JupDebug.println(obj.dir, ": " + obj.size);
          obj.writeDir(out, roots);
        }
        // Closing the zlib stream flushes the compressed tail; the plain stream is left open.
        if (cmp) {
          out.close();
        }
      }
    } else if ("SNAPSHOTS".equals(type)) {
      String appIds = request.getHeader("appids");
      JupApplication app = user.getReplicationInfo();
      if (appIds != null && app != null) {
        // SNAPSHOTS requires both appids and replication info. The master database user, TNS name
        // and password go back as headers ahead of the snapshot list.
        response.setHeader("master-name", app.getDatabaseUser());
        response.setHeader("master-tns", app.getDatabaseTNS());
        response.setHeader("master-pwd", app.getDatabasePwd());
        String snaps = getUserSnapshots(user, appIds);
        if (snaps.length() > 0) {
          byte[] b = snaps.getBytes();
          response.setContentLength(b.length);
          response.getOutputStream().write(b);
          wrote = true;
        }
      }
    } else if ("ACL".equals(type)) {
      // ACL always answers with the configured JDBC headers and counts as written even without a
      // body.
      response.setHeader("name", JupConfig.JDBC_USER);
      response.setHeader("pwd", JupConfig.JDBC_PWD);
      response.setHeader("tns", JupConfig.TNS_NAME);
      wrote = true;
    } else if ("DDL".equals(type)) {
      try {
        // Passes the client's last-ddl header through. A SQL error or a null result leaves only
        // data=N.
        byte[] b = user.getDDL(request.getHeader("last-ddl"));
        if (b != null) {
          response.setContentLength(b.length);
          response.write(b);
          wrote = true;
        }
      } catch (SQLException ex) {}
    } else if ("APPS".equals(type)) {
      String device = request.getHeader("DEVICE");
      len = request.getContentLength();
      Dictionary deletes = new WTGHash();
      String cache = null;
      if (len > 0) {
        // The APPS body is the client's file status cache, read as name/status tokens.
        cache = new String(((JupInputStream)request.getInputStream()).getBytes(len));
      }
      len = getDeviceApps(user, device, cache, deletes);
      JupDebug.println(user, device + " " + len, cache);
      if (len > 0) {
        JupStringTokenizer deleted = new JupStringTokenizer();
        String path;
        String tmp;
        OutputStream out = response.getOutputStream();
        for (Enumeration en = deletes.keys(); en.hasMoreElements();) {
          path = (String)en.nextElement();
          tmp = (String)deletes.get(path);
          JupDebug.println(path, tmp);
          // Splits each entry value at its first ';' into two tokens, so the header carries a path
          // and two values per file.
          int idx = tmp.indexOf(";");
          deleted.add(path).add(tmp.substring(0, idx)).add(tmp.substring(idx+1));
        }
        byte[] b = deleted.toString().getBytes();
        response.setIntHeader("data", b.length);
        // The content length is the header bytes plus len, the total getDeviceApps reported for
        // the files copied below.
        response.setContentLength(len + b.length);
        out.write(b);
        OraInputStream in;
        // Writes bodies in key-enumeration order over the same dictionary that built the header
        // above.
        for (Enumeration en = deletes.keys(); en.hasMoreElements();) {
          in = null;
          try {
            path = (String)en.nextElement();
            in = JupConfig.IFS.openInputStream(path);
            // Copies exactly in.length() bytes per file; a file that fails to open is skipped.
            JupIO.copy(in, out, (int)in.length());
          } catch (IOException ex) {} finally {
            if (in != null) {
              try {
                in.close();
              } catch (Exception ex){}
              in = null;
            }
          }
        }
        wrote = true;
      }
    }
    if (!wrote) {
      // data=N tells the client there is nothing to read; JupAppSync.getFiles checks for it.
      response.setHeader("data", "N");
    }
  }

  // Class for storing snapshot definitions of an application
  private class SnapDef
  {
    String id = null;
    String appid = null;
    String name = null;
    String owner = null;
    /**
     * query stays null until getSnapshotInfo finds the row, and getUserSnapshots checks it to
     * decide whether to load the details.
     */
    String query = null;
    String updatable = null;
    SnapDef(String id, String appid) {
      this.id = id;
      this.appid = appid;
    }
  }

  /**
   * Lists the files under each ';'-separated directory in the dir header, optionally filtered by
   * the ext header, into fl. It sums into size what the store reports, and writeDir later streams
   * the same directories.
   */
  private class DirInfo
  {
    String dir = null;
    String ext = null;
    int size = 0;
    JupStringTokenizer fl = new JupStringTokenizer();

    DirInfo(JupRequest req, Dictionary roots) {
      this.dir = req.getHeader("dir");
      String s;
      ext = req.getHeader("ext");
      StringTokenizer tk = new StringTokenizer(dir, ";");
      while (tk.hasMoreTokens()) {
        s = tk.nextToken().trim();
        // Entries with a ".." segment are skipped here and in writeDir alike, so the listing and
        // the content cover the same directories.
        if (!outsideStore(s)) {
          size += JupConfig.IFS.getDirInfo(fl, s, ext, roots);
        }
      }
    }

    public String toString() {
      return fl.toString();
    }
    /**
     * Needs the same roots as the constructor so that the bytes written match the size announced
     * in the content length.
     */
    void writeDir(OutputStream out, Dictionary roots) throws IOException {
      String s;
      StringTokenizer tk = new StringTokenizer(dir, ";");
      while (tk.hasMoreTokens()) {
        s = tk.nextToken().trim();
        if (!outsideStore(s)) {
          JupConfig.IFS.getDirFiles(out, s, ext, roots);
        }
      }
    }
  }

}
