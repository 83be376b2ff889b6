package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.GregorianCalendar;

import oracle.lite.web.xml.resource.CG_Servlet;

// This class contains references to its managing Factory.
// It has synchronized methods.
public class Servlet extends FactoryResourceElement {

  private String name;
  private String vp;

  private Connection con;
  private int id;
  private int rolId;
  
  private boolean autocommit;

  /**
   * The initial state identification.
   */
  private long initStateId;

  /**
   * The identification of the current state.
   */
  private long stateId;

  // sharing stuff
  private ResourceFactory factory;

  /**
   * With no virtual path given, initialize loads the stored one, if any.
   */
  Servlet(ResourceFactory resourceFactory, String servName) {
    this (resourceFactory, servName, (String) null);
  }  

  Servlet(ResourceFactory resourceFactory, String servName, String virtualpath)
  {
    // Each Servlet keeps the factory passed to its own constructor.
    factory = resourceFactory;
    name = servName;
    if (virtualpath != null)
      vp = virtualpath;
    initialize();
  }

  //======================================================================
  // ResourceElement stuff
  //====================================================================== 	

  /**
   * Deletes an instance of Servlet Resource. Upon delete, the resource is removed from the
   * metadata repository.           
   *
   */
  public void delete() throws ResourceException, IllegalStateException
  {
    super.delete();
    factory.delete(this);
  }

  synchronized void delete(ResourceElement elem) throws ResourceException
  {
    PreparedStatement  ps = null;

    try {
      // Nothing is deleted without a connection or when the id is 0.
      if (con != null && id != 0) {

        String stmt = "DELETE FROM SERVLETS WHERE ID = ?";

        ps = con.prepareStatement(stmt);
        ps.setInt(1, id);
        ps.executeUpdate();

        ps.close();
        ps = null;

        if(autocommit)
          con.commit();

      }
    }
    catch (SQLException sqlException) {
      // The rollback goes through the factory, and only the SQL message is kept in the thrown
      // exception.
      factory.rollback();
      throw new ResourceException(sqlException.getMessage());
    } finally {
      try {
        if (ps != null)
          ps.close();
      } catch (SQLException ex) { }
    }
  }

  /**
   * Allows for cleaning up unreferenced objects.
   */
  public void finalize() {
    factory.dispose(this);
  }

  boolean getAutoCommit() {
    return autocommit;
  }

  /**
   * Gets the current state identification of this resource.
   *
   * @return current state identification
   */
  public long getCurrentStateId()
  {
    return stateId;
  }


  /**
   * Returns the servlets identification.
   *
   * @return 	servlet id <p>
   *
   */

  public int getId() {
    return id;
  }


  /**
   * Returns the servlets name.
   *
   * @return 	servlet name <p>
   *
   */

  public synchronized String getName() {
    return name;
  }


  /**
   * Returns the servlets virtual path.
   *
   * @return 	servlet virtual path <p>
   *
   */

  public synchronized String getVirtualPath() {
    return vp;
  }


  /**
   * Determines whether this resource object has a valid state. Currently, it
   * is done by verifying that the current state identification id of this 
   * resource is equal 
   * to the state identification id that was used by the resource when it was
   * initialized.
   *
   * @return true if this resource has a valid state,
   *         false if it does not.
   */
  public boolean hasValidState () 
  { 
    boolean retval;

    if (initStateId == stateId)
      retval = true;
    else
      retval = false;

    return retval;
  }


