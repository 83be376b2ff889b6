package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import oracle.lite.web.parser.Parser;
import oracle.lite.web.parser.ParserException;
import oracle.lite.web.parser.Token;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.xml.resource.CG_Snapmember;
import oracle.lite.web.xml.resource.CG_Snapshot;
import oracle.lite.web.xml.resource.CG_Templatevar;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

/**
 * A named template with bind variables, plus the users and groups assigned to it, each carrying
 * its own values for those variables. Rows live in SNAPSHOTS, USR_SNP_VARS and GRP_SNP_VARS, all
 * keyed by the snapshot id. It observes its members so that deleted ones drop out.
 */
public class Snapshot extends FactoryResourceElement implements Observer 
{
  private String owner;
  private String template;
  private String name;
  private int id;
  private Connection con;
  private boolean updatable;
  private boolean autocommit;
  private long initStateId, stateId;
  private Hashtable users;
  private Hashtable groups;
  private Hashtable usr_parameters;
  private Hashtable grp_parameters;
  private Hashtable removelist;
  private Vector parameters;
  
  /**
   * Shared by all snapshots and built only on the first template parse.
   */
  private static Parser parser = null;
  
  /**
   * The factory this snapshot was created with.
   */
  private ResourceFactory factory;
  
  /*
   * Constructor
   * 
   * @param f the resource factory
   * @param snapName the name of the snapshot
   */
  Snapshot(ResourceFactory f, String snapName) {
    this(f, snapName, null);
  }
  
  
  /*
   * Constructor
   * 
   * @param f the resource factory
   * @param snapName the name of the snapshot
   * @param sTemplate the template for the snapshot
   */
  Snapshot(ResourceFactory f, String snapName, String sTemplate) {
    factory = f;
    // Names are upper-cased because initialize looks up SNAPSHOTS by this exact value.
    name = snapName.toUpperCase();
    template = "";
    if (sTemplate != null) {
      template = parseTemplate(sTemplate);
    }
    // initialize runs after template is set, because it reads template to choose between the given
    // text and the stored DEF.
    initialize();
  }
  
  // Creates a new instance with the given updatable flag
  Snapshot(ResourceFactory f, String snapName, String sTemplate, boolean update) {
    factory = f;
    name = snapName.toUpperCase();
    if(sTemplate != null) {
      template = parseTemplate(sTemplate);
    }
    initialize();
    // Set after initialize so that it overrides the UPDATABLE value just read from the database.
    updatable = update;
  }
  
  /*
   * Add the specified group to this snapshot. If the group is already in this snapshot, simply replace its
   * assoicated parameters
   *
   * @param grp the group
   * @param params the associated parameters
   */
  public synchronized void addGroup(Group grp, Hashtable params) throws InvalidSnapshotParameter {
    // Every key is checked before anything changes, so a bad key leaves the snapshot as it was.
    // ":user" is checked as USER; the table keeps its keys as given, and save writes them as USER.
    Enumeration paramNames = params.keys();
    String inParam;
    while (paramNames.hasMoreElements()) {
      inParam = (String)paramNames.nextElement();
      if (inParam.startsWith(":")) inParam = inParam.substring(1);
      inParam = inParam.toUpperCase();
      if (!parameters.contains(inParam))
        throw new InvalidSnapshotParameter("Parameter, "+inParam+", not registered.");
    }
    if (groups.containsKey(grp.getName())) groups.remove(grp.getName());
    grp.addObserver(this);
    groups.put(grp.getName(), grp);
    grp_parameters.put(grp.getName(), params);
  }
  
