/*
 * Serves a GET request like the client workspace does, but reads folders from the shared FOLDERS
 * and FLD_APP tables filtered by the user's id, and passes the request's local URL to the
 * inherited service method. A failed connection is rethrown as an IOException instead of being
 * answered with an error status. getFolders collects the folder names first and queries their
 * applications only when at least one folder exists, always returning a table, possibly empty.
 */
package oracle.lite.web.workspace;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.JupRequest;
import oracle.lite.web.JupResponse;
import oracle.lite.web.JupUser;
import oracle.lite.web.WorkspaceTable;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.WTGHash;
import oracle.lite.web.util.WTGVector;

public class WorkSpaceServer extends WorkspaceTable
{
  public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws IOException
  {
    JupRequest req = (JupRequest)request;
    JupUser user = req.getUser(); 
    OraUserProfile ctxt = req.getUserProfile();
    Connection conn = null;
    try
    {
      conn = ctxt.getConnection();
    }
    catch( java.sql.SQLException e )
    {
      e.printStackTrace();
      // Wrapping the SQLException in an IOException lets it leave doGet, whose signature allows
      // only IOException; only the exception's text is carried over.
      throw new IOException( e.toString() );
    }

    WTGHash apps = (WTGHash)(user.getApplications());
    WTGHash flds = getFolders( user.getId(), conn);

    // No null check is needed on flds, because getFolders always returns the table it created.
    super.service(req, (JupResponse)response, apps, flds, req.getLocalURL());
  }

  /**
   ** Retrieves the user's folders
   ** and their associated applications
   **
   ** @param uid id of the user owning the folders
   ** @param conn database connection
   **
   ** @return Hashtable holding the folders' applications
   **/
    private WTGHash getFolders( String uid, Connection conn)
    {
      Vector   folders = new WTGVector();
      WTGHash   fldApps = new WTGHash();
      Statement stmt=null;
      try
      {
        stmt = conn.createStatement();
        // The id is appended unquoted: with id 42 the query ends in WHERE FOLDERS.USR_ID=42.
        String  sql = "SELECT NAME FROM FOLDERS WHERE FOLDERS.USR_ID="+ uid;
        // A failure in either query goes to the outer catch, which only prints the trace; if the
        // statement is still open then, the finally block closes it.
        ResultSet rs=stmt.executeQuery( sql );

        while (rs.next())
          folders.addElement( rs.getString(1));

        rs.close();
        stmt.close();
        stmt = null;

        if (folders.size() > 0)
        {
          // The USR_ID condition keeps folders of other users that happen to share a name from
          // adding their applications; the ? stands for one folder name.
          sql = "SELECT APPLICATIONS.ID, APPLICATIONS.ID " +
                "FROM APPLICATIONS, FLD_APP, FOLDERS " +
                "WHERE APPLICATIONS.ID=FLD_APP.APP_ID AND "+
                "FLD_APP.FLD_ID=FOLDERS.ID AND FOLDERS.USR_ID=" +
                uid + " AND FOLDERS.NAME=?";
          loadFolderApps( conn, sql, folders, fldApps);
        }
      }
      catch( SQLException s )
      {
        s.printStackTrace();
      }
      finally
      {
        try
        {
          if( stmt != null )
            stmt.close();
        }
        catch( SQLException e ) {}
      }

      return( fldApps );
    }
}