  private void initialize () {

    Statement  stmt = null;
    ResultSet rs = null;
    autocommit = false;

    GregorianCalendar gc = new GregorianCalendar();
    // Both state ids start at construction time, so hasValidState holds until updateCurrentState
    // stamps a newer time.
    initStateId = gc.getTime().getTime();
    stateId = initStateId;

    try {
      con = factory.getConnection();
      // The lookup ignores the case of the stored name, but save writes the name exactly as given.
      PreparedStatement query = con.prepareStatement("SELECT ID FROM SERVLETS WHERE UPPER(NAME) = ?");
      stmt = query;
      query.setString(1, name.toUpperCase());
      rs = query.executeQuery();

      if (!rs.next()) {
        rs.close();
        stmt.close();
        stmt = con.createStatement();
        // The id is reserved for a later insert and stays 0 if no row comes back.
        rs = stmt.executeQuery("SELECT SERVEIDS.NEXTVAL FROM DUAL");

        if (rs.next())
          id = rs.getInt(1);

        rs.close();
        stmt.close();
        stmt = null;

      } else {
        id = rs.getInt(1);

        rs.close();
        stmt.close();
        stmt = null;

        stmt = con.createStatement();
        rs = stmt.executeQuery("SELECT VP FROM SERVLETS WHERE ID = "+id);

        // A virtual path supplied to the constructor wins; otherwise the first non-null stored one
        // is kept.
        while (rs.next()) {
          if (vp == null)
            vp = rs.getString(1);
        }

        rs.close();
        stmt.close();
        stmt = null;
      }
    } catch (SQLException sqlException) {
      throw new ResourceException(sqlException);
    } finally {
      if (stmt != null) {
        try {
          stmt.close();
        } catch (SQLException ex) { }
      }
    }
  }



  /**
   * Saves an instance of Servlet Resource. 
   * If the resource is not saved yet, this method will add it to the database.
   * If called on a resource which was already saved, this method will update the entry in
   * the database.
   * Saves to the back-bone database.
   *
   */
  public synchronized void save() throws ResourceException, IllegalStateException
  {
    super.save();
    factory.save(this);  
  }
  
  void save(ResourceElement elem) throws ResourceException
  {
    PreparedStatement  ps = null;

    try {
      // Without a connection or a virtual path, save silently does nothing.
      if (con != null && vp != null) {

        String insert = "INSERT INTO SERVLETS (ID, NAME, VP) VALUES (?, ?, ?)";
        String update = "UPDATE SERVLETS SET NAME = ?, VP = ? WHERE ID = ?";

        // The update runs first, and the insert with the reserved id runs only when no row
        // matched, so save works for both new and existing servlets.
        ps = con.prepareStatement(update);
        ps.setString(1, name);
        ps.setString(2, vp);
        ps.setInt(3, id);

        int rows = ps.executeUpdate();

        ps.close();
        ps = null;

        if (rows < 1) {

          ps = con.prepareStatement(insert);
          ps.setInt(1, id);
          ps.setString(2, name);
          ps.setString(3, vp);
          ps.execute();

          ps.close();
          ps = null;
        }
        // The commit goes through the factory and only after setAutoCommit(true).
        if(autocommit)
          factory.commit();
      }
    }
    catch (SQLException sqlException) {
      factory.rollback();
      throw new ResourceException(sqlException.getMessage());
    } finally {
      try {
        if (ps != null)
          ps.close();
      } catch (SQLException ex) { }
    }
  }

  void setAutoCommit(boolean commit) {
    autocommit = commit;
  }

  /**
   * Sets the servlets virtual path.
   *
   * @param nextVirtualPath servlet virtual path <p>
   */
  public synchronized void setVirtualPath(String nextVirtualPath)
  {
    vp = nextVirtualPath;
  }

  //======================================================================
  // miscellaneous
  //====================================================================== 	

  public synchronized oracle.xml.classgen.CGNode toNode()
  throws IllegalStateException
  {
    CG_Servlet srv = null;

    try {
      srv = new CG_Servlet(name, vp);
    } catch (oracle.xml.classgen.InvalidContentException ex) {
      throw new ResourceException(ex);
    }
    return srv;
  }

  void updateCurrentState() {
    GregorianCalendar     gc =  new GregorianCalendar();
    java.util.Date        dt = gc.getTime();
    stateId = dt.getTime();
  }
}
