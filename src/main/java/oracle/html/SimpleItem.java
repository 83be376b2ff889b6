package oracle.html;

/** Can be constructed from basically any UI item including Doubles, Ints etc.*/
public
class SimpleItem
extends Item
{

  /**
   * Only the String constructor can leave this null. toHTML() then appends "null", and toString()
   * throws NullPointerException.
   */
  private String item_;
  /** A Paragraph. */
  public static final SimpleItem Paragraph = new SimpleItem("<P>\n");
  /** A Line Break. */
  public static final SimpleItem LineBreak = new SimpleItem("<BR>\n");
  /** A Horizontal Rule. */
  public static final SimpleItem HorizontalRule = new SimpleItem("<HR>\n");

  /** Creates a Simple Item with an empty value. */
  public SimpleItem() { item_ = new String(); }
  /** Creates a simple item for the given character.*/
  public SimpleItem(char c) { item_ = String.valueOf(c); }
  /** Creates a simple item for the given double value.*/
  public SimpleItem(double d) { item_ = String.valueOf(d); }
  /** Creates a simple item for the given float value.*/
  public SimpleItem(float f) { item_ = String.valueOf(f); }
  /** Creates a simple item for the given int value.*/
  public SimpleItem(int i) { item_ = String.valueOf(i); }
  /** Creates a simple item for the given long value.*/
  public SimpleItem(long l) { item_ = String.valueOf(l); }
  /** Creates a simple item for the given java object.*/
  public SimpleItem(Object obj) { item_ = String.valueOf(obj); }
  /** Creates a simple item for the given String value.*/
  public SimpleItem(String str) { item_ = str; }
  /** Creates a simple item for the given boolean value.*/
  public SimpleItem(boolean b) { item_ = String.valueOf(b); }
  /** Creates a simple item for the given character array.*/
  public SimpleItem(char[] ca) { item_ = String.valueOf(ca); }

  protected String styleTag() { return "SPAN"; }

  public String toHTML() {
    // The value goes between the tags as it stands, so markup such as "<P>\n" in Paragraph reaches
    // the page unchanged.
    return new StringBuffer(10).append(startTag()).
      append(item_).append(endTag()).toString();
  }

  public String toString() { return item_.toString(); }
}
