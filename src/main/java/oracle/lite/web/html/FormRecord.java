package oracle.lite.web.html;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;

/**
 * This class represents one database row.
 */
class FormRecord 
{
    private String 
        mBaseTable;

    private Vector 
        m_V_cols,
        m_V_pks;

    private String
        m_action;

    private boolean
        m_B_updateFlag;

FormRecord(String baseTable)
{
    mBaseTable = new String(baseTable);
    m_B_updateFlag = false;
       m_V_cols = new Vector();
       m_V_pks  = new Vector();
}

/**
 * Adds a column with its value to this FormRecord object.
 */
void addColumn(String column_name, String value)
{
    addColumn(column_name, DBColumn.getDataTypeString(Types.NUMERIC), value);
}


/**
 * Adds a column with its value to this FormRecord object.
 */
void addColumn(String column_name, String data_type, String value)
{
    FormRecordColumn column = 
        new FormRecordColumn(column_name, value, data_type);

    m_V_cols.addElement(column);
}

/**
 * Adds a primary key column with its value to this FormRecord object.
 */
void addPrimaryKeyColumn(String column_name, String value, String source)
{
    addPrimaryKeyColumn(column_name, DBColumn.getDataTypeString(Types.NUMERIC), value, source);
}

/**
 * Adds a primary key column with its value to this FormRecord object.
 */
void addPrimaryKeyColumn(String column_name, String data_type, String value, String source)
{
    FormRecordPrimaryKeyColumn column = 
       new FormRecordPrimaryKeyColumn(column_name, value, data_type, source);

    m_V_pks.addElement(column);
}

/**
 * Executes this FormRecord using given statement against the database
 * associated with that statement.
 */
void execute(Statement stmt) throws SQLException 
{
    if(!m_B_updateFlag)
        return;
    if(m_action.equalsIgnoreCase("insert"))
       generatePrimaryKey(stmt);
    String query = toString();
    JupDebug.println("Executing FormRecord");
    JupDebug.println("Action = "+m_action);
    JupDebug.println("SQL = "+query);
    if (query != null)
        stmt.execute(query);
}

/**
 * Formats a value for use in a SQL update string. 
 */
String formatValue(String data_type, String value)
{
    if ((value == null) || (value.length() == 0))
    {
        return new String("null");
    }
    if (DBColumn.getDataTypeCode(data_type) == Types.VARCHAR)
    {
        // the quotes are required around varchar columns
        return new String("\'" + value.replace("'", "''") + "\'");
    }
    else
    if (DBColumn.getDataTypeCode(data_type) == Types.DATE)
    {
        // dates are converted from the DD-MON-YYYY format
        return new String("to_date('" + value.replace("'", "''") + "', 'DD-MON-YYYY')");
    }
    else
    {
        // other data types are quoted and converted by the database
        return new String("\'" + value.replace("'", "''") + "\'");
    }
}

/**
 * Returns the given table or column name if it is a plain or quoted identifier.
 */
private static String checkIdentifier(String name)
{
    String part = "([A-Za-z_$#][A-Za-z0-9_$#]*|\"[^\"]+\")";
    if (name == null || !name.matches(part + "(\\." + part + ")*"))
        throw new RuntimeException("Invalid identifier: " + name);
    return name;
}

/**
 * Issues a statement on the given connection to get a primary key 
 * field value.
 */
private void generatePrimaryKey(Statement stmt) throws SQLException
{
    if(m_V_pks.size() == 0)
       return;
    int i;
    Vector params = new Vector();
    StringBuffer sBuf = new StringBuffer(256);
    sBuf.append("select ");
    for(i=0; i<m_V_pks.size(); i++)
    {
        FormRecordPrimaryKeyColumn colRow = (FormRecordPrimaryKeyColumn)m_V_pks.elementAt(i);
        // a sequence such as SEQ.NEXTVAL, or else the key value itself as a parameter
        if(colRow.m_source == null || colRow.m_source.length() == 0)
        {
           sBuf.append((i > 0 ? ", " : "") + "?");
           params.addElement(colRow.m_value);
        }
        else
           sBuf.append((i > 0 ? ", " : "") + checkIdentifier(colRow.m_source));
    }
    sBuf.append(" from dual");
    PreparedStatement ps = stmt.getConnection().prepareStatement(sBuf.toString());
    try
    {
        for(i=0; i<params.size(); i++)
            ps.setString(i+1, (String)params.elementAt(i));
        ResultSet rs = ps.executeQuery();
        if(rs.next())
           for(i=0; i<m_V_pks.size(); i++)
               ((FormRecordPrimaryKeyColumn)m_V_pks.elementAt(i)).m_value = 
                                                          rs.getObject(i+1).toString();
    }
    finally
    {
        ps.close();
    }
}

String getColumnValue(String colName)
{
    FormRecordColumn obj;
    int i;
    for(i=0; i<m_V_cols.size(); i++)
    {
        obj = (FormRecordColumn)m_V_cols.elementAt(i);
        if(colName.equalsIgnoreCase(obj.m_column_name))
           return obj.m_value;
    }
    for(i=0; i<m_V_pks.size(); i++)
    {
        obj = (FormRecordPrimaryKeyColumn)m_V_pks.elementAt(i);
        if(colName.equalsIgnoreCase(obj.m_column_name))
           return obj.m_value;
    }

    String strExcpMsg = JupNLS.ERRORS.getError(2006, colName);
    JupDebug.println(strExcpMsg);
    throw new RuntimeException(strExcpMsg);
}

String getPrimaryKeyValue()
{
    if(m_V_pks.size() == 0)
       return null;
    FormRecordColumn obj = (FormRecordPrimaryKeyColumn)m_V_pks.elementAt(0);
    if(obj == null)
       return null;
    return obj.m_value;
}

FormRecord setAction(String s)
{
    m_action = new String(s);
    return this;
}

void setColumnValue(String colName, String value)
{
    FormRecordColumn obj;
    int i;
    for(i=0; i<m_V_cols.size(); i++)
    {
        obj = (FormRecordColumn)m_V_cols.elementAt(i);
        if(colName.equalsIgnoreCase(obj.m_column_name))
        {
           obj.m_value = value;
           return;
        }
    }
    for(i=0; i<m_V_pks.size(); i++)
    {
        obj = (FormRecordPrimaryKeyColumn)m_V_pks.elementAt(i);
        if(colName.equalsIgnoreCase(obj.m_column_name))
        {
           obj.m_value = value;
           return;
        }
     }

     String strExcpMsg = JupNLS.ERRORS.getError(2006, colName);
     JupDebug.println(strExcpMsg);
     throw new RuntimeException(strExcpMsg);
}

protected void setUpdateFlag(boolean b)
{
    m_B_updateFlag = b;
}

/**
 * Generates SQL to insert a row with the given column values.
 */
String toInsert()
{
    StringBuffer sBufCols = new StringBuffer("insert into " + checkIdentifier(mBaseTable));
    StringBuffer sBufVals = new StringBuffer(") values");
    FormRecordColumn colRow;
    int i;
    for(i=0; i<m_V_pks.size(); i++)
    {
        colRow = (FormRecordPrimaryKeyColumn)m_V_pks.elementAt(i);
        sBufCols.append((i == 0 ? " ( " : ", ") + checkIdentifier(colRow.m_column_name));
        sBufVals.append((i == 0 ? " ( " : ", ") + 
                                   formatValue(colRow.m_data_type, colRow.m_value));
    }
    for(i=0; i<m_V_cols.size(); i++)
    {
        colRow = (FormRecordColumn)m_V_cols.elementAt(i);
        if(i == 0 && m_V_pks.size() == 0)
        {
           sBufCols.append(" ( " + checkIdentifier(colRow.m_column_name));
           sBufVals.append(" ( " + formatValue(colRow.m_data_type, colRow.m_value));
        }
        else
        {
           sBufCols.append(", " + checkIdentifier(colRow.m_column_name));
           sBufVals.append(", " + formatValue(colRow.m_data_type, colRow.m_value));
        }
    }
    sBufCols.append(sBufVals + ") ");
    return sBufCols.toString();
}

/**
 * Generates SQL to perform this FormRecord's action on the record
 * represented by this FormRecord.
 */
public String toString()
{
    if ( m_action.equalsIgnoreCase("update") == true )
    {
        return toUpdate();
    }
    
    if ( m_action.equalsIgnoreCase("insert") == true )
    {
        return toInsert();
    }
    else
    {
        return null;
    }
}

/**
 * Generates SQL to update a row with the given column values.
 */
String toUpdate()
{
    StringBuffer sBuf = new StringBuffer("update " + checkIdentifier(mBaseTable));
    FormRecordColumn colRow;
    int i;
    for(i=0; i<m_V_cols.size(); i++)
    {
        colRow = (FormRecordColumn)m_V_cols.elementAt(i);
        sBuf.append((i > 0 ? ", " : " set ") + checkIdentifier(colRow.m_column_name) + "=" + 
                                   formatValue(colRow.m_data_type, colRow.m_value));
    }
    if(m_V_pks.size() == 0)
       return null;
    if(m_V_pks.size() > 0)
    {
       for(i=0; i<m_V_pks.size(); i++)
       {
           sBuf.append(i == 0 ? " where " : " and ");
           colRow = (FormRecordPrimaryKeyColumn)m_V_pks.elementAt(i);
           sBuf.append(checkIdentifier(colRow.m_column_name) + "=" + 
                                   formatValue(colRow.m_data_type, colRow.m_value));
       }
    }
    return sBuf.toString();
}

}
