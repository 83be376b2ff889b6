/*
 * Stand-in for oracle.xml.parser.v2.XSLException of the XML parser library: a stylesheet
 * that the JDK's XSLT processor could not read or apply.
 */
package oracle.xml.parser.v2;

import javax.xml.transform.TransformerException;

public class XSLException extends Exception
{
  XSLException(TransformerException e) { super(e.getMessageAndLocation(), e); }
}
