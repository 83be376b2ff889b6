package oracle.html;

/**
 * Values of the table FRAME attribute, indexed 0..8.
 */
public interface ITableFrame
{
  public static final String[] Str = { "VOID", "ABOVE", "BELOW", "HSIDES", "LHS",
                                       "RHS", "VSIDES", "BOX", "BORDER" };
}
