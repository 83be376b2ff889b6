/*
 * Keeps one cache of resource objects per resource class and hands out shared, authenticated
 * factory instances that create, save, delete, commit and roll back those objects over a single
 * JDBC connection. The static registry maps each element's class to a table that holds the
 * elements keyed by Integer id, plus one extra entry under "associations" that maps names to those
 * ids. Each create method first calls findElement by name or id and reuses the cached object,
 * sometimes updating its fields. Only when none is found does it construct a new element and pass
 * it to registerElement, which stores it and copies the current auto-commit flag into it. delete
 * and save delegate the database work to the element itself, and delete then pings the sync
 * servlet registered at construction. rollback and every constructor reset the registry, so no
 * cached element survives either step.
 */
package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.JupACL;
import oracle.lite.web.JupPing;
import oracle.lite.web.JupResponseEx;
import oracle.lite.web.JupServer;
import oracle.lite.web.JupUserAuthenticate;
import oracle.lite.web.servlet.OraHttpServletRequest;
import oracle.lite.web.util.JupEncrypt;

/**
  * The purpose of the ResourceFactory class is to create and maintain <code>FactoryResourceElement</code>
  * objects such as <code>Application</code>, <code>Folder</code>, <code>Group</code>, <code>Mime</code>,
  * <code>oracle.lite.web.resource.MobileProfile</code>, <code>Role</code>, <code>Sequence</code>, <code>Servlet</code>,<code>Snapshot</code>,
  * <code>Store</code>, <code>User</code>, and <code>VirtualPath</code> objects. The resource factory
  * ensures uniqueness among the objects.
  * @see   java.sql.Connection#rollback
  * @see   java.sql.Connection#commit
  */
public final class ResourceFactory
{

  private Connection con = null;
  /**
   * Built when the class loads, so loading the class already asks JupACL for a connection and may
   * register the sync servlet.
   */
  private static ResourceFactory rf = new ResourceFactory();
  private boolean autocommit = false;
  private boolean pingServer = false;
  /**
   * Static yet reassigned by the instance method initRegistry, so it is shared by every factory
   * and emptied whenever any factory is constructed or rolls back.
   */
  private static Hashtable registry;
  private Hashtable applications;
  private Hashtable folders;
  private Hashtable groups;
  private Hashtable mimes;
  private Hashtable mobileProfiles;
  private Hashtable roles;
  private Hashtable sequences;
  private Hashtable servlets;
  private Hashtable snapshots;
  private Hashtable stores;
  private Hashtable users;
  private Hashtable virtualPaths;
  private MimeTypes mimetypes;
  /**
   * Stored as a String key beside the Integer id keys in each per-class table; the key types
   * differ, so it cannot clash with an element id.
   */
  private final String ASSOCIATIONS = "associations";

  /**
   * Lazily filled by the `x != null ? x : (x = classForName(...))` pattern used throughout, so
   * each Class is looked up at most once unless a lookup fails.
   */
  static Class folderClass = null;
  static Class mimeClass = null;
  static Class servletClass = null;
  static Class virtualPathClass = null;
  static Class applicationClass = null;
  static Class groupClass = null;
  static Class mobileProfileClass = null;
  static Class roleClass = null;
  static Class sequenceClass = null;
  static Class snapshotClass = null;
  static Class storeClass = null;
  static Class userClass = null;

  private ResourceFactory()
  {

    initRegistry();
    con = JupACL.getConnection();
    autocommit = false;
    // The sync servlet is registered only when JupServer.self() returns an instance; otherwise no
    // ping servlet is added.
    if(JupServer.self() != null)
    {

      registerSyncServlet();

    }

  }

  /**
   * Same setup as the no-argument constructor, but it uses the caller's connection instead of one
   * from JupACL.
   */
  private ResourceFactory(Connection connection)
  {

    initRegistry();
    con = connection;
    autocommit = false;
    if(JupServer.self() != null)
    {

      registerSyncServlet();

    }

  }

  /**
   * Turns the checked ClassNotFoundException into an Error, so the class-caching ternaries can
   * call it inline without a try block.
   */
  static Class classForName(String className)
  {

    try
    {

      return Class.forName(className);

    }
    catch(ClassNotFoundException forName)
    {

      throw new NoClassDefFoundError(forName.getMessage());

    }

  }

  /**
   * Works on a connection fetched from JupACL into a local variable, not on the con field; it
   * clears warnings, rolls back and closes that connection.
   */
  synchronized void cleanUp()
  {

    try
    {

      Connection con = JupACL.getConnection();
      con.clearWarnings();
      con.rollback();
      con.close();

    }
    catch(SQLException e)
    {

      // An SQLException from any of the three calls is absorbed here, so cleanUp returns normally;
      // any other Throwable is wrapped below.
      Connection con = null;

    }
    catch(Throwable t)
    {

      throw new ResourceException(t);

    }

  }

  /**
   * Exceptions and errors are rethrown wrapped in ResourceException. The cache is left as it is.
   */
  public final synchronized void commit()
  {
  
    try
    {

      // The connection is fetched lazily, because con can be null here when an earlier
      // JupACL.getConnection call returned nothing.
      if(con == null)
      {

        con = JupACL.getConnection();

      }

      con.commit();

    }
    catch(Exception e)
    {

      throw new ResourceException(e);

    }
    catch(Throwable t)
    {

      // The Exception branch above catches first, so only Errors and other non-Exception
      // throwables arrive here.
      throw new ResourceException(t);

    }

  }

