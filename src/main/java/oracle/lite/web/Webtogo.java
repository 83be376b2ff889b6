/*
 * Servlet that starts the server core in WEB mode at init, hands each request to JupServer.handle
 * through the stream adapters, and cleans up on destroy.
 */
package oracle.lite.web;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet to handle incoming HTTP requests and send
 * the output to the client.
 */

public class Webtogo extends HttpServlet
{

    public Webtogo()
    {
        filter = null;
    }

    public void destroy()
    {
        JupServer.self();
        JupServer.cleanup();
    }

    public void init(ServletConfig servletconfig)
        throws ServletException
    {
        super.init(servletconfig);
        JupServer.setProperty("mode", "WEB");
        JupServer.listen();
        // An empty FILTER_STRING turns body filtering off; the value is read once and used by
        // every request.
        filter = JupConfig.PROFILE.getProfileString("WEBTOGO", "FILTER_STRING");
        if(filter.length() == 0)
            filter = null;
    }

    public void service(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
        throws IOException
    {
        // New adapters are built for each request; the filter chosen at init decides whether HTML
        // output is rewritten.
        WebInputStream webinputstream = new WebInputStream(httpservletrequest);
        WebOutputStream weboutputstream = new WebOutputStream(httpservletresponse, filter);
        JupServer.self();
        JupServer.handle(webinputstream, weboutputstream);
    }

    private String filter;
}
