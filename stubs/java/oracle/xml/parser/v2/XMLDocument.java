/*
 * Stand-in for oracle.xml.parser.v2.XMLDocument of the XML parser library: a document that
 * hands every DOM call on to a JDK DOM document, and prints itself as XML through the
 * JDK's identity transformer.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Keeps the wrapped JDK document in the node field it inherits from XMLNode and reaches it, cast,
 * through d(). All three public print methods end in one private print that runs an indenting
 * identity transform, with the encoding that setEncoding stores (UTF-8 until set) unless the
 * caller passes one.
 */
public class XMLDocument extends XMLNode implements Document
{
  private String encoding = "UTF-8";

  public XMLDocument() { super(newDocument()); }

  XMLDocument(Document d) { super(d); }

  public void setVersion(String version) { d().setXmlVersion(version); }

  /** The encoding that print(PrintWriter) declares. */
  public void setEncoding(String encoding) { this.encoding = encoding; }

  public void print(OutputStream out) throws IOException { print(new StreamResult(out), encoding); }

  public void print(OutputStream out, String encoding) throws IOException { print(new StreamResult(out), encoding); }

  public void print(PrintWriter out) throws IOException
  {
    print(new StreamResult(out), encoding);
    out.flush();
  }

  private void print(StreamResult out, String encoding) throws IOException
  {
    try {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.ENCODING, encoding);
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.transform(new DOMSource(n), out);
    } catch (TransformerException e) {
      throw new IOException(e);
    }
  }

  private Document d() { return (Document) n; }

  public DocumentType getDoctype() { return d().getDoctype(); }
  public DOMImplementation getImplementation() { return d().getImplementation(); }
  public Element getDocumentElement() { return d().getDocumentElement(); }
  public Element createElement(String a) { return d().createElement(a); }
  public DocumentFragment createDocumentFragment() { return d().createDocumentFragment(); }
  public Text createTextNode(String a) { return d().createTextNode(a); }
  public Comment createComment(String a) { return d().createComment(a); }
  public CDATASection createCDATASection(String a) { return d().createCDATASection(a); }
  public ProcessingInstruction createProcessingInstruction(String a, String b) { return d().createProcessingInstruction(a, b); }
  public Attr createAttribute(String a) { return d().createAttribute(a); }
  public EntityReference createEntityReference(String a) { return d().createEntityReference(a); }
  public NodeList getElementsByTagName(String a) { return d().getElementsByTagName(a); }
  public Node importNode(Node a, boolean b) { return d().importNode(u(a), b); }
  public Element createElementNS(String a, String b) { return d().createElementNS(a, b); }
  public Attr createAttributeNS(String a, String b) { return d().createAttributeNS(a, b); }
  public NodeList getElementsByTagNameNS(String a, String b) { return d().getElementsByTagNameNS(a, b); }
  public Element getElementById(String a) { return d().getElementById(a); }
  public String getInputEncoding() { return d().getInputEncoding(); }
  public String getXmlEncoding() { return d().getXmlEncoding(); }
  public boolean getXmlStandalone() { return d().getXmlStandalone(); }
  public void setXmlStandalone(boolean a) { d().setXmlStandalone(a); }
  public String getXmlVersion() { return d().getXmlVersion(); }
  public void setXmlVersion(String a) { d().setXmlVersion(a); }
  public boolean getStrictErrorChecking() { return d().getStrictErrorChecking(); }
  public void setStrictErrorChecking(boolean a) { d().setStrictErrorChecking(a); }
  public String getDocumentURI() { return d().getDocumentURI(); }
  public void setDocumentURI(String a) { d().setDocumentURI(a); }
  public Node adoptNode(Node a) { return d().adoptNode(u(a)); }
  public DOMConfiguration getDomConfig() { return d().getDomConfig(); }
  public void normalizeDocument() { d().normalizeDocument(); }
  public Node renameNode(Node a, String b, String c) { return d().renameNode(u(a), b, c); }
}
