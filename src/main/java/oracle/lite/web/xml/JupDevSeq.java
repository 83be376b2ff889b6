/*
 * Models one named database sequence with optional server-side and client-side definitions. load
 * builds it from a DOM element, and save writes it back as a "sequence" element under the shared
 * JupDevApp.THE_DOCUMENT. generateSQLFile turns each server definition in an application into a
 * CREATE SEQUENCE statement in sequences.sql. Only the name identifies a sequence in equals and
 * toString.
 */
package oracle.lite.web.xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import org.w3c.dom.Element;

public class JupDevSeq {
  private String m_strName;
  JupDevServerSeq     m_serverSeq = null;
  JupDevClientSeq     m_clientSeq = null;

public JupDevSeq(String strName) {
  m_strName = strName;
}

public boolean equals(Object obj) {
  boolean result = false;
  JupDevSeq sq = (JupDevSeq) obj;

  // Equality rests on the name alone, so two sequences with the same name but different server or
  // client parts compare equal, and a null name is never equal to anything.
  if (m_strName != null && m_strName.equals(sq.getName())) result = true;
  return result;
}

/**
 * Writes sequences.sql into fDirectory with one statement per sequence that has a server
 * definition, each ended with ';'. Does
 * nothing if app or its sequence list is null.
 */
public static void generateSQLFile(File fDirectory, JupDevApp app) {
  if (app != null) {
    if(app.getSequences() != null) {
      Enumeration enumSeq  = app.getSequences().elements();
      PrintWriter out;
    
      try {
        File sqlFile = new File(fDirectory, "sequences.sql");
        out = new PrintWriter(new BufferedWriter(new FileWriter(sqlFile)));
        JupDevApp.addSQLHeader(out);
        while (enumSeq.hasMoreElements()) {
          String strStmt = ((JupDevSeq)enumSeq.nextElement()).getCreateSQLStatement();
          // Each statement already ends with a newline, so the ';' lands on a line of its own
          // after the last clause.
          if (strStmt != null) out.println(strStmt + ';');
        }
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}



public JupDevClientSeq getClientSeq() {
  return m_clientSeq;
}
String getCreateSQLStatement() {
  String strSQL = null;
  String strSeq = null;
  if (m_serverSeq != null) {
    // The first period ends the SQL*Plus substitution variable name and the second separates the
    // schema from the sequence name.
    strSQL = "CREATE SEQUENCE &WTG_SCHEMA.." + m_strName;
    strSQL += "\n  INCREMENT BY " + m_serverSeq.getIncrement();
    strSQL += "\n  START WITH " + m_serverSeq.getStartValue();
    strSeq = m_serverSeq.getMaxValue();
    // A blank or missing bound gives NOMAXVALUE or NOMINVALUE instead of a number; for example,
    // max "" with min "5" gives NOMAXVALUE followed by MINVALUE 5.
    if ((strSeq == null) || (strSeq.trim().length() == 0))
      strSQL += "\n  NOMAXVALUE";
    else
      strSQL += "\n  MAXVALUE " + strSeq;
    strSeq = m_serverSeq.getMinValue();
    if ((strSeq == null) || (strSeq.trim().length() == 0))
      strSQL += "\n  NOMINVALUE";
    else
      strSQL += "\n  MINVALUE " + strSeq;
    // For name ORD_SEQ, increment 1 and start 100, the lines run from CREATE SEQUENCE
    // &WTG_SCHEMA..ORD_SEQ through INCREMENT BY 1, START WITH 100 and the two bound clauses, and
    // end with this newline.
    strSQL += '\n';
  }
  return strSQL;
}



public String getName() {
  return m_strName;
}

public JupDevServerSeq getServerSeq() {
  return m_serverSeq;
}

public static JupDevSeq load(Element element) {
  JupDevSeq       jds = null;
  JupDevServerSeq sss = null;
  JupDevClientSeq csq = null;
  Element         temp;
  String          name;
  String          type;

  if (element != null) {
    name = element.getAttribute("name");
    jds = new JupDevSeq(name);
    // a "type" attribute means the element itself describes the client sequence
    type = element.getAttribute("type");
    // DOM getAttribute returns an empty string for a missing attribute, so this test treats absent
    // and blank alike; in that case the parts come from "server" and "client" child elements, and
    // a part stays null if its child is absent.
    if ((type != null) && (type.trim().length() != 0)) {
       sss = null;
       csq = JupDevClientSeq.load(element);
    } else {
       temp = Util.getElementNamed(element, "server");
       if (temp != null) sss = JupDevServerSeq.load(temp);
       temp = Util.getElementNamed(element, "client");
       if (temp != null) csq = JupDevClientSeq.load(temp);
    }
    jds.setServerSeq(sss);
    jds.setClientSeq(csq);
  }
  // Null only when element is null; otherwise a sequence is returned even if neither part loaded.
  return jds;
}
public void print() {
  if (m_serverSeq != null) m_serverSeq.print();
  if (m_clientSeq != null) m_clientSeq.print();
  return;
}

/**
 * Appends a "sequence" child carrying the name, with the server and client children nested inside
 * it in that order, and returns the parent passed in rather than the new child.
 */
public Element save(Element element) {
  Element sequence;

  sequence = JupDevApp.THE_DOCUMENT.createElement("sequence");
  sequence.setAttribute("name", m_strName);
  if (m_serverSeq != null) m_serverSeq.save(sequence);
  if (m_clientSeq != null) m_clientSeq.save(sequence);
  element.appendChild(sequence);
  return element;
}

public void setClientSeq(String startValue, String increment) {
  m_clientSeq = new JupDevClientSeq(startValue, increment);
  return;
}
public void setClientSeq(String startValue, String increment,
                         String windowSize, String threshold) {
  m_clientSeq = new JupDevClientSeq(startValue, increment, windowSize, threshold);
  return;
}
public void setClientSeq(JupDevClientSeq csq) {
  m_clientSeq = csq;
}
public void setName(String strName) {
  m_strName = strName;
}

public void setServerSeq(String strStart, String strIncre,
                         String strMin, String strMax) {
  m_serverSeq = new JupDevServerSeq(strStart, strIncre, strMin, strMax);
  return;
}
public void setServerSeq(JupDevServerSeq sss) {
  m_serverSeq = sss;
  return;
}

public String toString() {
  return getName();
}

}
