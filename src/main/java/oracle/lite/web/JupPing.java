package oracle.lite.web;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupDebug;

/**
** This class implements the ping servlet that when called redirects the user
** to the server that has less load.
**/
public class JupPing extends HttpServlet implements Runnable, MessageCallback
{
  static final String PING_STATUS = "ping-status";
  static final String PING_URL = "url";
  static final String PING_OK = "OK";
  static final String PING_KEY = "ping-key";
  static final String CLIENT_ID = "client-id";

  private static Vector servers = new Vector();
  private static Hashtable keys = new Hashtable();
  private static Hashtable srvLoad = new Hashtable();

  private static long clientID = System.currentTimeMillis();

  //==========================================================================
  /**
  ** This method adds the ping sevlet into the public webapp
  ** @param name the servlet name
  ** @param description the servlet description
  */
  public void addPingServlet(String name, String description)
  {
    if (JupServer.self().anonUser instanceof SystemUser)
    {
			SystemUser anonUser = (SystemUser) JupServer.self().anonUser;
      JupServlet servlet = new JupServlet(name, description);
      anonUser.getPublicApp().addServlet(servlet);
    }
  }

  //==========================================================================
  // Cleaup the keys for invalid accesses
  static void cleanup()
  {
    Enumeration enums = keys.keys();
    while (enums.hasMoreElements())
    {
      String key = (String)enums.nextElement();
      if (!((DESKey)keys.get(key)).isValid()) 
      {
        keys.remove(key);
      }
    }
  }

  // returning the key for a given ping key
  static DESKey getKey(String key)
  {
    return (key != null) ? (DESKey) keys.get(key) : null;
  }

  // returning the key for a given ping key
  static DESKey getKey(String clientId, String key)
  {
    DESKey keyObject = (DESKey) keys.get(clientId);

    if ((keyObject == null) || !keyObject.isValid()) 
    {
      keyObject = new DESKey(clientId);
      keys.put(clientId, keyObject);
    }

    if (key != null) keyObject.setClientKey(key);

    return keyObject;
  }

  //==========================================================================
  // getting the server with least number of users.
  private static String getLeastUsedServer()
  {
    int min = JupServer.self().getActiveUsers().size();
    String server = null;

    Enumeration enums = srvLoad.keys();

    while (enums.hasMoreElements())
    {
      String url = (String) enums.nextElement();
      String count = (String) srvLoad.get(url);
      try
      {
        int cnt = Integer.parseInt(count);

        if (cnt < min)
        {
          min = cnt;
          server = url;
        }
      } catch (Exception e)
      {
      }
    }

    if (server != null)
    {
      String status = null;

      try
      {
        JupRequestEx req = new JupRequestEx(
          "WEBTOGO", new StringBuffer(server).append("/ping").toString());
        req.setHeader(CLIENT_ID, CLIENT_ID);
        status = req.getHttpResponse().getHeader(PING_STATUS);
      }
      catch(IOException e)
      {
      }

      if (!PING_OK.equals(status)) 
      {
        srvLoad.remove(server);
        return getLeastUsedServer(); 
      }
    }

    return server;
  }

  //==========================================================================
  // getting the server with least number of users.
  static String getLogonServer(final String user)
  {
    return (JupServer.self().getActiveUsers().get(user) != null) ? 
      null : getLeastUsedServer();
  }

  //==========================================================================
  // getting the URL of the least load server.
  static String getServerURL()
  {
    String url = JupConfig.SERVER_URL;

    try
    {
      JupRequestEx req = new JupRequestEx(
        "WEBTOGO", new StringBuffer(String.valueOf(url)).append("/ping?cmd=a").toString());

      String str = ((JupResponseEx) req.getHttpResponse()).getHeader(PING_URL);
      if (str != null) url = str;
    }
    catch (IOException e)
    {
    }

    return url;
  }

  //==========================================================================
  // Returning the Ping servlet URL
  static String getURL()
  {
    return "/ping";
  }

