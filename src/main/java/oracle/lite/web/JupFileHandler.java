/*
 * Maps the virtual paths each user loads to path-keyed objects, sharing one object among all users
 * who load the same path.
 */
package oracle.lite.web;

import java.util.Enumeration;

class JupFileHandler extends JupHandler
{

  JupFileHandler(AnonymousUser user)
  {
    disablePathChecking();
    // add the file mappings
    Enumeration en2 = user.loadVirtualPaths().elements();
    while (en2.hasMoreElements())
    {
      addObject((JupVirtualPath)(en2.nextElement()));  
    }      

  }

  void initialize(JupUser user)
  {
    Enumeration en2 = user.loadVirtualPaths().elements();
    while (en2.hasMoreElements())
    {
      JupObject obj = (JupObject)(en2.nextElement());
      JupObject obj2 = (JupObject)path2Obj.get(obj.getPath());
      if (obj2 == null)
      {
        addObject(obj);  
        obj2 = obj;
        // Only an object that initialize adds for a non-system user gets its ACL enabled; users
        // who later load the same path are simply added to it.
        if (!user.isSystemUser())
        {
          obj2.enableACL();
        }
      }
      obj2.addUser(user);
    }    
  }


}
