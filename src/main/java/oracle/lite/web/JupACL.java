/*
 * Command-line loader that buffers a script of bracketed blocks and applies it through a
 * ResourceFactory: first every drop block, then every add block, then one commit on the shared
 * JDBC connection. For each block header, callMethods rescans the whole buffer from the top and
 * reflectively calls the public no-argument method paired with that header, so blocks run grouped
 * by type in array order rather than in file order. Each callback reads its KEY = value entries in
 * a fixed order through getLine, which shares one LineNumberReader cursor and rewinds one line
 * whenever an optional entry does not match. A failure during setup or loading prints a message
 * and exits the JVM with status 1.
 */
package oracle.lite.web;

import java.io.CharArrayReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.resource.ACE;
import oracle.lite.web.resource.Application;
import oracle.lite.web.resource.Folder;
import oracle.lite.web.resource.Group;
import oracle.lite.web.resource.Mime;
import oracle.lite.web.resource.MobileProfile;
import oracle.lite.web.resource.ResourceException;
import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.resource.Role;
import oracle.lite.web.resource.Sequence;
import oracle.lite.web.resource.Servlet;
import oracle.lite.web.resource.Snapshot;
import oracle.lite.web.resource.Store;
import oracle.lite.web.resource.User;
import oracle.lite.web.resource.VirtualPath;
import oracle.lite.web.util.JupNLS;

/**
* <p>Title: JupACL.java</p>
* <p>Description: Loads ACLs for Jupiter resources.</p>
*/

