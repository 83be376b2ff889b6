package oracle.lite.web.html;

/**
 * Used to store regular column info inside form records.
 * 
 * For primary key columns see FormRecordPrimaryKeyColumn.
 */
class FormRecordColumn 
{
    protected String m_column_name;
    protected String m_value;
    protected String m_data_type;

    protected FormRecordColumn(String column_name, String value, String data_type)
    {
        m_column_name = column_name;
        m_value       = value;
        m_data_type   = data_type;
    }
}
