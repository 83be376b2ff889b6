/*
 * Holds the web server's process-wide settings in static fields and fills them in a fixed order.
 * The static initializer records the path separator, host and OS type. initialize0 finds the
 * WEBTOGO.ORA profile through getWorkSpace and reads its WEBTOGO, FILESYSTEM and DEBUG sections
 * into the fields, choosing client or server database settings. initializeRM then mounts the file
 * system, stores connection details, rebuilds the cached class loader and, on clients, starts the
 * scheduler. One shared JupConnection backs getConnection and getStatement, and server mode adds a
 * second one for getSyncedConnection.
 */
package oracle.lite.web;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.StringTokenizer;

import oracle.lite.web.ifs.O8FS;
import oracle.lite.web.ifs.OLFS;
import oracle.lite.web.ifs.OMFS;
import oracle.lite.web.ifs.OSFS;
import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.util.CharEncodingMap;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupException;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.util.JupPrintStream;
import oracle.lite.web.util.JupProfile;
import oracle.lite.web.util.MSAdminToolNative;
import oracle.lite.web.util.TNSInfo;
import oracle.lite.web.util.TaggedHtml;
import oracle.lite.web.util.WTGHash;
import oracle.mobile.job.Scheduler;

/*
***********************************************************************
* Makes runtime initializations, workspace configuration 
* and setting initial configuration environment.
* 
* @see WTGLoader
* @see UserManager
* @see JupApplication
*/
class JupConfig extends WTGLoader implements WTGAttrs
{
  /**
   * Both separator fields are overwritten by the static block from file.separator, so the
   * backslash default only holds until the class finishes initializing.
   */
  static String             FILE_SEP      = null;
  static char               FILE_SEPC     = '\\';
  /**
   * If ROOT_DIR is set before initialize0 runs, that value is kept, but it is still normalized to
   * the platform separator with a trailing separator. ROOT_DIR2 is read only in DEVEL_MODE.
   */
  static String             ROOT_DIR      = null;
  static String             ROOT_DIR2     = null;
  static String             LOCAL_HOST    = null;
  /**
   * A LOCAL_PORT preset before initialize0 takes priority over the profile's PORT. ADMIN_PORT
   * stays null unless the profile gives a nonzero ADMIN_PORT.
   */
  static Integer            LOCAL_PORT    = null;
  static Integer            ADMIN_PORT    = null;
  static String             LOCAL_IP      = null;
  static JupOS              OS_API        = null;
  static JupProfile         PROFILE       = null;
  static OraFileSystem      IFS           = null;
  /**
   * After initialize0 this holds only "CLIENT" or "SERVER". BRANCH is folded into CLIENT and
   * recorded through IS_BRANCH_CLIENT.
   */
  static String             SERVER_MODE   = null;
  static boolean            IS_CLIENT     = false;
  static boolean            DEVEL_MODE    = false;
  static boolean            SSL_MODE      = false;
  static String             SERVER_URL    = null;
  static String             BASE_URL      = null;
  static String             PUBLIC_URL    = "/public";
  /**
   * Length of BASE_URL after initialize0 normalizes it, for example 8 for "/webtogo".
   */
  static int                BASE_LENGTH   = 0;
  static int                SQL_RETRIES   = 10;
  static String             HOME          = "";
  /**
   * Admin account and URL of the shared connections; setConnectionInfo overwrites all three.
   */
  static String             JDBC_USER     = null;
  static String             JDBC_PWD      = null;
  static String             JDBC_URL      = null;
  static String             TNS_NAME      = null;
  /**
   * When these are empty, setConnectionInfo falls back to the admin JDBC_URL and TNS_NAME.
   */
  static String             APP_JDBC_URL  = null;
  static String             APP_TNS_NAME  = null;
  static boolean            ENABLE_CHUNKING = false;

  /**
   * Keys are lowercase file extensions without the dot, plus the key "default" used for unknown
   * names.
   */
  static Dictionary MIME_MAP    = new WTGHash();

  static String       PROXY_HOST  = null;
  static Integer      PROXY_PORT  = null;
  static boolean      USE_SYS_CLASSPATH = true;
  /**
   * CONNECTION is created lazily by getConnection. SYNCED_CONNECTION is a separate connection only
   * in server mode; in client mode getSyncedConnection returns CONNECTION.
   */
  static JupConnection CONNECTION = null; 
  static JupConnection SYNCED_CONNECTION = null; 

