package oracle.html;

/** A Select box to display choices. */
public class Select extends Item {

  /** The options of this select; created on the first added option. */
  private Container options_;

  private boolean multiple_;
  private String name_;
  /**
   * A size of -1 leaves the SIZE attribute out; the one-argument constructor passes -1.
   */
  private int size_;

  /** Contructs a select box with the given name. */
  public Select(String name) { this(name, -1, false); }

  /** Constructs a select box with the given name and the given parameters for
      size and multiple selection modes. */
  public Select(String name, int size, boolean multiple) {
    if(name == null)
      throw new IllegalArgumentException("Select.Ctor: Invalid Argument");
    name_ = name;
    size_ = size;
    multiple_ = multiple;
  }

  /** Returns the number of options in the select. Same as size(). */
  public int NumOptions() { return size(); }

  /** Adds the given option to the select. */
  public Select addOption(Option option) {
    // The container is created only on the first added option, so size() and toHTML() must treat a
    // null container as zero options.
    if (options_ == null) options_ = new Container();
    options_.addItem(option); return this;
  }

  protected String endTag() {
    return new StringBuffer("</SELECT>").append(super.endTag()).toString();
  }

  /** Returns the number of options in the select list. */
  public int size() { return (options_ == null)? 0 : options_.size(); }

  protected String startTag() {
    HtmlStringBuffer buffer = new HtmlStringBuffer(super.startTag());
    buffer.append("<SELECT NAME=").append(name_, true);
    if (size_ != -1) buffer.append(" SIZE=").append(size_);
    if (multiple_) buffer.append(" MULTIPLE");
    buffer.append(">");
    return buffer.toString();
  }

  /**
   * A select with no options still writes both tags, with an empty line between them.
   */
  public String toHTML() {
    HtmlStringBuffer buffer = new HtmlStringBuffer();
    buffer.appendln(startTag()).appendln(options_ == null ? "" : options_.toHTML()).
      appendln(endTag());
    return buffer.toString();
  }

  /**
   * Gives only the options' text, with no SELECT tags.
   */
  public String toString() { return options_ == null ? "" : options_.toString(); }

}