  /*
   * Add the specified user to this snapshot. If the user is already in this snapshot, simply replace its
   * assoicated parameters
   *
   * @param usr the user
   * @param params the associated parameters
   */
  public synchronized void addUser(User usr, Hashtable params) throws InvalidSnapshotParameter {
    Enumeration paramNames = params.keys();
    String inParam;
    while (paramNames.hasMoreElements()) {
      inParam = (String)paramNames.nextElement();
      if (inParam.startsWith(":")) inParam = inParam.substring(1);
      inParam = inParam.toUpperCase();
      if (!parameters.contains(inParam))
        throw new InvalidSnapshotParameter(JupNLS.ERRORS.getError(3101, inParam));
    }
    if (users.containsKey(usr.getName())) users.remove(usr.getName());
    usr.addObserver(this);
    users.put(usr.getName(), usr);
    usr_parameters.put(usr.getName(), params);
  }
  
  /*
   * delete method overrided from FactoryResourceElement.
   */
  public void delete() throws ResourceException, IllegalStateException {
    super.delete();
    factory.delete(this);
  }
  
  /*
   * Package private
   * Deletes this snapshot and its member assignments from the database
   *
   * @param elem the element being deleted
   */
  synchronized void delete(ResourceElement elem) throws ResourceException {
    Statement stmt = null;
    PreparedStatement ps = null;
    
    try {
      if(con == null) return;
      // Each member is unregistered as an observer before its variable rows are deleted.
      if(!(users == null) && !users.isEmpty()) {
        String sql = "DELETE FROM USR_SNP_VARS "+
          " WHERE SNP_ID="+id+
          " AND USR_ID= ?";
        ps = con.prepareStatement(sql);
        Enumeration e = users.elements();
        while(e.hasMoreElements()) {
          User usr = (User)e.nextElement();
          usr.deleteObserver(this);
          ps.setInt(1, usr.getId());
          ps.executeUpdate();
        }
        ps.close();
        ps = null;
      }
      if(!(groups == null) && !groups.isEmpty()) {
        String sql = "DELETE FROM GRP_SNP_VARS "+
          " WHERE SNP_ID="+id+
          " AND GRP_ID= ?";
        ps = con.prepareStatement(sql);
        Enumeration e = groups.elements();
        while(e.hasMoreElements()) {
          Group grp = (Group)e.nextElement();
          grp.deleteObserver(this);
          ps.setInt(1, grp.getId());
          ps.executeUpdate();
        }
        ps.close();
        ps = null;
      }
      
      // Delete it from the database
      stmt = con.createStatement();
      // The snapshot row is deleted last, after every row that refers to its id.
      stmt.execute("DELETE FROM SNP_APP WHERE SNP_ID = "+id);
      stmt.execute("DELETE FROM SNAPSHOTS WHERE ID = "+id);
      stmt.close();
      stmt = null;
      // Commits only in autocommit mode; otherwise the caller's transaction keeps the change open.
      if(autocommit)
        con.commit();
    } catch(SQLException s) {
      // Rollback comes before closing. A failure while closing replaces the original exception.
      factory.rollback();
      try {
        if(stmt != null)
          stmt.close();
        if(ps != null)
          ps.close();
      } catch(SQLException s2) {
        throw new ResourceException(s2);
      }
      throw new ResourceException(s);
    }
  }
  
  boolean getAutoCommit() {
    return autocommit;
  }
  
  /*
   * Returns the current state id of the snapshot
   *
   * @return the id of the current state
   */
  public long getCurrentStateId() {
    return stateId;
  }
  
  /*
   * Returns an enumeration of groups in this snapshot
   *
   * @return the groups
   */
  public synchronized Enumeration getGroups() {
    return groups.elements();
  }
  
  /*
   * Get the snapshot id
   *
   * @return the id of the snapshot
   */
  public int getId() {
    return id;
  }
  
  /*
   * returns the snapshots name
   *
   * @return the name of the snapshot
   */
  public synchronized String getName() {
    return name;
  }
  
  /*
   * Returns the name of the owner of this snapshot
   *
   * @return the name of the owner
   */
  public synchronized String getOwner() {
    // A null owner reruns initialize, which clears every member, parameter and unsaved change,
    // resets autocommit to false and restarts the state id.
    if(owner == null)
      initialize();
    return owner;
  }
  
