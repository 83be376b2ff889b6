package oracle.lite.web;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.InsufficientPrivilege;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.ServerDown;

/**
 * This class handles client logons. When the server can be reached, the user 
 * is checked against it and then logged on locally; otherwise the local user 
 * is logged on.
 */
class ClientLogon extends JupLogon
{
	/**
	 * No pre-processing is done on the client.
	 * @param auth  The user Authorization code.
	 * @param res  The JupResponse.
	 * @param loginname  The name logging in.
	 * @param password  The password.
	 * @return always false
	 */
	protected boolean preProcess(String auth, JupResponse res, String loginname, String password)
		throws IOException
	{
		return false;
	}
	
	/**
	 * Logs the user on, checking the credentials with the server first
	 * when the server can be reached.
	 *
	 * @param user  The local user, or null if none is known yet.
	 * @param auth  The authorization code for this request.
	 * @param req  The request object that will eventually be used to process the request.
	 * @param res  The response that generates the response for this request.
	 * @return The logged on user, or null.
	 */
	protected WTGUser process(WTGUser user, String auth, JupRequest req, JupResponse res)
		throws IOException
	{
		boolean serverUnreachable = false; // set when the server could not be reached
		String surl = null;
		JupRequestEx server = null;
		JupResponseEx sres = null;
		StringBuffer path = new StringBuffer(256);

		try
		{
			// A user that is not online is logged on locally; otherwise ask the server.
			if (user == null || user.isOnLine())
				surl = JupPing.getServerURL();

			if (surl != null)
			{
				String loginname = req.getParameterValues("UserName")[0].toUpperCase();

				String password = req.getParameterValues("Password")[0];
				try
				{
					server = new JupRequestEx("WEBTOGO", surl + "/userinfo/logon");
					server.setSecure(surl);
					server.setHeader("UserName", loginname);
					server.setHeader("Password", password);
					sres = (JupResponseEx)server.getHttpResponse();
					if (sres.isOK())
					{
						if (sres.getHeader("wtgip") != null)
						{
							throw new InsufficientPrivilege(res, JupConfig.BASE_URL);
						}

						if (user == null)
						{
							// create the local user from the server's reply
							user = UserManager.getUser(sres, password); 
							if (user == null) 
							{
								// no local data for this user, send to the password page
								path.append(JupConfig.BASE_URL).append("/userinfo/Password.html");
							}
						}
						
						if (user != null) 
							((ClientUser)user).setServerURL(surl);
					}
					else if (Integer.parseInt(sres.getStatus()) == HttpServletResponse.SC_SERVICE_UNAVAILABLE)
					{
						// Could not contact the server.
						// This pulls us into the "catch" below.
						sres = null;
						throw new Exception();
					}
					else
					{
						user = null;
					}
						
				}
				catch (InsufficientPrivilege ip)
				{
					throw ip;
				}
				catch (Exception ex)
				{
					// An exception occurs if we are online and the server is not there.
					// An online user then changes mode.
					if (user != null && user.isOnLine())
					{
						((ClientUser)user).changeMode();
						surl = null;
					}

					serverUnreachable = true;
				}
			}

			JupDebug.println("logon:", user, surl);

			// User is installed and we have data from the remote server
			if (user != null && sres != null)
			{
				path.append(surl);

				path.append("/userinfo/logon" + "?url=");
				path.append(req.getLocalURL());

				// pass the client id along to the server
				path.append("&cid=").append(server.getClientId());
			}
		}
		catch (InsufficientPrivilege ip)
		{
			throw ip;
		}
		catch (Exception ex)
		{
			JupDebug.print(ex);
		}
		
		if (user != null)
		{
			if (path.length() == 0)
				path.append(JupConfig.BASE_URL).append("/WLTop");
			user = logonUser(user, req, res, auth, true);
		}

		if (path.length() > 0)
			res.redirect(path.toString());
		else if (serverUnreachable)
			throw new ServerDown(res);

		return user;
	}
}
