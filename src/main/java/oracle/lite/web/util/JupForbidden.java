/*
 * Error page for error 10101, sent with status 200 and followed by a detail heading, a spacer and
 * a smaller note.
 */
package oracle.lite.web.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class JupForbidden extends JupException
{
  public JupForbidden(String name, HttpServletResponse resp)
    throws IOException
  {
    super(resp, 10101);
    addMsg3(JupNLS.ERRORS.getError(10102));
    addLine();
    addMsg5(JupNLS.RESOURCES.getString(1002));
  }

  public JupForbidden(HttpServletResponse resp, boolean authorization)
    throws IOException
  {
    super(resp, 10101);
    // true gives the same page as the name constructor; false shows errors 10104 and 10105, with a
    // link anchor passed as the argument for 10105.
    if (authorization)
    {
      addMsg3(JupNLS.ERRORS.getError(10102));
      addLine();
      addMsg5(JupNLS.RESOURCES.getString(1002));
    }
    else
    {
      addMsg3(JupNLS.ERRORS.getError(10104));
      addLine();
      addMsg5(JupNLS.ERRORS.getString(10105,
                                      "<A HREF=/webtogo target=\"_parent\">"));
    }
  }
}
