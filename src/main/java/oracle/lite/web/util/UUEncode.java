package oracle.lite.web.util;

import java.util.Base64;

/**
 * Decodes the credentials of an HTTP Basic Authorization header.
 */
public class UUEncode
{
  /**
   * Returns { user, password } from a value such as "Basic dXNlcjpwd2Q=",
   * or null when the value cannot be decoded.
   */
  public static String[] decodeCredentials(String auth)
  {
    if (auth == null)
      return null;
    auth = auth.trim();
    if (!auth.regionMatches(true, 0, "Basic ", 0, 6))
      return null;
    try
    {
      String str = new String(Base64.getDecoder().decode(auth.substring(6).trim()), "8859_1");
      int colon = str.indexOf(':');
      if (colon < 0)
        return null;
      return new String[] { str.substring(0, colon), str.substring(colon + 1) };
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
