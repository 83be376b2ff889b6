/*
 * Redirects the browser between client and server modes. On a server the target is always the
 * server top page. On a client with a "sync" parameter, it logs the user on to the server and
 * synchronizes user, ACL, application and sequence data. It then picks a logon, logoff or top-page
 * URL from the user's online state and whether the mode changed. All of this runs under the lock
 * on JupServer.self(), so sync requests run one at a time.
 */
package oracle.lite.web;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JupSwitcher
    extends HttpServlet
{

  //synchronization instances
  private JupUserSync userSync = null;
  private JupACLSync aclSync = null;
  /**
   * A second ACL synchronizer, built with the true flag; both ACL synchronizers run on the online
   * path.
   */
  private JupACLSync aclWSync = null;
  private JupAppSync appSync = null;
  private JupSeqSync seqSync = null;

  public void doGet(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException
  {
    JupResponse response = (JupResponse) res;
    JupRequest request = (JupRequest) req;
    String[] sync =
        request.getParameterValues("sync");
    StringBuffer url = new StringBuffer();

    if (!JupConfig.IS_CLIENT)
    {
      url.append(JupConfig.BASE_URL);
      url.append("/WLTop");
      url.append("/server");
    }
    else if (JupConfig.DEVEL_MODE)
    {}
    else
    {
      ClientUser user = (ClientUser) request.getUser();
      user.getName();
      boolean modeChanged = false;

      synchronized (JupServer.self())
      {
        if (sync != null && user.logonToServer())
        {
          try
          {
            // While offline, users and the flag-built ACLs are synced first. With sync=only, the
            // other tables are synced too, configuration is reloaded and the mode stays unchanged.
            // Any other value leaves modeChanged set.
            if (!user.isOnLine())
            {
              this.userSync.sync(user);
              this.aclWSync.sync(user);
              //switch server mode
              modeChanged = true;

              if (sync[0].equalsIgnoreCase("only"))
              {
                this.aclSync.sync(user);
                // sync Application table
                this.appSync.sync(user);
                // sync sequence table
                this.seqSync.sync(user);
                //reread config values
                JupConfig.reload();
                RegisterClientSite.register(user, true);

                modeChanged = false;
              }
              else
              {
                RegisterClientSite.register(user, false);
              }

            }
            else if (user.isOnLine())
            {
              // While online, every table is synced, configuration is reloaded, the browser's
              // session is recreated under the same id, and the server's copy of the user is
              // initialized.
              this.aclSync.sync(user);
              this.aclWSync.sync(user);
              // sync Application table
              this.appSync.sync(user);
              this.userSync.sync(user);
              // sync sequence table
              this.seqSync.sync(user);

              //reread config values
              // after sync
              JupConfig.reload();

              //switch server mode
              modeChanged = true;

              RegisterClientSite.register(user, true);

              String bid = request.getBrowserId();

              if(bid != null)
              {
                user.removeSession(bid);
                user.createSession(bid);
              }

              //initialize server's version of user
              JupServer.self().initUser(user, true);
            }
          } //try
          catch (Throwable t)
          {
            // Any failure cancels the mode change, but the logoff below still runs.
            t.printStackTrace();
            modeChanged = false;
          }

          // Logoff precedes changeMode, and the URL chosen below reads isOnLine after both.
          user.logoffFromServer();

          if (modeChanged)
          {
            user.changeMode();
          }

        } //if sync

        // logon to the server failed: redirect to reauthenticate
        else if (sync != null)
        {
          // Logon failed. If the server is unavailable or the ping gets no answer, the redirect
          // goes to the relative top page. Otherwise it goes through logoff with a fixed WTG-ID
          // value and returns to the password page.
          if (user.getResponseStatus()
              == HttpServletResponse.SC_SERVICE_UNAVAILABLE
              || user.ping(null, false) == null)
          {
            url.append("/WLTop");
          }
          else
          {
            //send user through /logoff
            url.append(JupConfig.BASE_URL).append("/logoff?");
            url.append("WTG-ID").append("=").append("xxxxxxxxxx");
            url.append("&url=").append(JupConfig.BASE_URL).append("/Password.html");
          }

          response.redirect(url.toString());

          return;

        } //server sync

        String localURL = request.getLocalURL();

        if (user.isOnLine())
        {
          String cid = null;

          url.append(user.getServerURL(null));

          // For example serverURL/userinfo/logon?WTG-ID=<authorization>&cid=<cid>&url=<localURL>.
          if (modeChanged
              && (cid = user.ping(null, false)) != null)
          {
            // logon url for the server
            url.append("/userinfo/logon?").append(
                "WTG-ID").append("=");
            url.append(request.getAuthorization()).append("&");
            url.append("cid").append("=").append(cid);
            url.append("&url=").append(localURL);
          }
          else
          {
            url.append("/WLTop").append("/server");
          }
        }
        else if (modeChanged)
        {
          // After switching away from online, logs off on the server and then returns to the local
          // top page.
          url.append(user.getServerURL(null)).append("/logoff?");
          url.append("WTG-ID").append("=").append(request.
              getAuthorization());
          url.append("&url=").append(localURL).append("/WLTop");
        }
        else
        {
          // Without a sync while offline, the redirect is to the relative client top page.
          url.append("/WLTop").append("/client");
        }
      }
    }

    response.redirect(url.toString());
  }

  public void init(ServletConfig config)
      throws ServletException
  {
    // super.init must run so that getServletConfig returns the config.
    super.init(config);

    if (JupConfig.IS_CLIENT)
    {
      this.userSync = new JupUserSync();
      this.aclSync = new JupACLSync();
      this.aclWSync = new JupACLSync(true);
      this.appSync = new JupAppSync();
      this.seqSync = new JupSeqSync();
    }

  }

}
