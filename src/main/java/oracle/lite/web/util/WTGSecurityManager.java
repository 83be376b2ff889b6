package oracle.lite.web.util;

/**
 * WTGSecurityManager extends the <i>java.lang.SecurityManager</i> to 
 * keep the thread with a given name from being modified and from 
 * exiting the virtual machine.
 * <br>
 * Example:
 * <br><code>WTGSecurityManager sm = new WTGSecurityManager();</code>
 * <br>
 * <code>sm.setName(Thread.currentThread().getName());</code>
 * <br>
 * <code>System.setSecurityManager(sm);</code>
 * <br>
 */

public class WTGSecurityManager extends SecurityManager 
{
    protected String name = "";


  /**
   * Determines if the calling thread is permitted to modify the thread argument.
   *
   * @param		thread	the <i>java.lang.Thread</i> to test.
   */

  public void checkAccess(Thread thread)
  {
    // Any attempt to modify a thread with the restricted name fails, and the exception message
    // carries that name.
    if (name.equals(thread.getName())) 
      throw new SecurityException(name);

  }

  /**
   * Prevents the thread with the restricted name from exiting the 
   * virtual machine.
   *
   * @param		status	exit status.
   */

  public void checkExit(int status)
  {
    if (name.equals(Thread.currentThread().getName())) 
      throw new SecurityException(name);

  }

  /**
   * Sets the name of the thread to restrict.
   *
   * @param		_name	name of the thread.
   */

  public void setName(String _name)
  {
    // A null argument is ignored, so name is never null and the equals calls cannot throw.
    if ( _name != null )
      name = _name;

  }
}
