/*
 * Renders only a row's opening <TR> tag with its default alignment and colors; TableRow stores it
 * as its first item and appends endTag itself after the cells.
 */
package oracle.html;

/* The row definition for a table.  */
public class TableRowCell extends TableCell {

  public TableRowCell() { this(0, 0); }

  /** Creates a row cell with the given horizontal and vertical alignment. */
  public TableRowCell(int hAlign, int vAlign) {
    setVAlign(vAlign);
    setHAlign(hAlign);
  }

  protected String endTag() { return "</TR>"; }

  protected String startTag() {
    StringBuffer buffer = new StringBuffer(super.startTag()).append("<TR");
    // Zero is the default for rows, so only nonzero alignments are written, looked up in the
    // IVAlign and IHAlign name tables.
    if(valign() != 0)
      buffer.append(" VALIGN=").append(IVAlign.Str[valign()]);
    if(halign() != 0)
      buffer.append(" ALIGN=").append(IHAlign.Str[halign()]);
    if(backgroundColor() != null)
      buffer.append(" BGCOLOR=").append(backgroundColor());
    if(borderColor() != null)
      buffer.append(" BORDERCOLOR=").append(borderColor());
    buffer.append(">");
    return buffer.toString();
  }

  public String toHTML() { return startTag(); }

  public String toString() { return ""; }

}
