package oracle.lite.web;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.lite.web.servlet.OraHttpServletRequest;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.ConnectionInfoObject;

/**
 * AppletLauncher Utility Class 
 * 
 * <P>
 * This class has methods used by AppletLauncher servlet to do 
 * applet specific JavaObject Management: it keeps the connection
 * info objects handed out to applets, keyed by their ID.
 * <P>
 * 
 * @see         AppletLauncher
 *
 */

public class AppletLauncherUtil {

    static Hashtable connectionObjHash = null;
    
    private String ConnectionObjectID;
	static int ConnObjectID = 1;
    static ConnectionInfoObject connInfoObj;
    private static final SecureRandom idRandom = new SecureRandom();
    
    public AppletLauncherUtil() 
    {
        if (connectionObjHash == null)
        {
			connectionObjHash = new Hashtable();
		}

    }
	
	private static String generateObjectID()
    {
        return (new BigInteger(128, idRandom).toString(16));
    }
	
	public static ConnectionInfoObject getConnectionObject(String connectionObjectID)
	{
		return((ConnectionInfoObject)connectionObjHash.get(connectionObjectID));
	}

	public static String getConnectionObjectID(HttpServletRequest request)
	{
		String connectionObjectID = generateObjectID();
        ConnectionInfoObject connInfoObj = new ConnectionInfoObject();

        JupRequest jupRequest = (JupRequest)request;
		String connectionCookie = 
			"WTGID=" + jupRequest.getAuthorization() + 
			"; WTGBID=" + jupRequest.getBrowserId();

        OraHttpServletRequest oraRequest = (OraHttpServletRequest)request;
        OraUserProfile usrProfile = oraRequest.getUserProfile();
		request.getSession(true);

        connInfoObj.setConnectionCookie(connectionCookie);
        connInfoObj.setConnectiondbName(usrProfile.getApplication().getJdbcURL());
		connInfoObj.setConnectionMode(usrProfile.getMode());
		connInfoObj.setDbAppOwner(jupRequest.getUser().getName());
		connInfoObj.setAppId(((JupApplication)usrProfile.getApplication()).getId());

    	if(usrProfile.getMode().equals("OFF"))
		{
			// offline: connect as SYSTEM with the user's own password
			connInfoObj.setUserPass(((ClientUser)jupRequest.getUser()).getClearTextPassword());
			connInfoObj.setUserName("SYSTEM");
		}
		else if (JupConfig.DEVEL_MODE)
		{
    		connInfoObj.setUserPass(((JupApplication)usrProfile.getApplication()).getDatabasePwd());
    		connInfoObj.setUserName(((JupApplication)usrProfile.getApplication()).getDatabaseUser());
		}
		else
		{
			JupApplication application = (JupApplication)((JupUser)oraRequest.getUserProfile()).getApplications()
				.get(((JupApplication)usrProfile.getApplication()).getId());
			connInfoObj.setUserPass(application.getDatabasePwd());
			connInfoObj.setUserName(application.getDatabaseUser());
		}

		connInfoObj.setThinJdbcDriver(JupConfig.JDBC_USE_THIN_DRIVER);
		connInfoObj.setDevelMode(JupConfig.DEVEL_MODE);

        // store connection object to hashtable.
        if (connectionObjHash == null)
        {
			connectionObjHash = new Hashtable();
		}
        
		connectionObjHash.put(connectionObjectID,connInfoObj);

		// return the connection object ID
		return(connectionObjectID);
	}

    public void removeConnectionObject(String connectionObjectID)
    {
        // get the object and do necessary cleanup on their resources.
		ConnectionInfoObject localConnectionObj = 
			(ConnectionInfoObject) connectionObjHash.get(connectionObjectID);
		
		// remove it from hashtable also.
		connectionObjHash.remove(connectionObjectID);
		
		// finalize.
        localConnectionObj.finalize();
	}
}
