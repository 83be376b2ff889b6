/*
 * Starts and runs the web server. main turns key=value arguments into configuration through
 * setProperty. listen then creates the static SERVER instance, initializes configuration and, when
 * credentials were given, the repository; it also reloads the saved intruder list and creates
 * socket listeners before running the server. run starts those listeners and then, every five
 * minutes until exitFlag is set, asks each non-system user to check for expiration. Active users
 * live in one table keyed by credentials, shared by request handling, login and suspension.
 * cleanup closes the listeners, destroys every user and saves the intruder list for the next
 * start.
 */
package oracle.lite.web;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupSystem;
import oracle.lite.web.util.WTGSecurityManager;

/**
 * The starter object.
 */
public class JupServer extends HTTPServer {

    /**
     * These TYPE_ values are what CARTX_TYPE can hold; setProperty sets it from the mode argument,
     * and listen treats anything other than TYPE_NONE without SSL as the case for running the
     * server on its own thread.
     */
    static final short TYPE_NONE = 0;
    
    static final short TYPE_WEB = 1;
    
    static final short TYPE_OAS = 2;

    static final short TYPE_SERVLET = 3;

    static short CARTX_TYPE = TYPE_NONE;
    
    /**
     * Set by listen and returned by self; the static methods that go through self need listen to
     * have set it first.
     */
    protected static JupServer SERVER = null;

    protected static SocketListener[] listeners = null;
    
    /**
     * Browser ids seen with an unknown authorization; on non-client installs they are loaded from
     * and saved to WEBTOGO.WSP under JupConfig.HOME.
     */
    protected static Vector intruderList = new Vector();

	protected static final String MODE = "mode";
    
	protected static final String DEVELOPER = "developer";
    
    protected static final String TRUE = "true";
    
    protected static final String DEBUG = "debug";

    protected static final String CONFIG_FILE = "config_file";
    
    protected static final String ROOT_DIR = "root_dir";

    protected static final String LOG_FILE = "log_file";

    protected static final String XMLFILE = "xmlfile";
    
    protected static final String ROOT_DIR2 = "root_dir2";
    
    /**
     * Keyed by user credentials; setActiveUser overwrites an existing entry, while initUser only
     * adds a missing one.
     */
    private Hashtable activeUsers = new Hashtable();

    private PublishHandler publish = null;
    
    /**
     * Once set, cleanup does no further work and the loop in run ends within half a second.
     */
    private boolean exitFlag = false;
    
    /**
     * True while a user with the S privilege has suspended the system; singleUserMode reports it.
     */
    private boolean singleUser = false;

    // Counts the suspensions, so that a logoff ends only the one still in force.
    private int suspensions = 0;

    /**
     * Set at the start of listen.
     */
    private static Date startTime = null;

    // Minutes to wait before the next connection attempt; doubled after each retry.
    private static int retryInterval = 1;

    protected JupServer() {}

    private static void checkOracleAvailable(String user, String pass)
        throws Exception {

        JupConfig.setConnectionInfo(user, pass, null);

        // Each failure with one of the four listed error codes sleeps retryInterval minutes and
        // then doubles it, so the waits are 1, 2, 4, 8 and 16 minutes; the sixth failure finds 32
        // and rethrows. Any other error code is rethrown at once.
        while (true) {
            try {
                JupConfig.getConnection();
                break;
            } catch (SQLException sqle) {
                // Milliseconds for the current wait; at most 32 * 60000 = 1920000, well within int
                // range.
                int length = retryInterval * 60 * 1000;
                int errCode = sqle.getErrorCode();

                JupDebug.println(sqle.getMessage());
                
                if ((errCode == 1033) ||
                    (errCode == 1034) ||
                    (errCode == 12224) ||
                    (errCode == 17002)) {

                    // retryInterval is static and never reset, so a later call resumes the backoff
                    // from where an earlier call stopped.
                    if (retryInterval < 32) {

                       if (retryInterval == 1) {
                           JupDebug.println("Oracle Web-to-go will try again in " +
                             retryInterval + " minute.");
                       } else {

                          JupDebug.println("Oracle Web-to-go will try again in " +
                            retryInterval + " minutes.");

                       }

                       Thread.sleep(length);
                       retryInterval = retryInterval * 2;
                    } else {
                        JupDebug.println("Unable to connect to Oracle after 6 attempts.");
                        throw sqle;
                    }
                } else {
                    throw sqle;
                }
            }
        }
    }

