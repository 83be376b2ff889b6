/*
 * Stand-in for the JSP engine's servlet oracle.jsp.JspServlet, the .jsp handler of developer
 * mode (MimeServletHandler loads it by name): it serves pages translated ahead of time exactly
 * as JspRunner does, the class named by JspUtil. Translating JSP source is not rebuilt.
 */
package oracle.jsp;

import oracle.lite.web.JspRunner;

public class JspServlet extends JspRunner
{
}
