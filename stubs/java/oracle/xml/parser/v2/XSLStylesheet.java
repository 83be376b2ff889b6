/*
 * Stand-in for oracle.xml.parser.v2.XSLStylesheet of the XML parser library: a stylesheet
 * compiled by the JDK's XSLT processor.
 */
package oracle.xml.parser.v2;

import java.io.InputStream;
import java.net.URL;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class XSLStylesheet
{
  final Templates templates;

  /** ref is the base for relative references of the stylesheet; may be null. */
  public XSLStylesheet(InputStream xsl, URL ref) throws XSLException
  {
    try {
      templates = TransformerFactory.newInstance().newTemplates(
          new StreamSource(xsl, ref == null ? null : ref.toString()));
    } catch (TransformerException e) {
      throw new XSLException(e);
    }
  }
}
