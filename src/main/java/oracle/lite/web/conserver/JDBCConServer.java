/*
 * RMI service that hands out server-side JDBC connections keyed by session id. Construction binds
 * the object in a registry it creates on the default port; getJDBCConServerRef later makes sure a
 * given name resolves, binding or creating a registry as needed. getConnection loads the session's
 * ConnectionInfoObject, picks driver and connect string from its mode and development flag, sets
 * catalog and schema, and returns the connection wrapped in OLConnectionSrv. Failures are logged
 * through JupDebug and reported as null.
 */
package oracle.lite.web.conserver;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.lite.web.AppletLauncherUtil;
import oracle.lite.web.FileHandlerUtil;
import oracle.lite.web.util.ConnectionInfoObject;
import oracle.lite.web.util.JupDebug;

public class JDBCConServer extends UnicastRemoteObject implements JDBCConnectionServerInt
{
  /**
   * False in every new object, so the constructor takes the createRegistry branch; a registry
   * already created in this JVM or a taken port makes createRegistry throw RemoteException out of
   * the constructor.
   */
  boolean regRunning = false;
  public JDBCConServer(String name) throws RemoteException
  {
    try
    {
      if(regRunning)
      {
      Naming.rebind(name, this);
      }
      else
      {
	      int port = Registry.REGISTRY_PORT;
	      JupDebug.println("createRegistry...");
	      Registry registry = LocateRegistry.createRegistry(port);
	      regRunning = true;
	      JupDebug.println("rebind..."+name);
	      registry.rebind(name, this);
	      JupDebug.println("rebind success...");
      }
    }catch (MalformedURLException mue)
       {
	   JupDebug.print(mue);
       }
  }
  public OLConnectionInt getConnection(String SESSION_ID)
  {
    Connection conn = null;
    try
    {
      ConnectionInfoObject connInfoObj = AppletLauncherUtil.getConnectionObject(SESSION_ID);
      // Mode ON outside development mode uses the stored connect string; every other case,
      // including ON in development mode, opens the local WEBTOGO database with the session's user
      // name and password.
      if(connInfoObj.getConnectionMode().equals("ON") && !connInfoObj.isDevelMode())
      {
        DriverManager.registerDriver((Driver)(Class.forName("oracle.jdbc.driver.OracleDriver").newInstance()));
        conn = DriverManager.getConnection(
        connInfoObj.getConnectiondbName(),
        connInfoObj.getUserName(),
        connInfoObj.getUserPass());
        JupDebug.println("JDBCConServer : Returning O8 connection object... ");
      }
      else
      {
        DriverManager.registerDriver((Driver)(Class.forName("oracle.lite.poljdbc.POLJDBCDriver").newInstance()));
     	conn =  DriverManager.getConnection("jdbc:polite:WEBTOGO",connInfoObj.getUserName(),connInfoObj.getUserPass());


		// Outside development mode the catalog is the client database name, or the app owner when
		// none is set, in double quotes; the schema is A plus the app id, so app id 12 gives SET
		// SCHEMA A12, and branch clients skip it.
		if(!connInfoObj.isDevelMode())
		{
		Statement setstmt = conn.createStatement(); 
		try
		{
		 String devName =FileHandlerUtil.getClientDatabaseName();
		 if(devName ==null) devName = connInfoObj.getDbAppOwner();
		 String catalogName ="\""+devName+"\"";
		 setstmt.executeUpdate("SET CATALOG "+catalogName);
		 if(!FileHandlerUtil.isBranchClient())
			setstmt.executeUpdate("SET SCHEMA A"+connInfoObj.getAppId());
		}
		finally
		{
		 setstmt.close();
		}
		 }
        JupDebug.println("JDBCConServer : Returning OLite connection object... ");
      }
      return new OLConnectionSrv(conn);
    }catch(Exception e)
    {
	    JupDebug.print(e);
	    // A connection opened before the failure is closed, since the caller receives only null.
	    if(conn != null)
	    {
	      try { conn.close(); } catch(Exception ce) { JupDebug.print(ce); }
	    }
    }
    return null;
  }


  /**
   * Returns name once it resolves: unbound names get this object bound, and if no registry answers
   * one is created first. A name already bound stays as it is; any failed bind or other lookup
   * error gives null.
   */
  public String getJDBCConServerRef(String name)
  {
    try
    {
      Naming.lookup(name);
    }
    catch(NotBoundException nbe)
    {
        try
        {
            JupDebug.print(nbe);
            Naming.rebind(name, this);
        }catch (Exception e)
        {
          JupDebug.print(e);
          return null;
        }
      return name;
    }
    catch (RemoteException re)
    {
        JupDebug.print(re);
        try
        {
           Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
	      regRunning = true;
          registry.rebind(name, this);
        }catch (Exception e)
        {
          JupDebug.print(e);
          return null;
        }
      return name;
    }
    catch ( Exception me)
    {
	    JupDebug.print(me);
        return null;
    }
    return name;
  }
}
