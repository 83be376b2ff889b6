/*
 * Stand-in for oracle.xml.parser.v2.DOMParser of the XML parser library: the parser that
 * builds the document (see XMLParser).
 */
package oracle.xml.parser.v2;

public class DOMParser extends XMLParser
{
  /** The document of the last parse. */
  public XMLDocument getDocument() { return doc; }
}
