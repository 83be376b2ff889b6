/*
 * Builds an HTML select list from query rows, where column 1 is each option's value and an
 * optional column 2 is its label. The connection constructors run the query and close the
 * statement; the ResultSet constructors read the caller's result set.
 */
package oracle.lite.web.html;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.html.Option;
import oracle.html.Select;
import oracle.lite.web.util.JupNLS;

/**
 * Select item from a ResultSet.
 */
public class LOV extends Select 
{
    private boolean m_multiple = false;
    private boolean m_addHint  = true;

public LOV(String name, ResultSet rs) throws SQLException
{
    super(name);
    addOptions(rs, null);
}

public LOV(String name, ResultSet rs, String row_id) throws SQLException
{
    super(name);
    addOptions(rs, row_id);
}

public LOV(Connection c, String name, String quer, int iVisibleItems, boolean mSelect, String selectedVal) throws SQLException
{
    super(name, iVisibleItems, mSelect);
    // Must be set before addOptions runs, so a multi-select list gets no hint option; the
    // ResultSet constructors leave it false.
    m_multiple = mSelect;

    Statement stmt = null;
    ResultSet rs = null;
    try 
    {
       stmt = c.createStatement();
       rs = stmt.executeQuery(quer);
       addOptions(rs, selectedVal);

    } finally 
             {
                // Closing the statement also closes rs under JDBC rules.
                if (stmt != null) stmt.close();
             } // try
}

public LOV(Connection c, String name, String query, String selectedVal) throws SQLException
{
    this(c, name, query, 1, false, selectedVal);
}

private void addOptions(ResultSet rs, String row_id) throws SQLException
{
    int i;
    Option option;
    ResultSetMetaData rsmd = null;
    rsmd = rs.getMetaData();
    // The hint option has an empty value, so submitting it sends an empty string.
    if (!m_multiple && m_addHint) { 
        addOption(new Option(JupNLS.RESOURCES.getString(1006), "", false));
    }

    int numcols = rsmd.getColumnCount();
    while (rs.next())
    {
        String sValue = null;

        sValue = rs.getString(1);
        // A SQL null or the literal text "null" becomes the non-breaking-space entity.
        if ((sValue == null) || sValue.equals("null")) 
        {
            sValue = new String("&nbsp");
        }

        // Any column count other than 1 or 2 throws on the first row; an empty result never
        // throws.
        switch (numcols)
        {
            case 2:
                String sDesc = null;

                sDesc = rs.getString(2);
                if ((sDesc == null) || sDesc.equals("null")) 
                {
                    sDesc = new String("&nbsp");
                }

                // A null row_id never matches, because sValue is never null here.
                if (sValue.equals(row_id)) 
                {
                    option = new Option(sDesc, sValue, true);
                }
                else
                {
                    option = new Option(sDesc, sValue, false);
                }

                addOption(option);
                break;
            case 1:
                // With one column, the value also serves as the label and is never preselected.
                option = new Option(sValue);
                addOption(option);
                break;
            default:
                throw new SQLException(JupNLS.ERRORS.getError(2009));
        }
    }
}


public LOV setShowHint(boolean bool)
{
    m_addHint = bool;
    return this;
}

}
