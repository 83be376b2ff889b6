package oracle.html;

/**
 * Vertical alignment values, indexed 0..4; 0 is no alignment.
 */
public interface IVAlign
{
  public static final String[] Str = { "", "TOP", "MIDDLE", "BOTTOM", "BASELINE" };
}
