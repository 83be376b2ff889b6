package oracle.lite.web.html;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

import oracle.html.CompoundItem;
import oracle.html.DynamicTable;
import oracle.html.Hidden;
import oracle.html.TableDataCell;
import oracle.html.TableRow;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;

/**
 * DBTable extends DynamicTable and populates itself from a DB.
 * It is a general engine for generating tables from the Database.
 * Columns are ordered according to the order that they are specified
 * (addColumn()) and labels and visibility attributes can be set.
 * A where clause can be added (addCondition).
 *
 */
public class DBTable extends DynamicTable
{
  /**
   * Arrange records horizontaly
   */
  public static final int HORIZONTAL = 1;

  /**
   * Arrange records vertically
   */
  public static final int VERTICAL = 2;

  private Vector m_columns;
  private StringBuffer m_SB_WhereClause;
  private StringBuffer m_SB_OrderByClause;
  private String m_tableName;
  private int m_orientation;
  private int m_extraRows;
  private boolean m_TablePopulated;

  /**
   * Constructs a new table with the default properties
   * using the default prefix
   *
   * @param   S_tableName the table to get data from
   */
  public DBTable(String S_tableName)
  {
    super(10);
    m_columns = new Vector();
    m_tableName = new String(S_tableName);
    m_orientation = HORIZONTAL;
    m_TablePopulated = false;
  }

  /**
   * Populates the HTML table from a result set
   * according to its layout.
   *
   * @param dbconnection the current connection
   * @param rs the resultset from a select query
   */
  protected void FillTable(Connection dbconnection, ResultSet rs)
    throws SQLException
  {
    if (m_TablePopulated) { // make sure the process is executed once
      return;
    }
    m_TablePopulated = true;

    if (m_orientation == VERTICAL) {
      createVerticalLayout(dbconnection, rs);
    }
    else {
      createHorizontalLayout(dbconnection, rs);
    }
  }

  /**
   * Adds a new column to the table.
   *
   * @param S_name database column name
   * @param i_datatype datatype id
   * @param S_label column label in the html table
   * @return this object for easy composition
   */
  public DBTable addColumn(String S_name, int i_datatype,
                                    String S_label)
  {
    m_columns.addElement(new DBColumn(S_name, i_datatype,
                                                  S_label));
    return this;
  }

  /**
   * Adds a new column to the table.
   *
   * @param column a DBColumn object
   * @return this object for easy composition
   */
  public DBTable addColumn(DBColumn column) {
    m_columns.addElement(column);
    return this;
  }

  /**
   * Adds a new "where" condition, i.e. field=5. When multiple conditions
   * are added, they are combined with "AND"s
   *
   * @param S_condition a new condition
   */
  public DBTable addCondition(String S_condition)
  {
    if (m_SB_WhereClause == null) {
      m_SB_WhereClause = new StringBuffer(100);
      m_SB_WhereClause.append(" where ");
    }
    else {
      m_SB_WhereClause.append(" and ");
    }
    m_SB_WhereClause.append(S_condition);
    return this;
  }

  /**
   * Adds a new "order by" condition, i.e. field desc. When multiple conditions
   * are added, they are combined with ","s
   *
   * @param S_condition a new condition
   */
  public DBTable addOrderCondition(String S_condition)
  {
    if (m_SB_OrderByClause == null) {
      m_SB_OrderByClause = new StringBuffer(100);
      m_SB_OrderByClause.append(" order by ");
    }
    else {
      m_SB_OrderByClause.append(" , ");
    }
    m_SB_OrderByClause.append(S_condition);
    return this;
  }

  private String buildQuery()
  {
    // build the query
    StringBuffer sb_query = new StringBuffer("select ");
    for (int i = 0; i < m_columns.size(); i++) {
      if (i > 0) {
        sb_query.append(", ");
      }
      sb_query.append(((DBColumn) m_columns.elementAt(i)).formattedColumnName());
    }
    sb_query.append(" from " + m_tableName + " ");
    if (m_SB_WhereClause != null) {
      sb_query.append(m_SB_WhereClause.toString());
    }
    if (m_SB_OrderByClause != null) {
      sb_query.append(m_SB_OrderByClause.toString());
    }
    return sb_query.toString();
  }

