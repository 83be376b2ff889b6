/*
 * Models a named snapshot that pairs an optional server-side table definition with an optional
 * client-side snapshot node, read from and written back to a webapp.xml snapshot element. load
 * accepts two shapes: an old-style element with an owner attribute, which yields only a client
 * snapshot, or an element with server and client children. generateSQLFile walks every snapshot of
 * an app and writes two scripts into one directory. tables.sql gets each table's create statement
 * followed by any alter statements. replication.sql is a PL/SQL script assembled from fixed text
 * pieces that registers a propagator, creates or suspends the master group, adds each table
 * flagged for replication support, resumes the group and then creates snapshot logs.
 */
package oracle.lite.web.xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JupDevSnapshot
{
 /**
  * Snapshot name; it is also the table name spliced into the replication script and the snapshot
  * log statement, and it is the only field equals compares.
  */
 private String  m_strName         = null;
 /**
  * Defaults to MASTER_GROUP, but generateSQLFile takes the group name from the app's database
  * settings, so this value never reaches the script.
  */
 private String  m_strRepGroup     = "MASTER_GROUP";
 /**
  * Server-side table definition; when null, generateSQLFile skips the snapshot in both passes, and
  * getCreateSQLStatement needs it to be set.
  */
 private JupDevServerTable    m_table = null;
  /**
   * Client-side snapshot node; may be null, in which case print and save skip it.
   */
  private JupDevClientSnapshot m_snapshot  = null;

  /**
   * Header comment of replication.sql; the define lines written right after it set the repmaster,
   * tables_owner and snap_group substitution variables it describes.
   */
  private static final String PART_1 = 
    "set serveroutput on\r\n"                                            +
    "rem\r\n"                                                           +
    "rem These settings control the following:\r\n"                        +
    "rem\r\n"                                                              +
    "rem repmaster    -> the propagator\r\n"                                          +
    "rem snap_group   -> the name of the snapshot master group\r\n"                   +
    "rem tables_owner -> all tables of this owner are replicated\r\n"                 +
    "rem\r\n" +
    "rem\r\n";
 
  /**
   * Script prologue: it makes any SQL error end the run, opens a PL/SQL block that reads the three
   * substitution variables, binds named exceptions to replication error codes, registers the
   * propagator and creates the master group, or suspends it if it already exists. The block is
   * left open; the per-table pieces and PART_9 complete it.
   */
  private static final String PART_2 =
   "rem\r\n"                                              +
   "rem Set output buffer to be BIG\r\n"                              +
   "rem\r\n"                                       +
   "begin\r\n"                                      +
   "  DBMS_OUTPUT.ENABLE(20000);\r\n"                              +
   "end;\r\n"                                                                +
   "/\r\n"                                               +
   "rem enable error checking\r\n"                                     +
   "whenever sqlerror exit sql.sqlcode\r\n"                            +
   "rem\r\n"                                                            +
   "rem run the script that handles all the replication issues\r\n"             +
   "rem\r\n"                                                      +
   "declare\r\n"                                                            +
   "  the_propagator            VARCHAR2(30) := '&repmaster';\r\n"            +
   "  table_owner               VARCHAR2(30) := '&tables_owner';\r\n"         +      
   "  snapgroup                 VARCHAR2(30) := '&snap_group';\r\n"           +
   "\r\n"                                                                                                               +
   "  type tablelist is table of all_tables.table_name%type\r\n"              + 
   "  index by binary_integer;\r\n"                                            +
   "\r\n"                                                                      +    
   "\r\n"                                                                      +
   "  no_such_master_group          EXCEPTION;\r\n"                                 +
   "  propagator_already_registered EXCEPTION;\r\n"                         +
   "  duplicate_propagator          EXCEPTION;\r\n"                                 +
   "  rep_object_already_exists     EXCEPTION;\r\n"                                 +  
   "  group_already_exists          EXCEPTION;\r\n"                                 +
   "  group_is_quiesced             EXCEPTION;\r\n"                                  +
   "\r\n"                                                            +
   "  PRAGMA EXCEPTION_INIT(group_already_exists, -23374);\r\n"              + 
   "  PRAGMA EXCEPTION_INIT(group_is_quiesced, -23326);\r\n"              +
   "  PRAGMA EXCEPTION_INIT(rep_object_already_exists, -23309);\r\n"         +
   "  PRAGMA EXCEPTION_INIT(no_such_master_group, -23313);\r\n"              +
   "  PRAGMA EXCEPTION_INIT(propagator_already_registered, -23393);\r\n"     +
   "  PRAGMA EXCEPTION_INIT(duplicate_propagator, -23394);\r\n"              +
   "\r\n"                                                                     +  
   "begin\r\n"                                                                +  
   "  /*\r\n"                              +
   "  ** Register the propagator. Ignore errors when propagator\r\n"        +
   "  ** already exisis\r\n"                                                 +
   "  */\r\n"                                                               +   
   "  dbms_output.put_line('Registering the propagator: '||the_propagator);\r\n"  +
   "  begin\r\n"                                                         +
   "    dbms_defer_sys.register_propagator(the_propagator);\r\n" +
   "  exception\r\n" +
   "    when propagator_already_registered then\r\n" +
   "      null; -- Ignore error when this user is already registered as the propagator \r\n" +
   "    when duplicate_propagator then\r\n" +
   "      null; -- Ignore error when a different user is already registered as the propagator \r\n" +
   "  end;\r\n" +
   "\r\n" +
   "  dbms_output.put_line('Creating master group '||snapgroup);\r\n" +
   "  begin\r\n" +
   "    dbms_repcat.create_master_repgroup(\r\n" +
   "      gname => snapgroup,\r\n" +
   "      qualifier => '',\r\n" +
   "      group_comment => '');\r\n" +   
   "    exception when group_already_exists then\r\n" +   
   "    begin\r\n" +  
   "      -- when group already exist, suspend it\r\n" +  
   "      dbms_repcat.suspend_master_activity(\r\n" +    
   "        gname => snapgroup);\r\n" +
   "    exception \r\n" +
   "      when group_is_quiesced then\r\n" +
   "      null; -- Ignore error when master group is quiesced\r\n" +
   "    end;\r\n" +
   "  end;\r\n" +
   "\r\n" ;
  
  
  /**
   * Start of the per-table section; it ends inside the quoted oname value, so the table name must
   * be written directly after it, followed by PART_5.
   */
  private static final String PART_3 =  
   "    begin\r\n"                                                   +
   "      /*\r\n"                                              +
   "      ** Add table to snapshot group\r\n" +
   "      */\r\n"  +
   "      dbms_repcat.create_master_repobject(\r\n" +
   "        gname => snapgroup,\r\n" +  
   "        type => 'TABLE',\r\n" + 
   "        oname => '" ;
  
  /**
   * Closes the oname quote and finishes create_master_repobject, ignoring an object that already
   * exists; it ends by opening a comment that PART_6 continues.
   */
  private static final String PART_5 = 
   "',\r\n" + 
   "        sname => table_owner,\r\n" +                                   
   "        use_existing_object => TRUE,\r\n" +
   "        copy_rows => TRUE);\r\n" +
   "    exception\r\n" +
   "      when rep_object_already_exists then \r\n" +
   "        null; --Ignore if this replication object already exists\r\n" +
   "    end;\r\n" +
   "\r\n" +
   "    /*  \r\n"  ;

  /**
   * Continues that comment and starts generate_replication_support, again ending inside a quoted
   * oname, so the table name goes next and then PART_8.
   */
  private static final String PART_6 = 
   "    ** Create replication support\r\n" +
   "    */\r\n" +
   "    dbms_repcat.generate_replication_support(\r\n" +
   "      sname => table_owner,\r\n" +
   "      oname => '";

  /**
   * Closes the second oname quote and the generate_replication_support call, finishing one table's
   * section.
   */
  private static final String PART_8 = 
   "',\r\n" + 
   "      type => 'TABLE',\r\n" +
   "      min_communication => TRUE);\r\n" +
   "\r\n" +
   "\r\n" ;
  
  /**
   * Resumes the master group and closes the PL/SQL block opened in PART_2 with end and the slash
   * that runs it, so it must be written once, after every per-table piece.
   */
  private static final String PART_9 =   
   "  /*\r\n" +
   "  ** resuming replication on the group \r\n" +
   "  */\r\n" +
   "  dbms_output.put_line('Resuming replication activity');\r\n" +
   "  dbms_repcat.resume_master_activity(\r\n" +
   "      gname => snapgroup);\r\n" +
   "\r\n" +
   "  /*\r\n" +
   "  ** Finished!\r\n" +
   "  */\r\n" +
   "  dbms_output.put_line('Replication setup completed');\r\n" +
   "end;\r\n" +
   "/\r\n" ;

  /**
   * Construct snapshot
   */
  public JupDevSnapshot(String strValue)
  {
   m_strName = strValue;
  }

  /**
   * Equal only when this snapshot's name is non-null and matches the other's name; table and
   * client nodes are ignored, and a null name never matches, not even another null name.
   */
  public boolean equals(Object object)
  {
    boolean bEqual = false;
    JupDevSnapshot snapshot = (JupDevSnapshot)object;
    
    if ((m_strName != null) && m_strName.equals(snapshot.getName()))
      bEqual = true;
    return bEqual;
  }

  /**
   * Writes tables.sql and replication.sql into fDirectory, replacing files of those names; it
   * returns without writing anything when app or its snapshot list is null. The snapshot list is
   * enumerated twice so that every create statement in tables.sql comes before any alter
   * statement.
   */
  public static void generateSQLFile(File fDirectory, JupDevApp app)
  {   
    if ((app == null) || (app.getSnapshots() == null) ) 
      return; 
   
    Enumeration snapshots = app.getSnapshots().elements();
    JupDevSnapshot snapshot;
   
    PrintWriter pw = null;
    PrintWriter replication = null;
    try {
      File fTables = new File(fDirectory, "tables.sql");
      pw = new PrintWriter(new BufferedWriter(new FileWriter(fTables)));
      // Both files get the app's SQL header before any other content.
      JupDevApp.addSQLHeader(pw);
      File fReplication = new File(fDirectory, "replication.sql");
      replication = new PrintWriter(new BufferedWriter(new FileWriter(fReplication)));
      JupDevApp.addSQLHeader(replication);
      replication.write(PART_1);
      // The propagator is always REPADMIN; the owner and group come from the app's database
      // settings.
      replication.write("define repmaster=REPADMIN\r\n" );
      replication.write("define tables_owner='" + app.getAppDB().getUser() + "';\r\n");
      replication.write("define snap_group='" + app.getAppDB().getRepGroup() + "';\r\n");
      // PART_2 reads &repmaster, &tables_owner and &snap_group, so the define lines must precede
      // it.
      replication.write(PART_2);
      while (snapshots.hasMoreElements())
      {
        snapshot = (JupDevSnapshot)snapshots.nextElement();
          // A snapshot without a server table adds nothing to either file.
          if (snapshot.m_table != null)
          {
          snapshot.print();
          // The statement arrives trimmed and gets a semicolon terminator, e.g. " create table T
          // (x int) " becomes "create table T (x int);"; a table with no SQL is skipped.
          if (snapshot.getCreateSQLStatement() != null)
            pw.println(snapshot.getCreateSQLStatement() + ';'); 
          // For a table named EMP this writes PART_3 + EMP + PART_5 + PART_6 + EMP + PART_8,
          // giving oname => 'EMP' in both create_master_repobject and
          // generate_replication_support.
          if (snapshot.m_table.getRepSupport())
          {
              replication.write(PART_3+
                                snapshot.getName()+
                                PART_5+
                                PART_6+
                                snapshot.getName()+
                                PART_8
                                 );          
          }   
        }
      }
      // Written even when no table has replication support, so the script still registers the
      // propagator, creates or suspends the group and resumes it.
      replication.write(PART_9);    
      
      // if Alter table criteria SQL statement exists we 
      // need to add it to the end of tables.sql
      Enumeration snapshots2 = app.getSnapshots().elements();
      JupDevSnapshot snapshot2;
      // Second pass: alter statements go after every create in tables.sql, and snapshot log lines
      // go after PART_9's closing slash, so they run as plain SQL outside the PL/SQL block.
      while (snapshots2.hasMoreElements())
      {
        snapshot2 = (JupDevSnapshot)snapshots2.nextElement();
        if (snapshot2.m_table != null)
          if (snapshot2.m_table.getAlterSQL() != null)
               pw.println(snapshot2.m_table.getAlterSQL().trim() + ';');   
        if (snapshot2.m_table != null)
            if (snapshot2.m_table.getLogSupport())
            {                            
                // The first dot ends the substitution variable and the second separates owner from
                // table, so owner SCOTT and name EMP give create snapshot log on SCOTT.EMP.
                replication.println("create snapshot log on &tables_owner.." + snapshot2.getName() + ";");
            }
      }
      
    } catch (IOException ioe) {
      // The error is only printed; callers are not told, and the files may be left partly written.
      ioe.printStackTrace();
    } finally {
	   // Closing flushes the buffered writers; the null checks cover a failure before both writers
	   // were opened.
	   if (pw != null)
	     pw.close();
	   if (replication != null)
	     replication.close();
    }
  }
 
  /**
   * Get this snapshot's client snapshot node
   */
  public JupDevClientSnapshot getClientSnapshot()
  {
    return m_snapshot;
  }

  
  /**
   * Get this snapshot's trimmed create SQL statement
   */
  String getCreateSQLStatement()
  {
    // Callers must check that m_table is set first; the result is null when the table holds no
    // SQL, otherwise the SQL without surrounding whitespace.
    String strCrtTable = m_table.getSQL();
    
    if (strCrtTable != null)
      strCrtTable = strCrtTable.trim();
    return strCrtTable;    
  }  
  
  /**
   * Get name of this snapshot
   */
  public String getName()
  {
    return m_strName;
  }

 /**
  * Get Replication group for this Table
  */
 public String getRepGroup()
 {
  return m_strRepGroup;
 }

  /**
   * Get this snapshot's server table node
   */
  public JupDevServerTable getServerTable()
  {
    return m_table;
  }

  /**
   * Load snapshot definition.
   * @param element webapp.xml snapshot.
   * @return snapshot instance.
   */
  public static JupDevSnapshot load(Element element)
  {
    // Returns null for a null element; otherwise a snapshot whose server table and client snapshot
    // may each be null.
    JupDevSnapshot snapshot = null;
    JupDevServerTable serverTable = null;
    JupDevClientSnapshot clientSnapshot = null;

    if (element != null)
    {
      String strName = element.getAttribute("name");
      snapshot = new JupDevSnapshot(strName);
      String strOwner = element.getAttribute("owner");
      // Old-style elements carry an owner attribute on the snapshot itself; the whole element then
      // goes to the client loader and no server table is read, so such a snapshot produces no SQL
      // output.
      if ((strOwner != null) && (strOwner.trim().length() != 0))
      {
        // old style
        clientSnapshot = JupDevClientSnapshot.load(element);
      }
      else
      {
        // Both children are optional and found among all descendants, first match taken.
        Element serverNode = Util.getElementNamed(element, "server");
        if (serverNode != null)
             serverTable =  JupDevServerTable.load(serverNode);    
            
        Element clientNode = Util.getElementNamed(element, "client");
        if (clientNode != null)
          clientSnapshot = JupDevClientSnapshot.load(clientNode);
      }
  
      snapshot.setServerTable(serverTable);
      snapshot.setClientSnapshot(clientSnapshot);
    }
    return snapshot;
  }

  /**
   * Print to the output stream
   */
  public void print()
  {
    if (m_table != null)
      m_table.print();
    if (m_snapshot != null)
      m_snapshot.print();
  }

  /**
   * Appends a snapshot element holding the name and the nested server and client nodes to parent,
   * and returns parent rather than the new element. Elements are created from the shared
   * JupDevApp.THE_DOCUMENT, so parent must belong to that document for appendChild to accept them.
   */
  public Element  save(Element  parent)
  {
    Document doc = JupDevApp.THE_DOCUMENT;
    Element  element = doc.createElement("snapshot");
    
    element.setAttribute("name", m_strName);

    if (m_table != null)
      m_table.save(element);

    if (m_snapshot != null)
      m_snapshot.save(element);
    parent.appendChild(element);
  
    return parent;
  }
  
  /**
   * Set this snapshot's client snapshot.
   */
  public void setClientSnapshot(String strPublicOwner,
                                String strPublicSnapshot,
                                boolean     bUpdatable)
  {
    // The client snapshot constructor takes the snapshot name before the owner, the reverse of
    // this method's parameter order.
    m_snapshot = new JupDevClientSnapshot(strPublicSnapshot,strPublicOwner);
    m_snapshot.setUpdatable(bUpdatable);
  }

  /**
   * Set this snapshot's client snapshot.
   */
  public void setClientSnapshot(JupDevClientSnapshot snapnode)
  {
    m_snapshot = snapnode;
  }

  /**
   * Set name of this snapshot.
   * @param strValue name of this snapshot.
   */
  public void setName(String strValue)
 {
   m_strName = strValue;
 }

 /**
  * Set name of this repgroup.
  * @param strValue name of this repgroup.
  */
 public void setRepGroup(String strValue)
 {
  m_strRepGroup = strValue;
 }

 /**
 * Set this snapshot's server snapshot.
 */
  public void setServerTable(String strSQL,
                             boolean bRepSupp,      
						                 boolean bLogSupport, 
                             String strAlterSQLCreate
                            )
  {
    // Replaces any existing server table with a new one built from these values.
    m_table = new JupDevServerTable(strSQL, bRepSupp,bLogSupport,strAlterSQLCreate);  
  }

 /**
  * Set this snapshot's server snapshot.
  */
 public void setServerTable(JupDevServerTable tablenode)
 {
    m_table = tablenode;
 }
}
