/*
 * Stand-in for oracle.xml.classgen.CGNode of the DTD class-generator runtime: the element
 * that a generated class builds, with its attributes, child elements and text. While
 * isValidating is set, a child or text that cannot follow the content so far in the
 * element's declaration in the DTD (getDTDNode) is refused, and validateContent checks
 * that the content is complete, down the tree.
 */
package oracle.xml.classgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.xml.parser.v2.DTD;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class CGNode
{
  protected boolean isValidating;
  private final String name;
  private final Map<String, String> attributes = new LinkedHashMap<String, String>();
  /** CGNode children and String texts, in order. */
  private final List<Object> content = new ArrayList<Object>();
  private CGDocument document;

  protected CGNode(String elementName) { name = elementName; }

  public abstract DTD getDTDNode();

  protected CGDocument getCGDocument() { return document; }

  public void setDocument(CGDocument document) { this.document = document; }

  protected void setAttribute(String name, String value) { attributes.put(name, value); }

  protected void addNode(CGNode node) throws InvalidContentException { add(node); }

  /** Null adds no text. */
  protected void addData(String data) throws InvalidContentException
  {
    if (data != null)
      add(data);
  }

  private void add(Object child) throws InvalidContentException
  {
    content.add(child);
    if (!allowed(true)) {
      content.remove(content.size() - 1);
      throw new InvalidContentException((child instanceof CGNode ? "Element " + ((CGNode) child).name : "Text")
          + " is not allowed here in element " + name);
    }
  }

  public void validateContent() throws InvalidContentException
  {
    if (!allowed(false))
      throw new InvalidContentException("The content of element " + name + " is incomplete or not declared");
    for (Object child : content)
      if (child instanceof CGNode)
        ((CGNode) child).validateContent();
  }

  private boolean allowed(boolean partial)
  {
    DTD dtd = getDTDNode();
    if (!isValidating || dtd == null)
      return true;
    List<String> names = new ArrayList<String>();
    for (Object child : content)
      names.add(child instanceof CGNode ? ((CGNode) child).name : null);
    return dtd.allows(name, names, partial);
  }

  Element toElement(Document d)
  {
    Element e = d.createElement(name);
    for (Map.Entry<String, String> a : attributes.entrySet())
      if (a.getValue() != null)
        e.setAttribute(a.getKey(), a.getValue());
    for (Object child : content)
      e.appendChild(child instanceof CGNode ? ((CGNode) child).toElement(d) : d.createTextNode((String) child));
    return e;
  }
}
