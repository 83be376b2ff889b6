package oracle.html;

/** The definition for a data cell in a table.  */
public class TableDataCell extends TableCell {

  /**
   * Always created in the constructor, so toHTML() and toString() need no null check.
   */
  private Container items_;
  protected int rowSpan_;
  private int colSpan_, width_, height_;
  private boolean noWrap_;

  /** Creates an empty data cell with the default alignment. */
  public TableDataCell() {
    // valign 2, halign 1 and -1 for sizes and spans match the values startTag() leaves out, so a
    // default cell writes a bare <TD>.
    this(2, 1, -1, -1, -1, -1, false, null);
  }

  /** Creates a Table Data Cell wit hthe given parameters. */
  public TableDataCell(int valign, int halign, int height, int width,
                       int rowSpan, int colSpan, boolean noWrap,
                       IHtmlItem item) {
    // The alignment setters throw IllegalArgumentException for out-of-range values. Height, width
    // and spans are stored unchecked.
    setVAlign(valign);
    setHAlign(halign);
    height_ = height; width_ = width;
    rowSpan_ = rowSpan; colSpan_ = colSpan;
    noWrap_ = noWrap;
    items_ = new Container();
    if(item != null) items_.addItem(item);
  }

  /** Creates a Table Data Cell wit hthe given parameters. */
  public TableDataCell(int valign, int halign, int rowSpan, int colSpan,
                       boolean noWrap, IHtmlItem item) {
    // Height and width -1 leave WIDTH and HEIGHT out.
    this(valign, halign, -1, -1, rowSpan, colSpan, noWrap, item);
  }

  /** Creates a data cell with the given string. */
  public TableDataCell(String cell) {
    this(new SimpleItem(cell));
  }

  /** Creates a data cell with the given item and the default alignment. */
  public TableDataCell(IHtmlItem item) {
    this(2, 1, -1, -1, -1, -1, false, item);
  }

  /** Adds the given string to this data cell. */
  public TableDataCell addItem(String cell) {
    return addItem(new SimpleItem(cell));
  }

  /** Adds the given item to this data cell. */
  public TableDataCell addItem(IHtmlItem item) {
    items_.addItem(item); return this;
  }

  /** Returns the number of columns this cell must span. */
  public int colSpan() { return colSpan_; }

  protected String endTag() {
    return new StringBuffer("</TD>").append(super.endTag()).toString();
  }

  /** Returns the display height in pixels. */
  public int height() { return height_; }

  /** Returns true if there is no text wrap in this cell. */
  public boolean noWrap() { return noWrap_; }

  /** Returns the number of rows this cell must span. */
  public int rowSpan() { return rowSpan_; }

  /** Sets the number of columns this cell must span. */
  public TableDataCell setColSpan(int colSpan) {
    // -1 removes COLSPAN from the output again; other values are not checked.
    colSpan_ = colSpan; return this;
  }

  /** Sets the display height in pixels. */
  public TableDataCell setHeight(int height) {
    height_ = height; return this;
  }

  /** Sets the no wrap property of this cell. */
  public TableDataCell setNoWrap(boolean noWrap) {
    noWrap_ = noWrap; return this;
  }

  /** Sets the number of rows this cell must span. */
  public TableDataCell setRowSpan(int rowSpan) {
    // -1 removes ROWSPAN from the output again; other values are not checked.
    rowSpan_ = rowSpan; return this;
  }

  /** Sets the display width in pixels. */
  public TableDataCell setWidth(int width) {
    width_ = width; return this;
  }

  protected String startTag() {
    StringBuffer buffer = new StringBuffer(10);
    buffer.append(super.startTag()).append("<TD");
    // Each attribute is written only when it differs from the default used by the constructors.
    if(valign() != 2)
      buffer.append(" VALIGN=").append(IVAlign.Str[valign()]);
    if(halign() != 1)
      buffer.append(" ALIGN=").append(IHAlign.Str[halign()]);
    if(backgroundColor() != null)
      buffer.append(" BGCOLOR=").append(backgroundColor());
    if(borderColor() != null)
      buffer.append(" BORDERCOLOR=").append(borderColor());
    if(width_ != -1) buffer.append(" WIDTH=").append(width_);
    if(height_ != -1) buffer.append(" HEIGHT=").append(height_);
    if(rowSpan_ != -1) buffer.append(" ROWSPAN=").append(rowSpan_);
    if(colSpan_ != -1) buffer.append(" COLSPAN=").append(colSpan_);
    if(noWrap_) buffer.append(" NOWRAP");
    buffer.append(">");
    return buffer.toString();
  }

  public String toHTML() {
    return new StringBuffer().append(startTag()).append(items_.toHTML()).
      append(endTag()).toString();
  }

  public synchronized String toString() { return items_.toString(); }

  /** Returns the display-width of this cell in pixels. */
  public int width() { return width_; }

}
