package oracle.html;

/**
 * Names of the known browsers; index 0 is the default browser.
 */
interface IUserAgent
{
  public static final String[] Str = { "Mosaic", "Netscape", "HotJava",
                                       "Explorer", "Lynx", "Opera" };
}
