/*
 * DBTable variant for a detail table. It names its form fields with the prefix d and appends the
 * master table's name as a hidden field after the inherited base table description.
 */
package oracle.lite.web.html;

import oracle.html.Hidden;

/**
 * DBDetailTable extends DBTable with detail information
 *
 */
public class DBDetailTable extends DBTable
{
  private String m_S_masterTable;

  public DBDetailTable(String S_tableName, String S_masterTable)
  {
    super(S_tableName);
    m_S_masterTable = S_masterTable;
  }

  public DBDetailTable(String S_tableName, DBTable table)
  {
    super(S_tableName);
    // Only the master table's name is kept, not the table object.
    m_S_masterTable = table.getName();
  }

  protected String getPrefix()
  {
    return "d";
  }

  protected String getTableDescription()
  {
    StringBuffer sb_desc = new StringBuffer(super.getTableDescription());

    Hidden iItem = new Hidden(getPrefix() + "_mastertable", m_S_masterTable);
    sb_desc.append(iItem.toHTML());

    return sb_desc.toString();
  }
}
