/*
 * Serializable value holder for one connection's settings: mode, database name, application owner
 * and id, cookie, user credentials, debug level and two flags. Each field has a plain getter and
 * setter with no checks, so values are stored exactly as given, null included.
 */
package oracle.lite.web.util;

import java.io.Serializable;

public class ConnectionInfoObject implements Serializable

{
  private boolean develMode;
  private int debugMode;
  private String cookie;
  private String mode;
  private String dbName;
  private String dbAppOwner;
  private String appId;
  /**
   * Both credentials start null explicitly. The other reference fields default to null as well,
   * the int to 0 and the booleans to false.
   */
  private String userPass = null;
  private String userName = null;
  private boolean jdbc_use_thin_driver;
 

  /**
   * Calls Object.finalize and drops anything it throws, so finalization raises no error from here.
   */
  public void finalize()
  {
    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {}
  }

  public String getAppId(){return appId;}
  
  public String getConnectionCookie()
  {
    return cookie;
  }

  public String getConnectionMode()
  {
    return mode;
  }

  public String getConnectiondbName()
  {
    return dbName;
  }

  public String getDbAppOwner()
  {
    return dbAppOwner;
  }
  public int getDebugMode()
  {
    return(debugMode);
  }
  
  public String getUserName()
  {
    return userName;
  }

  public String getUserPass()
  {
    return userPass;
  }
  public boolean isDevelMode()
  {
    return(develMode);
  }

  public boolean isThinJdbcDriver()
  {
    return(jdbc_use_thin_driver);
  }
 
  public void setAppId(String app)
  {
    appId = app;
  }

  public void setConnectionCookie(String cook)
  {
    cookie = cook;
  }

  public void setConnectionMode(String md)
  {
    mode = md;
  }
  
  public void setConnectiondbName(String db)
  {
    dbName = db;
  }
  
  public void setDbAppOwner(String owner)
  {
    dbAppOwner = owner;
  }
  
	public void setDebugMode(int debug_mode)
  {
    debugMode = debug_mode;
  }


  public void setDevelMode(boolean devel_mode)
  {
    develMode = devel_mode;
  }
  
  public void setThinJdbcDriver(boolean use_thin_driver)
  {
    jdbc_use_thin_driver = use_thin_driver;
  }
   
  public void setUserName(String str) 
  {
    userName = str;
  }

  public void setUserPass(String str)
  {
    // The password is held in a plain String field and, since it is not transient, is serialized
    // with the rest of the object.
    userPass=  str;
  }


}
