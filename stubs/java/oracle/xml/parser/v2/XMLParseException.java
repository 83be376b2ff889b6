/*
 * Stand-in for oracle.xml.parser.v2.XMLParseException of the XML parser library: an error
 * the JDK parser reported, with its line and column.
 */
package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException
{
  XMLParseException(SAXParseException e)
  {
    super(e.getMessage(), e.getPublicId(), e.getSystemId(), e.getLineNumber(), e.getColumnNumber(), e.getException());
  }
}
