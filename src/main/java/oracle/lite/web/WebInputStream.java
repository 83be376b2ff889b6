package oracle.lite.web;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Adapts a servlet request for the server: the body comes from the servlet input stream, while the
 * request line and headers come from the servlet API.
 */
class WebInputStream extends JupInputStream
{

    WebInputStream(HttpServletRequest httpservletrequest)
        throws IOException
    {
        req = null;
        super.in = new BufferedInputStream(((ServletRequest)httpservletrequest).getInputStream());
        req = httpservletrequest;
    }

    public int available()
        throws IOException
    {
        // Always 0, so callers cannot size reads from available().
        return 0;
    }

    /**
     * Does nothing, so the servlet input stream stays open.
     */
    public void close()
        throws IOException
    {
    }

    String getLocalURL(String s)
    {
        return (new StringBuffer(String.valueOf(super.getLocalURL(s)))).append(JupConfig.BASE_URL).toString();
    }

    String getRemoteAddr()
    {
        return ((ServletRequest)req).getRemoteAddr();
    }

    String getRemoteHost()
    {
        return ((ServletRequest)req).getRemoteHost();
    }

    /**
     * Copies headers with one value per name (getHeader), sets method and protocol, and strips the
     * base URL from the URI before appending the query. Cookies are rebuilt into one Cookie
     * header, e.g. a=1 and b=2 give "a=1;b=2".
     */
    String getRequestURI(JupRequest jupre)
        throws IOException
    {
        String s;
        for(Enumeration enumeration = req.getHeaderNames(); enumeration.hasMoreElements(); jupre.setHeader(s, req.getHeader(s)))
            s = (String)enumeration.nextElement();

        jupre.method = req.getMethod();
        jupre.version = ((ServletRequest)req).getProtocol();
        Cookie acookie[] = req.getCookies();
        String s1 = stripBaseURL(req.getRequestURI());
        String s2 = req.getQueryString();
        if(s2 != null && s2.length() > 0)
            s1 = (new StringBuffer(String.valueOf(s1))).append("?").append(s2).toString();
        if(acookie != null)
        {
            StringBuffer stringbuffer = new StringBuffer(128);
            for(int i = 0; i < acookie.length; i++)
            {
                if(stringbuffer.length() > 0)
                    stringbuffer.append(";");
                stringbuffer.append(acookie[i].getName());
                stringbuffer.append("=").append(acookie[i].getValue());
            }

            jupre.setHeader("Cookie", stringbuffer.toString());
        }
        return s1;
    }

    public int read()
        throws IOException
    {
        return super.in.read();
    }

    public int read(byte abyte0[])
        throws IOException
    {
        return super.in.read(abyte0);
    }

    public int read(byte abyte0[], int i, int j)
        throws IOException
    {
        return super.in.read(abyte0, i, j);
    }

    public long skip(long l)
        throws IOException
    {
        return super.in.skip(l);
    }

    private HttpServletRequest req;
}
