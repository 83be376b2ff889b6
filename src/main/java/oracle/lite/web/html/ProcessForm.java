package oracle.lite.web.html;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;

public class ProcessForm extends HttpServlet {
  protected void createErrorResponse(HttpServletRequest request,
                                     HttpServletResponse response,
                                     Exception e, String msg)
    throws IOException {
    WebToGoHtmlException exception = new WebToGoHtmlException(response, 2012);
    exception.addMsg4(e.getMessage());
    JupDebug.println(e.getMessage());
    if (msg != null) {
      JupDebug.println(msg);
      exception.addMsg4(msg);
    }
    exception.close();
    return;
  }

  protected void createResponse(HttpServletRequest request,
                                HttpServletResponse response, String masterKeyValue)
    throws IOException {
    response.setContentType("text/html");
    response.getOutputStream();

    // check for on_success as a hidden field. If such a field is present, take that URL as the response.
    String url = null;
    String[] temp;
    String replace = "$$ID$$";
    int i;

    if (((temp = request.getParameterValues("on_success")) != null) &&
        (temp[0] != null)) {
      if ((i = temp[0].indexOf(replace)) != -1)
        url = temp[0].substring(0, i) + masterKeyValue +
          temp[0].substring(i + replace.length());
      else
        url = temp[0];
    }
    if (url == null)
      url = "/ok.html"; // default page...
    response.sendRedirect(url);
  }

  /**
   * Processes GET requests
   */
  public void doGet(HttpServletRequest request,
                    HttpServletResponse response) throws ServletException,
                                                         IOException {
    doPost(request, response);
  }

  /**
   * Processes POST requests
   */

  public void doPost(HttpServletRequest request,
                     HttpServletResponse response) throws ServletException,
                                                          IOException {
    Statement stmnt = null;
    FormRecordSet fields = null;
    FormRecord record = null;
    FormRecord masterRecord = null;

    Connection conn;
    try {
      // get a connection from the WebToGo connection pool. Use the DriverManager!
      conn =
        DriverManager.getConnection("jdbc:oracle:webtogo"); // Oracle Lite specific extension!!
    }
    catch (SQLException e) {
      createErrorResponse(request, response, e, null); // couldn't make the connection,abort
      return;
    }

    synchronized (conn) {
      try {
        stmnt = conn.createStatement(); // not prepared because these are one-time use things

        // get a set of form records from the request

        fields = new FormRecordSet(request);
        // parse the request. This gives * multiple * statements
        // for a multiselection merge form.

        while ( (record = fields.nextRecord()) != null) {
          if (masterRecord == null)
            masterRecord = record;
          record.execute(stmnt); // execute the statement in the Oracle DB.
        }
        record = null;
        conn.commit();

        // last thing to do: send the newly created primary key value as a response!
        createResponse(request, response, masterRecord.getPrimaryKeyValue());
      }
      catch (SQLException e) {
        try {
          conn.rollback();
        }
        catch (SQLException ee) {}
        String debugInfo = null;
        if (record != null)
          debugInfo = JupNLS.ERRORS.getString(2002, "ProcessForm.doPost()",
                                              record.toString());
        createErrorResponse(request, response, e, debugInfo);
      }
      finally {
        try {
          if (stmnt != null)
            stmnt.close();
        }
        catch (SQLException e) {
          JupDebug.println(e);
        }
      }
    }
  }

  public String getServletInfo() {
    return "ProcessForm";
  }
}
