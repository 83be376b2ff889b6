/*
 * Drives wsh and the server as separate JVMs against databases under a temporary folder, then
 * checks the file systems with O8FS and OSFS directly. start launches a child with the same class
 * path and the database directory. shell adds a C: link, feeds commands at each prompt and
 * collects the output. startServer waits until a port answers. Every child process is recorded and
 * killed after each test, so a test can also call tearDown to stop a server before starting
 * another.
 */
package oracle.lite.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import oracle.lite.web.ifs.O8FS;
import oracle.lite.web.ifs.OSFS;
import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.ifs.OraOutputStream;
import oracle.lite.web.util.JupNLS;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The database file systems: wsh (Shell) fills them from an INI file and works on them, and the
 * servers serve their pages from them, each program in a JVM of its own. Shell takes an OS path by
 * its drive letter: "C:" is a link in the programs' working directory.
 */
public class FileSystemTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File db;
  private final List<Process> started = new ArrayList<>();
  /**
   * A prompt is WEBTOGO: followed by a path of word characters and slashes and a closing >. It
   * must be at the very end of the output so far.
   */
  private static final Pattern PROMPT = Pattern.compile("WEBTOGO:[/\\w]*>$");

  @Before
  public void setUp() throws Exception
  {
    JupNLS.initialize();
    db = tmp.newFolder("db");
    Repository.create(db).close();
  }

  @After
  public void tearDown()
  {
    for (Process p : started)
      p.destroyForcibly();
  }

  /** Starts a program in dir, with the databases under db; its output goes to log if given. */
  private Process start(File dir, File log, String... args) throws IOException
  {
    // The child uses this JVM's java, class path and native library path, so it sees the same code
    // and database driver. webtogo.db.dir points it at the test's databases.
    List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), "-Djava.library.path="
        + System.getProperty("java.library.path"), "-Dwebtogo.db.dir=" + db.getAbsolutePath()));
    cmd.addAll(Arrays.asList(args));
    // stderr is merged into stdout, so one stream, or one log file, holds all the output.
    ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
    if (log != null)
      pb.redirectOutput(log);
    Process p = pb.start();
    // Recorded before returning, so tearDown kills the process even if the test fails while it
    // runs.
    started.add(p);
    return p;
  }

  /**
   * Runs the shell on database WEBTOGO in the temporary directory, where "C:" links to drive,
   * typing each command at its prompt; returns what it printed.
   */
  private String shell(File drive, List<String> args, String... commands) throws Exception
  {
    File link = new File(tmp.getRoot(), "C:");
    // The link is deleted first because createSymbolicLink fails if the name already exists, for
    // example on a second shell call in one test.
    link.delete();
    Files.createSymbolicLink(link.toPath(), drive.getAbsoluteFile().toPath());
    List<String> cmd = new ArrayList<>(Arrays.asList("oracle.lite.web.Shell"));
    cmd.addAll(args);
    Process p = start(tmp.getRoot(), null, cmd.toArray(new String[0]));
    StringBuffer out = new StringBuffer();
    // Drains the shell's output on its own thread, so the child never blocks on a full pipe.
    // StringBuffer is synchronized, so the main thread can read it while this thread appends.
    Thread reader = new Thread(() -> {
      try (InputStream in = p.getInputStream())
      {
        for (int c; (c = in.read()) >= 0; )
          out.append((char)c);
      }
      catch (IOException e)
      {
      }
    });
    reader.start();
    OutputStream in = p.getOutputStream();
    int seen = 0;
    for (String c : commands)
    {
      // Waits, for up to 60 seconds, until output has grown since the last command and ends in a
      // prompt. Checking the length stops an old prompt from being taken as the new one. The
      // assert fails with the output so far if time runs out or the shell exits.
      for (long end = System.currentTimeMillis() + 60000; out.length() == seen
           || !PROMPT.matcher(out).find(); Thread.sleep(20))
        assertTrue(out.toString(), System.currentTimeMillis() < end && p.isAlive());
      seen = out.length();
      in.write((c + "\n").getBytes());
      in.flush();
    }
    // Closing stdin ends the shell's input, so a run with no commands, or one whose last command
    // is not exit, still ends.
    in.close();
    assertTrue(out.toString(), p.waitFor(60, TimeUnit.SECONDS));
    reader.join();
    return out.toString();
  }

  private File page(String path, String text) throws IOException
  {
    File f = new File(tmp.getRoot(), "data/" + path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes());
    // Fixed modification time of 1234567000 ms, which read expects back as 1234567, the same
    // instant in seconds.
    f.setLastModified(1234567000L);
    return f;
  }

  private static byte[] read(OraFileSystem fs, String path) throws IOException
  {
    OraInputStream in = fs.openInputStream(path);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    in.writeOutputStream(out);
    assertEquals(1234567L, in.getUpdateTime());
    in.close();
    return out.toByteArray();
  }

  @Test
  public void wshFillsTheCentralFileSystemFromAnIniFile() throws Exception
  {
    page("one.txt", "single file");
    page("site/index.html", "<html>index</html>");
    page("site/doc/a.txt", "packed text");
    page("site/doc/lib.jar", "not packed");
    // The INI names the WEBTOGO database, maps /web/doc to C, copies one.txt into /web and copies
    // the site tree into /web. site/index.html is then expected at /web/index.html.
    File ini = page("load.ini", "[DATABASE]\nNAME=WEBTOGO\nTYPE=ORACLE\n\n[DIRECTORY]\n/web/doc;C\n"
        + "\n[COPY]\n$PC$/one.txt /web\n\n[XCOPY]\n$PC$/site /web\n");
    // C:/load.ini resolves through the C: link to the data folder. The last argument is the login
    // for the database.
    shell(ini.getParentFile(), Arrays.asList("-c", "C:/load.ini", "WEBTOGO/WEBTOGO@WEBTOGO"));

    O8FS fs = new O8FS(0, 0);
    assertTrue(fs.mount("WEBTOGO", "WEBTOGO", "WEBTOGO"));
    assertArrayEquals("single file".getBytes(), read(fs, "/web/one.txt"));
    assertArrayEquals("<html>index</html>".getBytes(), read(fs, "/web/index.html"));
    assertArrayEquals("not packed".getBytes(), read(fs, "/web/doc/lib.jar"));
    OraInputStream packed = fs.openInputStream("/web/doc/a.txt");
    // The text file under the mapped directory is expected with compression type 2 and the jar
    // with 0. Both keep the update time of their source file.
    assertEquals(2, packed.getCompressionType());
    assertEquals(1234567L, packed.getUpdateTime());
    packed.close();
    assertEquals(0, fs.openInputStream("/web/doc/lib.jar").getCompressionType());
    fs.close();
  }

  @Test
  public void shellCopiesListsTypesAndDeletesOnEachFileSystem() throws Exception
  {
    File drive = page("page.html", "<p>typed</p>").getParentFile();
    // Runs the same session once with each pair of arguments, one naming the local database and
    // one giving a login, so both file systems are checked.
    for (String[] args : new String[][] {{"-l", "WEBTOGO"}, {"-o", "WEBTOGO/WEBTOGO@WEBTOGO"}})
    {
      String out = shell(drive, Arrays.asList(args), "md docs", "cd docs", "copy C:/page.html .",
          "dir", "type page.html", "del page.html", "dir", "exit");
      // Splitting on the docs prompt puts each command's output after cd in its own part. Part 2
      // is the first dir, 3 the type, 5 the second dir. The 12 bytes are the length of
      // <p>typed</p>.
      String[] parts = out.split("docs>");
      assertTrue(out, parts[2].contains("12 bytes page.html"));
      assertTrue(out, parts[2].contains("1 File(s)"));
      assertTrue(out, parts[3].contains("<p>typed</p>"));
      assertFalse(out, parts[5].contains("page.html"));
    }
  }

  /**
   * Sends a bare HTTP/1.0 GET and reads until the server closes. ISO-8859-1 maps each byte to one
   * char, so the body compares exactly with the file.
   */
  private static String get(int port, String path) throws IOException
  {
    try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port))
    {
      s.getOutputStream().write(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes());
      return new String(s.getInputStream().readAllBytes(), "ISO-8859-1");
    }
  }

  /**
   * Starts the server in the temporary directory on the mode's configuration; returns its port
   * once it answers.
   */
  private int startServer(String mode) throws Exception
  {
    // Binds port 0 to get a free port, then closes it so the server can take it. Another program
    // could take it in between.
    int port;
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    File log = new File(tmp.getRoot(), "server.log");
    Process server = start(tmp.getRoot(), log, "oracle.lite.web.JupServer", "config_file="
        + new File("src/main/config/" + mode + "/WEBTOGO.ORA").getAbsolutePath(), "port=" + port);
    // Polls every 200 ms. Any accepted connection counts, whatever the reply. On failure after 60
    // seconds, or if the server dies, the assert shows the server log.
    for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(200))
      try
      {
        get(port, "/ping");
        return port;
      }
      catch (IOException e)
      {
        assertTrue(new String(Files.readAllBytes(log.toPath())),
                   System.currentTimeMillis() < end && server.isAlive());
      }
  }

  /**
   * Loads the server's files with the mode's INI file, starts the server on the mode's
   * configuration and gets the workspace DTD; the server's relative OS root is not found from the
   * temporary directory.
   */
  private void servesItsFiles(String mode, String... login) throws Exception
  {
    // The project directory becomes drive C:, so C:/src/main/config/mode/pages.ini is read from
    // the source tree.
    File root = new File(".").getAbsoluteFile();
    List<String> args = new ArrayList<>(Arrays.asList("-c", "C:/src/main/config/" + mode + "/pages.ini"));
    args.addAll(Arrays.asList(login));
    shell(root, args);
    String page = get(startServer(mode), "/WEBTOGO.DTD");
    assertTrue(page, page.startsWith("HTTP/1.0 200 OK"));
    // The response after the headers must be the DTD file exactly, so the whole page is expected
    // to end with its bytes.
    assertTrue(page, page.endsWith(new String(Files.readAllBytes(
        new File(root, "src/main/root/webtogo/WEBTOGO.DTD").toPath()), "ISO-8859-1")));
  }

  @Test
  public void serverModeServesItsFilesFromTheCentralFileSystem() throws Exception
  {
    servesItsFiles("server", "WEBTOGO/WEBTOGO@WEBTOGO");
  }

  @Test
  public void clientModeServesItsFilesFromTheLocalFileSystem() throws Exception
  {
    servesItsFiles("client");
  }

  /**
   * A client of the server: prints "path time content" for each file that FileDownload.getApps
   * sends SCOTT for the device ce, given the server's URL and the cache as path and time pairs; a
   * cache of bare file names is that of a client that keeps no paths (pathNotRequired).
   */
  public static class GetApps
  {
    /**
     * args[0] is the server URL and the rest are path and time pairs. An odd number of cache
     * arguments would fail on args[i + 1].
     */
    public static void main(String[] args) throws Exception
    {
      Vector cache = new Vector();
      for (int i = 1; i < args.length; i += 2)
        cache.addElement(new String[] {args[i], args[i + 1]});
      FileDownload download = new FileDownload(args[0], "SCOTT", "TIGER");
      // Only the first cache entry is checked: if it has no slash, the whole cache is taken as
      // bare names.
      if (args.length > 1 && args[1].indexOf('/') < 0)
        download.pathNotRequired();
      // The callback prints name, time and the next len bytes of the stream as content.
      download.getApps("ce", cache, (name, time, len, in) ->
          System.out.println(name + " " + time + " " + new String(in.readNBytes(len))));
    }
  }

  /** The lines that GetApps prints, given the cache. */
  private List<String> getApps(int port, String... cache) throws Exception
  {
    List<String> args = new ArrayList<>(Arrays.asList(GetApps.class.getName(), "http://localhost:" + port));
    args.addAll(Arrays.asList(cache));
    // Runs in the client configuration directory, which the child JVM uses as its working
    // directory.
    Process p = start(new File("src/main/config/client"), null, args.toArray(new String[0]));
    String out = new String(p.getInputStream().readAllBytes());
    assertTrue(out, p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0);
    List<String> files = new ArrayList<>();
    // Keeps only lines that look like a .txt name, a number and content, dropping any other
    // output. Sorting makes the order fixed.
    for (String line : out.split("\n"))
      if (line.matches("\\S+\\.txt \\d+ .*"))
        files.add(line);
    Collections.sort(files);
    return files;
  }

  private static void write(OraFileSystem fs, String path, String text, long time) throws IOException
  {
    // The length given is text.length(), which equals the byte count only for single-byte text
    // such as these ASCII strings.
    fs.writeToFile(new ByteArrayInputStream(text.getBytes()), text.length(), time, path);
  }

  @Test
  public void getAppsWithTheReturnedCacheSendsOnlyTheFilesChangedSince() throws Exception
  {
    Connection central = DriverManager.getConnection(Repository.URL, "WEBTOGO", "WEBTOGO");
    Repository.run(central, Repository.STAFF);
    central.close();
    O8FS fs = new O8FS(0, 0);
    assertTrue(fs.mount("WEBTOGO", "WEBTOGO", "WEBTOGO"));
    write(fs, "/orders/ce/a.txt", "one", 1000);
    write(fs, "/orders/ce/b.txt", "two", 1000);
    assertEquals(Arrays.asList("/orders/ce/a.txt 1000 one", "/orders/ce/b.txt 1000 two"),
                 getApps(startServer("server")));
    // the server reads the file tree when it starts
    tearDown();
    write(fs, "/orders/ce/b.txt", "three", 2000);
    fs.close();
    int port = startServer("server");
    // With a cache that gives both files at time 1000, only b.txt, rewritten at 2000, is expected
    // back.
    assertEquals(Arrays.asList("/orders/ce/b.txt 2000 three"), getApps(port,
        "/orders/ce/a.txt", "1000", "/orders/ce/b.txt", "1000"));
    // The same cache as bare names switches GetApps to pathNotRequired, and the file then comes
    // back named without its path.
    assertEquals(Arrays.asList("b.txt 2000 three"), getApps(port, "a.txt", "1000", "b.txt", "1000"));
  }

  @Test
  public void removingADirectoryOfTheOSFileSystemDeletesItsFilesAndSubdirectories() throws Exception
  {
    File app = page("app/sub/a.txt", "a").getParentFile().getParentFile();
    page("app/b.txt", "b");
    // The OS file system is rooted at the parent of app, so /app names that directory. Removing it
    // must also remove sub and the files in both.
    new OSFS(app.getParent()).removeDirectory("/app");
    assertFalse(app.exists());
  }

  @Test
  public void appendingToACentralFileKeepsItsContent() throws Exception
  {
    O8FS fs = new O8FS(0, 0);
    assertTrue(fs.mount("WEBTOGO", "WEBTOGO", "WEBTOGO"));
    for (String part : new String[] {"one", "two"})
    {
      // Opened with append set each time, so the second write goes after the first and the file
      // reads onetwo.
      OraOutputStream out = fs.openOutputStream("/log.txt", true);
      out.write(part.getBytes());
      out.close();
    }
    ByteArrayOutputStream read = new ByteArrayOutputStream();
    fs.openInputStream("/log.txt").writeOutputStream(read);
    assertEquals("onetwo", read.toString());
    fs.close();
  }
}
