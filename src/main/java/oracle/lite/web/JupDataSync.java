package oracle.lite.web;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

import oracle.lite.jrc.POLRep8;
import oracle.lite.jrc.POLRepException;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupString;
import oracle.lite.web.util.JupStringTokenizer;
import oracle.lite.web.util.JupSystem;

/**
 * Synchronization handler
 */

abstract class JupDataSync 
{
    // ----------------------------------------------
    // fields
    // ----------------------------------------------
    /**
     * Master store user name
     */
    protected String    masterName = null;
    /**
     * Master store password
     */
    protected String    masterPwd = null;
    /**
     * Master store connect string
     */
    protected String    masterTNS = null;
    /**
     * default db name
     */
    protected String    defaultDB = null;
    /**
     * List of snapshots that must be created.
     */
    protected Vector    createList = null;
    /**
     * List of snapshots that must be refreshed.
     */
    protected Vector    refreshList = null;
    /**
     * List of snapshots that must be deleted.
     */
    protected Vector    dropList = null;
    /**
     * Can set if user is known
     */
    protected ClientUser user = null;
    /**
     * Refresh types (global definition)
     */
    private static short FAST = 0;
    private static short COMPLETE = 1;
    private static short OPTIMUM = 2;

    /**
     * POLRep instance used for snapshot management
     */
    private POLRep8       rep = null;

    // ----------------------------------------------
    // constructor
    // ----------------------------------------------
    /** 
     * Constructor.
     */
    JupDataSync() 
    {
        // Find the default database name from URL
        final String JDBC_URL = JupConfig.JDBC_URL;
        // The default database name is the text after the last ':' in the JDBC URL, upper-cased.
        // Example: "jdbc:x:webtogo" gives "WEBTOGO". With no ':' the whole URL is used.
        defaultDB = JDBC_URL.substring(JDBC_URL.lastIndexOf(':') + 1).toUpperCase();
    }

    protected void addInfo(Statement st, SnapInfo rc)
    {
        // The first call loads every existing local snapshot into dropList. A call with rc == null
        // only does this load. On SQLException the list stays empty or partial, so fewer snapshots
        // get dropped. createList and refreshList must already exist, as set up in sync.
        if (dropList == null)
        {
            dropList = new Vector();

            try {
                ResultSet rs = st.executeQuery("SELECT NAME, OWNER FROM SNAPSHOTS");
                
                while (rs.next())
                    dropList.addElement(new SnapInfo(rs.getString(1), rs.getString(2)));
                
                rs.close();
            }
            catch (SQLException e) 
            {
            }
        }
        if (rc != null)
        {
            for (int i = 0; i < dropList.size(); i++)
            {
                SnapInfo existing = (SnapInfo)dropList.elementAt(i);
                
                // A snapshot that already exists leaves the drop list and is refreshed. One not
                // found is created. Whatever is still in dropList when sync runs is dropped.
                if (existing.equals(rc))
                {
                    dropList.removeElementAt(i);
                    refreshList.addElement(rc);
                    
                    return;
                }
            }
            createList.addElement(rc);
        }
    }

    /**
     * Close all jdbc connections to the local database. This method is
     * called by synchronization begining just before creating POLRep object
     * to allow snapshot management
     */
    protected abstract void closeConnections();


    /**
     * Create all snapshots from the create list
     * @exception Exception
     */
    private void createSnapshots() throws Exception
    {
        for (Enumeration e = createList.elements() ; e.hasMoreElements() ;)
        {
            SnapInfo rc = (SnapInfo) e.nextElement();

            // The master table has the same name as the snapshot.
            this.rep.snapshotCreate(rc.owner,        // snapshot owner
                                    rc.name,         // snapshot name
                                    rc.mOwner,       // master owner
                                    rc.name,         // master name
                                    rc.query,        // select statement
                                    rc.updatable,    // updatable mode ?
                                    (short) 0);      // sync mode
        }
    }
    /**
     * Drop all snapshots from the drop list
     * @exception Exception
     */
    private void dropSnapshots() throws Exception
    {
        for (Enumeration e = dropList.elements() ; e.hasMoreElements() ;)
        {
            SnapInfo rc = (SnapInfo)e.nextElement();
            this.rep.snapshotDrop(rc.owner, rc.name);
        }
    }
    /**
     * Check whether any snapshot must be created, refreshed or dropped
     * @exception IOException
     */
    protected boolean getSnapshots() throws IOException
    {
        // Returns true if any list is non-empty. A null dropList counts as empty. sync has just
        // emptied the lists, so this must return true, with the lists filled, for sync to do any
        // work.
        return (!(this.createList.size() <= 0 &&
                  this.refreshList.size() <= 0 &&
                 (this.dropList == null ||
                 (this.dropList != null && this.dropList.size() <= 0))));
    }

