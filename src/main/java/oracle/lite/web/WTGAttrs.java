package oracle.lite.web;

/** 
 * Defines the WebToGo general constants for the WebToGo classes.
 */

public interface WTGAttrs
{
  String SERVER_SOFTWARE = "Oracle Web-to-go";

  String NAME = "WEBTOGO";

  String FILESYSTEM = "FILESYSTEM";

  String MODE_SERVER = "SERVER";

  String MODE_CLIENT = "CLIENT";

  String MODE_BRANCH = "BRANCH";

  String BROWSER_ID = "WTGBID";

  String DEF_FONT = "Arial";

  String USEP = "/";

  String EMPTY_STR = "";

  String STR_DOT = ".";

  String STR_BLANK = " ";

  String USERNAME = "UserName";

  String PASSWORD = "Password";

  String EXTERN_AUTH_ID = "WTGAuthObject";

  /**
   * The same path prefix that UserPasswordPage writes into its form action.
   */
  String URL  = "/WLTop";

  String HOME_DIR = "/webtogo";

  String VERSION  = "1.3.1.0.0";

  String PKG_NAME = "oracle.lite.web.";

  /**
   * Starts with a space so it can follow the request path directly. getBytes uses the platform
   * charset; the text is plain ASCII.
   */
  byte[] HTTP_HEADER = " HTTP/1.0\r\nAccept:*/*\r\nUser-Agent:Oracle Web-to-go\r\n".getBytes();

  /**
   * 3600 * 8760 = 31,536,000 seconds, that is 365 days.
   */
  int    BID_AGE  = 3600 * 8760; // 1 year

  // CLIENT APPLICATION PROFILE CONSTANTS

  /**
   * Application id
   */
  String APP_ID     = "oracle.lite.web.app.id";

  /**
   * Application source repository, if needed.
   */
  String APP_DIR    = "oracle.lite.web.app.dir";

  /**
   * Application path
   */
  String APP_PATH   = "oracle.lite.web.app.path";

  /**
   * Application page
   */
  String APP_PAGE   = "oracle.lite.web.app.page";

  /**
   * Application description
   */
  String APP_DESC   = "oracle.lite.web.app.desc";

  /**
   * Application database user name
   */
  String APP_DBUSER = "oracle.lite.web.app.dbuser";

  /**
   * Application tns name, if needed.
   */
  String APP_TNSNAME= "oracle.lite.web.app.tnsname";

  /**
   * Application JDBC URL, if needed.
   */
  String APP_JDBCURL= "oracle.lite.web.app.jdbcurl";

  String PUBLIC_GROUP  = "PUBLIC GROUP";

  String WIN_CE        = "ce";
}