  /**
    * The method <code>createACE</code> creates an Access Control Entry object.
    * @return an <code>ACE</code> object.
    * @param  group a <code>Group</code> object.
    */
  public final synchronized ACE createACE(Group group)
  {
  
    // ACEs are never registered, so every createACE call returns a new object even for the same
    // group or user.
    return new ACE(this, group);

  }

  /**
    * The method <code>createACE</code> creates an Access Control Entry object.
    * @return an <code>ACE</code> object.
    * @param  group a <code>Group</code> object.
    * @param  role a <code>Role</code> object.
    */
  public final synchronized ACE createACE(Group group, Role role)
  {
  
    return new ACE(this, group, role);

  }

  /**
    * The method <code>createACE</code> creates an Access Control Entry object.
    * @return an <code>ACE</code> object.
    * @param  theUser a <code>User</code> object.
    * @param  role a <code>Role</code> object.
    * @param  access 'false' for denial access.
    */
  public final synchronized ACE createACE(User theUser, Role role, boolean access)
  {
  
    return new ACE(this, theUser, role, access);

  }

  /**
    * The method <code>createACE</code> creates an Access Control Entry object.
    * @return an <code>ACE</code> object.
    * @param  theUser a <code>User</code> object.
    * @param  access 'false' for denial access.
    */
  public final synchronized ACE createACE(User theUser, boolean access)
  {
  
    return new ACE(this, theUser, access);

  }

  public final synchronized Application createApplication(String vp)
  {
  
    Application app = null;

    // Application is one of the types whose names findElement does not upper-case, so "/Sales" and
    // "/sales" are looked up as two different applications.
    if((app = (Application)findElement(vp, applicationClass != null ? applicationClass : (applicationClass = classForName("oracle.lite.web.resource.Application")))) == null)
    {
    
      app = new Application(this, vp);
      app = (Application)registerElement(app);

    }

    return app;

  }

  public final synchronized Application createApplication(String vp, Vector Servlets)
  {
  
    Application app = null;

    if((app = (Application)findElement(vp, applicationClass != null ? applicationClass : (applicationClass = classForName("oracle.lite.web.resource.Application")))) == null)
    {

      app = new Application(this, vp, Servlets);
      app = (Application)registerElement(app);

    }
    else
    {

      // A cached application has its servlet list replaced by the given Vector, not merged with
      // it.
      app.setServlets(Servlets);

    }

    return app;

  }

  public final synchronized Application createApplication(String vp, Vector Servlets, Vector Snapshots)
  {
  
    Application app = null;

    if((app = (Application)findElement(vp, applicationClass != null ? applicationClass : (applicationClass = classForName("oracle.lite.web.resource.Application")))) == null)
    {
    
      app = new Application(this, vp, Servlets, Snapshots);
      app = (Application)registerElement(app);

    }
    else
    {

      app.setServlets(Servlets);
      app.setSnapshots(Snapshots);

    }

    return app;

  }

  public final synchronized Folder createFolder(String name, String owner)
  {

    Folder fld = null;

    // Folder names are matched exactly as given, with no upper-casing.
    if((fld = (Folder)findElement(name, folderClass != null ? folderClass : (folderClass = classForName("oracle.lite.web.resource.Folder")))) == null)
    {

      fld = new Folder(this, name, owner);
      fld = (Folder)registerElement(fld);

    }
    else
    if(!fld.getOwner().equals(owner))
    {

      fld = new Folder(this, name, owner);
      fld = (Folder)registerElement(fld);

    }

    return fld;

  }

  public final synchronized Folder createFolder(String name, String owner, Vector theApplications)
  {

    Folder fld = null;

    if((fld = (Folder)findElement(name, folderClass != null ? folderClass : (folderClass = classForName("oracle.lite.web.resource.Folder")))) == null)
    {

      fld = new Folder(this, name, owner, theApplications);
      fld = (Folder)registerElement(fld);

    }
    else
    if(!fld.getOwner().equals(owner))
    {

      // The applications are set after registration, so they go onto whatever object
      // registerElement returned. That is the cached one if an element with the new folder's id
      // already exists.
      fld = new Folder(this, name, owner);
      fld = (Folder)registerElement(fld);
      fld.setApplications(theApplications);

    }
    else
    {

      fld.setApplications(theApplications);

    }

    return fld;

  }

  public final synchronized Group createGroup(String groupName)
  {
  
    Group grp = null;

    if((grp = (Group)findElement(groupName, groupClass != null ? groupClass : (groupClass = classForName("oracle.lite.web.resource.Group")))) == null)
    {
  
      // The name is stored upper-cased, and findElement upper-cases Group lookups too, so
      // createGroup("admins") and createGroup("ADMINS") both yield the group named "ADMINS".
      grp = new Group(this, groupName.toUpperCase());
      grp = (Group)registerElement(grp);

    }

    return grp;

  }

  public final synchronized Group createGroup(String groupName, Enumeration usrs)
  {
  
    Group grp = null;

    if((grp = (Group)findElement(groupName, groupClass != null ? groupClass : (groupClass = classForName("oracle.lite.web.resource.Group")))) == null)
    {
  
      grp = new Group(this, groupName.toUpperCase(), usrs);
      grp = (Group)registerElement(grp);

    }
    else
    {

      // An existing group gets its members from the given Enumeration through setEntities.
      grp.setEntities(usrs);

    }

    return grp;

  }

