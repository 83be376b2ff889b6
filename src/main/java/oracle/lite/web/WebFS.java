package oracle.lite.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import oracle.lite.web.util.JupEncrypt;
import oracle.lite.web.util.JupNLS;

/**
 * HTTP client for a remote file store that logs on with encoded credentials and posts files under
 * a base path.
 */
class WebFS
{

    protected WebFS(String s, String s1, String s2, String s3)
        throws Exception
    {
        url = null;
        path = null;
        status = null;
        message = null;
        proxyServer = null;
        proxyPort = 80;
        username = null;
        password = null;
        credentials = null;
        loggedOn = false;
        if(!s.endsWith("/"))
            s = (new StringBuffer(String.valueOf(s))).append("/").toString();
        url = s;
        if(s1.startsWith("/"))
            s1 = s1.substring(1);
        path = s1;
        if(s1.length() > 0 && !s1.endsWith("/"))
            path = (new StringBuffer(String.valueOf(path))).append("/").toString();
        synchronized(getClass())
        {
            // Runs JupConfig.initialize0 once per process through the static flag.
            if(!initialized)
            {
                JupConfig.initialize0(false);
                initialized = true;
            }
        }
        setCredentials(s2, s3);
    }

    public String getMessage()
    {
        return message;
    }

    protected JupRequestEx getRequest(String s)
    {
        String s1 = (new StringBuffer(String.valueOf(url))).append(path).toString();
        if(s != null)
            s1 = (new StringBuffer(String.valueOf(s1))).append(s).toString();
        JupRequestEx jupre = new JupRequestEx(credentials, s1);
        if(proxyServer != null)
            jupre.setProxy(proxyServer, proxyPort);
        return jupre;
    }

    public String getStatus()
    {
        return status;
    }

    public void logoff()
        throws IOException
    {
        if(loggedOn)
        {
            JupRequestEx jupre = new JupRequestEx(credentials, (new StringBuffer(String.valueOf(url))).append("logoff").toString());
            if(proxyServer != null)
                jupre.setProxy(proxyServer, proxyPort);
            JupResponseEx jupresponseex = (JupResponseEx)jupre.getHttpResponse();
            loggedOn = false;
        }
    }

    public boolean logon()
        throws IOException
    {
        // Preset failure values are what callers see when the attempt is skipped or fails. When
        // already logged on this returns true without sending a request.
        status = "401";
        message = JupNLS.ERRORS.getError(10106);
        if(!loggedOn && username != null)
        {
            String s = (new StringBuffer(String.valueOf(url.substring(0, url.length() - 1)))).append("/userinfo/logon").toString();
            JupRequestEx jupre = new JupRequestEx("WEBTOGO", s);
            if(proxyServer != null)
                jupre.setProxy(proxyServer, proxyPort);
            jupre.setBrowserId();
            jupre.setSecure(url);
            jupre.setHeader("UserName", username);
            jupre.setHeader("Password", password);
            JupResponseEx jupresponseex = (JupResponseEx)jupre.getHttpResponse();
            // Assignment is intended: it records the logon result and tests it.
            if(loggedOn = jupresponseex.isOK())
                status = jupresponseex.getStatus();
        }
        return loggedOn;
    }

    public boolean post(String s)
        throws IOException
    {
        return post(s, false, false);
    }

    public boolean post(String s, boolean flag)
        throws IOException
    {
        return post(s, flag, false);
    }

    /**
     * flag adds OVERWRITE and flag1 adds PUBLIC. A missing or empty file is never sent. The result
     * is true only when the last status is "200".
     */
    public boolean post(String s, boolean flag, boolean flag1)
        throws IOException
    {
        File file = new File(s);
        int i = (int)file.length();
        if(logon() && i > 0)
        {
            FileInputStream fileinputstream = new FileInputStream(file);
            try
            {
            JupRequestEx jupre = getRequest(null);
            if(flag)
                jupre.setHeader("OVERWRITE", "true");
            if(flag1)
                jupre.setHeader("PUBLIC", "true");
            jupre.setMethod("POST");
            jupre.setContentLength(i);
            jupre.writeInputStream(fileinputstream, i);
            JupResponseEx jupresponseex = (JupResponseEx)jupre.getHttpResponse();
            status = jupresponseex.getStatus();
            message = jupresponseex.getMessage();
            }
            finally
            {
                fileinputstream.close();
            }
        }
        return "200".equals(status);
    }

    public void setCredentials(String s, String s1)
    {
        // The user name is upper-cased before encoding, so credentials do not depend on its case.
        username = s.toUpperCase();
        password = s1;
        credentials = JupEncrypt.encryptAuth(username, password, false);
    }

    public void setProxy(String s, int i)
    {
        proxyServer = s;
        proxyPort = i;
    }

    protected String url;
    protected String path;
    protected String status;
    protected String message;
    private String proxyServer;
    private int proxyPort;
    private String username;
    private String password;
    private String credentials;
    private boolean loggedOn;
    private static boolean initialized = false;




}
