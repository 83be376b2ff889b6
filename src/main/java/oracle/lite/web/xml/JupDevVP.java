package oracle.lite.web.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A virtual path mapping a name to a directory, stored as vpname and vpdir child elements.
 */
public class JupDevVP
{
 protected String m_strName=null;
 protected String m_strDir =null;

 /**
  * Construct virtual path.
  */
 public JupDevVP(String strName,  String strDir)
 {
  m_strName = strName;
  m_strDir = strDir;
 }

 /**
  * Get directory.
  * @return directory.
  */
 public String getDir()
 {
  return m_strDir;
 }

 /**
  * Get name.
  * @return name.
  */
 public String getName()
 {
  return m_strName;
 }

  /**
   * Load virtual path from webapp.xml.
   * @param element webapp.xml virtual path.
   * @return virtual path instance.
   */
  public static JupDevVP load(Element  element)
  {
    JupDevVP vp = null;
    // Matches descendants at any depth. Returns null unless both are found. Their text is trimmed.
    Element nameElement = Util.getElementNamed(element,"vpname");
    Element dirElement = Util.getElementNamed(element,"vpdir");
    
    if (nameElement != null && dirElement != null)
      vp = new JupDevVP(Util.getText(nameElement), Util.getText(dirElement));

    return vp;
  }

  /**
   * Print to the output stream
   */
  public void print()
  {
    System.out.println("+++ virtual path");
    System.out.println("name: " + m_strName);
    System.out.println("dir:  " + m_strDir);
  }

  public Element  save(Element  parent)
  {
    // Unlike the other nodes, uses the parent's own document. Returns null without touching parent
    // when name or dir is blank.
    Document doc = parent.getOwnerDocument();
    
    if ((m_strName==null) || (m_strDir==null) || (m_strName.trim().length()==0) ||
        (m_strDir.trim().length()==0))
      return null;
    
    Element  element = doc.createElement("virtual_path");
    Element  name = doc.createElement("vpname");
    name.appendChild(doc.createTextNode(this.m_strName));
    Element  dir = doc.createElement("vpdir");
    dir.appendChild(doc.createTextNode(this.m_strDir));
    element.appendChild(name);
    element.appendChild(dir);
    parent.appendChild(element);

    return parent;
  }

 /**
  * Set directory.
  * @param strDir directory.
  */
 public void setDir(String strDir)
 {
  m_strDir = strDir;
 }

 /**
  * Set name.
  * @param strName name.
  */
 public void setName(String strName)
 {
  m_strName = strName;
 }
}
