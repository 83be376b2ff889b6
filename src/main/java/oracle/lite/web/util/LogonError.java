/*
 * Builds a failed-logon page on the given response under code 10106: two messages, the first
 * naming the user, when a user is given, else one general message, then a separator and a message
 * linking back to the host.
 */
package oracle.lite.web.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class LogonError extends JupException
{
    public LogonError(HttpServletResponse response, String host, String user) 
            throws IOException
    {
        super(response, 10106);

        if(user != null)
        {
            // error dependant on user
            addMsg4(JupNLS.ERRORS.getString(10107, user));
            addMsg4(JupNLS.ERRORS.getString(10108));
        }
        else
        {
            // some general error
            addMsg4(JupNLS.ERRORS.getString(10121));
        }
        addLine();

        // An empty host becomes "/" so the link still targets the server root.
        if(host.length() == 0)
        {
            host = "/";
        }

        addMsg5(JupNLS.ERRORS.getString(10105, "<A HREF=" + host + " target=\"_parent\">"));
    }
}