  /*
   * Returns the parameters for this snapshot. These are the names of the bind variables
   *
   * @return the names of the bind variables
   */
  public synchronized Enumeration getParameters() {
    return parameters.elements();
  }
  
  /*
   * Returns the parameters for this group.
   *
   * @param grp the group in question
   * @return the parameters
   */
  public synchronized Hashtable getParameters(Group grp) {
    // Returns the stored table itself, so changes to it are picked up by a later save.
    if (!grp_parameters.containsKey(grp.getName())) return null;
    return (Hashtable)grp_parameters.get(grp.getName());
  }
  
  /*
   * Returns the parameters for this user.
   *
   * @param usr the user in question
   * @return the parameters
   */
  public synchronized Hashtable getParameters(User usr) {
    if (!usr_parameters.containsKey(usr.getName())) return null;
    return (Hashtable)usr_parameters.get(usr.getName());
  }
  
  /*
   * Returns this snapshots template
   *
   * @return the template
   */
  public synchronized String getTemplate() {
    // Same as getOwner: a null template reloads everything and discards unsaved membership
    // changes.
    if(template == null)
      initialize();
    return template;
  }
  
  /*
   * Returns the users in this snapshot
   *
   * @return the users
   */
  public synchronized Enumeration getUsers() {
    return users.elements();
  }
  
  /*
   * Check whether the specified group is assigned to this snapshot
   *
   * @param grpname the group name to check
   * @return wheather the group is assigned ot not
   */
  public synchronized boolean hasGroup(String grpname) {
    return groups.containsKey(grpname);
  }
  
  /*
   * Check whether the specified group is assigned to this snapshot
   *
   * @param grp the group to check
   * @return wheather the group is assigned ot not
   */
  public synchronized boolean hasGroup(Group grp) {
    return groups.containsKey(grp.getName());
  }
  
  /*
   * Check whether the specified user is assigned to this snapshot
   *
   * @param usrname the user name to check
   * @return wheather the user is assigned ot not
   */
  public synchronized boolean hasUser(String usrname) {
    return users.containsKey(usrname);
  }
  
  /*
   * Check whether the specified user is assigned to this snapshot
   *
   * @param usr the user to check
   * @return wheather the user is assigned ot not
   */
  public synchronized boolean hasUser(User usr) {
    return users.containsKey(usr.getName());
  }
  
  // See if the snapshot state is still valid
  public boolean hasValidState() {
    // Valid until updateCurrentState is called. For example, with initStateId 1000 and an update
    // at 1005, stateId becomes 1005 and this returns false. An update in the same millisecond
    // leaves it true.
    boolean retval = false;
    if(initStateId == stateId)
      retval = true;
    return retval;
  }
  