  public final synchronized Mime createMime(String mname)
  {

    Mime mim = null;

    if((mim = (Mime)findElement(mname, mimeClass != null ? mimeClass : (mimeClass = classForName("oracle.lite.web.resource.Mime")))) == null)
    {

      mim = new Mime(this, mname);
      mim = (Mime)registerElement(mim);

    }

    return mim;

  }

  public final synchronized Mime createMime(String mname, String mexten, Servlet mHandler)
  {

    Mime mim = null;

    if((mim = (Mime)findElement(mname, mimeClass != null ? mimeClass : (mimeClass = classForName("oracle.lite.web.resource.Mime")))) == null)
    {
    
      mim = new Mime(this, mname, mexten, mHandler);
      mim = (Mime)registerElement(mim);

    }
    else
    if(!mim.getExtension().equals(mexten))
    {

      mim = new Mime(this, mname, mexten, mHandler);
      mim = (Mime)registerElement(mim);

    }
    else
    {

      mim.setHandler(mHandler);

    }

    return mim;

  }

  public final synchronized MimeTypes createMimeTypes()
  {

    // Only one MimeTypes object exists per factory; it lives in this field and never enters the
    // registry.
    if(mimetypes == null)
    {

      mimetypes = new MimeTypes(this);

    }

    return mimetypes;

  }

  public final synchronized MobileProfile createMobileProfile(String prfName)
  {
  
    MobileProfile mp = null;

    if((mp = (MobileProfile)findElement(prfName, mobileProfileClass != null ? mobileProfileClass : (mobileProfileClass = classForName("oracle.lite.web.resource.MobileProfile")))) == null)
    {
    
      // Profile names are upper-cased for both storing and lookup.
      mp = new MobileProfile(this, prfName.toUpperCase());
      mp = (MobileProfile)registerElement(mp);

    }

    return mp;

  }

  public final synchronized MobileProfile createMobileProfile(String prfName, String prfDDL)
  {
  
    MobileProfile mp = null;

    if((mp = (MobileProfile)findElement(prfName, mobileProfileClass != null ? mobileProfileClass : (mobileProfileClass = classForName("oracle.lite.web.resource.MobileProfile")))) == null)
    {
  
      mp = new MobileProfile(this, prfName.toUpperCase(), prfDDL);
      mp = (MobileProfile)registerElement(mp);

    }
    else
    {

      mp.setDDL(prfDDL);

    }

    return mp;

  }

  public final synchronized MobileProfile createMobileProfile(String prfName, User prfUser)
  {
  
    MobileProfile mp = null;

    if((mp = (MobileProfile)findElement(prfName, mobileProfileClass != null ? mobileProfileClass : (mobileProfileClass = classForName("oracle.lite.web.resource.MobileProfile")))) == null)
    {
    
      mp = new MobileProfile(this, prfName.toUpperCase(), prfUser);
      mp = (MobileProfile)registerElement(mp);

    }
    else
    if(!mp.getUser().getName().equals(prfUser.getName()))
    {

      mp = new MobileProfile(this, prfName.toUpperCase(), prfUser);
      mp = (MobileProfile)registerElement(mp);

    }

    return mp;

  }

  public final synchronized MobileProfile createMobileProfile(String prfName, User prfUser, String prfDDL)
  {

    MobileProfile mp = null;

    if((mp = (MobileProfile)findElement(prfName, mobileProfileClass != null ? mobileProfileClass : (mobileProfileClass = classForName("oracle.lite.web.resource.MobileProfile")))) == null)
    {

      mp = new MobileProfile(this, prfName.toUpperCase(), prfUser, prfDDL);
      mp = (MobileProfile)registerElement(mp);

    }
    else
    if(!mp.getUser().getName().equals(prfUser.getName()))
    {

      mp = new MobileProfile(this, prfName.toUpperCase(), prfUser, prfDDL);
      // setDDL runs on the fresh object before registration, so the DDL is set twice when the
      // object is new to the table.
      mp.setDDL(prfDDL);
      mp = (MobileProfile)registerElement(mp);

    }
    else
    {

      mp.setDDL(prfDDL);

    }

    return mp;

  }

  public final synchronized Role createRole(String rolName)
  {
  
    Role rol = null;

    if((rol = (Role)findElement(rolName, roleClass != null ? roleClass : (roleClass = classForName("oracle.lite.web.resource.Role")))) == null)
    {
  
      rol = new Role(this, rolName.toUpperCase());
      rol = (Role)registerElement(rol);

    }

    return rol;

  }

  public final synchronized Role createRole(String rolName, String appVP)
  {
  
    Role rol = null;

    if((rol = (Role)findElement(rolName, roleClass != null ? roleClass : (roleClass = classForName("oracle.lite.web.resource.Role")))) == null)
    {
    
      rol = new Role(this, rolName.toUpperCase(), appVP);
      rol = (Role)registerElement(rol);

    }
    else
    {

      // createApplication may create and register the application as a side effect. Re-registering
      // rol then maps its name to its own id again and returns the cached role.
      rol.affiliate(createApplication(appVP));
      rol = (Role)registerElement(rol);

    }

    return rol;

  }

