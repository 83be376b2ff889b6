/*
 * Represents a virtual path, made of a name and a directory, together with an access control list
 * of group and user entries. These are stored in VIRTUALPATHS, with links in VP_GRP and VP_USR.
 * Construction loads an existing path and its ACL by case-insensitive name, or reserves an id from
 * VPIDS. The ACL is held in memory, keyed by ACE name. Entries dropped through removeACE or setACL
 * are recorded in removelist, and save applies them before it writes the path and each ACE with
 * update-then-insert. delete clears both link tables and then the path row. Commits happen only
 * with autocommit set, and SQL failures are rolled back through the factory and rethrown as
 * ResourceException carrying only the message.
 */
package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import oracle.lite.web.xml.resource.CG_Ace;
import oracle.lite.web.xml.resource.CG_Acl;
import oracle.lite.web.xml.resource.CG_Virtual_path;
import oracle.lite.web.xml.resource.CG_Vpdir;
import oracle.lite.web.xml.resource.CG_Vpname;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

/**
 * Class {@code SecureVirtualPath} is used to abstract the virtual path
 * resource element together with its access control list.
 *
 */

public class SecureVirtualPath extends VirtualPath implements ACLEnumerator
{
    /**
     * Stays 0 until initialize finds or reserves an id, and remains 0 when no connection was
     * obtained.
     */
    private int id = 0;
    private String name = "";
    private String dir  = "";
    private Connection con;
    /**
     * ACEs keyed by ACE name; putting an entry with an existing name replaces the earlier one.
     */
    private Hashtable acl = new Hashtable();
    /**
     * Maps a kind to a table of elements by name whose rows the next save deletes; only the kind
     * "acl" is used here, and it is null when nothing is pending.
     */
    private Hashtable removelist;
    /**
     * initialize sets this to false, so by default save and delete leave committing to the caller.
     */
    private boolean autocommit;

    /**
     * Both ids are set to the construction time in milliseconds.
     */
    private long initStateId;
    private long stateId;

    /**
     * The factory passed to the constructor of this instance.
     */
    private ResourceFactory factory;



    private SecureVirtualPath()
    {
    }
    /**
     *******************************************************************************************
     * Constructor for {@code SecureVirtualPath}.
     *
     * @param f      ResourceFactory that will be used to construct the new object
     * @param theName    the name of the new object
     */
    SecureVirtualPath(ResourceFactory f, String theName)
    {
        this();
        factory = f;
        name = theName;
        initialize();
    }




    SecureVirtualPath(ResourceFactory f, String theName, String directory)
    {
        this();
        factory = f;
        name = theName;
        // When the path already exists, initialize overwrites this directory with the stored DIR.
        dir = directory;
        initialize();
    }




    SecureVirtualPath(ResourceFactory f, String theName, String directory, Hashtable acl)
    {
        this();
        factory = f;
        name = theName;
        dir = directory;
        // The caller's table is kept rather than copied, so initialize adds the stored ACEs into
        // that same table.
        this.acl = acl;
        initialize();
    }




    public synchronized void addACE(ACE ace)
    {
        // An entry with the same name is replaced without being registered for removal, so its
        // link rows are updated on save, not deleted.
        if ( acl.containsKey( ace.getName() ) )
            acl.remove( ace.getName() );

        acl.put(ace.getName(), ace);
    }




    public void delete() throws ResourceException, IllegalStateException
    {
        // Goes straight to the factory with no superclass step.
        factory.delete(this);
    }




    synchronized void delete(ResourceElement elem) throws ResourceException
    {
        Statement state = null;
        try
        {
            // A connection lost or never obtained in initialize makes delete throw rather than
            // return quietly.
            if (con == null)
                throw new ResourceException("No Connection available.");


            state = con.createStatement();
            // Both link tables are cleared before the VIRTUALPATHS row itself.
            state.execute("DELETE FROM VP_USR WHERE VP_ID = " + id);
            state.execute("DELETE FROM VP_GRP WHERE VP_ID = " + id);
            state.execute("DELETE FROM VIRTUALPATHS WHERE ID = " + id);
            state.close();

            if (autocommit)
                factory.commit();
        }
        catch (SQLException s)
        {
            factory.rollback();
            try
            {
                if (state != null)
                    state.close();
            }
            catch (SQLException st)
            {
                System.out.println(st.getMessage());
            }
            // Only the message is carried over; the SQLException itself is not attached.
            throw new ResourceException(s.getMessage());
        }
    }





    public void finalize()
    {
        factory.dispose(this);
    }




    public synchronized Enumeration getACL()
    {
        // Null only when the instance was given a null table.
        if (acl != null)
            return acl.elements();
        else
            return null;
    }




