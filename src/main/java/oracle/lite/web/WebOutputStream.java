/*
 * Adapts a servlet response into the JupOutputStream that the server core writes. The status line
 * becomes setStatus, header tables and cookie lines become response headers, and the body goes to
 * the response output stream. When a filter string is given, body writes pass through FilterOut,
 * which replaces the filter text with JupConfig.BASE_URL inside HTML content.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupString;

class WebOutputStream extends JupOutputStream
{
    /**
     * Reads the owner's content type at each write, so filtering applies only while that type is
     * HTML.
     */
    private static class FilterOut extends OutputStream
    {

        public void flush()
            throws IOException
        {
            out.flush();
        }

        public void write(int i)
            throws IOException
        {
            write(new byte[] {
                (byte)i
            }, 0, 1);
        }

        public void write(byte b[])
            throws IOException
        {
            write(b, 0, b.length);
        }

        /**
         * Only a chunk that contains the filter text is turned into a string, edited and
         * re-encoded with the platform default charset; other chunks pass through as bytes. With
         * filter "/x/" and base "/web/", "href=/x/a" becomes "href=/web/a".
         */
        public void write(byte b[], int off, int len)
            throws IOException
        {
            if("text/html".equalsIgnoreCase(owner.cntType) || "text/htm".equalsIgnoreCase(owner.cntType))
            {
                String s = new String(b, off, len);
                if(s.indexOf(filter) >= 0)
                {
                    s = JupString.replace(s, filter, JupConfig.BASE_URL);
                    out.write(s.getBytes());
                    return;
                }
            }
            out.write(b, off, len);
        }

        private final WebOutputStream owner;
        private OutputStream out;
        private String filter;

        FilterOut(WebOutputStream webstream, OutputStream outputstream, String filterText)
        {
            super();
            owner = webstream;
            out = null;
            filter = null;
            out = outputstream;
            filter = filterText;
        }
    }


    WebOutputStream(HttpServletResponse httpservletresponse, String filter)
        throws IOException
    {
        // The parent gets null and out is set below, because choosing the filtered stream needs
        // the response first.
        super(null);
        res = null;
        res = httpservletresponse;
        if(filter != null)
            super.out = new FilterOut(this, httpservletresponse.getOutputStream(), filter);
        else
            super.out = httpservletresponse.getOutputStream();
    }

    public void close()
        throws IOException
    {
    }

    /**
     * Flushing commits the container's response, so nothing is flushed before the status and
     * headers are set.
     */
    public void flush()
        throws IOException
    {
        if(super.headersWritten)
            super.flush();
    }

    /**
     * Marks headers as written so that a later flush reaches the committed response.
     */
    void sendError(int code, String message)
        throws IOException
    {
        res.sendError(code, message);
        super.headersWritten = true;
    }

    void sendRedirect(String url)
        throws IOException
    {
        res.sendRedirect(url);
        super.headersWritten = true;
    }

    /**
     * Returns false without writing anything.
     */
    boolean writeContinue()
        throws IOException
    {
        return false;
    }

    /**
     * Table headers use setHeader, so a repeated name replaces the earlier value, while cookie
     * lines use addHeader so several can coexist.
     */
    void writeHeaders(JupHeader jupheader, String cookieLines)
        throws IOException
    {
        for(Enumeration enumeration = jupheader.keys(); enumeration.hasMoreElements();)
        {
            String name = (String)enumeration.nextElement();
            String value = (String)jupheader.get(name);
            // A filtered HTML body can change in length, so the container counts it.
            if(!(super.out instanceof FilterOut && "Content-Length".equalsIgnoreCase(name)
                && ("text/html".equalsIgnoreCase(super.cntType) || "text/htm".equalsIgnoreCase(super.cntType))))
                res.setHeader(name, value);
        }

        // Extra headers come as CRLF-ended "Name:value" lines (one Set-Cookie line per cookie), each
        // split at the first colon. A line with no colon, or with one at position 0, is ignored.
        for(StringTokenizer st = new StringTokenizer(cookieLines != null ? cookieLines : "", "\r\n"); st.hasMoreTokens();)
        {
            String line = st.nextToken();
            int i = line.indexOf(':');
            if(i > 0)
                res.addHeader(line.substring(0, i), line.substring(i + 1));
        }
    }

    /**
     * Takes the second space-separated field as the status: "HTTP/1.0 404 Not Found" sets 404; a
     * line with nothing after the code makes substring throw.
     */
    void writeResponseLine(String responseLine)
        throws IOException
    {
        int i = responseLine.indexOf(" ");
        responseLine = responseLine.substring(i + 1);
        i = responseLine.indexOf(" ");
        res.setStatus(Integer.parseInt(responseLine.substring(0, i)));
    }

    private HttpServletResponse res;


}
