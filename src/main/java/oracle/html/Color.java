package oracle.html;

/**
 * The Color class provides methods for generating web page color attributes.
 */
public class Color {

  public static final Color silver  = new Color("C0C0C0");
  public static final Color maroon  = new Color("800000");
  public static final Color fuchsia = new Color("FF00FF");
  public static final Color lime    = new Color("00FF00");
  public static final Color olive   = new Color("808000");
  public static final Color navy    = new Color("000080");
  public static final Color teal    = new Color("008080");
  public static final Color aqua    = new Color("00FFFF");
  public static final Color white   = new Color("FFFFFF");
  public static final Color lightGray = silver;
  public static final Color gray    = new Color("808080");
  public static final Color darkGray = new Color("404040");
  public static final Color black   = new Color("000000");
  public static final Color red     = new Color("FF0000");
  public static final Color pink    = new Color("BC8F8F");
  public static final Color orange  = new Color("FF7F00");
  public static final Color yellow  = new Color("FFFF00");
  public static final Color green   = lime;
  public static final Color magenta = fuchsia;
  public static final Color cyan    = aqua;
  public static final Color blue    = new Color("0000FF");

  private String color_;

  private static String hex[] =
  { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

  /**
   * Creates a Color object.
   *
   * @param r an integer between 0 and 255 representing the red value
   * @param g an integer between 0 and 255 representing the green value
   * @param b an integer between 0 and 255 representing the blue value
   */
  public Color(int r, int g, int b) {
    color_ = toHex2(r) + toHex2(g) + toHex2(b);
  }

  /**
   * Creates a Color object from a <code>java.awt.color</code>.
   *
   * @param color the color
   */
  public Color(java.awt.Color color) {
    color_ = toHex2(color.getRed()) + toHex2(color.getGreen()) + toHex2(color.getBlue());
  }

  /**
   * Creates a Color from an hex value.
   *
   * @param rgb a character string of the hex value of the color.
   */
  public Color(String rgb) {
    color_ = rgb;
  }

  /**
   * Creates a Color object.
   *
   * @param r a character string representing the red value
   * @param g a character string representing the green value
   * @param b a character string representing the blue value
   */
  public Color(String r, String g, String b) {
    color_ = r + g + b;
  }

  private static String toHex(int i) {
    if (i <= 15) {
      return hex[i];
    } else {
      int mod = i % 16;
      return (toHex(i / 16) + hex[mod]);
    }
  }

  private String toHex2(int i) {
    if (!((i > 255) || (i < 0))) {
      if (i <= 15) {
        return ("0" + hex[i]);
      } else {
        return toHex(i);
      }
    } else {
      throw new IllegalArgumentException("Color: Invalid value.");
    }
  }

  /**
   * Returns a character string of the hex value of the color in html format.
   *
   * @return a character string of the hex value of color.
   */
  public String toString() {
    return ("#" + color_);
  }
}
