/*
 * Builds the snapshot lists for one client user's data synchronization in stages, on top of the
 * inherited JupDataSync run. Successive getSnapshots calls advance state through three stages.
 * Stage 0 asks the server which snapshots the user's applications need. Stage 1 moves
 * schema-changed snapshots from the pending list into dropList, and stage 2 hands that list to
 * createList. sync resets the stage and calls the inherited sync once; for an online user it then
 * executes the profile and calls it twice more, with refreshList as the pending list.
 */
package oracle.lite.web;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

import oracle.lite.web.servlet.OraHttpResponse;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupStringTokenizer;

class JupUserSync extends JupDataSync {
    /**
     * Stage counter read and incremented by getSnapshots and reset to 0 by sync; every value from
     * 2 upward selects stage 2.
     */
    private short state;
    /**
     * List carried between stages: sync sets it to refreshList, stage 1 replaces it with the drop
     * list, and stage 2 clears it after handing it on.
     */
    private Vector tempList;
    // true when the last pass found no snapshot to create, refresh or drop
    private boolean idle;

    JupUserSync() {
        state = 0;
        tempList = null;
    }

    /**
     * Connection cleanup is delegated entirely to the user being synced.
     */
    protected void closeConnections() {
        user.closeConnections();
    }

    protected boolean getSnapshots() throws IOException {
        // Cleared first, so a stage that throws leaves idle false and sync does not count that
        // pass as having nothing to do.
        idle = false;
        switch (state++) {
            case 0:
                getSnapshots0();
                break;
            case 1:
                getSnapshots1();
                break;
            case 2:
            default:
                getSnapshots2();
                break;
        }
        // idle is the inverse of the inherited result, so this method returns exactly what
        // super.getSnapshots returned.
        idle = !super.getSnapshots();
        return !idle;
    }

    protected void getSnapshots0() throws IOException {
        String id;
        Statement stmt = null;
        try {
            String appids = "";
            stmt = user.getConnection(user).createStatement();
            Enumeration e = user.getApplications().keys();
            while (e.hasMoreElements()) {
                id = (String)e.nextElement();
                // Builds a comma list with a trailing comma; for example, applications 12 and 15
                // give "12,15," in Hashtable enumeration order.
                appids += id +
                    ",";
                // Branch clients skip schema creation; otherwise each application gets a schema
                // named A plus its id, such as A12.
                if (!JupConfig.IS_BRANCH_CLIENT)
                    try {
                        // create a schema for each application
                        stmt.execute("CREATE SCHEMA A" + id);
                    } catch (SQLException se) {
                        // schema already created
                    }
            }
            String url = user.getServerURL(null);
            JupRequestEx req = (JupRequestEx)user.createHttpRequest(url + "/appserver");
            req.setSecure(url);
            req.setHeader("type", "SNAPSHOTS");
            req.setHeader("uid", user.getId());
            req.setHeader("name", user.getName());
            req.setHeader("appids", appids);

            OraHttpResponse res = req.getHttpResponse();
            int len = res.getContentLength();
                
            // capture MASTER database for publishing
            masterName = res.getHeader("master-name");
            masterTNS = res.getHeader("master-tns");
            masterPwd = res.getHeader("master-pwd");

            // Only a positive content length reads the body; a zero or negative length calls
            // addInfo with null instead.
            if (len > 0) {
                JupInputStream in = (JupInputStream)res.getInputStream();
                // The body is decoded with the platform default charset, and a new SnapInfo is
                // built from the same tokenizer until no tokens remain.
                JupStringTokenizer tok = new JupStringTokenizer(new String(in.getBytes(len)));
                while (tok.hasMoreTokens())
                    addInfo(stmt, (new SnapInfo(tok)));
            } else
                addInfo(stmt, null);

        } catch (SQLException se) {
            JupDebug.print(se);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
                // The commit runs in finally, so work already done on the connection is committed
                // even after a SQLException; errors from close or commit are ignored.
                user.getConnection(user).commit();
            } catch (SQLException se) {
            }
        }
    }

    protected void getSnapshots1() throws IOException {
        Statement stmt = null;
        try {
            stmt = user.getConnection(user).createStatement();
            dropList = new Vector();
            try {
                ResultSet rs = stmt.executeQuery("SELECT NAME, OWNER FROM SNAPSHOTS WHERE SCHEMA_CHANGED='Y'");
                SnapInfo s;
                while (rs.next()) {
                    s = new SnapInfo(rs.getString(1), rs.getString(2));
                    // check if snapshot belongs to this user
                    for (int i=0; i < tempList.size(); i++) {
                        SnapInfo t = (SnapInfo)tempList.elementAt(i);
                        if (t.equals(s)) {
                            dropList.addElement(t);
                            // move it from the pending list to the drop list
                            tempList.removeElementAt(i);
                            break;
                        }
                    }
                }
                rs.close();
            } catch (SQLException se) {
            }
        } catch (SQLException se) {
            JupDebug.print(se);
        } finally {
            // Whether or not the query worked, the pending list becomes dropList, so stage 2
            // receives only the schema-changed snapshots. The unmatched entries stay in the Vector
            // that tempList referred to before.
            tempList = dropList;
            try {
                if (stmt != null)
                    stmt.close();
                user.getConnection(user).commit();
            } catch (SQLException se) {
            }
        }
    }

    protected void getSnapshots2() throws IOException {
        // A null list leaves createList untouched.
        if (tempList != null) {
            // return to next stage
            createList = tempList;
            tempList = null;
        }
    }

    /**
     * Synchronized because user, state and the lists are instance fields that a concurrent run
     * would overwrite.
     */
    synchronized boolean sync(ClientUser user) {
        // With no accessible applications there is nothing to sync, and true is returned without
        // touching state.
        if (user.getApplications().size() > 0) {
            boolean status = false;
            this.user = user;
            state = 0;
            // The database name is defaultDB, a colon, then CLIENT_DATABASE when configured, or
            // else the user's name.
            String db = defaultDB + ":" +
                (JupConfig.CLIENT_DATABASE == null ? user.getName() :
                    JupConfig.CLIENT_DATABASE);
            // a pass with nothing to do is done; one that failed fails the whole sync
            status = super.sync(JupConfig.JDBC_USER, user.getClearTextPassword(), db) || idle;
            // Only online users run the profile and the two further passes. Because &= always
            // evaluates its right side, every pass runs even after an earlier one failed. status
            // ends true only if each pass succeeded or was idle.
            if (user.isOnLine()) {
                user.executeProfile();      // synchronously execute profile
                // refresh data from master recently updated or deleted
                tempList = refreshList;
                status &= super.sync(JupConfig.JDBC_USER, user.getClearTextPassword(), db) || idle;
                // now sync recent created and/or changed data
                status &= super.sync(JupConfig.JDBC_USER, user.getClearTextPassword(), db) || idle;
            }
            return(status);
        } else
            return(true);
     }
}
