/*
 * DOM helpers for reading webapp.xml: one finds the first descendant element with a given tag, and
 * the other gathers an element's text, including the text of nested elements, with surrounding
 * whitespace removed.
 */
package oracle.lite.web.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Util
{
  /**
   * Get element named "name" below specified node.
   */
  static Element getElementNamed(Element parent, String strName)
  {
    Element retval = null;
    // Searches all descendants in document order, not only direct children, so a deeper element
    // can be returned; null when none match.
    NodeList elements = parent.getElementsByTagName(strName);
    
    if ((elements != null) && (elements.getLength() != 0))
      retval = (Element)elements.item(0);
    return retval;
  }

  /**
   * Get the trimmed text content of an element, including nested elements.
   */
  public static String getText(Element element)
  {
    // Merges adjacent text nodes so each run of text is read as one node.
    element.normalize();

    NodeList list = element.getChildNodes();
    Node node;
    StringBuffer text = new StringBuffer();
    short type;
    
    for (int i=0; i<list.getLength(); i++)
    {
      node = list.item(i);
      if ((node != null) && (node.getNodeType() == Node.TEXT_NODE))
        text.append(node.getNodeValue());
      else if (node.getNodeType() == Node.ELEMENT_NODE)
        text.append(getText((Element)node));
      else
        type = node.getNodeType();
    }
    
    // Each nested call trims its own text, e.g. <a> x <b> y </b></a> gives " x " plus "y", trimmed
    // to "x y".
    return text.toString().trim();
  }
}
