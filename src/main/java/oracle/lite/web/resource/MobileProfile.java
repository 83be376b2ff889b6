/*
 * Holds one PROFILE row (an uppercased name, a DDL text, its DDL_TIME and an id) plus the user
 * linked to it through USR_PRF_APP, and reads, writes and deletes that row. initialize runs in the
 * constructor. It finds the id by name, and by user when one is given, takes a fresh id from the
 * DDLIDS sequence when none exists, then loads DDL and DDL_TIME. save updates the row by id or
 * inserts it, and delete removes it; each commits only when autocommit is on. hasValidState
 * combines this object's load-time check with the user's.
 */
package oracle.lite.web.resource;

import java.io.StringBufferInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

import oracle.lite.web.JupACL;
import oracle.lite.web.xml.resource.CG_Ddl;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

public class MobileProfile extends FactoryResourceElement
{
  private String name; // the name of the profile
  private String ddl = ""; // the ddl for the whitelist
  private User user; // the user associated with this profile
  private Connection con;
  /**
   * 0 means no row was found; initialize replaces it with a sequence value, and save does nothing
   * while it is still 0.
   */
  private int id = 0;
  /**
   * Non-null after a successful initialize; defaults to the load time when the column is NULL or
   * no row exists.
   */
  private Timestamp timestamp;
  private boolean autocommit = false;
  private long initStateId;
  private long stateId;

  private ResourceFactory factory;

  MobileProfile (ResourceFactory f, String prfName)
  {
    this(f, prfName, null, null);
  }

  MobileProfile (ResourceFactory f, String prfName, String prfDDL)
  {
    this(f, prfName, null, prfDDL);
  }

  MobileProfile (ResourceFactory f, String prfName, User usr)
  {
    this(f, prfName, usr, null);
  }

  /**
   * The name is uppercased before the lookup, and prfDDL is applied after initialize so it
   * replaces any stored DDL; for example, name "sales" with DDL d looks up SALES, then holds d
   * whatever the row contained.
   */
  MobileProfile (ResourceFactory f,String prfName, User usr, String prfDDL)
  {
    super();
    factory = f;
    user = usr;
    name = prfName.toUpperCase();
    initialize();
    if (prfDDL != null)
      ddl = prfDDL;
  }

  public void delete () throws ResourceException, IllegalStateException
  {
    super.delete();
    factory.delete(this);
  }

  // accessor methods here
  synchronized void delete (ResourceElement elem) throws ResourceException
  {
    Statement stmt = null;

    try
    {
      stmt = con.createStatement();
      stmt.executeUpdate("DELETE FROM PROFILE WHERE ID = "+id);
      stmt.close();
      stmt = null;
      if(autocommit==true)
        factory.commit();
    }
    catch (SQLException s)
    {
      factory.rollback();
      throw new ResourceException (s.getMessage());
    }
    finally
    {
      if (stmt != null)
      {
        try
        {
          stmt.close();
        }
        catch (SQLException ignore) {}
      }
    }
  }

  public void finalize ()
  {
    factory.dispose(this); // diposed by factory
  }

  boolean getAutoCommit()
  {
    return autocommit;
  }

  public long getCurrentStateId ()
  {
    return stateId;
  }

  public String getDDL()
  {
    return ddl;
  }

  public int getId ()
  {
    return id;
  }

  public synchronized String getName ()
  {
    return name;
  }

  public synchronized User getUser()
  {
    return user;
  }

  /**
   * Valid only if neither this profile nor its linked user has recorded a state change since
   * loading.
   */
  public boolean hasValidState ()
  {
    boolean retval = true;

    if (initStateId == stateId)
      retval = true;
    else
      retval = false;

    if (user != null)
    {
      retval = retval && user.hasValidState();
    }
    return retval;
  }

