/*
 * Plain stand-in for the hosts that run the server as a cartridge: the web server's request broker
 * (WRB) and the Apache module. It starts the server as they do, JupServer.main with mode=WRB and
 * its own arguments (config_file=..., port=...), then accepts HTTP connections on port=<n> (default
 * 80), one request each, and hands each request to JupServer.handle with the WRB streams, or with
 * the Apache ones given the argument "apache". The streams' native halves, the libraries wtgoas
 * and wtgapach of stubs/native, call the static methods below for the request their ref names.
 */
package cartridge;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.lite.web.ApacheInputStream;
import oracle.lite.web.ApacheOutputStream;
import oracle.lite.web.JupServer;
import oracle.lite.web.WRBInputStream;
import oracle.lite.web.WRBOutputStream;

public class CartridgeHost implements Runnable
{
  private static final Map<Integer, CartridgeHost> requests = new ConcurrentHashMap<>();
  private static final AtomicInteger last = new AtomicInteger();
  private static boolean apache = false;

  private final Socket socket;
  private InputStream in;
  private OutputStream out;
  private String method, uri, version = "HTTP/1.0", host;
  private final StringBuilder headers = new StringBuilder();
  private int length = 0;

  private CartridgeHost(Socket socket)
  {
    this.socket = socket;
  }

  public static void main(String[] args) throws IOException
  {
    int port = 80;
    for (String arg : args)
      if (arg.equals("apache"))
        apache = true;
      else if (arg.startsWith("port="))
        port = Integer.parseInt(arg.substring(5));
    String[] server = Arrays.copyOf(args, args.length + 1);
    server[args.length] = "mode=WRB";
    JupServer.main(server);
    ServerSocket listener = new ServerSocket(port);
    while (true)
      new Thread(new CartridgeHost(listener.accept())).start();
  }

  public void run()
  {
    int ref = last.incrementAndGet();
    try
    {
      in = new BufferedInputStream(socket.getInputStream());
      out = new BufferedOutputStream(socket.getOutputStream());
      String[] line = readLine().split(" ");
      method = line[0];
      uri = line[1];
      if (line.length > 2)
        version = line[2];
      for (String h; (h = readLine()).length() > 0;)
      {
        int colon = h.indexOf(':');
        String name = h.substring(0, colon), value = h.substring(colon + 1).trim();
        headers.append(name).append(':').append(value).append("\r\n");
        if (name.equalsIgnoreCase("Content-Length"))
          length = Integer.parseInt(value);
        else if (name.equalsIgnoreCase("Host"))
          host = value;
      }
      requests.put(ref, this);
      if (apache)
        JupServer.handle(new ApacheInputStream(ref), new ApacheOutputStream(ref));
      else
        JupServer.handle(new WRBInputStream(ref), new WRBOutputStream(ref));
      out.flush();
    }
    catch (Exception e)
    {
      // a connection closed or not speaking HTTP gets no answer
    }
    finally
    {
      requests.remove(ref);
      try { socket.close(); } catch (IOException e) {}
    }
  }

  private String readLine() throws IOException
  {
    StringBuilder line = new StringBuilder();
    for (int c; (c = in.read()) >= 0 && c != '\n';)
      if (c != '\r')
        line.append((char)c);
    return line.toString();
  }

  /**
   * The request as "key:value" lines: for WRB as CGI variables, for Apache as "uri:" the request
   * line; then the client's address and name and the request's own headers.
   */
  public static String readHeader(int ref)
  {
    CartridgeHost r = requests.get(ref);
    String head;
    if (apache)
      head = "uri:" + r.method + " " + r.uri + " " + r.version;
    else
    {
      int query = r.uri.indexOf('?');
      head = "path_info:" + (query < 0 ? r.uri : r.uri.substring(0, query) + "\r\nquery_string:"
          + r.uri.substring(query + 1)) + "\r\nrequest_method:" + r.method
          + "\r\nserver_protocol:" + r.version;
    }
    return head + "\r\nremote_addr:" + r.socket.getInetAddress().getHostAddress()
        + "\r\nremote_host:" + r.socket.getInetAddress().getHostName() + "\r\n" + r.headers;
  }

  /** The URL by which the client reached the gateway, ending in the request's URI. */
  public static String getWRBURL(int ref)
  {
    CartridgeHost r = requests.get(ref);
    return "http://" + (r.host != null ? r.host : r.socket.getLocalAddress().getHostAddress() + ":"
        + r.socket.getLocalPort()) + r.uri;
  }

  /** The body, up to its Content-Length; -1 after it. */
  public static int read(int ref, byte[] b, int off, int len) throws IOException
  {
    CartridgeHost r = requests.get(ref);
    if (r.length <= 0)
      return -1;
    int n = r.in.read(b, off, Math.min(len, r.length));
    if (n > 0)
      r.length -= n;
    return n;
  }

  public static int write(int ref, byte[] b, int off, int len) throws IOException
  {
    requests.get(ref).out.write(b, off, len);
    return len;
  }

  public static void flush(int ref) throws IOException
  {
    requests.get(ref).out.flush();
  }

  /** The response head: the caller gives the header lines, ended by an empty one, but no status. */
  public static void writeHeaders(int ref, String headers) throws IOException
  {
    write(ref, requests.get(ref).version + " 200 OK\r\n" + headers);
  }

  public static void sendError(int ref, int code, String message) throws IOException
  {
    write(ref, requests.get(ref).version + " " + code + " " + message
        + "\r\nContent-Type: text/plain\r\n\r\n" + code + " " + message);
  }

  public static void sendRedirect(int ref, String url) throws IOException
  {
    write(ref, requests.get(ref).version + " 302 Moved Temporarily\r\nLocation: " + url
        + "\r\n\r\n");
  }

  private static void write(int ref, String s) throws IOException
  {
    requests.get(ref).out.write(s.getBytes("ISO-8859-1"));
  }
}
