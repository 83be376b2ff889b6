package oracle.lite.web;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupString;

class WebOutputStream extends JupOutputStream
{
    /**
     * For HTML responses, replaces each occurrence of the filter string with JupConfig.BASE_URL.
     * Matching is per write call, so an occurrence split across two writes passes unchanged.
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
            // Single bytes go through the three-argument write so filtering lives in one place.
            write(new byte[] {
                (byte)i
            }, 0, 1);
        }

        public void write(byte abyte0[])
            throws IOException
        {
            write(abyte0, 0, abyte0.length);
        }

        public void write(byte abyte0[], int i, int j)
            throws IOException
        {
            // Exact match on the whole type, so a value such as "text/html; charset=..." is not
            // filtered.
            if("text/html".equalsIgnoreCase(((JupOutputStream) (owner)).cntType) || "text/htm".equalsIgnoreCase(((JupOutputStream) (owner)).cntType))
            {
                String s = new String(abyte0, i, j);
                int pos;
                if((pos = s.indexOf(filter)) >= 0)
                {
                    s = JupString.replace(s, filter, JupConfig.BASE_URL);
                    out.write(s.getBytes());
                    return;
                }
            }
            out.write(abyte0, i, j);
        }

        private final WebOutputStream owner;
        private OutputStream out;
        private String filter;

        FilterOut(WebOutputStream webstream, OutputStream outputstream, String s)
        {
            super();
            owner = webstream;
            out = null;
            filter = null;
            out = outputstream;
            filter = s;
        }
    }


    WebOutputStream(HttpServletResponse httpservletresponse, String s)
        throws IOException
    {
        super(null);
        res = null;
        res = httpservletresponse;
        // A null filter writes straight to the servlet stream.
        if(s != null)
            super.out = new FilterOut(this, ((ServletResponse)httpservletresponse).getOutputStream(), s);
        else
            super.out = ((ServletResponse)httpservletresponse).getOutputStream();
    }

    /**
     * Does nothing, so the servlet output stream stays open.
     */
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
     * Marks headers as written so the caller does not send them again after the response was set
     * here.
     */
    void sendError(int i, String s)
        throws IOException
    {
        res.sendError(i, s);
        super.headersWritten = true;
    }

    void sendRedirect(String s)
        throws IOException
    {
        res.sendRedirect(s);
        super.headersWritten = true;
    }

    /**
     * Never sends an interim 100-continue response.
     */
    boolean writeContinue()
        throws IOException
    {
        return false;
    }

    void writeHeaders(JupHeader jupheader, String s)
        throws IOException
    {
        for(Enumeration enumeration = jupheader.keys(); enumeration.hasMoreElements();)
        {
            String s1 = (String)enumeration.nextElement();
            String s2 = (String)jupheader.get(s1);
            // A filtered HTML body can change in length, so the container counts it.
            if(!(super.out instanceof FilterOut && "Content-Length".equalsIgnoreCase(s1)
                && ("text/html".equalsIgnoreCase(super.cntType) || "text/htm".equalsIgnoreCase(super.cntType))))
                res.setHeader(s1, s2);
        }

        // Extra headers come as CRLF-ended "Name:value" lines (one Set-Cookie line per cookie), each
        // split at the first colon. A line with no colon, or with one at position 0, is ignored.
        for(StringTokenizer st = new StringTokenizer(s != null ? s : "", "\r\n"); st.hasMoreTokens();)
        {
            String s3 = st.nextToken();
            int i = s3.indexOf(':');
            if(i > 0)
                res.addHeader(s3.substring(0, i), s3.substring(i + 1));
        }
    }

    /**
     * Takes the code between the first two spaces, e.g. "HTTP/1.1 404 Not Found" gives 404. A line
     * without a second space makes substring throw.
     */
    void writeResponseLine(String s)
        throws IOException
    {
        int i = s.indexOf(" ");
        s = s.substring(i + 1);
        i = s.indexOf(" ");
        res.setStatus(Integer.parseInt(s.substring(0, i)));
    }

    private HttpServletResponse res;


}
