package oracle.html;

/**
 * Horizontal alignment values, indexed 0..3; 0 is no alignment.
 */
public interface IHAlign
{
  public static final String[] Str = { "", "LEFT", "CENTER", "RIGHT" };
}
