package oracle.lite.web.html;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import oracle.html.HtmlRuntimeException;

/**
 * DBQueryTable extends DBTable and prepends prefix "c"
 * It differs from a DBTable table in the way the table is created
 * DBQueryTable expects a ResultSet and knows how to build an html table
 * from that. The only input needed is the ResultSet of an already
 * executed query.
 *
 */
public class DBQueryTable extends DBTable
{
  private ResultSet m_results;

  public DBQueryTable(ResultSet results) throws SQLException
  {
    super("DBQueryTable");
    m_results = results;

    ResultSetMetaData metadata = m_results.getMetaData();
    int count = metadata.getColumnCount();
    for (int i = 1; i <= count; i++) {
      addColumn(new DBCompoundColumn("", metadata.getColumnLabel(i)));
    }
  }

  protected String getPrefix()
  {
    return "c";
  }

  protected String getTableDescription()
  {
    return "";
  }

  public void populate() throws SQLException
  {
    FillTable(null, m_results);
  }

  public void populate(Connection dbconnection) throws SQLException
  {
    FillTable(dbconnection, m_results);
  }

  public synchronized String toHTML()
  {
    try {
      populate();
    }
    catch (SQLException e) {
      throw new HtmlRuntimeException(e.getMessage());
    }

    return super.toHTML();
  }

}
