package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.util.JupNLS;
import oracle.lite.web.xml.resource.CG_Appname;
import oracle.lite.web.xml.resource.CG_Folder;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

/**
 * <code>Folder</code> represents an abstract folder. This object
 * contains information about the applications organized by a 
 * particular <code>Folder</code>.  It also allows applications to 
 * be added to and removed from the initially associated application list.
 *
 * @see     oracle.lite.web.resource.Application
 */
public class Folder extends FactoryResourceElement
{

  private Hashtable applications;
  private String applicationNames[];
  private int size;
  private int id;
  private int userId;
  private String name;
  private String ownerName;
  private Connection con;
  private Folder container;
  private boolean autocommit;
  private long initStateId;
  private long stateId;
  private ResourceFactory factory;

  /**
   * Creates a new folder
   *
   * @param f       ResourceFactory reference
   * @param newName folder name
   * @param owner   owner name
   */
  Folder(ResourceFactory f, String newName, String owner)
  {
    factory = f;

    id = 0;
    // Names are stored upper-case with forward slashes, so "root\a/" becomes "ROOT/A" once the
    // slash trimming below has run.
    name = newName.toUpperCase().replace('\\', '/');

    // One trailing and then one leading slash are removed, so "/ROOT/A/" is stored as "ROOT/A". A
    // doubled slash keeps one of its characters.
    if (name.endsWith("/"))
    {
      name = name.substring(0, name.length() - 1);
    }
    if (name.startsWith("/"))
    {
      name = name.substring(1, name.length());
    }

    // initialize replaces this table. It is created here only so the field is set before that
    // call.
    applications = new Hashtable();
    size = 0;
    ownerName = owner.toUpperCase();
    container = null;

    // initialize looks the folder up by name and owner, so both must already be normalised. With
    // id at 0 it takes the name lookup branch.
    initialize();

    // The size is counted after initialize, so it reflects the applications linked in the
    // database.
    size = applications.size();
  }

  Folder(ResourceFactory f, String newName, String owner,
         Vector theApplications)
  {
    factory = f;

    id = 0;
    name = newName.toUpperCase().replace('\\', '/');

    // This constructor strips only a trailing slash. A leading slash stays part of the name.
    if (name.endsWith("/"))
    {
      name = name.substring(0, name.length() - 1);
    }
    ownerName = owner.toUpperCase();

    // Database links are loaded first. The given applications are then added on top, and one with
    // the same virtual path replaces the loaded entry.
    initialize();

    Application app;
    String vp;
    Enumeration e = theApplications.elements();
    while (e.hasMoreElements())
    {
      app = (Application)e.nextElement();
      vp = app.getVirtualPath();
      applications.put(vp, app);
    }
    size = applications.size();
  }

  /**
   * Add an application to this folder. The folder and the application
   * still needs to be persisted for these changes to be in effect.
   *
   * @param   app - The application you wish to add to this directory.
   *        
   */
  public synchronized void addApplication(Application app)
  {
    // Applications are keyed by virtual path, so adding a second application with the same path
    // replaces the first.
    applications.put(app.getVirtualPath(), app);
    size = applications.size();
  }

  /**
   * Returns true only when every element reports a valid state, and stops at the first invalid
   * one. An empty enumeration yields false.
   */
  private boolean checkDependency(Enumeration e)
  {
    boolean retval = false;
    FactoryResourceElement fre;

    while (e.hasMoreElements())
    {
      fre = (FactoryResourceElement)e.nextElement();

      retval = fre.hasValidState();
      if (!retval)
      {
        break;
      }
    }

    return retval;
  }

  /**
   * Delete the elements from the database.
   *
   * @exception ResourceException
   */
  public void delete() throws ResourceException, IllegalStateException
  {
    // The base-class check runs first. If it throws, the factory is not asked to delete anything.
    super.delete();

    factory.delete(this);
  }

