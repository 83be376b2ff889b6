package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import oracle.lite.web.util.JupNLS;
import oracle.lite.web.xml.resource.CG_Group;
import oracle.lite.web.xml.resource.CG_Grpname;
import oracle.lite.web.xml.resource.CG_Member;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

/**
 * <code>Group</code> is used to create and store information for
 * a particular group.  Specifically, a group is a collection of 
 * users or other groups allowing for the management of users 
 * and their information.
 *
 * @see oracle.lite.web.resource.User
 */

public class Group extends FactoryResourceElement implements Observer
{
  private int id;
  private String name;
  private Connection con;
  private Hashtable users;
  private boolean autocommit;
  private long initStateId;
  private long stateId;
  /**
   * The factory this group was created with.
   */
  private ResourceFactory factory;

  /** 
   * Constructs a <code>Group</code>.
   *
   * @param    f          ResourceFactory reference
   * @param    groupName  Name specified for this <code>Group</code>.
   */
  Group(ResourceFactory f,String groupName)
  {
    // Only this constructor registers the virtual-path observer. Groups built with a member list
    // do not get one.
    this(f,groupName, null);
    addObserver(new SecureVirtualPathGroupObserver(f));
  }

  Group(ResourceFactory f, String groupName, Enumeration usrs)
  {
    factory = f;
    // Names are upper-cased here, and lookups in initialize compare them exactly.
    name = groupName.toUpperCase();

    // initialize loads the stored members first. A non-null list then replaces them completely
    // rather than adding to them.
    initialize();

    if (usrs != null)
    {
      setUsers(usrs);
    }
  }

  /**
   * Add an element to the users list.
   */
  public synchronized void addElement(FactoryResourceElement element)
  {
    // Registering this group as observer lets update keep the table in step with the member. Keys
    // are names, so a member with the same name is replaced.
    element.addObserver(this);
    users.put(element.getName(), element);
  }

  /**
   * Returns true only if every member reports a valid state. An empty enumeration yields false.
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
   * Delete the group from the persistent store.
   */
  public void delete() throws ResourceException, IllegalStateException
  {
    super.delete();

    factory.delete(this);
  }

  /** 
   * Deletes the <code>Group</code> from the persistent store.
   *
   * @param elem the element to delete.
   * @exception ResourceException thrown if there are any errors performing
   *   the requested operation.
   */
  synchronized void delete(ResourceElement elem) throws ResourceException
  {
    // The in-memory membership is emptied before any SQL runs, and it stays empty even if the
    // deletes fail.
    setEntities(new Vector().elements());

    Statement st = null;
    try
    {
      // A missing connection or group id raises an error instead of returning quietly as Folder
      // does.
      if (con == null)
        throw new ResourceException("No Connection Object Found");

      if (id == 0)
        throw new ResourceException("No Connection Object Found");

      st = con.createStatement();

      // Rows referring to the group are deleted before the GROUPS row itself. Only rows keyed by
      // GRP_ID are touched.
      st.execute("DELETE FROM APP_ROL_GRP WHERE GRP_ID = " + id);
      st.execute("DELETE FROM GRP_SNP_VARS WHERE GRP_ID = " + id);
      st.execute("DELETE FROM VP_GRP WHERE GRP_ID = " + id);

      st.execute("DELETE FROM USR_GRP WHERE GRP_ID = " + id);
      st.execute("DELETE FROM GROUPS WHERE ID = " + id);
      st.close();
      st = null;
      
      // With autocommit off, the deletes wait for the caller's commit.
      if (autocommit)
        factory.commit();
    }
    catch (SQLException s)
    {
      factory.rollback();
      
      throw new ResourceException(s);
    }
    finally
    {
      try
      {
        if (st != null)
          st.close();
      }
      catch (SQLException e)
      {}
    }
  }

  public void finalize()
  {
    factory.dispose(this);
  }

  synchronized boolean getAutoCommit()
  {
    return this.autocommit;
  }

  public long getCurrentStateId()
  {
    return stateId;
  }
  
  /**
   * Get a list of users associated with this Group.
   *
   * @return An enumeration of user elements that belong to this group.
   */
  public synchronized Enumeration getEntities()
  {
    return users.elements();
  }

  public int getId()
  {
    return id;
  }

  /**
   * Return the name of this <code>Group</code>.
   */
  public synchronized String getName()
  {
    return name;
  }

  /**
   * Returns all users associated with this group.
   *
   * @return  All the <code>User</code>s currently associated with this 
   *          <code>Group</code>.
   */
  public synchronized Enumeration getUsers()
  {
    return users.elements();
  }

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

    retval = retval && checkDependency(users.elements());

