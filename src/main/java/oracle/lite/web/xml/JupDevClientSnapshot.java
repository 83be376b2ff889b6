/*
 * Holds a client snapshot's owner, template and an updatable flag that starts as true. load reads
 * the owner, template and updatable attributes of an element, and save writes them back as a
 * client element in JupDevApp's shared document, with the flag as Y or N and nothing written when
 * owner or template is blank.
 */
package oracle.lite.web.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JupDevClientSnapshot {

  private String              m_strOwner;
  private String              m_strTemplate;
  private boolean             m_bUpdatable = true;

  public JupDevClientSnapshot(String owner, String template)
  {
    m_strOwner = owner;
    m_strTemplate = template;
  }

  public String getOwner()
  {
    return m_strOwner;
  }

  public String getTemplate()
  {
    return m_strTemplate;
  }

  public boolean getUpdatable()
  {
    return m_bUpdatable;
  }

  static public JupDevClientSnapshot load(Element root) {
    JupDevClientSnapshot res = null;
    if(root != null)
    {
      String owner = root.getAttribute("owner");
      String template = root.getAttribute("template");
      String updatable = root.getAttribute("updatable");
      res = new JupDevClientSnapshot(owner, template);
      // Only an exact upper-case N clears the flag; n, No or a missing attribute leave it true.
      // Missing owner and template read as empty strings under DOM, so load returns an object
      // whenever the element is non-null.
      if(updatable != null && updatable.equals("N"))
        res.setUpdatable(false);
    }
    return res;
  }


  public void print() {
    System.out.println(": " + m_strOwner + "  " + m_strTemplate);
  }


  public Element save(Element parent)
  {
    // check that owner and template are not NULL otherwise invalidate
    if(m_strOwner == null || m_strTemplate == null)
      return null;
    // A whitespace-only value also invalidates, so an object loaded without owner or template is
    // never saved.
    if(m_strOwner.trim().length() == 0 || m_strTemplate.trim().length() == 0)
      return null;

    Document doc = JupDevApp.THE_DOCUMENT;
    Element res = doc.createElement("client");
    res.setAttribute("owner", m_strOwner);
    res.setAttribute("template", m_strTemplate);
    res.setAttribute("updatable", m_bUpdatable ? "Y" : "N");
    parent.appendChild(res);
    // Returns the parent passed in; null means nothing was appended.
    return parent;
  }

  public void setOwner(String owner)
  {
    m_strOwner = owner;
  }

  public void setTemplate(String template)
  {
    m_strTemplate = template;
  }

  public void setUpdatable(boolean updatable)
  {
    m_bUpdatable = updatable;
  }

}
