/*
 * Stand-in for oracle.xml.parser.v2.XMLParser of the XML parser library: parses documents
 * and DTDs with the JDK parser. A document is validated against a DTD given apart from it
 * (parseDTD or setDoctype) by giving it a DOCTYPE that names that DTD, in place of its own
 * DOCTYPE if it has one; its lines stay where they were, so errors keep their line and
 * column. Errors are thrown as XMLParseException.
 */
package oracle.xml.parser.v2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

public abstract class XMLParser
{
  /** The system id by which a document given a DTD names it. */
  private static final String DTD_ID = "about:dtd";

  private boolean validating;
  private boolean warnings;
  private EntityResolver resolver;
  private DTD dtd;
  XMLDocument doc;

  public void setValidationMode(boolean flag) { validating = flag; }

  public void showWarnings(boolean flag) { warnings = flag; }

  public void setEntityResolver(EntityResolver resolver) { this.resolver = resolver; }

  public void setDoctype(DTD dtd) { this.dtd = dtd; }

  public DTD getDoctype() { return dtd; }

  public void parse(InputStream in) throws XMLParseException, SAXException, IOException
  {
    parse(in.readAllBytes(), null);
  }

  public void parse(URL url) throws XMLParseException, SAXException, IOException
  {
    try (InputStream in = url.openStream()) {
      parse(in.readAllBytes(), url.toString());
    }
  }

  public void parseDTD(InputStream in, String rootName) throws XMLParseException, SAXException, IOException
  {
    parseDTD(in.readAllBytes(), null, rootName);
  }

  public void parseDTD(URL url, String rootName) throws XMLParseException, SAXException, IOException
  {
    try (InputStream in = url.openStream()) {
      parseDTD(in.readAllBytes(), url.toString(), rootName);
    }
  }

  private void parseDTD(byte[] text, String systemId, String rootName) throws SAXException, IOException
  {
    final DTD d = new DTD(rootName, text, systemId);
    try {
      XMLReader r = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
      r.setProperty("http://xml.org/sax/properties/declaration-handler", new DefaultHandler2() {
        public void elementDecl(String name, String model) { d.models.put(name, model); }
      });
      r.setEntityResolver(resolver(d));
      r.setErrorHandler(errors());
      r.parse(new InputSource(new StringReader(
          "<!DOCTYPE " + rootName + " SYSTEM \"" + DTD_ID + "\"><" + rootName + "/>")));
    } catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
    dtd = d;
  }

  private void parse(byte[] text, String systemId) throws SAXException, IOException
  {
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setValidating(validating);
      DocumentBuilder b = f.newDocumentBuilder();
      b.setEntityResolver(resolver(dtd));
      b.setErrorHandler(errors());
      InputSource in = new InputSource(new ByteArrayInputStream(dtd == null ? text : withDoctype(text, dtd.root)));
      in.setSystemId(systemId);
      doc = new XMLDocument(b.parse(in));
    } catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
  }

  /**
   * The document with a DOCTYPE naming DTD_ID put after its XML declaration, and its own
   * DOCTYPE blanked out (all but its line ends). Bytes are handled as ISO-8859-1 characters,
   * which keeps them unchanged in any ASCII-based encoding.
   */
  private static byte[] withDoctype(byte[] text, String rootName)
  {
    StringBuilder s = new StringBuilder(new String(text, StandardCharsets.ISO_8859_1));
    int at = s.indexOf("\u00EF\u00BB\u00BF") == 0 ? 3 : 0;
    if (s.indexOf("<?xml") == at)
      at = s.indexOf("?>", at) + 2;
    int start = s.indexOf("<!DOCTYPE", at);
    if (start >= 0 && !s.substring(at, start).matches("(?s)(\\s|<!--.*?-->|<\\?.*?\\?>)*"))
      start = -1;
    char quote = 0;
    for (int i = start, depth = 0; start >= 0 && i < s.length(); i++) {
      char c = s.charAt(i);
      if (quote != 0 ? c == quote : c == '"' || c == '\'')
        quote = quote != 0 ? 0 : c;
      else if (quote == 0 && (c == '[' || c == ']'))
        depth += c == '[' ? 1 : -1;
      if (c != '\n' && c != '\r')
        s.setCharAt(i, ' ');
      if (quote == 0 && depth == 0 && c == '>')
        break;
    }
    s.insert(at, "<!DOCTYPE " + rootName + " SYSTEM \"" + DTD_ID + "\">");
    return s.toString().getBytes(StandardCharsets.ISO_8859_1);
  }

  /** Gives the DTD for DTD_ID and hands every other entity on to the resolver set. */
  private EntityResolver resolver(final DTD d)
  {
    return new EntityResolver() {
      public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
        if (d != null && DTD_ID.equals(systemId)) {
          InputSource in = new InputSource(new ByteArrayInputStream(d.text));
          in.setSystemId(d.systemId);
          return in;
        }
        return resolver == null ? null : resolver.resolveEntity(publicId, systemId);
      }
    };
  }

  private ErrorHandler errors()
  {
    return new ErrorHandler() {
      public void warning(SAXParseException e) { if (warnings) System.err.println(e); }
      public void error(SAXParseException e) throws SAXException { throw new XMLParseException(e); }
      public void fatalError(SAXParseException e) throws SAXException { throw new XMLParseException(e); }
    };
  }
}
