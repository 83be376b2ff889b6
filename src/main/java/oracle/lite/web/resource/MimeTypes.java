/*
 * Keeps the MIMES table in memory as a Hashtable from MIME name to extension value, with a side
 * table of plugin names and a list of names known to exist as rows. initialize fills all three
 * from the database. put accepts either a plain value or a Mime object. save writes each entry
 * back as an UPDATE for known names and an INSERT for new ones, and delete empties the table.
 * toMimes turns the entries back into Mime objects through the factory. Commits happen only when
 * autocommit is on.
 */
package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MimeTypes extends Hashtable
{
  private Connection con;
  /**
   * Names whose rows exist in MIMES; save chooses UPDATE or INSERT by membership here.
   */
  private Vector oldkeys; // the keys to the original set of mimes.
  /**
   * Maps a MIME name to its plugin name; names without a plugin have no entry.
   */
  private Hashtable plugins; // the key/mapped plugin name table
  private boolean autocommit;

  private ResourceFactory factory;

  MimeTypes (ResourceFactory f)
  {
    super();
    factory = f;
    plugins = new Hashtable();
    oldkeys = new Vector();
    initialize();
  }

  public void delete () throws ResourceException, IllegalStateException
  {
    factory.delete(this);
  }

  // accessor methods here
  synchronized void delete (MimeTypes mt) throws ResourceException
  {
    Statement stmt = null;

    try
    {
      stmt = con.createStatement();
      stmt.execute("DELETE FROM MIMES");
      oldkeys.removeAllElements();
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
  public int getId ()
  {
    return hashCode();
  }

  /**
   * Returns a fixed name, since the collection has no name of its own.
   */
  public synchronized String getName ()
  {
    return "MimeTypesHash";
  }

  // private methods here
  private void initialize ()
  {
    Statement stmt = null;
    autocommit = false;

    try
    {
      con = factory.getConnection();
      stmt = con.createStatement();

      ResultSet rs = stmt.executeQuery("SELECT NAME, VALUE, PLUGIN FROM MIMES");
      while (rs.next())
      {
        String name = rs.getString(1);
        String value = rs.getString(2);
        String plugin = rs.getString(3);
        // value is a String, so this goes through the plain branch of the overridden put.
        put(name, value);
        if (plugin!=null) plugins.put(name, plugin);
        oldkeys.addElement(name);
      }
      rs.close();
      stmt.close();
      stmt = null;
    }
    catch (SQLException s)
    {
      // SQL errors are only printed, so the table may hold just the rows read before the failure.
      System.out.println(s.getMessage());
    }
    finally
    {
      if (stmt !=null)
      {
        try
        {
          stmt.close();
        }
        catch (SQLException ignore) {}
      }
    }
  }

  /**
   * For a Mime the key comes from its name, not from the name argument, and the stored value is
   * its extension.
   */
  public synchronized Object put (Object name, Object val)
  {
    Object o = null;
    if (val instanceof Mime)
    {
      Mime m = (Mime)val;
      Servlet handler = m.getHandler();
      // if this was an original mime type in DB, remove it.
      if ( oldkeys.contains(m.getName()))
        super.remove(m.getName());
      o = super.put(m.getName(), m.getExtension());

      // associate any given handlers
      try
      {
        if (handler !=null)
          setPlugin(m.getName(), handler.getName());
      }
      catch (Exception e) {}
    }
    else
    {
      o = super.put(name, val);
    }
    return o;
  }


  public void save () throws ResourceException, IllegalStateException
  {
    factory.save(this);
  }

  /**
   * Ignores mt. Only entries present in this table are written; names removed from it are not
   * deleted from MIMES here.
   */
  synchronized void save (MimeTypes mt) throws ResourceException
  {
    PreparedStatement ps = null;

    try
    {
      String name, value, plugin; // temp. holders
      Enumeration k = keys();
      while (k.hasMoreElements())
      {
        name = (String) k.nextElement();
        value = (String)get(name);
        // If this was an original MIME, then update table
        if (oldkeys.contains(name))
        {
          plugin = (String)plugins.get(name);
          // A null or empty plugin name is written as SQL NULL.
          if (plugin!=null && !"".equals(plugin))
          {
            ps = con.prepareStatement("UPDATE MIMES SET VALUE = ?, PLUGIN = ? WHERE NAME = ?");
            ps.setString(1, value);
            ps.setString(2, plugin);
            ps.setString(3, name);
          }
          else
          {
            ps = con.prepareStatement("UPDATE MIMES SET VALUE = ?, PLUGIN = NULL WHERE NAME = ?");
            ps.setString(1, value);
            ps.setString(2, name);
          }
          ps.executeUpdate();
        }
        else
        {
          plugin = (String)plugins.get(name);
          if (plugin!=null && !"".equals(plugin))
          {
            ps = con.prepareStatement("INSERT INTO MIMES (NAME, VALUE, PLUGIN) VALUES (?, ?, ?)");
            ps.setString(1, name);
            ps.setString(2, value);
            ps.setString(3, plugin);
          }
          else
          {
            ps = con.prepareStatement("INSERT INTO MIMES (NAME, VALUE, PLUGIN) VALUES (?, ?, NULL)");
            ps.setString(1, name);
            ps.setString(2, value);
          }
          ps.execute();
          // Recorded so a second save updates the row instead of inserting it again.
          oldkeys.addElement(name);
        }
        ps.close();
        ps = null;
      }
      if(autocommit==true)
        factory.commit();
    }
    catch (SQLException s)
    {
      // Rolls back all statements since the last commit, including rows already written earlier in
      // this loop.
      factory.rollback();
      throw new ResourceException(s.getMessage());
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
    }
  }

  void setAutoCommit(boolean commit)
  {
    autocommit = commit;
  }

  /**
   * Only names already in the table can take a plugin; otherwise MimeNotFoundException is thrown
   * and nothing changes.
   */
  public synchronized void setPlugin (String mimetype, String plugin)
                                      throws MimeNotFoundException
  {
    if (this.containsKey(mimetype))
      plugins.put(mimetype, plugin);
    else
      throw new MimeNotFoundException ("Unable to associate Plugin." +
                                       "  Mime not registered.");
  }

  public synchronized Vector toMimes()
  {
    Enumeration k = keys();
    Vector mimes = new Vector();
    while (k.hasMoreElements())
    {
      String name = (String)k.nextElement();
      String exten = (String)get(name);

      // if there's an associated plugin
      Mime m;
      // Plugin names are turned into servlets by the factory; entries without one get a null
      // handler.
      if (plugins.containsKey(name))
      {
        m = factory.createMime(name, exten, factory.
                           createServlet((String)plugins.get(name)));
        mimes.addElement(m);
      }
      else
      {
        m = factory.createMime(name, exten, null);
        mimes.addElement(m);
      }
    }
    return mimes;
  }
}