  private void createHorizontalLayout(Connection dbconnection, ResultSet rs)
    throws SQLException
  {
    // get the details of this ResultSet
    ResultSetMetaData rsmd = rs.getMetaData();
    String S_colValue;
    int i_numOfColumns = rsmd.getColumnCount();
    TableRow tr_trow;
    CompoundItem pif_tmpField = null;
    int extraRows = m_extraRows;

    /** add the column labels to the HTML table */
    tr_trow = new TableRow();
    for (int i = 0; i < i_numOfColumns; i++) {
      DBColumn oColumn = (DBColumn) m_columns.elementAt(i);
      if (oColumn.isVisible()) {
        tr_trow.addCell(oColumn.getLabelAsHeaderCell());
      }
    }
    addRow(tr_trow);

    /** while there are records in the ResultSet rs add them to
    the html table */
    while(rs.next() || extraRows-- > 0) {
      tr_trow = new TableRow();

      CompoundItem pif_otherFields = new CompoundItem();
      pif_tmpField = null;
      DBColumn tmpColumn = null;
      for (int i = 0; i < i_numOfColumns; i++) {
        DBColumn oColumn = (DBColumn) m_columns.elementAt(i);
        if (extraRows == m_extraRows) {
          S_colValue = rs.getString(i + 1);
          if (rs.wasNull() || S_colValue == null || S_colValue.equals("null")) {
            S_colValue = new String("");
          }
        }
        else {
          S_colValue = null;
        }
        if (oColumn.isVisible()) {
          if (pif_tmpField != null) {
            tr_trow.addCell(tmpColumn.
                            getAsTableDataCell(pif_tmpField));
          }
          pif_tmpField = oColumn.getValueAsItem(dbconnection,
            S_colValue, getPrefix());
          tmpColumn = oColumn;
        }
        else {
          pif_otherFields.addItem(oColumn.
            getValueAsItem(dbconnection,
              S_colValue, getPrefix()));
        }
      }
      if (extraRows == m_extraRows) {
        pif_otherFields.addItem(new Hidden(getPrefix() +
          "_action", "update"));
      }
      else {
        pif_otherFields.addItem(new Hidden(getPrefix() +
          "_action", "insert"));
      }

      /** add the cell contents to the HTML table */
      if (pif_tmpField != null) {
        CompoundItem ci_compound = new CompoundItem();
        ci_compound.addItem(pif_tmpField);
        ci_compound.addItem(pif_otherFields);
        pif_otherFields = ci_compound;
      }
      if (tmpColumn != null && tmpColumn.isVisible()) {
        tr_trow.addCell(tmpColumn.
                        getAsTableDataCell(pif_otherFields));
      }
      else {
        tr_trow.addCell(new TableDataCell(
          pif_otherFields));
      }
      addRow(tr_trow);
    }
  }

  private void createVerticalLayout(Connection dbconnection, ResultSet rs)
    throws SQLException
  {
    // get the details of this ResultSet
    ResultSetMetaData rsmd = rs.getMetaData();
    String S_colValue;
    int i_numOfColumns = rsmd.getColumnCount();
    TableRow tr_trow;
    TableRow [] trowlist = new TableRow[i_numOfColumns + 1];

    CompoundItem pif_tmpField = null;
    int extraRows = m_extraRows;

    /** add the column labels to the HTML table */
    int count = 0;
    for (int c = 0; c < i_numOfColumns; c++) {
      DBColumn oColumn = (DBColumn) m_columns.elementAt(c);
      if (oColumn.isVisible()) {
        tr_trow = new TableRow();
        tr_trow.addCell(oColumn.getLabelAsDataCell());
        trowlist[count++] = tr_trow;
      }
    }
    // DO NOT eliminate this, there should be at least
    // one row!
    if (trowlist[0] == null) {
      trowlist[0] = new TableRow();
    }

    /** while there are records in the ResultSet rs add them to
    the html table */
    while (rs.next() || extraRows-- > 0) {
      // currentRow is the index to trowlist[] array
      int currentRow = 0;
      pif_tmpField = null;
      DBColumn tmpColumn = null;
      CompoundItem pif_otherFields = new CompoundItem();
      for (int i = 0; i < i_numOfColumns; i++) {
        DBColumn oColumn = (DBColumn) m_columns.elementAt(i);

        /** read the column value of the current record */
        if (extraRows == m_extraRows) {
          S_colValue = rs.getString(i + 1);
          if (S_colValue == null || rs.wasNull() || S_colValue.equals("null")) {
            S_colValue = new String("");
          }
        }
        else {
          S_colValue = null;
        }

        if (oColumn.isVisible()) {
          if (pif_tmpField != null) {
            trowlist[currentRow++].addCell(tmpColumn.
                                           getAsTableDataCell(pif_tmpField));
          }
          pif_tmpField = oColumn.getValueAsItem(dbconnection,
            S_colValue, getPrefix());
          tmpColumn = oColumn;
        }
        else {
          pif_otherFields.addItem(oColumn.
            getValueAsItem(dbconnection,
              S_colValue, getPrefix()));
        }
      }
      if (extraRows == m_extraRows) {
        pif_otherFields.addItem(new Hidden(getPrefix() +
          "_action", "update"));
      }
      else {
        pif_otherFields.addItem(new Hidden(getPrefix() +
          "_action", "insert"));
      }

      /** add the cell contents to the HTML table */
      if (pif_tmpField != null) {
        CompoundItem ci_compound = new CompoundItem();
        ci_compound.addItem(pif_tmpField);
        ci_compound.addItem(pif_otherFields);
        pif_otherFields = ci_compound;
      }
      if (tmpColumn != null && tmpColumn.isVisible()) {
        trowlist[currentRow].addCell(tmpColumn.
                                     getAsTableDataCell(pif_otherFields));
      }
      else {
        trowlist[currentRow].addCell(new TableDataCell(
          pif_otherFields));
      }
    }
    for (int r = 0; r < i_numOfColumns; r++) {
      if (trowlist[r] != null) {
        addRow(trowlist[r]);
      }
    }
  }

