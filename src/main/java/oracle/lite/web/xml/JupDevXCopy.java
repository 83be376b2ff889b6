/*
 * Holds one xcopy entry of webapp.xml, a local path paired with a server path and a recursive
 * flag, and converts it to and from an xcopy element. The recursive flag is stored as Y or N and
 * read back as true for any value starting with Y or y. Identity for equals and hashCode rests on
 * the local path alone, so two entries with the same local path but different server paths count
 * as equal.
 */
package oracle.lite.web.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements XCOPY node.
 */
public class JupDevXCopy
{
  public String m_strLocalPath = null;
  public String m_strServerPath = null;
  public boolean m_bRecursive = false;

  /**
   * Default constructor.
   */
  public JupDevXCopy()
  {
  }

  /**
   * Construct JupDevXCopy from local path.
   */
  public JupDevXCopy(String strLocal)
  {
    // A local path alone gives a recursive copy with no server path.
    this(strLocal,null,true);
  }

  /**
   * Construct JupDevXCopy instance.
   */
  public JupDevXCopy(String strLocal, String strServer, boolean bRecursive)
  {
    m_strLocalPath = strLocal;
    m_strServerPath = strServer;
    m_bRecursive = bRecursive;    
  }

  /**
   * Equal only to another JupDevXCopy with the same non-null local path; a null local path never
   * matches, not even itself.
   */
  public boolean equals(Object object)
  {
    boolean retval = false;
    if (!(object instanceof JupDevXCopy))
      return retval;
    JupDevXCopy copy = (JupDevXCopy)object;
    
    if ((m_strLocalPath != null) && m_strLocalPath.equals(copy.getLocalPath()))
      retval = true;
    return retval;
  }

  /**
   * Hash by local path, consistent with equals.
   */
  public int hashCode()
  {
    return (m_strLocalPath == null) ? 0 : m_strLocalPath.hashCode();
  }

  /**
   * Get local path.
   */
  public String getLocalPath()
  {
    return m_strLocalPath;
  }

  /**
   * Get recursive.
   */
  public boolean getRecursive()
  {
    return m_bRecursive;
  }

  /**
   * Get server path.
   */
  public String getServerPath()
  {
    return m_strServerPath;
  }

  /**
   * Load XCOPY from webapp.xml.
   * @param element webapp.xml XCOPY.
   * @return XCOPY instance.
   */
  public static JupDevXCopy load(Element element)
  {
    JupDevXCopy copy = null;

    if (element != null)
    {
      String strLocalPath = element.getAttribute("local");      
      String strServerPath = element.getAttribute("server");
      String strRecursive = element.getAttribute("recursive");
      boolean bRecursive = false;

      // Values such as Yes or y give true; anything else, including an absent attribute, gives
      // false.
      if (strRecursive.startsWith("Y") || strRecursive.startsWith("y"))
        bRecursive = true;
      copy = new JupDevXCopy(strLocalPath, strServerPath, bRecursive);
    }
    return copy;
  }

  /**
   * Print this XCOPY node.
   */
  public void print()
  {
    System.out.println("XCOPY +++ " + m_strServerPath);
  }


  /**
   * Appends an xcopy element built from the shared JupDevApp.THE_DOCUMENT and returns parent, not
   * the new element.
   */
  public Element save(Element parent)
  {   
    Document doc = JupDevApp.THE_DOCUMENT;    
    Element xcopyElement = doc.createElement("xcopy");
        
    xcopyElement.setAttribute("local", m_strLocalPath);
    xcopyElement.setAttribute("server", m_strServerPath);
    xcopyElement.setAttribute("recursive", m_bRecursive ? "Y":"N");
    parent.appendChild(xcopyElement);
    return parent;
  }

  /**
   * Set XCOPY local path.
   */
  public void setLocalPath(String strLocal)
  {
    m_strLocalPath = strLocal;
  }

  /**
   * Set XCOPY recursive.
   */
  public void setRecursive(boolean bRecursive)
  {
    m_bRecursive = bRecursive;
  }

  /**
   * Set XCOPY server path.
   */
  public void setServerPath(String strServer)
  {
    m_strServerPath = strServer;
  }
}