  public final synchronized Sequence createSequence(String seqName)
  {
  
    Sequence seq = null;

    if((seq = (Sequence)findElement(seqName, sequenceClass != null ? sequenceClass : (sequenceClass = classForName("oracle.lite.web.resource.Sequence")))) == null)
    {
    
      seq = new Sequence(this, seqName.toUpperCase());
      seq = (Sequence)registerElement(seq);

    }

    return seq;

  }

  public final synchronized Sequence createSequence(String seqName, int startValue, int incrementValue)
  {
  
    Sequence seq = null;

    if((seq = (Sequence)findElement(seqName, sequenceClass != null ? sequenceClass : (sequenceClass = classForName("oracle.lite.web.resource.Sequence")))) == null)
    {
    
      seq = new Sequence(this, seqName.toUpperCase(), startValue, incrementValue);
      seq = (Sequence)registerElement(seq);

    }

    // These setters run for new and cached sequences alike, so a second call with start 100 and
    // step 5 overwrites the values of an existing sequence.
    seq.setStartValue(startValue);
    seq.setIncrementWith(incrementValue);

    return seq;

  }

  public final synchronized Sequence createSequence(String seqName, int startValue, int incrementValue, int windowSize, int threshold)
  {
  
    Sequence seq = null;

    if((seq = (Sequence)findElement(seqName, sequenceClass != null ? sequenceClass : (sequenceClass = classForName("oracle.lite.web.resource.Sequence")))) == null)
    {

      seq = new Sequence(this, seqName.toUpperCase(), startValue, incrementValue, windowSize, threshold);
      seq = (Sequence)registerElement(seq);

    }

    seq.setStartValue(startValue);
    seq.setIncrementWith(incrementValue);
    seq.setWindowSize(windowSize);
    seq.setThreshold(threshold);

    return seq;

  }

  public final synchronized Sequence createSequence(String seqName, String seqType, int startValue, int incrementValue, int windowSize, int threshold)
  {

    Sequence seq = null;

    if((seq = (Sequence)findElement(seqName, sequenceClass != null ? sequenceClass : (sequenceClass = classForName("oracle.lite.web.resource.Sequence")))) == null)
    {
  
      seq = new Sequence(this, seqName.toUpperCase(), seqType, startValue, incrementValue, windowSize, threshold);
      seq = (Sequence)registerElement(seq);

    }

    // Every supplied attribute is pushed onto the sequence, even one just built with the same
    // values.
    seq.setType(seqType);
    seq.setStartValue(startValue);
    seq.setIncrementWith(incrementValue);
    seq.setWindowSize(windowSize);
    seq.setThreshold(threshold);

    return seq;

  }

  public final synchronized Sequence createSequence(Connection conn, String seqName)
  {
  
    Sequence seq = null;

    if((seq = (Sequence)findElement(seqName, sequenceClass != null ? sequenceClass : (sequenceClass = classForName("oracle.lite.web.resource.Sequence")))) == null)
    {

      // Only this overload gives the Sequence a caller-supplied connection; every other one passes
      // just the factory.
      seq = new Sequence(this, conn, seqName.toUpperCase());
      seq = (Sequence)registerElement(seq);

    }

    return seq;

  }

  public final synchronized Servlet createServlet(String servName)
  {
  
    Servlet serv = null;

    if((serv = (Servlet)findElement(servName, servletClass != null ? servletClass : (servletClass = classForName("oracle.lite.web.resource.Servlet")))) == null)
    {
    
      // Servlet names are looked up and stored as given, with no upper-casing.
      serv = new Servlet(this, servName);
      serv = (Servlet)registerElement(serv);

    }

    return serv;

  }

  public final synchronized Servlet createServlet(String servName, String virtualpath)
  {
  
    Servlet serv = null;

    if((serv = (Servlet)findElement(servName, servletClass != null ? servletClass : (servletClass = classForName("oracle.lite.web.resource.Servlet")))) == null)
    {
    
      serv = new Servlet(this, servName, virtualpath);
      serv = (Servlet)registerElement(serv);

    }

    return serv;

  }

  public final synchronized Snapshot createSnapshot(String snapName)
  {
  
    Snapshot snap = null;

    if((snap = (Snapshot)findElement(snapName, snapshotClass != null ? snapshotClass : (snapshotClass = classForName("oracle.lite.web.resource.Snapshot")))) == null)
    {
    
      // Stored upper-cased; findElement upper-cases Snapshot lookups, so the name's case does not
      // matter.
      snap = new Snapshot(this, snapName.toUpperCase());
      snap = (Snapshot)registerElement(snap);

    }

    return snap;

  }

  public final synchronized Snapshot createSnapshot(String snapName, String Template)
  {
  
    Snapshot snap = null;

    if((snap = (Snapshot)findElement(snapName, snapshotClass != null ? snapshotClass : (snapshotClass = classForName("oracle.lite.web.resource.Snapshot")))) == null)
    {
    
      snap = new Snapshot(this, snapName.toUpperCase(), Template);
      snap = (Snapshot)registerElement(snap);

    }

    // The template is applied after lookup, so a cached snapshot takes the new template too.
    snap.setTemplate(Template);

    return snap;

  }

