package oracle.html;

/** A Basic Table with all its actors.  */
public abstract class Table extends Item
  implements IHAlign, ITableFrame, ITableRules {

  private String bgColor_, caption_, captionAlign_;
  private String borderColor_, bgImage_, width_;
  private int border_, cellspacing_, cellpadding_;
  private int halign_, frame_, rules_;

  /** Creates a table with no border, width, etc. */
  public Table() { this(null, -1, -1, -1, null, 1, 7, 4); }

  /** Creates a table with the given caption, the given border width.
      cell-spacing and cell-padding, display width and alignment parameters. */
  protected Table(String caption, int border, int cellspacing, int cellpadding,
                  String width, int halign, int frame, int rules) {
    // No range checks are made here; the setters apply them. The public constructors pass halign
    // 1, frame 7 and rules 4.
    caption_ = caption;
    border_ = border;
    cellspacing_ = cellspacing;
    cellpadding_ = cellpadding;
    width_ = width;
    halign_ = halign;
    frame_ = frame;
    rules_ = rules;
  }

  /** Creates a table with the default alignment and the given caption,
      width, border, cell-spacing and cell-padding. */
  public Table(String caption, String width, int border,
               int cellspacing, int cellpadding) {
    this(caption, border, cellspacing, cellpadding, width, 1, 7, 4);
  }

  /** Returns the background color of this table. */
  public String backgroundColor() { return bgColor_; }
  /** Returns the background image of this table. */
  public String backgroundImage() { return bgImage_; }
  /** Returns the border-thickness of this table. */
  public int border() { return border_; }
  /** Returns the border-color of this table. */
  public String borderColor() { return borderColor_; }
  /** Returns the caption of this table. */
  public String caption() { return caption_; }
  /** Returns the caption-alignment of this table. */
  public String captionAlign() { return captionAlign_; }
  /** Returns the cell-padding in the table cells. */
  public int cellPadding() { return cellpadding_; }
  /** Returns the cell-spacing between the table cells. */
  public int cellspacing() { return cellspacing_; }

  public String endTag() {
    // super.endTag() follows </TABLE>, while startTag() puts super.startTag() first, so the item's
    // own markup encloses the table.
    return new StringBuffer("</TABLE>").append(super.endTag()).toString();
  }

  /** Returns the Table Frame of this table. */
  public int frame() { return frame_; }
  /** Returns the horizontal alignment of this table, on the HTML page. */
  public int hAlign() { return halign_; }
  /** Returns the Table Rules of this table. */
  public int rules() { return rules_; }

  /** Sets the background color of this table. */
  public Table setBackgroundColor(String color) {
    bgColor_ = color; return this;
  }

  /** Sets the background color of this table. */
  public Table setBackgroundColor(Color color) {
    // A null Color throws NullPointerException.
    bgColor_ = color.toString(); return this;
  }

  /** Sets the background image of this table. */
  public Table setBackgroundImage(String image) {
    bgImage_ = image; return this;
  }

  /** Sets the border thickness of this table. */
  public Table setBorder(int border) {
    // Rejecting negatives also rejects -1, so after this call the BORDER attribute is always
    // written.
    if(border < 0)
      throw new IllegalArgumentException("Table.setBorder(): Negative Argument Value.");
    border_ = border; return this;
  }

  /** Sets the border color of this table. */
  public Table setBorderColor(String color) {
    borderColor_ = color; return this;
  }

  /** Sets the border color of this table. */
  public Table setBorderColor(Color color) {
    borderColor_ = color.toString(); return this;
  }

  /** Sets the table caption. */
  public Table setCaption(String caption) {
    // Also clears any caption alignment set earlier.
    return setCaption(caption, null);
  }

  /** Sets the caption display alignment. */
  public Table setCaption(String caption, String align) {
    caption_ = caption; captionAlign_ = align; return this;
  }

  /** Sets the cell-padding inside the table cells. */
  public Table setCellPadding(int cellpadding) {
    if(cellpadding < 0)
      throw new IllegalArgumentException("Table.setCellPadding(): Negative Argument Value.");
    cellpadding_ = cellpadding; return this;
  }

  /** Sets the cell-spacing between the table cells. */
  public Table setCellSpacing(int cellspacing) {
    if(cellspacing < 0)
      throw new IllegalArgumentException("Table.SeCellSpacing(): Negative Argument Value.");
    cellspacing_ = cellspacing; return this;
  }

  /** Sets the Frame property of this table. */
  public Table setFrame(int frame) {
    // Range 0 to 8; 0 writes no FRAME attribute.
    if(frame < 0 || frame > 8)
      throw new IllegalArgumentException("Table.setFrame(): Invalid Argument Value.");
    frame_ = frame; return this;
  }

  /** Sets the horizontal alignment of this table. */
  public Table setIHAlign(int align) {
    // Range 0 to 3; only values above 1 write ALIGN.
    if(align <0 || align> 3)
      throw new IllegalArgumentException("Table.setIHAlign(): Invalid Argument Value.");
    halign_ = align; return this;
  }

  /** Sets the type of rules enforced by this table. */
  public Table setRules(int rules) {
    // Range 0 to 4; 0 writes no RULES attribute.
    if(rules < 0 || rules > 4)
      throw new IllegalArgumentException("Table.setRules(): Invalid Argument Value.");
    rules_ = rules; return this;
  }

  /** Sets the display width of this table. */
  public Table setWidth(String width) {
    width_ = width; return this;
  }

  public String startTag() {
    HtmlStringBuffer buffer = new HtmlStringBuffer();
    buffer.append(super.startTag()).append("<TABLE");
    if(bgColor_ != null) buffer.append(" BGCOLOR=").append(bgColor_);
    if(borderColor_ != null) buffer.append(" BORDERCOLOR=").append(borderColor_);
    if(bgImage_ != null) buffer.append(" BACKGROUND=").append(bgImage_, true);
    // -1 means the attribute is omitted. The setters reject negatives, so -1 can come only from a
    // constructor and cannot be restored once replaced.
    if(border_ != -1) buffer.append(" BORDER=").append(border_);
    if(cellspacing_ != -1) buffer.append(" CELLSPACING=").append(cellspacing_);
    if(cellpadding_ != -1) buffer.append(" CELLPADDING=").append(cellpadding_);
    if(width_ != null) buffer.append(" WIDTH=").append(width_);
    // halign 0 and 1 both write no ALIGN, and frame 0 and rules 0 write nothing. The values are
    // used as indexes into the Str arrays.
    if(halign_ > 1) buffer.append(" ALIGN=").append(IHAlign.Str[halign_]);
    if(frame_ > 0) buffer.append(" FRAME=").append(ITableFrame.Str[frame_]);
    if(rules_ > 0) buffer.append(" RULES=").append(ITableRules.Str[rules_]);
    buffer.appendln(">");
    // The caption goes directly after the opening TABLE tag.
    if(caption_ != null) {
      buffer.append("<CAPTION");
      if(captionAlign_ != null) buffer.append(" ALIGN=").append(captionAlign_);
      buffer.append(">");
      buffer.append(caption_).appendln("</CAPTION>");
    }
    return buffer.toString();
  }

  /** Returns the display-width of this table. */
  public String width() { return width_; }

}
