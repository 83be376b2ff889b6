/*
 * Stand-in for oracle.xml.parser.v2.XMLDocumentFragment of the XML parser library: the
 * result of a stylesheet, a JDK DOM fragment that is appended to a document.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.DocumentFragment;

public class XMLDocumentFragment extends XMLNode implements DocumentFragment
{
  XMLDocumentFragment(DocumentFragment f) { super(f); }
}