  /**
   * Execute a SQL query against the Database
   *
   * @param dbconnection current connection
   */
  public void fetchData(Connection dbconnection) throws SQLException
  {
    fetchDataFromDatabase(dbconnection);
  }

  private void fetchDataFromDatabase(Connection dbconnection)
    throws SQLException
  {
    String S_SQL = null;
    ResultSet rs;
    Statement st = null;

    try {
      S_SQL = new String(buildQuery());
      st = dbconnection.createStatement();
      rs = st.executeQuery(S_SQL);
      FillTable(dbconnection, rs);
    }
    catch (SQLException sqlexp) {
      JupDebug.println(JupNLS.ERRORS.getError(2002,
        "DBTable.fetchDataFromDatabase()", S_SQL));
      throw sqlexp;
    }
    finally {
      if (st != null) {
        st.close();
      }
    }
  }

  String getName()
  {
    return m_tableName;
  }

  /**
   * Gets the prefix for this table
   *
   * @return the prefix of this table
   */
  protected String getPrefix()
  {
    return "r";
  }

  protected String getTableDescription()
  {
    StringBuffer sb_desc = new StringBuffer(1024);
    StringBuffer sb_hiddenDesc = new StringBuffer(1024);

    /**
       * mark current prefix base table
       */
    Hidden iItem = new Hidden(getPrefix() + "_basetable", m_tableName);
    sb_desc.append(iItem.toHTML());

    /*
      * add the column descriptions, visible columns first
     */
    for (Enumeration e = m_columns.elements() ; e.hasMoreElements() ;) {
      DBColumn oColumn = (DBColumn) e.nextElement();
      if (oColumn.isVisible()) {
        sb_desc.append(oColumn.getColumnDescription(getPrefix()));
      }
      else {
        sb_hiddenDesc.append(oColumn.getColumnDescription(getPrefix()));
      }
    }

    /** append the descriptions of the hidden columns */
    sb_desc.append(sb_hiddenDesc.toString());
    return sb_desc.toString();
  }

  /**
  * Fetches the data from the database and populates the table
  *
  * @param dbconnection current connection
  */
  public void populate(Connection dbconnection)
    throws SQLException
  {
    fetchDataFromDatabase(dbconnection);
  }

  public DBTable setExtraRows(int i)
  {
    m_extraRows = i;
    return this;
  }

  /**
   * Sets the label for a certain column in the table
   *
   * @param i_columnIndex columns are 1 based
   * @param S_label label to be set
   */
  public void setLabel(int i_columnIndex, String S_label)
    throws ArrayIndexOutOfBoundsException
  {
    try {
      ((DBColumn) m_columns.elementAt(
       i_columnIndex - 1)).setLabel(S_label);
    }
    catch (ArrayIndexOutOfBoundsException exp) {
      JupDebug.println(JupNLS.ERRORS.getError(2003,
        String.valueOf(i_columnIndex)));
      throw exp;
    }
  }

  /**
   * Sets the orientation of the table
   * @param i_orientation indicator for horizontal or vertical orientation
   * @return this object for easy composition
   */
  public DBTable setOrientation(int i_orientation)
  {
    m_orientation = i_orientation;
    return this;
  }

  /**
   * Sets the updateablitiy of each of the columns of the table
   * @param B_u_or_u the updateability for the columns
   * @return this object for easy composition
   */
  public DBTable setUpdateable(boolean B_u_or_u)
  {
    for (Enumeration e = m_columns.elements() ; e.hasMoreElements() ;) {
      ((DBColumn) e.nextElement()).setUpdateable(B_u_or_u);
    }
    return this;
  }

  /**
   * Sets the where clause of this table
   *
   * @param S_where a where condition
   */
  public DBTable setWhereCondition(String S_where)
  {
    m_SB_WhereClause = new StringBuffer("where " + S_where);
    return this;
  }

  /**
   * Implementation of the toHTML() method of the HtmlObject interface.
   * @return the html string representing this object
   */
  public String toHTML()
  {
    return getTableDescription() + super.toHTML();
  }

  /**
   * Returns the HTML string representing this html object
   */
  public String toString()
  {
    return super.toString();
  }

}
