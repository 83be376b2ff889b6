package oracle.lite.web.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A name/value pair, saved as a "registry" element.
 */
public class JupDevStore
{
 private String m_strName = null;
 private String m_strValue = null;

 /**
  * Construct store
  */
 public JupDevStore(String strName, String strValue)
 {
  m_strName = strName;
  m_strValue = strValue;
 }

 /**
  * Equal by name only; the value is ignored and a null name never matches.
  */
 public boolean equals(Object o)
 {
    boolean bEqual = false;
    JupDevStore store = (JupDevStore)o;
		
    if ((m_strName != null) && m_strName.equals(store.getName()))
      bEqual = true;
    return bEqual;
  }

 /**
  * Hash by name only, consistent with equals.
  */
 public int hashCode()
 {
    return (m_strName == null) ? 0 : m_strName.hashCode();
 }

 /**
  * Get name of this store.
  */
 public String getName()
 {
  return m_strName;
 }

  /**
   * Get value of this store.
   */
  public String getValue()
  {
    return m_strValue;
  }

  /**
   * Load store from webapp.xml.
   * @param element webapp.xml store.
   * @return store instance.
   */
  public static JupDevStore load(Element  element)
  {
    JupDevStore store = null;
    
    if (element != null)
    {
      String strName = element.getAttribute("name");
      String strValue = element.getAttribute("value");
      
      // A missing DOM attribute reads as "", so a missing or blank name gives null, while an empty
      // value is accepted.
      if (strName != null && strValue != null && strName.trim().length() != 0)
        store = new JupDevStore(strName,strValue);         
    }

    return store;
  }

  /**
   * Print to the output stream
   */
  public void print()
  {
    System.out.println(": " + m_strName + "  " + m_strValue+"  "+m_strValue);
  }

  public Element  save(Element  parent)
  {
    // Returns null and adds nothing when name or value is blank, so an empty value loaded above is
    // dropped on the next save.
    if ((m_strName==null) || (m_strValue==null) || (m_strName.trim().length()==0) ||
        (m_strValue.trim().length()==0))
      return null;
    
    Document doc = JupDevApp.THE_DOCUMENT;
    Element  element = doc.createElement("registry");
    
    element.setAttribute("name", m_strName);
    element.setAttribute("value", m_strValue);
    parent.appendChild(element);
  
    return parent;
  }

 /**
  * Set name of this store.
  * @param name name of this store.
  */
 public void setName(String name)
 {
  m_strName = name;
 }

 /**
  * Set value of this store.
  * @param value value of this store.
  */
 public void setValue(String value)
 {
  m_strValue = value;
 }
}
