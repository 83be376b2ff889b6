/*
 * Redirects System.out and System.err to one shared instance. The first openLog call saves the
 * original System.out in out, installs the replacement, and can also open a log file. Every
 * println overload ends in printd, which prefixes "log3: " and writes the line to the saved
 * stream, or to a socket at host:port while remote is set, and also to the log file if one is
 * open. print, write, flush and close go straight to the saved stream and never reach the log
 * file.
 */
package oracle.lite.web.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Date;

/**
 * Replaces System.out and System.err so that println output goes
 * through the debug log: the console or a remote socket, and
 * optionally a log file.
 */
public class JupPrintStream 
extends PrintStream 
{
  static final String   LOG3 = "log3: ";

  static PrintStream    out     = null;
  static JupPrintStream   dbg     = null;
  static PrintWriter    log      = null; // optional log file
  static String         logFile  = null;

  static boolean        remote   = false;
  static String         host     = null;
  static int            port     = 100;
    
  /** Count how many times to fail posting before turn off remote check */
  static int count = 0;

  private JupPrintStream() {
    super(System.out);
  }

  /**
   * Delegates to the saved System.out, so close closes the real console stream.
   */
  public boolean checkError() { return out.checkError(); }
  public void    close()      { out.close();             }

  static void closeLog() {
    if (log != null) {
      log.println("============== Closing log: " + (new Date()) + " ================="); 
      log.close(); 
      log = null;
    }
  }

  private static void dump(String str) {
    try {
      // Each line opens a new connection. A success resets count, and on the 27th failure in a row
      // remote is switched off, so output returns to the console.
      Socket           s  = new Socket(host, port);
      OutputStream     os = s.getOutputStream();

      os.write((str + "\r\n").getBytes());
      os.flush();
      os.close();
      s.close();
      count = 0;

    } catch (Exception e) {
      if (count++ > 25) {
        remote = false;
      }
    }
  }

  public void flush()        { out.flush();          }

  public static void openLog(String fileName) {
    if (out == null) {
      dbg = new JupPrintStream();
      out = System.out;
      System.setOut(dbg);
      System.setErr(dbg);
    }
                      
    // Only one log file is opened; later calls with a name are ignored until closeLog clears log,
    // and an open failure leaves log null.
    if ((log == null) && (fileName != null) && (fileName.length() > 0)) {
      try {
        log = new PrintWriter(new FileOutputStream(fileName));
        log.println("============== Opening log: " + (new Date()) + " ================="); 
        logFile = fileName;
      } catch (IOException e) {}
    }
  }

  public void print(char c)        { out.print(c);       }
  public void print(double d)      { out.print(d);       }
  public void print(float  f)      { out.print(f);       }
  public void print(int    i)      { out.print(i);       }
  public void print(long   l)      { out.print(l);       }
  public void print(Object o)      { out.print(o);       }
  public void print(String s)      { out.print(s);       }
  public void print(boolean b)     { out.print(b);       }
  public void print(char s[])      { out.print(s);       }
  /**
   * Writes a line that holds only the "log3: " prefix.
   */
  public void println()            { println(""); }

  public void printd(String str) {
    // Nothing is written anywhere while JupDebug.debug is -1.
    if (JupDebug.debug != -1) {
      if (!remote) out.println(str);
      else {
        // Dump to a socket, for
        // remote debugging
        dump(str);
      }
                  
      if (log != null) {
        log.println(str);
        log.flush();
      }
    }
  }

  public void println(char x) {
    println(String.valueOf(x));
  }

  public void println(double x) {
    println(Double.toString(x));
  }

  public void println(float x) {
    println(Float.toString(x));
  }

  public void println(int x) {
    println(Integer.toString(x));
  }

  public void println(long x) {
    println(Long.toString(x));
  }

  public void println(Object x) {
    printd(LOG3 + String.valueOf(x));
  }

  public void println(String x) {
    printd(LOG3 + x);
  }

  public void println(boolean x) {
    println(x ? "true" : "false");
  }

  public void println(char x[]) {
    println(new String(x));
  }

  public void write(int b)                 { out.write(b);         }
  public void write(byte[] b, int o, int l){ out.write(b, o, l);   }

} // end JupPrintStream
