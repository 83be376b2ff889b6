/*
 * Represents one row of the USERS table, loaded either by name or by id. The constructor
 * upper-cases the name, and initialize reads the row by name, taking a fresh id from the USERIDS
 * sequence when none matches, or by id. A password given to a constructor is encrypted and
 * replaces the loaded one. save(ResourceElement) updates the row by id, or inserts it and adds the
 * user to the "PUBLIC GROUP" group. delete(ResourceElement) clears the user's rows from dependent
 * tables before removing the USERS row, and changes are committed here only when autocommit is
 * set.
 */
package oracle.lite.web.resource;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.GregorianCalendar;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupEncrypt;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.xml.resource.CG_User;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

/**
 *  A user account kept in the USERS table.
 */
public class User extends FactoryResourceElement {

    private int id;
    private String name;
    /**
     * Encrypted form as stored in the PASSWORD column; getPassword returns this value.
     */
    private String enc_password;
    private String fullName;
    private String priv;
    private String cleartext_password;
    private Connection con;
    private boolean autocommit;
    private long initStateId;
    private long stateId;
    /**
     * The factory this user was created with.
     */
    private ResourceFactory factory;
    /**
     * Set on every save through the factory, and given this user as a member only when the save
     * inserts a new row.
     */
    private Group publicGroup = null;


    User(ResourceFactory f, int newid) {
        this(f, newid, null, null, null, null);
    }


    /**
     * initialize runs before the password, full name and privilege are applied, so any non-null
     * argument overrides the value read from the database.
     */
    private User(ResourceFactory f, int newid, String userName, String passWord, String fullName, String priv) {
        factory = f;
        if (userName != null) {
            this.name = userName.toUpperCase();
        }
        this.id = newid;
        this.initialize();
        if (passWord != null) {
            this.cleartext_password = passWord;
            this.enc_password = JupEncrypt.encrypt(passWord);
        }
        if (fullName != null) {
            this.fullName = fullName;
        }

        if (priv != null) {
            this.priv = priv;
        }
    }


    /**
     * Of the constructors, only this name-only one attaches a SecureVirtualPathUserObserver built
     * on the same factory.
     */
    User(ResourceFactory f, String userName) {
        this(f, 0, userName, null, null, null);
        SecureVirtualPathUserObserver svpuo = new SecureVirtualPathUserObserver(f);
        this.addObserver(svpuo);
    }


    User(ResourceFactory f, String userName, String passWord) {
        this(f, 0, userName, passWord, null, null);
    }


    User(ResourceFactory f, String userName, String passWord, String fullName) {
        this(f, 0, userName, passWord, fullName, null);
    }


    User(ResourceFactory f, String userName, String passWord, String fullName, String priv) {
        this(f, 0, userName, passWord, fullName, priv);
    }


    public void delete()
            throws ResourceException, IllegalStateException {
        super.delete();
        factory.delete(this);
    }


