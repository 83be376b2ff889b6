/*
 * Serves a GET request by getting the user's database connection, reading the folders kept in
 * tables under a schema named after the user, and passing the user's applications and those
 * folders to the inherited service method for rendering. doGet gets the connection from the
 * request's user profile and answers with a server error if that fails. getFolders first collects
 * the folder names, then, only when there is at least one, hands a per-folder query to the
 * inherited loadFolderApps. The result table is created before any query runs, so getFolders
 * returns a table even when every query fails.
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

public class WorkSpaceClient extends WorkspaceTable
{
  public void doGet( HttpServletRequest request, HttpServletResponse response)
      throws IOException
  {
    // The casts assume the container passes its own request and response types; any other type
    // makes them throw ClassCastException.
    JupRequest req = (JupRequest)request;
    JupUser user = req.getUser();
    OraUserProfile ctxt = req.getUserProfile();

    Connection conn = null;
    response.getWriter();
    try
    {
      conn = ctxt.getConnection();
    }
    catch( java.sql.SQLException e )
    {
      e.printStackTrace();
      // A failed connection ends the request with status 500 and no page is rendered.
      response.sendError( HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
      return;
    }

    WTGHash apps = (WTGHash)user.getApplications();
    WTGHash flds = getFolders( user.getName(), conn);

    if(flds != null)
    {
      // The local URL argument is null here, whereas the server workspace passes the request's
      // local URL.
      super.service(req, (JupResponse) response, apps, flds, null);
    }
  }

  /**
   ** Retrieves the user's folders and their associated applications
   **
   ** @param userName schema owning the FOLDERS and FLD_APP tables
   ** @param conn database connection
   **
   ** @return Hashtable holding the folders' applications
   **/
    private WTGHash getFolders( String userName, Connection conn)
    {
      Vector   folders = new WTGVector();
      WTGHash   fldApps = new WTGHash();

      Statement stmt=null;
      try
      {
        stmt = conn.createStatement();

        // Both table names are qualified by the user name: for user u1 the first query becomes
        // SELECT NAME FROM u1.FOLDERS.
        String FOLDERS = userName + ".FOLDERS";
        String FLD_APP = userName + ".FLD_APP";

        String  sql   = "SELECT NAME FROM " + FOLDERS;

        try
        {
          ResultSet rs=stmt.executeQuery( sql );

          while (rs.next())
          {
            // Folder names are trimmed before they are stored, so surrounding blanks are dropped
            // from the names later used in the second query.
            folders.addElement( rs.getString(1).trim());
          }

          rs.close();
        }
        catch( SQLException s )
        {}

        // The statement is closed and set to null here so the finally block does not close it a
        // second time.
        stmt.close();
        stmt = null;

        if (folders.size() > 0)
        {
          // DISTINCT drops repeated rows when an application is linked to a folder more than once;
          // the ? placeholder stands for a single folder name.
          sql = "SELECT DISTINCT " +
                "APPLICATIONS.ID, APPLICATIONS.NAME " +
                "FROM APPLICATIONS, " + FLD_APP + ", " + FOLDERS + " " +
                "WHERE APPLICATIONS.ID=" + FLD_APP + ".APP_ID" + " AND " +
                FLD_APP + ".FLD_ID=" + FOLDERS + ".ID AND " +
                FOLDERS + ".NAME = ?";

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
