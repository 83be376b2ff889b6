/*
 * Builds the logon-failure page for a user without enough privileges, adding the explanation, an
 * administrator hint and a back link.
 */
package oracle.lite.web.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

// error page shown when a user lacks the privileges to log on
public class InsufficientPrivilege extends JupException
{
  public InsufficientPrivilege(HttpServletResponse response,
                               String link) throws IOException
    {
    super(response, 10106);
    addMsg2(JupNLS.ERRORS.getError(10124));
    addLine();
    addMsg5(JupNLS.ERRORS.getString(10117));
    // An empty link falls back to the site root "/".
    if (link.length() == 0)
      link = "/";
    addMsg5(JupNLS.ERRORS.getString(10105,
                                           "<A HREF=" + link + " target=\"_parent\">"));
  }

}
