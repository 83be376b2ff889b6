package oracle.lite.web;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.LogonError;
import oracle.lite.web.util.ServerDown;

/** 
 * The servlet used to change a user's password
 */
class ChangePassword extends HttpServlet
{
	/** Response header that tells whether the password was changed */
	final static String PWCHANGED_HEADER = "pwchanged";

	/** We tell the page if the password was successfully changed here */
	final static String PWCHANGED_OK = "YES";

	/** We tell the page that the password was not successfully changed here */
	final static String PWCHANGED_FAILED = "NO";

	/** Change the password of a user on the server at SERVER_URL */
	void changeServerPassword(HttpServletResponse hres, String name, String oldPwd, String newPwd, boolean tryBoth) throws IOException
	{
		// encoded in the encoding the server decodes its parameters with
		String enc = JupConfig.getParameterEncoding();
		StringBuffer buf = new StringBuffer(128);
		buf.append(JupConfig.SERVER_URL).append("/userinfo/changepwd?").append("UserName");
		buf.append("=").append(java.net.URLEncoder.encode(name, enc)).append("&OldPassword=").append(java.net.URLEncoder.encode(oldPwd, enc));
		buf.append("&NewPassword=").append(java.net.URLEncoder.encode(newPwd, enc));
		if (tryBoth)
			buf.append("&tryBoth=1");

		try
		{
			JupRequestEx req = (JupRequestEx)JupServer.getAnonymousUser().createHttpRequest(buf.toString());
			req.setSecure(JupConfig.SERVER_URL);
			JupResponseEx res = (JupResponseEx)req.getHttpResponse();
			if (!res.isOK())
				throw new LogonError(hres, JupConfig.BASE_URL, name);
		}
		catch (Exception ex)
		{
			throw new ServerDown(hres);
		}
	}

	/**
	 * Changes the password from the request parameters, or shows the password page.
	 * @param req  The HTTP request object that has all the parameters
	 * @param res  The HTTP response object
	 * @exception IOException	if an error occurs while writing to the response
	 */
	public @Override void doGet(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException
	{
		String name[] = req.getParameterValues("UserName");

		String oldPwd[] = req.getParameterValues("OldPassword");
		
		String newPwd[] = req.getParameterValues("NewPassword");

		boolean tryBothPwds = req.getParameterValues("tryBoth") != null;

		if (!JupConfig.IS_CLIENT && name != null && oldPwd != null && newPwd != null && oldPwd[0].length() > 0 && newPwd[0].length() > 0 && !newPwd[0].equals(oldPwd[0]))
		{
			WTGUser user = UserManager.getUser(name[0], oldPwd[0]);
			if (user != null) // old password matches
			{
				user = (WTGUser)JupServer.getActiveUser(user);
				if (user.changePassword(newPwd[0]))
				{
					res.setHeader("ping-status", "OK");
				}
			}
			else if (tryBothPwds) // the new password may already be in place
			{
                user = UserManager.getUser(name[0], newPwd[0]);
				if (user != null)
				{
					res.setHeader("ping-status", "OK");
				}
			}
		}
		else
			getServletContext().getRequestDispatcher("/pwdmain.html").forward(req, res);
	}

	/**
	 * Changes the password from the posted form and redirects to the result page.
	 * @param request The HTTP request object that has all the parameters
	 * @param response The HTTP response object
	 * @exception IOException	if an error occurs while writing to the response
	 */
	public @Override void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String name[] = request.getParameterValues("UserName");

		String oldPwd[] = request.getParameterValues("OldPassword");
		
		String newPwd[] = request.getParameterValues("NewPassword");
		
		String confPwd[] = request.getParameterValues("ConfPassword");

		String url = JupConfig.BASE_URL;
		String pwChanged = PWCHANGED_FAILED;
		boolean tryBothPwds = request.getParameterValues("ConfigMode") == null;
		if (name != null && oldPwd != null && newPwd != null && confPwd != null && oldPwd[0].length() > 0 && newPwd[0].length() > 0 && !newPwd[0].equalsIgnoreCase(oldPwd[0]) && newPwd[0].equalsIgnoreCase(confPwd[0]))
		{
			// user names are handled in upper case
			name[0] = name[0].toUpperCase();
			WTGUser user = UserManager.getUser(name[0], oldPwd[0]);
			if (user != null) // old password matches
			{
				user = (WTGUser)JupServer.getActiveUser(user);
			
				if (JupConfig.IS_CLIENT && user.isOnLine())
					changeServerPassword(response, name[0], oldPwd[0], newPwd[0], tryBothPwds);

				String old = user.getCredentials();
				if (user.changePassword(newPwd[0]))
				{
					url += "/pwdsuccess.html";
					JupServer.self().removeUser(old, user);
					JupServer.self().setActiveUser(user);
					pwChanged = PWCHANGED_OK;
				}
			}
			else
			{
				if (JupConfig.IS_CLIENT)
				{
					changeServerPassword(response, name[0], oldPwd[0], newPwd[0], tryBothPwds);
					url += "/pwdsuccess.html";
					pwChanged = PWCHANGED_OK;
				}
			}
		}
		else
		{
			url += "/invalid.html";
		}
		response.setHeader(PWCHANGED_HEADER, pwChanged);
		((JupResponse)response).redirect(url);
	}
}
