/*
 * Loads a workspace description from XML and keeps it as apps keyed by virtual path, a list of
 * virtual paths and a list of mime types, then can write it back, back it up and register it with
 * a server. The XML is either a plain file or the web.xml entry at the root of a .jar or .war
 * archive. The constructors run init, which resolves the file name from the profile, and then
 * load(String), which parses the file into a DOM and hands its root to load(Element). That method
 * fills the three collections through addApp, addVP and addMimeType. save rebuilds a document from
 * the collections through saveDoc, and registerAll uploads the xcopy paths before posting a
 * stylesheet-transformed copy of the file; the file name, archive flag, profile, home directory
 * and encoding are static and shared by every instance.
 */
package oracle.lite.web;

import java.io.BufferedInputStream;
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
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.lite.web.pack.JupPackNLS;
import oracle.lite.web.util.CharEncodingMap;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupProfile;
import oracle.lite.web.xml.JupDevApp;
import oracle.lite.web.xml.JupDevMime;
import oracle.lite.web.xml.JupDevVP;
import oracle.lite.web.xml.JupDevXCopy;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLProcessor;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class represents the Oracle Jupiter workspace.
 *
 * <p>The workspace is loaded from XML file. The location of
 * the workspace file is normally specified inside a profile 
 * under [APPLICATIONS] section.
 *
 * To parse the XML file the Oracle XML Parser is used.
 * 
 */

public class JupDevWorkspace {

  /**
   * Apps keyed by virtual path; addApp refuses a second app with a path already present, while
   * setApp overwrites the entry.
   */
  protected Hashtable   m_htApps         = new Hashtable();
  protected Vector      m_vVPs           = new Vector();
  protected Vector      m_vMimeTypes     = new Vector();
  /**
   * Last app stored by addApp, or the result of the latest getApp lookup, which is null when that
   * lookup finds no match.
   */
  protected JupDevApp   m_theApp;
  /**
   * Stays false until the first load(String); every later call resets the collections first so
   * entries are replaced rather than appended.
   */
  protected boolean     m_bLoaded        = false;
  /**
   * Root of the most recently parsed or rebuilt document; getAppNames and registerAll query it,
   * and registerAll returns false while it is null.
   */
  protected Element     m_element        = null;
  protected XMLDocument m_doc            = null;
  /**
   * Static and set for .war files as well as .jar files, so getFromJar and save treat both archive
   * kinds alike.
   */
  public static boolean m_bIsJar         = false;
  protected boolean     m_bIsWar         = false;

  /**
   * The work space file is stored in the dir as specified by the profile.
   */
  public static JupProfile THE_PROFILE   = null;
  /**
   * Stays null when user.language is "en", and then save prints without an explicit encoding.
   */
  public static String     CHAR_ENCODING = null;
  public static final String APP_SECT    = "APPLICATIONS";
  /**
   * Directory part of the workspace path including its trailing separator, used to resolve a
   * relative XMLFILE name.
   */
  public static String     ILITE_HOME    = null;
  /**
   * Static, so every instance shares it: loading or renaming one workspace changes the file
   * another instance saves to and backs up.
   */
  public static String m_strFileName     = "ws1.xml";

  /**
   * init must run first because load reads the file name that init resolves.
   */
  public JupDevWorkspace() throws XMLParseException {
    init();
    load();
  }

  /**
   * A null name keeps the one resolved by init; load(String) sets the same name again.
   */
  public JupDevWorkspace(String fileName) throws XMLParseException {
    init();

    if (fileName != null)
    {
      setFileName(fileName);
    }

    load();
  }

  /**
   * Add an app. Identifies an app by its virtual path.
   */
  public boolean addApp(JupDevApp app)
  {
    boolean bAdded = false;
    // Example: loading two apps with virtual path "/app1" keeps only the first, returns false for
    // the second and leaves m_theApp on the first.
    if (m_htApps.get(app.getVirtualPath()) == null) {
      m_htApps.put(app.getVirtualPath(), app);
      m_theApp = app;
      bAdded = true;
    }
    return bAdded;
  }

  public void addMimeType(JupDevMime mime) {
    m_vMimeTypes.addElement(mime);
  }

