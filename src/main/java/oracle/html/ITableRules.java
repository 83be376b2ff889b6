package oracle.html;

/**
 * Values of the table RULES attribute, indexed 0..4.
 */
public interface ITableRules
{
  public static final String[] Str = { "NONE", "GROUPS", "ROWS", "COLS", "ALL" };
}
