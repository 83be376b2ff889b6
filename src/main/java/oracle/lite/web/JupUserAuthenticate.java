/*
 * Decides whether a user counts as a system user against the repository connection from
 * JupACL.getConnection. The constructors run checkUser once and keep the answer for hasAccess,
 * while isSystem repeats only the privilege lookup for each request. checkUser first looks for a
 * USERS row matching the name and password. If no row matches, it falls back to accepting a
 * repository owner who can log in directly with those credentials.
 */
package oracle.lite.web;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.lite.web.servlet.OraHttpServletRequest;
import oracle.lite.web.util.TNSInfo;

public class JupUserAuthenticate
{
    /**
     * Result of the check run by a constructor; stays false for the no-argument constructor, and
     * nothing else in the class changes it.
     */
    private boolean system;
    
    public JupUserAuthenticate() {
        this.system = false;
    }
    
    public JupUserAuthenticate(final String userName, final String encPassword) {
        this();
        this.system = this.checkUser(userName, encPassword);
    }
    
    /**
     * The cast means req must be a JupRequest, otherwise a ClassCastException is thrown; the name
     * and password come from the request's JupUser.
     */
    public JupUserAuthenticate(final OraHttpServletRequest req) {
        this();
        final JupRequest jreq = (JupRequest)req;
        final JupUser jupUser = jreq.getUser();
        final String userName = jupUser.getName();
        final String encPassword = jupUser.getPassword();
        this.system = this.checkUser(userName, encPassword);
    }
    
    /**
     * Returns true when the USERS row for the upper-cased name and the given password has a
     * PRIVILEGE holding either character tested below. With no such row, it returns true only if
     * the name owns the repository tables and a direct JDBC login succeeds. Any exception along
     * the way gives false.
     */
    private synchronized boolean checkUser(String userName, final String passWord) {
        PreparedStatement stmt = null;
        Connection con = null;
        // Upper-casing happens before the try, so a null userName throws NullPointerException out
        // of the constructor instead of returning false.
        userName = userName.toUpperCase();
        boolean retval = false;
        try {
            con = JupACL.getConnection();
            // Without a repository connection nothing can be checked, so the answer is false.
            if (con == null) {
                return false;
            }
            final StringBuffer stmtBuf = new StringBuffer();
            stmtBuf.append("SELECT PRIVILEGE FROM USERS WHERE NAME = ?").append(" AND").append(" PASSWORD = ?");
            stmt = con.prepareStatement(stmtBuf.toString());
            stmt.setString(1, userName);
            stmt.setString(2, passWord);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                String priv = rs.getString(1);
                if (priv != null) {
                    priv = priv.toUpperCase();
                    // indexOf with an int searches for that character code, so this tests whether
                    // either of two characters appears anywhere in the upper-cased privilege.
                    if (priv.indexOf(80) != -1 || priv.indexOf(83) != -1) {
                        retval = true;
                    }
                }
            }
            else {
                // The first result set and statement are closed before stmt is reused, so the
                // finally block only has to close the second statement.
                rs.close();
                stmt.close();
                int cnt = 0;
                stmtBuf.setLength(0);
                stmtBuf.append("SELECT COUNT(table_name) FROM all_tables WHERE owner=?").append(" ").append("AND table_name IN ('APPLICATIONS','APP_ROL','APP_ROL_GRP','APP_ROL_USR',").append("'FLD_APP','FOLDERS','GROUPS','GRP_SNP_SUBQUERIES','MIMES','PROFILE',").append("'ROLES','SEQUENCES','SEQ_APP','SERVLETS','SNAPSHOTS','SNP_APP','SRV_APP',").append("'STORE','USERS','USR_APP_EXC','USR_GRP','USR_PRF_APP','USR_SNP_SUBQUERIES',").append("'VIRTUALPATHS','VP_GRP','VP_USR')");
                stmt = con.prepareStatement(stmtBuf.toString());
                stmt.setString(1, userName);
                rs = stmt.executeQuery();
                if (rs.next()) {
                    cnt = rs.getInt(1);
                }
                // The IN list names 26 tables, and at least 24 of them must belong to the user, so
                // an owner missing up to two of them still qualifies.
                final boolean repositoryOwner = cnt >= 24;
                String url = null;
                // The JDBC URL comes from the configured TNS name, or from the WEBTOGO entry when
                // none is configured.
                if (JupConfig.TNS_NAME == null) {
                    url = TNSInfo.getJDBC_URL("WEBTOGO");
                }
                else {
                    url = TNSInfo.getJDBC_URL(JupConfig.TNS_NAME);
                }
                // the repository owner is confirmed by a direct login
                try {
                    Connection testcon = DriverManager.getConnection(url, userName, passWord);
                    testcon.close();
                    testcon = null;
                    // A successful login only confirms the password; the result is still whether
                    // the table count qualified.
                    retval = repositoryOwner;
                }
                catch (SQLException se) {
                    System.out.println(se.getMessage());
                    retval = false;
                }
            }
            rs.close();
            stmt.close();
            stmt = null;
            return retval;
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            try {
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            }
            catch (Exception ex) {}
            // An exception from either query or from the connection lookup is printed and answered
            // with false.
            return false;
        }
        finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception ex2) {}
        }
    }
    
    public boolean hasAccess() {
        return this.system;
    }
    
    /**
     * True whenever JupACL currently supplies a repository connection.
     */
    public boolean isLoggedOnToOracleRM() {
        return JupACL.getConnection() != null;
    }
    
    /**
     * Repeats only the privilege lookup of checkUser for the request's user. It does not
     * upper-case the name and has no repository-owner fallback. A SQLException is rethrown as a
     * RuntimeException carrying its message.
     */
    public synchronized boolean isSystem(final OraHttpServletRequest req) {
        boolean retval = false;
        PreparedStatement stmt = null;
        Connection con = null;
        final JupRequest jreq = (JupRequest)req;
        final JupUser jupUser = jreq.getUser();
        final String userName = jupUser.getName();
        final String encPassword = jupUser.getPassword();
        try {
            con = JupACL.getConnection();
            if (con == null) {
                return false;
            }
            final StringBuffer stmtBuf = new StringBuffer();
            stmtBuf.append("SELECT PRIVILEGE FROM USERS WHERE NAME = ?").append(" AND").append(" PASSWORD = ?");
            stmt = con.prepareStatement(stmtBuf.toString());
            stmt.setString(1, userName);
            stmt.setString(2, encPassword);
            final ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                String priv = rs.getString(1);
                if (priv != null) {
                    priv = priv.toUpperCase();
                    if (priv.indexOf(80) != -1 || priv.indexOf(83) != -1) {
                        retval = true;
                    }
                }
            }
            stmt.close();
            stmt = null;
            return retval;
        }
        catch (SQLException e) {
            throw new RuntimeException(e.getMessage());
        }
        finally {
            if (stmt != null) {
                try {
                    stmt.close();
                    stmt = null;
                }
                catch (SQLException ex) {}
            }
        }
    }
}