  public final synchronized Snapshot createSnapshot(String snapName, String Template, boolean updatable)
  {
  
    Snapshot snap = null;

    if((snap = (Snapshot)findElement(snapName, snapshotClass != null ? snapshotClass : (snapshotClass = classForName("oracle.lite.web.resource.Snapshot")))) == null)
    {
    
      snap = new Snapshot(this, snapName.toUpperCase(), Template, updatable);
      snap = (Snapshot)registerElement(snap);

    }

    snap.setTemplate(Template);
    snap.setUpdatable(updatable);

    return snap;

  }

  public final synchronized Store createStore(int appId)
  {

    Store store = null;

    // The int overload of findElement looks the value up directly among the Integer id keys; no
    // name association is consulted.
    if((store = (Store)findElement(appId, storeClass != null ? storeClass : (storeClass = classForName("oracle.lite.web.resource.Store")))) == null)
    {
    
      store = new Store(this, appId);
      store = (Store)registerElement(store);

    }

    return store;

  }

  public final synchronized Store createStore(int appId, String theUserName)
  {

    // Stores built with a user name bypass the registry, so each call returns a new, unregistered
    // Store.
    return new Store(this, appId, theUserName);

  }

  public final synchronized Store createStore(String appVp)
  {

    Store store = null;

    // Store is not among the exempt types, so appVp is upper-cased for the name lookup.
    if((store = (Store)findElement(appVp, storeClass != null ? storeClass : (storeClass = classForName("oracle.lite.web.resource.Store")))) == null)
    {
  
      store = new Store(this, appVp);
      store = (Store)registerElement(store);

    }

    return store;

  }

  public final synchronized Store createStore(String appVp, String theUserName)
  {

    return new Store(this, appVp, theUserName);

  }

  public final synchronized User createUser(int newid)
  {

    User usr = null;

    // Looks the user up by id among the Integer keys only.
    if((usr = (User)findElement(newid, userClass != null ? userClass : (userClass = classForName("oracle.lite.web.resource.User")))) == null)
    {

      usr = new User(this, newid);
      usr = (User)registerElement(usr);

    }

    return usr;

  }

  public final synchronized User createUser(String userName)
  {

    User usr = null;

    if((usr = (User)findElement(userName, userClass != null ? userClass : (userClass = classForName("oracle.lite.web.resource.User")))) == null)
    {
  
      // The name is stored upper-cased, matching findElement's upper-cased lookup for User.
      usr = new User(this, userName.toUpperCase());
      usr = (User)registerElement(usr);

    }

    return usr;

  }

  public final synchronized User createUser(String userName, String passWord)
  {

    User usr = null;

    // No lookup is done first. If a cached user already has the new object's id, registerElement
    // returns that cached user, and the password given here is not applied to it.
    usr = new User(this, userName.toUpperCase(), passWord);
    usr = (User)registerElement(usr);

    return usr;

  }

  public final synchronized User createUser(String userName, String passWord, String fullName)
  {

    User usr = null;

    if((usr = (User)findElement(userName, userClass != null ? userClass : (userClass = classForName("oracle.lite.web.resource.User")))) == null)
    {

      usr = new User(this, userName.toUpperCase(), passWord, fullName);
      usr = (User)registerElement(usr);

    }
    else
    {

      // A cached user has its password and full name overwritten with the given values.
      usr.setPassword(passWord);
      usr.setFullName(fullName);

    }

    return usr;

  }

  public final synchronized User createUser(String userName, String passWord, String fullName, String priv)
  {
  
    User usr = null;

    if((usr = (User)findElement(userName, userClass != null ? userClass : (userClass = classForName("oracle.lite.web.resource.User")))) == null)
    {
  
      usr = new User(this, userName.toUpperCase(), passWord, fullName, priv);
      usr = (User)registerElement(usr);

    }
    else
    {

      // Besides the password and full name, a cached user also gets its system privilege replaced.
      usr.setPassword(passWord);
      usr.setFullName(fullName);
      usr.setSystemPrivilege(priv);

    }

    return usr;

  }

  public final synchronized VirtualPath createVirtualPath(String theName)
  {
  
    VirtualPath vp = null;

    // VirtualPath names are matched exactly as given.
    if((vp = (VirtualPath)findElement(theName, virtualPathClass != null ? virtualPathClass : (virtualPathClass = classForName("oracle.lite.web.resource.VirtualPath")))) == null)
    {
  
      vp = new VirtualPath(this, theName);
      vp = (VirtualPath)registerElement(vp);

    }

    return vp;

  }

  public final synchronized VirtualPath createVirtualPath(String theName, String directory)
  {
  
    VirtualPath vp = null;

    if((vp = (VirtualPath)findElement(theName, virtualPathClass != null ? virtualPathClass : (virtualPathClass = classForName("oracle.lite.web.resource.VirtualPath")))) == null)
    {
  
      vp = new VirtualPath(this, theName, directory);
      vp = (VirtualPath)registerElement(vp);

    }
    else
    {

      // A cached virtual path only has its directory replaced.
      vp.setDirectory(directory);

    }

    return vp;

  }

