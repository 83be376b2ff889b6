/*
 * Holds the publishing definition of one web application (descriptive paths, database settings,
 * roles, servlets, snapshots, DDLs, sequences, stores and files to copy) and moves it between a
 * DOM element, a generated web.xml, zip archives and a publishing server. load builds an instance
 * from an application element and save writes one back. transformXML saves the instance into a
 * fresh workspace document, runs the publish.xsl stylesheet over it and caches the path of the
 * resulting web.xml until the next save. register calls publishDef, which posts that web.xml to
 * /publish, and then uploadFiles, which sends either the workspace jar's entries or the listed
 * local files. The static volatile fields are shared with callers: STOPPED is polled between steps
 * to abandon work, while PROGRESS, LABEL and SUCCESSFUL report progress and outcome.
 */
package oracle.lite.web.xml;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.lite.web.FileUpload;
import oracle.lite.web.JupDevWorkspace;
import oracle.lite.web.pack.JupPackNLS;
import oracle.lite.web.util.JupNLS;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JupDevApp
{
  /**
   * Written into app_info by save and read back by load; m_strLocal is the local root that file
   * paths are made relative to, and m_strCR is what getClasspath returns.
   */
  public String 	m_strAppName	= null;
  public String 	m_strDir 	= null;
  public String 	m_strVP 	= null;
  public String 	m_strDP 	= null;
  public String 	m_strDesc 	= null;
  public String 	m_strIcon 	= null;
  public String 	m_strLocal 	= null;
  public String 	m_strCR 	= null;

  /**
   * Starts as an empty JupDevAppDB; load replaces it only when parsing app_db yields non-null, and
   * save writes it only when non-null.
   */
  public JupDevAppDB    m_appDB     = new JupDevAppDB();

  /**
   * Servlets are keyed by virtual path, and snapshots, stores and sequences by name, so adding one
   * with a key already present replaces the earlier entry; roles and DDLs are Vectors and keep
   * duplicates in insertion order.
   */
  private Hashtable 	m_htServlets 	= new Hashtable();
  private Hashtable 	m_htSnapshots 	= new Hashtable();
  private Hashtable 	m_htStores	= new Hashtable();
  private Vector 	m_vRoles 	= new Vector();
  private Vector 	m_vDdls		= new Vector();
  private Hashtable 	m_htSequences 	= new Hashtable();


  /**
   * Files to copy; jarThem, uploadLocalFiles, save and print walk them in insertion order, and in
   * jar mode load fills this list from the workspace jar's entries.
   */
  protected Vector 	m_vXCopys 	= new Vector();

  /**
   * Path of the web.xml built by transformXML, reused by later calls; every save clears it so the
   * next transformXML rebuilds the file from current state.
   */
  private String  m_strTempXML = null;

  /**
   * Static and shared by every instance: PROGRESS is set to 10, 30 and 40 at fixed points of
   * publishing, LABEL carries a resource string for display, and SUCCESSFUL is cleared when a post
   * or upload fails.
   */
  public static volatile int PROGRESS = 0;
  public static volatile String LABEL = null;
  public static volatile boolean SUCCESSFUL = true;

  public JupDevApp(){}

  /**
   * Ignores its argument, so every field keeps its default value.
   */
  public JupDevApp(String strAppName)
  {
  }

  public JupDevApp(String strAppName, String strDir, String strVP, 
	  	   String strDP, String strIcon, String strDesc)
  {
    m_strAppName = strAppName;
    m_strDir = strDir;
    m_strVP = strVP;
    m_strDP = strDP;
    m_strDesc = strDesc;
    m_strIcon = strIcon;
  }

  public void addDdl(JupDevDDL ddl)
  {
    m_vDdls.addElement(ddl);
  }

  /**
   * Static flag set by addDefaultPage in jar mode; updateEm consumes it by appending index.html to
   * the archive and then clears it.
   */
  static boolean m_bToAddDefaultPage = false;
  /**
   * In jar mode only raises the flag and returns true, leaving updateEm to add the page; otherwise
   * copies the wtg_default.html resource to index.html in the local root, or in the working
   * directory when there is none, returning false on a file or I/O error.
   */
  public boolean addDefaultPage() 
  {
    boolean success = true;
    if (JupDevWorkspace.m_bIsJar)
    {
      m_bToAddDefaultPage = true;
      return success;
    }

    InputStream  is = null;
    OutputStream os = null;
    byte buffer[] = new byte[1024];
    int nRead = 0;

    is = getClass().getResourceAsStream("wtg_default.html");

    try {
      if (getLocal()!=null) {
        String localPath = getLocal();
        // The root may end in either separator, and "/" is added only when it ends in neither, so
        // "C:\app" gives "C:\app/index.html".
        if (!localPath.endsWith("/") && !localPath.endsWith("\\")) 
          localPath += "/";
        String f = localPath + "index.html"; 
        os = new FileOutputStream(f); 
      }
      else
        os = new FileOutputStream("index.html"); 

      while ((nRead = is.read(buffer, 0, 1024)) != -1)
        os.write(buffer, 0, nRead); 
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
      success = false;
    }
    catch (IOException e) {
      e.printStackTrace();
      success = false;
    }
    finally {
      try {
        if (os != null) os.close();
      }
      catch (IOException e) {
      }
    }

    try { is.close(); }
    catch (IOException e) { }

    return success;
  }

  public void addRole(String strRole)
  {
    m_vRoles.addElement(strRole);
  }

  /**
   * Built by the PrintStream overload; the static PrintWriter overload reprints whatever was built
   * last, so it depends on the instance overload having run before it.
   */
  static String SQLHeader = null;
  /**
   * Rebuilds the header on every call with the current date from JupNLS and this application's
   * name, and stores it for the static overload.
   */
  void addSQLHeader(PrintStream ps) {
    SQLHeader = "rem Script created by Web-to-go Publish Wizard version 1.3.0.0.0 \n";
    SQLHeader += "rem Date: " + JupNLS.getDateTime(new Date()) + "\n";
    SQLHeader += "rem Application: " + getName() + "\n";
    SQLHeader += "rem\n";
    ps.print(SQLHeader);
  }

  static void addSQLHeader(PrintWriter pw) { pw.print(SQLHeader);}

  public void addSequence(JupDevSeq    seq )
  {
    m_htSequences.put(seq.getName(), seq);
  }

  public void addServlet(JupDevServlet servlet)
  {
    m_htServlets.put(servlet.getVirtualPath(), servlet);
  }

  public void addSnapshot(JupDevSnapshot snapshot)
  {
    m_htSnapshots.put(snapshot.getName(), snapshot);
  }

  public void addStore(JupDevStore store)
  {
    m_htStores.put(store.getName(), store);
  }

  public void addXCopy(JupDevXCopy xcopy)
  {
    m_vXCopys.addElement(xcopy);
  }

  /**
   * Writes the master script sql/<name>.sql under the local root, or under the working directory
   * when that root is blank, with spaces in the name turned to underscores, so "My App" gives
   * sql/My_App.sql. The script holds the header, a define line and the app.sql resource copied
   * verbatim; sequences, snapshots and DDLs then write their own files into the same directory.
   * STOPPED is checked before each step, so a stop keeps whatever was already written, and an
   * IOException on the master script is printed while the later steps still run.
   */
  public void generateSQLFile() 
  {
    if (STOPPED) return;

    File appDir = new File(".");
    if (m_strLocal!=null && m_strLocal.trim().length()!=0)
    {
      appDir = new File(m_strLocal);
    }

    File dirSQL = new File(appDir, "sql");
    // mkdirs returns false when the directory already exists, which is fine here because its
    // result is not needed.
    dirSQL.mkdirs();

    if (STOPPED) return;
    InputStream fis = null;

    try {
      fis = JupDevApp.class.getResourceAsStream("app.sql");
      String strAppSQLMasterFile = m_strAppName.replace(' ', '_') + ".sql";
      File sqlMasterFile = new File(dirSQL, strAppSQLMasterFile);
      PrintStream ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(sqlMasterFile)));

      addSQLHeader(ps);
      // Written ahead of the copied script body so that every statement after it runs with
      // WTG_SCHEMA already defined as the database user.
      ps.println("define WTG_SCHEMA=" + m_appDB.getUser()); 

      byte buf[] = new byte[2048];
      int len = 0;

      while ((len = fis.read(buf, 0, 2048)) != -1)
        ps.write(buf, 0, len); 

      ps.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    if (STOPPED) return;
    JupDevSeq.generateSQLFile(dirSQL, this);

    if (STOPPED) return;
    JupDevSnapshot.generateSQLFile(dirSQL, this);

    if (STOPPED) return;
    JupDevDDL.generateSQLFile(dirSQL, this);
  }

  public JupDevAppDB getAppDB()
  {
    return m_appDB;
  }

  public String getClasspath()
  {
    return m_strCR;
  }

  public Vector getDdls()
  {
    return m_vDdls;
  }

  /**
   * Places the jar in the parent of the local root, or in the working directory when there is no
   * root or it has no parent. For root "C:\work\myapp" and name "My App" the result is
   * "C:\work\My_App.jar"; a backslash is added only when the path lacks one.
   */
  public String getDefaultJarFilename() 
  {
    File appDir = new File(".");

    if (m_strLocal!=null && m_strLocal.trim().length()!=0)
    {
      File f = new File(m_strLocal);
      String parent = f.getParent();
      if (parent != null) appDir = new File(parent);
    }

    String strParentAbsolutePath = appDir.getAbsolutePath();
    if (!strParentAbsolutePath.endsWith("\\")) strParentAbsolutePath += '\\';

    return strParentAbsolutePath + getName().replace(' ', '_') + ".jar";
  }

  public String getDefaultPage()
  {
    return m_strDP;
  }

  public String getDescription()
  {
    return m_strDesc;
  }

  public String getDir()
  {
    return m_strDir;
  }

  public String getIcon()
  {
    return m_strIcon;
  }

  /**
   * Reads the stream to its end and counts the bytes, so the stream is used up afterwards;
   * updateEm opens a second stream for the content for this reason.
   */
  public static int getInputStreamLength(InputStream is) throws IOException
  {
    int len = 0;
    int nRead = -1;
    byte buffer[] = new byte[256];

    while ((nRead = is.read(buffer, 0, 256)) != -1)
      len+=nRead;

    return len;
  }

  public String getLocal()
  {
    return m_strLocal;
  }

  public String getName()
  {
    return m_strAppName;
  }

  public Vector getRoles()
  {
    return m_vRoles;
  }

  public Hashtable getSequences()
  {
    return m_htSequences;
  }
 
  /**
   * Maps a local file path to a path under strVP. When strLocalDir occurs in the path, the rest
   * after it is kept: text up to the first colon is dropped, backslashes become slashes and one
   * leading slash is trimmed, so "C:\app\img\a.gif" with root "C:\app" and strVP "/myapp/" gives
   * "/myapp/img/a.gif". Otherwise only the file name is kept, so "D:\x\b.html" gives
   * "/myapp/b.html". strVP is prepended as given, so it must end with its own slash.
   */
  String getServerPath(String strLocalPath, String strLocalDir, String strVP)
  {
    String append = "";
    String strServerPath = null;

    int index = strLocalDir == null ? -1 : strLocalPath.indexOf(strLocalDir);
    if (index!=-1)
    {
      strServerPath = strLocalPath.substring(index+strLocalDir.length());
      // Removes a drive prefix that is still present, as when strLocalDir is empty: "C:\a\b.gif"
      // keeps "\a\b.gif"; without a colon indexOf gives -1 and substring(0) leaves the text
      // unchanged.
      int colon = strServerPath.indexOf(':');
      strServerPath = strServerPath.substring(colon+1).replace('\\', '/');
      if (strServerPath.startsWith("/"))
        strServerPath = strServerPath.substring(1);  
      strServerPath = strVP + strServerPath;
    }
    else
    {
      strServerPath = strLocalPath.replace('\\', '/');
      int lastSlash = strServerPath.lastIndexOf("/");
      strServerPath = strServerPath.substring(lastSlash+1);
      strServerPath = strVP + strServerPath;
    }

    return strServerPath;
  }

  public Hashtable getServlets()
  {
    return m_htServlets;
  }

  public Hashtable getSnapshots()
  {
    return m_htSnapshots;
  }

  public Hashtable getStores()
  {
    return m_htStores;
  }

  /**
   * Parsed from publish.xsl on the first getStylesheet call and reused after that; if parsing
   * throws, it stays null and the next call tries again.
   */
  public static XSLStylesheet THE_STYLESHEET = null;
  public static XSLStylesheet getStylesheet()
  {
    if (THE_STYLESHEET==null)
    {
      try {
        THE_STYLESHEET = new XSLStylesheet(JupDevApp.class.getResourceAsStream("publish.xsl"), null);
      }
      catch (XSLException ee) {
        ee.printStackTrace();
      }
    }

    return THE_STYLESHEET;
  }


  /**
   * Ensures a trailing separator on java.io.tmpdir so that callers can append a file name, and
   * falls back to ILITE_HOME when the property is absent.
   */
  public static String getTempDir()
  {
    String strTempDir = System.getProperty("java.io.tmpdir");

    if (strTempDir==null)
      strTempDir = JupDevWorkspace.ILITE_HOME;
    else if (!strTempDir.endsWith(java.io.File.separator))
      strTempDir += java.io.File.separator;

    return strTempDir;
  }

  public String getVirtualPath()
  {
    return m_strVP;
  }
 
  public Vector getXCopys()
  {
    return m_vXCopys;
  }

  /**
   * Writes to the workspace file and logs errors to standard output.
   */
  public boolean jarThem() throws Exception
  {
    return jarThem(JupDevWorkspace.m_strFileName, System.out);
  }

  /**
   * Creates or truncates strWorkspaceFile before web.xml is generated, then writes web.xml as the
   * first entry and each xcopy file after it under its path relative to the local root. For root
   * "C:\app", nBaseLen is 7 ("C:/app/"), so "C:\app\img\a.gif" becomes the entry "img/a.gif".
   * Missing files are skipped without a message; any other I/O error is logged to ps and makes the
   * result false, but the loop goes on.
   */
  public boolean jarThem(String strWorkspaceFile, PrintStream ps) throws Exception
  {
    boolean bSuccess = true;
    if (STOPPED) return bSuccess;

    int nBaseLen = 0;
    String strLocal = null;
    if ((strLocal= getLocal())!=null)
    {
      String strLocal1 = strLocal.replace('\\', '/');
      if (!strLocal1.endsWith("/")) strLocal1 += "/";
      nBaseLen = strLocal1.length();
    }

    if (STOPPED) return bSuccess;
    BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(strWorkspaceFile));
    ZipOutputStream zos = new ZipOutputStream(bout);

    String strFileName = transformXML();
    File xmlFile = new File(strFileName);
    byte[] buff = new byte[1000];
    ZipEntry ze = new ZipEntry("web.xml");
    // The declared size must equal the bytes written, or ZipOutputStream rejects the entry when it
    // is closed.
    ze.setSize(xmlFile.length());
    zos.putNextEntry(ze);

    try {
      BufferedInputStream bin = new BufferedInputStream(new FileInputStream(xmlFile));
      while (true) {
        int a = bin.read(buff);
        if (a <= -1) break;
        zos.write(buff, 0, a);
      }

    }
    catch (Exception e) {
      e.printStackTrace(ps);
      bSuccess = false;
    }

    Enumeration e = m_vXCopys.elements();
    while (!STOPPED && e.hasMoreElements())
    {
      JupDevXCopy xcopy = (JupDevXCopy)e.nextElement();
      if (xcopy!=null)
      {
        try {
          File exFile = new File(xcopy.getLocalPath());
          // The file is opened before putNextEntry, so a missing file throws before any entry is
          // made and leaves no empty entry behind.
          BufferedInputStream bin = new BufferedInputStream(new FileInputStream(exFile));
          byte[] exBuff = new byte[1000];
          String temp = xcopy.getLocalPath().replace('\\', '/');
          temp = temp.substring(nBaseLen);
          // Drops text up to the first colon, which removes a drive prefix from a path that did
          // not lie under the local root.
          temp = temp.substring(temp.indexOf(":")+1);
          ZipEntry exze = new ZipEntry(temp);
          exze.setSize(exFile.length());
          zos.putNextEntry(exze);

          while (true)
          {
            int a = bin.read(exBuff);
            if (a <= -1) break;
            zos.write(exBuff, 0, a);
          }
        }
        catch (java.io.FileNotFoundException ee) {
          // missing files are skipped
        }
        catch (IOException ee) {
          ee.printStackTrace(ps);
          bSuccess = false;
        }
      }
    }

    zos.close();
    return bSuccess;
  }

  /**
   * Builds an application from its element. Each app_info child is optional and defaults to "",
   * except localroot and classpath, which stay null when absent. getElementsByTagName searches all
   * descendants, not only direct children. Snapshots and sequences whose load returns null are
   * skipped, and an application with no role elements gets "Default Role".
   */
  public static JupDevApp load(Element m)
  {
    JupDevApp app = null;
    String strAppName = m.getAttribute("name");
    Element e = null;
    NodeList nl = null;

    // required attributes
    Element appInfo = Util.getElementNamed(m, "app_info");
    String strDirectory = "";    String strVirtualPath = "";
    String strDefaultPage = "";  String strIcon = ""; 
    String strDescription = "";

    e = Util.getElementNamed(appInfo, "directory");
    if (e != null) strDirectory = Util.getText(e);
    e = Util.getElementNamed(appInfo, "virtualpath");
    if (e != null) strVirtualPath = Util.getText(e);
    e = Util.getElementNamed(appInfo, "defaultpage");
    if (e != null) strDefaultPage = Util.getText(e);
    e = Util.getElementNamed(appInfo, "icon");
    if (e!=null) strIcon = Util.getText(e);
    e = Util.getElementNamed(appInfo, "description");
    if (e!=null) strDescription = Util.getText(e);

    app = new JupDevApp(strAppName, strDirectory, strVirtualPath, strDefaultPage,
			strIcon, strDescription);

    // non required attributes
    String strLocal = null;
    e = Util.getElementNamed(appInfo, "localroot");
    if (e != null) strLocal = Util.getText(e);
    app.setLocal(strLocal);

    String strClasspath = null;
    e = Util.getElementNamed(appInfo, "classpath");
    if (e != null) strClasspath = Util.getText(e);
    app.setClasspath(strClasspath);

    // Outside jar mode the xcopy elements list the files; in jar mode every non-directory entry of
    // the workspace jar becomes an xcopy named by its entry name.
    if (!JupDevWorkspace.m_bIsJar)
    {
      // xcopys
      nl = m.getElementsByTagName("xcopy");
      for (int i=0; i<nl.getLength(); i++)
      {
        app.addXCopy(JupDevXCopy.load((Element)nl.item(i)));
      }
    }
    else
    {
      ZipFile zipFile = null;
      try {
        zipFile = new ZipFile(JupDevWorkspace.m_strFileName);
        Enumeration entries = zipFile.entries();

        while (entries.hasMoreElements()) {
          ZipEntry entry = (ZipEntry) entries.nextElement();
          if (!entry.isDirectory()) 
	    app.addXCopy(new JupDevXCopy(entry.getName(), "", false));
        }
      }
      catch (IOException e1) { e1.printStackTrace(); }

      if (zipFile != null)
        try {zipFile.close();}
        catch (IOException w) { }
    }

    // app_db
    JupDevAppDB appdb = JupDevAppDB.load(Util.getElementNamed(m, "app_db"));
    if (appdb != null) app.setAppDB(appdb);

    // roles
    nl = m.getElementsByTagName("role");
    for (int i=0; i<nl.getLength(); i++)
    {
      e = (Element)nl.item(i);
      app.addRole(e.getAttribute("name"));
    }
    if (nl.getLength()==0)
     app.addRole("Default Role");

    // servlet
    nl = m.getElementsByTagName("servlet");
    for (int i=0; i<nl.getLength(); i++)
    {
      e = (Element)nl.item(i);
      String strServletVP = e.getAttribute("virtualpath");
      String strServletName = e.getAttribute("name");
      String strServletLocal = e.getAttribute("classpath");
      // Only the name and virtual path are passed on, so the servlet's classpath attribute is not
      // kept.
      app.addServlet(new JupDevServlet(strServletName, strServletVP));
    }

    // snapshot
    nl = m.getElementsByTagName("snapshot");
    for (int i=0; i<nl.getLength(); i++)
    {
      e = (Element)nl.item(i);
      JupDevSnapshot snapshot = JupDevSnapshot.load(e);
      if (snapshot!=null)
        app.addSnapshot(snapshot);
    }

    // ddl
    nl = m.getElementsByTagName("ddl");
    for (int i=0; i<nl.getLength(); i++)
    {
      e = (Element)nl.item(i);
      app.addDdl(JupDevDDL.load(e));
    }

    // sequence
    nl = m.getElementsByTagName("sequence");
    for (int i=0; i<nl.getLength(); i++)
    {
      e = (Element)nl.item(i);
      JupDevSeq    seq = JupDevSeq.load(e);
      if (seq!=null)
        app.addSequence(seq);
    }

    // registry
    nl = null;
    nl = m.getElementsByTagName("registry");
    if (nl==null) 
      nl = m.getElementsByTagName("store");
    // Each element found becomes a store, keyed by its name, unless its load returns null.
    for (int i=0; i<nl.getLength(); i++)
    {
      e = (Element)nl.item(i);
      JupDevStore store = JupDevStore.load(e);
      if (store!=null)
        app.addStore(store);
    }

    return app;
  }

  public static void main(String[] args) throws Exception
  {
    // Extracts the jar named by the first argument into a fixed destination directory.
    unjarThem(args[0], "d:\\tt");
  }

  public static void main1(String[] args) throws Exception
  {
    ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(args[0])));
    ZipEntry entry = null;
    while ((entry=zin.getNextEntry()) != null)
    {
      // Entries read through ZipInputStream can report a size of -1 when the size is stored after
      // the entry data.
      System.out.println(entry.getName() + '\t' + entry.getSize()
	+'\t'+entry.getTime()+'\t'+entry.getExtra());
    }

    zin.close();
  }

  /**
   * Copies until end of stream and closes neither stream; with a ZipInputStream it stops at the
   * end of the current entry.
   */
  public static void passThru(InputStream in, OutputStream out) throws IOException
  {
    // Transfer bytes from in to out
    byte[] buf = new byte[2048];
    int len = 0;

    while ((len = in.read(buf, 0, 2048)) != -1)
      out.write(buf, 0, len); 
  }

  public void print()
  {
    System.out.println("Name: " + m_strAppName);
    System.out.println("VP: " + m_strVP);
    System.out.println("DP: " + m_strDP);
    System.out.println("Dir: " + m_strDir);
    System.out.println("Icon: " + m_strIcon);
    System.out.println("Desc: " + m_strDesc);
    System.out.println("Local: " + m_strLocal);
    System.out.println("Classpath: " + m_strCR);

    Enumeration e = m_vXCopys.elements();
    while (e.hasMoreElements())
    {
      JupDevXCopy xcopy = (JupDevXCopy)e.nextElement();
      xcopy.print();
    }

    if (m_appDB!=null) m_appDB.print();

    e = m_htServlets.elements();
    while (e.hasMoreElements())
    {
      JupDevServlet servlet = (JupDevServlet)e.nextElement();
      servlet.print();
    }

    e = m_htSnapshots.elements();
    while (e.hasMoreElements())
    {
      JupDevSnapshot snapshot = (JupDevSnapshot)e.nextElement();
      snapshot.print();
    }

    e = m_vDdls.elements();
    while (e.hasMoreElements())
    {
      JupDevDDL ddl = (JupDevDDL)e.nextElement();
      ddl.print();
    }

    e = m_htSequences.elements();
    while (e.hasMoreElements())
    {
      JupDevSeq seq = (JupDevSeq)e.nextElement();
      seq.print();
    }
  }

  /**
   * Sets PROGRESS to 10, builds web.xml and posts it to /publish with the overwrite and encryption
   * flags. A NullPointerException from the post is rethrown with localized message 20509. A false
   * result clears SUCCESSFUL, logs the server status and message to os and throws, so any normal
   * return yields true.
   */
  public boolean publishDef(String strURL, String strLogin, String strPwd,
	OutputStream os, boolean overwrite, boolean bXCopy, boolean bEnableEncryption) throws Exception
  {
    boolean bSuccess = true;
    if (STOPPED) return bSuccess;

    LABEL = JupPackNLS.RESOURCES.getString(21817);
    PROGRESS = 10;

    // Autoflush makes each println reach os at once; closing ps on the stop path below also closes
    // the caller's os.
    PrintStream ps = new PrintStream(os, true);

    // transform XML file
    String strFileName = transformXML();

    if (STOPPED)
    {
      if (ps!=null)
        ps.close();
      return bSuccess;
    }

    ps.println("Register the app to  /publish");
    ps.println("====================" + m_strAppName + "====================");
    ps.println("Date: " + (new Date()));

    FileUpload upload = new FileUpload(strURL, "/publish", strLogin, strPwd);

    try {
      bSuccess = upload.post(strFileName, overwrite, bEnableEncryption);
    }
    catch (NullPointerException nullPointerException) {
      throw
        new NullPointerException(
           JupPackNLS.ERRORS.getError(20509));
    }
    // Logs off after every post that returns, whether it succeeded or not.
    upload.logoff();

    if (!bSuccess)
    {
      SUCCESSFUL = false;
      Exception t = new Exception(upload.getStatus()+"\n"+upload.getMessage());
      t.printStackTrace(ps);
      throw t;
    }

    PROGRESS = 30;

    return bSuccess;
  }

  /**
   * Defaults overwrite to false; the next overloads in turn default bUploadFile to true and
   * bEnableEncryption to false.
   */
  public boolean register(String strURL, String strLogin, String strPwd,
	String strLocal, OutputStream os) throws Exception
  {
    return register(strURL, strLogin, strPwd, strLocal, os, false);
  }

  public boolean register(String strURL, String strLogin, String strPwd,
	String strLocal, OutputStream os, boolean overwrite)
	throws Exception
  {
    return register(strURL, strLogin, strPwd, strLocal, os, overwrite, true);
  }

  public boolean register(String strURL, String strLogin, String strPwd,
	String strLocal, OutputStream os, boolean overwrite, boolean bUploadFile)
	throws Exception
  {
    return register(strURL, strLogin, strPwd, strLocal, os, overwrite, bUploadFile, false);
  }

  public boolean register(String strURL, String strLogin, String strPwd,
	String strLocal, OutputStream os, boolean overwrite, boolean bUploadFile, boolean bEnableEncryption)
	throws Exception
  {
    // Despite its name, strLocal is passed to uploadFiles as the server directory, and m_strDir is
    // used when it is blank.
    if (strLocal == null || strLocal.trim().length() == 0) strLocal = m_strDir;

    boolean bSuccess = true;
    bSuccess = publishDef(strURL, strLogin, strPwd, os, overwrite, bUploadFile, bEnableEncryption);

    // Files are uploaded only when the definition was published.
    if (bSuccess)
      bSuccess = uploadFiles(strURL, strLogin, strPwd, strLocal, os, overwrite, bUploadFile);

    return bSuccess;
  }

  public Element save(Element top)
  {
    return save(top, true);
  }

  /**
   * Appends an application element with its name, then app_info, where localroot and classpath
   * appear only when non-blank. The xcopys follow only when bXCopy is set, then the database,
   * roles, servlets, snapshots, DDLs, sequences and stores. Hashtable enumeration order is
   * unspecified, so the order of servlets, snapshots, sequences and stores can differ between
   * runs. Records the owner document in THE_DOCUMENT and clears the cached web.xml path.
   */
  public Element save(Element top, boolean bXCopy)
  {
    Document doc = top.getOwnerDocument();
    THE_DOCUMENT = doc;
    Element m = doc.createElement("application");
    top.appendChild(m);
    m.setAttribute("name", m_strAppName);

    Node appInfo = null;
    Node elem = null;

    appInfo = doc.createElement("app_info");
    elem = doc.createElement("directory");
    elem.appendChild(doc.createTextNode(m_strDir));
    appInfo.appendChild(elem);
    elem = doc.createElement("virtualpath");
    elem.appendChild(doc.createTextNode(m_strVP));
    appInfo.appendChild(elem);
    elem = doc.createElement("defaultpage");
    elem.appendChild(doc.createTextNode(m_strDP));
    appInfo.appendChild(elem);
    elem = doc.createElement("icon");
    elem.appendChild(doc.createTextNode(m_strIcon));
    appInfo.appendChild(elem);
    elem = doc.createElement("description");
    elem.appendChild(doc.createTextNode(m_strDesc));
    appInfo.appendChild(elem);

    if (m_strLocal!=null && m_strLocal.trim().length()!=0)
    {
      elem = doc.createElement("localroot");
      elem.appendChild(doc.createTextNode(m_strLocal));
      appInfo.appendChild(elem);
    }

    if (m_strCR!=null && m_strCR.trim().length()!=0)
    {
      elem = doc.createElement("classpath");
      elem.appendChild(doc.createTextNode(m_strCR));
      appInfo.appendChild(elem);
    }
    m.appendChild(appInfo); 

    if (bXCopy)
    {
      Enumeration e = m_vXCopys.elements();
      while (e.hasMoreElements())
        ((JupDevXCopy)e.nextElement()).save(m);
    }

    if (m_appDB!=null) m_appDB.save(m);

    Enumeration e = m_vRoles.elements();
    while (e.hasMoreElements())
    {
      String str = (String)e.nextElement();
      Element role = doc.createElement("role");
      role.setAttribute("name", str);
      m.appendChild(role);
    }

    e = m_htServlets.elements();
    while (e.hasMoreElements())
      ((JupDevServlet)e.nextElement()).save(m);

    e = m_htSnapshots.elements();
    while (e.hasMoreElements())
      ((JupDevSnapshot)e.nextElement()).save(m);

    e = m_vDdls.elements();
    while (e.hasMoreElements())
      ((JupDevDDL)e.nextElement()).save(m);

    e = m_htSequences.elements();
    while (e.hasMoreElements())
      ((JupDevSeq)e.nextElement()).save(m);

    e = m_htStores.elements();
    while (e.hasMoreElements())
      ((JupDevStore)e.nextElement()).save(m);

    m_strTempXML = null;
    return top;
  }

  public void setAppDB(JupDevAppDB appDB)
  {
    m_appDB = appDB;
  }

  public void setClasspath(String strCR)
  {
    m_strCR = strCR;
  }

  /**
   * Setters store the given collection itself, so later add calls change the caller's object.
   */
  public void setDdls(Vector vDdl)
  {
    m_vDdls = vDdl;
  }

  public void setDefaultPage(String s)
  {
    m_strDP = s;
  }

  public void setDescription(String s)
  {
    m_strDesc = s;
  }

  public void setDir(String s)
  {
    m_strDir = s;
  }

  public void setIcon(String s)
  {
    m_strIcon = s;
  }

  public void setLocal(String s)
  {
    m_strLocal = s;
  }

  public void setName(String s)
  {
    m_strAppName = s;
  }

  public void setRoles(Vector v)
  {
    m_vRoles = v;
  }

  public void setSequences(Hashtable ht)
  {
    m_htSequences = ht;
  }

  public void setServlets(Hashtable ht)
  {
    m_htServlets = ht;
  }

  public void setSnapshots(Hashtable ht)
  {
    m_htSnapshots = ht;
  }

  public void setStores(Hashtable ht)
  {
    m_htStores = ht;
  }

  public void setVirtualPath(String s)
  {
    m_strVP = s;
  }

  public void setXCopys(Vector v)
  {
    m_vXCopys = v;
  }

  /**
   * Rebuilds web.xml only when no path is cached. It builds a workspace document holding this
   * application without its xcopys, applies the stylesheet and prints the result as version 1.0,
   * using the workspace character encoding when one is set, to web.xml in the temp directory. The
   * absolute path is returned and cached.
   */
  public String transformXML() throws Exception
  {
    if (m_strTempXML==null)
    {
      File resultFile = new File(getTempDir(), "web.xml");
      XMLDocument  doc = new XMLDocument();
      XMLElement   top = new XMLElement("workspace");
      doc.appendChild(top);

      // save clears m_strTempXML, so the path is stored only after this call; it is set before the
      // transformation runs, so later calls return it even if the writing below throws.
      save(top, false);
      m_strTempXML = resultFile.getAbsolutePath();

      OutputStreamWriter fout = new FileWriter(resultFile);
      XSLProcessor proc = new XSLProcessor();
      proc.showWarnings(true);
      proc.setErrorStream(System.err);
      XMLDocumentFragment result = proc.processXSL(getStylesheet(), doc);

      // set version and encoding up.
      XMLDocument resultDoc = new XMLDocument();
      resultDoc.setVersion("1.0");
      if (JupDevWorkspace.CHAR_ENCODING!=null)
        resultDoc.setEncoding(JupDevWorkspace.CHAR_ENCODING);  
      resultDoc.appendChild(result);
      resultDoc.print(new PrintWriter(fout));

      fout.close();
    }

    return m_strTempXML;
  }

  /**
   * Extracts each entry under strDest and makes the directories it needs. Entries with a positive
   * size are copied in a read loop and the rest through passThru; both read to the end of the
   * current entry because ZipInputStream.read returns -1 there. Returns true unless an exception
   * is thrown.
   */
  public static boolean unjarThem(String strJar, String strDest) throws Exception
  {
    boolean bSuccess = true;

    File localRoot = new File(".");
    BufferedInputStream fis = new BufferedInputStream(new FileInputStream(new File(strJar)));
    ZipInputStream zin = new ZipInputStream(fis);
    ZipEntry entry = null;
    
    File tDir = new File(strDest);
    // The trailing separator makes the prefix test exact: with destination "/out" the prefix is
    // "/out/", so an entry such as "../outside/x", which resolves to "/outside/x", is rejected.
    String strDestRoot = tDir.getCanonicalPath() + File.separator;
    while ((entry=zin.getNextEntry()) != null)
    {
      String strName = entry.getName();
      long len = entry.getSize();
      File f = new File(tDir, strName);
      // skip entries that would land outside the destination directory
      if (!f.getCanonicalPath().startsWith(strDestRoot)) continue;
      if (entry.isDirectory()) f.mkdirs();
      else f.getParentFile().mkdirs();

      if (!f.isDirectory())
      {
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        if (len>0)
        {
          byte [] buff = new byte[1000];
          while (true)
          {
            int a = zin.read(buff);
            if (a <= -1) break;
            bos.write(buff, 0, a);
          }
        }
        else
        {
          passThru(zin, bos);
        }

        bos.close();
      }
    }

    zin.close();

    return bSuccess;
  }

  /**
   * Rebuilds the entries of theZip, and every entry whose name is in v takes its bytes, size and
   * time from the file of that name under strRoot. If m_bToAddDefaultPage is set, "index.html" is
   * appended and the flag is cleared.
   */
  public static void updateEm(File theZip, Vector v, String strRoot) throws Exception
  {
    // The new archive is written beside the old one, which is still being read, and then takes its place
    File newZip = new File(theZip.getAbsolutePath() + ".new");
    ZipOutputStream outZipFile = new ZipOutputStream(new FileOutputStream(newZip));
    ZipFile zipFile = new ZipFile(theZip);
    InputStream entryIn = null;

    Enumeration enumeration = zipFile.entries();
    byte[] bArray = new byte[1024];
    int nCount = 0;
    while (enumeration.hasMoreElements()) {
      ZipEntry oldzipEntry = (ZipEntry) enumeration.nextElement();
      String strName = oldzipEntry.getName();

      // entries named in v are replaced by the file of the same name under strRoot
      boolean bCreateZipEntry = true;
      if (v.contains(strName))
      {
        File outFile = new File(strRoot, strName);
        // A missing replacement file drops the entry from the new archive altogether rather than
        // keeping its old bytes.
        if (!outFile.exists())
        {
          System.out.println("File " + outFile.getAbsolutePath() + " does not exist, ignored.");
          nCount++;
          continue;
        }
        bCreateZipEntry = false;
        entryIn = new FileInputStream(outFile);
        // The new entry takes the file's length and modification time, and its name as comment.
        ZipEntry newEntry = new ZipEntry(strName);
        newEntry.setSize(outFile.length());
        newEntry.setTime(outFile.lastModified());
        newEntry.setComment(strName);
        oldzipEntry = newEntry;
      }

      // Entries not named in v are streamed from the old archive unchanged.
      if (bCreateZipEntry) entryIn = zipFile.getInputStream(oldzipEntry);
      outZipFile.putNextEntry(oldzipEntry);
      int r = -1;
      while ((r = entryIn.read(bArray)) > -1) {
        outZipFile.write(bArray, 0, r);
      } 
    }

    if (m_bToAddDefaultPage)
    {
      InputStream pageIn = null;
      InputStream lengthIn = null;

      pageIn = JupDevApp.class.getResourceAsStream("wtg_default.html");
      // Two streams are opened because measuring the length uses up the first one.
      lengthIn = JupDevApp.class.getResourceAsStream("wtg_default.html");

      int len = getInputStreamLength(lengthIn);
      ZipEntry ze = new ZipEntry("index.html");
      ze.setSize(len);
      ze.setTime((new Date()).getTime());

      // A ZipException here, such as for an entry name already present, is swallowed, and the
      // page is then not copied, so the jar keeps its own index.html.
      boolean bAdded = true;
      try {
        outZipFile.putNextEntry(ze);
      }
      catch (ZipException e) {
        bAdded = false;
      }

      byte buffer[] = new byte[1024];
      int nRead = 0;
      while (bAdded && (nRead = pageIn.read(buffer, 0, 1024)) != -1)
        outZipFile.write(buffer, 0, nRead); 

      pageIn.close();
      lengthIn.close();
      m_bToAddDefaultPage = false;
    }

    outZipFile.flush();
    outZipFile.close();
    zipFile.close();
    // When the delete or the rename fails, the new archive is left beside the old name as
    // "<name>.new" and an IOException is raised.
    if (!theZip.delete() || !newZip.renameTo(theZip))
      throw new IOException("Cannot replace " + theZip.getAbsolutePath());
  }

  /**
   * Replaces the web.xml entry of the workspace jar with the one in the temp directory, adding
   * index.html when flagged. Errors from transformXML are ignored, so the file used is whatever
   * web.xml is already there; since transformXML caches its path, the file is rebuilt only on the
   * first call or after a save. Returns false when updateEm fails.
   */
  public boolean updateJar()
  {
    boolean bSuccess = true;
    String strWorkspaceFile = JupDevWorkspace.m_strFileName;
    String strTempDir = getTempDir();

    Vector vTemp = new Vector();
    vTemp.addElement("web.xml");

    try {
      transformXML();
    }
    catch (Exception e) {
    }

    try {
      updateEm(new File(strWorkspaceFile), vTemp, strTempDir);
    }
    catch (Exception e) {
      e.printStackTrace();
      bSuccess = false;
    }

    return bSuccess;
  }

  public boolean uploadFiles(String strURL, String strLogin, String strPwd, 
	String strServerDir, OutputStream os, boolean overwrite, boolean bUploadFile) throws Exception
  {
    boolean bSuccess = true;

    // Returning here when bUploadFile is false means everything below runs only with uploads
    // enabled.
    if (STOPPED || !bUploadFile) return bSuccess;
    SUCCESSFUL = true;
    LABEL = JupPackNLS.RESOURCES.getString(21819);

    PrintStream ps = new PrintStream(os, true);
    if (STOPPED) return bSuccess;

    FileUpload upload = new FileUpload(strURL, "/", strLogin, strPwd);

    String strTempDir = getTempDir();

    // Uploading starts the progress bar at 40, after the 30 set by publishDef.
    int nStart = 40;
    LABEL = JupPackNLS.RESOURCES.getString(21815);
    PROGRESS = nStart;

    // Jar mode uploads every entry of the workspace jar; otherwise each xcopy file is sent from
    // disk.
    if (bUploadFile)
    {
      try {
        if (JupDevWorkspace.m_bIsJar)
          bSuccess = uploadJarFiles(upload, new File(JupDevWorkspace.m_strFileName), strServerDir, ps);
        else
          bSuccess = uploadLocalFiles(upload, strServerDir, ps);
      }
      catch (Exception e2) {
        upload.logoff();
        e2.printStackTrace(ps);
        throw e2;
      }

      if (bSuccess==false)
      {
        upload.logoff();
        SUCCESSFUL = false;

        String strCode = upload.getStatus();
        String strMessage = upload.getMessage();
        // A failed upload that still carries status 200 is reported as 401 "Authorization failed."
        if ("200".equals(strCode))
        {
          strCode = "401";
          strMessage = "Authorization failed.";
        }

        // Failure is signalled by this exception after logging off, so a normal return is always
        // true.
        Exception t = new Exception(strCode + "\n" + strMessage);
        t.printStackTrace(ps);
        throw t;
      }
    }

    upload.logoff();

    LABEL = JupPackNLS.RESOURCES.getString(21818);
    ps.println(LABEL);

    return bSuccess;
  }

  /**
   * Normalizes the server directory to slashes with a trailing slash and uploads each
   * non-directory entry to that directory plus the entry name, so "apps\myapp" and "img/a.gif"
   * give "apps/myapp/img/a.gif". Stops after the first failed upload.
   */
  boolean uploadJarFiles(FileUpload upload, File jarFile, String strServerDir, PrintStream ps) throws Exception
  {
    boolean bSuccess = true;
    ZipFile zf = new ZipFile(jarFile);
    Enumeration e = zf.entries();

    strServerDir = strServerDir.replace('\\', '/');
    if (!strServerDir.endsWith("/")) 
      strServerDir += '/';
    String strJarName = jarFile.getName();

    while (bSuccess && e.hasMoreElements())
    {
      ZipEntry ze = (ZipEntry)e.nextElement();
      if (ze.isDirectory()) continue;

      String strServerPath = strServerDir + ze.getName();
      InputStream is = zf.getInputStream(ze);

      bSuccess = upload.upload(is, (int)ze.getSize(), ze.getTime(), strServerPath);
      ps.println("Uploading " + ze.getName() + " to " + strServerPath + " from " + strJarName +
		"size: " + ze.getSize() + " status : " + upload.getStatus());

      // close the input stream
      is.close();
    }

    return bSuccess;
  }

  /**
   * Uploads each xcopy to the path getServerPath derives from the local root and strServerDir,
   * updating LABEL for display. A missing file is logged and skipped, leaving bSuccess as it was;
   * the loop stops after the first false result or when STOPPED is set.
   */
  boolean uploadLocalFiles(FileUpload upload, String strServerDir, PrintStream ps) throws Exception
  {
    boolean bSuccess = true;
    String strLabel = JupPackNLS.RESOURCES.getString(21816);
    Enumeration e = m_vXCopys.elements();
    JupDevXCopy xcopy = null;
    String strServerFile = null;

    while (bSuccess && !STOPPED && e.hasMoreElements())
    {
      xcopy = (JupDevXCopy)e.nextElement();
      if (xcopy!=null)
      {
        LABEL = strLabel + xcopy.getLocalPath();
        ps.println(LABEL);

        strServerFile = getServerPath(xcopy.getLocalPath(), getLocal(), strServerDir);
        ps.println("Uploading " + xcopy.getLocalPath() + " to " + strServerFile);

        try {
          bSuccess = upload.doUpload(xcopy.getLocalPath(), strServerFile);
        }
        catch (FileNotFoundException ex) {
          ex.printStackTrace(ps);
        }
      }
    }

    return bSuccess;
  }

  /**
   * Polled between steps throughout the class to abandon work, which ends early as if successful;
   * nothing in this class sets it back to false.
   */
  public static volatile boolean STOPPED = false;

  /**
   * Holds the owner document of the most recent save call and is shared by every instance.
   */
  static Document THE_DOCUMENT = null;

}
