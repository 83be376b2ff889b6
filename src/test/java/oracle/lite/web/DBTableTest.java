/*
 * Checks that DBTable, filled from a real table in a new central database, shows a NUMBER column
 * as the database returns it. It builds a read-only two-column form, populates it, closes the
 * connection and checks the rendered VALUE attributes.
 */
package oracle.lite.web;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Types;

import oracle.lite.web.html.DBTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The database forms of oracle.lite.web.html over the central database. */
public class DBTableTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void numberColumnShowsItsValuesAsTheDatabaseGivesThem() throws Exception
  {
    Connection c = Repository.create(tmp.getRoot(), "CREATE TABLE PRICES (ITEM VARCHAR2(10), PRICE NUMBER)",
        "INSERT INTO PRICES VALUES ('tea', 30), ('jam', 2.5)");
    // Columns are named with their JDBC type and heading. Non-updateable means the form is only
    // filled from the query, not written back.
    DBTable table = new DBTable("PRICES").addColumn("ITEM", Types.VARCHAR, "Item")
        .addColumn("PRICE", Types.NUMERIC, "Price").setUpdateable(false);
    table.populate(c);
    c.close();
    String html = table.toHTML();
    // A whole number and a fraction in the same NUMBER column must appear as 30 and 2.5.
    assertTrue(html, html.contains("VALUE=\"30\"") && html.contains("VALUE=\"2.5\""));
  }
}
