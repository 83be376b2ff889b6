/*
 * Saves a master-detail form to the database in one transaction and then redirects. A connection
 * comes from the webtogo JDBC URL, and all statements run through one Statement while the
 * connection is locked. Master records from FormRecordSet run first. FormDetailRecordSet then
 * builds the detail records from the request and the first master record. A commit follows, and
 * createResponse redirects using that master record's primary key. An SQLException rolls back and
 * shows an error page that names the record that failed, when there is one.
 */
package oracle.lite.web.html;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;

public class ProcessMasterDetailForm extends ProcessForm {

  /**
   * Processes GET requests
   */
  public void doGet(HttpServletRequest request,
                    HttpServletResponse response) throws ServletException,
                                                         IOException {
    // GET is handled exactly like POST.
    doPost(request, response);
  }

  /**
   * Processes POST requests
   */

  public void doPost(HttpServletRequest request,
                     HttpServletResponse response) throws ServletException,
                                                          IOException {

    FormRecordSet detailrecords = null, masterrecords = null;
    FormRecord thisrecord = null, masterrecord = null, detailrecord = null;
    Connection conn;
    try {
      // get a connection from the WebToGo connection pool. Use the DriverManager!
      conn =
        DriverManager.getConnection("jdbc:oracle:webtogo"); // Oracle Lite specific extension!!
    }
    catch (SQLException e) {
      // Without a connection nothing has run, so only the error page is sent.
      createErrorResponse(request, response, e, null);
      return;
    }
    Statement stmnt;

    synchronized (conn) { // one request at a time per connection
      try {
        stmnt = conn.createStatement(); //not prepared because these are
        // one-time use things.
      }
      catch (SQLException e) {
        // Statement creation failure is rethrown unchecked; no SQL has run yet, so nothing needs
        // rolling back.
        throw new RuntimeException(JupNLS.ERRORS.getError(2005));
      }
      catch (Exception e) {
        throw new RuntimeException(e.getMessage());
      }

      try {
        masterrecords = new FormRecordSet(request);
        // create the sets and parse them.

        while ( (thisrecord = masterrecords.nextRecord()) != null) {
          // The first master record is kept because its primary key links the details and fills
          // the redirect URL.
          if (masterrecord == null)
            masterrecord = thisrecord;
          // update the master table
          thisrecord.execute(stmnt);
        }
        // Cleared so that a failure among the details is not reported as a master record.
        thisrecord = null;

        detailrecords = new FormDetailRecordSet(request, masterrecord);
        while ( (detailrecord = detailrecords.nextRecord()) != null) {
          detailrecord.execute(stmnt);
        }
        detailrecord = null;

        // The commit comes after both loops, so master and detail changes are kept or rolled back
        // together.
        conn.commit();

        // last thing to do: send the newly created primary key value
        // back to the user as a redirect

        createResponse(request, response, masterrecord.getPrimaryKeyValue());

      }
      catch (SQLException e) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {}
        String debugInfo = null;
        // Whichever record variable is still set is the one whose execute threw.
        if (thisrecord != null)
          debugInfo =
              JupNLS.ERRORS.getString(2002, "ProcessMasterDetailForm.doPost()",
                                      thisrecord.toString());
        else if (detailrecord != null)
          debugInfo =
              JupNLS.ERRORS.getString(2002, "ProcessMasterDetailForm.doPost()",
                                      detailrecord.toString());
        createErrorResponse(request, response, e, debugInfo);
      }
      finally {
        if (stmnt != null) {
          try {
            stmnt.close();
          }
          catch (SQLException e) {
            JupDebug.println(e.getMessage());
          }
        }
      }
    }
  }

  public String getServletInfo() {
    return "Process MasterDetail servlet";
  }
}