    /**
     * Close all listeners and clean up the handlers.
     */
    public static void cleanup() {
        // The exitFlag check turns repeated calls into no-ops; exitFlag is set even when handler
        // or configuration cleanup throws, because those errors are swallowed.
        if (!self().exitFlag) {
            for (int i = 0; (listeners != null) && (i < listeners.length);
                 i++) {

                if (listeners[i] != null) {
                    listeners[i].close();
                }
            }

            try {
               self().cleanupHandlers();
               JupConfig.cleanup();
            } catch (Throwable e) {
            }

            self().exitFlag = true;
        }
    }

    /**
     * Destroy all active users and save the intruder list.
     */
    void cleanupHandlers() {
        // Parent handlers are cleaned up first, then every user is destroyed and the table is
        // emptied.
        super.cleanupHandlers();

        for (Enumeration en = activeUsers.elements(); en.hasMoreElements(); ) {    
            ((JupUser)en.nextElement()).destroy();
        }

        activeUsers.clear();

        // Only non-client installs save the intruder list, matching listen, which reads it back
        // only there; write errors are ignored.
        if (!JupConfig.IS_CLIENT) {
            try {
                FileOutputStream fos = new FileOutputStream(JupConfig.HOME +
                                        "WEBTOGO" + ".WSP");

                ObjectOutputStream o = new ObjectOutputStream(fos);
                o.writeObject(intruderList);
                o.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Loads a class by its name relative to oracle.lite.web, so DevelServer becomes
     * oracle.lite.web.DevelServer, and calls its no-argument constructor; any failure is printed
     * and yields null.
     */
    public static Object createObject(String className) {
        try {
            return Class.forName(("oracle.lite.web." +
                className)).newInstance();
        } catch (Exception ex) {
            JupDebug.print(ex);
        }
        return null;
    }

    protected void createSystemUser() {
        
        // The Security Manager can be disabled with the profile entry
        // _DISABLE_SECURITY_MANAGER in the WEBTOGO section.
        if (JupConfig.PROFILE.getProfileBoolean("WEBTOGO",
                "_DISABLE_SECURITY_MANAGER")) {
            
            JupDebug.println("WARNING: Security Manager disabled in configuration file");
        } else {
            
            String version = System.getProperty("java.version");
            String className = "util.WTGSecurityManager";
            
            // A version starting with 1.2, such as 1.2.2, selects util.WTGSecurityManager12; any
            // other version, or none at all, selects util.WTGSecurityManager11.
            if ((version != null) && (version.startsWith("1.2")))
                className += "12";
            else
                className += "11";
            
            WTGSecurityManager sm = (WTGSecurityManager) createObject(className);
            
            sm.setName("WEBTOGO");
            System.setSecurityManager(sm);
        }

        anonUser = new SystemUser();
        setActiveUser(anonUser);
    }
    
    /**
     * Returns the registered user with the same credentials if there is one; otherwise the given
     * user has its preferences loaded and is returned without being registered.
     */
    static JupUser getActiveUser(WTGUser user) {
        JupUser obj = (JupUser)self().activeUsers.get(user.getCredentials());
        
        if (obj == null) {
            user.loadPreferences();
            obj = user;
        }
        
        return obj;
    }
    
    Hashtable getActiveUsers() {
    	return activeUsers;
    }
    
    static AnonymousUser getAnonymousUser() {
        return JupServer.self().anonUser;
    }
        
    Date getStartTime() {
        return startTime;
    }

    /**
     * Handle a specified InputStream and OutputStream.
     */
    public static boolean handle(JupInputStream in, JupOutputStream out) {
        // Each request thread is named WEBTOGO before handling; the check skips the rename when
        // the thread already has that name.
        Thread thread = Thread.currentThread();
        if (!"WEBTOGO".equals(thread.getName())) {
            thread.setName("WEBTOGO");
        }
        return JupServer.self().handleRequest(in, out);
    } 

    protected void handlePUT(JupRequest nsReq, JupResponse nsRes) throws Exception {

    	// PUT requests reach the publish handler only on non-client installs, where initialize
    	// creates it; elsewhere they are ignored.
    	if (publish != null) {
    		publish.handle(nsReq, nsRes);
    	}
    }

    // Check if the browser id is in the intruder list
    static boolean inIntruderList(String browserId) {
        return intruderList.contains(browserId);
    }
    
    // Initialize the user context
   void initUser(JupUser user, boolean update) {
       // An existing entry for the same credentials is kept and the given user is not stored, but
       // its applications are still loaded.
       if (activeUsers.get(user.getCredentials()) == null ) {
           activeUsers.put(user.getCredentials(), user);
       }
       loadUserApps(user, update);
   }

   static void initialize(String user, String pass) throws Exception {

        // Steps run in a fixed order: wait for the database (server installs outside developer
        // mode only), initialize the resource manager, create the system user and security
        // manager, then the handlers.
        if (!JupConfig.IS_CLIENT && !JupConfig.DEVEL_MODE) {
            checkOracleAvailable(user, pass);
        }

        JupConfig.initializeRM(user, pass);

        JupServer.self().createSystemUser();
        JupServer.self().initializeHandlers(JupConfig.IFS);
        
        if (!JupConfig.IS_CLIENT) {
        	// Server installs also get the publish handler for PUT requests and a JupPing thread.
        	JupServer.self().publish = new PublishHandler(JupConfig.IFS);
            (new Thread(new JupPing())).start();
        }
                
        if (!JupConfig.PROFILE.getProfileBoolean("WEBTOGO", "NO_URL_FACTORY")) {
            try {
                // The JVM accepts only one URL stream handler factory, so a second attempt throws
                // an Error; catching Throwable logs it instead of aborting startup.
                URL.setURLStreamHandlerFactory(new JupURLFactory());
            } catch (Throwable th) {
                JupDebug.print(th);
            }
        }
    }
    
    /**
     * Opens a socket listener.
     */
    public static void listen() {
        startTime = new Date();

        try {

            // Developer mode loads DevelServer by reflection; otherwise a plain JupServer is
            // created.
            if (JupConfig.DEVEL_MODE)
                SERVER = (JupServer)createObject("DevelServer");
            else
                SERVER = new JupServer();

            JupConfig.initialize();

            // If connection parms were provided, open a repository connection
            if (JupConfig.JDBC_USER != null)
                initialize(JupConfig.JDBC_USER, JupConfig.JDBC_PWD);

            if (!JupConfig.IS_CLIENT) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(JupConfig.HOME +
                                            "WEBTOGO" + ".WSP");

                    ObjectInputStream in = new ObjectInputStream(fis);
                    // A missing or unreadable file leaves the empty intruder list in place.
                    intruderList = (Vector)in.readObject();
                    in.close();
                } catch (Throwable e) {
                    try {
                        if (fis != null) fis.close();
                    } catch (Throwable t) {
                    }
                }
            }

            // Initialize the OS API
            if (!JupConfig.DEVEL_MODE && (CARTX_TYPE == TYPE_NONE))
                JupConfig.OS_API.init(JupConfig.IS_CLIENT);

            int i = 0;
            // Listener slots: a client or a repository-backed start gets one; otherwise there are
            // two, or one when a cartridge type runs without SSL. When ADMIN_PORT is set, the
            // admin listener takes slot 0 and the main listener takes the next slot.
            if (JupConfig.IS_CLIENT || (JupConfig.JDBC_USER != null)) {
                listeners = new SocketListener[1];
            } else {
                listeners = new SocketListener[((CARTX_TYPE != TYPE_NONE) && !JupConfig.SSL_MODE) ? 1 : 2];
                
                if (JupConfig.ADMIN_PORT != null) {
                    listeners[i++] = new AdminListener(JupConfig.ADMIN_PORT);
                }
                SERVER.setAuxServer((HTTPServer)createObject("AdminServer"));
                
            }

            // With a cartridge type and no SSL, run the server in its own thread.
            if ((CARTX_TYPE != TYPE_NONE) && !JupConfig.SSL_MODE) {
                // start runs run on a new thread and listen returns, with no local listener
                // created; in the other branch run executes on the calling thread and blocks until
                // exitFlag is set.
                SERVER.start();
            }
            else {
                // Clients outside developer mode listen through ClientListener; all other setups
                // use a plain SocketListener on LOCAL_PORT.
                if (JupConfig.IS_CLIENT && !JupConfig.DEVEL_MODE)
                    listeners[i] = new ClientListener(JupConfig.LOCAL_PORT);
                else
                    listeners[i] = new SocketListener(JupConfig.LOCAL_PORT);

                if (!JupConfig.DEVEL_MODE)
                    JupConfig.OS_API.start();

                SERVER.run();
            }
        } catch (Exception e) {
            JupDebug.print(e);
        }
    }

    /**
     * Load mime types and servlet handlers from the MIMES table.
     */
    void loadMimes() {

        Statement stmt = JupConfig.getStatement();

        if (stmt != null) {
            try {
                MimeServletHandler handler;
                ResultSet rs = stmt.executeQuery("SELECT NAME, VALUE, PLUGIN FROM MIMES");

                handler = new MimeServletHandler();
                // Each row maps a mime name to its value and, when PLUGIN is non-null, registers
                // that plugin as the servlet for the name.
                while (rs.next()) {
                    String name = rs.getString(1);

                    // Map the mime type

                    JupConfig.addMime(name, rs.getString(2));

                    // Register the servlet, if specified

                    String plugin = rs.getString(3);
                    if (plugin != null) {
                        handler.addServlet(name, plugin);
                    }
                }
                rs.close();

                // The old handler is destroyed and replaced only after every row has been read;
                // any exception keeps the previous handler in place.
                if (JupApplication.MIME_HANDLER != null) {
                    JupApplication.MIME_HANDLER.destroy();
                }
                JupApplication.MIME_HANDLER = handler;
            } catch (Exception e) {
            }

            // The statement is returned whether or not loading failed.
            JupConfig.closeStatement(stmt, false);
        }
    }
    
    public static void main(String args[]) {

        String arg = null;
        int index = -1;

        // Arguments are name=value pairs split at the first '=': port=8080 sets LOCAL_PORT to
        // 8080, and a=b=c gives name a with value b=c; an argument without '=' or starting with it
        // is skipped.
        for (int i = 0; (args != null) && (i < args.length); i++) {

            arg = args[i];
            index = arg.indexOf('=');

            if (index > 0) {
                setProperty(arg.substring(0, index),
                        arg.substring(index + 1));
            }
        }

        listen();
    }

    void removeUser(String ID, JupUser user) {
        // Removes the entry under the given ID, which need not be the user's own credentials; the
        // user leaves the anonymous user's list whether or not an entry was found.
        JupObject obj = (JupUser)activeUsers.remove(ID);
        anonUser.removeUser(user);

        if (obj != null) {
            obj.destroy();
        }
    }
    
    void removeUser(JupUser user) {
        removeUser(user.getCredentials(), user);
    }

    void resumeSystem() {
        singleUser = false;
    }
    
    public void run() {
        long time;

        for (int i = 0; (listeners != null) && (i < listeners.length); i++) {
            if (listeners[i] != null) {
                listeners[i].start();
            }
        }

        setPriority(Thread.MIN_PRIORITY);

        // Each cycle sleeps 600 times 500 ms, five minutes in all, and checks exitFlag every half
        // second so cleanup stops the loop quickly; afterwards non-system users are checked for
        // expiration and pings are cleaned up.
        while (!exitFlag) {
            for (int j = 0; !exitFlag && (j < 600); j++) {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }
            }

            time = System.currentTimeMillis();
            for (Enumeration en=activeUsers.elements(); en.hasMoreElements(); ) {
                JupUser user = (JupUser)en.nextElement();

                if (!user.isSystemUser()) {
                    user.checkForExpiration(time);
                }
            }

            JupPing.cleanup();
    		
            JupSystem.gc();
        }
    }
    
