/*
 * Holds the name/value strings of one application in memory, either for one user or for the
 * application's rows with no user, and mirrors them to the STORE table. Construction resolves the
 * application id from its virtual path when no id is given, resolves the user id from USERS, then
 * loads the matching rows into theStore and records their names in oldKeys. Callers change entries
 * with put and remove, then call save(), which passes the store to the factory;
 * save(ResourceElement) writes the rows by updating, inserting and deleting. The stateId and
 * initStateId timestamps track whether the state has moved since construction.
 */
package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.xml.resource.CG_Registry;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

/**
 *  Name/value entries of an application, optionally bound to a user,
 *  kept in the STORE table.
 */
public class Store extends FactoryResourceElement {
   /**
    * Taken from the factory in initialize() and reused by save and delete; save fetches it again
    * if it is null.
    */
   private Connection con;
   private String appVP;
   private String userName;
   /**
    * Zero means not yet resolved: initialize() looks it up by appVP, and save() writes nothing
    * while it is still zero.
    */
   private int appId;
   /**
    * Stays zero when userName is empty or no USERS row matches, and the user-scoped SQL then
    * filters on USR_ID = 0.
    */
   private int usrId;
   /**
    * Names that were in the database at the last load or save; deleteRemoved compares them with
    * theStore to find rows to drop.
    */
   private Vector oldKeys;
   private boolean autocommit = false;
   /**
    * Working copy of the entries; put ignores null keys and null values.
    */
   private Hashtable theStore = new Hashtable();
   /**
    * Millisecond timestamp taken in initialize(); hasValidState compares it with stateId, which
    * updateCurrentState moves forward.
    */
   private long initStateId;
   private long stateId;
   /**
    * The factory this store was created with.
    */
   private ResourceFactory factory;


   /**
    * Both strings start empty so that the empty-string tests in initialize, delete and getName
    * hold when no user or path is given.
    */
   private Store() {
      userName = "";
      appVP = "";
   }


   Store(ResourceFactory f, int appId) {
      this();
      factory = f;
      this.appId = appId;
      this.initialize();
   }


   /**
    * The name is upper-cased before lookup, so "bob" and "BOB" resolve to the same USERS row; a
    * null name throws NullPointerException here.
    */
   Store(ResourceFactory f, int appId, String userName) {
      this();
      factory = f;
      this.appId = appId;
      this.userName = userName.toUpperCase();
      this.initialize();
   }


   /**
    * appId stays zero here, so initialize resolves it from the APPLICATIONS row whose VP equals
    * appVP.
    */
   Store(ResourceFactory f, String appVP) {
      this();
      factory = f;
      this.appVP = appVP;
      this.initialize();
   }


   Store(ResourceFactory f, String appVP, String userName) {
      this();
      factory = f;
      this.appVP = appVP;
      this.userName = userName.toUpperCase();
      this.initialize();
   }


   /**
    * Runs the base class delete first, then hands this store to the factory.
    */
   public void delete()
          throws ResourceException, IllegalStateException {
      super.delete();
      factory.delete(this);
   }


   /**
    * Deletes rows named by the keys now in theStore, executing the statement once per key, limited
    * to this application and either this user or the rows with no user.
    */
   synchronized void delete(ResourceElement elem)
          throws ResourceException {
      PreparedStatement st = null;
      String name;
      Enumeration e;
      try {
         // delete all entries with specfic user
         if (!"".equals(userName)) {
            st = con.prepareStatement(
                  "DELETE FROM STORE " + "WHERE NAME = ? " + "AND USR_ID = " + usrId + " " + "AND APP_ID = " + appId);
            e = keys();
            while (e.hasMoreElements()) {
               name = (String) e.nextElement();
               st.setString(1, name);
               st.execute();
            }
         }
         else {
            // Without a user, only the application's own rows, those with no USR_ID, are removed.
            st = con.prepareStatement(
                  "DELETE FROM STORE " + "WHERE NAME = ? " + "AND APP_ID = " + appId + " " + "AND USR_ID IS NULL");
            e = keys();
            while (e.hasMoreElements()) {
               name = (String) e.nextElement();
               st.setString(1, name);
               st.execute();
            }
         }
         // Closing and clearing st here stops the finally block from closing it a second time on
         // success.
         st.close();
         st = null;
         if (autocommit) {
            factory.commit();
         }
      }
      catch (SQLException s) {
         // Rolls back through the factory and rethrows with only the SQL message.
         factory.rollback();
         throw new ResourceException(s.getMessage());
      }
      finally {
         if (st != null) {
            try {
               st.close();
            }
            catch (SQLException ignored) {}
         }
      }
   }


   /**
    *  Returns an enumeration of the values in this hashtale. Use the
    *  Enumeration methods on the returned object to fetch the elements
    *  sequentially.
    */
   public synchronized Enumeration elements() {
      return theStore.elements();
   }


   /**
    * Releases this store through the factory when it is garbage collected.
    */
   public void finalize() {
      factory.dispose(this);
   }


   /**
    *  Returns the value to which this hashtable maps the specified key.
    *  Returs null if the key is not mapped to any value in this hashtable.
    */
   public synchronized Object get(Object key) {
      if (key != null) {
         return theStore.get(key);
      }
      return null;
   }