  // private methods here
  private void initialize ()
  {
    Statement stmt = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    // save current time as the initial state id
    GregorianCalendar gc = new GregorianCalendar();
    initStateId = gc.getTime().getTime();
    stateId = initStateId;

    try
    {
      // Uses the JupACL connection, not the factory's, and keeps it for save and delete.
      con = JupACL.getConnection();
      stmt = con.createStatement();

      if (user==null) // NOTE: Only addresses default profile
      {
        // The outer join keeps the profile row even without a USR_PRF_APP link; then USR_ID is
        // NULL and no user is created.
        ps = con.prepareStatement("SELECT PROFILE.ID, " +
          "USR_PRF_APP.USR_ID FROM PROFILE, USR_PRF_APP WHERE  PROFILE.NAME = ? " +
          "AND USR_PRF_APP.PRF_ID(+) = PROFILE.ID");
        ps.setString(1, this.name);
        rs = ps.executeQuery();
        // Only the first row is used if the name is linked to several users.
        if (rs.next())
        {
          id = rs.getInt(1);
          // getInt returns 0 for NULL, so the wasNull and positive checks together skip a missing
          // link.
          int usrId = rs.getInt(2);
          if (!rs.wasNull() && usrId>0)
          {
            user = factory.createUser(usrId);
          }
        }
        rs.close();
        ps.close();
        ps = null;

        // find another dynamic id if a real one wasn't found & assigned
        if (id==0) // only 0 when id doesn't exist
        {
          // get new ID for dynamic objects
          rs = stmt.executeQuery("SELECT DDLIDS.NEXTVAL FROM DUAL");
          // The loop keeps the last value read; selecting from DUAL yields one row.
          while (rs.next())
          {
            id = rs.getInt(1);
          }
          rs.close();
        }
      }
      else
      {
        // Matches by both user id and name, so the same name under another user does not count.
        ps = con.prepareStatement("SELECT PROFILE.ID FROM PROFILE, USR_PRF_APP "+
          "WHERE USR_PRF_APP.USR_ID = "+user.getId()+" AND USR_PRF_APP.PRF_ID = "+
          "PROFILE.ID AND PROFILE.NAME=?");
        ps.setString(1, name);
        rs = ps.executeQuery();
        if (rs.next())
        {
          id = rs.getInt(1);
        }
        rs.close();
        ps.close();
        ps = null;

        // find another dynamic id if a real one wasn't found & assigned
        if (id==0) // only 0 when id doesn't exist
        {
          // get new ID for dynamic objects
          rs = stmt.executeQuery("SELECT DDLIDS.NEXTVAL FROM DUAL");
          while (rs.next())
          {
            id = rs.getInt(1);
          }
          rs.close();
        }
      }

      // populate this object with respective profile (based on name).
      ps = con.prepareStatement("SELECT DDL, DDL_TIME "+
                                "FROM PROFILE WHERE ID = ?");
      ps.setInt(1, id);
      rs = ps.executeQuery();
      while (rs.next())
      {
        // A stored DDL replaces the default empty string; a NULL column sets ddl to null, which
        // makes save do nothing until setDDL is called.
        this.ddl = (String)rs.getObject(1);
        timestamp=rs.getTimestamp(2);
        if(timestamp==null || rs.wasNull()) //create an instance
        {
          GregorianCalendar gregcal = new GregorianCalendar();
          timestamp = new Timestamp(gregcal.getTime().getTime());
        }

      }
      rs.close();
      if(timestamp==null){ //create an instance if there are no rows
         GregorianCalendar gregcal = new GregorianCalendar();
         timestamp = new Timestamp(gregcal.getTime().getTime());
      }
    }
    catch (SQLException s)
    {
      // Rethrown unchecked, so the constructor fails with ResourceException.
      throw new ResourceException(s);
    }
    finally
    {
      if (ps != null)
      {
        try
        {
          ps.close();
        }
        catch (SQLException ignore) {}
      }
      if (stmt != null)
      {
        try
        {
          stmt.close();
        }
        catch (SQLException ignore)
        { // right this moment, you can just ignore
        }
      }
    }
  }

  public void save () throws ResourceException, IllegalStateException
  {
    super.save();
    factory.save(this);
  }

  /**
   * Writes nothing unless a connection, a non-zero id and a non-null DDL are present; then it
   * updates by id and inserts when no row matched.
   */
  synchronized void save (ResourceElement elem) throws ResourceException
  {
    PreparedStatement stmt = null;
    Statement state = null;
    StringBufferInputStream sbis = null;

    try
    {
      // DO TRANSACTION VERIFICATION HERE!
      if (con!=null && id!=0 && ddl!=null)
      {
        stmt = con.prepareStatement("UPDATE PROFILE SET DDL = ?, " +
                                    "NAME =?, DDL_TIME=? where ID =?");
        // The DDL is sent as an ASCII stream sized by available(); StringBufferInputStream keeps
        // only the low eight bits of each char.
        sbis = new StringBufferInputStream(ddl);
        stmt.setAsciiStream(1, sbis, sbis.available());
        stmt.setString(2, name);
        // DDL_TIME is written from the timestamp set in initialize; setDDL does not refresh it.
        stmt.setTimestamp(3,timestamp);
        stmt.setInt(4, id);
        if (stmt.executeUpdate() == 0)
        {
          stmt.close();
          stmt = con.prepareStatement("INSERT INTO PROFILE (DDL, NAME, "+
            "ID, DDL_TIME) VALUES (?,?,?,?)");
          // A fresh stream is used because the first one may already have been consumed by the
          // update.
          sbis = new StringBufferInputStream(ddl);
          stmt.setAsciiStream(1, sbis, sbis.available());
          stmt.setString(2, name);
          stmt.setInt(3, id);
          stmt.setTimestamp(4,timestamp);
          stmt.execute();
        }
        stmt.close();
        stmt = null;
        if (autocommit==true)
          factory.commit();
      }
    }
    catch (SQLException s)
    {
      // Rolls back everything since the last commit and rethrows only the message.
      factory.rollback();
      throw new ResourceException(s.getMessage());
    }
    finally
    {
      if (stmt != null)
      {
        try
        {
          stmt.close();
        }
        catch (SQLException ignore) {}
      }
      if(state !=null)
      {
        try
        {
          state.close();
        }
        catch (SQLException ignore){}
      }
    }
  }

  void setAutoCommit(boolean commit)
  {
    autocommit = commit;
  }

  /**
   * Changes only memory; the row changes on the next save.
   */
  public synchronized void setDDL(String newDDL)
  {
    ddl = newDDL;
  }

  /**
   * Invalid content becomes an unchecked ResourceException rather than a null result.
   */
  public synchronized CGNode toNode() throws IllegalStateException
  {
    CG_Ddl profile = null;
    try
    {
      profile = new CG_Ddl(name, ddl);
      return profile;
    }
    catch (InvalidContentException ex)
    {
      throw new ResourceException(ex);
    }
  }

  void updateCurrentState()
  {
    // Moves stateId to now so hasValidState reports this profile as changed.
    GregorianCalendar gc = new GregorianCalendar();
    stateId = gc.getTime().getTime();
  }
}
