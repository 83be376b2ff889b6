package oracle.lite.web.util;

/**
 * The security manager the server installs on JVMs other than 1.2: like
 * WTGSecurityManager12 it grants every permission, while the thread with
 * the restricted name still cannot be modified or exit the virtual machine.
 */
public class WTGSecurityManager11 extends WTGSecurityManager12
{
}
