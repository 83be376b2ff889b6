/*
 * Serves the workspace page from two tagged HTML templates registered in init, the first for
 * browsers and the second for handheld devices. service picks index 1 when the request reports a
 * non-empty device type and index 0 otherwise.
 */
package oracle.lite.web;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupBreak;
import oracle.lite.web.util.TaggedHtml;

public class JupWorkspace extends TaggedHtml {

		public void init(ServletConfig config) throws ServletException {
			super.init(config, new String[] {
				makePage("main.html"),              // from tagged html directory
				makePage("cemain.html")             // handheld device
			});
		}

		public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
			String pathInfo = req.getPathInfo();
			if (pathInfo != null) {
				// Any extra path info is refused by throwing a ServletException whose cause is the
				// shared JupBreak instance, so no page is written here.
				throw new ServletException(null, JupBreak.instance);
			}
			boolean device = (((JupRequest)req).deviceType().length() > 0);
			// A sync parameter with any value sends the static switch page instead of a template.
			if (req.getParameterValues("sync") != null) {
				if (device) {
					((JupResponse)res).writeFile("/webtogo","/ceswitch.html");
				} else {
					((JupResponse)res).writeFile("/webtogo","/switch.html");
				}
			} else {
				String[] url = req.getParameterValues("url");
				// Without a url parameter, a one-element array holding an empty string is passed
				// on, so the superclass never receives null.
				if (url == null) url = new String[] { "" };
				super.service(req, res, url, (device)? 1 : 0);
			}
		}   
}
