/*
 * Opens a JDBC connection for the applet in one of two ways, chosen from the settings AppletProxy
 * loaded. In online mode with the thin driver and outside development mode it connects straight to
 * the database; otherwise it asks the server for the name of an RMI connection service, looks it
 * up on the applet's code base host and wraps it in an OLConnection bound to the session id. Any
 * failure is printed and null is returned.
 */
package oracle.lite.web.applet;

import java.rmi.Naming;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;

import oracle.lite.web.conserver.JDBCConnectionServerInt;
import oracle.lite.web.conserver.OLConnection;

public class DBConnection
{
   AppletProxy proxy;

   public DBConnection(AppletProxy proxy)
   {
      this.proxy = proxy;
   }

   public Connection getConnection(
      String connectionMode,
      String connectiondbName,
      String dbAppOwner,
      String appId,
      String userName,
      String userPass,
      String SESSION_ID,
      boolean isThinJDBC ,
      boolean isDevelMode 
     )
   {
         Connection conn;
      try
      {
         conn  = null;

         proxy.showDebugMessage("JDBC connectString : " + connectiondbName);
         proxy.showDebugMessage("Use JDBCThin Driver : " + isThinJDBC);
         proxy.showDebugMessage("isDevelMode : " + isDevelMode);

// Example: mode ON, thin true, devel false takes the direct path; ON with devel true, or any other
// mode, goes through the RMI service.
if(connectionMode.equals("ON") && isThinJDBC && !isDevelMode)
{
  Driver  d=(Driver)(Class.forName("oracle.jdbc.driver.OracleDriver").newInstance());
  DriverManager.registerDriver(d);
  conn = DriverManager.getConnection(connectiondbName,userName,userPass);
}
else
{
  JDBCConnectionServerInt conServ = null;
  String connServJNDIName = (String)proxy.getResultObject("runJDBCConServer=Y");
  try
  {
   // The //host/name form names no port, so Naming uses the default registry port.
   String sUrl =   "//"+ proxy.parentApplet.getCodeBase().getHost();
   conServ = (JDBCConnectionServerInt)Naming.lookup(sUrl+"/"+connServJNDIName);
   conn = new OLConnection(conServ, SESSION_ID);
  }
  catch(Exception e)
  {
    System.err.println("exception: " + e.getMessage());
    e.printStackTrace();
    throw e;
  }
}

         proxy.showDebugMessage("got connection");

         return conn;

      }
      catch (Exception e)
      {
         System.err.println("Error! - Exception : " + e.getMessage());
         e.printStackTrace();
      }
   return null;

   }

}