    /**
     * Refresh all snapshots from the refresh list, grouped by application id
     * @exception Exception
     */
    private void refreshSnapshots() throws Exception
    {
        // The grouping below only works when snapshots with the same appId are next to each other
        // after the sort.
        Object[] objs = JupString.sort(refreshList.elements());
        SnapInfo snap = null;

        for (int i = 0; i < objs.length;)
        {
            // When appId changes, the current group is refreshed and i is not advanced, so the
            // same element starts the next group. Example: appIds A, A, B give reset, add, add,
            // refresh, reset, add, refresh.
            if (snap != null && !snap.appId.equals(((SnapInfo)objs[i]).appId)) 
            {
                if (snap != null)
                {
                    this.rep.snapshotGroupRefresh(false);
                    snap = null;
                }
                continue;
            }
            if (snap == null) this.rep.snapshotGroupReset();

            snap = (SnapInfo)objs[i++];
            this.rep.snapshotGroupAdd(snap.owner, snap.name, snap.type);
        }
        if (snap != null) this.rep.snapshotGroupRefresh(false);
    }

    /**
     * Start the POLRep server and check the snapshot group batch process
     * @exception POLRepException
     */
    private void replicationReceive() throws POLRepException
    {
        // Waits 3 s before every attempt and ignores interrupts. Error 999 retries with no limit.
        // Any other error dumps the create and refresh lists and is rethrown.
        for (;;)
        {
            try 
            { 
                Thread.currentThread(); 
                Thread.sleep(3000); 
            }
            catch (InterruptedException e) 
            {
            }
            try
            {
                this.rep.replicationReceive();
                return;
            }
            catch (POLRepException e)
            {
                if (e.getError() == 999)
                    continue;
                else
                {
                    for (Enumeration en = createList.elements() ; en.hasMoreElements() ;)
                    {
                        SnapInfo rc = (SnapInfo)en.nextElement();

                        rc.dump();
                    }
                    for (Enumeration en = refreshList.elements() ; en.hasMoreElements() ;)
                    {
                        SnapInfo rc = (SnapInfo)en.nextElement();

                        rc.dump();
                    }
                }
                throw e;
            }
        }
    }

    /**
     * Set proxy server
     */
    private static native void setProxy(String host, int port);

