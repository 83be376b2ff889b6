package oracle.html;

/** A row in the html table.  */
public class TableRow
  extends Item {

  /**
   * Slot 0 always holds rc_, which writes the <TR> start tag, and data cells follow from slot 1.
   * So cells() counts rc_ too: a row with two added cells returns 3.
   */
  private Container cells_;
  TableRowCell rc_;

  /** Constructs a row with no data cells. */
  public TableRow() {
    cells_ = new Container();
    rc_ = new TableRowCell();
    cells_.addItem(rc_);
  }

  /** Create a table row with the given number of cells. */
  public TableRow(int c) {
    cells_ = new Container(c);
    rc_ = new TableRowCell();
    cells_.addItem(rc_);
  }

  /** Create a table row with the given number of cells and their alignment props. */
  public TableRow(int c, int hAlign, int vAlign) {
    cells_ = new Container(c);
    rc_ = new TableRowCell(hAlign, vAlign);
    cells_.addItem(rc_);
  }

  /** Adds the given cell to the row. Equivalent to <TD></TD>. */
  public synchronized TableRow addCell(String c) {
    cells_.addItem(new TableDataCell(new SimpleItem(c)));
    return this;
  }

  /** Adds the given IHtmlItem as a cell to the row. Similar to <TD></TD>. */
  public synchronized TableRow addCell(TableCell c) {
    cells_.addItem(c); return this;
  }

  /** Returns the cell at the given index. Index starts at 0. */
  public synchronized TableCell cellAt(int i) {
    // Skips rc_ in slot 0: cellAt(0) reads slot 1, the first added cell.
    return (TableCell)cells_.itemAt(i + 1);
  }

  /** Returns the number of cells in this row. */
  public int cells() { return cells_.size(); }

  /** Sets the background color of this row. */
  public TableRow setBackgroundColor(String s) {
    rc_.setBackgroundColor(s);
    return this;
  }

  /** Sets the background color of this row. */
  public TableRow setBackgroundColor(Color c) {
    return setBackgroundColor(c.toString());
  }

  /** Sets the BORDER COLOR tag of this row of cells. */
  public TableRow setBorderColor(String s) {
    rc_.setBorderColor(s); return this;
  }

   /** Sets the BORDER COLOR tag of this row of cells. */
  public TableRow setBorderColor(Color c) {
    return setBorderColor(c.toString());
  }

   /** Sets the item at the given position in the row's container. */
  public synchronized TableRow setCellAt(int i, SimpleItem item) {
    // i is a container position, not a cell index: 0 is the row cell, and the first data cell is
    // at 1.
    cells_.setItemAt(item, i); return this;
  }

  /** Sets the default horizontal alignment of the row cells in this row. */
  public TableRow setIHAlign(int align) {
    ((TableRowCell)cells_.itemAt(0)).setHAlign(align);
    return this;
  }

  /** Sets the default vertical alignment of the row cells in this row. */
  public TableRow setIVAlign(int align) {
    ((TableRowCell)cells_.itemAt(0)).setVAlign(align);
    return this;
  }

  /** Return the HTML transform of this row. */
  public synchronized String toHTML() {
    // rc_.toHTML() writes only the opening <TR>, so the closing tag must be added here, after all
    // the cells.
    return new StringBuffer().append(cells_.toHTML()).
      append(rc_.endTag()).append("\n").toString();
  }

  /** Return the non-HTML transform of this row. */
  public synchronized String toString() {
    StringBuffer b = new StringBuffer();
    // The first entry is rc_, whose text is empty, so each line starts with "  |".
    for(int i = 0; i < cells_.size(); ++i)
      b.append(cells_.itemAt(i).toString() + "  |");
    b.append("\n");
    return b.toString();
  }

}
