package oracle.html;

/**
 * UserAgent defines the browser specifications.  It is used to
 * maintain the attributes specific to a specific brand/version of
 * web browser.  The UserAgent is currently acquired by reading from
 * property settings that are matched to the entries in the browser
 * string array found in IUserAgent.
 */
class UserAgent implements IUserAgent {

  private int browser_;
  private int majorVersion_;
  private int minorVersion_;
  private String buildVersion_;


  /* ---------------------------------------------------------------------- */

  /** 
   * Constructs a new UserAgent with a browser at the default version
   * level in the browser String array found in IUserAgent.
   */
  protected UserAgent() {
    try {
      String ua = System.getProperty("userAgent.browser", Str[0]);
      // Every entry is compared. With no match, browser_ keeps its default of 0.
      for (int i=0; i<Str.length; ++i) {
        if (Str[i].equalsIgnoreCase(ua)) {
          browser_ = i;
          break;
        }
      }
      // A non-numeric version, or any other exception, lands in the catch, which resets every
      // field, the browser included.
      majorVersion_ = Integer.parseInt(System.getProperty("userAgent.majorVersion", "1"));
      minorVersion_ = Integer.parseInt(System.getProperty("userAgent.minorVersion", "0"));
      buildVersion_ = System.getProperty("userAgent.buildVersion", "");
    }
    catch (Exception e) {
      // Properties are not setup correctly... Set default User Agent.
      browser_ = 0;
      majorVersion_ = 1;
      minorVersion_ = 0; 
      buildVersion_ = "";
    }
  }

  /**
   * Constructs a new UserAgent with a browser at the user-supplied 
   * version level in the browser String array found in IUserAgent.
   *
   * @param browser   index into the IUserAgent array of browsers
   * @param major     major version number of the browser of interest
   * @param minor     minor version number of the browser of interest
   * @param build     build version string of the browser
   * @see             IUserAgent
   */
  protected UserAgent(int browser, int major, int minor, String build) {
    browser_ = browser;
    majorVersion_ = major;
    minorVersion_ = minor; 
    buildVersion_ = build;
  }

  /* ---------------------------------------------------------------------- */

  protected int browser() {
    return browser_;
  }

  protected String buildVersion() {
    return buildVersion_;
  }

  public boolean equals(Object obj) {
    // Only the class name is tested, and obj must be non-null. The build version is not compared,
    // so agents differing only in build are equal keys in UserAgentDB.
    if (obj.getClass().getName().endsWith("UserAgent")) {
      UserAgent ua = (UserAgent) obj;
      return ((ua.browser() == browser_) &&
              (ua.majorVersion() == majorVersion_) &&
              (ua.minorVersion() == minorVersion_));
    }
    return false;
  }

  public int hashCode() {
    // A constant keeps this consistent with equals, at the cost of putting every Hashtable key in
    // one bucket.
    return 1;
  }

  protected int majorVersion() {
    return majorVersion_;
  }

  protected int minorVersion() {
    return minorVersion_;
  }

  public String toString() {
    // browser_ must index Str. The version follows the name with no separator, e.g. major 1, minor
    // 0 and build "" append "1.0.".
    return new StringBuffer("[UserAgent: ")
      .append("browser=").append(Str[browser_])
      .append(majorVersion_).append(".").append(minorVersion_)
      .append(".").append(buildVersion_)
      .append("]")
      .toString();
  }
}
