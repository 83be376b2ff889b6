package oracle.lite.web;

import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import oracle.lite.web.util.JupNLS;

/**
 * A bean that reports the status and configuration of the server.
 */
public class CCServerStatus
{
	private Properties m_SystemProperties = null;
	private Hashtable m_ApplicationList = null;

	public String getApplicationDB() 
	{
		return JupConfig.APP_JDBC_URL;
	}
	
	public String getApplicationTNS() 
	{
		return JupConfig.APP_TNS_NAME;
	}

	/**
	 * Return the configuration file.
	 * @return the configuration file.
	 */
	public static String getConfigFile()
	{
		return JupConfig.CONFIG_FILE;
	}
	
	public long getFreeMemory()
	{
		Runtime rt = Runtime.getRuntime();
		return rt.freeMemory() / 1024;
	}	

	public String getJREVersion() 
	{
		if (m_SystemProperties == null) 
			m_SystemProperties = System.getProperties();

		return m_SystemProperties.getProperty("java.version");
	}

	public String getOSInfo() 
	{
		if (m_SystemProperties == null) 
			m_SystemProperties = System.getProperties();

		return m_SystemProperties.getProperty("os.name") + " " +
						m_SystemProperties.getProperty("os.version") + " " +
						m_SystemProperties.getProperty("os.arch");
	}

	public String getRepositoryDB() 
	{
		return JupConfig.JDBC_URL;
	}
	
	public String getRepositoryOwner() 
	{
		return JupConfig.JDBC_USER;
	}
	
	public String getRepositoryTNS() 
	{
		return JupConfig.TNS_NAME;
	}

	/**
	 * Returns the localized name of the server mode.
	 */
	public String getServerMode() 
	{
		int key;

		switch(JupServer.CARTX_TYPE)
		{
			case JupServer.TYPE_NONE:
				key = 1018;
				break;
			case JupServer.TYPE_WEB:
				key = 1019;
				break;
			case JupServer.TYPE_OAS:
				key = 1020;
				break;
			case JupServer.TYPE_SERVLET:
				key = 1021;
				break;
			default:
				key = 1022;
		}
		return JupNLS.RESOURCES.getString(key);
	}

	public int getSessionExpire()
	{
		return JupSession.SESSION_EXP / 60;
	}
	
	public Date getStartTime()
	{
		return JupServer.self().getStartTime();
	}
	
	public String getWTGVersion()
	{
		return "1.3.1.0.0";
	}
	
	public void init()
	{
	}

	/**
	 * Returns whether applets reach the database through JDBC over RMI,
	 * which is the case when the thin JDBC driver is not used.
	 * @return Whether the thin JDBC driver is not used.
	 */
	public boolean isAppletJDBCRMI()
	{
		return !JupConfig.JDBC_USE_THIN_DRIVER;
	}
	
	/**
	 * Always reports load balancing as on.
	 * @return true
	 */
	public boolean isLoadBalancingOn()
	{
		return true;
	}

	/**
	 * Returns whether the server runs in single user mode.
	 * @return Whether the server runs in single user mode.
	 */
	public boolean isSingleUserMode()
	{
		return JupServer.self().singleUserMode();
	}
}
