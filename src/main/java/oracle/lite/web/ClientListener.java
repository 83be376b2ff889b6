package oracle.lite.web;

import java.net.Socket;

/**
 * Socket listener for the client server that can refuse
 * connections from remote hosts.
 */
class ClientListener extends SocketListener
{
	/**
	 * Create a new instance of the listener. It
	 * also reads whether remote access is disabled.
	 * @param Port The declared server port.
	 */
	ClientListener(Integer Port)
	{
		super(Port);
		disableAccess = JupConfig.PROFILE.getProfileBoolean("WEBTOGO", "DISABLE_REMOTE_ACCESS");
	}

	protected int getPoolSize(int poolsize)
	{
		return super.getPoolSize(10);
	}

	/**
	 * Processes an incoming socket connection. When remote access is disabled, 
	 * connections not coming from the local machine are closed.
	 * @param s  The Socket to listener to.
	 * @exception Exception if processing the connection fails
	 */
	protected void process(Socket s) throws Exception
	{
		if (disableAccess)
		{
			String br_host = s.getInetAddress().getHostAddress();
			if (br_host == null || !br_host.equals(s.getLocalAddress().getHostAddress()))
			{
				s.close();
				return;
			}
		}

		// Waits until no other thread holds the server's lock.
		synchronized (JupServer.self())
		{
		}

		super.process(s);
	}

	/** 
	 * If this parameter is set to true, only local host connections
	 * are accepted.
	 */
	private static boolean disableAccess = false;
}
