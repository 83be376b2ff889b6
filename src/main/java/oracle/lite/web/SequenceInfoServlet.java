package oracle.lite.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupForbidden;

public class SequenceInfoServlet extends HttpServlet
{
  static final String SEQUENCE_HEADER = "SEQUENCE_WINDOW";
  
  private static final int FORBIDDEN = 1;
  private static final int INVALIDARGS = 2;

  public SequenceInfoServlet()
  {
    super();
  }

  /**
   * Process the HTTP Get request
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    Connection db = null;
    PreparedStatement st = null;
    ResultSet rs = null;

    String[] sequence = request.getParameterValues("sequence");

    int current_window = 0;
    boolean autoCommitSetting = true;
    if (sequence == null || sequence[0] == null)
    {
      // Return some error...
      returnError(response, INVALIDARGS);
      return;
    }
    
    try 
    {
      db = JupConfig.getConnection();
      st = db.prepareStatement("select nvl(current_window, 0), id from sequences where name = ? for update");
      // Turn off autocommit as we need a transaction to lock the row
      // for update so that the current_window read and subsequent update
      // are atomic.
      autoCommitSetting = db.getAutoCommit();
      db.setAutoCommit(false);

      // .. Lock the sequence row and read its current window
      st.setString(1, sequence[0].toUpperCase());
      rs = st.executeQuery();
      if (rs.next())
      {
        current_window = rs.getInt(1);
        int seqID=rs.getInt(2);
        current_window++;
        PreparedStatement ps = db.prepareStatement("update sequences set current_window = ? where ID=?");

        ps.setInt(1,current_window);
        ps.setInt(2,seqID);
        
        // .. Commit the change
        ps.executeUpdate();
        ps.close();
        db.commit();
        db.setAutoCommit(autoCommitSetting);
      }
      else
      {
        // Unknown sequence
        returnError(response, INVALIDARGS);
        return;
      }

    }

    catch( SQLException e )
    {
      System.err.println("SQLException: " + e.getMessage());
      returnError(response, INVALIDARGS);
      return;
    }

    finally
    {
      try { if (st != null) st.close(); }
      catch (SQLException e) {}
      try { if (db != null) db.setAutoCommit(autoCommitSetting); }
      catch (SQLException e) {}
      try { if (db != null) db.rollback(); }
      catch (SQLException e) {}
    }
                  
    response.setContentType("text/html");
    response.setHeader("SEQUENCE_WINDOW",String.valueOf(current_window));
    PrintWriter out = response.getWriter();
    out.println("<HTML>");
    out.println("</HTML>");
    out.close();

  }

  /**
   * Process the HTTP Post request
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    doGet(request,response);
  }


  /**
   * Returns information about the servlet.
   */
  public String getServletInfo()
  {
    return "oracle.lite.web.SequenceInfoServlet Information";
  }


  /**
   * Initializes the servlet.
   */
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
  }


  /**
   * Writes an error response and marks the sequence header as ERROR.
   * Sends a FORBIDDEN page for the FORBIDDEN code.
   */

  private void returnError(HttpServletResponse response, int error)
    throws ServletException, IOException
  {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    response.setHeader("SEQUENCE_WINDOW","ERROR");
    switch(error)
    {
    case FORBIDDEN:
      new JupForbidden(null, response);
      return;
    default:
      out.println("<HTML>");
      out.println("</HTML>");
      break;
    }
  }
}