  /**
    * The method <code>delete</code> removes permanently an instance
    *  of resource type.
    * @param  elem an <code>FactoryResourceElement</code> object.
    */
  public final void delete(FactoryResourceElement elem) throws IllegalStateException
  {

    // Not synchronized itself; the cache removal inside dispose takes the factory lock, but the
    // element's own delete and the ping run outside it.
    FactoryResourceElement contrast = null;

    // dispose returns elem itself, or null when elem has no name, and that value is passed to the
    // element's delete.
    contrast = dispose(elem);

    try
    {

      elem.delete(contrast);

      JupPing ping = new JupPing();
      // Sends a ping such as
      // "/public/resourcefactorysync?class=oracle.lite.web.resource.User&name=GUEST" to the path
      // registered by registerSyncServlet. The ping is skipped when elem.delete throws.
      ping.message(new StringBuffer("/public/resourcefactorysync?class=").append(elem.getClass().getName()).append("&name=").append(elem.getName()).toString(), null);

    }
    catch(ResourceException e)
    {
  
       // ResourceExceptions are printed and not rethrown, so the caller cannot tell a failed
       // delete from one that succeeded.
       System.out.println(e.getMessage());

    }

  }

  /**
    * The method <code>delete</code> removes permanently an instance
    *  of MIME types resource type.
    * @param  mt an <code>MimeTypes</code> object.
    */
  public final void delete(MimeTypes mt)
  {

    try
    {

      // The factory's own cached MimeTypes is passed, not the mt argument.
      mt.delete(mimetypes);

    }
    catch(ResourceException e)
    {

      System.out.println(e.getMessage());

    }

  }

  /**
    * The method <code>dispose</code> returns the cached object if it is still
    *   valid and not to be deleted; otherwise it removes it from the factory cache.
    * @param className String representation of the resource object type.
    * @param instanceName name of the resource object.
    * @param delete overwriting state for disposal.
    */
  public final synchronized FactoryResourceElement dispose(String className, String instanceName, boolean delete)
  {

    FactoryResourceElement fre = null;
    Class resClass = null;

    try
    {

      resClass = Class.forName(className);

    }
    catch(ClassNotFoundException cnf)
    {

      // An unknown class name becomes an unchecked RuntimeException carrying the message.
      throw new RuntimeException(cnf.getLocalizedMessage());

    }

    // With delete false, a cached element whose hasValidState is true is returned and stays
    // cached. Otherwise the method falls through and removes the entry.
    if(!delete)
    {

      fre = findElement(instanceName, resClass);

      if((fre != null) && fre.hasValidState())
      {

        return fre;

      }

    }

    // Removal uses instanceName exactly as given, without the upper-casing findElement applies.
    Hashtable locals = (Hashtable)registry.get(resClass);

    if((locals != null) && (instanceName != null))
    {

      Hashtable associations = (Hashtable)locals.get(ASSOCIATIONS);
      Integer theId = (associations != null) ? (Integer)associations.get(instanceName) : null;

      if(theId != null)
      {

        fre = (FactoryResourceElement)locals.remove(theId);
        associations.remove(instanceName);

      }

    }

    return fre;

  }

  /**
    * The method <code>dispose</code> removes an object from the factory cache.
    * @return  res the given <code>FactoryResourceElement</code> object, or null if it has no name
    * @param  res an <code>FactoryResourceElement</code> object.
    */
  public final synchronized FactoryResourceElement dispose(FactoryResourceElement res)
  {

    FactoryResourceElement contrast = null;

    int resId = res.getId();
    String resName = res.getName();

    // Without a name the cache is left untouched and null is returned, which delete then hands to
    // elem.delete.
    if(resName == null)
    {

      return null;

    }

    Hashtable locals = null;
    Class resClass = res.getClass();

    locals = (Hashtable)registry.get(resClass);

    if(locals != null)
    {

      Hashtable associations = (Hashtable)locals.get(ASSOCIATIONS);
      // Removes the entry by id when present. Otherwise it falls back to the name association,
      // which may point to another object registered under the same name.
      FactoryResourceElement fre = findElement(resId, resClass);

      if(fre != null)
      {

        locals.remove(new Integer(resId));
        if(associations != null)
        {
  
          associations.remove(resName);

        }

      }
      else
      {

        Integer otherID = null;

        if(associations != null)
        {

          otherID = (Integer)associations.get(resName);

        }

        if(otherID != null)
        {

          fre = (FactoryResourceElement)locals.remove(otherID);
          associations.remove(resName);

        }

      }

    }

    return res;

  }

  /**
    * The method <code>dispose</code> returns the given MIME types object unchanged.
    * @return mt an <code>MimeTypes</code> object
    * @param  mt an <code>MimeTypes</code> object.
    */
  public final synchronized MimeTypes dispose(MimeTypes mt)
  {

    // MimeTypes is never placed in the registry, so there is nothing to remove.
    return mt;

  }

  /**
   * Commits pending work when the factory is garbage-collected. Exceptions are silently dropped,
   * and only other Throwables are wrapped.
   */
  public synchronized void finalize()
  {
  
    try
    {
     
      if(con == null)
      {

        con = JupACL.getConnection();
        
      }

      con.commit();

    }
    catch(Exception e)
    {
     
    }
    catch(Throwable t)
    {
     
      throw new ResourceException(t);
      
    }
    
  }

  private FactoryResourceElement findElement(int elementid, Class elementType)
  {

    // Returns null when nothing of this type was ever registered, or when an id has no entry.
    Hashtable locals = (Hashtable)registry.get(elementType);

    if(locals == null)
    {

      return null;

    }


    FactoryResourceElement found = null;
    Object o = locals.get(new Integer(elementid));

    if(o != null)
    {
  
      found = (FactoryResourceElement)o;

    }

    return found;

  }

