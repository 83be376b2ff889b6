package oracle.lite.web.util;

/**tokenize a string 
 *
 * Use this to create a simple tokenizable string using an encoded length prefix to insure
 * unpolluted tokens.
 *
 * the format used is 
 *
 * ##;##################;...##;#; 
 *
 * where ## is the strlen of the item following the ';'.
 */

public class JupStringTokenizer {

  private StringBuffer buf = null;
  private String       str = null;
  private String       tok = null;

  public JupStringTokenizer() {
    buf = new StringBuffer(1024);
  }

  public JupStringTokenizer(String s) {
    str = s;
  }

  public JupStringTokenizer add(int i) {
    return add(Integer.toString(i));
  }

  public JupStringTokenizer add(long l) {
    return add(Long.toString(l));
  }

  /**
   * Trims before taking the length. Example: add("ab") then add(7) produces "2;ab1;7".
   */
  public JupStringTokenizer add(String s) {
    s = s.trim();
    buf.append(Integer.toString(s.length()));
    buf.append(";");
    buf.append(s);
    return this;
  }

  public JupStringTokenizer append(Object o) {
    return add(o.toString());
  }

  /**
   * Decodes one length-prefixed token and holds it until nextToken takes it. A missing ';' or one
   * in the first position ends the tokens.
   */
  public boolean hasMoreTokens() {
    if ((tok == null) && (str != null)) {
      int sep = str.indexOf(';');
      if (sep > 0) {
        int len = Integer.parseInt(str.substring(0,sep++));
        int pos = sep + len;
        tok = str.substring(sep,pos);
        str = str.substring(pos);
      }
    }
    return (tok != null);
  }

  public int nextIntToken() {
    try {
      return Integer.parseInt(nextToken());
    } catch (Exception e) { }
    return 0;
  }

  public long nextLongToken() {
    try {
      return Long.parseLong(nextToken());
    } catch (Exception e) { }
    return 0l;
  }

  public String nextToken() {
    String result = null;
    if (hasMoreTokens()) {
      result = tok;
      tok = null;
    }
    return result;
  }

  public String toString() {
    // The building form returns the encoded text; the parsing form returns the part not yet read.
    return (buf != null) ? buf.toString() : str;
  }
}
