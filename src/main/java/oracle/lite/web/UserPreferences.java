/*
 * Shows and saves a user's workspace display preferences: icons on or off, descriptions on or off,
 * and icons per row. getUserPreferences renders form rows from the user's current preferences.
 * beforePost writes the submitted values to the USERS row and to the user object, then stores a
 * result code in the session. getResultMessage turns that code into a one-time alert and removes
 * it, and beforeGet neutralises any code still present so a plain GET shows no stale alert.
 */
package oracle.lite.web;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.lite.web.html.TemplateParser;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.JupNLS;

public class UserPreferences extends TemplateParser 
{
  /**
   * These names are used both to render the form inputs and to read them back in beforePost, so
   * they must stay in step.
   */
  private final static String PARAM_ICONS_PER_ROW = "iconsPerRow";
  private final static String PARAM_DISPLAY_DESC  = "displayDescription";
  private final static String PARAM_DISPLAY_ICONS = "displayIcons";

  /**
   * A checked box submits value; an unchecked box submits nothing, which beforePost reads as "N".
   */
  private String addCheckboxRow(String   description, 
                            String   param,
                            String   value, 
                            boolean  checked)
  {
    StringBuffer sb = new StringBuffer(250);
    sb.append("<tr><td width=\"50%\">\r\n").append(description).append("</td>\r\n");
    sb.append("<td><input width=\"25%\" type=checkbox onClick='formChanged();' name=").append(param);
    sb.append(" value='").append(value).append("' ");
    if (checked) sb.append("checked>"); else sb.append(">");
    sb.append("</td></tr>\r\n");
    return sb.toString();
  }

  private String addNumberRow(String   description, 
                            String   param,
                            String   value)
  {
    StringBuffer sb = new StringBuffer(250);
    sb.append("<tr><td width=\"50%\">\r\n").append(description).append("</td>\r\n");
    sb.append("<td colspan=2 ><input size=5 type=text onChange='formChanged();' name='").append(param);
    sb.append("' value='").append(value).append("'></td></tr>\r\n");
    return sb.toString();
  }

  public void beforeGet(HttpServletRequest request, 
                        HttpServletResponse response) 
    throws ServletException, IOException
  {
    HttpSession session = request.getSession(true);
    Integer errorCode = (Integer) session.getAttribute("ConfigErrorCode");
    // A result code left in the session is replaced by -1, which getResultMessage treats as
    // nothing to report.
    if (errorCode != null)
      session.setAttribute("ConfigErrorCode", new Integer(-1)); 
  }

