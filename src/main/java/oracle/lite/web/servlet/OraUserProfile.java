package oracle.lite.web.servlet;

import java.io.IOException;
import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface for User profile.
 *
 * @see OraHttpServletRequest#getUserProfile()
 */
public interface OraUserProfile extends Principal
 {
  /**
   * Key name used for the user's full name.
   */
  public static final String FULL_NAME = "FULLNAME";
  
  public OraHttpRequest createHttpRequest(String uri) throws IOException;
  
  public String getAppletSessionId(HttpServletRequest req);
  
  public OraApplication getApplication();
  
  /**
   * Callers must handle SQLException on every call.
   */
  public Connection getConnection()
    throws SQLException;
  
  public String getPreference(String key);
  
  public String getMode();
  
  /**
   * Returns the roles associated to user.
   */
  public Vector getRoles();
  
  /**
   * Returns an attribute value.
   *
   * @param key attribute's name
   */
  public Object getValue(String key);
  
  /**
   * Together with getValue and removeValue, this forms a per-profile attribute store keyed by
   * name.
   */
  public void putValue(String key, Object value);
  
  public void removeValue(String key);
}
