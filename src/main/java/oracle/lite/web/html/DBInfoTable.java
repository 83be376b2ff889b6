package oracle.lite.web.html;

/**
 * DBInfoTable extends DBTable and uses the prefix "i"
 *
 */
public class DBInfoTable extends DBTable
{
  public DBInfoTable(String S_query) 
  {
    super(S_query);
  }

  protected String getPrefix()
  {
    return "i";
  }
}
