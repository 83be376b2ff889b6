package oracle.html;

/**
 * The TextArea class represents a Multi line/word wrap 
 * edit box.
 *
 * @see       Form
 * @see       Input
 */

public class TextArea extends Item {

  private String name_;
  private int cols_;
  private int rows_;
  private String content_;

  /** Constructs a new TextArea element. */
  public TextArea(String name, int cols, int rows) {
    this(name, cols, rows, null);
  }

  /** Constructs a new TextArea element. */
  public TextArea(String name, int cols, int rows, String content) {
    // Only the name is checked. Cols, rows and content are stored unchecked, and content may be
    // null.
    if (name == null) {
      throw new IllegalArgumentException("TextArea.Ctor: Invalid Argument");
    }
    name_ = name;
    cols_ = cols;
    rows_ = rows;
    content_ = content;
  }

  /** Returns the closing (TextArea) tag. */
  protected String endTag() {
    // The closing tag comes before whatever the superclass adds at the end.
    return new StringBuffer("</TEXTAREA>").append(super.endTag()).toString();
  }

  /** Sets the value of the COLS text area attribute. */
  public TextArea setCols(int cols) {
    cols_ = cols;
    return this;
  }

  /** Sets the default contents of the text area form element. */
  public TextArea setDefaultContent(String content) {
    content_ = content;
    return this;
  }

  /** Sets the value of the ROWS text area attribute. */
  public TextArea setRows(int rows) {
    rows_ = rows;
    return this;
  }

  /** Returns the opening (TextArea) tag. */
  protected String startTag() {
    // Superclass output comes first, so the TEXTAREA tag opens after it.
    HtmlStringBuffer sb = new HtmlStringBuffer(super.startTag());
    sb.append("<TEXTAREA");
    sb.append(" NAME=").append(name_, true);
    sb.append(" ROWS=").append(rows_);
    sb.append(" COLS=").append(cols_);
    sb.append(">");
    return sb.toString();
  }

  /** Returns the entire TextArea HTML object as a String. */
  public String toHTML() {
    HtmlStringBuffer sb = new HtmlStringBuffer();
    sb.appendln(startTag());
    // With null content the tags are adjacent; otherwise the content is written as given, on its
    // own line.
    if (content_ != null) sb.appendln(content_);
    sb.appendln(endTag());
    return sb.toString();
  }

}
