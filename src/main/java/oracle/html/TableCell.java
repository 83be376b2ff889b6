package oracle.html;

/** The abstract definition for table cells. */
public abstract class TableCell extends Item
  implements IHAlign, IVAlign {

  /**
   * No constructor here sets these, so both start at 0. Subclasses pick their own defaults through
   * the setters.
   */
  private int valign_, halign_;
  private String bgColor_, borderColor_;

  /** Returns the background color for this cell. */
  public String backgroundColor() { return bgColor_; }

  /** Returns the border color for this cell. */
  public String borderColor() { return borderColor_; }

  /** Returns the horizontal alignment property for this cell. */
  public int halign() { return halign_; }

  /** Sets the background color for this cell. */
  public TableCell setBackgroundColor(String color) {
    bgColor_ = color; return this;
  }

  /** Sets the background color for this cell. */
  public TableCell setBackgroundColor(Color color) {
    // A null Color throws NullPointerException.
    bgColor_ = color.toString(); return this;
  }

  /** Sets the border color for this cell. */
  public TableCell setBorderColor(String color) {
    borderColor_ = color;return this;
  }

  /** Sets the border color for this cell. */
  public TableCell setBorderColor(Color color) {
    borderColor_ = color.toString(); return this;
  }

  /** Sets the horizontal alignment property for this cell. */
  public TableCell setHAlign(int halign) {
    // Range 0 to 3, kept because subclasses use the value as an index into IHAlign.Str.
    if(halign < 0 || halign > 3)
      throw new IllegalArgumentException("TableCell.setIHAlign(): Invalid Argument Value.");
    halign_ = halign; return this;
  }

  /** Sets the vertical alignment property for this cell. */
  public TableCell setVAlign(int valign) {
    // Range 0 to 4, kept because subclasses use the value as an index into IVAlign.Str.
    if(valign < 0 || valign > 4)
      throw new IllegalArgumentException("TableCell.setIVAlign(): Invalid Argument Value.");
    valign_= valign; return this;
  }

  /** Returns the vertical alignment property for this cell. */
  public int valign() { return valign_; }

}