    /**
     * The name lookup ignores case. When the path exists, the stored dir replaces the one passed
     * in and the ACL is filled from VP_GRP and VP_USR. Otherwise a new id comes from VPIDS and
     * nothing is inserted until save. SQL errors are printed and swallowed, leaving id at 0 and no
     * connection, so save and delete do not write.
     */
    private void initialize()
    {
        Statement state = null;

        autocommit = false;

        GregorianCalendar gc = new GregorianCalendar();
        initStateId = gc.getTime().getTime();
        stateId = initStateId;

        try
        {
            con = factory.getConnection();
            // Without a connection, the path keeps id 0 and whatever ACL it was given.
            if (con == null)
                return;
            state = con.createStatement();
            // Comparing UPPER(NAME) with the uppercased name lets "Docs" find a row stored as
            // "DOCS" or "docs".
            ResultSet rs = state.executeQuery("SELECT ID, DIR FROM VIRTUALPATHS WHERE " +
                    "UPPER(NAME) = '" + quote(name.toUpperCase()) + "'");

            if (rs.next())
            {
                id = rs.getInt(1);
                dir = rs.getString(2);
                rs.close();

                rs = state.executeQuery("SELECT GROUPS.NAME FROM GROUPS, " +
                        "VP_GRP " +
                        "WHERE GROUPS.ID = VP_GRP.GRP_ID AND VP_GRP.VP_ID = "+id);

                while (rs.next())
                {
                    String gName = rs.getString(1);
                    // Group entries carry no privilege flag; only user rows read PRIVILEGE.
                    Group group = factory.createGroup(gName);
                    ACE ace = factory.createACE(group);
                    acl.put(ace.getName(), ace);
                }

                rs.close();

                rs = state.executeQuery("SELECT USERS.NAME, VP_USR.PRIVILEGE FROM " +
                        "USERS, VP_USR " +
                        "WHERE VP_USR.USR_ID = USERS.ID AND " +
                        "VP_USR.VP_ID = "+id);

                while (rs.next())
                {
                    String uName = rs.getString(1);
                    int priv = rs.getInt(2);
                    boolean privilege = false;

                    // PRIVILEGE 1 maps to true; any other value, including 0, maps to false.
                    if (priv == 1)
                        privilege = true;

                    User user = factory.createUser(uName);
                    ACE ace = factory.createACE(user, privilege);
                    // Keyed by name, so a user ACE whose name equals that of an earlier group ACE
                    // replaces it.
                    acl.put(ace.getName(), ace);
                }

                rs.close();
            }
            else
            {
                rs.close();

                rs = state.executeQuery("SELECT VPIDS.NEXTVAL FROM DUAL");
                // The loop keeps the value from the last row.
                while (rs.next())
                    id = rs.getInt(1);

                rs.close();
                state.close();
            }
        }
        catch (SQLException s)
        {
            System.out.println(s.getMessage());
            // Clearing con makes a later save return without writing and a later delete throw "No
            // Connection available."
            con = null;
        }
        finally
        {
            try
            {
                if (state != null)
                    state.close();
            }
            catch(SQLException s)
            {
            }
        }
    }




    private void registerRemoval(ResourceElement toberemoved, String kind)
    {
        if (removelist == null)
            removelist = new Hashtable();

        // Tables are created lazily, first for the whole list and then per kind.
        Hashtable dead = (Hashtable)removelist.get(kind);

        if (dead == null)
            dead = new Hashtable();

        // Keyed by element name, so registering a second element with the same name under one kind
        // replaces the first.
        dead.put( toberemoved.getName(), toberemoved );

        removelist.put( kind, dead );
    }




    public synchronized void removeACE(ACE ace)
    {
        // The entry leaves memory now, and its link row is deleted at the next save.
        acl.remove(ace.getName());
        registerRemoval(ace, "acl");
    }





    public void save() throws ResourceException, IllegalStateException
    {
        factory.save(this);
    }