  private FactoryResourceElement findElement(String elementName, Class elementType)
  {

    // A null name or type yields null rather than an exception.
    if ((elementName == null) || (elementType == null))
    {

      return null;

    }

    // names of these types are kept as given, all others are looked up in upper case
    if(((folderClass != null ? folderClass : (folderClass = classForName("oracle.lite.web.resource.Folder"))) != elementType) &&
       ((mimeClass != null ? mimeClass : (mimeClass = classForName("oracle.lite.web.resource.Mime"))) != elementType) &&
       ((servletClass != null ? servletClass : (servletClass = classForName("oracle.lite.web.resource.Servlet"))) != elementType) &&
       ((virtualPathClass != null ? virtualPathClass : (virtualPathClass = classForName("oracle.lite.web.resource.VirtualPath"))) != elementType) &&
       ((applicationClass != null ? applicationClass : (applicationClass = classForName("oracle.lite.web.resource.Application"))) != elementType))
    {

      // For example, a lookup of "guest" for User becomes "GUEST", matching the upper-cased names
      // the create methods store.
      elementName = elementName.toUpperCase();

    }

    Hashtable locals = (Hashtable)registry.get(elementType);

    if(locals == null)
    {

      return null;

    }
  
    Hashtable associations = (Hashtable)locals.get(ASSOCIATIONS);
    FactoryResourceElement found = null;
    Integer resId = null;

    if(associations != null)
    {

      // checks associations first
      resId = (Integer)associations.get(elementName);

    }

    // A name whose association points to an id no longer in the table falls through to the full
    // scan below.
    if(resId != null)
    {

      Object o = locals.get(resId);

      if(o != null)
      {
    
        return ((FactoryResourceElement)o);

      }

    }

    // The scan visits every value in the table, including the associations table itself; the
    // instanceof check keeps that value from being cast.
    Enumeration e = locals.elements();
    FactoryResourceElement re = null;

    while(e.hasMoreElements())
    {

      Object o = e.nextElement();

      if(o instanceof FactoryResourceElement)
      {
  
        re = (FactoryResourceElement)o;

      }

      if((re != null) && (re.getName() != null) && re.getName().equals(elementName))
      {

        found = re;
        // Caches the name-to-id match, so the next lookup of the same name skips the scan.
        associations.put(elementName, new Integer(found.getId()));
  
        break;  
  
      }

    }

    // Writes the associations table back under its key after every lookup that reaches this point,
    // hit or miss.
    locals.put(ASSOCIATIONS, associations);
    return found;

  }

  public final synchronized boolean getAutoCommit()
  {

    return autocommit;

  }

  public final synchronized Connection getConnection()
  {

    try
    {

      // Same lazy fetch as commit. Any Exception from JupACL makes this method return null instead
      // of throwing.
      if(con == null)
      {

        con = JupACL.getConnection();

      }

      return con;

    }
    catch(Exception e)
    {

    }

    return null;

  }

  public static final synchronized ResourceFactory getInstance()
  {

    JupUserAuthenticate auth = new JupUserAuthenticate();

    // Callers that fail this login check get null, not an exception.
    if(!auth.isLoggedOnToOracleRM())
    {

      return null;

    }

    // The method is static synchronized, so both null checks run under the class lock. Every
    // authorized caller shares the same instance.
    if(rf == null)
    {

      if(rf == null)
      {

        rf = new ResourceFactory();

      }

    }

    return rf;

  }

  static final synchronized ResourceFactory getInstance(Object o)
  {

    // Only a ResourceFactorySync argument receives the shared instance, and no authentication is
    // done; any other object gets null.
    if(o instanceof ResourceFactorySync)
    {

      if(rf == null)
      {

        if(rf == null)
        {

          rf = new ResourceFactory();

        }

      }

      return rf;

    }

    return null;

  }

  public static final synchronized ResourceFactory getInstance(String username, String password, boolean encode)
  {

    JupUserAuthenticate auth = null;
    // username must be non-null. It is upper-cased before authentication, so credentials are
    // checked against the upper-case name.
    username = username.toUpperCase();
    
    if(!encode)
    {

      auth = new JupUserAuthenticate(username, password);

    }
    else
    {

      // With encode set, the password passes through JupEncrypt.encrypt before being checked.
      password = JupEncrypt.encrypt(password);
      auth = new JupUserAuthenticate(username, password);

    }

    if(!auth.hasAccess())
    {

      return null;

    }

    if(rf == null)
    {

      if(rf == null)
      {
     
        rf = new ResourceFactory();
  
      }
  
    }

    return rf;

  }

  public static final synchronized ResourceFactory getInstance(Connection connection)
  {

    // Always replaces the shared instance. Because the constructor calls initRegistry, every
    // element cached through any earlier factory is dropped as well.
    rf = new ResourceFactory(connection);
    return rf;

  }

  public static final synchronized ResourceFactory getInstance(OraHttpServletRequest req)
  {

    // Access is decided from the servlet request; a request without access yields null.
    JupUserAuthenticate auth = new JupUserAuthenticate(req);

    if(!auth.hasAccess())
    {

      return null;

    }

    if(rf == null)
    {

      if(rf == null)
      {

        rf = new ResourceFactory();

      }

    }

    return rf;

  }