    return retval;
  }

  /**
  * This method looks for information about this <code>Group</code> in 
  * the repository.  If information is found for this <code>Group</code>,
  * it is used to initialize the variables, otherwise, a new id is taken
  * from the group id sequence.  Information includes all the groups and
  * users that this group contains.
  */

  private void initialize()
  {
    // Every initialization starts with autocommit off and an empty member table.
    id = 0;
    autocommit = false;
    users = new Hashtable();

    Statement stmt = null;
    PreparedStatement getGroupId = null;
    PreparedStatement getUserName = null;
    PreparedStatement getGroupName = null;

    GregorianCalendar gc = new	GregorianCalendar();
    initStateId = gc.getTime().getTime();
    stateId = initStateId;
    
    try
    {
      con = factory.getConnection();
      stmt = con.createStatement();
      int ent_id;
      int ent_type;

      ResultSet groupSet;
      ResultSet userSet;

      // Lookup is by the exact, already upper-cased name.
      getGroupId = con.prepareStatement("SELECT ID FROM GROUPS WHERE NAME = ?");
      getGroupId.setString(1, name);
      ResultSet rs = getGroupId.executeQuery();
      if (rs.next())
      {
        id = rs.getInt(1);
        rs.close();

        rs = stmt.executeQuery("SELECT ENTITY_ID, ENTITY_TYPE FROM USR_GRP " +
                               "WHERE GRP_ID = " + id);

        while (rs.next())
        {
          ent_id = rs.getInt(1);
          ent_type = rs.getInt(2);

          // entity type 1 is a group, anything else a user
          if (ent_type == 1)
          {
            getGroupName = con.prepareStatement("SELECT NAME FROM GROUPS WHERE ID = ?");
            getGroupName.setInt(1, ent_id);
            groupSet = getGroupName.executeQuery();

            if (groupSet.next())
            {
              String gName = groupSet.getString(1);
              Group group = factory.createGroup(gName);
              group.addObserver(this);
              users.put(gName, group);
            }

            groupSet.close();
            getGroupName.close();
            getGroupName = null;
          }
          else
          {
            getUserName = con.prepareStatement("SELECT NAME FROM USERS " +
                                               "WHERE ID = ? ");
            getUserName.setInt(1, ent_id);
            userSet = getUserName.executeQuery();
            if (userSet.next())
            {
              String uName = userSet.getString(1);
              User user = factory.createUser(uName);
              user.addObserver(this);
              users.put(uName, user);
            }
            userSet.close();
            getUserName.close();
            getUserName = null;
          }
        }
        rs.close();
      }
      else
      {
        rs.close();
        // An unknown group gets a new sequence id, but nothing is written until save.
        rs = stmt.executeQuery("SELECT GROUPIDS.NEXTVAL FROM DUAL");
        if (rs.next())
        {
          id = rs.getInt(1);
        }
      }
    }
    catch (SQLException s)
    {
      // initialize declares no checked exceptions, so ResourceException must be unchecked and
      // surfaces from the constructor.
      throw new ResourceException(s);
    }
    finally
    {
        try
      {
        if (stmt != null)
        {
          stmt.close();
        }

        if (getGroupId != null)
        {
          getGroupId.close();
        }
      
        if (getUserName != null)
        {
          getUserName.close();
        }

        if (getGroupName != null)
        {
          getGroupName.close();
        }
      }
      catch (SQLException e)
      {}
    }
  }

  /**
   * Removes an element from the users list.
   */
  public synchronized void removeElement(FactoryResourceElement element)
  {
    users.remove(element.getName());
    element.deleteObserver(this);
  }

  /**
   * Saves this group to the repository.  If this Group already exists in the
   * repository, then its information will be updated.  Otherwise, a new
   * group is created in the repository.
   */
  public void save() throws ResourceException, IllegalStateException
  {
    // Unlike Folder, the group is persisted here directly rather than through the factory.
    if (hasBeenDeleted())
      throw new IllegalStateException(getName());
    save(this);

    super.save();
  }

  synchronized void save(ResourceElement elem) throws ResourceException
  {
    if (id == 0)
    {
      return;
    }

    Statement statement = null;

    PreparedStatement ps = null;
    PreparedStatement insert = null;

    try
    {
      statement = con.createStatement();

      // A row count above zero means the group already exists, so only its name is updated.
      ResultSet rs = statement.executeQuery("SELECT COUNT(NAME) FROM GROUPS WHERE id = " + id);
      int count = 0;

      if (rs.next())
        count = rs.getInt(1);

      if (count > 0)
      {
        rs.close();
        statement.close();
        statement = null;

        String stmt = "update groups set name = ? where id = ?";
        ps = con.prepareStatement(stmt);
        ps.setString(1, name);
        ps.setInt(2, id);
        
        ps.executeUpdate();
        ps.close();
        ps = null;
      }
      else
      {
        rs.close();
        // When no row exists for the current id, a fresh sequence value replaces it before the
        // insert. The id taken in initialize is then not used.
        rs = statement.executeQuery("SELECT groupids.nextval FROM DUAL");
        if (rs.next())
          id = rs.getInt(1);
        
        rs.close();
        statement.close();
        statement = null;

        String stmt = "insert into groups (id, name) values (?, ?)";
        ps = con.prepareStatement(stmt);
        ps.setInt(1, id);
        ps.setString(2, name);
        ps.execute();
        ps.close();
        ps = null;
      }

      statement = con.createStatement();
      // Membership is rewritten from scratch: all stored rows for this group are deleted, then
      // reinserted from the in-memory table.
      statement.execute("DELETE FROM USR_GRP WHERE GRP_ID = " + id);
      statement.close();
      statement = null;

      String stmt =
        "INSERT INTO USR_GRP (ENTITY_ID, ENTITY_TYPE, GRP_ID) VALUES (?, ?, " +
        id + ")";
      // One prepared insert is reused for every member, with only the entity id and type rebound.
      insert = con.prepareStatement(stmt);

      Enumeration e = users.elements();
      while (e.hasMoreElements())
      {
        Object o = e.nextElement();
        int gid;

        // entity type 1 marks a group, 0 a user
        if (o instanceof Group)
        {
          Group g = (Group)o;
          gid = g.getId();
          // A group is never stored as a member of itself.
          if (gid != id)
          {
            insert.setInt(1, gid);
            insert.setInt(2, 1);
            insert.execute();
          }
        }
        else if (o instanceof User)
        {
          User u = (User)o;
          insert.setInt(1, u.getId());
          insert.setInt(2, 0);
          insert.execute();
        }
      }

      insert.close();
      
      insert = null;
      
      if (autocommit)
        factory.commit();
    }
    catch (SQLException s)
    {
      factory.rollback();

      // 2291: integrity constraint violated, parent key not found
      if (s.getErrorCode() == 2291)
      {
        // The constraint error is mapped to message 3100 with resource text 13001. Other SQL
        // errors are wrapped as they are.
        throw new ResourceException(JupNLS.ERRORS.getError(3100,    
		                                                    JupNLS.RESOURCES.getString(13001)));        
      }      
      throw new ResourceException(s);
    }
    finally
    {
      try
      {
        if (statement != null)
        {
          statement.close();
        }
      
        if (ps != null)
        {
          ps.close();
        }
        
        if (insert != null)
        {
          insert.close();
        }
      }
      catch (SQLException dummy)
      {
        // Failures while closing are printed and never replace an exception already in flight.
        System.out.println(dummy.getMessage());
      }
    }
  }

  synchronized void setAutoCommit(boolean commit)
  {
    autocommit = commit;
  }

  /**
   * Sets the users associated with this group.
   *
   * @param	user_list		An enumeration of user elements that belong to this group
   */
  public synchronized void setEntities(Enumeration user_list)
  {
    Enumeration old = users.elements();
    while (old.hasMoreElements())
    {
      ((FactoryResourceElement)old.nextElement()).deleteObserver(this);
    }
    users = new Hashtable();
    while (user_list.hasMoreElements())
    {
      FactoryResourceElement elem =
        (FactoryResourceElement)user_list.nextElement();
      elem.addObserver(this);
      users.put(elem.getName(), elem);
    }
  }

  /**
   * Change the name of this Group.
   *
   * @param  newName  		new name of this group
   */
  public void setName(String newName)
  {
    // The name is upper-cased to match lookups. It reaches the database only on the next save.
    name = newName.toUpperCase();
  }

  /**
   * Sets the users associated with this group.
   *
   * @param	user_list		an enumeration of user elements that belong to this group
   */
  public synchronized void setUsers(Enumeration user_list)
  {
    Enumeration old = users.elements();
    while (old.hasMoreElements())
    {
      ((FactoryResourceElement)old.nextElement()).deleteObserver(this);
    }
    users = new Hashtable();
    while (user_list.hasMoreElements())
    {
      FactoryResourceElement elem =
        (FactoryResourceElement)user_list.nextElement();
      elem.addObserver(this);
      users.put(elem.getName(), elem);
    }
  }

  /**
   * Converts the values of this <code>Group</code> into an 
   * <code>CGNode</code> instance.
   *
   * @return   the node representing this <code>Group</code>.
   *             
   * @exception IllegalStateException -- thrown if this resource is no longer valid.
   */
  public synchronized CGNode toNode() throws IllegalStateException
  {
    CG_Group grp = null;
    try
    {
      grp = new CG_Group();

      CG_Grpname gname = new CG_Grpname(name);
      grp.addNode(gname);

      Enumeration e = this.getEntities();
      while (e.hasMoreElements())
      {
        Object o = e.nextElement();
        if (o instanceof Group)
        {
          Group g = (Group)o;
          CG_Member m = new CG_Member("group", g.getName());
          grp.addNode(m);
        }
        else if (o instanceof User)
        {
          User u = (User)o;
          CG_Member m = new CG_Member("user", u.getName());
          grp.addNode(m);
        }
      }
    }
    catch (InvalidContentException ex)
    {
      throw new ResourceException(ex);
    }
    return grp;
  }

  public final void update(Observable o, Object arg)
  {
    // Every observed object is cast to FactoryResourceElement, so only such elements may be
    // observed.
    FactoryResourceElement observed = (FactoryResourceElement)o;
    // A deleted member is dropped by name. Any other change re-puts it under its current name.
    if (observed.hasBeenDeleted())
      users.remove(observed.getName());
    else
      users.put(observed.getName(), observed);
  }

  void updateCurrentState()
  {
	GregorianCalendar gc = new	GregorianCalendar();
	// Moves stateId to the current time in milliseconds.
	stateId = gc.getTime().getTime();
  }
}
