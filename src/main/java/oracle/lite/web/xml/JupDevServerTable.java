/*
 * Holds the server-side part of a snapshot table: its SQL text, its replication and snapshot log
 * flags, and an alter statement. load and save map these to the sql, replication, snapshot_log and
 * alter attributes of a "server" element in JupDevApp.THE_DOCUMENT.
 */
package oracle.lite.web.xml;

import org.w3c.dom.Element;

public class JupDevServerTable {
  String    m_strSQL;
  boolean   m_bLog;
  boolean   m_bRep;
  String    m_strAlterSQL;

public JupDevServerTable(String strSQL, boolean bRep, boolean bLog) {
  this(strSQL, bRep, bLog, "");
}

public JupDevServerTable(String strSQL, boolean bRep, boolean bLog, String strAlter) {
  m_strSQL = strSQL;
  m_bLog   = bLog;
  m_bRep   = bRep;
  m_strAlterSQL = strAlter; 
}
public String getAlterSQL() {
  return m_strAlterSQL;
}
public boolean getLogSupport() {
  return m_bLog;
}
public boolean getRepSupport() {
  return m_bRep;
}
public String getSQL() {
  return m_strSQL;
}

public static JupDevServerTable load(Element element) {
  JupDevServerTable jdt = null;
  String            strSQL;
  boolean           bLog;
  boolean           bRep;
  String            strAlter;

  if (element != null) {
     strSQL = element.getAttribute("sql"); 
     // Boolean.valueOf is true only for "true" in any letter case, so a missing attribute, which
     // is an empty string, or any other text reads as false.
     bRep = Boolean.valueOf(element.getAttribute("replication")).booleanValue();
     bLog = Boolean.valueOf(element.getAttribute("snapshot_log")).booleanValue();
     strAlter = element.getAttribute("alter");
     // Unlike JupDevServerSeq.load, no attribute is required here: any non-null element yields a
     // table, with empty strings for an absent sql or alter.
     jdt = new JupDevServerTable(strSQL, bRep, bLog, strAlter);
  }
  return jdt;
}

void print() {
  System.out.println("+++ Snapshot Server side:");
  System.out.println("\tSQL: " + m_strSQL);
  System.out.println("\tRep: " + m_bRep);
  System.out.println("\tLog: " + m_bLog);
  return;
}
public Element save(Element element) {
  Element server;

  server = JupDevApp.THE_DOCUMENT.createElement("server");
  server.setAttribute("replication", String.valueOf(m_bRep));
  server.setAttribute("snapshot_log", String.valueOf(m_bLog));
  server.setAttribute("sql", m_strSQL);
  server.setAttribute("alter", m_strAlterSQL);
  element.appendChild(server);
  return element;
}

public void setAlterSQL(String strAlter) {
  m_strAlterSQL = strAlter;
}

public void setLogSupport(boolean bLog) {
  m_bLog = bLog;
}
public void setRepSupport(boolean bRep) {
  m_bRep = bRep;
}
public void setSQL(String strSQL) {
  m_strSQL = strSQL;
}

}
