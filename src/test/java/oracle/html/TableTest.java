/*
 * Checks the HTML tags written by DynamicTable and TableDataCell. Codes set on a table are
 * expected to come out as ALIGN=CENTER, FRAME=HSIDES and RULES=ROWS. An untouched table is
 * expected to write FRAME=BOX and RULES=ALL with no ALIGN, and a cell is expected to write the
 * vertical and horizontal alignment set on it.
 */
package oracle.html;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TableTest
{
  @Test
  public void rendersAlignFrameAndRules()
  {
    DynamicTable table = new DynamicTable(1);
    table.setIHAlign(2).setFrame(3).setRules(2);
    table.addRow();
    table.setCellAt(0, 0, new SimpleItem("x"));
    String html = table.toHTML();
    assertTrue(html, html.contains("<TABLE ALIGN=CENTER FRAME=HSIDES RULES=ROWS>"));
  }

  @Test
  public void defaultsWriteBoxAndAllWithoutAlign()
  {
    String html = new DynamicTable(1).toHTML();
    assertTrue(html, html.contains("<TABLE FRAME=BOX RULES=ALL>"));
  }

  @Test
  public void cellsWriteAlignmentOtherThanTheirDefaults()
  {
    TableDataCell cell = new TableDataCell("x");
    cell.setVAlign(1).setHAlign(3);
    String html = cell.toHTML();
    assertTrue(html, html.contains("<TD VALIGN=TOP ALIGN=RIGHT"));
  }
}
