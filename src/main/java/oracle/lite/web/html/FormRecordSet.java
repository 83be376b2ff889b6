package oracle.lite.web.html;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;

/**
 * Represents FormRecord objects required to perform desired action
 * on all rows of data from a form.
 */
class FormRecordSet 
{
    protected Vector               m_vFormRecord;
    private String                 m_sBaseTable = null;
    private int                    m_iRecordPointer = -1;
    protected HttpServletRequest   m_httpServletRequest;

FormRecordSet(HttpServletRequest httpServletRequest)
{
    m_vFormRecord        = new Vector();
    m_httpServletRequest = httpServletRequest;
    parseBaseTable();
    parseColumnValues();
}

String getBaseTable()
{
    return m_sBaseTable;
}

/**
 * Returns the prefix of this FormRecordSet's form variables.
 */
protected String getPrefix(){ return "r"; }

/**
 * Returns true if column name was found in list. False otherwise.
 */
private boolean isColumnInSet(String columnName, String[] columnList)
{
    if (columnList == null)
    {
        return false;
    }
    
    for (int i = 0; i < columnList.length; i++)
    {
        if (columnName.equalsIgnoreCase(columnList[i]))
        {
            return true;
        }
    }

    return false;
}


/**
 * Returns next FormRecord available. Subsequent calls to it
 * will return subsequent FormRecords until no more available.
 */
FormRecord nextRecord()
{
    if ( ++m_iRecordPointer >= m_vFormRecord.size())
    {
        return null;
    }

    return (FormRecord)m_vFormRecord.elementAt(m_iRecordPointer);
} 

/**
 * Retrieves the base table specified by client code.
 */
protected void parseBaseTable()
{
    String sVarName = getPrefix() + "_" + "basetable";
    String sBaseTable[];

    if ((sBaseTable = m_httpServletRequest.getParameterValues(sVarName)) == null || sBaseTable.length == 0 || sBaseTable[0] == null) 
    {
        throw new RuntimeException(JupNLS.ERRORS.getError(2007, "basetable"));
    }

    m_sBaseTable = new String(sBaseTable[0]);
}

/**
 * Extracts data from HttpServletRequest, and create the set
 * of FormRecords representing the updates that must be done
 * so that database contains the new information entered into
 * form.
 *
 * Outputs:  Vector m_vFormRecord
 */
private void parseColumnValues()
{
    String sVarName;
 
    // Indicates what action must be performed for each row in form:
    //   insert
    //   update
         sVarName = getPrefix() + "_" + "action";
    String sActions[] = m_httpServletRequest.getParameterValues(sVarName);

    // Each element in sActions is a row in form, and indicates
    // the action to be performed for that row.
    //
    // sPk_name is the array of primary key column names for sActions.
    //
         sVarName = getPrefix() + "_" + "pk_cName";
    String sPk_name[] = m_httpServletRequest.getParameterValues(sVarName);

    // sPk_source is sequence generator for each primary key column 
    // that needs to be generated for insert new rows.
    //
         sVarName = getPrefix() + "_" + "pk_source";
    String sPk_source[] = m_httpServletRequest.getParameterValues(sVarName);

    // sCol_name is an array of column names to be updated in database.
    // For example, if form's columns are ENAME, EMPNO and SAL, then
    // sCol_name will contain these three elements in it.
    //
         sVarName = getPrefix() + "_" + "cName";
    String sCol_name[] = m_httpServletRequest.getParameterValues(sVarName);
    
    // sCol_data_type contains the data type of each column.
    //
         sVarName = getPrefix() + "_" + "data_type";
    String sCol_data_type[] = m_httpServletRequest.getParameterValues(sVarName);

    // sCol_val will contains one column value per element.
    // It will contain one element per row and one element per column.
    // For example, imagine a form that prints four rows having
    // columns ENAME and EMPNO, in that order.  Then, sCol_val will
    // contain 1.) row 1 ename, 2.)row 1 empno, 3.) row 2 ename,
    // 4.) row 2 empno, 5.) row 3 ename, 6.) row 3 empno and
    // 7.) row 4 ename and 8.) row 4 empno.
    //
    // In order to put this into more meaningful (for eventual SQL
    // generation) definitions, sCol_val contains one form record's
    // values per row, and one form column's values per column.
    //
         sVarName = getPrefix() + "_" + "val";
    String sCol_val[] = m_httpServletRequest.getParameterValues(sVarName);
    
    // sCol_old contains the previous values of the columns.
    // Each value in sCol_val is compared against the matching value
    // in sCol_old; a row is only marked for update if at least one
    // of its values has changed.
    // 
         sVarName = getPrefix() + "_" + "old_value";
    String sCol_old[] = m_httpServletRequest.getParameterValues(sVarName);

    int iNumRows = sActions.length;
    int iNumCols = sCol_name.length;

    for (int i = 0; i < iNumRows; i++)
    {
        FormRecord formRecord = new FormRecord(m_sBaseTable);

        // number of primary key columns for this FormRecord
        int iNumPkCols = 0;

        // For each column in the form for this row...
        for (int j = 0; j < iNumCols; j++)
        {
            // get column value for this particular row
            int iCurrentCol = (i*iNumCols)+j;

            // primary key columns also get their source from sPk_source;
            // regular columns only get their value.
            if (isColumnInSet(sCol_name[j], sPk_name))
            {
                formRecord.addPrimaryKeyColumn(sCol_name[j], sCol_data_type[j], sCol_val[iCurrentCol], sPk_source[iNumPkCols]);
                iNumPkCols++;
            }
            else
            {
                formRecord.addColumn(sCol_name[j], sCol_data_type[j], sCol_val[iCurrentCol]);
            }
            
            if ( sCol_val[iCurrentCol].equals(sCol_old[iCurrentCol]) == false )
            {
                JupDebug.println("Update detected for column: " + sCol_name[j]);
                JupDebug.println("Old value was: *" + sCol_old[iCurrentCol] + "*");
                JupDebug.println("New value is:  *" + sCol_val[iCurrentCol] + "*");

                // a column was detected that needs updating, so
                // the entire FormRecord object must execute its
                // update statement.
                formRecord.setUpdateFlag(true);
            }
        }
            
        formRecord.setAction(sActions[i]);
        m_vFormRecord.addElement(formRecord);
    }
}

}