  /**
   * Full path of WEBTOGO.ORA; once set, getWorkSpace returns it unchanged.
   */
  static String  CONFIG_FILE    = null;
  static String  CHAR_ENCODING  = null;
  static String  HOST_TYPE      = null;
  static String  XMLFILE        = null;
  static boolean JDBC_USE_THIN_DRIVER = false;
  static boolean IS_BRANCH_CLIENT = false;
  static String  CLIENT_DATABASE = null;
  static int     NEW_JOB_ADDED_IN_DB = 0;
  static boolean FORCED_REPLICATION  = false;

  static
  {
    FILE_SEP  = System.getProperty("file.separator");
    FILE_SEPC = FILE_SEP.charAt(0);

    try
    {
      LOCAL_HOST = InetAddress.getLocalHost().getHostName().toLowerCase();
      String localAddress = InetAddress.getLocalHost().toString();
      LOCAL_IP = localAddress.substring(localAddress.indexOf('/')+1);
    }
    catch (UnknownHostException e)
    {
      // When the lookup fails, the exception message serves as the host name; initialize0 may
      // replace it later with the machine name.
      LOCAL_HOST = e.getMessage();
      LOCAL_IP = "127.0.0.1";
    }

    // Keeps the text after the first space, lowercased, so "Windows CE" gives "ce", which isDevice
    // tests. A name with no space, such as "Linux", is kept as is and not lowercased.
    HOST_TYPE = (String)System.getProperties().get("os.name");     
    int pos = HOST_TYPE.indexOf(' ');
    if (pos > 0)
    {
      HOST_TYPE = HOST_TYPE.substring(pos + 1).trim().toLowerCase();
    }
  }

  /**
   * CLASSLOADER is the cached loader from getConfig, which reload clears. ADMINTOOLNATIVE is set
   * only in BRANCH mode.
   */
  private static JupConfig  CLASSLOADER = null;
  private static Object ADMINTOOLNATIVE = null;

  private JupConfig( String url )
  {
    super( url, false );
  }

  /**
   * Ignores a null key or MIME type. A later put under the same key replaces the earlier one.
   */
  static void addMime(String key, String mime)
  {
    if (key != null && mime != null)
    {
      MIME_MAP.put(key, mime);
    }
  }

  /**
   * Users and applications are cleaned up before the connections are committed and closed, then
   * IFS is unmounted. OS_API exists only outside DEVEL_MODE, hence the guard.
   */
  static void cleanup()
  {
    UserManager.cleanup();
    JupApplication.cleanup();
    closeConnection();
    closeSyncedConnection();

    if (IFS != null)
    {
      JupDebug.println1("Unmounting file system",
                        IFS.getName());
      IFS.close();
    }
    JupDebug.cleanup();
    if (!DEVEL_MODE) OS_API.cleanup();
  }

  /**
   * Commits pending work before destroying the connection. Any exception is swallowed, and if it
   * comes before the null assignment, CONNECTION keeps its old reference.
   */
  static void closeConnection()
  {
    try
    {
      if(CONNECTION != null && !CONNECTION.isClosed())
      {
        CONNECTION.commit();
        CONNECTION.destroy();
        CONNECTION=null;
      }
    }
    catch(Exception e){}
  }  

  /**
   * ps must not be null. If close throws, the commit on the shared CONNECTION is skipped, and
   * SQLExceptions from either step are ignored.
   */
  static void closeStatement( Statement ps, boolean commit )
  {
    try
    {
      ps.close();
      if (commit) CONNECTION.commit();
    }
    catch( SQLException e ) { }
  }
  
  /**
   * Same commit-then-destroy sequence as closeConnection, applied to the server-mode synced
   * connection.
   */
  static void closeSyncedConnection()
  {
    try
    {
      if(SYNCED_CONNECTION != null && !SYNCED_CONNECTION.isClosed())
      {
        SYNCED_CONNECTION.commit();
        SYNCED_CONNECTION.destroy();
        SYNCED_CONNECTION=null;
      }
    }
    catch(Exception e){}
  }  
  
  /**
   * Synchronized so that concurrent callers cannot both replace a missing or closed connection.
   */
  private static synchronized void createConnection() throws SQLException
  {
    if (CONNECTION == null || CONNECTION.isClosed())
    {
      CONNECTION = 
        new JupConnection( JDBC_URL, JDBC_USER, JDBC_PWD );
    }
  }