  /** 
   * Deletes the Folder from the persistent store
   *
   * @param elem the element to be deleted.
   * @exception ResourceException thrown if there are any errors performing
   *                              the requested operation
   */
  synchronized void delete(ResourceElement elem) throws ResourceException
  {
    // Without a connection, a folder id or an owner id, nothing is deleted and no error is raised.
    // userId stays 0 when the owner name was not found in USERS.
    if (con == null)
    {
      return;
    }

    if (id == 0)
    {
      return;
    }

    if (userId == 0)
    {
      return;
    }

    Statement stmt = null;
    try
    {
      stmt = con.createStatement();

      Application app;
      Enumeration e = this.elements();
      String vp;
      int appId;
      StringBuffer delete;

      // Link rows go first, then the FOLDERS row they refer to. Every link row of this folder is
      // removed, including those for applications no longer held in memory.
      while (e.hasMoreElements())
      {
        app = (Application)e.nextElement();
        vp = app.getVirtualPath();
        appId = app.getId();
        delete = new StringBuffer();
        delete.append("DELETE FROM FLD_APP WHERE FLD_ID = ");
        delete.append(id);
        delete.append(" AND APP_ID= ");
        delete.append(appId);

        stmt.executeUpdate(delete.toString());
      }

      stmt.executeUpdate("DELETE FROM FLD_APP WHERE FLD_ID = " + id);

      StringBuffer delete1 = new StringBuffer();
      delete1.append("DELETE FROM FOLDERS WHERE ID = ");
      delete1.append(id);
      delete1.append(" AND USR_ID = ");
      delete1.append(userId);
      stmt.executeUpdate(delete1.toString());
      stmt.close();
      
      // With autocommit off, the caller decides when the deletes are committed.
      if (autocommit)
        factory.commit();
    }
    catch (SQLException s)
    {
      // Rollback happens before the statement is closed. If closing also fails, that error's
      // message is thrown instead of the original one.
      factory.rollback();
      
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException st)
      {
        throw new ResourceException(st.getMessage());
      }

      throw new ResourceException(s.getMessage());
    }
  }

  /**
   * Get a list of the applications associated with this <code>Folder</code>.
   *
   * @return   An enumeration containing the applications associated with
   *             this <code>Folder</code>.
   *        
   */
  public synchronized Enumeration elements()
  {
    return applications.elements();
  }

  /**
   * Runs when the object is garbage collected and hands the folder back to the factory.
   */
  public void finalize()
  {
    factory.dispose(this);
  }

  boolean getAutoCommit()
  {
    return autocommit;
  }

  /** 
   * Gets the folder that is higher up in the folder name hierarchy.  For 
   * example, suppose you had the following folders in the repository: 
   * <p><code>root</code></p>
   * <p><code>root/a</code></p>
   * <p><code>root/a/b</code></p>
   * If you made a call to <code>getContainer()</code> on the <b>a</b> folder, 
   * it would return the <b>root</b> folder.<br>
   * If you made a call to <code>getContainer()</code> on the <b>b</b> folder,
   * it would return the <b>a</b> folder.<br>
   * If you made a call to <code>getContainer()</code> on the <b>root</b> 
   * folder, it would return null since it does not have a higher folder in
   * the repository.
   *
   * @return        the container folder of this folder.  
   */
  public synchronized Folder getContainer()
  {
    // For "ROOT/A/B" the container name is "ROOT/A". A name without a slash has no container and
    // yields null.
    int idx = name.lastIndexOf("/");
    if (idx < 0)
    {
      return null;
    }
    String containerName = name.substring(0, idx);
    // Building the container queries the database. If no such folder exists, it takes a new value
    // from the folder id sequence.
    return new Folder(factory, containerName, ownerName);
  }

  public long getCurrentStateId()
  {
    return stateId;
  }

  private ResourceFactory getFactory()
  {
    return factory;
  }

  /**
   * Return the full path and name of this current folder in the 
   * <code>Repository</code>.
   * 
   * @return   The full path and name of this <code>Folder</code>.
   */
  public synchronized String getFullPath()
  {
    return name;
  }

  public int getId()
  {
    return id;
  }

  /**
   * Return the name of this current folder in the Repository.  This does
   * NOT contain any part of the path of this <code>Folder</code>. For 
   * example, for a folder that contains the following path 
   * <p><code>root/appDir</code></p>
   * The call to <code>.getName()</code> would return <code>appDir</code>.
   * 
   * @return The name of the current <code>Folder</code>.
   *        
   */
  public synchronized String getName()
  {
    String temp = "";

    int idx = name.lastIndexOf("/");
    // For "ROOT/A" this returns "A". A name without a slash is returned whole.
    if (idx > 0)
    {
      temp = name.substring(idx + 1);
    }
    else
    {
      temp = name;
    }

    return temp;
  }

  /**
   * Return the name of the owner of this current folder in the 
   * <code>Repository</code>.
   * 
   * @return   The name of the owner of this <code>Folder</code>.
   */
  public synchronized String getOwner()
  {
    return ownerName;
  }

  public int getSize()
  {
    return size;
  }

  /** 
   * Gets the hierarchical child folders of this folder
   * For example, if you had the following folders in the 
   * <code>Repository</code>
   * <p><code>root</code></p>
   * <p><code>root/DeviceInformation</code></p>
   * <p><code>root/SyncData</code></p>
   * <p><code>root/SyncData/Foo</code></p>
   * <p><code>root/SyncData/Foo/Bar</code></p>
   * Only <code>root/SyncData</code> would be returned for this call to 
   * 
   * <p>
   * <code>Folder[root].getSubContainers(); //returns the hierarchical 
   * sub-Folders</code>
   *
   * @return      The hierarchical sub <code>Folder</code>s of this folder.
   */
  public synchronized Enumeration getSubContainers()
  {
    Vector temp = new Vector();
    ResultSet rs;
    PreparedStatement stmt = null;

    try
    {
      stmt = ((factory.getConnection()).prepareStatement(
        "SELECT NAME FROM FOLDERS WHERE NAME LIKE ?"));
      // The pattern is this folder's name plus "/%", for example "ROOT/%", so rows at every depth
      // below it are read. The query does not filter by owner.
      stmt.setString(1, name + "/%");
      rs = stmt.executeQuery();

      while (rs.next())
      {
        String tempString = rs.getString(1);
        int idx = tempString.indexOf(name + "/");
        String buf;

        buf = tempString.substring(idx + name.length() + 1);
        idx = buf.indexOf("/");
        if (idx < 0)
        {
          // Child folders are built with this folder's owner.
          Folder f = new Folder(factory, tempString, ownerName);
          temp.addElement(f);
        }
      }

      rs.close();
    }
    catch (SQLException s)
    {
      // SQL errors are printed and then thrown to the caller.
      s.printStackTrace();
      throw new ResourceException(s);
    }
    finally
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e)
      {}
    }

    return temp.elements();
  }

  /**
   * initStateId and stateId are millisecond timestamps. updateCurrentState moves stateId forward.
   */
  public boolean hasValidState()
  {
    boolean retval = true;

    if (initStateId == stateId)
    {
      retval = true;
    }
    else
    {
      retval = false;
    }

    if (retval && !applications.isEmpty())
      retval = checkDependency(applications.elements());

    return retval;
  }

  /**
   * Initialize this <code>Folder</code>.  This method queries the 
   * <code>Repository</code> for information describing the folder and 
   * initializes its own variables from those contained in the
   * <code>Repository</code>. If the folder does not exist then a new
   * id is taken from the folder id sequence and the owner's user id is
   * looked up.
   */
  private void initialize()
  {
    Statement stmt = null;
    PreparedStatement ps = null;
    applications = new Hashtable();
    ResultSet rs;
	
	GregorianCalendar gc = new	GregorianCalendar();
	// Both state ids start at the same construction time in milliseconds since the epoch.
	initStateId = gc.getTime().getTime();
	stateId = initStateId;

    try
    {
      // The connection is kept in a field for later save and delete calls.
      con = factory.getConnection();
      stmt = con.createStatement();

      if (id > 0)
      {
        StringBuffer rsd = new StringBuffer();
        rsd.append("Select FOLDERS.NAME, USERS.ID, OWNER ");
        rsd.append("from FOLDERS, users where folders.id = ");
        rsd.append(id);
        rs = stmt.executeQuery(rsd.toString());

        if (rs.next())
        {
          name = rs.getString(1);
          userId = rs.getInt(2);
          ownerName = rs.getString(3);
        }
        else
        {
          rs.close();
          rs = stmt.executeQuery("SELECT FOLDERIDS.NEXTVAL FROM DUAL");
          if (rs.next())
          {
            id = rs.getInt(1);
          }
          
          rs.close();
          
          ps = con.prepareStatement("SELECT ID FROM USERS WHERE NAME = ?");
          ps.setString(1, ownerName);
          rs = ps.executeQuery();
          if (rs.next())
            userId = rs.getInt(1);
        }

       rs.close();
        
      }
      else
      {
        // Matches the upper-cased name for this owner. When several rows match, ordering by id
        // makes the lowest id win.
        StringBuffer rsb = new StringBuffer();
        rsb.append("Select FOLDERS.id, USERS.ID from FOLDERS, users where ");
        rsb.append("FOLDERS.USR_ID = USERS.ID AND upper(folders.name) = ?");
        rsb.append(" AND USERS.NAME = ?");
        rsb.append(" order by folders.id");
        ps = con.prepareStatement(rsb.toString());
        ps.setString(1, name.toUpperCase());
        ps.setString(2, ownerName);
        rs = ps.executeQuery();
        
        if (rs.next())
        {
          id = rs.getInt(1);
          userId = rs.getInt(2);
        }
        else
        {
          // No stored folder: a fresh id comes from the sequence and the owner's id is looked up.
          // Nothing is written until save.
          rs.close();
          ps.close();
          ps = null;
          
          rs = stmt.executeQuery("SELECT FOLDERIDS.NEXTVAL FROM DUAL");
          if (rs.next())
          {
            id = rs.getInt(1);
          }
          
          rs.close();
          
          ps = con.prepareStatement("SELECT ID FROM USERS WHERE NAME = ?");
          ps.setString(1, ownerName);
          rs = ps.executeQuery();
          if (rs.next())
            userId = rs.getInt(1);
        }
        
        rs.close();
      }

      stmt.close();
      stmt = null;
      stmt = con.createStatement();

      // The count only sizes the initial capacity of the application table. A count of 0 keeps the
      // default table.
      StringBuffer count = new StringBuffer();
      count.append("SELECT COUNT(APP_ID) FROM FLD_APP WHERE FLD_id = ");
      count.append(id);
      rs = stmt.executeQuery(count.toString());

      if (rs.next())
      {
        int count1 = 0;
        count1 = rs.getInt(1);
        if (count1 > 0)
        {
          applications = new Hashtable(count1);
        }
      }

      rs.close();
      stmt.close();
      stmt = null;
      stmt = con.createStatement();

      StringBuffer rsc = new StringBuffer();
      rsc.append("SELECT VP from APPLICATIONS, FLD_APP ");
      rsc.append("WHERE APPLICATIONS.ID = FLD_APP.APP_ID ");
      rsc.append("AND FLD_APP.FLD_ID = ");
      rsc.append(id);
      rs = stmt.executeQuery(rsc.toString());

      String vp;
      Application tempApp;
      int counter = 0;

      while (rs.next())
      {
        vp = rs.getString(1);
        // The table key is the virtual path reported by the created Application, so duplicate
        // paths collapse to one entry.
        tempApp = factory.createApplication(vp);
        applications.put(tempApp.getVirtualPath(), tempApp);
        counter++;
      }

      rs.close();
    }
    catch (SQLException s)
    {
      // initialize declares no checked exceptions, so ResourceException must be unchecked and
      // reaches the constructor's caller.
      throw new ResourceException(s);
    }
    finally
    {
      try
      {
        if (stmt != null)
          stmt.close();

        if (ps != null)
          ps.close();
      }
      catch (SQLException e)
      {}
    }
  }

  /**
   * Remove an application from this folder. The folder and the application
   * still needs to be persisted for these changes to be in effect.
   *
   * @param   app - The application you wish to remove from this folder.
   *        
   */
  public synchronized void removeApplication(Application app)
  {
    // Removal is by virtual path, so any application sharing that path is removed, whichever
    // object it is.
    applications.remove(app.getVirtualPath());
    size = applications.size();
  }

  /**
   * Persists the contents of this <code>Folder</code> into
   * the <code>Repository</code>.
   */
  public void save() throws ResourceException, IllegalStateException
  {
    super.save();

    factory.save(this);
  }

  synchronized void save(ResourceElement elem) throws ResourceException
  {
  
    // As in delete, a missing connection, folder id or owner id makes save a silent no-op.
    if (con == null)
    {      
      return;
    }

    if(id == 0)
    {

      return;
    }

    if(userId == 0)
    {

      return;
    }

    Statement stmt = null;
    PreparedStatement insf = null;
    try
    {
      stmt = con.createStatement();

      // Saving replaces the stored folder: all its links and its row are deleted, then rewritten
      // from the in-memory state. Links no longer held in memory are dropped.
      StringBuffer dele = new StringBuffer();
      dele.append("DELETE FROM FLD_APP WHERE FLD_ID = ");
      dele.append(id);      
      stmt.executeUpdate(dele.toString());

      StringBuffer delef = new StringBuffer();      
      delef.append("DELETE FROM FOLDERS WHERE ID = ");
      delef.append(id); 
      delef.append(" AND USR_ID = ");
      delef.append(userId);
            
      stmt.executeUpdate(delef.toString());

      // The name goes through a bind parameter, while both ids are numeric and appended directly.
      insf = con.prepareStatement("INSERT INTO FOLDERS (NAME, ID, USR_ID) VALUES (?, ?, ?)");
      insf.setString(1, this.name);
      insf.setInt(2, id);
      insf.setInt(3, userId);
       
      insf.execute();
      insf.close();
      insf = null;

      Application app;
      int appId;
      String appName;
      Enumeration e = this.elements();
      while (e.hasMoreElements())
      {
        app = (Application)e.nextElement();
        appName = app.getName();
        appId = app.getId();

        StringBuffer ins = new StringBuffer();
        ins.append("INSERT INTO FLD_APP (FLD_ID, APP_ID) VALUES (");
        ins.append(id);
        ins.append(", ");
        ins.append(appId);
        ins.append(")");

        stmt.executeUpdate(ins.toString());
       
      }
      
      stmt.close();
      
      // With autocommit off, the deletes and inserts wait for the caller's commit.
      if (autocommit)
        factory.commit();

    }
    catch (SQLException s)
    {

      factory.rollback();

      try
      {
        if (stmt != null)
          stmt.close();

        if (insf != null)
          insf.close();
      }
      catch (SQLException st)
      {
        throw new ResourceException(st.getMessage());
      }

      // 2291: integrity constraint violated, parent key not found
      if(s.getErrorCode() == 2291)
      {
        // The constraint error is mapped to message 3100 with resource text 13005. Any other SQL
        // error is wrapped as it is.
        throw new ResourceException(JupNLS.ERRORS.getError(3100,    
		                                                    JupNLS.RESOURCES.getString(13005)));        
      }
      throw new ResourceException(s);
    
    }
  }

  /**
   * Adds the given applications to those associated with this
   * <code>Folder</code>.  Applications already associated with this
   * <code>Folder</code> are kept; an application with the same virtual
   * path replaces the existing one.
   *
   * @param   theApplications -- The associated <code>Applications</code> with
   *                             this folder.
   */
  public synchronized void setApplications(Vector theApplications)
  {
    size = theApplications.size();

    Application app;
    Enumeration e = theApplications.elements();
    while (e.hasMoreElements())
    {
      app = (Application)e.nextElement();
      // Keys are virtual paths, so existing entries stay and matching paths are overwritten. The
      // size is recounted from the table.
      applications.put(app.getVirtualPath(), app);
    }

    size = applications.size();
  }

  void setAutoCommit(boolean commit)
  {
    autocommit = commit;
  }

  /**
   * Converts this <code>Folder</code> into an <code>CGNode</code> instance.
   *
   * @return        A representation of this <code>Folder</code> in XML form.
   *        
   * @exception IllegalStateException -- thrown if this resource is no longer valid.
   */
  public synchronized CGNode toNode() throws IllegalStateException
  {
    CG_Folder fld = null;
    try
    {
      fld = new CG_Folder(name, ownerName);

      if (container != null)
        fld.setContainer(container.getName());

      Application app;
      Enumeration e = this.elements();
      while (e.hasMoreElements())
      {
        app = (Application)e.nextElement();
        CG_Appname an = new CG_Appname(app.getVirtualPath());
        fld.addNode(an);

      }
    }
    catch (InvalidContentException ic)
    {
      throw new ResourceException(ic);
    }

    if (fld == null)
    {
      return null;
    }
    else
    {
      return fld;
    }
  }

  void updateCurrentState()
  {
	GregorianCalendar gc = new	GregorianCalendar();
	// Moves stateId to the current time in milliseconds. Two calls within the same millisecond
	// give the same value.
	stateId = gc.getTime().getTime();
  }
}
