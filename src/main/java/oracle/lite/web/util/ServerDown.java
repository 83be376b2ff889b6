/*
 * Builds an error page answered with HTTP 503 (service unavailable) under code 10106: an error
 * message, a separator line, then a further message.
 */
package oracle.lite.web.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class ServerDown extends JupException
{
    public ServerDown(HttpServletResponse response) throws IOException
    {
        super(response, HttpServletResponse.SC_SERVICE_UNAVAILABLE,
                        10106);

        addMsg3(JupNLS.ERRORS.getError(10116));
        addLine();
        addMsg5(JupNLS.ERRORS.getString(10117));
    }
}
