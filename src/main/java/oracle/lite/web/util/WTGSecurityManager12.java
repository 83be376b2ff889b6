package oracle.lite.web.util;

import java.security.Permission;

/**
 * WTGSecurityManager12 extends the 
 * <code>oracle.lite.web.util.WTGSecurityManager</code> in order
 * to permit generic access to system resources.
 * <br>
 * Example:
 * <br><code>WTGSecurityManager12 sm = new WTGSecurityManager12();</code>
 * <br>
 * <code>System.setSecurityManager(sm);</code>
 * <br>
 */

public class WTGSecurityManager12 extends WTGSecurityManager 
{

  /**
   * Always grants the requested permission.
   *
   * @param		perm	resource
   */

  public void checkPermission(Permission perm)
  {
    // Allow everything.
  }

}
