package oracle.lite.web.resource;

import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import oracle.lite.web.xml.resource.CG_Ace;
import oracle.lite.web.xml.resource.CG_Roles;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

/**
 * Implements Access Control Entry:<br>
 * A container for information related to a user, including
 * authorized services and/or usage, accessing rules, database user and passwod etc.
 */
public class ACE extends FactoryResourceElement implements Observer
{
    /**
     * Name of the role every ACE receives at construction.
     */
    public static String DEFAULT = "DEFAULT ROLE";
    private Group   group;
    private User    user;
    private Role    standard;
    private Vector  roles;
    private static int     nextId;
    private int     id;

    private String  dbuser;
    private String  dbpwd;
    private boolean retains;
    private boolean access;
    private ResourceFactory factory;
    /**
     * Both are millisecond timestamps. They stay equal until updateCurrentState() moves stateId.
     */
    private long initStateId;
    private long stateId;

/**
 * The default constructor. Leave
 * all fields in their default status. Note that a default role is always added to
 * this ACE.
 */
    private ACE(ResourceFactory factory)
    {
        GregorianCalendar cal = new GregorianCalendar();
        initStateId = cal.getTime().getTime();
        stateId = initStateId;
        id = nextId++;
        dbuser = "";
        dbpwd = "";
        retains = true;
        group = null;
        user  = null;
        roles = new Vector();
        this.factory = factory;
        // The default role is created through the factory and is the first entry of roles.
        standard = factory.createRole(ACE.DEFAULT);
        roles.addElement(standard);
    }

    ACE(ResourceFactory factory, Group group)
    {
        this(factory);
        id++;
        this.group = group;
        // Observing the group lets update() delete this ACE when the group is deleted.
        group.addObserver(this);
        access = true;
    }
/**
 * Constructs an ACE based on a group and a role.
 * @param group Group
 * @param role Role
 */
    ACE(ResourceFactory factory, Group group, Role role)
    {
        this(factory);
        id++;
        this.group = group;
        roles.addElement(role);
        group.addObserver(this);
        access = true;
    }

/**
 * Constructs an ACE based on a user and a Role
 * @param user User
 * @param role Role
 */
    ACE(ResourceFactory factory, User user, Role role, boolean val)
    {
        this(factory);
        id++;
        this.user = user;
        roles.addElement(role);
        access = val;
        // Observing the user lets update() delete this ACE when the user is deleted.
        this.user.addObserver(this);
    }

/**
 * Constructs an ACE based on a user and a boolean value
 * @param user User
 * @param bool boolean
 */
    ACE(ResourceFactory factory, User user, boolean bool)
    {
        this(factory);
        id++;
        this.user = user;
        access = bool;
        this.user.addObserver(this);
    }

/**
 * Returns whether the user is allowed to access.
 * @return boolean
 */
    public boolean accessible()
    {
        return access;
    }
/**
 * Set a boolean value indicating whether a user is allowed to accessor not. It is
 * ignored in a group based ACE.
 * @param a boolean Yes if the user is allowed; No otherwise.
 */
    public void accessible(boolean a)
    {
        access = a;
    }
/**
 * Adds a role to the current ACE.
 */
    public synchronized void addRole(Role role)
    {
        roles.addElement(role);
    }

    private boolean checkDependency(Enumeration elems)
    {
        boolean retval = false;
        while (elems.hasMoreElements())
        {
            FactoryResourceElement fre = (FactoryResourceElement)elems.nextElement();
            retval = fre.hasValidState();
            if (!retval)
                break;
        }
        return retval;
    }

    public void delete()
                       throws IllegalStateException
    {
        super.delete();
    }

    void delete(ResourceElement in)
    {
    }

    /**
     * Auto-commit is always off for an ACE, and setAutoCommit has no effect.
     */
    boolean getAutoCommit()
    {
        return false;
    }

    public long getCurrentStateId()
    {
        return stateId;
    }

    public synchronized String getDatabasePassword()
    {
        // A null password given to setDatabasePassword reads back as an empty string.
        if (dbpwd != null)
            return dbpwd;
        return "";
    }

