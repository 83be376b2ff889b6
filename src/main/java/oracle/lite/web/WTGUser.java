/*
 * Base user that loads its applications, preferences and virtual paths from the database through
 * statements taken from JupConfig, and leaves the app-role, application and virtual-path queries
 * to subclasses. loadApplications groups role rows by application id, builds each application
 * once, then layers this user's stored attributes onto it. Each loader clears its collection first
 * and returns the inherited apps, prefs or vps field. Log-off callbacks are kept on the session's
 * user and run by destroy.
 */
package oracle.lite.web;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.WTGHash;
import oracle.lite.web.util.WTGVector;

public abstract class WTGUser extends JupUser
{

    /**
     * New users start with privilege "C"; the callback list is created only on the first
     * addCallback.
     */
    public WTGUser()
    {
        privilege = "C";
        callBacks = null;
    }

    /**
     * Registers the callback on the user of the current session when there is one, so callbacks
     * added through any user object for that session collect in one list; otherwise it uses this
     * object.
     */
    void addCallback(UserCallback usercallback)
    {
        WTGUser wtguser = this;
        if(session != null)
        {
            wtguser = (WTGUser)session.getUser();
            if(wtguser == null)
                wtguser = this;
        }
        if(wtguser.callBacks == null)
            wtguser.callBacks = new Vector<UserCallback>(2);
        wtguser.callBacks.addElement(usercallback);
    }

    boolean changePassword(String newPassword)
    {
        return true;
    }

    /**
     * Calls onLogOff on each registered callback in the order they were added; with none
     * registered it does nothing.
     */
    void destroy()
    {
        if(callBacks != null)
        {
            for(Enumeration enumeration = callBacks.elements(); enumeration.hasMoreElements();)
                ((UserCallback)enumeration.nextElement()).onLogOff(this);

        }
    }

    /**
     * Column list read by loadPreferences, which takes the four values by position, so their order
     * must match.
     */
    String getPreferences()
    {
        return "FULLNAME,WS_DISP_ICON,WS_DISP_DESC,WS_COLS_ROW";
    }

    protected abstract ResultSet queryAppRoles(Statement statement)
        throws SQLException;

    protected abstract JupApplication queryApplication(Statement statement, String appId)
        throws SQLException;

    protected abstract ResultSet queryVirtualPaths(Statement statement)
        throws SQLException;

    String getPrivilege()
    {
        return privilege;
    }

    protected String getSchemaName()
    {
        return "";
    }

    /**
     * Builds the STORE query for one application and this user's id, putting both values into the
     * SQL text as they stand.
     */
    protected String getStoreQuery(String appId)
    {
        return (new StringBuffer("SELECT NAME, VALUE FROM STORE WHERE APP_ID=")).append(appId).append(" AND USR_ID=").append(id).toString();
    }

    Dictionary loadApplications()
    {
        // Cleared first, so a failed query leaves an empty table rather than the applications from
        // an earlier load.
        apps.clear();
        Statement statement = JupConfig.getStatement();
        if(statement != null)
        {
            try
            {
                // Rows are (application id, role), and every role of an application is gathered
                // before it is built: rows (A,r1),(B,r2),(A,r3) give A [r1,r3] and B [r2].
                ResultSet resultset = queryAppRoles(statement);
                Dictionary dictionary = new WTGHash();
                if(resultset != null)
                {
                    while(resultset.next())
                    {
                        String appId = resultset.getString(1);
                        Vector roles = (Vector)dictionary.get(appId);
                        if(roles == null)
                        {
                            roles = new WTGVector();
                            dictionary.put(appId, roles);
                        }
                        roles.addElement(resultset.getString(2));
                    }

                    resultset.close();
                }
                for(Enumeration enumeration = dictionary.keys(); enumeration.hasMoreElements();)
                {
                    String appId = (String)enumeration.nextElement();
                    Vector roles = (Vector)dictionary.get(appId);
                    // A null result from the subclass drops that id and its roles.
                    JupApplication jupapplication = queryApplication(statement, appId);
                    if(jupapplication != null)
                    {
                        apps.put(appId, jupapplication);
                        jupapplication.setRoles(roles);
                        try
                        {
                            // Stored values only fill attributes the application lacks, so
                            // attributes set by queryApplication win; an SQL failure here skips
                            // only this application's stored values.
                            for(resultset = statement.executeQuery(getStoreQuery(jupapplication.getId())); resultset.next();)
                            {
                                String attrName = resultset.getString(1);
                                if(jupapplication.getAttribute(attrName) == null)
                                    jupapplication.setAttribute(attrName, resultset.getString(2));
                            }

                            resultset.close();
                        }
                        catch(SQLException sqlexception) { }
                    }
                }

            }
            catch(SQLException sqlexception1)
            {
                // Any other SQL failure is logged and ends the loop, keeping the applications
                // added so far.
                JupDebug.print(sqlexception1);
            }
            // The statement goes back to JupConfig whether or not a query failed.
            JupConfig.closeStatement(statement, false);
        }
        return apps;
    }

    void loadPreferences()
    {
        Statement statement = JupConfig.getStatement();
        if(statement != null)
        {
            try
            {
                StringBuffer stringbuffer = new StringBuffer(128);
                stringbuffer.append("SELECT ").append(getPreferences());
                stringbuffer.append(" FROM ");
                stringbuffer.append(getSchemaName()).append("USERS");
                stringbuffer.append(" WHERE ID=").append(id);
                ResultSet resultset = statement.executeQuery(stringbuffer.toString());
                // Only the first matching row is read; when there is none, prefs keeps its earlier
                // values.
                if(resultset.next())
                {
                    prefs.put("FULLNAME", resultset.getString(1));
                    prefs.put("WS_DISP_ICON", resultset.getString(2));
                    prefs.put("WS_DISP_DESC", resultset.getString(3));
                    prefs.put("WS_COLS_ROW", resultset.getString(4));
                }
                resultset.close();
            }
            catch(SQLException sqlexception) { }
            JupConfig.closeStatement(statement, false);
        }
    }

    Vector loadVirtualPaths()
    {
        vps.removeAllElements();
        Statement statement = JupConfig.getStatement();
        if(statement != null)
        {
            try
            {
                ResultSet resultset;
                // Each row builds one JupVirtualPath; a failure part way keeps the paths read so
                // far.
                for(resultset = queryVirtualPaths(statement); resultset.next(); vps.addElement(new JupVirtualPath(resultset)));
                resultset.close();
            }
            catch(SQLException sqlexception) { }
            JupConfig.closeStatement(statement, false);
        }
        return vps;
    }

    /**
     * Removes every session of this user except those marked special.
     */
    void logOff()
    {
        Enumeration enumeration = sessions.keys();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            String browserId = (String)enumeration.nextElement();
            JupSession jupsession = (JupSession)sessions.get(browserId);
            if(!jupsession.isSpecial())
                removeSession(browserId);
        } while(true);
    }

    protected String privilege;
    protected Vector callBacks;
}
