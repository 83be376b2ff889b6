/*
 * Holds the server-side settings of a sequence as raw strings: start value, increment, and
 * optional minimum and maximum. load reads them from the attributes of a "server" element, and
 * save writes the same four attributes back, so the two round-trip.
 * JupDevSeq.getCreateSQLStatement reads the values through the getters.
 */
package oracle.lite.web.xml;

import org.w3c.dom.Element;

public class JupDevServerSeq {
  String m_strStart;
  String m_strIncre;
  String m_strMin;
  String m_strMax;

public JupDevServerSeq(String strStart, String strIncre,
                       String strMin,   String strMax) {
  m_strStart = strStart;
  m_strIncre = strIncre;
  m_strMin   = strMin;
  m_strMax   = strMax;
}

public String getIncrement() {
  return m_strIncre;
}
 
public String getMaxValue() {
  return m_strMax;
}
public String getMinValue() {
  return m_strMin;
}

public String getStartValue() {
  return m_strStart;
}

static JupDevServerSeq load(Element element) {
  JupDevServerSeq jds = null;
  String          start;
  String          increment;
  String          maxvalue;
  String          minvalue;

  if (element != null) {
     start = element.getAttribute("startvalue");
     increment = element.getAttribute("increment");
     minvalue = element.getAttribute("minvalue");
     maxvalue = element.getAttribute("maxvalue");
     // Start and increment are required: if either is missing or blank, load returns null and the
     // owning sequence gets no CREATE statement. Min and max may be empty, which later becomes
     // NOMINVALUE or NOMAXVALUE.
     if ((start != null) && (start.trim().length() != 0) &&
         (increment != null) && (increment.trim().length() != 0)) {
        jds = new JupDevServerSeq(start,
                               increment,
                               minvalue,
                               maxvalue);
     }

  }
  return jds;
}
void print() {
  System.out.println("+++ Sequence Server side:");
  System.out.println("\tStart: " + m_strStart);
  System.out.println("\tIncrement: " + m_strIncre);
  System.out.println("\tMin: " + m_strMin);
  System.out.println("\tMax: " + m_strMax);
  return;
}

public Element save(Element element) {
  Element server;

  server = JupDevApp.THE_DOCUMENT.createElement("server");
  server.setAttribute("startvalue", m_strStart);
  server.setAttribute("increment", m_strIncre);
  server.setAttribute("minvalue", m_strMin);
  server.setAttribute("maxvalue", m_strMax);
  // Returns the parent element it appended to, not the new server child.
  element.appendChild(server);
  return element;

}
public void setIncrement(String strIncrement) {
  m_strIncre = strIncrement;
  return;
}
public void setMaxValue(String strMax) {
  m_strMax = strMax;
  return;
}
public void setMinValue(String strMin) {
  m_strMin = strMin;
  return;
}
public void setStartValue(String strStart) {
  m_strStart = strStart;
  return;
}

}
