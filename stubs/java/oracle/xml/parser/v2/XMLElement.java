/*
 * Stand-in for oracle.xml.parser.v2.XMLElement of the XML parser library: an element that
 * hands every call on to a JDK DOM element. Built on its own, it belongs to a fresh
 * document until it is appended somewhere.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

/**
 * Forwards each Element call to the wrapped JDK element; the elements getElementsByTagName returns
 * are bare JDK elements, not XMLElement objects as in the library, so casting them to XMLElement
 * fails here.
 */
public class XMLElement extends XMLNode implements Element
{
  public XMLElement(String tagName) { super(newDocument().createElement(tagName)); }

  private Element e() { return (Element) n; }

  public String getTagName() { return e().getTagName(); }
  public String getAttribute(String a) { return e().getAttribute(a); }
  public void setAttribute(String a, String b) { e().setAttribute(a, b); }
  public void removeAttribute(String a) { e().removeAttribute(a); }
  public Attr getAttributeNode(String a) { return e().getAttributeNode(a); }
  public Attr setAttributeNode(Attr a) { return e().setAttributeNode(a); }
  public Attr removeAttributeNode(Attr a) { return e().removeAttributeNode(a); }
  public NodeList getElementsByTagName(String a) { return e().getElementsByTagName(a); }
  public String getAttributeNS(String a, String b) { return e().getAttributeNS(a, b); }
  public void setAttributeNS(String a, String b, String c) { e().setAttributeNS(a, b, c); }
  public void removeAttributeNS(String a, String b) { e().removeAttributeNS(a, b); }
  public Attr getAttributeNodeNS(String a, String b) { return e().getAttributeNodeNS(a, b); }
  public Attr setAttributeNodeNS(Attr a) { return e().setAttributeNodeNS(a); }
  public NodeList getElementsByTagNameNS(String a, String b) { return e().getElementsByTagNameNS(a, b); }
  public boolean hasAttribute(String a) { return e().hasAttribute(a); }
  public boolean hasAttributeNS(String a, String b) { return e().hasAttributeNS(a, b); }
  public TypeInfo getSchemaTypeInfo() { return e().getSchemaTypeInfo(); }
  public void setIdAttribute(String a, boolean b) { e().setIdAttribute(a, b); }
  public void setIdAttributeNS(String a, String b, boolean c) { e().setIdAttributeNS(a, b, c); }
  public void setIdAttributeNode(Attr a, boolean b) { e().setIdAttributeNode(a, b); }
}
