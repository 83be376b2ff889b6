/*
 * Reads an HTTP response sent back by a server over a socket, parsing the status line and headers
 * so callers can read the body from getInputStream. When the reply carries a "wtgsec" header, the
 * body is wrapped in a DES-decrypting stream and a second header block is parsed from it. Any
 * Set-Cookie value is merged into the cookie set shared per server name in
 * JupRequestEx.SERVER_COOKIES.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import oracle.lite.web.servlet.OraHttpResponse;

/**
 * This class encapsulates a single HTTP response returned from
 * a server.
 *
 */
public class JupResponseEx extends JupHeader implements OraHttpResponse {
  private JupInputStream  input   = null;
  private String          status  = null;
  private String          serverName = null;
  private String          message = null;

  /**
   * The first readHeaders call parses the plain outer headers; in the encrypted case they are
   * cleared and the inner headers are parsed from the decrypting stream.
   */
  JupResponseEx(Socket sock, String serverName, int[] secinfo)
      throws IOException {
    input = new JupInputStream(sock);
    this.serverName = serverName;
    readHeaders();
    //look for wtgsec header incase we got back an encrypted reponse
    if (null != getHeader("wtgsec")) {
      //it's encrypted, so clear headers and build WebToGo input steam
      clear();
      input = new DESInputStream(secinfo, input);
      readHeaders();
    }
  }

  public int getContentLength() { return getIntHeader("Content-Length"); }
  public String getContentType() { return getHeader("Content-Type"); }
  public InputStream getInputStream() { return input; }
  public String getMessage() { return message; }
  public String getServerName() { return serverName; }
  public String getStatus() { return status; }

  /**
   * Return true if the response is OK.
   */
  public boolean isOK() {
    // Reads the "ping-status" header, not the HTTP status code, so a 200 reply without that header
    // still yields false.
    String status = getHeader("ping-status");
    return "OK".equals(status);
  }

  /**
   * Read and parse HTTP headers from the HTTP response.
   */
  private void readHeaders() throws IOException {
    // Blank lines are skipped, and interim "100" replies are passed over until a final status line
    // arrives. For "HTTP/1.1 200 OK", version becomes "HTTP/1.1", status "200" and message "OK".
    while (true) {
      String line = input.readLine();
      if (line == null)
        throw new IOException("Connection closed before status line");
      if (line != null && line.length() > 0) {
        int index = line.indexOf(' ');
        if (index > 0) {
          version = line.substring(0, index);
          status  = line.substring(index + 1).trim();
          index   = status.indexOf(' ');
          if (index > 0) {
            message = status.substring(index + 1);
            status = status.substring(0, index);
          }
        }
      }
      if (version != null && status != null && !status.equals("100"))
        break;
    }

    input.readHeaders(this);

    // Chunk decoding is switched on only after the headers, so the body that follows is unframed
    // as it is read.
    if ("chunked".equals(getHeader("Transfer-Encoding"))) {
      input.setChunking(true);
    }

    String newCookie = getHeader("Set-Cookie");

    // A stored cookie set for this server is updated in place; otherwise a new one is created from
    // the header.
    if (newCookie != null) {
      JupCookies cookies = (JupCookies)
        JupRequestEx.SERVER_COOKIES.get(serverName);
      if (cookies == null)
        cookies = new JupCookies(newCookie);
      else cookies.setCookie(newCookie);
      JupRequestEx.SERVER_COOKIES.put(serverName, cookies);
    }
  }
}
