package oracle.lite.web.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

// error page shown when the requested application is suspended
public class AppNotAvailable extends JupException
{
  public AppNotAvailable(HttpServletResponse response, String name)
    throws IOException
  {
    super(response, 10122);
    addMsg4(JupNLS.ERRORS.getString(10123, name));
    addLine();
    addMsg5(JupNLS.ERRORS.getString(10117));
  }
}