    public static JupServer self() { return SERVER; }

    void setActiveUser(JupUser user) {
    	// Unlike initUser, this replaces any entry with the same credentials, and it also adds the
    	// user to the anonymous user's list.
    	activeUsers.put(user.getCredentials(), user);
        anonUser.addUser(user);
    }

    public static void setProperty(String name, String value) {

        String key = null;
        String propValue = null;

        // Names and values are trimmed; a null or blank name or value leaves everything unchanged,
        // and names match case-insensitively.
        if ((name == null) ||
            ((key = name.trim()).length() == 0) ||
            (value == null) ||
            ((propValue = value.trim()).length() == 0))
            return;
        
        if (MODE.equalsIgnoreCase(key)) {
            // Mode values: developer switches to client developer mode and resets debug output,
            // WRB and WEB set the cartridge type in server mode, and SERVER leaves developer mode;
            // any other value is ignored.
            if (DEVELOPER.equalsIgnoreCase(propValue)) {
                JupConfig.DEVEL_MODE = true;
                JupConfig.SERVER_MODE = "CLIENT";
                JupDebug.initialize(0, null, null, 0);
            } else if ("WRB".equalsIgnoreCase(propValue)) { 
                CARTX_TYPE = TYPE_OAS;
                JupConfig.SERVER_MODE = "SERVER";
            } else if ("WEB".equalsIgnoreCase(propValue)) { 
                CARTX_TYPE = TYPE_WEB;
                JupConfig.SERVER_MODE = "SERVER";
            } else if ("SERVER".equalsIgnoreCase(propValue)) {
                JupConfig.DEVEL_MODE = false;
                JupConfig.SERVER_MODE = "SERVER";
            }
        } else if (CONFIG_FILE.equalsIgnoreCase(key)) {
            JupConfig.CONFIG_FILE = propValue;
        } else if (ROOT_DIR.equalsIgnoreCase(key)) {
            JupConfig.ROOT_DIR = propValue;
        } else if (DEBUG.equalsIgnoreCase(key)) {
            // The value is parsed as an integer; a NumberFormatException from parseInt is not
            // caught here.
            JupDebug.initialize(Integer.parseInt(propValue), null, null, 0);
        } else if ("user".equalsIgnoreCase(key)) {
            JupConfig.JDBC_USER = propValue;
        } else if ("password".equalsIgnoreCase(key)) {
            JupConfig.JDBC_PWD = propValue;
        } else if ("tns".equalsIgnoreCase(key)) {
            JupConfig.TNS_NAME = propValue;
        } else if ("port".equalsIgnoreCase(key)) {
            JupConfig.LOCAL_PORT = new Integer(propValue);
        } else if (LOG_FILE.equalsIgnoreCase(key)) {
            JupDebug.initialize(0, propValue, null, 0);
        } else if (XMLFILE.equalsIgnoreCase(key)) {
            JupConfig.XMLFILE = propValue;
        } else if (ROOT_DIR2.equalsIgnoreCase(key)) {
            JupConfig.ROOT_DIR2 = propValue;
        }
    }

