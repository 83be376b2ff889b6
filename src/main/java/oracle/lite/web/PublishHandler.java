/*
 * Accepts a file upload into the file system for a user whose privilege string contains 'P', and
 * answers with an HTTP status that reports the outcome. handle first calls authenticate, which
 * keeps the user already on the request or, when that is absent or is the system user, decodes the
 * Authorization header and looks the user up. Only after that succeeds is the request body
 * streamed to the request path.
 */
package oracle.lite.web;

import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.UUEncode;

class PublishHandler
{
  /** <p>File System instance</p> */
  private OraFileSystem fsys = null;

  // Constructor
  PublishHandler(OraFileSystem p_fsys)
  {
    fsys   = p_fsys;
  }

  /**
   * Returns true only when a user other than the system user is resolved; on false the error
   * response has already been formed, so the caller writes nothing more.
   */
  private boolean authenticate(JupRequest p_req, JupResponse p_res) throws Exception
  {
    String str = p_req.getAuthorization();

    JupUser u = p_req.getUser();
    // The header is read only when the request has no authorization or carries just the system
    // user, so real credentials can replace it.
    if (str == null || u == p_req.sysUser)
    {
      str = p_req.getHeader("Authorization");
      if (str != null)
      {
        // Validate it
        String[] userPwd = UUEncode.decodeCredentials(str);
        if (userPwd != null)
        {
          u = UserManager.getUser(userPwd[0], userPwd[1]);
          if (u != null)
          {
            String strPrivilege = ((ServerUser) u).getPrivilege();
            // A valid login is still refused here without 'P': privilege "RP" passes, "R" or null
            // gets formNotAllowed.
            if (strPrivilege == null || strPrivilege.indexOf((int) 'P') == -1)
            {
              p_res.formNotAllowed();
              return false;
            }
          }
        }
      }
    }
    // Also reached when the header is absent, undecodable or the credentials match no user,
    // leaving u null or the system user.
    if (u == null || u == p_req.sysUser)
    {
      p_res.formUnauthorized();
      return false;
    }
    return true;
  }
  
  /**
   * Synchronized, so one upload runs at a time per handler instance.
   */
  synchronized void handle(JupRequest p_req, JupResponse p_res) throws Exception
  {
    if (authenticate(p_req,p_res))
    {
      String  strPath      = p_req.getRequestPath();

      // Find content-length 
      int nContentLength   = p_req.getContentLength();
      long offset          = 0;

      JupDebug.println("PATH ", strPath);

      // A zero or negative length, or an empty path, is answered with 411 Length Required.
      if (nContentLength > 0 && (strPath != null && strPath.length() > 0))
      {
        // Now get datastream
        JupInputStream is      = (JupInputStream) p_req.getInputStream();
        final String ut        = p_req.getHeader("ut");
        if (ut != null)
        {
          // The "ut" header gives the write offset and defaults to 0; a non-numeric value throws
          // NumberFormatException out of handle.
          offset = Long.parseLong(ut);
        }
        // Write file to disk
        if (fsys.writeToFile(is, nContentLength, offset, strPath) == nContentLength)
        {
          p_res.sendError(HttpServletResponse.SC_CREATED);
        }
        else
        {  
          p_res.sendError(HttpServletResponse.SC_ACCEPTED);
        }
      }
      else
      {
        p_res.sendError(HttpServletResponse.SC_LENGTH_REQUIRED);
      }
    }
  }
}
