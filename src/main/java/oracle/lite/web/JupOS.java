/*
 * Loads the native wtgos library on first use and runs as a thread that blocks in native
 * waitForExit, calling JupServer.cleanup only when that returns true.
 */
package oracle.lite.web;

import oracle.lite.web.util.JupDebug;

/**
** This is the operating system wrapping.
**/
public class JupOS extends Thread
{
  static
  {
    System.loadLibrary("wtgos");
  }

  private native boolean waitForExit();

  public native void init(boolean start);

  public native void cleanup();

  public static native String getOracleHome();

  public static native String getMachineName();

  JupOS()
  {
  }

  public void run()
  {
    if (waitForExit())
    {
      JupDebug.println("Cleaning up!!!");
      JupServer.cleanup();
    }
  }
}
