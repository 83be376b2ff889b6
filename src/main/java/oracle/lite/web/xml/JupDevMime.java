/*
 * Holds a MIME type mapping as a name and value pair, read from and written to a mime_type element
 * with name and value attributes. Unlike the other definition classes, save creates the element in
 * root's own owner document and writes it with no validity check.
 */
package oracle.lite.web.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JupDevMime {

  protected String                m_strName;
  protected String               m_strValue;

  public JupDevMime(String name, String value)
  {
    m_strName = name;
    m_strValue = value;
  }

  public String getName()
  {
    return m_strName;
  }

  public String getValue()
  {
        return m_strValue;
  }


  static public JupDevMime load(Element root) {
    JupDevMime res = null;
    if(root != null)
    {
      String name = root.getAttribute("name");
      String value = root.getAttribute("value");

      // Missing attributes read as empty strings under DOM, so load returns an object whenever the
      // element is non-null.
      if(name != null && value != null)
        res = new JupDevMime(name, value);
    }
    return res;
  }


  public void print() {
    System.out.println("+++mime_type+++");
    System.out.println("name: " + m_strName);
    System.out.println("value:" + m_strValue);
  }

  public Element save(Element root)
  {
    // Taking root's owner document means the new element always belongs to the same document as
    // the parent it is appended to.
    Document doc = root.getOwnerDocument();
    Element res = doc.createElement("mime_type");
    res.setAttribute("name", m_strName);
    res.setAttribute("value", m_strValue);
    root.appendChild(res);
    // Returns root itself rather than the new mime_type element.
    return root;
  }

  public void setName(String name)
  {
    m_strName = name;
  }

  public void setValue(String value)
  {
    m_strValue = value;
  }

}
