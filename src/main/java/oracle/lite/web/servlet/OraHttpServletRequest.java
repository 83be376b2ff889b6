package oracle.lite.web.servlet;

/**
 * Request that also exposes the profile of the user making it.
 */
public interface OraHttpServletRequest
 { 
  /**
   * Returns an User profile object.
  **/
  public OraUserProfile getUserProfile();
}
