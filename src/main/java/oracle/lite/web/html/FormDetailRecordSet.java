package oracle.lite.web.html;

import javax.servlet.http.HttpServletRequest;

/**
 * A FormDetailRecordSet holds the detail records submitted with a form
 * and fills their foreign key columns with the values of the
 * referenced columns of the given master record.
 *
 */
class FormDetailRecordSet extends FormRecordSet
{
  FormDetailRecordSet(HttpServletRequest request, FormRecord basetable)
  {
    super(request);

    String[] S_fKeyNames, S_masterColumnNames;
    String S_fKeyValue;

    /** get the foreign key column names */
    S_fKeyNames = request.getParameterValues(getPrefix() +
                                             "_fk_cName");

    /** get the names of the referenced master table columns */
    S_masterColumnNames = request.getParameterValues(getPrefix() +
                                              "_fk_master_cName");

    for (int i = 0; i < S_fKeyNames.length; i++) {
      S_fKeyValue = basetable.getColumnValue(S_masterColumnNames[i]);
      for (int j = 0; j < m_vFormRecord.size(); j++) {
        ((FormRecord)m_vFormRecord.elementAt(j)).
          setColumnValue(S_fKeyNames[i], S_fKeyValue);
      }
    }
  }

  protected String getPrefix()
  {
    return "d";
  }

}
