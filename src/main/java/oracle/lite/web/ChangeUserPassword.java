package oracle.lite.web;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.servlet.OraHttpRequest;
import oracle.lite.web.servlet.OraHttpResponse;

/**
 * A utility used to change the password of a particular user
 */
public class ChangeUserPassword extends HttpServlet
{
	/**
	 * Change the password of the user through the password change servlet.
	 * @param request   The user request.
	 * @param response  The user response.
	 * @return 0 if the password was changed, otherwise an error code.
	 */
	int changePassword(HttpServletRequest request, HttpServletResponse response, String cur_pwd, String new_pwd)
		throws IOException
	{
		((JupRequest)request).getUserProfile();

		JupUser user = ((JupRequest)request).getUser();

		String host = ((JupRequest)request).getLocalURL();
		
		String name = user.getName();
		int failReason = 0;
		
		String enc = JupConfig.getParameterEncoding();
		String data = host +
			"/userinfo/changepwd?ConfigMode=1&UserName=" + URLEncoder.encode(name, enc) + "&OldPassword=" + URLEncoder.encode(cur_pwd, enc) +
			"&NewPassword=" + URLEncoder.encode(new_pwd, enc) + "&ConfPassword=" + URLEncoder.encode(new_pwd, enc);

		try
		{
			OraHttpRequest req = JupServer.getAnonymousUser().createHttpRequest(data);
			req.setMethod("POST");

			OraHttpResponse resp = req.getHttpResponse();

			String ok = resp.getHeader(ChangePassword.PWCHANGED_HEADER);
			if (!ChangePassword.PWCHANGED_OK.equals(ok))
				failReason = 10125;
		}
		catch (Exception ex)
		{
			failReason = 10125;
		}

		return failReason;
	}
	
	/**
	 * Checks the posted passwords, changes the password and redirects to the
	 * password page with the resulting error code.
	 * @param request The HTTP request object that has all the parameters
	 * @param response The HTTP response object
	 * @exception ServletException
	 * @exception IOException	if an error occurs while writing to the response
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) 
		throws ServletException, IOException
	{
		((JupRequest)request).getUserProfile();

		JupUser user = ((JupRequest)request).getUser();
		
		String cur_pwd = request.getParameterValues("OldPassword")[0].toUpperCase();
		
		String new_pwd = request.getParameterValues("NewPassword")[0].toUpperCase();
		
		String conf_pwd = request.getParameterValues("ConfPassword")[0].toUpperCase();

		String local = request.getParameterValues("local")[0];

		int errorcode = 0;

		if(cur_pwd.length() <= 0 && new_pwd.length() <= 0 && conf_pwd.length() <= 0)
		{
			errorcode = 10125;
		}
		else
		{
			if (cur_pwd.length() == 0 ||
				new_pwd.length() == 0 ||
				conf_pwd.length() == 0 || !new_pwd.equals(conf_pwd))
			{
				errorcode = 10125;
			}
			else
			{
				if (new_pwd.equals(cur_pwd))
				{
					errorcode = 10127;
				}
			}

			if (errorcode == 0)
			{
				int failReason = changePassword(request, response, cur_pwd, new_pwd);
				if (failReason != 0)
				{
					errorcode = 10125;
				}
				else
				{	
					errorcode = 1005;
				}
			}
		}

		String url = JupConfig.SERVER_URL;
		if (url == null || url.length() == 0)
			url = JupConfig.BASE_URL;

		String cred = user.getCredentials();
		((JupResponse)response).setAuth(cred, true);

		String redirect = url + "/WLTop" +
                "/pwpage" +
                "?local=" + local +
                "&errorCode=" + errorcode;
		((JupResponse)response).redirect(redirect);
	}
}
