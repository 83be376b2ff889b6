/*
 * Logs users on to the server. doGet takes credentials from headers or from a remembered client
 * entry, and passes form logons that carry a UserName parameter to doPost; preProcess and process
 * are the hooks the JupLogon flow calls around a logon. Credentials from a client that sends a
 * client-id header are cached as "name/password" and used up by the next lookup. checkSystemMode
 * guards each path, so in single-user mode only ids that are already active get through.
 */
package oracle.lite.web;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.InsufficientPrivilege;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupEncrypt;
import oracle.lite.web.util.LogonError;
import oracle.lite.web.util.ServerDown;

class ServerLogon extends JupLogon
{
  /**
   * Maps a client id or cid value to "name/password"; getClientInfo removes each entry as it reads
   * it, so an entry serves only one later logon.
   */
  private Hashtable clientInfo = new Hashtable();

  private void checkSystemMode(WTGUser user, String webtogoID, JupResponse response) throws IOException
  {
    // In single-user mode an id missing from the active-user table is refused with ServerDown, and
    // the given user, if any, is logged off first.
    if (JupServer.self().singleUserMode())
    {
      Hashtable userList = JupServer.self().getActiveUsers();
      if (userList.get(webtogoID) == null)
      {
        if (user != null)
          user.logOff();
        throw new ServerDown(response);
      }
    }
  }
  
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws IOException
  {
    String[] userName = request.getParameterValues("UserName");
    if (userName != null) 
    {
      doPost(request, response);
      return;
    }
    
    String name = request.getHeader("UserName");
    String pwd = request.getHeader("Password");
    boolean isWTGClient = true;
    boolean success = false;
    if (name == null && pwd == null)
    {
      String data = getClientInfo(request);
      if (data != null) 
      {
        // Splits at the first slash; for example, "ann/secret" gives name ann and password secret.
        int i = data.indexOf('/');
        pwd = data.substring(i+1);
        name = data.substring(0, i);
        isWTGClient = false;
      }
    }
    if (name != null && pwd != null)
    {
      WTGUser user = UserManager.getUser(name, pwd);
      if (user != null) 
      {
        // Without privilege 'C' no logon is done and the wtgip header signals this to the client.
        if (((ServerUser) user).getPrivilege().indexOf('C') == -1) 
          response.setHeader("wtgip", "true");
        else
        {
          String webtogoID = JupEncrypt.encryptAuth(name, pwd, false);
          checkSystemMode(user, webtogoID, (JupResponse) response);
          if (isWTGClient)
          {
            response.setHeader("id", user.getId());
            response.setHeader("name", name);
            response.setHeader("ping-status", "OK");
            // Remember the credentials so a later request with this client id can log on
            String clientID = request.getHeader("client-id");
            if (clientID != null)
              clientInfo.put(clientID, name + "/" + pwd);
          }
          // A request with dummy set to true checks the credentials and sets the headers but does
          // not log the user on.
          if (!"true".equals(request.getHeader("dummy"))) 
          {
            JupDebug.println("logon:", name);
            user = logonUser(user, (JupRequest) request, (JupResponse) response, webtogoID, false);
            ((ServerUser) user).setSpecial(((JupRequest) request).getBrowserId());
          }
        }
      }
      String[] url = request.getParameterValues("url");
      if (url != null && user != null)
      {
        String redirect = new StringBuffer(String.valueOf(JupConfig.BASE_URL)).append("/WLTop")
          .append("?url=").append(url[0]).toString();
        ((JupResponse) response).redirect(redirect);
        return;
      }
      success = (user != null);
    }
    // A successful header logon ends here; in single-user mode even a success falls through to
    // LogonError.
    if (success && !JupServer.self().singleUserMode()) 
      return;
    throw new LogonError(response, JupConfig.BASE_URL, name);
  }

  private String getClientInfo(HttpServletRequest request) 
  {
    String[] id = request.getParameterValues("cid");
    String data = null;
    // The cid parameter is tried first and skipped when empty; the client-id header is the
    // fallback key.
    if (id != null && id[0].length() > 0)
      data = (String) clientInfo.remove(id[0]);
    if (data == null) 
    {
      data = request.getHeader("client-id");
      if (data != null) 
        data = (String) clientInfo.remove(data);
    }
    return data;
  }

  protected boolean preProcess(String webtogoID, JupResponse response, String username, String password) throws IOException
  {
    checkSystemMode(null, webtogoID, response);
    // forward the logon to the server the user is already logged on to, if any
    String serverID = JupPing.getLogonServer(webtogoID);
    // When JupPing names a server for this id, the URL-encoded credentials are redirected to its
    // logon page, and returning true stops the local logon.
    if (serverID != null)
    {
      String enc = JupConfig.getParameterEncoding();
      StringBuffer url = new StringBuffer(128);
      url.append(serverID).append("/userinfo/logon").append("?");
      url.append("UserName").append("=").append(java.net.URLEncoder.encode(username, enc));
      url.append("&").append("Password").append("=").append(java.net.URLEncoder.encode(password, enc));
      response.sendRedirect(url.toString());
      return true;
    }
    return false;
  }
  
  
  protected WTGUser process(WTGUser user, String webtogoID, JupRequest request, JupResponse response) throws IOException 
  {
    if (user != null)
    {
      // Users without privilege 'C' are refused before logonUser runs.
      if (((ServerUser) user).getPrivilege().indexOf('C') == -1)
        throw new InsufficientPrivilege(response, JupConfig.BASE_URL);

      if (JupDebug.debug >= 0)
        System.out.println("LOGON " + user + ": " + (new Date())); 

      user = logonUser(user, request, response, webtogoID, true);
      // This check runs after logonUser, so in single-user mode an id that is not yet active is
      // logged off again.
      checkSystemMode(user, webtogoID, response);
      response.redirect(new StringBuffer(String.valueOf(JupConfig.BASE_URL)).append("/WLTop").toString());
    }
    return user;
  }

 
}
