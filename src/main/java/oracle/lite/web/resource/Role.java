/*
 * Represents a role as a row in ROLES, optionally linked to an application through APP_ROL. The
 * constructor uppercases the name, then initialize finds the role's id by name or draws a new one
 * from ROLEIDS, and resolves the application id from its virtual path. The package-private save
 * writes the role row with an update-then-insert and adds the APP_ROL link. The package-private
 * delete removes that link and then the role row. Nothing is committed unless autocommit is set,
 * and SQL failures are rolled back through the factory and rethrown as ResourceException. The two
 * state ids record construction time, so hasValidState holds until updateCurrentState moves the
 * current one.
 */
package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.GregorianCalendar;

import oracle.lite.web.util.JupNLS;
import oracle.lite.web.xml.resource.CG_Role;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

/**
 * Class Role is used to abstract the <i>role</i> resource element
 *
 */

public class Role extends FactoryResourceElement
{
    /**
     * Stored uppercased, so "admin" becomes "ADMIN", and matched exactly against ROLES.NAME.
     */
    private String name;
    private String appVP;
    /**
     * The existing ROLES id, or a fresh ROLEIDS value for a new name; it stays 0 only if neither
     * query returned a row.
     */
    private int id;
    /**
     * Stays 0 when appVP is null or no APPLICATIONS row matches it; save adds an APP_ROL link only
     * while this is positive.
     */
    private int appid;
    private Connection con;
    /**
     * When true, save and delete commit right after their statements; otherwise committing is left
     * to whoever holds the connection.
     */
    private boolean autocommit;
    /**
     * Both ids start at the construction time in milliseconds; updateCurrentState moves stateId,
     * and hasValidState compares the two.
     */
    private long initStateId;
    private long stateId;

    /**
     * The factory this role was created with.
     */
    private ResourceFactory factory;


    /**
     * Constructor if the role has not Application affiliation
     *
     * @param f  the owning ResourceFactory
     * @param roleName role name
     */
    Role(ResourceFactory f, String roleName)
    {
        this(f, roleName, null);
    }



    /**
     * Constructor for a role that may be affiliated with an Application
     *
     * @param f  the owning ResourceFactory
     * @param roleName role name
     * @param appVP Application affiliation name
     */
    Role(ResourceFactory f, String roleName, String appVP)
    {
        // toUpperCase throws NullPointerException on a null roleName, so a name is required.
        name = roleName.toUpperCase();

        if (appVP != null)
            this.appVP =  appVP ;

        factory = f;
        // factory must be assigned before this call, because initialize takes its connection from
        // it.
        initialize();
    }


    synchronized void affiliate(Application app)
    {
        // Replaces both the path and the id, so a later save links the role to this application
        // rather than to the one found at construction.
        appVP =app.getVirtualPath();
        appid = app.getId();
    }


    public void delete() throws ResourceException, IllegalStateException
    {
        // If the superclass step throws, the factory is never handed the role.
        super.delete();
        factory.delete(this);
    }




