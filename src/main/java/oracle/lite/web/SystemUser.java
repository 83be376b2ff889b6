/*
 * Registers the built-in web applications and their servlet mappings through the inherited
 * addServlet and addApplication. The constructor builds the public application with icon and
 * file-handler servlets. init then adds workspace, home and user-info applications. Setup
 * applications from the SETUP profile section and a welcome admin application are added only in
 * server mode, when JupConfig.IS_CLIENT is false. The servlets mapped differ between client and
 * server mode.
 */
package oracle.lite.web;

import java.util.Enumeration;

class SystemUser extends AnonymousUser
{
  private PublicApp pubApp = null;

  SystemUser()
  {
    // The name is PUBLIC_URL without its first character, e.g. a URL of /pub gives the name pub.
    pubApp = new PublicApp(
			     JupConfig.PUBLIC_URL.substring(1)
		           , JupConfig.PUBLIC_URL);
    addServlet(pubApp, "util.ImageDisplay", "/icon");
    addServlet(pubApp, "tools.FileHandler", "/FileHandler");
    addApplication(pubApp, false);
  }

  private void addSetupApps()
  {
    String sp = "SETUP";
    String sf = "setup.html";

    // Register one setup application per SETUP profile entry
    try
    {
      String key, value;
      // Each entry split at "=" gives key and value. The value fills the first and third JupSetup
      // positions and the key the second, the same positions that hold SETUP, /webtogo and /setup
      // in the fixed application below.
      for (Enumeration e = JupConfig.PROFILE.getEntries(sp, "=").elements(); e.hasMoreElements();)
      {
        String[] temp = (String[]) e.nextElement();
        key = temp[0];
        value = temp[1];
        addApplication(new JupSetup(value, key, value, sf), false);
      }
    }
    catch(Exception e)
    {
      // An exception stops reading further entries, but the fixed SETUP application below is still
      // added.
      e.printStackTrace();
    }
    addApplication(new JupSetup(sp, "/webtogo", "/setup", sf), false);
  }
  
  JupApplication getPublicApp()
  {
    return pubApp;
  }

  void init()
  {
     JupApplication workspaceApp =
       new JupApplication("workspace", "/webtogo", "/WLTop", "");
     addServlet(workspaceApp, "JupWorkspace", "/", false);
     addServlet(workspaceApp, "JupSwitcher", "/switch");
         addServlet(workspaceApp, "TabPage", "/tab");
     addServlet(workspaceApp, "WorkspaceMenu", "/menubar");
     addServlet(workspaceApp, "WorkspaceLoader", "/loader");

    addServlet(workspaceApp, "ChangeUserPassword", "/changeuserpassword");
     addServlet(workspaceApp, "UserPasswordPage", "/pwpage");
     addServlet(workspaceApp, "ImageList", "/listimg");
     addServlet(workspaceApp, "GetImage", "/get");
     addServlet(workspaceApp, "LoadImage", "/loadimg");
     addServlet(workspaceApp, "Upload", "/upload");
     addServlet(workspaceApp, "NewBookMarkPage", "/nbpage");
     addServlet(workspaceApp, "EditBookMark", "/edbkmk");
     addServlet(workspaceApp, "util.ConfigurationInfo", "/configuration");

    if(JupConfig.IS_CLIENT)
    {
      addServlet(workspaceApp, "workspace.WorkSpaceClient", "/client");
    }
    else
    {
      addServlet(workspaceApp, "workspace.WorkSpaceServer", "/server");
         addServlet(workspaceApp, "SequenceInfoServlet", "/SequenceInfo");
         addServlet(workspaceApp, "UserConfiguration", "/userapps");
         addServlet(workspaceApp, "UserPreferences", "/userpref");
    }
     // The workspace is the only application here added with true; all others pass false.
     addApplication(workspaceApp, true);

    JupApplication homeApp =
      new JupApplication("home", "/webtogo", "/", "index.html");

    // The ping servlet takes its path from JupPing rather than a literal.
    addServlet(homeApp, "JupPing", JupPing.getURL());
    addServlet(homeApp, "JupLogoff", "/logoff");
    addServlet(homeApp, "LogonPage", "/logonpage");
    homeApp.setPage("ce", "/logonpage");

    // These home servlets exist only in server mode; a client home has just ping, logoff and logon
    // page.
    if (!JupConfig.IS_CLIENT)
    {
      addServlet(homeApp, "RepServer", "/repcartx");
      addServlet(homeApp, "JupAppServer", "/appserver");
      addServlet(homeApp, "ifs.OraSync", "/sync");
      addServlet(homeApp, "util.JupXMLPlant", "/publish");
      addServlet(homeApp, "RegisterClientSite",
                 RegisterClientSite.REGISTER_CLIENT_URL);
    }
    addApplication(homeApp, false);

    // Setup and welcome applications are server-only.
    if (!JupConfig.IS_CLIENT)
    {
      addSetupApps();

      JupApplication welcomeApp =
        new JupApplication("welcome", "/webtogo", "/startup"
                         , "admin.html" );

      addServlet(welcomeApp, "AdminPage", "/page" );
      addApplication(welcomeApp, false);
    }

    JupApplication userInfoApp = new JupApplication("userinfo"
                                                    , "/webtogo"
                                                    , "/userinfo"
                                                    , "userinfo.html");
    addServlet(userInfoApp, "ChangePassword", "/changepwd");
    // The same /logon path maps to ClientLogon on a client and ServerLogon on a server.
    addServlet(userInfoApp, ((JupConfig.IS_CLIENT)?
                             "ClientLogon" : "ServerLogon") , "/logon");
    addApplication(userInfoApp, false);
  }

  /**
   * Accepts every user agent.
   */
  boolean isValidBrowser(String agent)
  {
    return true;
  }
}
