/*
 * Fills the loadimg.html template, whose only tag, getId, becomes a hidden "loadid" form field
 * carrying the request's id parameter in HTML-escaped form.
 */
package oracle.lite.web;

import javax.servlet.http.HttpServletRequest;

import oracle.lite.web.html.TemplateParser;

public class LoadImage extends TemplateParser {

    /** Returns the template file name
    */
    public String getFileName(HttpServletRequest request) {
      return "loadimg.html";
    }
    public String getId(HttpServletRequest request)
    {
      String  imageID = request.getParameter("id");
      StringBuffer buf= new StringBuffer();
      // String.valueOf turns a missing id into the text "null", so escapeHtml never receives null
      // and the field is always written.
      buf.append("<input type=hidden name=\"loadid\" value=\"").append(escapeHtml(String.valueOf(imageID))).append("\">");
      return  buf.toString() ;
    }

    /**
     * Replaces the five characters that could close the quoted attribute or open markup with
     * entities, so a"b becomes a&quot;b. All other characters pass through unchanged, and a null
     * argument would throw.
     */
    private static String escapeHtml(String s) {
      StringBuffer out = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        switch (c) {
          case '<':  out.append("&lt;");   break;
          case '>':  out.append("&gt;");   break;
          case '&':  out.append("&amp;");  break;
          case '"':  out.append("&quot;"); break;
          case '\'': out.append("&#39;");  break;
          default:   out.append(c);
        }
      }
      return out.toString();
    }


    /** Returns the template tags, each with its error text and
    *   callback method name
    */
    public String[][] getWRB_TAGS(HttpServletRequest request) {
        return new String[][]{
            { "getId", "error!!", "getId" }
            };
    }
}
