/*
 * Builds an HTML error page for a servlet response and is itself an IOException that can be
 * thrown. The full constructor sets the status, looks up the message for err in JupNLS.ERRORS and
 * starts the page with it as title and level-3 heading. Subclasses then append headings and
 * spacers through the addMsg helpers, and close() ends the page and prints it.
 */
package oracle.lite.web.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class JupException extends IOException
{
  /**
   * Read as each page is built, so a change affects only pages constructed afterwards.
   */
  public static String FONT_NAME = "Arial";
  protected HttpServletResponse resp = null;
  protected StringBuffer buf = null;
  protected JupException()
  {
    super("Oracle Web-to-go");
  }

  /**
   * The status defaults to 200.
   */
  protected JupException(HttpServletResponse resp, int err)
    throws IOException
  {
    this(resp, 200, err);
  }

  protected JupException(HttpServletResponse resp, int code, int err)
    throws IOException
  {
    this();
    String msg = JupNLS.ERRORS.getError(err);
    resp.setStatus(code);
    this.resp = resp;
    buf = new StringBuffer(1024);
    buf.append(new StringBuffer("<HTML><HEAD><TITLE>").append(msg).
               append("</TITLE>").toString());
    buf.append("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">");
    buf.append(
      "<META HTTP-EQUIV=\"Expires\" CONTENT=\"Saturday, 10-Sep-1960 00:00:00 GMT\">");
    buf.append("<STYLE TYPE=\"text/css\">");
    buf.append("BODY {font-family:").append(FONT_NAME).
      append(";text-decoration: none;}");
    buf.append("</STYLE></HEAD>");
    buf.append("<BODY class=\"BODY\"><BR>&nbsp<BR>&nbsp<BR>&nbsp<BR>");
    addMsg3(msg);
    addLine();
  }

  protected void addLine()
  {
    buf.append("<BR>&nbsp<BR>");
  }

  protected void addMsg(int nr, String msg)
  {
    buf.append(new StringBuffer("<H").append(nr).append(" ALIGN=\"CENTER\">").
               append(msg).toString());
  }

  protected void addMsg2(String msg)
  {
    addMsg(2, msg);
  }

  protected void addMsg3(String msg)
  {
    addMsg(3, msg);
  }

  protected void addMsg4(String msg)
  {
    addMsg(4, msg);
  }

  protected void addMsg5(String msg)
  {
    addMsg(5, msg);
  }

  /**
   * Prints at most once, because buf is then set to null; an instance from the no-argument
   * constructor never creates buf and prints nothing.
   */
  public void close()
    throws IOException
  {
    if (buf != null)
    {
      buf.append("</BODY></HTML>");
      resp.getWriter().print(buf.toString());
      buf = null;
    }
  }
}
