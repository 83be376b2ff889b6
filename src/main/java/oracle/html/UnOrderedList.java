package oracle.html;

/**
 * The UnOrderedList class represents an unnumbered sequence of 
 * list item (ListItem) HTML elements that will be rendered as a bulleted list.
 * 
 * @see       ListItem
 * @see       OrderedList
 */
public class UnOrderedList extends List {

  private String type_;

  /** Constructs a new UnOrderedList element. */
  public UnOrderedList() {
  }

  /**
   * Constructs a new UnOrderedList element.
   * @param type_    value of the TYPE attribute, or null for none.
   * @param compact  if true, displays the list in a more compact manner.
   */
  public UnOrderedList(String type_, boolean compact) {
    super(compact);
    // The parameter shadows the field, so this is required.
    this.type_ = type_;
  }

  /** Returns the closing (UnOrderedList) tag. */
  protected String endTag() {
    // The closing tag comes before the superclass end text, then a newline.
    return new StringBuffer("</UL>").append(super.endTag()).append("\n").toString();
  }

  /** Returns the opening (UnOrderedList) tag. */
  protected String startTag() {
    StringBuffer sb = new StringBuffer(super.startTag());
    sb.append("<UL");
    if (getCompact()) sb.append(" COMPACT");
    // The TYPE value is written unquoted; null leaves the attribute out.
    if (type_ != null) sb.append(" TYPE=").append(type_);
    sb.append(">").append("\n");
    return sb.toString();
  }

}
