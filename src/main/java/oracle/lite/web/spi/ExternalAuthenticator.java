package oracle.lite.web.spi;

/**
 * Call order: init at server start, authenticateUser on each logon, logOff on each user logoff,
 * destroy at shutdown.
 */
public interface ExternalAuthenticator {

    public void init();   // on startup of the web-to-go server
    public void destroy(); // on shutdown of the web-to-go server
    public void logOff(String user);    // on logoff of the user

    /**
     * This is called once during logon.
     * The return value should be an object which
     * can be used for authentication and is unique given the user
     * Returns null, if authentication fails.
     */
    public Object authenticateUser(String user, String password);
}
