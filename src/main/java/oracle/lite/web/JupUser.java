package oracle.lite.web;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import oracle.lite.web.servlet.OraApplication;
import oracle.lite.web.servlet.OraHttpRequest;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupEncrypt;
import oracle.lite.web.util.WTGHash;
import oracle.lite.web.util.WTGVector;

public abstract class JupUser extends JupObject implements OraUserProfile, Cloneable {
	static final String DISPLAY_ICONS = "WS_DISP_ICON";
	static final String DISPLAY_DESC  = "WS_DISP_DESC";
	static final String COLS_PER_ROW  = "WS_COLS_ROW";

	protected String credential = null; // encrypted user name and password
	protected String password   = null; // decoded text password.
	protected String mode       = "ON"; // "ON"=Online, otherwise offline
	protected String bid        = null; // browser ID

	protected WTGHash     apps     = new WTGHash();         									// accessible web applications
	protected Vector      vps      = new WTGVector();       									// virtual paths
	protected Hashtable   sessions = new Hashtable();       									// valid sessions for this user (many browsers)
	protected Hashtable   prefs    = new Hashtable(); 											// user specific workspace properties, attributes, etc.
	protected JupApplication app   = null;          											// used to create a clone
	protected JupSession  session  = null;          											// session (used in a clone)

	JupUser() {
		super("WEBTOGO");
		credential = "WEBTOGO";
	}

	// --------------------------------------------ORAAPPSERVOCE API -----------------------------------------------------------------

	public String getAppletSessionId(HttpServletRequest req){                                     // an id shared between jup appserver session and applet session
		return AppletLauncherUtil.getConnectionObjectID(req);
	}
	
	public OraHttpRequest createHttpRequest(String soid) throws IOException {                    // create an internal Http request
		JupRequestEx r = new JupRequestEx(this, soid);
		if (bid != null) r.addCookie(new Cookie("WTGBID", bid));
		return r;
	}

	public OraApplication getApplication() {                                                     // return accessible application
		return this.app;
	}

	public Dictionary getApplications() {                                                        // return accessible applications
		return this.apps;
	}

	public Connection getConnection() throws SQLException {                                      // this is what you need for a jdbc call
		return this.app.getConnection(this.session);
	}

	public String getMode() {                                                                    // return "ON" or "OFF"
		return this.mode;
	}

	public String getPreference(String prefName) {                                               // return a user's preference
		return (String)prefs.get(prefName);
	}

	public Vector getRoles() {                                                                   // return the user's roles. (assumes that single acessible application)
		return this.app.getRoles();
	}

	public Object getValue(String name) {                                                        // get a preference or an attribute value
		Object value = this.app.getAttribute(name);
		if (value == null) value = prefs.get(name);
		return value;
	}

	public void putValue(String name, Object value) {                                            // set a preference value
		prefs.put(name, value);
	}

	public void removeValue(String name) {                                                       // remove a preference value
		prefs.remove(name);
	}

	public void setPreference(String prefName, String prefValue) {                               // set a preference
		prefs.put(prefName, prefValue);
	}

	// --------------------------------------------JUP SERVER METHODS ----------------------------------------------------------------

	protected void createCredentials() {
		this.credential = JupEncrypt.encryptAuth(name, password, true);
	}
	
	protected Object getExternalId(){                                                           // external user identity, if any
		return null;                                                                         // override by external user
	}

	JupUser clone(JupApplication application, JupSession session, String bid) {                  // create a clone of JupUser
		JupUser cloned = null;
		try {
			cloned             = (JupUser)this.clone();
			cloned.session     = session;                                                       // you need rom session for a jdbc call
			cloned.bid         = bid;                                                            // browser ID
			cloned.prefs       = this.prefs;                                                     // user prefs are made global
			cloned.app         = (JupApplication)this.apps.get(application.getId());             // a clone for this application.
		} catch (CloneNotSupportedException e) {
		}
		return cloned;
	}

	void checkForExpiration(long currTimeMillis) {                                              // check if auth is expired. if so invalidate
		Enumeration e = sessions.elements();
		while (e.hasMoreElements()) {
			JupSession s = (JupSession)e.nextElement();
			try {
				// milliseconds
				if (s.getMaxInactiveInterval() >= 0 && s.getLastAccessedTime() < (currTimeMillis - (s.getMaxInactiveInterval() * 1000L))) {
					s.invalidate();
				}
			} catch (IllegalStateException se) {
				// already invalidated
			}
		}
	}

	JupApplication checkAccess(String appId) {                                                 // return JupApplication if user has access to it
		return (JupApplication)apps.get(appId);
	}

	void releaseConnection() {                                                                  // release the database connection
	}

	boolean isAccessible(String appId) {                                                        // TRUE if this user has access to specified application
		return apps.get(appId) != null;
	}

	boolean isOnLine() {                                                                        // if using the server database
		return "ON".equals(mode);
	}

	boolean isSystemUser() {                                                                    // TRUE if user has sysadm privilege
		return false;
	}

	boolean isValidBrowser(String bid) {                                                        // TRUE if BID is active and belongs to this user
		JupSession s = (JupSession)sessions.get(bid);
		return s != null && s.getUser() == this;
	}

	Dictionary loadApplications() {                                                             // return applications accessible by user
		return apps;
	}

	Vector loadVirtualPaths() {                                                                 // return virtual paths the user has access to
		return vps;
	}

	protected JupSession newSession(String bid) {                                               // construct a new JupSession for this user
		return new JupSession(bid, this);
	}

	synchronized void createSession(String bid) {                                               // create a new JupSession for this user
		JupSession s = (JupSession)sessions.get(bid);
		if (s != null && s.getUser() == this) {
			s.validate();
		} else {
			s = newSession(bid);
			if (getExternalId() != null) {
				s.setAttribute("WTGAuthObject", getExternalId());
			}
			sessions.put(bid, s);
			JupServer.self().initUser(this, false);
		}
	}

	synchronized void removeSession(String bid) {                                               // remove a browser session for this user
		JupSession session = deleteSession(bid);
		if (session != null) {
			Enumeration applicationsEnum = apps.elements();
			while(applicationsEnum.hasMoreElements()) {                                         // disconnect all open applications for this session
				JupApplication application = (JupApplication)applicationsEnum.nextElement();
				application.disconnect(session);
			}
			if (sessions.size() == 0) {                                                         // no sessions left for this user
				JupServer.self().removeUser(this);
			}
			if (JupDebug.debug >= 0) {
				try {
					StringBuffer sb = new StringBuffer(128);
					sb.append("LOGOFF ")
						.append(name)
						.append(": ")
						.append(new Date())
						.append(" Online for: ")
						.append((System.currentTimeMillis() - session.getCreationTime())/1000)
						.append(" seconds")
						.append(" Access count: ")
						.append(session.getAccessCount());
					System.out.println(sb.toString());
				} catch (IllegalStateException ise) {
				}
			}
		}
	}

	protected JupSession deleteSession(String bid) {                                            // delete JupSession of this user
		return (JupSession)sessions.remove(bid);
	}

	JupSession getSession0(String bid) {                                                        // return this user's JupSession
		return (JupSession)sessions.get(bid);
	}

	String getCredentials() {                                                                   // encrypted userid+password
		return this.credential;
	}

	String getPassword() {                                                                      // password in clear text string
		return this.password;
	}
	
}