  private final void initRegistry()
  {

    // Replacing the static table discards the cached elements of every type for all factory
    // instances at once.
    registry = new Hashtable();
    applications = null;
    folders = null;
    groups = null;
    mimes = null;
    mobileProfiles = null;
    roles = null;
    sequences = null;
    servlets = null;
    snapshots = null;
    stores = null;
    users = null;
    virtualPaths = null;

  }

  public synchronized void process(String url, JupResponseEx ex)
  {

    // Only sets pingServer; the url and response arguments are not read.
    pingServer = true;

  }

  private FactoryResourceElement registerElement(FactoryResourceElement res)
  {

    int resId = res.getId();
    String resName = res.getName();

    if((resName == null) && (res instanceof Application))
    {

      // An Application without a name is associated under its virtual path, which is the key
      // createApplication looks it up by.
      resName = ((Application)res).getVirtualPath();

    }

    Hashtable locals = null;
    Class resClass = res.getClass();

    locals = (Hashtable)registry.get(resClass);

    if(locals != null)
    {

      Hashtable associations = (Hashtable)locals.get(ASSOCIATIONS);

      if(associations == null)
      {

        associations = new Hashtable();
        locals.put(ASSOCIATIONS, associations);

      }

      // The name is mapped to the new id before the duplicate check, so the association moves even
      // when the cached object is returned instead of res.
      associations.put(resName, new Integer(resId));

      if(locals.containsKey(new Integer(resId)))
      {

        // When an element with the same id is already cached, that element is returned and res is
        // discarded. The cached element also does not get setAutoCommit here.
        return (FactoryResourceElement)locals.get(new Integer(resId));

      }

      locals.put(new Integer(resId), res);

    }
    else
    {

      // First element of its class: builds the id table and the associations table together. For a
      // User with id 7 named "GUEST" that gives {7 → user, "associations" → {"GUEST" → 7}}.
      locals = new Hashtable();
      locals.put(new Integer(resId), res);
      Hashtable associations = new Hashtable();
      associations.put(resName, new Integer(resId));
      locals.put(ASSOCIATIONS, associations);
      registry.put(resClass, locals);

    }


    // Only newly stored elements receive the factory's current auto-commit flag.
    res.setAutoCommit(autocommit);
 
    return res;

  }

  /**
   * Lets other classes in the package add elements they built themselves, under the factory lock.
   */
  synchronized FactoryResourceElement registerOutsideElement(FactoryResourceElement res)
  {

    return registerElement(res);

  }

  private final void registerSyncServlet()
  {

    JupPing ping = new JupPing();

    // The servlet class name concatenates to "oracle.lite.web.resource.ResourceFactorySync.class",
    // mounted at "/resourcefactorysync", the path that delete pings.
    ping.addPingServlet("oracle.lite.web.resource.ResourceFactorySync".concat(".").concat("class"), "/resourcefactorysync");
    pingServer = true;

  }

  /**
   * The cache is cleared after the database rollback, so cached elements are not reused with
   * state the rollback undid. If rollback throws an Exception, the cache is cleared too and the
   * caller gets a ResourceException.
   */
  public final synchronized void rollback()
  {

    try
    {

      if(con == null)
      {

        con = JupACL.getConnection();

      }

      con.rollback();
      initRegistry();

    }
    catch(Exception e)
    {

      initRegistry();
      throw new ResourceException(e);

    }
    catch(Throwable t)
    {

      // An Error from rollback leaves the cache untouched, unlike the Exception branch above.
      throw new ResourceException(t);

    }

  }

  /**
    * The method <code>save</code> saves an instance of resource type.
    * @param  elem an <code>FactoryResourceElement</code> object.
    */
  public final void save(FactoryResourceElement elem) throws IllegalStateException
  {

    // A deleted element cannot be saved again; the exception message is its name.
    if (elem.hasBeenDeleted())
      throw new IllegalStateException(elem.getName());
    try
    {

      elem.save(elem);
      // updateCurrentState runs only after the element's save returns without throwing.
      elem.updateCurrentState();

    }
    catch(ResourceException e)
    {
  
       // As in delete, save failures are printed and swallowed.
       System.out.println(e.getMessage());

    }

  }

  /**
    * The method <code>save</code> saves an instance of
    *  MIME types resource type.
    * @param  mt an <code>MimeTypes</code> object.
    */
  public final void save(MimeTypes mt)
  {

    try
    {

      // Saves the factory's cached MimeTypes, not the mt argument.
      mt.save(mimetypes);

    }
    catch(ResourceException e)
    {

      System.out.println(e.getMessage());

    }

  }

  public final synchronized void setAutoCommit(boolean state)
  {
  
    // Elements registered earlier keep the flag they were given, because registerElement copies it
    // only when it stores a new element.
    autocommit = state;

  }

  private final synchronized FactoryResourceElement validate(FactoryResourceElement res) throws IllegalStateException
  {

    int resId = res.getId();
    String resName = res.getName();
    Hashtable locals = null;
    Class resClass = res.getClass();

    locals = (Hashtable)registry.get(resClass);

    if(locals != null)
    {

      FactoryResourceElement fre = findElement(resId, resClass);

      // Fails when another object with the same id is cached for this class. The message is the
      // element's name, three spaces, and the class.
      if((fre != null) && (fre != res))
      {

        throw new IllegalStateException(String.valueOf(res.getName()).concat("   ").concat(String.valueOf(resClass)));

      }

    }

    return res;

  }

}