    synchronized void save(ResourceElement elem) throws ResourceException
    {
        Statement state = null;
        try
        {
            // With no connection or an empty or null dir, save writes nothing, commits nothing and
            // keeps the pending removals.
            if (con == null)
                return;

            if (dir == null)
                return;

            if (dir.equals(""))
                return;

            state = con.createStatement();

            // Removals run before the ACL is written, so an ACE removed and then added again
            // before save is deleted and then re-inserted by the loop below.
            if (removelist != null)
            {
                Enumeration kinds = removelist.keys();

                while (kinds.hasMoreElements())
                {
                    String key = (String)kinds.nextElement();

                    if ("acl".equals(key))
                    {
                        Hashtable acldrop = (Hashtable)removelist.get(key);
                        Enumeration keys = acldrop.keys();

                        while (keys.hasMoreElements())
                        {
                            ACE ace = (ACE)acldrop.get((String)keys.nextElement());

                            // Group entries delete from VP_GRP by group id and user entries from
                            // VP_USR by user id, each limited to this path.
                            if ( ace.isGroupBased() )
                                state.execute("DELETE FROM VP_GRP WHERE GRP_ID = "+ace.getGroup().getId()+" AND VP_ID = "+id);
                            else
                                state.execute("DELETE FROM VP_USR WHERE USR_ID = "+ace.getUser().getId()+" AND VP_ID = "+id);
                        }
                    }
                }
            }

            // For a path new since initialize, no row has this id, so the update counts 0 rows and
            // the row is inserted.
            int rows = state.executeUpdate("Update VIRTUALPATHS " +
                    "SET NAME = '" + quote(name)+"', "+
                    "DIR = '"+quote(dir)+"' "+
                    "WHERE ID = "+ id);

            if (rows < 1)
            {
                state.execute("INSERT INTO VIRTUALPATHS " +
                        "(ID, NAME, DIR) VALUES " +
                        "("+id+", '"+quote(name)+"', '"+quote(dir)+"')");
            }

            Enumeration e = acl.elements();

            while ( e.hasMoreElements() )
            {
                ACE ace = (ACE)e.nextElement();

                if ( ace.isGroupBased() )
                {
                    Group g = ace.getGroup();
                    int gid = g.getId();
                    // Setting GRP_ID to its own value changes nothing; the update count only tells
                    // whether the link exists, and 0 leads to the insert.
                    rows = state.executeUpdate("UPDATE VP_GRP " +
                            "SET GRP_ID=" +gid+
                            " WHERE VP_ID="+id+" AND GRP_ID="+gid);
                    if (rows < 1)
                    {
                        state.execute("INSERT INTO VP_GRP " +
                                "(VP_ID, GRP_ID) VALUES " +
                                "("+id+","+gid+")");
                    }
                }
                else
                {
                    User u = ace.getUser();
                    int uid = u.getId();
                    int access = 0;

                    // Written as 1 or 0, matching initialize, which reads 1 as accessible.
                    if (ace.accessible() )
                        access = 1;

                    // An existing link has its privilege rewritten in place; for example, a user
                    // whose row holds 0 gets 1 without a second row.
                    rows = state.executeUpdate("UPDATE VP_USR " +
                            "SET USR_ID= " +uid+
                            ", PRIVILEGE=" +access+
                            " WHERE VP_ID=" +id+" AND USR_ID="+uid);

                    if (rows < 1)
                    {
                        state.execute("INSERT INTO VP_USR " +
                                "(VP_ID, USR_ID, PRIVILEGE) VALUES " +
                                "("+id+","+uid+","+access+")");
                    }
                }
            }

            // Cleared only after every statement succeeded; after a SQLException the list stays,
            // so the next save retries the removals.
            removelist = null;

            state.close();

            if (autocommit)
                factory.commit();
        }
        catch (SQLException s)
        {
            factory.rollback();
            try
            {
                if (state != null)
                    state.close();
            }
            catch (SQLException st)
            {
                System.out.println(st.getMessage());
            }
            throw new ResourceException(s.getMessage());
        }
    }




    public synchronized void setACL(Hashtable newacl)
    {
        Enumeration e = acl.elements();

        while (e.hasMoreElements())
        {
            ACE ace = (ACE)e.nextElement();
            // Hashtable.contains tests values with equals, so each old ACE not present as a value
            // in newacl is scheduled for removal.
            if (!newacl.contains( ace ) )
                registerRemoval(ace, "acl");
        }

        // The new table is used directly, so later changes to it by the caller show up here.
        this.acl = newacl;
    }





    public synchronized CGNode toNode() throws IllegalStateException
    {
        CG_Virtual_path vp = null;
        try
        {
            vp = new CG_Virtual_path();
            CG_Vpname vpn = new CG_Vpname();
            vpn.addData(name);
            CG_Vpdir vpd = new CG_Vpdir();
            vpd.addData(dir);
            vp.addNode(vpn);
            vp.addNode(vpd);

            Enumeration e = getACL();
            // The acl node is added only when there is at least one ACE, so an empty ACL yields
            // just the name and dir nodes.
            if (e.hasMoreElements())
            {
                CG_Acl aclnode = new CG_Acl();

                while (e.hasMoreElements())
                {
                    ACE ace = (ACE)e.nextElement();
                    // The cast requires each ACE's node to be a CG_Ace.
                    CG_Ace anode = (CG_Ace)ace.toNode();
                    aclnode.addNode(anode);
                }

                vp.addNode(aclnode);
                return vp;
            }
            return vp;
        }
        catch (InvalidContentException ex)
        {
            // Invalid content is printed and null is returned instead of a partial node.
            System.err.println(ex);
            return null;
        }
    }



    /** Doubles single quotes so the value can be embedded in an SQL string literal. */
    private static String quote(String value)
    {
        // A null value passes through; "it's" becomes "it''s".
        return value == null ? null : value.replace("'", "''");
    }
}
