/*
 * Static debug logging gated by a level set through initialize; messages get a "log<level>: "
 * prefix and go to JupPrintStream.dbg, which with JupPrintStream's static log and remote fields
 * handles output and closing. Until initialize runs, debug is -1 and every print method does
 * nothing. println variants print only at level 0 and println1 variants at any level from 0 up
 * except 2, so level 0 gets both, level 1 only println1 and level 2 neither.
 */
package oracle.lite.web.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class JupDebug
{
  public static final int LEVEL0 = 0;
  public static final int LEVEL1 = 1;
  public static final int LEVEL2 = 2;

  /**
   * -1 marks the not-yet-initialized state; only the first initialize call replaces it.
   */
  public static int debug = -1;
  public static String extra = null;

  /**
   * The leading space separates joined arguments; the single-argument printers trim it off the
   * front.
   */
  private static String STR(Object obj)
  {
    return " "+((obj!=null) ? obj.toString() : "null");
  }

  public static void cleanup()
  {
    JupPrintStream.closeLog();
  }

  public static String getLogFile()
  {
    return JupPrintStream.logFile;
  }

  /**
   * Later calls keep the first level and prefix but still call openLog with the new filename; a
   * remote host is taken only when none is set yet.
   */
  public static void initialize(int level, String filename, String host, int port)
  {
    if(debug == -1)
    {
      debug = level;
      extra = "log"+debug+": ";
    }
    JupPrintStream.openLog(filename);

    if (JupPrintStream.host == null && host != null) {
      JupPrintStream.host = host;
      JupPrintStream.port = port;
      JupPrintStream.remote = true;
    }
  }

  /**
   * Renders the stack trace between banner lines; flush must come before toString so the
   * PrintWriter's buffered text reaches the stream.
   */
  private static String makeString(Throwable e)
  {
    ByteArrayOutputStream out = new ArrayStream(1024);
    PrintWriter writer = new PrintWriter(out);
    writer.println("============== Server Exception - Begin ==================");
    e.printStackTrace(writer);
    writer.println("================== Server Exception - End ====================");
    writer.flush();
    return out.toString();
  }

  public static void print(Throwable exp0)
  {
    if (debug == LEVEL0) println(makeString(exp0));
  }

  public static void print1(Throwable exp0)
  {
    if (debug >= LEVEL0 && debug != LEVEL2) println1(makeString(exp0));
  }

  public static void printStackTrace()
  {
    // Goes to standard error through Exception.printStackTrace, not to the log.
    if (debug == LEVEL0) (new Exception()).printStackTrace();
  }

  // level 0

  public static void println(Object obj0)
  {
    // Example: at level 0, println("a", 7) builds " a 7", which is trimmed and logged as "log0: a
    // 7".
    if (debug == LEVEL0) JupPrintStream.dbg.printd(extra+STR(obj0).trim());
  }

  public static void println(Object obj0, Object obj1)
  {
    if (debug == LEVEL0) println(STR(obj0)+STR(obj1));
  }

  public static void println(Object obj0, Object obj1, Object obj2)
  {
    if (debug == LEVEL0) println(STR(obj0)+STR(obj1)+STR(obj2));
  }

  public static void println(Object obj0, Object obj1, Object obj2, Object obj3)
  {
    if (debug == LEVEL0) println(STR(obj0)+STR(obj1)+STR(obj2)+STR(obj3));
  }

  public static void println(Object obj0, Object obj1, Object obj2, Object obj3, Object obj4)
  {
    if (debug == LEVEL0) println(STR(obj0)+STR(obj1)+STR(obj2)+STR(obj3)+STR(obj4));
  }

  /**
   * Logs each value of each parameter as "name = value", and a bare "name = " when the value array
   * is empty.
   */
  public static void println(HttpServletRequest req)
  {
    if (debug == LEVEL0)
    {
      println("============== HttpRequest - Begin ==================");
      println(req.toString());
      println("============== Parameters  - Begin ==================");
      Enumeration parameterNames = req.getParameterNames();
      while (parameterNames != null && parameterNames.hasMoreElements())
      {
        String name = (String)parameterNames.nextElement();
        String[] values = req.getParameterValues(name);
        if (values.length == 0) println(name+" = ");
        else for (int i=0; i < values.length; i++) println(name+" = "+values[i]);
      }
      println("============== Parameters  - End ==================");
      println("============== HttpRequest - End ==================");
    }
  }

  public static void println1(Object obj0)
  {
    if (debug >= LEVEL0 && debug != LEVEL2) JupPrintStream.dbg.printd(extra+STR(obj0).trim());
  }

  public static void println1(Object obj0, Object obj1)
  {
    if (debug >= LEVEL0 && debug != LEVEL2) println1(STR(obj0)+STR(obj1));
  }

  public static void println1(Object obj0, Object obj1, Object obj2)
  {
    if (debug >= LEVEL0 && debug != LEVEL2) println1(STR(obj0)+STR(obj1)+STR(obj2));
  }

  public static void println1(Object obj0, Object obj1, Object obj2, Object obj3)
  {
    if (debug >= LEVEL0 && debug != LEVEL2) println1(STR(obj0)+STR(obj1)+STR(obj2)+STR(obj3));
  }

  public static void println1(Object obj0, Object obj1, Object obj2, Object obj3, Object obj4)
  {
    if (debug >= LEVEL0 && debug != LEVEL2) println1(STR(obj0)+STR(obj1)+STR(obj2)+STR(obj3)+STR(obj4));
  }
}
