/*
 * Holds one shared JupBreak; the private constructor prevents any other instance.
 */
package oracle.lite.web.util;

// Shared singleton instance

public class JupBreak extends JupException
{
  public static final JupBreak instance = new JupBreak();

  private JupBreak()
  {}


}
