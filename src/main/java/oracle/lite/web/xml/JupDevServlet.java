/*
 * Pairs a servlet name with its virtual path and saves them as the name and virtualpath attributes
 * of a "servlet" element.
 */
package oracle.lite.web.xml;

import org.w3c.dom.Element;

public class JupDevServlet {
  private String m_strName;
  private String m_strVP;

public JupDevServlet(String name, String vp) {
  m_strName = name;
  m_strVP   = vp;
}

public boolean equals (Object obj) {
  JupDevServlet js = (JupDevServlet) obj;
  boolean result = false;
  // Equality uses the virtual path only, so two entries with different names but the same path
  // count as the same servlet.
  if (m_strVP != null && m_strVP.equals(js.getVirtualPath()))
    result = true;
  return result;
}

public String getName() {
  return m_strName;
}
public String getVirtualPath() {
  return m_strVP;
}

public void print() {
  System.out.println("Servlet: " + m_strName + "  " + m_strVP);
}

public Element save(Element element) {
  Element servlet;

  servlet = JupDevApp.THE_DOCUMENT.createElement("servlet");
  servlet.setAttribute("name", m_strName);
  servlet.setAttribute("virtualpath", m_strVP);
  element.appendChild(servlet);
  return element;
}

public void setName(String name) {
  m_strName = name;
  return;
}
public void setVirtualPath(String vp) {
  m_strVP = vp;
  return;
}

}
