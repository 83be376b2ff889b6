/*
 * Stand-in for oracle.xml.classgen.CGDocument of the DTD class-generator runtime: the root
 * element, printed as an XML document with a DOCTYPE naming its DTD's file, through the
 * JDK's DOM and identity transformer. The content is validated first.
 */
package oracle.xml.classgen;

import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xml.parser.v2.DTD;

import org.w3c.dom.Document;

public abstract class CGDocument extends CGNode
{
  private final DTD dtd;

  protected CGDocument(String rootName, DTD dtd)
  {
    super(rootName);
    this.dtd = dtd;
  }

  public void print(OutputStream out) throws InvalidContentException { print(out, "UTF-8"); }

  public void print(OutputStream out, String encoding) throws InvalidContentException
  {
    validateContent();
    try {
      Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      d.appendChild(toElement(d));
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.ENCODING, encoding);
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      String id = dtd == null ? null : dtd.getSystemId();
      if (id != null)
        t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, id.substring(id.lastIndexOf('/') + 1));
      t.transform(new DOMSource(d), new StreamResult(out));
    } catch (Exception e) {
      throw new InvalidContentException(e.toString());
    }
  }
}
