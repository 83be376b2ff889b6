/*
 * Display-only column whose description and label methods all return empty strings, so it adds no
 * hidden description fields to a table. Its value renders as a compound item holding at most one
 * simple item.
 */
package oracle.lite.web.html;

import java.sql.Connection;

import oracle.html.CompoundItem;
import oracle.html.SimpleItem;

/**
 * DBCompoundColumn extends DBColumn and can hold many html objects.
 *
 */
public class DBCompoundColumn extends DBColumn
{
  public DBCompoundColumn(String S_columnName, String S_label)
  {
    super(S_columnName, -1, S_label);
  }

  protected String getColumnDescription(String S_prefix)
  {
    return "";
  }

  protected String getDatatypeLabel()
  {
    return "";
  }

  protected String getNameLabel()
  {
    return "";
  }

  protected String getValLabel()
  {
    return "";
  }

  protected CompoundItem getValueAsItem(Connection dbconnection,
    String S_value, String S_prefix)
  {
    CompoundItem ci_item = new CompoundItem();

    // When the column is not visible, the returned compound item stays empty.
    if (m_B_visible) {
      ci_item.addItem(setColumnItemAttributes(
        new SimpleItem(replaceNull(S_value))));
    }

    return ci_item;
  }
}