  public void addVP(JupDevVP vp)
  {
    m_vVPs.addElement(vp);
  }

  /**
   * Copies in 1 KB chunks; any exception, a missing source included, prints a stack trace and
   * returns false, and a destination already opened keeps what was written before the failure.
   */
  public static boolean copyFile(File srcFile, File destFile)
  {
    boolean success = true;
    FileInputStream input = null;
    FileOutputStream output = null;
    try {
      input = new FileInputStream(srcFile);
      output = new FileOutputStream(destFile);

      byte[] b = new byte[1024];
      int cnt = -1;
      while ((cnt = input.read(b)) > -1) {
        output.write(b, 0, cnt);
      }
    } catch (Exception e) {
      e.printStackTrace();
      success = false;
    } finally {
      try {
        if (input != null)
          input.close();
        if (output != null)
          output.close();
      } catch (IOException ignored) {
      }
    }
    return success;
  }

  /**
   * Creates a URL even if there is no protocol specified.
   */
  static URL createURL(String str)
  {
    // Accepts a full URL as is; otherwise treats the string as a local path and builds a file URL
    // from its absolute form.
    URL url = null;
    try {
      url = new URL(str);
    } catch (MalformedURLException e1) {
      File file = new File(str);
      try {
        String absolutePath = file.getAbsolutePath();
        String fileSeparator = System.getProperty("file.separator");
        if (fileSeparator.length() == 1) {
          char sep = fileSeparator.charAt(0);
          if (sep != '/')
            absolutePath = absolutePath.replace(sep, '/');
          // The leading slash gives the URL an empty authority, so the whole path lands in the
          // path part.
          if (absolutePath.charAt(0) != '/') {
            absolutePath = '/' + absolutePath;
          }
        }
        String path = "file://" + absolutePath;
        url = new URL(path);
      } catch (MalformedURLException e2) {
        // If even the file URL cannot be built the process exits with status 0 instead of
        // returning.
        System.out.println("Cannot create url for: " + str);
        System.exit(0);
      }
    }
    return url;
  }

  public JupDevApp getAnApp()
  {
    // With no apps a new JupDevApp is returned without being stored, so saveToJar and updateToJar
    // still have an object to call.
    if (m_htApps.isEmpty())
    {
      return new JupDevApp();
    }
    // Hashtable enumeration order is unspecified, so which app comes back is not tied to the order
    // the apps were loaded.
    Enumeration enumeration = m_htApps.elements();
    return (JupDevApp) enumeration.nextElement();
  }

  /**
   * Get the app with the given name.
   */
  public JupDevApp getApp(String appName)
  {
    Enumeration enumeration = m_htApps.elements();
    JupDevApp app;
    // Matches on getName, not on the virtual path key, by a linear scan; resetting first makes a
    // miss or a null name return null.
    m_theApp = null;
    if (appName != null)
    {
      while (enumeration.hasMoreElements())
      {
        app = (JupDevApp) enumeration.nextElement();
System.out.println("%%%%" + app.getName());
        if (appName.equals(app.getName()) )
        {
          m_theApp = app;
          break;
        }
      }
    }
    return m_theApp;
  }

  public Vector getAppNames() {
    Vector vec = new Vector();
    //Query the DOM tree for app names.
    if (m_element != null)
    {
      // Names come from the DOM, not from m_htApps, so apps added later through addApp appear only
      // after saveDoc rebuilds m_element; the tag search covers descendants at every depth.
      NodeList nl = m_element.getElementsByTagName("application");
      Element element = null;
      for (int i = 0; i < nl.getLength(); i++)
      {
        element = (Element) nl.item(i);
        vec.addElement( element.getAttribute("name") );
      }
    }
    return vec;
  }

  public Hashtable getApps() {
    return m_htApps;
  }



