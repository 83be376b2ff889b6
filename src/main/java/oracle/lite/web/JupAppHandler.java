/*
 * Registers web applications by path and initializes them for a user. The constructor adds and
 * initializes every application of the system user. initialize then merges each later user's
 * applications into that set, under a lock on the handler. A same-path application is replaced
 * when forced or when its reference count is zero; otherwise the new one is linked to the running
 * one.
 */
package oracle.lite.web;

import java.util.Dictionary;
import java.util.Enumeration;

import javax.servlet.RequestDispatcher;

class JupAppHandler extends JupHandler
{
  // adds all the applications from user to webtogo
  JupAppHandler(AnonymousUser sysUser, RequestDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
    this.sysUser = sysUser;
    disablePathChecking();

    // initialize all the applications
    for(Enumeration enumeration = sysUser.getApplications().elements() ;
      enumeration.hasMoreElements();)
    {
      JupApplication application = (JupApplication)enumeration.nextElement();
      addObject(application);

      application.initialize(dispatcher, sysUser);
    }
  }

  void initialize(JupUser user, boolean forceReplace)
  {
    // add new user into system user
    sysUser.addUser(user);

    // get this user's applications
    Dictionary dictionary = user.loadApplications();
    if(dictionary.size()>0)
    {
      synchronized (this)
      {
        for(Enumeration enumeration = dictionary.elements();
          enumeration.hasMoreElements();)
        {
          JupApplication application = (JupApplication)enumeration.nextElement();
          JupApplication existing = (JupApplication)path2Obj.get(application.getPath());

          // if same application is already added
          if(existing != null && (forceReplace ||
                                  existing.getRefCount() == 0))
          {
            existing.destroy();
            existing = null;
          }

          if(existing == null)
          {
            addObject(application);
            application.initialize(dispatcher, user);
          }
          else
          {
            // A still-referenced existing instance is kept and the new object is tied to it for
            // this user.
            application.setRunning(existing, user);
          }
        }
      }
    }
  }

  private RequestDispatcher dispatcher = null;
  private AnonymousUser sysUser = null;
}
