/*
 * Hidden primary key column. Its description adds a hidden field naming the key column under the
 * table prefix. Each rendered value is followed by a hidden field carrying the key's source
 * string.
 */
package oracle.lite.web.html;

import java.sql.Connection;

import oracle.html.CompoundItem;
import oracle.html.Hidden;

/**
 * DBPrimaryKey extends DBColumn with primary key source information
 *
 */
public class DBPrimaryKey extends DBColumn
{
  protected String m_S_Source;

  public DBPrimaryKey(String S_columnName,
                                              int i_datatype, String S_label,
                                              String S_source)
  {
    super(S_columnName, i_datatype, S_label);
    m_S_Source = S_source;
    setVisible(false);
  }

  protected String getColumnDescription(String S_prefix)
  {
    CompoundItem ci_item = new CompoundItem();
    ci_item.addItem(new Hidden(S_prefix + "_pk_cName", m_S_column_name));
    return super.getColumnDescription(S_prefix) + ci_item.toHTML();
  }

  protected String getSourceLabel()
  {
    // With table prefix r, the hidden source field is named r_pk_source.
    return "pk_source";
  }

  protected CompoundItem getValueAsItem(Connection dbconnection,
                                 String S_value, String S_prefix)
  {
    CompoundItem ci_item = super.getValueAsItem(dbconnection, S_value,
                                                S_prefix);
    // The source field is appended after the inherited value items, once for each rendered row.
    ci_item.addItem(new Hidden(S_prefix +
      "_" +  getSourceLabel(), m_S_Source));
    return ci_item;
  }
}
