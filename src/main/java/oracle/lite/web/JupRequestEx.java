/*
 * Builds and sends an outgoing HTTP request to a server, directly or through a configured proxy,
 * optionally encrypting it with a DES key negotiated per server. The constructor splits the URL
 * into host, port, path and query and adds a WTG-ID cookie to a copy of that server's stored
 * cookies. setSecure exchanges keys with the server's ping URL through a nested plain request and
 * caches the key by lower-cased host. Body data goes through write or writeInputStream and is
 * buffered in the encrypting stream when a key exists. getHttpResponse connects if needed, writes
 * the headers, wraps encrypted content in an outer POST, and returns a JupResponseEx on the same
 * socket.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Hashtable;

import javax.servlet.http.Cookie;

import oracle.lite.web.servlet.OraHttpRequest;
import oracle.lite.web.servlet.OraHttpResponse;
import oracle.lite.web.util.ArrayStream;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupIO;
import oracle.lite.web.util.WTGHash;

public class JupRequestEx extends JupHeader implements OraHttpRequest,
    RequestResponse
{
  /**
   * Shared by all instances: cookie lists keyed by server name, and negotiated keys keyed by
   * lower-cased server name.
   */
  static Hashtable SERVER_COOKIES = new Hashtable();
  static Hashtable CLIENT_KEYS = new Hashtable();
  private String serverName = null;
  private int serverPort = 80;
  /**
   * An empty proxy host means a direct connection.
   */
  private String proxyServer = JupConfig.PROXY_HOST;
  private Integer proxyPort = JupConfig.PROXY_PORT;
  private JupOutputStream httpOut = null;
  /**
   * Created by setSecure only when a key exists; it buffers into an ArrayStream so the encrypted
   * size is known before sending.
   */
  private DESOutputStream desOut = null;
  private String method = "GET";
  private Socket serverSock = null;
  private String path = null;
  private JupCookies cookies = null;
  /**
   * While true, every request carries a "dummy: true" header; setBrowserId clears it.
   */
  private boolean dummy = true;
  private String query = null;
  private DESKey key = null;
  private String clientId = null;

  // Constructor for RequestEx
  JupRequestEx(String bid, String serverUrl)
  {
    if (serverUrl.startsWith("://", 4)) {
      serverUrl = serverUrl.substring(7);
      // A bare host gets a slash so its path becomes "/".
      if (serverUrl.indexOf('/') < 0)
        serverUrl += "/";
    }
    int ndx = serverUrl.indexOf('/');
    if (ndx > 0) {
      serverName = serverUrl.substring(0, ndx);
      path = serverUrl.substring(ndx);
      // Parses host:port pair
      ndx = serverName.indexOf(':');
      if (ndx > 0) {
        serverPort = Integer.parseInt(serverName.substring(ndx + 1));
        serverName = serverName.substring(0, ndx);
      }
    }
    else {
      // Without a slash the path is "/"; a leading slash makes the whole string the path; both
      // target the local host and port.
      path = ndx < 0 ? "/" : serverUrl;
      serverName = JupConfig.LOCAL_HOST;
      serverPort = JupConfig.LOCAL_PORT;
    }
    ndx = path.indexOf('?');
    if (ndx > 0) {
      // The query keeps its leading '?' so it can be appended to the path directly.
      query = path.substring(ndx);
      path = path.substring(0, ndx);
    }

    // Constructs WTG-ID cookie
    Cookie cookie = new Cookie("WTG-ID", bid);
    cookie.setPath("/");
    addCookie(cookie);

    // Gets client Id
    DESKey cachedKey = (DESKey) CLIENT_KEYS.get(serverName.toLowerCase());
    if (cachedKey != null)
      clientId = cachedKey.getId();
  }

  // Constructor for RequestEx
  JupRequestEx(JupUser user, String serverUrl)
  {
    // The user's credentials become the WTG-ID cookie value.
    this(user.getCredentials(), serverUrl);
  }

  /**
   * The first call copies the shared list for this server, so cookies set here change only this
   * request.
   */
  public void addCookie(Cookie cookie)
  {
    if (cookies == null) {
      WTGHash list = (JupCookies) SERVER_COOKIES.get(serverName);
      if (list != null) {
        cookies = (JupCookies) list.clone();
      }
      else {
        cookies = new JupCookies();
      }
    }
    cookies.setCookie(cookie);
  }

  public void blockHeaderWrite()
  {
    // Requires an open connection; writeHeaders then skips the start line and headers.
    httpOut.headersWritten = true;
  }

  /**
   * The socket goes to the proxy when one is set; the output stream reports back to this request.
   */
  private void connectToServer() throws IOException
  {
    if (proxyServer.length() > 0) {
      JupDebug.println1("Proxy", proxyServer, proxyPort);
      serverSock = new Socket(proxyServer, proxyPort.intValue());
    }
    else {
      serverSock = new Socket(serverName, serverPort);
    }
    httpOut = new JupOutputStream(serverSock.getOutputStream());
    httpOut.setResponse(this);
  }

  public void flushBuffer() throws IOException
  {}

  /**
   * Reuses a cached valid key for the host or makes a new one for the current client id, then
   * sends it as "ping-key" in a plain "WEBTOGO" request. On an OK reply the client id and server
   * key are stored and the key cached; any other reply or any throwable leaves key null, so the
   * request proceeds unencrypted.
   */
  void generateKey(String url)
  {
    try {
      key = (DESKey) CLIENT_KEYS.get(serverName.toLowerCase());
      if ((key == null) || !key.isValid()) {
        key = new DESKey(clientId);
      }
      else
        clientId = key.getId();
      // Exchange keys
      JupRequestEx req = new JupRequestEx("WEBTOGO", url);
      req.setHeader("ping-key", key.getEncKey());
      req.setProxy(proxyServer, proxyPort.intValue());
      JupResponseEx res = (JupResponseEx) req.getHttpResponse();
      if (res.isOK()) {
        clientId = res.getHeader("client-id");
        key.setId(clientId);
        key.setClientKey(res.getHeader("ping-key"));
        CLIENT_KEYS.put(serverName.toLowerCase(), key);
      }
      else
        key = null;
    }
    catch (Throwable t) {
      key = null;
    }
  }

  String getClientId()
  {
    return key != null ? key.getId() : null;
  }

  public OraHttpResponse getHttpResponse() throws IOException
  {
    if (httpOut == null)
      connectToServer();
    writeHeaders();

    // With a key, writeHeaders has put the request line and headers into desOut, and
    // setSecuredHeaders sends them and the body inside the outer POST; the decryption key is
    // handed to the response.
    if (key != null) {
      setSecuredHeaders();
      return new JupResponseEx(serverSock, serverName, key.getDecKey());
    }
    else
      return new JupResponseEx(serverSock, serverName, null);
  }

  public OutputStream getOutputStream() throws IOException
  {
    if (httpOut == null)
      connectToServer();
    return key != null ? desOut : httpOut;
  }

  public PrintWriter getWriter()
  {
    return null;
  }

  /**
   * Only valid after a connection exists.
   */
  public boolean isHeadersWritten()
  {
    return httpOut.headersWritten;
  }

  void setBrowserId()
  {
    dummy = false;
  }

  /**
   * A positive length turns a GET into a POST, e.g. 10 gives POST with Content-Length 10; zero
   * keeps GET.
   */
  public void setContentLength(int length)
  {
    if ((length > 0) && "GET".equals(method))
      setMethod("POST");
    setHeader("Content-Length", Integer.toString(length));
  }

  public void setContentType(String type)
  {
    setHeader("Content-Type", type);
  }

  public void setMethod(String method)
  {
    this.method = method;
  }

  public void setProxy(String proxy, int portNumber)
  {
    this.proxyServer = proxy;
    this.proxyPort = new Integer(portNumber);
  }

  void setSecure()
  {
    setSecure(JupConfig.SERVER_URL);
  }

  void setSecure(String url)
  {
    // Remove trailing slash from server urls, if exists
    int ndx = url.length() - 1;
    if ((ndx >= 0) && (url.charAt(ndx) == '/'))
      url = url.substring(0, ndx);
    url += JupPing.getURL();
    if (clientId == null)
      synchronized (CLIENT_KEYS) { // Creates only a single key per server
        if (CLIENT_KEYS.get(serverName.toLowerCase()) == null) {
          generateKey(url);
          url = null;
        }
      }
    if (url != null)
      generateKey(url);

    if (key != null) {
      desOut = new DESOutputStream(key.getClientKey(), new ArrayStream());
      desOut.setResponse(this);
    }
  }

  /**
   * Must run after writeHeaders: the outer request is a POST to the same path, absolute when
   * proxied, with host and port (port omitted when 80) and a wtgsec header carrying the key id.
   * desOut is flushed first so Content-Length equals the buffered encrypted size.
   */
  private void setSecuredHeaders() throws IOException
  {
    // Headers for POST request
    String headers = "POST ";
    String server = serverName;
    if (serverPort != 80)
      server += ":" + serverPort;
    if (proxyServer.length() > 0)
      headers += "http://" + server;
    headers += path;
    httpOut.write(headers.getBytes());
    httpOut.write(WTGAttrs.HTTP_HEADER);

    // Connection header
    if (proxyServer.length() > 0)
      httpOut.println("Proxy-Connection:Keep-Alive");
    else
      httpOut.println("Connection:Keep-Alive");
    httpOut.println("Host:" + server);
    httpOut.println("wtgsec:" + key.getId());

    // Flushes data
    desOut.flush();

    // Writes Content-Length and contents
    ArrayStream stream = (ArrayStream) desOut.getOutputStream();
    httpOut.println("Content-Length:" + stream.size());
    // Blank line
    httpOut.println();
    // Contents
    stream.writeTo(httpOut);
    httpOut.flush();
  }

  public void setStatus(int status)
  {
    // Note: Currently, not supported
  }

  // Writes first line and headers
  private void write(JupOutputStream os, String start, String host)
      throws IOException
  {
    String line = start + path;
    if (query != null)
      line += query;
    if (dummy)
      setHeader("dummy", "true");
    // Host header
    setHeader("Host", host);
    cookies.toString(this);
    os.write(line.getBytes());
    os.write(WTGAttrs.HTTP_HEADER);
    os.writeHeaders(this, null);
  }

  // RequestResponse interface
  public void write(byte[] data) throws IOException
  {
    if (httpOut == null)
      connectToServer();
    if (key != null)
      desOut.write(data);
    else if (httpOut != null)
      httpOut.write(data);
  }

  // RequestResponse interface
  public void writeHeaders() throws IOException
  {
    if (!httpOut.headersWritten) {
      httpOut.headersWritten = true;
      String start = method + " ";
      String host = serverName;
      if (serverPort != 80)
        host += ":" + serverPort;
      if (clientId != null)
        setHeader("client-id", clientId);
      if (key != null) { // Encrypted headers
        desOut.headersWritten = true;
        write(desOut, start, host);
      }
      else { // Clear headers
        if (proxyServer.length() > 0) {
          setHeader("Proxy-Connection", "Keep-Alive");
          start += "http://" + host;
        }
        else
          setHeader("Connection", "Keep-Alive");
        write(httpOut, start, host);
      }
    }
    // Flushes even when the headers were already written.
    httpOut.flush();
  }

  // Writes input stream
  public void writeInputStream(InputStream in, int length) throws IOException
  {
    if (httpOut == null)
      connectToServer();
    // Copies length bytes, buffered for encryption when a key exists.
    if (key != null) { // Buffers encrypted contents
      JupIO.copy(in, desOut, length);
    }
    else if (httpOut != null) {
      JupIO.copy(in, httpOut, length);
    }
  }
}