   synchronized int getAppId() {
      return appId;
   }


   boolean getAutoCommit() {
      return this.autocommit;
   }


   public long getCurrentStateId() {
      return this.stateId;
   }


   /**
    * The id is the identity hash code, not a database key.
    */
   public int getId() {
      return this.hashCode();
   }


   /**
    * For user BOB this gives "st#" plus the hash plus "BOB"; with no user it is "st#" plus the
    * hash alone.
    */
   public synchronized String getName() {
      if (userName == null || "".equals(userName)) {
         return "st#" + this.hashCode();
      }
      else {
         return "st#" + this.hashCode() + userName;
      }
   }


   synchronized String getUserName() {
      return this.userName;
   }


   /**
    * True until updateCurrentState stores a new clock reading that differs from the one taken at
    * construction.
    */
   public boolean hasValidState() {
      boolean retval = true;
      if (initStateId == this.stateId) {
         retval = true;
      }
      else {
         retval = false;
      }
      return retval;
   }


   /**
    * Stamps both state ids, gets a connection from the factory and loads the matching rows. Every
    * Exception, including one from the factory, is wrapped in ResourceException, so a constructor
    * can fail.
    */
   private void initialize() {
      Statement stmt = null;
      PreparedStatement query = null;
      GregorianCalendar gc = new GregorianCalendar();
      initStateId = gc.getTime().getTime();
      stateId = initStateId;
      try {
         this.oldKeys = new Vector();
         con = factory.getConnection();
         stmt = con.createStatement();
         ResultSet rs;
         String name;
         String value;
         // If no APPLICATIONS row matches, appId stays zero and the STORE query below loads rows
         // with APP_ID=0.
         if (appId == 0) {
            query = con.prepareStatement("SELECT ID FROM APPLICATIONS " +
                  "WHERE VP=?");
            query.setString(1, appVP);
            rs = query.executeQuery();
            if (rs.next()) {
               appId = rs.getInt(1);
            }
            rs.close();
            query.close();
         }
         // usrId is resolved first because the STORE query below filters on it; with no USERS
         // match it remains zero.
         if (userName.length() > 0) {
            query = con.prepareStatement("SELECT " + "ID " + "FROM " + "USERS " +
                  "WHERE " + "NAME=?");
            query.setString(1, userName);
            rs = query.executeQuery();
            if (rs.next()) {
               usrId = rs.getInt(1);
            }
            rs.close();
            query.close();
            rs = stmt.executeQuery("SELECT " + "NAME, " + "VALUE " + "FROM " + "STORE " +
                  "WHERE " + "APP_ID=" + appId + " AND " + "USR_ID=" + usrId);
            while (rs.next()) {
               name = rs.getString(1);
               value = rs.getString(2);
               theStore.put(name, value);
               oldKeys.addElement(name);
            }
            rs.close();
         }
         else {
            rs = stmt.executeQuery("SELECT " + "NAME, " + "VALUE " + "FROM " + "STORE " +
                  "WHERE " + "APP_ID=" + appId + " AND " + "USR_ID IS NULL");
            while (rs.next()) {
               name = rs.getString(1);
               value = rs.getString(2);
               theStore.put(name, value);
               oldKeys.addElement(name);
            }
            rs.close();
         }
      }
      catch (Exception s) {
         throw new ResourceException(s);
      }
      finally {
         // Closes both statements even on failure; query may already be closed on the success
         // path.
         try {
            if (stmt != null) {
               stmt.close();
            }
            if (query != null) {
               query.close();
            }
         }
         catch (Exception e) {}
      }
   }


   /**
    *  Tests if this hashtable maps no keys to values.
    */
   public boolean isEmpty() {
      return theStore.isEmpty();
   }


   /**
    *  Returns an enumeration of the keys in this hashtale. Use the
    *  Enumeration methods on the returned object to fetch the keys
    *  sequentially.
    */
   public synchronized Enumeration keys() {
      return theStore.keys();
   }


   /**
    *  Maps the specified key to the specified value in this hashtable.
    */
   public synchronized Object put(Object key, Object value) {
      Object obj = null;
      if (key != null && value != null) {
         obj = theStore.put(key, value);
      }

      return obj;
   }


   /**
    *  Removes the key (and its corresponding value) from this hashtable.
    */
   public synchronized Object remove(Object key) {
      if (key != null) {
         return theStore.remove(key);
      }
      return null;
   }


   public void save()
          throws ResourceException, IllegalStateException {
      super.save();
      factory.save(this);
   }


