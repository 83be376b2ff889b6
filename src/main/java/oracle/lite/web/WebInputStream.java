/*
 * Adapts a servlet request into the JupInputStream that the server core reads. The body is read
 * through a buffer over the request's input stream, and getRequestURI copies the method, protocol,
 * headers and cookies onto a JupRequest and returns the URI with the base URL stripped.
 */
package oracle.lite.web;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

class WebInputStream extends JupInputStream
{

    WebInputStream(HttpServletRequest httpservletrequest)
        throws IOException
    {
        req = null;
        super.in = new BufferedInputStream(httpservletrequest.getInputStream());
        req = httpservletrequest;
    }

    /**
     * Reports 0 whatever is buffered, so readers must rely on what read returns.
     */
    public int available()
        throws IOException
    {
        return 0;
    }

    /**
     * Does nothing, leaving the servlet request stream open.
     */
    public void close()
        throws IOException
    {
    }

    String getLocalURL(String host)
    {
        // Appends JupConfig.BASE_URL to the local URL that the superclass builds for host.
        return (new StringBuffer(String.valueOf(super.getLocalURL(host)))).append(JupConfig.BASE_URL).toString();
    }

    String getRemoteAddr()
    {
        return req.getRemoteAddr();
    }

    String getRemoteHost()
    {
        return req.getRemoteHost();
    }

    String getRequestURI(JupRequest jupre)
        throws IOException
    {
        String headerName;
        // All headers are copied before the cookie header is built, so the rebuilt Cookie value is
        // the last one set.
        for(Enumeration enumeration = req.getHeaderNames(); enumeration.hasMoreElements(); jupre.setHeader(headerName, req.getHeader(headerName)))
            headerName = (String)enumeration.nextElement();

        jupre.method = req.getMethod();
        jupre.version = req.getProtocol();
        Cookie cookies[] = req.getCookies();
        // After the base URL is stripped, a non-empty query string is added back after '?'.
        String uri = stripBaseURL(req.getRequestURI());
        String query = req.getQueryString();
        if(query != null && query.length() > 0)
            uri = (new StringBuffer(String.valueOf(uri))).append("?").append(query).toString();
        if(cookies != null)
        {
            StringBuffer stringbuffer = new StringBuffer(128);
            // Cookies are rejoined as name=value pairs split by ';' with no space, for example
            // a=1;b=2.
            for(int i = 0; i < cookies.length; i++)
            {
                if(stringbuffer.length() > 0)
                    stringbuffer.append(";");
                stringbuffer.append(cookies[i].getName());
                stringbuffer.append("=").append(cookies[i].getValue());
            }

            jupre.setHeader("Cookie", stringbuffer.toString());
        }
        return uri;
    }

    public int read()
        throws IOException
    {
        return super.in.read();
    }

    public int read(byte b[])
        throws IOException
    {
        return super.in.read(b);
    }

    public int read(byte b[], int off, int len)
        throws IOException
    {
        return super.in.read(b, off, len);
    }

    public long skip(long l)
        throws IOException
    {
        return super.in.skip(l);
    }

    private HttpServletRequest req;
}