  /**
   * Rebuilds all state from the database by the upper-cased name. With no connection it returns
   * with empty collections and id 0. With no matching row it takes a fresh id from SNAPIDS, but
   * nothing is written until save.
   */
  private void initialize() {
    Statement stmt = null;
    PreparedStatement ps = null;
    autocommit = false;
    GregorianCalendar gc = new GregorianCalendar();
    // State ids are wall-clock milliseconds, so initStateId and stateId start equal.
    initStateId = gc.getTime().getTime();
    stateId = initStateId;
    users = new Hashtable();
    groups = new Hashtable();
    grp_parameters = new Hashtable();
    usr_parameters = new Hashtable();
    parameters = new Vector();
    try {
      con = factory.getConnection();
      if(con == null)
        return;
      stmt = con.createStatement();
      ps = con.prepareStatement("SELECT ID, OWNER, DEF, UPDATABLE FROM SNAPSHOTS WHERE NAME = ?");
      ps.setString(1, name);
      ResultSet rs = ps.executeQuery();
      if(rs.next()) {
        id = rs.getInt(1);
        owner = rs.getString(2);
        // DEF must come back from the driver as a String, or this cast fails.
        String temp = (String)rs.getObject(3);
        String upd = rs.getString(4);
        if("Y".equals(upd))
          updatable = true;
        else
          updatable = false;
        // A template passed in by the caller wins over the stored DEF, which is used only when
        // none was given. Either way the parameter list is rebuilt from the winning text.
        if(template == null || "".equals(template))
          template = parseTemplate(temp);
        else
          template = parseTemplate(template);
      } else {
        rs.close();
        rs = stmt.executeQuery("SELECT SNAPIDS.NEXTVAL FROM DUAL");
        if(rs.next()) {
          id = rs.getInt(1);
        }
      }
      rs.close();
      ps.close();
      ps = null;
      // users
      rs = stmt.executeQuery("SELECT USERS.NAME FROM USERS, USR_SNP_VARS WHERE USERS.ID = USR_SNP_VARS.USR_ID AND USR_SNP_VARS.SNP_ID = " + id);
      while(rs.next()) {
        String usr_name = rs.getString(1);
        User usr = new User(factory, usr_name);
        usr.addObserver(this);
        users.put(usr.getName(), usr);
      }
      rs.close();
      stmt.close();
      stmt = null;
      String sql = "SELECT NAME, VALUE FROM USR_SNP_VARS WHERE SNP_ID = "+id+" AND USR_ID=?";
      ps = con.prepareStatement(sql);
      Enumeration enumeration = users.elements();
      while(enumeration.hasMoreElements()) {
        User usr = (User)enumeration.nextElement();
        ps.setInt(1, usr.getId());
        rs = ps.executeQuery();
        Hashtable temp = new Hashtable();
        while(rs.next()) {
          String p_name = rs.getString(1);
          String p_value = rs.getString(2);
          temp.put(p_name, p_value);
        }
        rs.close();
        usr_parameters.put(usr.getName(), temp);
      }
      ps.close();
      ps = null;
      // Groups
      stmt = con.createStatement();
      rs = stmt.executeQuery("SELECT GROUPS.NAME FROM GROUPS, GRP_SNP_VARS WHERE GROUPS.ID = GRP_SNP_VARS.GRP_ID AND GRP_SNP_VARS.SNP_ID = " + id);
      while(rs.next()) {
        String grp_name = rs.getString(1);
        Group grp = new Group(factory, grp_name);
        grp.addObserver(this);
        groups.put(grp_name, grp);
      }
      rs.close();
      stmt.close();
      stmt = null;
      sql = "SELECT NAME, VALUE FROM GRP_SNP_VARS WHERE SNP_ID="+id+
        " AND GRP_ID=?";
      ps = con.prepareStatement(sql);
      enumeration = groups.elements();
      while(enumeration.hasMoreElements()) {
        Group grp = (Group)enumeration.nextElement();
        ps.setInt(1, grp.getId());
        rs = ps.executeQuery();
        Hashtable temp = new Hashtable();
        while(rs.next()) {
          String p_name = rs.getString(1);
          String p_value = rs.getString(2);
          temp.put(p_name, p_value);
        }
        rs.close();
        grp_parameters.put(grp.getName(), temp);
      }
      ps.close();
      ps = null;
    } catch(SQLException s) {
      try {
        if(stmt != null)
          stmt.close();
        if(ps != null)
          ps.close();
      } catch(SQLException e) {
        // A failure while closing is dropped and the original SQL error is rethrown.
        throw new ResourceException(s);
      }
      throw new ResourceException(s);
    }
  }
  
  /*
   * Check to see if this snapshot is updatable
   */
  public boolean isUpdatable() {
    return updatable;  
  }
  
