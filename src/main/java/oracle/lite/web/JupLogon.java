package oracle.lite.web;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupEncrypt;
import oracle.lite.web.util.LogonError;

/**
** This class is responsible for logon calls. It gets the user name and
** password parameters from the request, verifies the user, adds the user to
** the active user table and creates session information for the user.
**/
abstract class JupLogon extends HttpServlet 
{
  /**
  ** The default url for this servlet
  **/
  static final String LOGON_URL = "/userinfo/logon";

  //==========================================================================
  /**
  ** This method is overriden from HttpServlet and reroutes the doGet calls to
  ** doPost
  ** @param request the object representing the translated http request
  ** @param response the object used for reporting response informatino
  ** @throws IOException in case of an IO problem
  **/
  public void doGet(
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException 
  {
    doPost(request, response);
  }

  //==========================================================================
  /**
  ** The Post version of the logon servlet. First it obtains the user name
  ** and password from the request and encrypts them into the auth value.
  ** It then calls preProcess, looks up the user and hands it to process.
  ** If no user results a logon error is thrown.
  ** @param request the object representing the translated http request
  ** @param response the object used for reporting response informatino
  ** @throws IOException in case of an IO problem
  **/
  public void doPost(
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException
  {
    String[] usernames = request.getParameterValues("UserName");
    String[] passwords = request.getParameterValues("Password");
    JupResponse jupResponse = (JupResponse) response;
    WTGUser user = null;

    if ((usernames != null) && 
        (passwords != null) &&
        (usernames[0].length() > 0) && 
        (passwords[0].length() > 0)) 
    {
      usernames[0] = usernames[0].toUpperCase();
      String auth = JupEncrypt.encryptAuth(usernames[0], passwords[0], false);

      if (preProcess(auth, jupResponse, usernames[0], passwords[0])) return;

      try 
      {
        user = UserManager.getUser(usernames[0], passwords[0]);
      } 
      catch (Throwable t) 
      {
        user = null;
      }

      user = process(user, auth, (JupRequest) request, jupResponse);
    }

    if (user == null)
    {
      throw new LogonError(jupResponse, JupConfig.BASE_URL,
              (usernames != null) ? usernames[0] : null);
    }
  }

  //==========================================================================
  /**
  ** This method adds the user to the list and creates session information
  ** for it.
  ** @param user the wtg user information object
  ** @param request the object representing the translated http request
  ** @param response the object used for reporting response informatino
  ** @param authType the auth type for this logon {system ,client}
  ** @param checkIntruder true if it is necessary to check for intruder
  ** @return the active user
  */
  protected WTGUser logonUser(
    WTGUser user,
    JupRequest request,
    JupResponse response,
    String authType,
    boolean checkIntruder)
  {
    String browserId = request.getBrowserId();

    // adding the client to the user list
    WTGUser activeUser = (WTGUser) JupServer.getActiveUser(user);

    // getting a new browserId in case of a denial of access
    if (checkIntruder && JupServer.inIntruderList(browserId)) 
    {
      browserId = request.bid = response.getBrowserId();
    }

    if (!request.getUser().equals(activeUser)) 
    {
      request.getUser().removeSession(browserId);
    }

    // Creating session information
    activeUser.createSession(browserId);
    response.setAuth(authType, true);

    return activeUser;
  }

  /**
  ** This is the abstract method that actually does the processing of the
  ** logon stuff. Every authentication type needs to implement this method.
  ** @param user the user information
  ** @param auth the encrypted user and password
  ** @param request the object representing the translated http request
  ** @param response the object used for reporting response informatino
  ** @return the user information
  ** @throws IOException in case of an IO problem
  */
  protected abstract WTGUser process(WTGUser user,
                                     String auth,
                                     JupRequest request,
                                     JupResponse response) throws IOException;

  /**
  ** This is the method that is called just before processing the logon. It
  ** needs to be implemented by the specific authentication types. This method
  ** determines if the logon can proceed or not.
  ** @param auth the auth value
  ** @param response the http response object
  ** @param username the user name
  ** @param password the user password
  ** @return true if there's no need to direct the client to do the logon
  ** @throws IOException in case of an IO problem
  */
  protected abstract boolean preProcess(String auth,
                                        JupResponse response,
                                        String username,
                                        String password) 
                                        throws IOException;
}