  /**
   * Gets an empty backup file, deleting any existing one,
   * by replacing the extension of the workspace file with .wa0 for
   * a war file, .ja0 for a jar file or .sav otherwise
   */
  public File getBackupFile() {
    File backupFile = null;
    if (m_strFileName != null) {
      String backupFileName = null;
      // Example: "C:/ws/ws1.xml" gives "C:/ws/ws1.sav"; for "dir.v2/ws" the dot lies before the
      // last slash, so the whole name is kept and ".sav" is appended.
      int beforExt = m_strFileName.lastIndexOf(".");
      int lastSlash = m_strFileName.lastIndexOf("/");
      if (beforExt <= lastSlash)
      {
        beforExt = m_strFileName.length();
      }

      String backupStr = m_strFileName.substring(0, beforExt);
      // The war flag is tested first because load also sets m_bIsJar for .war files.
      if ( m_bIsWar ) {
        backupFileName = backupStr + ".wa0";
      } else if (m_bIsJar) {
        backupFileName = backupStr + ".ja0";
      } else {
        backupFileName = backupStr + ".sav";
      }
      backupFile = new File(backupFileName);
      //delete it if it exists. We only need one backup.
      if (backupFile.exists()) {
        // Deleting leaves the returned file absent so copyFile creates it anew, keeping a single
        // backup.
        backupFile.delete();
      }
    }

    return backupFile;
  }

  public String getFileName()
  {
    return m_strFileName;
  }

  /**
   * Gets the file from the jar or war file specified by filepath.
   */
  public static byte[] getFromJar(String filePath)
  {
    // Returns null when the workspace is not an archive, the entry is missing, its size is unknown
    // or zero, or an IOException occurs; the archive opened is the one named by the static file
    // name.
    byte[] rtn = null;
    ZipFile zf = null;
    if (m_bIsJar)
    {
      try {
        zf = new ZipFile(m_strFileName);

        ZipEntry ze = zf.getEntry(filePath);
        InputStream is = null;
        if (ze != null) {
          // getSize returns -1 when the size is unknown, which the len check turns into a null
          // result; the bytes come from a single read into a buffer of the entry size.
          int len = (int)ze.getSize();
          try {
            is = new BufferedInputStream( zf.getInputStream(ze));
            if (len > 0) {
              rtn = new byte[len];
              is.read(rtn);
            }
          } catch (IOException ioe) {
            ioe.printStackTrace();
          } finally {
            if (is != null) {
              try {
                is.close();
              } catch (IOException ignored) {
              }
            }
          }
        }
      } catch (IOException e) {
          e.printStackTrace();
      } finally {
        try {
          if (zf != null)
             zf.close();
        } catch (IOException ignored) {
        }

      }
    }

    return rtn;
  }

  public Vector getMimeTypes() {
    return m_vMimeTypes;
  }

  public Vector getVPs() {
    return m_vVPs;
  }

  private void init()
  {
    String validWorkSpace = JupConfig.getWorkSpace();
    if ( validWorkSpace != null ) {
      // Example: with '/' as separator, "/opt/ilite/ws.ini" gives "/opt/ilite/".
      ILITE_HOME = validWorkSpace.substring( 0 , validWorkSpace.lastIndexOf(JupConfig.FILE_SEP) + 1 );
    }

    // The profile is created once and reused by every later instance; an IOException leaves it
    // null, and then the XMLFILE lookup is skipped and the current name kept.
    if (THE_PROFILE == null)
    {
      try {
        THE_PROFILE = new JupProfile(validWorkSpace);
      } catch (IOException ignore) {
      }
    }
    File f;
    if (THE_PROFILE != null)
    {
      m_strFileName = THE_PROFILE.getProfileString( APP_SECT, "XMLFILE", m_strFileName);
    // A name not found relative to the working directory is tried under ILITE_HOME; if absent
    // there too it is still made absolute against ILITE_HOME unless its second character is a
    // colon, as in a drive-prefixed path.
    if ( ! (new File(m_strFileName).exists() ) ) {
      f = new File(ILITE_HOME, m_strFileName);
      if ( f.exists() ) {
        m_strFileName = f.getAbsolutePath();
      } else {
        if ( m_strFileName.charAt(1) != ':' )
           m_strFileName = f.getAbsolutePath();
      }
    }
      // Forward slashes suit the URL built by createURL and the lastIndexOf("/") in getBackupFile.
      m_strFileName = m_strFileName.replace('\\', '/');
    }

    // Any other language, or none set, takes its encoding from CharEncodingMap for use by save.
    if ( !"en".equals(System.getProperty("user.language")) ) {
      CHAR_ENCODING = CharEncodingMap.getCharEncoding();
    }
  }

