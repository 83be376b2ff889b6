package oracle.lite.web;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.lite.web.util.JupForbidden;

/**
** This class represents the basic application entity.
**/
public abstract class JupObject
{
  /**
  ** This is the object name.
  **/
  protected String name = null;

  /**
  ** This is the object id. This is used in case of object replication across
  ** servlet engines and it is the global id that identifies the object.
  **/
  protected String id = null;

  /**
  ** This is the number of other referenced objects.
  **/
  protected int refCount = 0;

  /**
  ** This is the static id for objects without a reference on the database.
  **/
  private static int OBJECT_ID = -1;

  /**
  ** This is the access control information for this object.
  **/
  private Hashtable acl = null;

  /**
  ** This is the number of access done to this object.
  **/
  private long accCount = 0;

  /**
  ** This is the constructor for this object. It receives the object name.
  ** @param name the object name
  */
  JupObject(String name)
  {
    this.id = Integer.toString(OBJECT_ID--);
    this.name = name;
  }

  //==========================================================================
  /**
  ** This is the constructor for this object. It receives a database result
  ** set pointing to a tuple that contains in the first two columns the id
  ** and the name of the object.
  ** @param results the database result set
  ** @exception SQLException in case of a db problem
  */
  JupObject(ResultSet results)
    throws SQLException
  {
    this.id = results.getString(1);
    this.name = results.getString(2);
  }

  //==========================================================================
  /**
  ** This method adds a reference to the object.
  */
  void addRef()
  {
    refCount++;
  }

  //==========================================================================
  /**
  ** This method adds a user to the access control list.
  ** @param user the user object
  */
  void addUser(JupUser user)
  {
    if (acl != null && !user.isSystemUser()) acl.put(user.getId(), user.getName());
  }

  //==========================================================================
  /**
  ** This method destroys the object and all the garbage associated with it.
  */
  void destroy()
  {
  }

  //==========================================================================
  /**
  ** This method enables the access control table for this object.
  */
  void enableACL()
  {
    if (acl == null) acl = new Hashtable(96);
  }

  // makes the given object share this object's access control table
  void enableACL(JupObject object)
  {
    object.acl = this.acl;
  }

  //==========================================================================
  /**
  ** This method returnes true if both of the objects are the same.
  ** @param obj the object to be compared with
  */
  public boolean equals(JupObject obj)
  {
    return id.equals(obj.id);
  }

  //==========================================================================
  /**
  ** This method returns true if the object is from the repository.
  ** @return true if it is a repository object
  */
  boolean fromRepository()
  {
    return (id.charAt(0) != '-');
  }

  //==========================================================================
  /**
  ** This method returns the number of accesses done to the object.
  ** @return the access count
  */
  long getAccCount()
  {
    return accCount;
  }

  //==========================================================================
  /**
  ** This method returns the object ID.
  ** @return the object id
  */
  public String getId()
  {
    return id;
  }

  //==========================================================================
  /**
  ** This method returns the object name.
  ** @return the object name
  */
  public String getName()
  {
    return name;
  }

  //==========================================================================
  /**
  ** This method returns the object path in the repository.
  ** @return the repository path
  */
  public String getPath()
  {
    return name;
  }

  //==========================================================================
  /** 
  ** This method returns the number of references to this object.
  ** @return the reference count
  */
  int getRefCount()
  {
    return refCount;
  }

  //==========================================================================
  /**
  ** This method releases the object reference.
  */
  void release()
  {
    refCount--;
  }

  //==========================================================================
  /**
  ** This method removes the user from the access control table.
  ** @param user the user to be removed
  */
  void removeUser(JupUser user)
  {
    if (acl != null) acl.remove(user.getId());
  }

  //==========================================================================
  /**
  ** This method takes care of the service processing of a JupObject. It
  ** analyses the acces control list and throws an exception if the
  ** user has no access to this object.
  ** @param request the http request object
  ** @param response the http response object
  ** @throws JupForbidden in case of access problem
  */
  void service(JupRequest request, JupResponse response) throws Exception
  {
    if (acl != null && !acl.containsKey(request.user.getId()))
    {
      if (request.getRequestedSessionId() != null && 
          (request.user.isSystemUser() || request.user.isAccessible(id)))
      {
        throw new JupForbidden(response, true);
      } 
      else
      {
        throw new JupForbidden(response, false);
      }
    }

    accCount += 1;
  }

  //==========================================================================
  /**
  ** This method returns the object's name by default.
  ** @return the object name
  */
  public String toString()
  {
    return name;
  }
}