    public synchronized String getDatabaseUser()
    {
        if (dbuser != null)
            return dbuser;
        return "";
    }
/**
 * Get the Group associated with this ACE.
 * @return Group
 */
    public synchronized Group getGroup()
    {
        return group;
    }
/**
 * Returns ID of the current ACE.
 * @return int
 */
    public int getId()
    {
        return id;
    }
/**
 * Get a name which is guaranteed to be non-null. It can either be user name or
 * a group name.
 * @return String
 */
    public synchronized String getName()
    {
        String uniqueName = "";

        // The group name wins over the user name, and an empty name counts as absent.
        if (group != null && !"".equals(group.getName()))
            uniqueName += group.getName();
        else if (user != null && !"".equals(user.getName()))
            uniqueName += user.getName();
        else
            uniqueName += id;
        return uniqueName;
    }
/**
 * Get a vector containing a set of roles which this ACE has.
 * @return Vector
 */
    public synchronized Vector getRoles()
    {
        // This is the live vector, so changes made by the caller change this ACE's roles.
        return roles;
    }
/**
 * Get the user associated with this ACE.
 * @return User
 */
    public synchronized User getUser()
    {
        if (user != null) return user;
        return null;
    }
/**
 * Returns the state of the associated user or group, if any.
 * @return boolean
 */
    public boolean hasValidState()
    {
        // When a user or group is set, its state replaces this ACE's own timestamp comparison. The
        // comparison decides only when neither is set.
        boolean retval = true;
        if (initStateId == stateId)
            retval = true;
        else
            retval = false;

        if (user != null)
            retval = user.hasValidState();
        else if (group != null)
            retval = group.hasValidState();

        return retval;
    }
/**
 * Returns whether this is a group based ACE or not.
 */
    public boolean isGroupBased()
    {
        if (group == null)
            return false;
        return true;
    }
/**
 * Returns true when the ACE's database connection settings are default values;
 * false otherwise.
 * @return boolean
 */
    public boolean retainsDefaultSettings()
    {
        return retains;
    }

    public void save()
                     throws IllegalStateException
    {
        super.save();
    }

    synchronized void save(ResourceElement in)
    {
    }

    void setAutoCommit(boolean a)
    {
    }
/**
 * Set the database user password to be associated with this ACE.
 * @param pwd String
 */
    public void setDatabasePassword(String pwd)
    {
        dbpwd = pwd;
        // Any call, even with an empty string, makes toNode() write both database fields.
        retains = false;
    }
/**
 * Set the database user name to be associated with this ACE.
 * @param newName String
 */
    public void setDatabaseUser(String newName)
    {
        dbuser = newName;
        retains = false;
    }
/**
 * Set a group for this ACE.
 * @param group Group
 */
    public synchronized void setGroup(Group group)
    {
        // User and group are exclusive, so setting one clears the other.
        if (user != null)
            user = null;
        this.group = group;
    }
/**
 * Set a vector of roles for this ACE, all previous roles are removed.
 * @param roles Vector
 */
    public synchronized void setRoles(Vector roles)
    {
        // The caller's vector is kept, not copied, and the default role is appended to it, so the
        // caller sees that change. A null vector throws NullPointerException.
        this.roles = roles;
        this.roles.addElement(standard);
    }
/**
 * Set a user for this ACE.
 * @param user User
 */
    public synchronized void setUser(User user)
    {
        if (group != null)
            group = null;
        this.user = user;
    }
/**
 * Convert this ACE to a CG_Ace node.
 * @return CGNode
 */
    public synchronized CGNode toNode()
    {
        // Roles are written in order. A group-based ACE writes only the group name. Otherwise user
        // must be set, and its name and the access flag are written.
        CG_Ace ace = new CG_Ace();
        try
        {
            Enumeration elems = roles.elements();
            while (elems.hasMoreElements())
            {
                Role role = (Role)elems.nextElement();
                CG_Roles rol = new CG_Roles(role.getName());
                ace.addNode(rol);
            }
            if (isGroupBased())
                ace.setGroup(group.getName());
            else
            {
                ace.setUser(user.getName());
                if (access)
                ace.setAccess("true");
                else
                ace.setAccess("false");
            }
            // Database user and password are written only after one of them was set explicitly.
            if (retainsDefaultSettings())
            {
                return ace;
            }
            else
            {
                ace.setUsername(dbuser);
                ace.setPassword(dbpwd);
                return ace;
            }
        }
        catch (InvalidContentException ice)
        {
            // On invalid content the partly filled node is still returned.
            ice.printStackTrace();
        }
        return ace;
    }

    public final void update(Observable obs, Object o)
    {
        // obs must be a FactoryResourceElement. Only deletion is acted on, so a save notification
        // leaves this ACE unchanged.
        FactoryResourceElement fre= (FactoryResourceElement)obs;
        if (fre.hasBeenDeleted())
        {
            delete();
            notifyObservers();
        }
    }

    void updateCurrentState()
    {
        // After this, an ACE with no user or group reports an invalid state, unless the clock has
        // not moved since construction.
        GregorianCalendar cal = new GregorianCalendar();
        stateId = cal.getTime().getTime();
    }
}
