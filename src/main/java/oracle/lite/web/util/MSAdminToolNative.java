/*
 * Constructing an instance loads the native library olmuadm and only prints any load failure; the
 * static native start and stop methods each return an int.
 */
package oracle.lite.web.util;

public class MSAdminToolNative
{
    public MSAdminToolNative()
    {
        try
        {
            System.loadLibrary("olmuadm");
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    static public native  int startService();
    static public native  int stopService();
}