  private String parseTemplate(String template) {
    // Every parse starts the parameter list over. On a parse error the list may stay empty or
    // partial, and the template text is still returned unchanged.
    parameters = new Vector();
    try {
      Vector tokens;
      synchronized(Snapshot.class) {
      if(parser == null) {
        parser = new Parser();
        parser.add("['][^']*[']", -1); // ignore quoted strings
        // Each match is stored without its colon and upper-cased, duplicates included. For
        // example, ":user=sample and :id=0" yields USER and ID.
        parser.add("[:][a-zA-Z_][a-zA-Z0-9_$]*", 1);
      }
      tokens = parser.parse(template);
      }
      Enumeration e = tokens.elements();
      while(e.hasMoreElements()) {
        Token tok = (Token)e.nextElement();
        String tokVal = tok.getString();
        if(tokVal.startsWith(":"))
          tokVal = tokVal.substring(1);
        tokVal = tokVal.toUpperCase();
        parameters.addElement(tokVal);
      }
    } catch(ParserException pe) {
      pe.printStackTrace();
    } catch(Exception e) {
      e.printStackTrace();
    }
    return template;
  }
  
  /**
   * Removals are grouped by kind ("users" or "groups") and keyed by name. A later removal with the
   * same name replaces the earlier entry. Nothing here clears the list.
   */
  private void registerRemoval(ResourceElement toberemoved, String kind) {
    if(removelist == null) {
      removelist = new Hashtable();
    }
    Hashtable dead = (Hashtable)removelist.get(kind);
    if(dead == null) {
      dead = new Hashtable();
    }
    dead.put(toberemoved.getName(), toberemoved);
    removelist.put(kind, dead);
  }
  
  /*
   * Removes a group from this snapshot
   *
   * @param grp the group to be removed
   */
  public synchronized void removeGroup(Group grp) {
    groups.remove(grp.getName());
    grp.deleteObserver(this);
    grp_parameters.remove(grp.getName());
    registerRemoval(grp, "groups");
  }
  
  /*
   * Removes a user from this snapshot
   *
   * @param usr the user to be removed
   */
  public synchronized void removeUser(User usr) {
    users.remove(usr.getName());
    usr.deleteObserver(this);
    usr_parameters.remove(usr.getName());
    registerRemoval(usr, "users");
  }
  
  /*
   * save method overriden from FactoryResourceElement
   */
  public void save() throws ResourceException, IllegalStateException {
    super.save();
    factory.save(this);
  }
  
