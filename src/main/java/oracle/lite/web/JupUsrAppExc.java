/*
 * Reads and replaces the applications a user is excluded from, which are kept as USR_APP_EXC rows.
 * The constructor loads the request user's rows, joined with APPLICATIONS, into a map from
 * application id to application name; getExcludedApplications returns that map.
 * excludeApplications rewrites the rows on the JupConfig connection and does not refresh the map.
 */
package oracle.lite.web;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class JupUsrAppExc {
    private String userId;
    private Hashtable excludedApps;

    public JupUsrAppExc(HttpServletRequest request) {
        excludedApps = new Hashtable();
        // The request must be a JupRequest; its user id is kept for both queries and joined
        // straight into the SQL text.
        JupObject    user = ((JupRequest)request).getUser();
        Statement    stmt = null;
        userId            = user.getId();
        try {
            stmt = JupConfig.getConnection().createStatement();
            ResultSet rs = stmt.executeQuery(
                "SELECT APP_ID, NAME FROM USR_APP_EXC, APPLICATIONS WHERE USR_APP_EXC.APP_ID=" +
                "APPLICATIONS.ID AND USR_ID=" + userId);
            // A read failure is printed and leaves the map empty or partly filled.
            while(rs.next())
                excludedApps.put(rs.getString(1), rs.getString(2));
            rs.close();
            stmt.close();
            stmt = null;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {}
        }
    }

    /**
     * Replaces the user's excluded applications in the table USR_APP_EXC
     */
    public synchronized boolean excludeApplications(Enumeration enumeration) {
        // Deletes all of the user's rows, then inserts one row for each id from the enumeration,
        // committing only after the last insert. Any SQLException triggers a rollback and a false
        // result. An empty enumeration leaves the user with no exclusions.
        PreparedStatement ps   = null;
        Statement    stmt = null;
        boolean      result = true;
        try {
            Connection con  = JupConfig.getConnection();
            stmt = con.createStatement();
            stmt.execute("DELETE FROM USR_APP_EXC WHERE USR_ID=" + userId);
            stmt.close();
            stmt = null;
            ps = con.prepareStatement("INSERT INTO USR_APP_EXC (USR_ID, APP_ID)" +
                " VALUES (" + userId + ", ?)");
            while (enumeration.hasMoreElements()) {
                ps.setString(1, (String)enumeration.nextElement());
                ps.execute();
            }
            ps.close();
            ps = null;
            con.commit();
        } catch (SQLException e) {
            result = false;
            try {
                JupConfig.getConnection().rollback();
            } catch (SQLException ex) {
            }
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                }
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException ex) {
                }
            }
        }
        return result;
    }

    /**
     * Returns the map filled at construction, not the current table contents.
     */
    public Hashtable getExcludedApplications() {
    return excludedApps;
    }

}