  public void beforePost(HttpServletRequest request, 
                         HttpServletResponse response)   
    throws ServletException, IOException
  {
    HttpSession session = request.getSession(true);
    OraUserProfile profile = ((JupRequest)request).getUserProfile();
    JupUser user = ((JupRequest)request).getUser();

    // Stored as text after uppercasing; this method does no numeric check.
    String numberOfIcons = getSingleParameterValue(request, PARAM_ICONS_PER_ROW).toUpperCase();
    String displayIcons = getSingleParameterValue(request, PARAM_DISPLAY_ICONS);
    String displayDescription = getSingleParameterValue(request, PARAM_DISPLAY_DESC);

    // Ticked boxes submit "Y", which stays "Y"; a missing parameter means unchecked and becomes
    // "N".
    if (displayIcons != null)
      displayIcons = displayIcons.toUpperCase();
    else
      displayIcons = "N"; // checkbox is unchecked

    if (displayDescription != null)
      displayDescription = displayDescription.toUpperCase();
    else
      displayDescription = "N"; // checkbox is unchecked

    StringBuffer query = new StringBuffer(255);
    query.append("UPDATE USERS SET ");
    query.append("WS_DISP_ICON = ?, ");
    query.append("WS_DISP_DESC = ?, ");
    query.append("WS_COLS_ROW = ?");
    // The user id is appended to the SQL text, while the three preference values are bound as
    // parameters 1 to 3 in this order.
    query.append(" WHERE ID = ").append(user.getId());

    Connection conn = null;
    PreparedStatement stmt = null;
    // This stays 10126 unless every step through the in-memory update succeeds, in which case it
    // becomes 0.
    int errorCode = 10126;

    try
    {
      conn = profile.getConnection();
      stmt = conn.prepareStatement(query.toString());
      stmt.setString(1, displayIcons);
      stmt.setString(2, displayDescription);
      stmt.setString(3, numberOfIcons);
      stmt.executeUpdate();
      stmt.close();
      // Cleared so the finally block does not close the statement a second time.
      stmt = null;
      // The commit comes before the in-memory update, so the user object changes only after the
      // database write is committed.
      conn.commit();
      // update value in user object
      user.setPreference("WS_DISP_ICON", displayIcons);
      user.setPreference("WS_DISP_DESC", displayDescription);
      user.setPreference("WS_COLS_ROW", numberOfIcons);
      errorCode = 0;
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
      System.err.println(query.toString());
      try {conn.rollback();}
      catch (SQLException ignore){}
    }
    finally 
    {
      try 
      {
        if (stmt != null)
        { 
          stmt.close(); 
          stmt = null;
        }
      }
      catch(SQLException se) {}
      // Only the local reference is cleared; the profile's connection is not closed here.
      conn = null; 
    }
    // Always stored: 0 on success, 10126 on failure.
    session.setAttribute("ConfigErrorCode", new Integer(errorCode));
  }

  public String getFileName(HttpServletRequest request) 
  {
    return "userpref.html";
  }

  public String getResultMessage(HttpServletRequest request) 
  {
    HttpSession session = request.getSession(true);
    Integer errorCode = (Integer) session.getAttribute("ConfigErrorCode");
    if (errorCode == null) return "";
    // -1 is the marker set by beforeGet and means no alert.
    if (errorCode.intValue() == -1) return "";
    StringBuffer sb = new StringBuffer(1024);

    String msg;
    switch (errorCode.intValue())
    {
      // 0 shows resource string 1004; any other code shows error 10126.
      case 0: msg = JupNLS.RESOURCES.getString(1004);
              break;
      default: msg = JupNLS.ERRORS.getError(10126);
    }

    sb.append("alert('").append(msg).append("');\r\n");
    // Removed so the alert appears only once.
    session.removeAttribute("ConfigErrorCode");
    return sb.toString();
  }

  public String getServletInfo()
  {
    return "UserPreferences Servlet";   
  }

  public String getUserPreferences(HttpServletRequest request)
  {
    JupUser user = ((JupRequest)request).getUser();

    // Only an exact "Y" ticks the box; null or any other value leaves it unticked.
    boolean isDisplayIcons = "Y".equals(user.getPreference("WS_DISP_ICON"));
    boolean isDisplayDesc = "Y".equals(user.getPreference("WS_DISP_DESC"));
    // A missing value is appended by StringBuffer as the text null.
    String iconsPerRow = user.getPreference("WS_COLS_ROW");

    StringBuffer sb = new StringBuffer(1024);

    sb.append(addCheckboxRow(JupNLS.RESOURCES.getString(1010),
                             PARAM_DISPLAY_ICONS, "Y", isDisplayIcons));

    sb.append(addCheckboxRow(JupNLS.RESOURCES.getString(1011),
                             PARAM_DISPLAY_DESC, "Y", isDisplayDesc));

    sb.append(addNumberRow(JupNLS.RESOURCES.getString(1012),
                             PARAM_ICONS_PER_ROW, iconsPerRow));
    return sb.toString();
  }                                                                        
 
  public String[][] getWRB_TAGS(HttpServletRequest request)
  {
    // A new array is built on each call.
    return new String[][] { 
      { "getUserPreferences",
        "Error loading User Preferences", "getUserPreferences" },
      { "getResultMessage",
        "Error generating result Message", "getResultMessage" }
    };
  }
}