   /**
    * Writes the map as an upsert: for each key an UPDATE is tried, and when it changes no row an
    * INSERT follows, taking its ID from the STOREIDS sequence. Names in oldKeys that are missing
    * from the map are deleted first.
    */
   synchronized void save(ResourceElement elem)
          throws ResourceException {
      PreparedStatement insert = null;
      PreparedStatement update = null;

      // Without a resolved application id nothing is written and no error is raised.
      if (appId == 0) {
         return;
      }
      try {
         if (con == null) {
            con = factory.getConnection();
         }
         String value = null;
         String name = null;
         Enumeration e;
         int rows;
         // decide between insert & update
         if (userName != null && userName.length() > 0) {
            update = con.prepareStatement(
                  "UPDATE STORE " + "SET VALUE = ? " + "WHERE " + "APP_ID = " + appId + " AND " +
                  "USR_ID = " + usrId + " AND " + "NAME = ?");
            // Removes rows for names dropped since the last load or save, using the same user
            // filter as the UPDATE, before the upsert loop.
            deleteRemoved("USR_ID = " + usrId);
            insert = con.prepareStatement(
                  "INSERT INTO " + "STORE " + "(" + "ID, " + "APP_ID, " + "USR_ID, " + "NAME, " +
                  "VALUE" + ") " + "VALUES " + "(" + "STOREIDS.NEXTVAL, " + appId + ", " + usrId +
                  ", ?, " + "?)");
            e = theStore.keys();
            while (e.hasMoreElements()) {
               name = (String) e.nextElement();
               value = (String) theStore.get(name);
               update.setString(1, value);
               update.setString(2, name);
               // A key whose row already exists updates 1 row and skips the insert; a new key
               // updates 0 rows and is inserted.
               rows = update.executeUpdate();
               if (rows <= 0) {
                  insert.setString(1, name);
                  insert.setString(2, value);
                  insert.execute();
               }
            }
            update.close();
            update = null;
            insert.close();
            insert = null;
         }
         else {
            update = con.prepareStatement(
                  "UPDATE STORE " + "SET VALUE = ? " + "WHERE " + "APP_ID = " + appId + " AND " +
                  "NAME = ? " + "AND USR_ID IS NULL");
            deleteRemoved("USR_ID IS NULL");
            insert = con.prepareStatement(
                  "INSERT INTO " + "STORE " + "(" + "ID, " + "APP_ID, " + "USR_ID, " + "NAME, " +
                  "VALUE" + ") " + "VALUES " + "(" + "STOREIDS.NEXTVAL, " + appId + ", " +
                  "NULL, ?, " + "?)");
            e = theStore.keys();
            while (e.hasMoreElements()) {
               name = (String) e.nextElement();
               value = (String) theStore.get(name);
               update.setString(1, value);
               update.setString(2, name);
               rows = update.executeUpdate();
               if (rows <= 0) {
                  insert.setString(1, name);
                  insert.setString(2, value);
                  insert.execute();
               }
            }
            update.close();
            update = null;
            insert.close();
            insert = null;
         }
         // Resets the baseline so the next save deletes only names removed after this point; it is
         // reached only if every statement succeeded.
         oldKeys = new Vector(theStore.keySet());
         if (autocommit) {
            // Commits on the connection itself when autocommit is set.
            con.commit();
         }

      }
      catch (SQLException s) {
         factory.rollback();
         throw new ResourceException(s);

      }
      finally {
         try {
            if (insert != null) {
               insert.close();
            }
            if (update != null) {
               update.close();
            }
         }
         catch (SQLException e) {}
      }
   }


   /**
    * userClause is appended as given, so callers pass either a USR_ID equality or IS NULL. del is
    * closed in finally even when an execute fails, and the SQLException goes on to save's handler.
    */
   private void deleteRemoved(String userClause)
          throws SQLException {
      PreparedStatement del = con.prepareStatement(
            "DELETE FROM STORE " + "WHERE NAME = ? " + "AND APP_ID = " + appId + " AND " + userClause);
      try {
         Enumeration e = oldKeys.elements();
         while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            if (!theStore.containsKey(name)) {
               del.setString(1, name);
               del.execute();
            }
         }
      }
      finally {
         del.close();
      }
   }


   synchronized void setAppId(int newId) {
      this.appId = newId;
   }


   void setAutoCommit(boolean commit) {
      this.autocommit = commit;
   }


   /**
    *  Returns the number of keys in this hashtable.
    */
   public int size() {
      return theStore.size();
   }


   /**
    * Builds a registry node from the first key that the enumeration yields, paired with the
    * store's virtual path; an empty store returns null. When a user id is known, the user's name
    * is fetched through the factory, or left empty if none is found.
    */
   public synchronized CGNode toNode()
          throws IllegalStateException {
      Enumeration keys = theStore.keys();
      String kname = "";
      String kvalue = "";
      CG_Registry st = null;
      try {
         if (keys.hasMoreElements()) {
            kname = (String) keys.nextElement();
            kvalue = (String) theStore.get(kname);
            st = new CG_Registry(appVP, kname, kvalue);
            if (usrId > 0) {
               User u = factory.createUser(usrId);
               if (u != null) {
                  st.setUser(u.getName());
               }
               else {
                  st.setUser("");
               }
            }
         }
         return st;
      }
      catch (InvalidContentException ice) {
         throw new ResourceException(ice);
      }
   }


   /**
    * Marks the store as changed; hasValidState then reports false unless the clock reading equals
    * the initial one.
    */
   void updateCurrentState() {
      GregorianCalendar gc = new GregorianCalendar();
      stateId = gc.getTime().getTime();
   }
}