  /**
   * This method defines if requests should be cached or not, specified by
   *  ENABLE_CACHE= (TRUE | FALSE) under WEBTOGO section in
   *  configuration file
   *  
   * @return true if requests should be cached
   */
  static boolean enableCaching()
  {
    return PROFILE.getProfileBoolean("WEBTOGO", "ENABLE_CACHE");
  }

  /**
   * Turns a class-resource path into a folder. A leading number N before the first '/' selects
   * entry N of java.class.path: with "a.zip;b.zip;c.zip", "1/..." stops at "b.zip". Empty entries
   * use up an index step, and an entry with no separator after it ends the loop, keeping the
   * previous entry. Otherwise the path up to '+', minus offset characters, is used.
   */
  private static String getBasePath( String path, int offset )
  {
    String basePath;
    char   ch = path.charAt(0);

    if (ch >= '0' && ch <= '9')
    {
      int pathIndex = Integer.parseInt(path.substring(0, path.indexOf('/')));
      String bootPath = System.getProperty("java.class.path");
      char psep = System.getProperty("path.separator").charAt(0);
      basePath = "";
      for (int i=0;
           bootPath != null && i <= pathIndex;
           i++)
      {
        int pos = bootPath.indexOf(psep);
        if (pos > 0)
        {
          basePath = bootPath.substring(0, pos);
          bootPath = bootPath.substring(pos + 1);
        }
        else if (pos == 0)
        {
          bootPath = bootPath.substring(1);
        }
        else
        {
          break;
        }
      }
      // Only with offset 0 does a classpath entry get a trailing separator, and "." is replaced by
      // user.dir.
      if (offset == 0)
      {
        if (".".equals(basePath))
        {
          basePath = System.getProperty("user.dir")+FILE_SEP;
        }
        else
        {
          basePath += FILE_SEP;
        }
      }
    }
    else
    {
      basePath = path.substring(0,
                                path.indexOf('+')-offset);
    }
    // Normalizes to '/', collapses a trailing "//" to one slash, then converts to the platform
    // separator.
    basePath = basePath.replace('\\', '/');
    if (basePath.endsWith("//"))
    {
      basePath = basePath.substring(0, basePath.length()-1);
    }
    return basePath.replace( '/', FILE_SEPC );
  }

  /**
   * Creates the loader lazily from the profile's CLASSPATH, so PROFILE must already be loaded.
   */
  static JupConfig getConfig()
  {
    if( CLASSLOADER == null )
    {
      CLASSLOADER = new JupConfig( PROFILE.getProfileString("WEBTOGO",
                                                            "CLASSPATH") );
    }

    return CLASSLOADER;
  }

  /**
   * The encoding request parameters are decoded with: CHAR_ENCODING, else ISO-8859-1
   */
  static String getParameterEncoding()
  {
    return CHAR_ENCODING != null ? CHAR_ENCODING : "ISO-8859-1";
  }

