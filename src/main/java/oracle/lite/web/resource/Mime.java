/*
 * Represents one row of the MIMES table (a name, its extension value and an optional handler
 * servlet) and reads, writes and deletes that row through a connection obtained from the factory.
 * The one-argument constructor loads the row at once. The four-argument one only holds the given
 * values, so the connection is fetched on the first save or delete. Public save and delete pass
 * this object to the factory, while the package-private overloads run the SQL and commit only when
 * autocommit was turned on. A timestamp taken at load and refreshed by updateCurrentState lets
 * hasValidState detect changes.
 */
package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;

import oracle.lite.web.xml.resource.CG_Mime_type;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

public class Mime extends FactoryResourceElement
{
  private String name = ""; // the name of the mime type;
  private String exten = ""; // the extension for this mime type
  private Servlet handler = null; // the handler for this mime type

  /**
   * Set in initialize, or on the first save or delete when the four-argument constructor was used.
   */
  private Connection con = null;

  private boolean autocommit;
  /**
   * Load time in milliseconds; stays 0 for objects built with the four-argument constructor.
   */
  private long initStateId;
  private long stateId;

  private ResourceFactory factory;

  /**
   * Loads the extension and handler for mname at once; a missing row leaves the extension empty
   * and the handler null.
   */
  Mime (ResourceFactory f, String mname)
  {
    super();
    factory = f;
    name = mname;
    initialize();
  }

  Mime (ResourceFactory f, String mname, String mexten, Servlet mHandler)
  {
    factory = f;
    name = mname;
    exten = mexten;
    handler = mHandler;
  }

  public void delete () throws ResourceException, IllegalStateException
  {
    factory.delete(this);
  }

  // accessor methods here
  synchronized void delete (ResourceElement elem) throws ResourceException
  {
    PreparedStatement stmt = null;

    try
    {
      if (con==null)
        con = factory.getConnection();
      stmt = con.prepareStatement("DELETE FROM MIMES WHERE NAME = ?");
      stmt.setString(1, name);
      stmt.execute();
      stmt.close();
      stmt = null;
      // Without autocommit the delete stays uncommitted until the caller commits through the
      // factory.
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
    factory.dispose(this);
  }

  boolean getAutoCommit()
  {
    return autocommit;
  }

  public long getCurrentStateId ()
  {
    return stateId;
  }

  public synchronized String getExtension ()
  {
    return exten;
  }

  public synchronized Servlet getHandler ()
  {
    return handler;
  }

  public int getId ()
  {
    // The id comes from hashCode rather than from any column of MIMES.
    return hashCode();
  }

  public synchronized String getName ()
  {
    return name;
  }

  public boolean hasValidState ()
  {
    boolean retval = true;

    // True only while no updateCurrentState call has moved stateId away from the load time.
    if (initStateId == stateId)
      retval = true;
    else
      retval = false;

    return retval;
  }

  // private methods here
  private void initialize ()
  {
    PreparedStatement stmt = null;

    autocommit = false;

    // save current time as the initial state id
    GregorianCalendar gc = new GregorianCalendar();
    initStateId = gc.getTime().getTime();
    stateId = initStateId;

    try
    {
      con = factory.getConnection();
      stmt = con.prepareStatement("SELECT VALUE, PLUGIN FROM MIMES WHERE NAME = ?");
      stmt.setString(1, name);

      ResultSet rs = stmt.executeQuery();
      if (rs.next())
      {
        exten = rs.getString(1);
        String hname = rs.getString(2);
        // wasNull refers to PLUGIN, the last column read, so an SQL NULL or empty plugin name
        // leaves the handler null.
        if (hname !=null && !"".equals(hname) && !rs.wasNull() )
          handler = factory.createServlet(hname);
      }
      rs.close();
      stmt.close();
      stmt = null;
    }
    catch (SQLException s)
    {
      // Wrapped as the unchecked ResourceException, so the constructor can fail without a throws
      // clause.
      throw new ResourceException(s);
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

  public void save () throws ResourceException, IllegalStateException
  {
    factory.save(this);
  }

  /**
   * Writes with update-then-insert: for example, if no row named text/html exists, the UPDATE
   * reports 0 rows and the INSERT adds one with the same values.
   */
  synchronized void save (ResourceElement elem) throws ResourceException
  {
    PreparedStatement stmt = null;

    try
    {
      // DO TRANSACTION VERIFICATION HERE!
      if (con==null)
        con = factory.getConnection();

      // A null handler is stored as SQL NULL in PLUGIN.
      if (handler !=null)
      {
        String hname = handler.getName();

        stmt = con.prepareStatement("UPDATE MIMES SET VALUE = ?, PLUGIN = ? WHERE NAME = ?");
        stmt.setString(1, exten);
        stmt.setString(2, hname);
        stmt.setString(3, name);
        int rows = stmt.executeUpdate();
        if (rows<1)
        {
          // The update statement is closed before the variable is reused for the insert, so it is
          // not left open.
          stmt.close();
          stmt = con.prepareStatement("INSERT INTO MIMES (NAME, VALUE, PLUGIN) VALUES (?,?,?)");
          stmt.setString(1, name);
          stmt.setString(2, exten);
          stmt.setString(3, hname);
          stmt.execute();
        }
      }
      else
      {
        stmt = con.prepareStatement("UPDATE MIMES SET VALUE = ?, PLUGIN = NULL WHERE NAME = ?");
        stmt.setString(1, exten);
        stmt.setString(2, name);
        int rows = stmt.executeUpdate();
        if (rows<1)
        {
          stmt.close();
          stmt = con.prepareStatement("INSERT INTO MIMES (NAME, VALUE, PLUGIN) VALUES (?,?, NULL)");
          stmt.setString(1, name);
          stmt.setString(2, exten);
          stmt.execute();
        }
      }

      stmt.close();
      stmt = null;
      if(autocommit==true)
        factory.commit();
    }
    catch (SQLException s)
    {
      // Rolls back everything since the last commit, not just this statement.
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
    }
  }

  void setAutoCommit(boolean commit)
  {
    autocommit = commit;
  }

  public synchronized void setHandler (Servlet mHandler)
  {
    handler = mHandler;
  }

  /**
   * Builds an XML node from the name and extension plus the handler's name; invalid content is
   * printed to stderr and null is returned.
   */
  public synchronized CGNode toNode() throws IllegalStateException
  {
    CG_Mime_type mt = null;
    try
    {
      mt = new CG_Mime_type(name, exten);
      if (handler !=null)
        mt.setServlet(handler.getName());
      return mt;
    }
    catch (InvalidContentException ex)
    {
      System.err.println(ex);
      return null;
    }
  }

  void updateCurrentState()
  {
    GregorianCalendar gc = new GregorianCalendar();
    // Any change here makes hasValidState return false, unless it lands in the same millisecond as
    // the load.
    stateId = gc.getTime().getTime();
  }
}
