/*
 * Stand-in for oracle.xml.parser.v2.DTD of the XML parser library: a DTD read apart from
 * any document, with the name of its root element. The parser validates documents
 * against its text; its element declarations (collected by the JDK parser) also serve the
 * content checks of oracle.xml.classgen.
 */
package oracle.xml.parser.v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DTD
{
  final String root;
  final byte[] text;
  final String systemId;
  final Map<String, String> models = new HashMap<String, String>();
  private final Map<String, Pattern> patterns = new HashMap<String, Pattern>();

  DTD(String root, byte[] text, String systemId)
  {
    this.root = root;
    this.text = text;
    this.systemId = systemId;
  }

  /** Where the DTD was read from (null for a stream), for the DOCTYPE of a printed document. */
  public String getSystemId() { return systemId; }

  /**
   * Whether the content of an element (child element names, null for text) is allowed by its
   * declaration: in full, or when partial is true as the start of it. An element the DTD does
   * not declare allows nothing.
   */
  public synchronized boolean allows(String element, List<String> content, boolean partial)
  {
    Pattern p = patterns.get(element);
    if (p == null) {
      String model = models.get(element);
      if (model == null)
        return false;
      // each child becomes a token "<name>" and text "#", so the model becomes a regular expression
      StringBuilder re = new StringBuilder();
      if ("ANY".equals(model))
        re.append("(?:<[^>]*>|#)*");
      else if (!"EMPTY".equals(model))
        for (String t : model.split("(?<=[(),|*+?])|(?=[(),|*+?])")) {
          if (t.equals("(")) re.append("(?:");
          else if (t.equals("#PCDATA")) re.append("#*");
          else if (!t.equals(",")) re.append(")|*+?".contains(t) ? t : "(?:" + Pattern.quote("<" + t + ">") + ")");
        }
      patterns.put(element, p = Pattern.compile(re.toString()));
    }
    StringBuilder s = new StringBuilder();
    for (String c : content)
      s.append(c == null ? "#" : "<" + c + ">");
    Matcher m = p.matcher(s);
    return m.matches() || partial && m.hitEnd();
  }
}