  static Connection getConnection() throws SQLException
  {
    // The driver is registered only while CONNECTION is null, which happens on first use or after
    // closeConnection. A registration failure is printed, and the connection attempt still goes
    // ahead.
    if( CONNECTION == null || CONNECTION.isClosed() )
    {
      if (CONNECTION == null)
      {
        try
        {
          if (IS_CLIENT)
          {
            DriverManager.registerDriver((Driver)Class.forName 
               ("oracle.lite.poljdbc.POLJDBCDriver").newInstance());
          }
          else
          {
            DriverManager.registerDriver((Driver)Class.forName 
                ("oracle.jdbc.driver.OracleDriver").newInstance());
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      createConnection();
    }

    return CONNECTION;
  }

  /**
   * The extension is taken after the last dot and lowercased, so "Logo.GIF" maps to "image/gif". A
   * name with no dot, or whose only dot is at index 0 such as ".profile", gets the "default" type.
   */
  static String getMimeType( String name )
  {
    String mime = null;
    
    if (name != null)
    {
      int pos = name.lastIndexOf('.');

      if (pos > 0)
      {
        mime = (String)MIME_MAP.get(name.substring(pos+1).toLowerCase());
      }
    }

    if (mime == null)
    {
      mime = (String)MIME_MAP.get("default");
    }

    return mime;
  }

  /**
   * On a SQLException it destroys the shared connection, reconnects and retries once. If the retry
   * also fails, it prints the last exception and returns null, so callers must check for null.
   */
  static synchronized Statement getStatement()
  {
    try
    {
      if(getConnection()!=null)
      {
        return CONNECTION.createStatement();
      }
    }
    catch(SQLException e)
    {
      SQLException le = e;
      try
      {
        if (CONNECTION != null && !CONNECTION.isClosed())
        {
          CONNECTION.destroy(); 
          CONNECTION = null;
        }
        if(getConnection()!=null)
        {
          return CONNECTION.createStatement();
        }
      }
      catch(SQLException e2){le=e2;}
      le.printStackTrace();
    }
    return null;
  }

  /**
   * Client mode shares CONNECTION. Server mode keeps a separate connection, rebuilt when missing
   * or closed.
   */
  static synchronized Connection getSyncedConnection() throws SQLException
  {
    if (IS_CLIENT)
    {
      return getConnection();
    }
    else
    {
      if( SYNCED_CONNECTION == null || SYNCED_CONNECTION.isClosed() )
      {
        SYNCED_CONNECTION = new JupConnection(JDBC_URL, JDBC_USER, JDBC_PWD);        
      }
      return SYNCED_CONNECTION;
    }
  }

  /**
   * Finds the folder holding the jar or class root that loaded this class and appends WEBTOGO.ORA,
   * caching the result in CONFIG_FILE.
   */
  static String getWorkSpace()
  {
    String jupURL,
           javaVersion,
           wtgPath;
    int    pos;

    if( CONFIG_FILE != null )
    {
      return CONFIG_FILE;
    }

    jupURL = JupConfig.class.getResource( "JupConfig.class" ).getFile();

    javaVersion = System.getProperty("java.version");

    // This branch is taken when the character at index 2 of java.version is above '1', as with
    // "1.4.2".
    if (javaVersion != null && javaVersion.length() > 2 && javaVersion.charAt(2) > '1')
    {
      // For "file:/opt/wtg/lib/w.jar!/oracle/...", dropping through the first '/', cutting at '!'
      // and then at the last '/' leaves "opt/wtg/lib". A plain
      // "/x/classes/oracle/lite/web/JupConfig.class" becomes "x/classes".
      pos = jupURL.indexOf('/');
      if (pos >= 0)
      {
        jupURL = jupURL.substring(pos+1);
      }

      pos = jupURL.indexOf('!');
      if (pos > 0)
      {
        jupURL = jupURL.substring(0, pos).trim();
        pos = jupURL.lastIndexOf('/');
        if (pos > 0)
        {
          jupURL = jupURL.substring(0, pos);
        }
      }
      else
      {
        pos = jupURL.indexOf("/oracle/lite/web/JupConfig.class");
        if (pos > 0)
        {
          jupURL = jupURL.substring(0, pos);
        }
      }

      wtgPath = jupURL.replace('/', FILE_SEPC);
    }
    else
    {
      // In the other branch, a "/FILE" prefix names a classpath-indexed path, and a "/ZIP" prefix
      // is cut back to the zip file's folder. Anything else falls back to user.dir.
      pos = jupURL.indexOf("/FILE");
      if (pos != 0)
      {
        pos = jupURL.indexOf("/ZIP");
        if (pos == 0)
        {
          wtgPath = getBasePath(jupURL.substring(4), 1);
          pos = wtgPath.lastIndexOf(FILE_SEP) + 1;
          wtgPath = wtgPath.substring(0, pos);
        }
        else
        {
          // no work space
          wtgPath = System.getProperty("user.dir") + FILE_SEP;
        }
      }
      else
      {
        wtgPath = getBasePath(jupURL.substring(5), 0);
      }
    }

    if (wtgPath.length() > 0 && wtgPath.charAt(wtgPath.length()-1) != FILE_SEPC)
    {
      wtgPath += FILE_SEP;
    }

    // Restores the leading '/' stripped above, so that "opt/wtg/lib/" becomes "/opt/wtg/lib/" on
    // '/' systems.
    if (FILE_SEP.equals("/") &&
        wtgPath.length() > 0 &&
        wtgPath.charAt(0) != '/')
    {
      wtgPath = FILE_SEP + wtgPath;
    }

    CONFIG_FILE = wtgPath + "WEBTOGO" + ".ORA";

    return CONFIG_FILE;
  }

  static void initialize() throws Exception
  {
    initialize0(true);
  }

  /**
   * Must run before initializeRM, which relies on PROFILE, ROOT_DIR, TNS_NAME and the mode flags
   * set here. bWithLog controls whether the statistics log and debug log are opened.
   */
  static void initialize0(boolean bWithLog) throws Exception
  {
    if( CONFIG_FILE == null )
    {
      CONFIG_FILE = getWorkSpace();
    }

    // HOME keeps the trailing separator, and stays "" when the config path has no separator past
    // index 0.
    int pos = CONFIG_FILE.lastIndexOf(FILE_SEP);
    if (pos > 0)
    {
      HOME = CONFIG_FILE.substring(0, pos+1);
    }
    // OS_API must exist before JupOS.getMachineName is used below outside DEVEL_MODE.
    if( !DEVEL_MODE )
    {
      OS_API = new JupOS();
    }
    PROFILE = new JupProfile( CONFIG_FILE );

    if( bWithLog )
    {
      // Opens the statistics log
      JupPrintStream.openLog( null );
    }

    // Opens the NLS
    JupNLS.initialize();

    String maskedHost = null;
    if( DEVEL_MODE )
    {
      // In DEVEL_MODE a failed host lookup throws UnknownHostException out of initialize0.
      maskedHost = InetAddress.getLocalHost().getHostName();
    }
    else
    {
      maskedHost = JupOS.getMachineName();
    }
    
    if (maskedHost != null && maskedHost.length() > 0)
    {
      LOCAL_HOST = maskedHost.toLowerCase();
    }
    
    SERVER_URL = PROFILE.getProfileString("WEBTOGO", "SERVER_URL");

    PROXY_HOST = PROFILE.getProfileString("WEBTOGO", "PROXY_SERVER");
    // The proxy port defaults to 80 even when no PROXY_SERVER is given.
    PROXY_PORT = new Integer(PROFILE.getProfileInt("WEBTOGO", "PROXY_PORT", 80));
    int adminPort = PROFILE.getProfileInt("WEBTOGO", "ADMIN_PORT", 0);
    if (adminPort != 0)
    {
      ADMIN_PORT = new Integer(adminPort);
    }
    if (LOCAL_PORT == null)
    {
      LOCAL_PORT = new Integer(PROFILE.getProfileInt("WEBTOGO", "PORT", 80));
    }
    
    // With no preset ROOT_DIR, the config file's folder is the default for FILESYSTEM ROOT_DIR.
    if( ROOT_DIR == null)
    {
      int pos2 = CONFIG_FILE.lastIndexOf(FILE_SEP);
      if( pos2 > 0 )
      {
        ROOT_DIR = CONFIG_FILE.substring( 0, pos2+1 );
      }
      else
      {
        ROOT_DIR = "/";
      }
      ROOT_DIR = PROFILE.getProfileString("FILESYSTEM", "ROOT_DIR", ROOT_DIR);
    }
    if( FILE_SEPC == '/' )
    {
      ROOT_DIR = ROOT_DIR.replace('\\', '/');
    }
    else
    {
      ROOT_DIR = ROOT_DIR.replace('/', '\\');
    }

    if( !ROOT_DIR.endsWith(FILE_SEP) )
    {
      ROOT_DIR = ROOT_DIR + FILE_SEP;
    }

    if( DEVEL_MODE )
    {
      if (ROOT_DIR2 == null)
      {
        ROOT_DIR2 = PROFILE.getProfileString("FILESYSTEM", "ROOT_DIR2" );
      }

      if (ROOT_DIR2 != null && ROOT_DIR2.length() > 0)
      {
        if( FILE_SEPC == '/' )
        {
          ROOT_DIR2 = ROOT_DIR2.replace('\\', '/');
        }
        else
        {
          ROOT_DIR2 = ROOT_DIR2.replace('/', '\\');
        }
  
        if( !ROOT_DIR2.endsWith(FILE_SEP) )
        {
          ROOT_DIR2 = ROOT_DIR2 + FILE_SEP;
        }
      }
    }

    if( SERVER_MODE == null )
    {
      SERVER_MODE = PROFILE.getProfileString("WEBTOGO", "MODE", "CLIENT");
    }

    if( !"SERVER".equals(SERVER_MODE) )
    {
      // BRANCH strips a case-insensitive ".ODB" suffix, so "sales.odb" becomes "sales", and still
      // continues as a client below.
      if( "BRANCH".equals(SERVER_MODE) )
      {
        IS_BRANCH_CLIENT  = true;
        CLIENT_DATABASE = PROFILE.getProfileString("WEBTOGO", "CLIENT_DATABASE", null);
        if (CLIENT_DATABASE != null && CLIENT_DATABASE.toUpperCase().endsWith(".ODB"))
          CLIENT_DATABASE = CLIENT_DATABASE.substring(0, CLIENT_DATABASE.length() - 4);

        ADMINTOOLNATIVE = new MSAdminToolNative();
      }
      SERVER_MODE = "CLIENT";

      IS_CLIENT = true;
      // Client mode uses a fixed admin account and builds the URL from the TNS name, so "WEBTOGO"
      // gives "jdbc:polite:WEBTOGO".
      JDBC_USER = "SYSTEM";
      JDBC_PWD  = "MANAGER";
      if (TNS_NAME == null)
      {
        TNS_NAME = PROFILE.getProfileString("WEBTOGO", "ADMIN_TNS_NAME", "WEBTOGO");
      }
      
      JDBC_URL = 
        new StringBuffer("jdbc:polite:").append(TNS_NAME).toString();
    }
    else
    {
      SERVER_MODE = "SERVER";
      APP_JDBC_URL = PROFILE.getProfileString("WEBTOGO", "APP_JDBC_URL"); 
      APP_TNS_NAME = PROFILE.getProfileString("WEBTOGO", "APP_TNS_NAME");
      
      // Nonempty values preset before the call win over the profile. If the user or password ends
      // up empty, both are set to null.
      if (TNS_NAME == null || TNS_NAME.length() == 0)
      {
        TNS_NAME = PROFILE.getProfileString("WEBTOGO", "ADMIN_TNS_NAME", "WEBTOGO");
      }
      if (JDBC_USER == null || JDBC_USER.length() == 0)
      {
        JDBC_USER = PROFILE.getProfileString("WEBTOGO", "ADMIN_USER");
      }
      if (JDBC_PWD == null || JDBC_PWD.length() == 0)
      {
        JDBC_PWD  = PROFILE.getProfileString("WEBTOGO", "ADMIN_PASSWORD");
      }
      if (JDBC_USER.length() == 0 || JDBC_PWD.length() == 0)
      {
        JDBC_PWD  = JDBC_USER = null;
      }
    }

    SQL_RETRIES = PROFILE.getProfileInt("WEBTOGO", "SQL_RETRIES", 10);

    // For example, "webtogo/" becomes "/webtogo". "/" becomes "" with BASE_LENGTH 0. Only one
    // trailing slash is removed.
    BASE_URL = PROFILE.getProfileString("WEBTOGO", "BASE_URL");
    if (!BASE_URL.startsWith("/"))
    {
      BASE_URL = "/" + BASE_URL;
    }
    if (BASE_URL.endsWith("/"))
    {
      BASE_URL = BASE_URL.substring(0, BASE_URL.length() - 1);
    }
    BASE_LENGTH = BASE_URL.length();

    // Lowercased and given a leading slash; a trailing slash is not removed.
    PUBLIC_URL = PROFILE.getProfileString("WEBTOGO", "PUBLIC_NAME", PUBLIC_URL).toLowerCase();
    if (!PUBLIC_URL.startsWith("/"))
    {
      PUBLIC_URL = "/" + PUBLIC_URL;
    }
    JupException.FONT_NAME = PROFILE.getProfileString("WEBTOGO", "FONT_NAME", "Arial");    

    // The profile gives minutes, and SESSION_EXP stores seconds, so 30 becomes 1800. Zero or
    // negative values keep the existing value.
    int tmp = PROFILE.getProfileInt("WEBTOGO", "SESSION_EXPIRATION", 0);    
    if (tmp > 0)
    {
      JupSession.SESSION_EXP = tmp * 60;
    }
    SSL_MODE = PROFILE.getProfileBoolean("WEBTOGO", "SSL");

    String  valStr;
    String section = "DEBUG";

    // Opens the run time debug
    if( bWithLog && PROFILE.getProfileBoolean(section, "ENABLE") )
    {
      valStr = PROFILE.getProfileString(section, "LOG_FILE");
      String machine = PROFILE.getProfileString(section, "MACHINE");
      int port = PROFILE.getProfileInt(section, "PORT", 100);
      // An empty MACHINE turns off the remote debug target and sets the port to 0.
      if (machine.length() == 0)
      {
        machine = null;
        port = 0;
      }
      JupDebug.initialize(0, valStr, machine, port);
    }

    // Creates a MIME types mapping table
    MIME_MAP.put("default"  ,"application/octet-stream");
    // These puts replace any entry with the same key added earlier through addMime.
    MIME_MAP.put("html"     ,"text/html");
    MIME_MAP.put("htm"      ,"text/html");
    MIME_MAP.put("txt"      ,"text/plain");
    MIME_MAP.put("gif"      ,"image/gif");
    MIME_MAP.put("jpg"      ,"image/jpeg");
    MIME_MAP.put("exe"      ,"application/octet-stream");
    MIME_MAP.put("zip"      ,"application/zip");
    MIME_MAP.put("jar"      ,"application/jar");
    
    // Only when user.language is not "en" is a mapped encoding used; otherwise
    // getParameterEncoding falls back to ISO-8859-1.
    if( !"en".equals(System.getProperty("user.language")) )
    {
      // Non-English locales use the mapped character encoding
      CHAR_ENCODING = CharEncodingMap.getCharEncoding();
    }

    JDBC_USE_THIN_DRIVER = PROFILE.getProfileBoolean("WEBTOGO", "JDBC_USE_THIN_DRIVER");
    FORCED_REPLICATION = PROFILE.getProfileBoolean("WEBTOGO", "FORCED_REPLICATION");
    // Registers the WTG JDBC driver
    DriverManager.registerDriver(new WTGJdbcDriver());

    String libs = PROFILE.getProfileString("WEBTOGO", "LOAD_LIBRARIES");
    if (libs == null || libs.length() <= 0)
    {
      return;
    }
    
    // LOAD_LIBRARIES is a semicolon-separated list. Blank entries are skipped, and a load failure
    // is printed without stopping the remaining loads.
    StringTokenizer st = new StringTokenizer(libs, ";");
    String lib;
    while (st.hasMoreTokens())
    {
      lib = st.nextToken().trim();
      if (lib.length() > 0)
      {
        try
        {
          System.loadLibrary(lib);
        }
        catch (Throwable t)
        {
          t.printStackTrace();
        }
      }
    }
  }

  static void initializeRM(String username, String password) throws Exception
  {
    // The client mounts on the jdbc:polite URL, and the server mounts on TNS_NAME.
    String mountPoint = IS_CLIENT ? JDBC_URL : TNS_NAME;
    String fileSystem = PROFILE.getProfileString("FILESYSTEM", "TYPE");

    if( DEVEL_MODE )
    {
      // Creates local file system
      if( ROOT_DIR2 != null && ROOT_DIR2.length() > 0)
      {
        // In DEVEL_MODE, a nonempty ROOT_DIR2 stacks two OSFS roots inside an OMFS.
        OSFS localFS0 = new OSFS( ROOT_DIR );
        OSFS localFS1 = new OSFS( ROOT_DIR2 );
        IFS = new OMFS( localFS0, localFS1 );
      }
      else
      {
        IFS = new OSFS( ROOT_DIR );
      }
    }
    else
    {
      // Creates the configured file system
      int cache = PROFILE.getProfileInt("FILESYSTEM", "CACHE_SIZE", 0)*1000000;
      int connections =  PROFILE.getProfileInt("FILESYSTEM", "MAX_CONNECTIONS", 0);

      if (fileSystem.length() > 0)
      {
        if( "OL".equals(fileSystem) )
        {
          IFS = new OLFS();
        }
        else if( "O8".equals(fileSystem) )
        {
          IFS = new O8FS(cache, connections);
        }
        else if( "MIXED".equals(fileSystem) )
        {
          // In MIXED mode the primary is OLFS only for "OL", otherwise OSFS; the secondary is OSFS
          // only for "OS", otherwise OLFS.
          String primary = PROFILE.getProfileString("FILESYSTEM", "PRIMARY");
          String secondary = PROFILE.getProfileString("FILESYSTEM", "SECONDARY");
          OraFileSystem pfs = null, sfs = null;
          if( "OL".equals(primary) )
          {
            pfs = new OLFS();
          }
          else
          {
            pfs = new OSFS( ROOT_DIR );
          }
          if( "OS".equals(secondary) )
          {
            sfs = new OSFS( ROOT_DIR );
          }
          else
          {
            sfs = new OLFS();
          }
    
          IFS = new OMFS( pfs, sfs );
        }
        else if( "CUSTOM".equals(fileSystem) & DEVEL_MODE )
        {
          IFS = (OraFileSystem)Class.forName( 
              PROFILE.getProfileString("FILESYSTEM", "CLASS")).getConstructor(
              new String().getClass()).newInstance(
              ROOT_DIR);
        }
        else
        {
          // Any other TYPE value gets an OSFS over ROOT_DIR.
          IFS = new OSFS( ROOT_DIR );
        }
      }
      else if (IS_CLIENT)
      {
        IFS = new OLFS();
      }
      else
      {
        IFS = new O8FS(cache, connections);
      }
      USE_SYS_CLASSPATH = PROFILE.getProfileBoolean("WEBTOGO", "USE_SYSTEM_CLASSPATH");
    }

    JupDebug.println1("Mount point", mountPoint, IFS);
    // The mount uses the given credentials directly, before setConnectionInfo stores them.
    if( !IFS.mount(username, password, mountPoint) )
    {
      throw new Exception("File System mount failed on " + mountPoint);    
    }

    // In server mode initialize0 leaves JDBC_URL unset unless it was preset, so setConnectionInfo
    // resolves it from the profile or TNSInfo.
    setConnectionInfo(username, password, JDBC_URL);
  
    TaggedHtml.init(IFS, "/webtogo", isDevice());
    UserManager.init();

    // Runs after UserManager.init, rebuilding the class loader and reloading MIME types with the
    // file system mounted.
    reload();

    // Starts the scheduler job
    if (IS_CLIENT && !DEVEL_MODE)
    {
      // The client id comes from the snapshot site ID read over the shared connection.
      Scheduler scheduler = new Scheduler(null);
      scheduler.setResourceProvider(new ResourceServlet());
      scheduler.setClientId (RegisterClientSite.getSnapshotSiteID(getConnection()));
      scheduler.start();      
    }
  }

  static boolean isDevice()
  {
    return HOST_TYPE.equals("ce");
  }
  
  static void log( String msg )
  {
    // does nothing
  }

  /**
   * Clearing the cache makes getConfig read CLASSPATH from the profile again.
   */
  static void reload()
  {
    CLASSLOADER = null;
    getConfig();
    JupServer.self().loadMimes();
  }

  /**
   * Touches only the shared CONNECTION, never the synced one, and ignores errors.
   */
  static void rollback()
  {
    try
    {
      if( CONNECTION != null && !CONNECTION.isClosed() )
      {
        CONNECTION.rollback();
      }
    }
    catch( SQLException e ){ }
  }
  
  static void setConnectionInfo(String username, String password, String jdbc)
     throws Exception
  { 
    // With no URL given, it reads ADMIN_JDBC_URL from the profile, first creating OS_API and
    // PROFILE if they are missing. Any failure there is ignored, and it then falls back to TNSInfo
    // for TNS_NAME.
    if( jdbc == null )
    {
      if( OS_API == null && !DEVEL_MODE )
      {
        OS_API = new JupOS();
      }

      try
      {
        if ( PROFILE == null )
        { 
          PROFILE = new JupProfile(getWorkSpace());
        }
        jdbc = PROFILE.getProfileString("WEBTOGO", "ADMIN_JDBC_URL");
      }
      catch (Throwable t)
      {
      }
      
      if (jdbc == null || jdbc.length() == 0)
      {
        jdbc = TNSInfo.getJDBC_URL(JupConfig.TNS_NAME);
      }
    }
    // The username and password always overwrite the current admin credentials, even when null.
    JDBC_URL = jdbc;
    JDBC_USER = username;
    JDBC_PWD = password;
    if (JupConfig.APP_JDBC_URL == null || JupConfig.APP_JDBC_URL.length() == 0)
    {
      JupConfig.APP_JDBC_URL = JDBC_URL;
    }
    if (JupConfig.APP_TNS_NAME == null || JupConfig.APP_TNS_NAME.length() == 0)
    {
      JupConfig.APP_TNS_NAME = JupConfig.TNS_NAME;
    }
  }
}
