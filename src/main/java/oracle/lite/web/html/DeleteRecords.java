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

/**
 * Delete Records class is responsible for processing a submit
 * event and delete records from a database according to ids given.
 * Information about the records that need to be deleted is given
 * through parameters in the submit.
 * This class cannot be instantiated as such, it is an abstract class
 * Clients who wish to receive a message after successful
 * completion of the delete action must overrite onSuccess(). Steps
 * are then:
 * 1. Anytime a record needs to be deleted, appen an "id" parameter to
 *    the query string represending the primary key of the
 *    record to be deleted
 * 2. Submit the form
 * 3. In the servlet corresponding the form you must provide
 *    a link to this servlet
 * 4. If you need to do something after success, inherit this
 *    class and overrite onSuccess()
 *
 */
public abstract class DeleteRecords extends HttpServlet
{
  /**
   * Handles a GET request by passing it on to doPost().
   */
  public void doGet (HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    doPost (req, res);
  }

  /**
   * Overwrites the doPost method in the HttpServlet class.
   * This method is called when the DeleteRecords servlet is activated either by a GET or a POST
   *
   * @param req the HttpServletRequest object containing information about this agent.
   * @param res the HttpServletResponse to be returned to the client at the successful
   * completion of the method.
   * @exception ServletException a new servlet exception when unexpected errors occur.
   * @exception IOException a new IO exception when unexpected errors occur.
   */
  public void doPost(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    /**
     * It is really the sqlstatement can be of forms:
     * delete from emp where object_id=object_id;
     * delete from emp_pic where object_id=object_id;
     */
    Statement st = null;
    String S_SQLStatement = null;
    Connection dbconnection = null;

    /**
     * Open a connection and use it throughout.
     */
    try {
    	dbconnection = DriverManager.getConnection("jdbc:oracle:webtogo");
    }
    catch (SQLException exp) {
    	throw new ServletException(JupNLS.ERRORS.getError(2004));
    }
    synchronized (dbconnection)
    {
		try
		{
			st = dbconnection.createStatement();

			/**
			 * Retrieve the values of the parameters in the http form.
			 */
			String S_ids[] = req.getParameterValues("id");

			/**
			 * Execute the commands returned by getCommands() for each id
			 */
			for (int i = 0; S_ids != null && i < S_ids.length; i++)
			{
				/**
				 * Get the SQL commands for this id
				 */
				String S_commands[] = getCommands(S_ids[i]);
				for (int k  = 0; k < S_commands.length; k++) {
					S_SQLStatement = S_commands[k];

					/**
					 * Execute the query
					 */
					st.execute(S_SQLStatement);
				}
			}
			S_SQLStatement = null;
			dbconnection.commit();

        	/** general success  */
        	onSuccess(req, res);
      	}
      	catch (SQLException sqlexp)
      	{
        	/** treat SQLException */
      	  if (st == null) {
      	  	throw new ServletException(JupNLS.ERRORS.getError(2005));
      	  }

          /** rollback */
          try {
          	dbconnection.rollback();
          }
          catch (SQLException sqlException) {
          	// do nothing
          }

          /** write warning  */
          WebToGoHtmlException htmlexp =
          	new WebToGoHtmlException(res, 2012);

          /** write error  */
          String S_dbmError = null;
          htmlexp.addMsg4(sqlexp.getMessage());
          htmlexp.addLine();

          /** write query marker */
          if (S_SQLStatement != null) {
            S_dbmError = JupNLS.ERRORS.getString(2002,
            getClass().getName(), S_SQLStatement);
            htmlexp.addMsg4(S_dbmError);
            htmlexp.addLine();
          }

          /** output to the following console also */
          JupDebug.println(sqlexp.getMessage());
          if (S_SQLStatement != null) {
            JupDebug.println(S_dbmError);
          }

          /** close an html file and send it off */
          htmlexp.close();
        }
        finally {
        	if (st != null) {
          	try {
            	st.close();
          	}
          	catch (SQLException e) {
            	// do nothing
          	}
        	}
      	}
    }
  }

  /**
   * Abstract method that needs to be implemented to return a proper
   * array off sql commands.
   */
  public abstract String[] getCommands(String primaryKeyValue);

  /**
   * Returns a String which contains basic information about this servlet.
   *
   * @return a String containing basic information about this servlet.
   */
  public String getServletInfo()
  {
    return "DeleteRecords";
  }

  /**
   * Upon successful completion of the delete, or deletes
   * this method gets called. This method has to be implemented
   * in a child class
   *
   * @param request the HttpServletRequest object containing information about this agent.
   * @param response the HttpServletResponse to be returned to the client.
   */
  public abstract void onSuccess(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException;
}