public class JupACL
{
/**
 * Container for database connection
 */
public static Connection conn = null;

/**
 * Container for database user
 */
public static String user = null;

/**
 * Container for database password
 */
public static String pwd = null;

/**
 * Container for jdbc url 
 */
public static String jdbcURL = null;

/**
 * Builds every resource object; obtained in the constructor for the script's database user.
 */
private ResourceFactory factory = null;
private String url = null;
/**
 * Whole script kept in memory so that createReader can restart scanning at any line.
 */
private char[] fileBuf = null;
/**
 * Single cursor shared by getBlock, getLine and every callback; each callback leaves it just past
 * the entries it consumed, and getBlock continues searching from there.
 */
LineNumberReader reader = null;

private static String FILE_SEP = System.getProperty("file.separator");
private static String CURRENT_DIR = System.getProperty("user.dir");
private static String ROOT_DIR = null;
/**
 * Connection obtained once in the constructor and committed by loadScript; getConnection hands
 * back the shared static connection, so this is normally the same object as conn.
 */
private Connection con = null;

/**
 * Paired by index with dropblocks, e.g. index 5 pairs [DROPREGISTRY] with dropStore; both arrays
 * must keep the same length and alignment, and their order is the order in which block types are
 * processed.
 */
private static final String[] dropmethods = {"dropFolder","dropACL","dropVPACL","dropGroup","dropDDL","dropStore",
				"dropSequence","dropSnapshot","dropUser","dropRole","dropServlet",
				"dropVirtualPath","dropApplication"
				};

private static final String[] dropblocks = {"[DROPFOLDER]","[DROPACL]","[DROPVPACL]","[DROPGROUP]","[DROPDDL]","[DROPREGISTRY]",
							"[DROPSEQUENCE]","[DROPSNAPSHOT]","[DROPUSER]","[DROPROLE]","[DROPSERVLET]",
							"[DROPVIRTUALPATH]","[DROPAPPLICATION]"
							};

/**
 * Paired by index with addblocks, e.g. [REGISTRY] runs setStore and [ICON] runs addicon. [USER]
 * and [GROUP] blocks are processed before [ACL] or [SNAPSHOT] blocks wherever they sit in the
 * file. Every name must be a public no-argument method, because callMethods finds them with
 * getMethod.
 */
private static final String[] addmethods = {"addUser","addGroup","addServlet","addSnapshot","addSequence",
				"addApplication","addRole","addFolder",
				"setACL","setDDL","addVirtualPath","setVPACL",
				"setStore","setMimes","addicon"
				};

private static final String[] addblocks = {"[USER]","[GROUP]","[SERVLET]","[SNAPSHOT]","[SEQUENCE]",
					"[APPLICATION]","[ROLE]","[FOLDER]",
					"[ACL]","[DDL]","[VIRTUALPATH]","[VPACL]",
					"[REGISTRY]","[MIMETYPES]","[ICON]"
					};


/**
 * Creates a new JupACL object.
 */
public JupACL(String fileName, String username, String password, String jdbcURL) {
    
	File file = new File(fileName);
	// The jdbcURL parameter shadows the static field, so this.jdbcURL is needed to set the static
	// one; setting user here also keeps getConnection from falling back to JupConfig.
	user = username;
	pwd = password;
	this.jdbcURL =jdbcURL;
	factory = ResourceFactory.getInstance(username,password,false);
	con = getConnection();
    
	// A failed connection gets its own message; a missing file or a null factory share the other
	// one. Either way the JVM exits with status 1.
	if(!file.exists() || con == null || factory == null){
    	    if(con == null){
        	System.err.println(JupNLS.ERRORS.getError(10023,fileName));
	    }else{
		System.err.println(JupNLS.ERRORS.getError(10016,fileName));
	    }
	    System.exit(1);
	 }else{
	    try{
                this.fileBuf = new char[(int)file.length()];
		FileReader in = new FileReader(file);
		in.read(this.fileBuf,0,this.fileBuf.length);
           	in.close();
		this.createReader(0);
		this.loadScript();
	    }catch(Exception e){
		e.printStackTrace();
		System.exit(1);
	    }
        }
}

/**
 * Reads required entries in this exact order, NAME through SHARING, then runs of SERVLET, SNAPSHOT
 * with UPDATABLE, and SEQUENCE lines; an entry out of place makes the next required read throw
 * with its line count.
 */
public  void addApplication() throws IOException, Exception 
{
	String name = this.getLine("NAME",true);
	String directory = this.getLine("DIRECTORY", true);
	String virtualpath = this.getLine("VIRTUALPATH", true);
	String defaultPage = this.getLine("DEFAULTPAGE", true);
	String classpath = this.getLine("CLASSPATH", true);
	String icon = this.getLine("ICON", true);
	String misc = this.getLine("DESCRIPTION", true);
	String masterName = this.getLine("DBUSER", true);
	String masterPwd = this.getLine("DBPWD", true);
	// A non-numeric CONNECTIONS value throws NumberFormatException, which loadScript reports
	// before exiting.
	int maxCon = Integer.parseInt(this.getLine("CONNECTIONS", true));
	String sharecon = this.getLine("SHARING", true);
	Vector servlets = this.getServlets();
	Vector snapshots = this.getSnapshots();
	Vector sequences = this.getSequences();
	Application app = factory.createApplication(virtualpath,servlets,snapshots);
	app.setSequences(sequences);
	app.setDir(directory);
	app.setName(name);
	app.setDefaultPage(defaultPage);
	app.setClassPath(classpath);
	app.setIconPath(icon);
	app.setMisc(misc);
	app.setDatabaseUserName(masterName);
	app.setDatabasePassword(masterPwd);
	app.setMaximumDatabaseConnections(maxCon);
	// Only values beginning with uppercase Y enable sharing: "Yes" gives true, while "yes" or "N"
	// give false.
	app.setSharing(sharecon.startsWith("Y"));
	app.save();
}

/**
 * Reads NAME and USER, then any number of APPLICATION lines; any failure is printed and rethrown
 * as an IOException that carries only the message.
 */
public  void addFolder() throws IOException
{
	try{
		String name = this.getLine("NAME",true);
		String user = this.getLine("USER",true);
		Vector applications = this.getApplications(new Vector());
		if(applications == null){
			return;
		}
		Folder f = factory.createFolder(name,user,applications);
		f.save();
	}catch(Exception e){
		e.printStackTrace();
		throw new IOException(e.getMessage());
	}
}

/**
 * Members are a run of GROUP and USER lines in any mix; getUsers returns Group and User objects in
 * file order.
 */
public  void addGroup() throws IOException,Exception 
{
	String name = this.getLine("NAME",true);
	Vector users = this.getUsers(new Vector());
	Group g = factory.createGroup(name,users.elements());
	g.save();
}

/**
 * Each APPLICATION line after a NAME creates a separate role with that name. Example: NAME=r1,
 * APPLICATION=a, APPLICATION=b, NAME=r2, APPLICATION=c yields roles (r1,a), (r1,b) and (r2,c).
 */
public  void addRole() throws IOException, Exception 
{
	Role rol = null;
	String name = this.getLine("NAME",true);
	String application = this.getLine("APPLICATION", true);

	do{
		rol = factory.createRole(name, application);
		rol.save();
		System.out.print("");
        	application = this.getLine("APPLICATION", false);
	}while(application != null);
    
	// The matching getLine consumed the next NAME line, so createReader rewinds one line and the
	// recursive call can read it again as its required NAME.
	if((name = this.getLine("NAME", false)) != null){
		this.createReader(reader.getLineNumber());
		addRole();
	}
}

public  void addSequence() throws IOException, Exception 
{
	Sequence sequence = null;
	int line_number = 0;

	// line_number is refreshed before each read, so a bad TYPE or a non-numeric value is reported
	// with the count of lines consumed before that entry; a missing entry keeps getLine's own
	// message.
	try{
		line_number = reader.getLineNumber();
		String seqType = this.getLine("TYPE", true);
		int sequenceType = 0;
		
		// Matched in any case: WINDOW maps to 1 and also needs WINDOW_SIZE and THRESHOLD, LEAPFROG
		// maps to 2 and needs only START_VALUE and INCREMENT.
		if(seqType.equalsIgnoreCase("WINDOW")){
		    sequenceType = 1;
		}else if(seqType.equalsIgnoreCase("LEAPFROG")){
		    sequenceType = 2;
		}else{
			throw new Exception(JupNLS.ERRORS.getError(10025, String.valueOf(line_number)));
		}
	
		line_number = reader.getLineNumber();
		String name = this.getLine("NAME",true);
		line_number = reader.getLineNumber();
		int start_value = Integer.parseInt(this.getLine("START_VALUE", true));
		line_number = reader.getLineNumber();
		int increment = Integer.parseInt(this.getLine("INCREMENT", true));

		if(sequenceType == 1){
		    line_number = reader.getLineNumber();
		    int window_size = Integer.parseInt(this.getLine("WINDOW_SIZE", true));
        	    line_number = reader.getLineNumber();
		    int threshold = Integer.parseInt(this.getLine("THRESHOLD", true));
		    sequence = factory.createSequence(name,start_value,increment,window_size,threshold);
	  	}else{
		    sequence = factory.createSequence(name,start_value,increment);
	  	}
	}catch(NumberFormatException e){
		throw new Exception(JupNLS.ERRORS.getError(10025, String.valueOf(line_number)));
	}
	sequence.save();
}

public  void addServlet() throws IOException, Exception 
{
	String name = this.getLine("NAME",true);
	String vp = this.getLine("VIRTUALPATH", true);
	Servlet serv = factory.createServlet(name,vp);
	serv.save();
}

/**
 * All USER sections must precede all GROUP sections, because getSnapshotNV stops at the first line
 * that is not of its type.
 */
public  void addSnapshot() throws IOException, Exception 
{
	String name = this.getLine("NAME",true);
	String owner = this.getLine("OWNER", true);
	String template = this.getLine("TEMPLATE", true);
	Snapshot snap = factory.createSnapshot(name);
	snap.setOwner(owner);
	snap.setTemplate(template);
	this.getSnapshotNV(snap,"USER");
	this.getSnapshotNV(snap,"GROUP");
	snap.save();
}

/**
 * Entries in order: NAME, PASSWORD, optional ENCRYPTED, FULLNAME, optional PRIVILEGE.
 */
public  void addUser() throws IOException, Exception 
{
	String name = this.getLine("NAME",true);
	String password = this.getLine("PASSWORD", true);
	String encrypted = this.getLine("ENCRYPTED", false);
	String fullname = this.getLine("FULLNAME", true);
	String privilege = this.getLine("PRIVILEGE", false);

	User user = null;
	// ENCRYPTED=true in any case stores PASSWORD as an already encrypted value and sets PRIVILEGE,
	// which may be null here; otherwise a non-empty PRIVILEGE selects the four-argument factory
	// call.
	if("true".equalsIgnoreCase(encrypted)){
		user = factory.createUser(name);
	        user.setEncryptedPassword(password);
		user.setSystemPrivilege(privilege);
	}else if(privilege != null && !"".equals(privilege)){
		user = factory.createUser(name,password,fullname,privilege); 
	}else{
		user = factory.createUser(name,password,fullname);	
	}

	if(user != null){
	   user.save();
	}
}

public  void addVirtualPath() throws IOException, Exception 
{
	String name = this.getLine("NAME",true);
	String directory = this.getLine("DIRECTORY", true);
	VirtualPath vp = factory.createVirtualPath(name,directory);
	vp.save();
}

public  void addicon() throws IOException 
{
	try{
		String protoclid = this.getLine("PROTOCOL_ID",true);
        	String filename = this.getLine("FILENAME", true);
		File inFile = new File(filename);
        	int filelength = (int)inFile.length();
		byte[] img = new byte[filelength];
		int nRead = 0;
		int offset = 0;
		FileInputStream Fin = new FileInputStream(inFile);
		try{
		// read may return fewer bytes than requested, so offset advances until the array is full
		// or the stream ends; the finally block closes the stream even when a read fails.
		while (offset < filelength && (nRead = Fin.read(img,offset,filelength - offset)) != -1){
			// read file into byte stream
			offset += nRead;
        	}	
		}finally{
			Fin.close();
		}
		// getConnection returns the shared static connection, so the commit below commits every
		// change pending on it, not only the image.
		Connection conn = getConnection();
        	RawImage image = new RawImage(img);
		int imgid = Integer.parseInt(protoclid);
		// Ids outside 0..10 fall back to 1: 15 becomes 1, while 0 and 10 are kept. A non-numeric
		// PROTOCOL_ID throws and is rethrown as IOException.
		if(imgid < 0 || imgid > 10)
			imgid = 1;
		image.setId(imgid);
		image.save(conn);
		conn.commit();
	}catch(Exception e){
		e.printStackTrace();
		throw new IOException(e.getMessage());
	}
}

/**
 * Invokes the method paired with each block name, once for every occurrence of the block in the script.
 */
private  void callMethods(String[] methods,String[] blockTexts) throws Exception{
	ResourceException.enableTracing(true);
	for(int i=0;i<blockTexts.length;i++){
		// Each block type restarts at the top of the buffer, so every occurrence anywhere in the
		// file is found, and getBlock returns false once the buffer is exhausted.
		this.createReader(0);
		while(reader != null && this.getBlock(blockTexts[i])){
			Class jacl = this.getClass();
			// Passing no parameter types finds only a public no-argument method; an exception from
			// the callback arrives wrapped in InvocationTargetException, which loadScript unwraps.
			Method callBack = jacl.getMethod(methods[i], null);
			callBack.invoke(this, null);
		}
	}
}

private void createReader(int line) throws Exception{
	reader = new LineNumberReader(
    	new CharArrayReader(fileBuf));
	for(int i=1;i<line;i++){
		reader.readLine();
	}
}

/**
 * Reads APPLICATION and the ROLE entries after it, then removes each resulting ACE from the
 * application; an empty list throws with the current line count.
 */
public  void dropACL() throws IOException, Exception 
{

	String application = this.getLine("APPLICATION", true);
	String role = "";

	Hashtable acl = getACL(new Hashtable(), application);
	if(acl.size() < 1){
	    throw new Exception(JupNLS.ERRORS.getError(10025, String.valueOf(reader.getLineNumber())));
	}
	Application app = factory.createApplication(application);
	Enumeration e = acl.keys();
	while(e.hasMoreElements()){
		String key = (String)e.nextElement();
		ACE ace = (ACE)acl.get(key);
		app.removeACE(ace);
	}
	app.save();
}

public  void dropApplication() throws IOException, Exception 
{
	Application app = factory.createApplication(this.getLine("NAME",true));
	app.delete();
}

/**
 * Entries come in APPLICATION, USER, NAME order, unlike setDDL; the profile to remove is built
 * from that name and user.
 */
public  void dropDDL() throws IOException, Exception 
{   
        String user = "";
	String name = "";
	String application  = "";

	application = this.getLine("APPLICATION", true);
        user = this.getLine("USER", true);
	name = this.getLine("NAME",true);

 	MobileProfile mp = factory.createMobileProfile(name, factory.createUser(user));

	Application app = factory.createApplication(application);
	app.removeProfile(mp);
	app.save();
}

public  void dropFolder() throws IOException, Exception 
{
	String name = this.getLine("NAME",true);
	String user = this.getLine("USER",true);
	Folder f = factory.createFolder(name,user);
	f.save();
}

public  void dropGroup() throws IOException,Exception 
{
	Group g = factory.createGroup(this.getLine("NAME",true));
	g.delete();
}

public  void dropRole() throws IOException, Exception 
{
	Role role = factory.createRole(this.getLine("NAME",true));
	role.delete();
}

public  void dropSequence() throws IOException, Exception 
{
	Sequence s = factory.createSequence(this.getLine("NAME",true));
	s.delete();
}

public  void dropServlet() throws IOException, Exception 
{
	Servlet s = factory.createServlet(this.getLine("NAME",true));
	s.delete();
}

public  void dropSnapshot() throws IOException, Exception 
{
	Snapshot s = factory.createSnapshot(this.getLine("NAME",true));
	s.delete();
}

/**
 * Reads APPLICATION, optional USER, then one or more NAME lines; each name is put as both key and
 * value before delete is called.
 */
public  void dropStore() throws IOException, Exception 
{

	String application = this.getLine("APPLICATION", true);
	String user = this.getLine("USER", false);
	String name = this.getLine("NAME", true);
	Store st = null;
	if(user != null){
		st = factory.createStore(application, user);
	}else{
		st = factory.createStore(application);
	}
	st.put(name, name);
	while((name = this.getLine("NAME", false)) != null){
		st.put(name, name);
	}
	st.delete();
}

public  void dropUser() throws IOException, Exception 
{
	User u = factory.createUser(this.getLine("NAME",true));
	u.delete();
}

public  void dropVPACL() throws IOException, Exception 
{
	String name = this.getLine("NAME",true);
	// getACL consumes the ROLE entries after NAME, leaving the cursor past them for the next block
	// search.
	Hashtable acl = getACL(new Hashtable());
	VirtualPath vp = factory.createVirtualPath(name);
	Enumeration e = acl.keys();
	while(e.hasMoreElements()){
		String s = (String)e.nextElement();
	}
	vp.save();
}

public  void dropVirtualPath() throws IOException, Exception 
{
	String name = this.getLine("NAME",true);
	VirtualPath vp = factory.createVirtualPath(name);
	vp.delete();
}

/**
 * Reads one entry, ROLE then either USER with a required ACCESS or GROUP, and recurses for the
 * next; the list ends at the first line that is not ROLE. ACCESS=enabled in any case grants the
 * privilege, and any other value denies it. ACEs are keyed by getName, so a repeated name keeps
 * only the last. A ROLE followed by neither USER nor GROUP ends the list with that ROLE line
 * consumed.
 */
private Hashtable getACL(Hashtable acl) throws IOException, Exception 
{    
	String role = this.getLine("ROLE", false);
	if(role != null){
		String user = this.getLine("USER", false);
		if(user != null){
			boolean privilege = false;
			String access = this.getLine("ACCESS", true).toUpperCase();
			if("ENABLED".equalsIgnoreCase(access)){
				privilege = true;
			}
			User u = factory.createUser(user);
			Role r = factory.createRole(role);
			ACE ace = factory.createACE(u,r,privilege);
			acl.put(ace.getName(),ace);
			this.getACL(acl);
		}else{
			String group = this.getLine("GROUP",false);
			if(group != null){
				Group g = factory.createGroup(group);
				Role r = factory.createRole(role);
				ACE ace = factory.createACE(g,r);
				acl.put(ace.getName(),ace);
				this.getACL(acl);
			}	
		}
	}
	return acl;
}

/**
 * Same entry grammar as the one-argument form, but roles are scoped to appName and each entry may
 * add DBUSER, which then requires DBPWD. Uppercasing before equals makes ACCESS case-insensitive
 * here too.
 */
private Hashtable getACL(Hashtable acl, String appName) throws IOException, Exception 
{    
	String group = "";
	String role = this.getLine("ROLE", false);
	if(role != null){
		String user = this.getLine("USER", false);
		if(user != null){
			boolean privilege = false;
			String access = this.getLine("ACCESS", true).toUpperCase();
			if("ENABLED".equals(access)){
				privilege = true;
			}
			User u = factory.createUser(user);
			Role r = factory.createRole(role ,appName);
			ACE ace = factory.createACE(u,r,privilege);
			String dbuser = this.getLine("DBUSER",false);
			if(dbuser != null){
			    ace.setDatabaseUser(dbuser);
			    ace.setDatabasePassword(this.getLine("DBPWD",true));
			}
			acl.put(ace.getName(),ace);
			
			this.getACL(acl,appName);
		}else if((group = this.getLine("GROUP",false)) != null){
			Group g = factory.createGroup(group);
			Role r = factory.createRole(role, appName);
			ACE ace = factory.createACE(g,r);
			String dbuser = this.getLine("DBUSER",false);
			if(dbuser != null){
			    ace.setDatabaseUser(dbuser);
			    ace.setDatabasePassword(this.getLine("DBPWD",true));
			}
			acl.put(ace.getName(),ace);
			this.getACL(acl,appName);	
		}
	}
	return acl;
}

/**
 * Appends one Application per consecutive APPLICATION line, recursing once per line, and returns
 * the vector it was given.
 */
private Vector getApplications(Vector applications) throws IOException, Exception 
{    
	String application = this.getLine("APPLICATION",false);
	if(application != null){
		Application app = factory.createApplication(application);
		if(app != null){
			applications.addElement(app);
		}
		this.getApplications(applications);
	}
	return applications;
}

/**
 * Reads forward until a line equals blockName ignoring case, with no trimming, so surrounding
 * spaces hide a header. On a match the header is echoed and the cursor is left just after it;
 * skipped lines are discarded.
 */
private boolean getBlock(String blockName) throws Exception {

	String line = "";
	while(line.length() == 0 && reader.ready()){
	    String temp = reader.readLine();
	    if(temp != null && temp.equalsIgnoreCase(blockName)){
		line = temp;
	    }
	}
	if(line.length() == 0) {
	    return false;
	}
	System.out.println(line);
	return true;
}

/**
 * Get a jdbc connection to the database, opening a new one if needed.
 */
public static Connection getConnection()
{
    try{
	// JupConfig defaults apply only when no user is set and no connection exists; the constructor
	// sets user first, so its arguments win.
	if(JupACL.user == null && JupACL.conn == null){
	    JupACL.user = JupConfig.JDBC_USER;
	    JupACL.pwd = JupConfig.JDBC_PWD;
	    jdbcURL = JupConfig.JDBC_URL;
	}

	// A closed connection is replaced; auto-commit is off so changes stay pending until an
	// explicit commit.
	if(JupACL.conn == null || JupACL.conn.isClosed()){
	    Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
	    conn = DriverManager.getConnection(jdbcURL, JupACL.user, JupACL.pwd);
	    conn.setAutoCommit(false);
	}
    }catch(Exception e){
	// Errors are only printed, and the current field is returned, which is null if no connection
	// was ever opened.
	System.out.println(e.getMessage());
    }
    return JupACL.conn;
}

/**
 * Returns the configured filesystem reference, or throws if none is set.
 *
 * @return The fileSystem value
 */
public static final OraFileSystem getFileSystem()
{
    OraFileSystem drive = JupConfig.IFS;

    if(drive == null){
	throw new RuntimeException(JupNLS.ERRORS.getError(10022));
    }else{
	return drive;
    }
}

/**
 * Reads the next entry, joining lines that end with a backslash. Throws if the
 * entry is not the named one and throwException is set, otherwise returns null.
 */
private String getLine(String name, boolean throwException) throws Exception {
	
	// Reads exactly one logical line: a trimmed line ending in a backslash loses it and is joined
	// with the next, e.g. "DDL = create" plus a backslash, then "table t", gives "DDL = create
	// table t". A blank line reads as an empty entry that matches no name and so ends a run of
	// optional entries.
	String line = "";
	while(line.length() == 0 && reader.ready()){
	    String tmp = null;
	    do{
		tmp = reader.readLine();
		if(tmp != null){
		    tmp = tmp.trim();
		    if(tmp.length() > 0 && tmp.endsWith("\\")){
		        line = new StringBuffer(line).append(tmp.substring(0,(tmp.length()-1))).toString();
		    }else{
			line = new StringBuffer(line).append(tmp).toString();
			tmp = null;
		    }
		}
	    }while(tmp != null && tmp.length() > 0);

	    if(tmp == null || tmp.length() == 0){
		break;
	    }
	}
	// The key is a case-insensitive prefix followed, after spaces, by '='. Example: "Name = scott"
	// for NAME yields "scott", while "NAMESPACE=x" fails because "SPACE=x" does not start with
	// '='.
	if(line.toUpperCase().startsWith(name.toUpperCase())){
	    line = line.substring(name.length()).trim();
	    if(line.charAt(0) == '='){
		return line.substring(1).trim();
	    }
	}

	if(throwException){
	    throw new Exception(JupNLS.ERRORS.getError(10026,String.valueOf(reader.getLineNumber()),name));
	}
	// On a miss the reader is rebuilt so the next read returns the last physical line again;
	// optional keys can therefore be probed one after another against one line, as getUsers does
	// with GROUP then USER.
	createReader(reader.getLineNumber());
	return null;
}

/**
 * Each NAME needs a VALUE and may have a PLUGIN; the vector is filled with flat triples name,
 * value, plugin, a missing PLUGIN stored as an empty string, so its size is a multiple of three.
 */
private Vector getMimeTypes(Vector mimes) throws IOException, Exception {   
    	String name = null; 
    	while((name = this.getLine("NAME",false)) != null){
	    String value = this.getLine("VALUE",true);
		String plugin = this.getLine("PLUGIN",false);
		if(plugin == null){
			plugin = "";
		}
		mimes.addElement(name);
		mimes.addElement(value);
		mimes.addElement(plugin);
	}
        return mimes;
}

/**
 * Appends flat pairs of user then SUB_QUERY; the first user comes from the caller, and each
 * further USER line starts another pair.
 */
private Vector getQueries(Vector queries, String user) throws IOException, Exception 
{    
	do{
		String query = this.getLine("SUB_QUERY", true);
	  	queries.addElement(user);
		queries.addElement(query);
		user = this.getLine("USER",false);
	}while(user != null);
	return queries;
}

/**
 * Collects one Sequence per consecutive SEQUENCE line; none yields an empty vector.
 */
private Vector getSequences() throws IOException, Exception {
    	String str = null;
	Vector v = new Vector();
	while((str = this.getLine("SEQUENCE",false)) != null){
		v.addElement(factory.createSequence(str));
	}	
        return v;
}

/**
 * Collects one Servlet per consecutive SERVLET line; none yields an empty vector.
 */
private Vector getServlets() throws IOException, Exception {   
    	String str = null;
	Vector servlets = new Vector();
	while((str = this.getLine("SERVLET",false)) != null){
		servlets.addElement(factory.createServlet(str));
	}	
        return servlets;
}

/**
 * For each line of the given type, collects the VAR lines after it into a map split at the first
 * comma: "region, west" maps region to west, "a,b,c" maps a to "b,c". A VAR with no comma or a
 * leading comma is skipped.
 */
private void getSnapshotNV(Snapshot snap, String type)  throws Exception {   
	String str = null;
	String tmp = null;
	int idx;

    	while((str = this.getLine(type,false)) != null){
		Hashtable h = new Hashtable();
		while(( (tmp = this.getLine("VAR",false)) != null )){
			idx = tmp.indexOf(',');
			if(idx > 0){
				String name = tmp.substring(0,idx).trim();
				String value = tmp.substring((idx+1)).trim();
				h.put(name,value);
			}
		}
		// A user or group with no usable VAR is not added; any type other than USER is treated as
		// a group.
		if(h.size() > 0){
			if("USER".equals(type)){
				User u = factory.createUser(str);
				snap.addUser(u,h);
			}else{
				Group g  = factory.createGroup(str);
				snap.addGroup(g, h);
			}
		}
	}	
}

/**
 * Each SNAPSHOT line must be followed by UPDATABLE; only values starting with uppercase Y mark the
 * snapshot updatable.
 */
private Vector getSnapshots() throws IOException, Exception {   
    	String str = null;
	Vector v = new Vector();
	while((str = this.getLine("SNAPSHOT",false)) != null){
		String updatable = this.getLine("UPDATABLE",true);
		Snapshot snap = factory.createSnapshot(str);
		snap.setUpdatable(updatable.startsWith("Y"));
		v.addElement(snap);
	}	
        return v;
}

/**
 * GROUP is probed first; on a miss getLine rewinds so the same line is retried as USER. Recursion
 * goes one level per member and ends at the first line that is neither.
 */
private Vector getUsers(Vector users) throws IOException, Exception {    
	String grp = this.getLine("GROUP", false);
	if(grp != null){
		Group g = factory.createGroup(grp);
		users.addElement(g);
		this.getUsers(users);
	}else{
		String usr = this.getLine("USER", false);
		if(usr != null){
			User u = factory.createUser(usr); 
			users.addElement(u);
			this.getUsers(users);
		}
	}
	return users;
}

/**
 * Runs the drop blocks, then the add blocks of the script, and commits.
 */
public void loadScript(){

	boolean success = false;
	Throwable t = null;
	try{
            // All drop blocks run before any add block, so a script can remove and recreate a
            // resource in one run; con is committed once after every block has run.
            callMethods(this.dropmethods,this.dropblocks);
            callMethods(this.addmethods,this.addblocks);
	    con.commit();
	    success = true;
	}catch(InvocationTargetException e){
	    // Callback failures arrive wrapped by Method.invoke; the underlying message is printed and
	    // the JVM exits with status 1.
	    t = e.getTargetException();
	    System.err.println(t.getMessage());
	    success = false;System.exit(1);throw new RuntimeException(JupNLS.ERRORS.getError(10024));
	}catch(Exception e){
	    t = e;
	    e.printStackTrace();
	    success = false;System.exit(1);throw new RuntimeException(JupNLS.ERRORS.getError(10024));
	}
	success = true;
	if(success){
	    System.out.println(JupNLS.ERRORS.getError(10020));
	}
}

/**
 * Arguments are script file, database user, password and JDBC URL, in that order; fewer than four
 * prints usage and returns. All loading happens inside the constructor.
 */
public static void main(String[] args)
	throws ClassNotFoundException, IllegalAccessException, InstantiationException, FileNotFoundException
{
    // Initialized first because every error and usage text comes from JupNLS.
    JupNLS.initialize();

    if(args.length < 4){
	System.out.println(new StringBuffer("\n").append(JupNLS.RESOURCES.getString("00002")).toString());
	System.out.println(JupNLS.RESOURCES.getString("00001"));
	return;
    }
    new JupACL(args[0],args[1], args[2], args[3]);
}

/**
 * Reads APPLICATION and its ROLE entries, hands the map to the application and saves; exceptions
 * are printed and rethrown unchanged.
 */
public  void setACL() throws IOException, Exception 
{
	try{
		String application = this.getLine("APPLICATION", true);
		Hashtable acl = getACL(new Hashtable(), application);
		Application app = factory.createApplication(application);
		app.setACL(acl);
		app.save();
		return;
	}catch(Exception e){
		e.printStackTrace();
		throw e;
	}
}

/**
 * Entries: APPLICATION, NAME, optional USER, DDL, then any number of further NAME and DDL pairs
 * that share the first user. An empty USER value counts as no user. Each profile is saved and
 * added, and the application is saved once at the end.
 */
public  void setDDL() throws IOException, Exception 
{   
	MobileProfile mp = null;

	Application app = factory.createApplication(this.getLine("APPLICATION", true));
	if(app != null){
		String name = this.getLine("NAME",true);
        	String user = this.getLine("USER", false);
        	String ddl = this.getLine("DDL", true);
		User u = null;
		if(user != null && user.length() > 0){
			u = factory.createUser(user);
		}
		do{
			if(u != null){
		    		mp = factory.createMobileProfile(name, u, ddl);
			}else{
		    		mp = factory.createMobileProfile(name, ddl);	
			}

			mp.save();
			app.addProfile(mp);
			// The loop ends at the first line that is not a NAME entry or whose NAME value is
			// empty.
			if((name = this.getLine("NAME",false)) != null && name.length() > 0){
				ddl = this.getLine("DDL", true);
			}else{
				break;
			}
		}while(true);			
		app.save();
	}
}

public  void setMimes() throws IOException 
{
	try{
		String name = "";
		String value = "";
		String plugin = "";

		Vector pairs = getMimeTypes(new Vector());
		Enumeration e = pairs.elements();
		// Elements are taken three at a time, matching the triples built by getMimeTypes; an empty
		// plugin leaves the servlet null.
		while(e.hasMoreElements()){
			name = (String)e.nextElement();
			value = (String)e.nextElement();
			plugin = (String)e.nextElement();
			Servlet srv = null;
			if(plugin != null && plugin.length() > 0){
				srv = factory.createServlet(plugin);
			}

			Mime mime = factory.createMime(name, value, srv);
			mime.save();
		}
		return;
	}catch(Exception e){
		e.printStackTrace();
		throw new IOException(e.getMessage());
	}
}

/**
 * Reads APPLICATION, optional USER, then at least one NAME each followed by a required VALUE;
 * further pairs are read until a non-NAME line, and the store is saved once.
 */
public  void setStore() throws IOException, Exception 
{
	String application = this.getLine("APPLICATION", true);
	String user = this.getLine("USER", false);
	String name = this.getLine("NAME", true);
	Store st = null;
	if(user != null){
		st = factory.createStore(application, user);
	}else{
		st = factory.createStore(application);
	}
	st.put(name, this.getLine("VALUE", true));
	while((name = this.getLine("NAME", false)) != null){
		st.put(name, this.getLine("VALUE", true));
	}	
	st.save();
}

/**
 * Reads NAME and the ROLE entries after it, advancing the cursor past them, then saves the virtual
 * path.
 */
public  void setVPACL() throws IOException, Exception 
{
	String name = this.getLine("NAME",true);
	Hashtable acl = getACL(new Hashtable());
	VirtualPath vp = factory.createVirtualPath(name);
	vp.save();
}

}
