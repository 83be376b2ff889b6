/*
 * Hidden column linking detail rows to a master table. Its description adds two hidden fields
 * under the table prefix: the foreign key column name and the referenced master column name.
 */
package oracle.lite.web.html;

import oracle.html.CompoundItem;
import oracle.html.Hidden;

/**
 * DBForeignKey extends DBColumn with master column information
 *
 */
public class DBForeignKey extends DBColumn
{
  private String m_S_masterColumn;

  public DBForeignKey(String S_columnName,
                                              int i_datatype,
                                              String S_label,
                                              String S_masterColumn)
  {
    super(S_columnName, i_datatype, S_label);
    // Hidden, so DBTable places its values among each row's non-visible fields.
    setVisible(false);
    m_S_masterColumn = S_masterColumn;
  }

  public String getColumnDescription(String S_prefix)
  {
    CompoundItem ci_item = new CompoundItem();
    // Both fields are written together for each key, so the i-th foreign key name pairs with the
    // i-th master column name when the form is read back.
    ci_item.addItem (new Hidden(S_prefix + "_fk_cName",
      m_S_column_name));
    ci_item.addItem (new Hidden(S_prefix + "_fk_master_cName",
      m_S_masterColumn));
    return super.getColumnDescription(S_prefix) + ci_item.toHTML();
  }
}
