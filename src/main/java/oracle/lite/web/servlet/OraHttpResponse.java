/*
 * Exposes a received HTTP response: content length and type, headers read as strings, dates or
 * ints, the header names, the body as a stream that may throw IOException, the protocol and the
 * server name.
 */
package oracle.lite.web.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * Interface for HTTP response methods.
 */
public interface OraHttpResponse
 {
  public int getContentLength();
  
  public String getContentType();
  
  public long getDateHeader(String name);
  
  public String getHeader(String name);
  
  public Enumeration getHeaderNames();
  
  public InputStream getInputStream()
    throws IOException;
  
  public int getIntHeader(String name);
  
  public String getProtocol();
  
  public String getServerName();
}
