/*
 * Stand-in for oracle.xml.parser.v2.XSLProcessor of the XML parser library: applies a
 * stylesheet to a document or to the document at a URL with the JDK's XSLT processor.
 */
package oracle.xml.parser.v2;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.DocumentFragment;

public class XSLProcessor
{
  private boolean warnings;
  private PrintStream err = System.err;

  public void showWarnings(boolean flag) { warnings = flag; }

  public void setErrorStream(OutputStream out) { err = new PrintStream(out, true); }

  public XMLDocumentFragment processXSL(XSLStylesheet xsl, XMLDocument xml) throws XSLException
  {
    return process(xsl, new DOMSource(xml.n));
  }

  /** ref, the base of relative references, is not needed: the document's URL is its base. */
  public XMLDocumentFragment processXSL(XSLStylesheet xsl, URL xml, URL ref) throws XSLException
  {
    return process(xsl, new StreamSource(xml.toString()));
  }

  private XMLDocumentFragment process(XSLStylesheet xsl, Source in) throws XSLException
  {
    try {
      Transformer t = xsl.templates.newTransformer();
      t.setErrorListener(new ErrorListener() {
        public void warning(TransformerException e) { if (warnings) err.println(e.getMessageAndLocation()); }
        public void error(TransformerException e) throws TransformerException { throw e; }
        public void fatalError(TransformerException e) throws TransformerException { throw e; }
      });
      DocumentFragment out = XMLNode.newDocument().createDocumentFragment();
      t.transform(in, new DOMResult(out));
      return new XMLDocumentFragment(out);
    } catch (TransformerException e) {
      throw new XSLException(e);
    }
  }
}