  /*
   * Package private method to save this element. To be used only by
   * the ResourceFactory
   *
   * @param elem the element being saved
   */
  synchronized void save(ResourceElement elem) throws ResourceException {
    PreparedStatement ps = null;
    PreparedStatement ps2 = null;
    Statement statement = null;
    try {
      if(con == null)
        return;
      // Without a template nothing is written, not even membership removals.
      if(template == null || template.length() == 0)
        return;
      // update snaphots
      String sql = "UPDATE SNAPSHOTS SET NAME = ?, OWNER = ?, DEF = ?, "+
        "UPDATABLE = ? WHERE ID = ?";
      ps = con.prepareStatement(sql);
      ps.setString(1, name);
      ps.setString(2, owner);
      ps.setObject(3, template);
      if(updatable)
        ps.setString(4, "Y");
      else
        ps.setString(4, "N");
      ps.setInt(5, id);
      int rows = ps.executeUpdate();
      ps.close();
      ps = null;
      // No row had this id, so the snapshot is new and gets inserted under the id taken in
      // initialize.
      if(rows<1){
        sql = "INSERT INTO SNAPSHOTS (ID, NAME, OWNER, DEF, UPDATABLE) "+
          "VALUES (?,?,?,?,?)";
        ps2 = con.prepareStatement(sql);
        ps2.setInt(1, id);
        ps2.setString(2, name);
        ps2.setString(3, owner);
        ps2.setObject(4, template);
        if(updatable)
          ps2.setString(5,"Y");
        else
          ps2.setString(5,"N");
        ps2.execute();
        ps2.close();
        ps2 = null;
      }
      // Remove removed
      if(removelist != null) {
        statement = con.createStatement();
        Enumeration enumeration = removelist.keys();
        while(enumeration.hasMoreElements()) {
          String key = (String)enumeration.nextElement();
          Hashtable temp = (Hashtable)removelist.get(key);
          Enumeration en = temp.keys();
          while(en.hasMoreElements()) {
            String removeName = (String)en.nextElement();
            elem = (ResourceElement)temp.get(removeName);
            int reId = elem.getId();
            if(elem instanceof User) {
              String s = "DELETE FROM USR_SNP_VARS WHERE USR_ID = "+reId +" AND SNP_ID = "+id;
              statement.execute(s);
            } else if(elem instanceof Group) {
              String s = "DELETE FROM GRP_SNP_VARS WHERE GRP_ID = "+reId +" AND SNP_ID = "+id;
              statement.execute(s);
              
            }
          }
        }
        statement.close();
        statement = null;
      }
      // users
      String insert = "INSERT INTO USR_SNP_VARS (snp_id, usr_id, name, value) values ("+id+",?,?,?)";
      String update = "UPDATE USR_SNP_VARS SET VALUE = ? WHERE SNP_ID = "+id
        + " AND USR_ID" + " = ? AND NAME = ?";
      ps = con.prepareStatement(update);
      ps2 = con.prepareStatement(insert);
      Enumeration enumeration = users.elements();
      rows = 0;
      while(enumeration.hasMoreElements()) {
        User usr = (User)enumeration.nextElement();
        int uid = usr.getId();
        ps.setInt(2, uid);
        ps2.setInt(1, uid);
        Hashtable temp = (Hashtable)usr_parameters.get(usr.getName());
        Enumeration e = temp.keys();
        while(e.hasMoreElements()) {
          String varname = (String)e.nextElement();
          String value = (String)temp.get(varname);
          // Written under the parameter's name: a key given as ":user" or "user" is written as USER.
          if(varname.startsWith(":")) varname = varname.substring(1);
          varname = varname.toUpperCase();
          ps.setString(3, varname);
          ps.setString(1, value);
          if(parameters.contains(varname))
            rows = ps.executeUpdate();
          // insert the variable when no existing row was updated
          if(rows == 0) {
            ps2.setString(2, varname);
            ps2.setString(3, value);
            if(parameters.contains(varname)) {
              ps2.execute();
            }
          }
        }
      }
      ps2.close();
      ps2 = null;
      ps.close();
      ps = null;
      // groups, the same way; their statements take the snapshot id last
      ps = con.prepareStatement("UPDATE GRP_SNP_VARS SET VALUE = ? WHERE GRP_ID = ? AND NAME = ? AND SNP_ID = ?");
      ps2 = con.prepareStatement("INSERT INTO GRP_SNP_VARS (grp_id, name, value, snp_id) values (?,?,?,?)");
      ps.setInt(4, id);
      ps2.setInt(4, id);
      enumeration = groups.elements();
      while(enumeration.hasMoreElements()) {
        Group grp = (Group)enumeration.nextElement();
        ps.setInt(2, grp.getId());
        ps2.setInt(1, grp.getId());
        Hashtable temp = (Hashtable)grp_parameters.get(grp.getName());
        Enumeration e = temp.keys();
        while(e.hasMoreElements()) {
          String varname = (String)e.nextElement();
          String value = (String)temp.get(varname);
          if(varname.startsWith(":")) varname = varname.substring(1);
          varname = varname.toUpperCase();
          ps.setString(1, value);
          ps.setString(3, varname);
          if(parameters.contains(varname) && ps.executeUpdate() == 0) {
            ps2.setString(2, varname);
            ps2.setString(3, value);
            ps2.execute();
          }
        }
      }
      ps2.close();
      ps2 = null;
      ps.close();
      ps = null;
      
      // factory.commit here versus con.commit in delete; both apply only in autocommit mode.
      if(autocommit)
        factory.commit();
    } catch(SQLException s) {
      factory.rollback();
      try {
        if(ps != null)
          ps.close();
        if(ps2 != null)
          ps2.close();
        if(statement != null)
          statement.close();
      } catch(SQLException st) {
        throw new ResourceException(st);
      }
      // Error code 2291 gets the localized message 3100; any other SQL error keeps its own
      // message.
      if(s.getErrorCode() == 2291)
        throw new ResourceException(JupNLS.ERRORS.getError(3100, JupNLS.RESOURCES.getString(13001)));
      else
        throw new ResourceException(s.getMessage());
    } catch(Exception e) {
      e.printStackTrace();
      factory.rollback();
      throw new ResourceException(e.getMessage());
    }
  }
  