    protected void setRequestUser(JupRequest request) {
        
        // Requests without authorization are left untouched.
        String id = request.getAuthorization();

        if (id != null) {

            JupUser user = (JupUser) activeUsers.get(id);
            String browserId = request.getBrowserId();
            
            // To look for intruders. 
	        if ((user == null) && (!intruderList.contains(browserId))) {
		        intruderList.addElement(browserId);
	        }
        
            // The request runs as the anonymous user unless the user exists and accepts this
            // browser id.
            if ((user == null) || !user.isValidBrowser(browserId)) {
                request.initRequest(anonUser);
            } else {
                request.initRequest(user);
            }
        }
    }

    boolean singleUserMode() {
        return singleUser;
    }

    void suspendSystem(WTGUser user) {
        // Only users whose privilege string contains S can suspend the system; calls from other
        // users do nothing.
        if (user.getPrivilege().indexOf('S') >= 0) {
            // Each suspension takes a new number, and the logoff callback resumes only if no later
            // suspension followed: with suspensions 1 then 2, the first user's logoff leaves the
            // system suspended.
            final int suspension = ++suspensions;
            user.addCallback(new UserCallback() {
                public void onLogOff(WTGUser user) {
                    if (suspension == suspensions) {
                        JupServer.this.resumeSystem();
                    }
                }
            });
        
            singleUser = true;

            // Every other WTGUser in the table is logged off; the suspending user and entries that
            // are not WTGUser stay.
            for (Enumeration en = activeUsers.elements(); en.hasMoreElements(); ) {

                JupObject user0 = (JupUser) en.nextElement();

                if ((user0 instanceof WTGUser) && !user0.equals(user)) {
                    ((WTGUser) user0).logOff();
                }
            }
        }
    }
}
