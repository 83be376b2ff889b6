package oracle.lite.web.servlet;

import java.io.IOException;

/**
 * Interface for an HTTP request sent by the server itself.
 *
 * @see OraUserProfile#createHttpRequest(String)
 */
public interface OraHttpRequest
 {
  public void setMethod(String method);
  
  public void setHeader(String name, String value);
  
  /**
   * Sends the request and returns the server's response.
   */
  public OraHttpResponse getHttpResponse()
    throws IOException;
}