    /**
     * Synchronize the local database with the central master database
     * @param userName <code>String</code> Local database user name
     * @param userPwd  <code>String</code> Local database user password
     * @param userDB   <code>String</code> Local database connect string
     * @return boolean status
     */
    protected synchronized boolean sync(String userName, 
                                        String userPwd, 
                                        String userDB) 
    {
        boolean status;
        boolean storeOpened = false;
        boolean masterOpened = false;

        // Runs one sync per instance at a time. Returns false when nothing needs doing, when
        // masterName is null, or on any exception. No exception escapes.
        status = false;
        
        try 
        {
            createList = new Vector();
            refreshList = new Vector();
            // Setting dropList to null makes the next addInfo call reload the existing snapshots.
            dropList = null;
            
            if (!this.getSnapshots() || masterName == null)
                return false;
            
            // Local JDBC connections are closed before POLRep8 is created, so POLRep8 can manage
            // the snapshots.
            this.closeConnections();
            JupConfig.closeConnection();
            
            this.rep = new POLRep8();
            this.rep.initialize((short) 2,
                                3,
                                0,
                                this.user.getServerURL("/repcartx"));
            // set proxy server
            if (JupConfig.PROXY_HOST.length() > 0 && JupConfig.PROXY_PORT.intValue() != 0)
               setProxy(JupConfig.PROXY_HOST, JupConfig.PROXY_PORT.intValue());
            this.rep.snapshotConnectionOpen(userName, userPwd, userDB);
            // This flag is set only after the store has opened, so finally closes only a store
            // that was really opened.
            storeOpened = true;
            // open master site
            this.rep.masterConnectionOpen(masterName, masterPwd, masterTNS);
            masterOpened = true;
            this.rep.longTransactionEnable(false);
            // Snapshots are created, then refreshed, then dropped. The master connection is closed
            // before waiting for replication to finish.
            if (createList.size() > 0) 
                createSnapshots();      // add new subscribed snapshots
            if (refreshList.size() > 0) 
                refreshSnapshots();     // refresh subscribed snapshots
            if (dropList != null && dropList.size() > 0)
                dropSnapshots();        // delete old subscribed snapshots
            this.rep.masterConnectionClose();
            masterOpened = false;
            // wait for synchronization to finish
            replicationReceive();
            status = true;
        }
        catch (Exception e) 
        {
            JupDebug.print(e);
            status = false;
        }
        finally           
        {
            if (masterOpened) // close master connection
            {
                try
                {
                    this.rep.masterConnectionClose();
                }
                catch (Exception e)
                {
                    JupDebug.print(e);
                }
            }
            if (storeOpened) // close store connection
            {
                try
                {
                    this.rep.snapshotConnectionClose();
                    // rep is cleared only when the close succeeds.
                    this.rep = null;
                    JupSystem.gc();
                }
                catch (POLRepException e)
                {
                    JupDebug.print(e);
                }
            }
        }
        return status;
    }

    /**
     * Inner class containing snapshot descriptor
     */
    protected class SnapInfo
    {
        String name;
        /**
         * The default owner is the JDBC user.
         */
        String owner = JupConfig.JDBC_USER;
        String appId = "";
        String mOwner = "";
        boolean updatable = false;
        String query;
        short type = OPTIMUM;
        
        SnapInfo(String aName, String aOwner)
        {
            this.name = aName;
            this.owner = aOwner;
        }
        
        SnapInfo(JupUser anUser, String aName, String aQuery)
        {
            if (anUser != null)
                this.owner = new StringBuffer("\"").append(anUser.getName()).
                                                    append("\"").toString();
            this.name = aName;
            this.query = aQuery;
        }
        
        SnapInfo(JupUser anUser, String aName, String aQuery, boolean isUpdatable)
        {
            this(anUser, aName, aQuery);
            this.updatable = isUpdatable;
        }
        
        SnapInfo(JupStringTokenizer tk)
        {
            // Expects five tokens in this order: appId, name, master owner, updatable flag, query.
            // The owner is SYSTEM on a branch client, otherwise "A" + appId (appId 12 gives A12).
            // Only exactly "Y" makes the snapshot updatable.
            this.appId = tk.nextToken();
            this.owner = (JupConfig.IS_BRANCH_CLIENT? "SYSTEM" 
                                                    : new StringBuffer("A").
                                                              append(this.appId).
                                                              toString());
            this.name = tk.nextToken();
            this.mOwner = tk.nextToken();
            this.updatable = ("Y".equals(tk.nextToken()));
            this.query = tk.nextToken();
        }

        void dump() 
        {
            JupDebug.println("Name: ", this.name);
            JupDebug.println("Owner:", this.owner);
            JupDebug.println("Query:", this.query);
            JupDebug.println("");
        }

        /**
         * This overloads equals rather than overriding Object.equals, so collection lookups do not
         * use it. Name and owner are compared exactly and case-sensitively, and both must be
         * non-null.
         */
        public boolean equals(SnapInfo si) 
        {
            return (si.name.equals(this.name) && si.owner.equals(this.owner));
        }

        public String toString() 
        {
            // Snapshots read from the SNAPSHOTS table have appId "", so they return "".
            return this.appId;
        }
    }
}
