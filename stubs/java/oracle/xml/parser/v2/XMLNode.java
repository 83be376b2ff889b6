/*
 * Stand-in for oracle.xml.parser.v2.XMLNode of the XML parser library: a DOM node that
 * hands every call on to the JDK's DOM node it stands for. Nodes of other documents (and
 * other stand-in nodes) are adopted when appended, as the callers expect.
 */
package oracle.xml.parser.v2;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/**
 * Wraps one JDK DOM node and forwards each call to it, unwrapping node arguments first. The nodes
 * it returns (parent, children, siblings, clones and the result of appendChild) are bare JDK
 * nodes, not XMLNode objects, so a cast such as to XMLElement fails here, whereas in the library
 * every node of a document is an XMLNode.
 */
public class XMLNode implements Node
{
  final Node n;

  XMLNode(Node n) { this.n = n; }

  static Document newDocument()
  {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The JDK node that a node stands for. */
  static Node u(Node a) { return a instanceof XMLNode ? ((XMLNode) a).n : a; }

  public Node appendChild(Node a)
  {
    a = u(a);
    Document d = n instanceof Document ? (Document) n : n.getOwnerDocument();
    return n.appendChild(a.getOwnerDocument() == d ? a : d.adoptNode(a));
  }

  public String getNodeName() { return n.getNodeName(); }
  public String getNodeValue() { return n.getNodeValue(); }
  public void setNodeValue(String a) { n.setNodeValue(a); }
  public short getNodeType() { return n.getNodeType(); }
  public Node getParentNode() { return n.getParentNode(); }
  public NodeList getChildNodes() { return n.getChildNodes(); }
  public Node getFirstChild() { return n.getFirstChild(); }
  public Node getLastChild() { return n.getLastChild(); }
  public Node getPreviousSibling() { return n.getPreviousSibling(); }
  public Node getNextSibling() { return n.getNextSibling(); }
  public NamedNodeMap getAttributes() { return n.getAttributes(); }
  public Document getOwnerDocument() { return n.getOwnerDocument(); }
  public Node insertBefore(Node a, Node b) { return n.insertBefore(u(a), u(b)); }
  public Node replaceChild(Node a, Node b) { return n.replaceChild(u(a), u(b)); }
  public Node removeChild(Node a) { return n.removeChild(u(a)); }
  public boolean hasChildNodes() { return n.hasChildNodes(); }
  public Node cloneNode(boolean a) { return n.cloneNode(a); }
  public void normalize() { n.normalize(); }
  public boolean isSupported(String a, String b) { return n.isSupported(a, b); }
  public String getNamespaceURI() { return n.getNamespaceURI(); }
  public String getPrefix() { return n.getPrefix(); }
  public void setPrefix(String a) { n.setPrefix(a); }
  public String getLocalName() { return n.getLocalName(); }
  public boolean hasAttributes() { return n.hasAttributes(); }
  public String getBaseURI() { return n.getBaseURI(); }
  public short compareDocumentPosition(Node a) { return n.compareDocumentPosition(u(a)); }
  public String getTextContent() { return n.getTextContent(); }
  public void setTextContent(String a) { n.setTextContent(a); }
  public boolean isSameNode(Node a) { return n.isSameNode(u(a)); }
  public String lookupPrefix(String a) { return n.lookupPrefix(a); }
  public boolean isDefaultNamespace(String a) { return n.isDefaultNamespace(a); }
  public String lookupNamespaceURI(String a) { return n.lookupNamespaceURI(a); }
  public boolean isEqualNode(Node a) { return n.isEqualNode(u(a)); }
  public Object getFeature(String a, String b) { return n.getFeature(a, b); }
  public Object setUserData(String a, Object b, UserDataHandler c) { return n.setUserData(a, b, c); }
  public Object getUserData(String a) { return n.getUserData(a); }
}
