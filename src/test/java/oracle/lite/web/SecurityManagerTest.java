package oracle.lite.web;

import static org.junit.Assert.assertTrue;

import oracle.lite.web.util.WTGSecurityManager;

import org.junit.Test;

public class SecurityManagerTest
{
  /** The manager JupServer installs on Java 17 grants the rest, but a WEBTOGO thread cannot exit. */
  @Test
  public void webtogoThreadCannotExitTheVM() throws Exception
  {
    WTGSecurityManager sm = (WTGSecurityManager)JupServer.createObject("util.WTGSecurityManager11");
    sm.setName("WEBTOGO");
    final Throwable[] caught = new Throwable[1];
    System.setSecurityManager(sm);
    try
    {
      Thread t = new Thread(new Runnable() {
        public void run()
        {
          // renamed as JupServer.handle renames the threads that serve requests
          Thread.currentThread().setName("WEBTOGO");
          try { System.exit(3); } catch (Throwable e) { caught[0] = e; }
        }
      }, "request");
      t.start();
      t.join();
    }
    finally
    {
      System.setSecurityManager(null);
    }
    assertTrue(String.valueOf(caught[0]), caught[0] instanceof SecurityException);
  }
}