  // checking that a redirect target is local or one of the monitored servers
  private static boolean isAllowedURL(String url, String local)
  {
    if (url.startsWith("/") && !url.startsWith("//") && !url.startsWith("/\\")) return true;
    Vector allowed = (Vector) servers.clone();
    if (local != null) allowed.addElement(local);
    Enumeration enums = allowed.elements();
    while (enums.hasMoreElements())
    {
      String base = (String) enums.nextElement();
      if (url.equals(base) || url.startsWith(base + "/")) return true;
    }
    return false;
  }

  public synchronized void message(String msg, MessageCallback callback)
  {
    Enumeration enums = servers.elements();

    while (enums.hasMoreElements())
    {
      String url = (String) enums.nextElement();

      try
      {
        JupRequestEx req = new JupRequestEx(
          "WEBTOGO", new StringBuffer(url).append(msg).toString());

        JupResponseEx res = (JupResponseEx) req.getHttpResponse();

        if (callback != null) callback.process(url, res);
      } catch (IOException e)
      {
      }
    }
  }

  public void process(String url, JupResponseEx resp)
    throws IOException
  {
    String load = resp.getHeader("load");

    if ((load != null) && (load.length() > 0))
    {
      srvLoad.put(url, load);
    }

    JupDebug.println("LOAD", url, load); 
  }

  //==========================================================================
  public void run()
  {
    try 
    {
      // getting the ping frequency
      int freq = JupConfig.PROFILE.getProfileInt("LOAD_BALANCE", "FREQUENCY", 30);

      // iterating on the servers to monitor
      Enumeration enums = JupConfig.PROFILE.getEntries("LOAD_BALANCE", null)
          .elements();

      // setting the list of servers to be monitored
      while (enums.hasMoreElements())
      {
        String url = (String) enums.nextElement();

        if (url.indexOf('=') < 0)
        {
          if (url.endsWith("/"))
          {
            url = url.substring(0, url.length() - 1);
          }

          // checking for URL protocol
          if (url.indexOf("://", 4) == -1)
          {
            url = new StringBuffer("http://").append(url).toString();
          }

          servers.addElement(url);
        }
      }

      // decrementing thread priority
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

      // starting timer for load balance
      while (servers.size() > 0)
      {
        try
        {
          Thread.sleep(freq * 1000);
        }
        catch (InterruptedException ex)
        {
          return;
        }

        message("/ping?cmd=load", this);
      }
    }
    catch (IOException e)
    {
    }
  }

  //==========================================================================
  /**
  ** This method is overriden from HttpServlet and handles the services that
  ** need a ready connection 
  ** @param req the object representing the translated http request
  ** @param res the object used for reporting response informatino
  ** @throws IOException in case of an IO problem
  */
  public void service(HttpServletRequest req, HttpServletResponse res)
    throws IOException
  {
    JupResponse response = (JupResponse) res;
    String[] cmd = req.getParameterValues("cmd");

    if (cmd != null)
    {
      if ("load".equals(cmd[0]))
      {
        response.setIntHeader(cmd[0], JupServer.self().getActiveUsers().size());
      }
      else
      {
        String server = getLeastUsedServer();

        if (server == null) server = ((JupRequest) req).getLocalURL();

        response.setHeader(PING_URL, server);
      }
    }
    else
    {
      String[] url = req.getParameterValues(PING_URL);

      if (url != null)
      {
        JupDebug.println("PING URL", url[0]);
        if (isAllowedURL(url[0], ((JupRequest) req).getLocalURL())) response.redirect(url[0]);
        else res.sendError(HttpServletResponse.SC_BAD_REQUEST);
      }
      else // encryption mode 
      {
        String clientId = req.getHeader(CLIENT_ID);
        String clientKey = req.getHeader(PING_KEY);
        DESKey key = null;

        if (clientId == null)
        {
          synchronized (JupPing.class) { clientId = Long.toString(clientID++, 36); }
        }

        response.setHeader(PING_STATUS, PING_OK);
        response.setHeader(CLIENT_ID, clientId); 

        if (clientKey != null)
        {
          key = getKey(clientId, clientKey);
          response.setHeader(JupPing.PING_KEY, key.getEncKey());
        }
      }
    }
  }
}