    synchronized void delete(ResourceElement elem) throws ResourceException
    {
        Statement stmt = null;

        try
        {
            // With no name or no id, it returns without touching the database, and nothing is
            // committed.
            if (name == null)
                return;

            if (id == 0)
                return;

            String st1 = "DELETE FROM ROLES WHERE ROLES.ID=" + id;
            String st2 = "DELETE FROM APP_ROL WHERE ROL_ID=" + id + " AND " +
                    "APP_ID=" + appid;

            stmt = con.createStatement();

            // The APP_ROL link goes first, then the ROLES row; with appid 0 the link delete
            // matches APP_ID=0.
            stmt.execute(st2);
            stmt.execute(st1);

            stmt.close();
            stmt = null;

            // Commits on the role's own connection; on failure the factory rolls back and the
            // SQLException is wrapped.
            if (autocommit)
                con.commit();
        }
        catch (SQLException s)
        {
            factory.rollback();
            throw new ResourceException(s);
        }
        finally
        {
            // stmt is set to null after a normal close, so this closes it only when an exception
            // skipped that step.
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch (SQLException st)
                {
                }
            }
        }
    }




    public void finalize()
    {
        factory.dispose(this);
    }





    boolean getAutoCommit()
    {
        return this.autocommit;
    }


    public long getCurrentStateId()
    {
        return this.stateId;
    }




    public int getId()
    {
        return id;
    }




    public synchronized String getName()
    {
        return this.name;
    }




    public boolean hasValidState()
    {
        boolean retval = true;

        // True until updateCurrentState records a different millisecond than the one taken at
        // construction.
        if (initStateId == stateId)
            retval = true;
        else
            retval = false;

        return retval;
    }




    private void initialize()
    {
        Statement stmt = null;
        GregorianCalendar gc = new GregorianCalendar();
        initStateId = gc.getTime().getTime();
        stateId = initStateId;

        try
        {
            con = factory.getConnection();
            stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery("Select id from roles where name " +
                    " = '" + quote(name) + "'");

            // An existing role keeps its id; a new name draws one from the ROLEIDS sequence but
            // inserts nothing until save.
            if ( rs.next() )
                id = rs.getInt(1);
            else
            {
                rs.close();
                rs = stmt.executeQuery("SELECT ROLEIDS.NEXTVAL FROM DUAL");
                if (rs.next())
                    id = rs.getInt(1);
            }

            rs.close();

            if (appVP != null)
            {
                rs = stmt.executeQuery("SELECT ID FROM APPLICATIONS WHERE VP='"+quote(appVP) +"'");

                if (rs.next())
                    appid = rs.getInt(1);

                rs.close();
            }
        }
        catch (SQLException s)
        {
            // initialize declares no checked exceptions, so ResourceException is unchecked here
            // and escapes the constructor.
            throw new ResourceException(s);
        }
        finally
        {
            try
            {
                if (stmt != null)
                    stmt.close();

            }
            catch (SQLException st)
            {
            }
        }
    }



    boolean isAffiliated()
    {
        // For example, appid 5 with appVP "" still counts as unaffiliated.
        if (appid ==0 || appVP == null || appVP.length() == 0)
            return false;

        return true;
    }


    boolean isAffiliated(int inId)
    {
        // Compares only the id, so an unaffiliated role with appid 0 matches an argument of 0.
        if(appid!=inId)
            return false;
        return true;
    }



    public void save() throws ResourceException, IllegalStateException
    {
        super.save();
        factory.save(this);
    }




    synchronized void save(ResourceElement elem) throws ResourceException
    {
        Statement stmt = null;

        try
        {
            stmt = con.createStatement();

            // Update-then-insert: if no ROLES row has this id, the role is inserted with the same
            // id and name.
            int rows = stmt.executeUpdate("UPDATE ROLES " +
                    "SET ROLES.NAME = '"+quote(name)+"' " +
                    "WHERE ROLES.ID = " +id);

            if (rows < 1)
            {
                stmt.execute( "INSERT INTO ROLES (NAME, ID) VALUES ('"+quote(name)+"', "+id+")" );

            }


            if (appid > 0)
            {
                // COUNT yields one row, so rows becomes the number of existing links, and the link
                // is inserted only when that number is 0.
                ResultSet rs = stmt.executeQuery("SELECT COUNT(APP_ID) FROM  APP_ROL WHERE ROL_ID="+id+" AND APP_ID="+appid);

                if (rs.next())
                    rows = rs.getInt(1);
                rs.close();

                if (rows < 1)
                {
                    stmt.execute("INSERT INTO APP_ROL (ROL_ID, APP_ID) VALUES ("+id+","+appid+")");
                }
            }

            stmt.close();
            stmt = null;

            if (autocommit)
                factory.commit();
        }
        catch (SQLException s)
        {
            factory.rollback();

            // Vendor error code 2291 is reported as localized error 3100 instead of the raw SQL
            // message.
            if (s.getErrorCode() == 2291)
            {	// 3100 role member error
                throw new ResourceException(JupNLS.ERRORS.getError(3100, JupNLS.RESOURCES.getString(13005)));
            }
            else
            {
                throw new ResourceException(s);
            }
        }
        finally
        {
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch (SQLException st)
                {
                }
            }
        }
    }





    void setAutoCommit(boolean commit)
    {
        autocommit = commit;
    }





    public synchronized CGNode toNode() throws IllegalStateException
    {
        CG_Role rol = null;
        try
        {
            // If CG_Role rejects the name, the error is printed and null is returned, so callers
            // must handle null.
            rol = new CG_Role(name);
            return rol;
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
        // Any millisecond other than the construction one makes hasValidState return false.
        stateId = gc.getTime().getTime();
    }



    /** Doubles single quotes so the value can be embedded in an SQL string literal. */
    private static String quote(String value)
    {
        // A null value passes through; "it's" becomes "it''s".
        return value == null ? null : value.replace("'", "''");
    }
}
