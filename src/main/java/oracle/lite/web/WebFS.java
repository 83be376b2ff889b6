/*
 * Client that uploads local files over HTTP to an application path on a server. The constructor
 * normalises the base URL and path, runs JupConfig.initialize0 once for the class, and encodes the
 * user's credentials. post logs on when needed, sends the file in a POST request, and records the
 * response status and message for getStatus and getMessage. Requests go through a proxy once
 * setProxy has set one.
 */
package oracle.lite.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import oracle.lite.web.util.JupEncrypt;
import oracle.lite.web.util.JupNLS;

class WebFS
{

    protected WebFS(String baseURL, String appPath, String user, String pwd)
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
        // The base always ends in '/', and path drops a leading '/' and ends in '/' unless empty,
        // so url + path + fileName joins cleanly: base "h" with "/app" gives "h/" and "app/".
        if(!baseURL.endsWith("/"))
            baseURL = (new StringBuffer(String.valueOf(baseURL))).append("/").toString();
        url = baseURL;
        if(appPath.startsWith("/"))
            appPath = appPath.substring(1);
        path = appPath;
        if(appPath.length() > 0 && !appPath.endsWith("/"))
            path = (new StringBuffer(String.valueOf(path))).append("/").toString();
        // The class object is the lock, so constructors running at the same time initialise the
        // configuration only once.
        synchronized(getClass())
        {
            if(!initialized)
            {
                JupConfig.initialize0(false);
                initialized = true;
            }
        }
        setCredentials(user, pwd);
    }

    public String getMessage()
    {
        return message;
    }

    /**
     * A null fileName addresses the application path itself, which is how post uses it.
     */
    protected JupRequestEx getRequest(String fileName)
    {
        String requestURL = (new StringBuffer(String.valueOf(url))).append(path).toString();
        if(fileName != null)
            requestURL = (new StringBuffer(String.valueOf(requestURL))).append(fileName).toString();
        JupRequestEx jupre = new JupRequestEx(credentials, requestURL);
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
            // Runs only after a successful logon; fetching the response carries out the request,
            // and loggedOn is then cleared.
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
        // Status and message are preset to a 401 failure, so they stand when no user is set or the
        // logon fails; a success replaces only the status.
        status = "401";
        message = JupNLS.ERRORS.getError(10106);
        if(!loggedOn && username != null)
        {
            // The trailing '/' is cut from the base before /userinfo/logon is appended, and the
            // user name and password travel as request headers.
            String logonURL = (new StringBuffer(String.valueOf(url.substring(0, url.length() - 1)))).append("/userinfo/logon").toString();
            JupRequestEx jupre = new JupRequestEx("WEBTOGO", logonURL);
            if(proxyServer != null)
                jupre.setProxy(proxyServer, proxyPort);
            jupre.setBrowserId();
            jupre.setSecure(url);
            jupre.setHeader("UserName", username);
            jupre.setHeader("Password", password);
            JupResponseEx jupresponseex = (JupResponseEx)jupre.getHttpResponse();
            // An assignment, not a comparison: loggedOn takes the response's OK flag.
            if(loggedOn = jupresponseex.isOK())
                status = jupresponseex.getStatus();
        }
        return loggedOn;
    }

    public boolean post(String fileName)
        throws IOException
    {
        return post(fileName, false, false);
    }

    public boolean post(String fileName, boolean overwrite)
        throws IOException
    {
        return post(fileName, overwrite, false);
    }

    /**
     * overwrite adds OVERWRITE and isPublic adds PUBLIC. A missing or empty file is never sent. The result
     * is true only when the last status is "200".
     */
    public boolean post(String fileName, boolean overwrite, boolean isPublic)
        throws IOException
    {
        // A missing file reports length 0, so no upload request is sent for it.
        File file = new File(fileName);
        int length = (int)file.length();
        if(logon() && length > 0)
        {
            FileInputStream fileinputstream = new FileInputStream(file);
            try
            {
            JupRequestEx jupre = getRequest(null);
            if(overwrite)
                jupre.setHeader("OVERWRITE", "true");
            if(isPublic)
                jupre.setHeader("PUBLIC", "true");
            jupre.setMethod("POST");
            jupre.setContentLength(length);
            // Exactly length bytes are streamed, matching the Content-Length set just before.
            jupre.writeInputStream(fileinputstream, length);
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

    public void setCredentials(String user, String pwd)
    {
        // The user name is upper-cased before encoding, so "abc" and "ABC" produce the same
        // credentials; a null user throws NullPointerException.
        username = user.toUpperCase();
        password = pwd;
        credentials = JupEncrypt.encryptAuth(username, password, false);
    }

    public void setProxy(String host, int port)
    {
        proxyServer = host;
        proxyPort = port;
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
    /**
     * Shared by all instances and guarded by the class lock in the constructor.
     */
    private static boolean initialized = false;




}