  public void load() throws XMLParseException {
    load(m_strFileName);
  }

  /**
   * Load the workspace.
   */
  public void load(InputStream stream)
      throws XMLParseException {
    // Non-validating parse; parse errors are printed and rethrown, other exceptions are printed
    // and swallowed, and this method does not reset, so calling it directly adds to the existing
    // collections.
    DOMParser parser = new DOMParser();
    parser.setValidationMode(false);
    parser.showWarnings(true);
    try {
      parser.parse(stream);
      XMLDocument xmldoc = parser.getDocument();
      Element rootnode = xmldoc.getDocumentElement();
      // Both fields are set before load(Element) so getAppNames and registerAll see the new tree.
      m_doc = xmldoc;

      m_element = rootnode;
      load(m_element);
    } catch (XMLParseException xmle) {
      xmle.printStackTrace();
      throw xmle;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Load the workspace.
   */
  public void load(String fileName)
      throws XMLParseException {
    // The reset runs before the name is checked, so a null name or a missing file leaves the
    // workspace empty.
    if (m_bLoaded) {
      reset();
    } else {
      m_bLoaded = true;
    }

    if (fileName != null)
    {
      // Set the WS file name
      setFileName(fileName);
      // The extension alone decides the mode; a .war name sets both flags.
      if (fileName.endsWith(".jar")) {
        m_bIsJar = true;
      } else if (fileName.endsWith(".war")) {
        m_bIsJar = true;
        m_bIsWar = true;
      } else {
        m_bIsJar = false;
        m_bIsWar = false;
      }

      if ( m_bIsJar || m_bIsWar )
      {
        try {
          // A RuntimeException, such as the missing web.xml error, propagates; other exceptions
          // from the archive, parse errors included, are printed and not rethrown.
          loadFromJar(fileName);
        } catch ( RuntimeException e )
        {
          throw e;
        } catch ( Exception e )
        {
          e.printStackTrace();
        }
        return;
      } else {
        // A missing plain file returns silently, keeping m_element and m_doc from any earlier
        // load.
        if (!new File(fileName).exists())
          return;
      }

      URL url = createURL(fileName);
      if (url == null)
        return;
      DOMParser p = new DOMParser(); // Use the DOM parser API
      p.setValidationMode(false);
      p.showWarnings(true);
      try {
        p.parse(url); // Parse the document
        XMLDocument xmldoc = p.getDocument();
        Element rootnode = xmldoc.getDocumentElement();
        m_doc = xmldoc;
        m_element = rootnode;
        load(m_element);
      } catch (XMLParseException xmle) {
        xmle.printStackTrace();
        throw xmle;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Load the definitions of the VPs, MTs and Apps.
   */
  private void load(Element element)
  {
    // Load applications
    NodeList nodeList = element.getElementsByTagName("application");
    // getElementsByTagName returns matching elements at any depth in document order; apps with a
    // repeated virtual path are dropped by addApp, while virtual paths and mime types are appended
    // without any duplicate check.
    Element xmlelement;
    JupDevApp app;
    for (int i = 0; i < nodeList.getLength(); i++)
    {
      xmlelement = (Element) nodeList.item(i);
      app = JupDevApp.load(xmlelement);
      addApp(app);
    }

    // Load virtual paths
    nodeList = element.getElementsByTagName("virtual_path");
    JupDevVP vp;
    for (int i = 0; i < nodeList.getLength(); i++)
    {
      xmlelement = (Element) nodeList.item(i);
      vp = JupDevVP.load(xmlelement);
      addVP(vp);
    }

    // Load mime types
    nodeList = element.getElementsByTagName("mime_type");
    JupDevMime mType;
    for (int i = 0; i < nodeList.getLength(); i++)
    {
      xmlelement = (Element) nodeList.item(i);
      mType = JupDevMime.load(xmlelement);
      addMimeType(mType);
    }
  }

  /**
   * Loads the Workspace file from the jar/war file.
   */
  public void loadFromJar(String fileName)
      throws XMLParseException, IOException {
    // The workspace inside an archive is its root web.xml entry; if absent, a RuntimeException
    // carrying NLS error 20508 is thrown, and the outer finally still closes the archive.
    ZipFile zf = new ZipFile(fileName);
    try {

    ZipEntry ze = zf.getEntry("web.xml");
    InputStream is = null;
    if (ze != null) {
      try {
          is = zf.getInputStream(ze);
          // No reset here; load(String) has already cleared the collections before calling
          // loadFromJar.
          this.load(is);
      } catch (XMLParseException xmle) {
          xmle.printStackTrace();
          throw xmle;
      } catch (IOException ioe) {
          // Read errors are printed and not propagated, but an IOException from closing the stream
          // does propagate.
          ioe.printStackTrace();
      } finally {
          if (is != null)
            is.close();
      }
    } else
      throw new RuntimeException(JupPackNLS.ERRORS.getError(20508));
    } finally {
      zf.close();
    }
  }

  public static void main(String args[]) throws Exception {

    // Parses the file named by the first argument and prints its contents; with no argument
    // nothing happens.
    if (args.length > 0) {
      JupDevWorkspace ws = new JupDevWorkspace(args[0]);
      ws.print();
    }
  }

  /**
   * Registration: an example is:
   * -f C:/msi/ws1.xml -register app1 -host 127.0.0.1 -user demo -pass demo
   */
  public static void main1(String args[])
  {
    // Each flag consumes the next argument; "-f" loads its workspace at once, and a flag given
    // last without a value throws an index exception that is caught and printed.
    try {
      JupDevWorkspace ws = null;

      String appStr = null;
      String host = "localhost";
      String user = "demo";
      String pass = "demo";
      String vpath = null;

      for (int i = 0; i < args.length; i++)
      {
        if ("-f".equalsIgnoreCase(args[i]))
        {
          //app filename is specified
          ws = new JupDevWorkspace(args[++i]);
        } else if ("-register".equalsIgnoreCase(args[i]))
        {
          appStr = args[++i];
        } else if ("-host".equalsIgnoreCase(args[i]))
        {
          host = args[++i];
        } else if ("-user".equalsIgnoreCase(args[i]))
        {
          user = args[++i];
        } else if ("-pass".equalsIgnoreCase(args[i]))
        {
          pass = args[++i];
        } else if ("-dir".equalsIgnoreCase(args[i]))
        {
          vpath = args[++i];
        } else if ("-h".equalsIgnoreCase(args[i]))
        {
          System.out.println("usage: " + JupDevWorkspace.class.getName() +
                             " [-f xmlfile|-h] \n" +
                             "       -register appname|all -host ilite server -user username -pass password");
          System.exit(0);
        }
      }

      // Without "-f" the workspace comes from the profile or the default name.
      if (ws == null)
      {
        ws = new JupDevWorkspace();
      }

      // "all" registers everything through registerAll and ignores "-dir"; any other name
      // registers that one app.
      if ("all".equalsIgnoreCase(appStr))
      {
        boolean bReg = ws.registerAll(host, user, pass);
        System.out.println("Registration " + (bReg ? "succeeded!" : "failed!"));
        return;
      }
      if (appStr != null)
      {
         ws.register(appStr, host, user, pass, vpath);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void makeBackUp() {
    File oldFile = new File(m_strFileName);

    // Only an existing, non-empty file is backed up, so an empty file never replaces an earlier
    // backup.
    if (oldFile.exists() && oldFile.length() != 0)
    {
      File backupFile = getBackupFile();

      if (backupFile != null)
      {
        if (!copyFile(oldFile, backupFile))
        {
          System.out.println("Failed to make a copy." +
              backupFile.getAbsolutePath());
        }
      }
    }
   }

  public void print() {
    Enumeration enumeration = m_htApps.elements();
    while (enumeration.hasMoreElements()) {
      ((JupDevApp) enumeration.nextElement()).print();
    }
    enumeration = m_vVPs.elements();
    while (enumeration.hasMoreElements())
    {
      ((JupDevVP) enumeration.nextElement()).print();
    }
    enumeration = m_vMimeTypes.elements();
    while (enumeration.hasMoreElements())
    {
      ((JupDevMime) enumeration.nextElement()).print();
    }
  }

  public boolean register(String appName, String host,
                          String user, String pass, String vpath)
        throws Exception
  {
    return register(appName, host, user, pass, vpath, System.out, false, false);
  }

  public boolean register(String appName, String host,
                          String user, String pass, String vpath,
                          OutputStream consoleOut,
                          boolean bLite, boolean bDebug)
        throws Exception
  {
    boolean rtn = false;
    // getApp also sets m_theApp; an unknown name prints error 20507 and returns false.
    JupDevApp app = getApp(appName);
    if (app == null)
    {
      System.out.println( JupPackNLS.ERRORS.getError(20507, appName));
    } else {
      rtn = app.register(host, user, pass, vpath, consoleOut, bLite, bDebug);
    }

    return rtn;
  }

  public boolean registerAll(String host, String user, String pass)
      throws Exception
  {
    return registerAll(host, user, pass, System.out, false, false);
  }

  /**
   * Registers everything as indicated by the web.xml of this workspace: all apps
   * are uploaded and deployed on the specified server
   */
  public boolean registerAll(String host, String user, String pass, OutputStream consoleOut, boolean bLite, boolean bDebug)
      throws Exception {
    // Without a parsed or rebuilt tree, nothing is sent to the server.
    if (m_element == null)
      return false;

    boolean bSuccess = true;
    boolean rtn = true;
    // Autoflushing wrapper so progress and stack traces reach the caller's stream at once.
    PrintStream out = new PrintStream(consoleOut, true);
    out.println("==================== all ====================");
    out.println("Date: " + new Date());
    Element xcopyElement;

    // Uploads go to the server root, while the publish step uses "/publish".
    FileUpload upload = new FileUpload(host, "/", user, pass);
    try {
      //use DOM to get the xcopy paths
      NodeList nodeList = m_element.getElementsByTagName("xcopy");
      JupDevXCopy xcopy;

      // A missing local file is printed and skipped without touching bSuccess; any other exception
      // logs off and rethrows, ending registration. Results are ANDed, so one false upload fails
      // the run while later uploads are still tried.
      for (int i = 0; i < nodeList.getLength(); i++)
      {
        xcopyElement = (Element) nodeList.item(i);
        xcopy = JupDevXCopy.load(xcopyElement);
        if (xcopy != null)
        {
          rtn = true;
          try
          {
            rtn = upload.doUpload(xcopy.getLocalPath(), xcopy.getServerPath());
          } catch (FileNotFoundException e)
          {
            e.printStackTrace(out);
            //bSuccess is not affected, continue
          } catch (Exception wde) {
            upload.logoff();
            wde.printStackTrace(out);
            throw wde;
          }
          bSuccess = bSuccess && rtn;
        }
      }
      upload.logoff();
      // The transform reads the workspace file from disk by its name, not the in-memory tree, so
      // changes not yet saved are not published.
      WebFS wa = new FileUpload(host, "/publish", user, pass);
      try {
        rtn = wa.post(transformXML(m_strFileName), bLite, bDebug);
        bSuccess = bSuccess && rtn;
        if ( !bSuccess )
        {
          // A failed upload or post becomes an exception built from the server status and message,
          // and the finally logs off.
          Exception e = new Exception(wa.getStatus() + "\n" + wa.getMessage() );
          e.printStackTrace(out);
          throw e;
        }
        out.println("Completing publishing");
      } finally {
        wa.logoff();
      }
    } catch (Throwable exc) {
         throw exc;
    }
    return bSuccess;
  }

  protected void reset() {
    // Only the collections are replaced; m_theApp, m_element and m_doc keep their values.
    m_htApps     = new Hashtable();
    m_vVPs       = new Vector();
    m_vMimeTypes = new Vector();
  }

  public void save() {

    // The backup is taken before writing; an archive workspace is updated through an app, a plain
    // file is overwritten with the rebuilt document.
    makeBackUp();
    if (m_bIsJar || m_bIsWar )
    {
        //update the jar file
        updateToJar();
    }
    else
    {
      OutputStream out = null;
      try {
        out = new FileOutputStream(m_strFileName);
        save( out );
      } catch (IOException ioe) {
        ioe.printStackTrace();
      } finally {
        if (out != null) {
          try {
            out.close();
          } catch (IOException ignored) {
          }
        }
      }
    }
  }

  public void save(OutputStream outStr)
      throws IOException  {
    XMLDocument doc = saveDoc();
    if (CHAR_ENCODING == null)
      doc.print(outStr);
    else
      doc.print(outStr, CHAR_ENCODING);
    // This method closes the stream itself; the later close in save() is a second close whose
    // IOException is ignored.
    outStr.close();
  }

  /**
   * Builds a new XML document from the apps, virtual paths and mime types.
   */
  public XMLDocument saveDoc() {
    // Create an empty XML document
    m_doc = new XMLDocument();
    // Replaces m_doc and m_element; under the "workspace" root, apps are written in hashtable
    // order, then virtual paths and mime types in list order.
    m_doc.setVersion("1.0");
    Element e = m_doc.createElement("workspace");
    m_doc.appendChild(e);

    Enumeration enumeration = m_htApps.elements();
    while (enumeration.hasMoreElements()) {
      ((JupDevApp) enumeration.nextElement()).save(e);
    }

    // save virtual paths
    enumeration = m_vVPs.elements();
    while (enumeration.hasMoreElements()) {
      ((JupDevVP) enumeration.nextElement()).save(e);
    }
    // save mime types
    enumeration = m_vMimeTypes.elements();
    while (enumeration.hasMoreElements()) {
      ((JupDevMime) enumeration.nextElement()).save(e);
    }

    m_element = e;
    return m_doc;
  }

  void saveToJar()
  {
    try {
      // On an empty workspace this acts on an unstored new app; errors are printed and not
      // rethrown.
      getAnApp().jarThem();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setApp(JupDevApp app)
  {
    // Overwrites any app with the same virtual path and, unlike addApp, leaves m_theApp unchanged.
    m_htApps.put(app.getVirtualPath(), app);
  }

  public void setFileName(String fileName)
  {
    // The field is static, so this renames the file for every instance.
    m_strFileName = fileName;
    //Get rid of the '\' and use the '/' for the URL
    m_strFileName = m_strFileName.replace('\\', '/');
    JupDebug.println("File name is " + fileName);
  }

  public void setMimeTypes(Vector mimeTypes) {
    // The caller's Vector becomes the list itself, so later changes through either reference are
    // shared.
    m_vMimeTypes = mimeTypes;
  }

  public void setVPs(Vector VPs) {
    // The caller's Vector becomes the list itself, so later changes through either reference are
    // shared.
    m_vVPs = VPs;
  }

  /**
   * Transform the web.xml document by using an xsl sytle sheet.
   * @param webxmlFileName
   * @return  The temporary file that contains the updated xml document
   * @throws Exception
   *
   */
  private static String transformXML(String webxmlFileName) throws Exception {
      // Applies the JupDevApp stylesheet to the file at the given name, prints the result to
      // standard output and writes it to tempAll.xml in the JupDevApp temp directory, overwriting
      // it on each call; returns that file's absolute path.
      String tempFileName = "";
      //write the tranformed Document to a temp file
      File tempFile = new File(JupDevApp.getTempDir(), "tempAll.xml");
      tempFileName = tempFile.getAbsolutePath();
      // FileWriter uses the platform default encoding; the finally closes it even when the
      // transform throws.
      OutputStreamWriter tempWriter = new FileWriter(tempFile);
      try {

        XMLDocumentFragment doc = new XSLProcessor().processXSL(
                   JupDevApp.getStylesheet(),
                   createURL(webxmlFileName),
                   null);

        XMLDocument outDoc = new XMLDocument();
        outDoc.setVersion("1.0");
        outDoc.appendChild(doc);
        outDoc.print(System.out);
        outDoc.print(new PrintWriter(tempWriter));
      } finally {
        tempWriter.close();
      }

      return tempFileName;
    }

  void updateToJar()
  {
    try {
      // Delegates the archive update to an app; errors are printed and not rethrown.
      getAnApp().updateJar();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
