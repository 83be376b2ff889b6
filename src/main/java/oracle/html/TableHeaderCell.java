package oracle.html;

/** A header cell in a table. */
public class TableHeaderCell extends TableDataCell {

  /**
   * Keeps the given halign, while the other constructors force 2.
   */
  public TableHeaderCell(int valign, int halign,
                         int rowSpan, int colSpan,
                         boolean noWrap, IHtmlItem item) {
    super(valign, halign, rowSpan, colSpan, noWrap, item);
  }

  /** Creates a header cell with the given text and the header's default
    horizontal alignment. */
  public TableHeaderCell(String cell) {
    super(new SimpleItem(cell));
    // Headers default to halign 2 instead of the data cell's 1, and startTag() omits ALIGN when it
    // is 2.
    setHAlign(2);
  }

  /** Creates a header cell with the given item and the header's default
      horizontal alignment. */
  public TableHeaderCell(IHtmlItem item) {
    super(item);
    setHAlign(2);
  }

  /**
   * Unlike TableDataCell, neither tag adds the super tag output, so item-level markup is not
   * written for header cells.
   */
  protected String endTag() { return "</TH>"; }

  /**
   * WIDTH and HEIGHT come before the colours here, unlike the order in TableDataCell.
   */
  protected String startTag() {
    StringBuffer b = new StringBuffer(10);
    b.append("<TH");
    if(valign() != 2)
      b.append(" VALIGN=").append(IVAlign.Str[valign()]);
    if(halign() != 2)
      b.append(" ALIGN=").append(IHAlign.Str[halign()]);
    if( width() != -1) b.append(" WIDTH=").append(width());
    if(height() != -1) b.append(" HEIGHT=").append(height());
    if(backgroundColor() != null)
      b.append(" BGCOLOR=").append(backgroundColor());
    if(borderColor() != null)
      b.append(" BORDERCOLOR=").append(borderColor());
    if(rowSpan() != -1) b.append(" ROWSPAN=").append(rowSpan());
    if(colSpan() != -1) b.append(" COLSPAN=").append(colSpan());
    if(noWrap()) b.append(" NOWRAP");
    b.append(">");
    return b.toString();
  }

}