  /**
   * Reset to false whenever initialize runs, including reloads from getOwner and getTemplate.
   */
  void setAutoCommit(boolean commit) {
    autocommit = commit;
  }
  
  /*
   * Sets the name of the owner of this snapshot
   *
   * @param newOwner the new owner
   */
  public synchronized void setOwner(String newOwner) {
    owner = newOwner;
  }
  
  /*
   * Sets the snapshots template with a string of the form:
   *     ':user=sample and :id=0 and :cname=''ADDR_SUMMARY_PORTLET'' and :country is null'
   * that has some parameters.
   *
   * @param newDef the new defintion
   */
  public synchronized void setTemplate(String newDef) {
    template = parseTemplate(newDef);
  }
  
  /*
   * Set to make this snapshot updatable or not.
   */
  public void setUpdatable(boolean update) {
    updatable = update;
  }
  
  /**
   * Built from in-memory state, so unsaved changes are included. Each member must have a parameter
   * table, which add and initialize always supply.
   */
  public synchronized CGNode toNode() throws IllegalStateException {
    CG_Snapshot snap = null;
    try {
      snap = new CG_Snapshot(name);
      snap.setOwner(owner);
      snap.setTemplate(template);
      if(isUpdatable()) {
        snap.setUpdatable("Y");
      } else {
        snap.setUpdatable("N");
      }
      Enumeration enumeration = users.elements();
      CG_Snapmember member;
      CG_Templatevar tempVar;
      String name, value;
      while(enumeration.hasMoreElements()) {
        User usr = (User)enumeration.nextElement();
        member = new CG_Snapmember("user", usr.getName());
        Hashtable temp = (Hashtable)usr_parameters.get(usr.getName());
        Enumeration e = temp.keys();
        while(e.hasMoreElements()) {
          name = (String)e.nextElement();
          value = (String)temp.get(name);
          tempVar = new CG_Templatevar(name, value);
          member.addNode(tempVar);
        }
        snap.addNode(member);
      }
      enumeration = groups.elements();
      while(enumeration.hasMoreElements()) {
        Group grp = (Group)enumeration.nextElement();
        member = new CG_Snapmember("group", grp.getName());
        Hashtable temp = (Hashtable)grp_parameters.get(grp.getName());
        Enumeration e = temp.keys();
        while(e.hasMoreElements()) {
          name = (String)e.nextElement();
          value = (String)temp.get(name);
          tempVar = new CG_Templatevar(name, value);
          member.addNode(tempVar);
        }
        snap.addNode(member);
      }
    } catch(InvalidContentException ex) {
      throw new ResourceException(ex);
    }
    if(snap != null) {
      return snap;
    }
    return snap;
  }
  
  /** 
   * Called when this snapshots has an observed object that has changed state.
   */
  public final void update(Observable o, Object arg) {
    // Drop members that have been deleted
    FactoryResourceElement observed = (FactoryResourceElement)o;
    if(observed.hasBeenDeleted()) {
      if(observed instanceof User) {
        User usr = (User)observed;
        users.remove(usr.getName());
        usr.deleteObserver(this);
        notifyObservers();
      } else if(observed instanceof Group) {
        Group grp = (Group)observed;
        groups.remove(grp.getName());
        grp.deleteObserver(this);
        notifyObservers();
      }
    }
  }
  
  /**
   * Any later call makes hasValidState false unless it lands in the same millisecond as
   * initialize.
   */
  void updateCurrentState() {
    GregorianCalendar gc = new GregorianCalendar();
    stateId = gc.getTime().getTime();
  }
}
