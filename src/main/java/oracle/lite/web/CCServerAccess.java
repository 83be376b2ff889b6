package oracle.lite.web;

/**
 * This class provides access to the suspend and resume state of the server
 * and its applications.
 */
public class CCServerAccess
{
	private static JupApplication getApplication(String id)
	{
		return JupServer.self().getApplication(id);

	}
	
	/**
	 * Returns whether an application has been suspended.
	 * @param id   The id of the application.
	 * @return Whether the application has been suspended.
	 */
	public static boolean isApplicationSuspended(String id)
	{
		ServerApp app = (ServerApp)getApplication(id);
		if (app == null)
			return false;

		return app.isSuspended();
	}

	/**
	 * Resume the specific application.
	 * @param id   The id of the application.
	 */
	public static void resumeApplication(String id)
	{
		ServerApp app = (ServerApp)getApplication(id);
		if (app != null)
			app.resume();
	}

	/**
	 * Resumes the entire system
	 */
	public static void resumeWTGSystem()
	{
		JupServer.self().resumeSystem();
	}

	/**
	 * Suspend the specific application.
	 * @param id   The id of the application.
	 */
	public static void suspendApplication(String id)
	{
		ServerApp app = (ServerApp)getApplication(id);
		if (app != null)
			app.suspend();
	}

	/**
	 * Suspends the entire system
	 * @param user   The WTGUser requesting the suspension.
	 */
	public static void suspendWTGSystem(WTGUser user)
	{
		JupServer.self().suspendSystem(user);
	}
}