    /**
     * Does nothing unless a connection exists and the id is nonzero, so a user whose lookup found
     * no row deletes nothing.
     */
    synchronized void delete(ResourceElement elem)
            throws ResourceException {
        Statement s = null;
        int userId = 0;
        try {
            if (con != null && id != 0) {

                //cleanup WebToGo tables
                CallableStatement stmt = null;
                // The stored procedure call is kept separate: its SQLException is only logged, so
                // the table deletes below still run.
                try {
                    final String plsql = "begin webtogo.DeleteWebtogoUserSites(?); end;";
                    stmt = con.prepareCall(plsql);
                    stmt.setInt(1, id);
                    stmt.executeUpdate();
                } catch (SQLException sqlEx) {
                    JupDebug.println(sqlEx);
                } finally {
                    try {
                        if (stmt != null)
                            stmt.close();
                    } catch (SQLException sqlEx) {
                    }
                }

                // The user's rows in the dependent tables are deleted first and the USERS row
                // last, all on one statement.
                s = con.createStatement();
                s.execute("DELETE FROM STORE WHERE USR_ID = " + id);
                s.execute("DELETE FROM FOLDERS WHERE USR_ID = " + id);
                s.execute("DELETE FROM USR_GRP WHERE ENTITY_ID = " + id);
                s.execute("DELETE FROM VP_USR WHERE USR_ID = " + id);
                s.execute("DELETE FROM APP_ROL_USR WHERE USR_ID = " + id);
                s.execute("DELETE FROM USR_SNP_VARS WHERE USR_ID = " + id);
                s.execute("DELETE FROM USR_PRF_APP WHERE USR_ID = " + id);
                s.execute("DELETE FROM USERS WHERE ID = " + id);
                s.close();
                s = null;
                if (autocommit) {
                    factory.commit();
                }
            }
        } catch (SQLException ex) {
            factory.rollback();
            throw new ResourceException(ex);
        } catch (Throwable t) {
            throw new ResourceException(t);
        } finally {
            try {
                if (s != null) {
                    s.close();
                }
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
    }


    public void finalize() {
        factory.dispose(this);
    }


    synchronized boolean getAutoCommit() {
        return autocommit;
    }


    public long getCurrentStateId() {
        return this.stateId;
    }


    public synchronized String getFullName() {
        return this.fullName;
    }


    public int getId() {
        return id;
    }


    public synchronized String getName() {
        return name;
    }


    public synchronized String getPassword() {
        return this.enc_password;
    }


    public synchronized String getPrivilege() {
        return this.priv;
    }


    /**
     * True until updateCurrentState stores a clock reading that differs from the one taken in
     * initialize.
     */
    public boolean hasValidState() {
        boolean retval = true;
        if (this.initStateId == this.stateId) {
            retval = true;
        } else {
            retval = false;
        }
        return retval;
    }


    /**
     * Resets autocommit and fullName, then loads the row; on an SQL error the id and text fields
     * are cleared and ResourceException leaves the constructor.
     */
    private void initialize() {
        GregorianCalendar gc = new GregorianCalendar();
        initStateId = gc.getTime().getTime();
        stateId = this.initStateId;

        autocommit = false;
        this.fullName = "";
        Statement stmt = null;
        PreparedStatement query = null;
        // a named user is looked up by its name, not by the given id
        if (name != null && !"".equals(name)) {
            id = 0;
        }
        try {
            con = factory.getConnection();
            stmt = con.createStatement();
            ResultSet rs;
            // Get the id first
            if (id == 0) {
                // For new User(f, "bob") this queries NAME = 'BOB'; a match copies id, password,
                // full name and privilege, otherwise a fresh id comes from the sequence with empty
                // password and full name.
                query = con.prepareStatement("SELECT ID, " + "PASSWORD, " + "FULLNAME, " + "PRIVILEGE " + "FROM " + "USERS " + "WHERE " + "NAME = ?");
                query.setString(1, name);
                rs = query.executeQuery();
                if (rs.next()) {
                    id = rs.getInt(1);
                    enc_password = rs.getString(2);
                    fullName = rs.getString(3);
                    priv = rs.getString(4);
                } else {
                    // generate a new id with the sequence
                    rs.close();
                    rs = stmt.executeQuery("SELECT USERIDS.NEXTVAL FROM DUAL");
                    if (rs.next()) {
                        id = rs.getInt(1);
                    }
                    this.fullName = "";
                    enc_password = "";
                }
                rs.close();
                query.close();
            } else {
                // we just query the name
                rs = stmt.executeQuery("SELECT NAME, " + "PASSWORD, " + "FULLNAME, " + "PRIVILEGE " + "FROM " + "USERS " + "WHERE " + "ID = " + id);
                if (rs.next()) {
                    name = rs.getString(1);
                    enc_password = rs.getString(2);
                    fullName = rs.getString(3);
                    priv = rs.getString(4);
                    rs.close();
                } else {
                    // An unknown id clears every field and sets id to 0, which makes both save and
                    // delete skip this user.
                    name = "";
                    fullName = "";
                    id = 0;
                    enc_password = "";
                    priv = "";
                    rs.close();
                    // Nulling stmt after closing it stops the finally block from closing it again.
                    stmt.close();
                    stmt = null;
                }
            }
        } catch (SQLException s) {
            id = 0;
            this.fullName = "";
            enc_password = "";
            throw new ResourceException(s);
        } finally {
            try {
                if (query != null) {
                    query.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException s) {
            }
        }
    }


    /**
     * Unlike Store, the factory is called before the base class save.
     */
    public void save()
            throws ResourceException, IllegalStateException {
        factory.save(this);
        super.save();
    }


    /**
     * Tries an UPDATE by id; if no row changes, the user is treated as new, so the row is
     * inserted, the user is added to the public group and that group is saved.
     */
    synchronized void save(ResourceElement elem)
            throws ResourceException {
        // we don't do that on non persistent elements.
        if (id == 0) {
            return;
        }

        // new users are added to the public group
        publicGroup = factory.createGroup("PUBLIC GROUP");


        PreparedStatement ps = null;
        try {
            String stmt1 = "select name from users";
            ps = con.prepareStatement(stmt1);
            ps.executeQuery();
            ps.close();


            // The name, password, full name and privilege are all rewritten on each update, so
            // null fields overwrite stored values.
            String stmt = "update users set " + "name = ?, " + "password = ?, " + "fullname = ?, " + "privilege = ? " + "where id = ?";
            ps = con.prepareStatement(stmt);
            ps.setString(1, name);
            ps.setString(2, enc_password);
            ps.setString(3, fullName);
            ps.setString(4, priv);
            ps.setInt(5, id);
            int rows = ps.executeUpdate();
            if (rows > 0) {
                ps.close();
                ps = null;
            } else {
                ps.close();
                ps = null;
                stmt = "insert into users " + "(" + "id, " + "name, " + "password, " + "fullname, " + "privilege" + ") " + "values " + "(" + "?," + "?," + "?," + "?," + "?" + ")";
                ps = con.prepareStatement(stmt);
                ps.setInt(1, id);
                ps.setString(2, name);
                ps.setString(3, enc_password);
                ps.setString(4, fullName);
                ps.setString(5, priv);
                ps.execute();
                ps.close();
                ps = null;
                publicGroup.addElement(this);
                publicGroup.save();
            }
            if (autocommit) {
                factory.commit();
            }

        } catch (SQLException s) {
            s.printStackTrace();
            factory.rollback();
            // a required column was null
            if (s.getErrorCode() == 1400) {
                // A password counts as set only if it is non-null, non-empty and not the literal
                // text "NULL".
                if ((enc_password != null && !"".equals(enc_password)) && !"NULL".equals(enc_password)) {
                    throw new ResourceException(JupNLS.ERRORS.getError(3102, JupNLS.RESOURCES.getString(13006)));
                } else {
                    throw new ResourceException(JupNLS.ERRORS.getError(3102, JupNLS.RESOURCES.getString(13007)));
                }
            }
            throw new ResourceException(s);
        } catch (Throwable t) {
            throw new ResourceException(t);
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
    }


    synchronized void setAutoCommit(boolean commit) {
        this.autocommit = commit;
    }


    public synchronized void setEncryptedPassword(String encPassword) {
        this.enc_password = encPassword;
    }


    public synchronized void setFullName(String newFullName) {
        this.fullName = newFullName;
    }


    /**
     * Upper-cased to match the names the constructors store; a null argument throws
     * NullPointerException.
     */
    public synchronized void setName(String newname) {
        name = newname.toUpperCase();
    }


    /**
     * Keeps the clear text and stores its encrypted form, which is what save writes.
     */
    public synchronized void setPassword(String passWord) {
        cleartext_password = passWord;
        this.enc_password = JupEncrypt.encrypt(passWord);
    }


    public synchronized void setSystemPrivilege(String priv) {
        this.priv = priv;
    }


    /**
     * Always passes the constant "Y" as the third CG_User argument; full name and privilege are
     * added only when they are non-null and non-empty.
     */
    public synchronized CGNode toNode()
            throws IllegalStateException {
        CG_User us = null;

        try {
            us = new CG_User(name, enc_password, "Y");
            if (!"".equals(fullName) && fullName != null) {
                us.setFullname(fullName);
            }

            if (!"".equals(priv) && priv != null) {
                us.setPrivilege(priv);
            }

            return us;
        } catch (InvalidContentException ex) {
            throw new ResourceException(ex);
        }
    }


    /**
     * Marks the user as changed, so hasValidState reports false unless the clock reading equals
     * the initial one.
     */
    void updateCurrentState() {
        GregorianCalendar gc = new GregorianCalendar();
        stateId = gc.getTime().getTime();
    }
}
