package oracle.lite.web.html;

/**
 * Used to store primary key column info inside form records.
 * 
 * For regular columns see FormRecordColumn.
 */
class FormRecordPrimaryKeyColumn extends FormRecordColumn
{

    protected String m_source;

    protected FormRecordPrimaryKeyColumn(
                                         String column_name,
                                         String value,
                                         String data_type,
                                         String source )
    {
        super(column_name, value, data_type);
        m_source = source;
    }
}
