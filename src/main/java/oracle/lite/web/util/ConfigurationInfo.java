/*
 * Serves the user configuration page as a template-driven servlet. init stores the server mode and
 * server URL from the servlet configuration. beforeGet and beforePost then either answer offline
 * users with a fixed HTML message or send client-mode installs to the server's configuration page,
 * and getFileName picks the template. getWRB_TAGS maps each template tag to an error text and to
 * the name of a generator method on this class; each generator builds an HTML form fragment from
 * the requesting user's applications, folder rows or session. connectType, read in init, decides
 * both the redirect and which generators are used.
 */
package oracle.lite.web.util;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.lite.web.JupApplication;
import oracle.lite.web.JupObject;
import oracle.lite.web.JupRequest;
import oracle.lite.web.JupUser;
import oracle.lite.web.JupUsrAppExc;
import oracle.lite.web.html.TemplateParser;
import oracle.lite.web.servlet.OraHttpServletRequest;

public class ConfigurationInfo extends TemplateParser
{
  /**
   * Set in init from SERVER-MODE and compared with "CLIENT" in beforeGet and "SERVER" in
   * getWRB_TAGS. If the parameter is absent the value is null, which matches neither, because each
   * comparison calls equals on the literal.
   */
  private String connectType = "";
  /**
   * Base URL from SERVER-URL, placed in front of "/WLTop/configuration" when beforeGet redirects.
   */
  private String serverName = "";
  public ConfigurationInfo() {}

  public void init(ServletConfig servletconfig)
    throws ServletException
  {
    super.init(servletconfig);
    connectType = servletconfig.getInitParameter("SERVER-MODE");
    serverName = servletconfig.getInitParameter("SERVER-URL");
  }

  public void beforeGet(HttpServletRequest request, HttpServletResponse response)
  {
    // The request must be a JupRequest; any other request type fails this cast with a
    // ClassCastException before anything is written.
    String userMode = ((JupRequest)request).getUser().getMode();

    // Offline users get a complete error page written here, and any exception thrown while writing
    // it is discarded.
    if("OFF".equals(userMode)) {
      try
      {
        PrintWriter pw = response.getWriter();

        pw.println(   "<HTML><HEAD><TITLE>"
                    + JupNLS.RESOURCES.getString(1001)
                    + "</TITLE>");
        pw.println(   "<BODY><BR>"
                    + JupNLS.ERRORS.getError(10119)
                    + "<P>");
        // Message 10120 reads "<A HREF={0} here</A>", so passing "/WLTop/workspace>" gives <A
        // HREF=/WLTop/workspace> here</A>: the argument itself closes the opening tag.
        pw.println (JupNLS.ERRORS.getString(10120,
                                            "/WLTop/workspace>"));
        pw.println("</P></BODY></HTML>");
        pw.flush();
      }
      catch (Exception e)
      {}
	} else if("CLIENT".equals(connectType)) {
	    try {
		// With serverName S the target is S + "/WLTop/configuration". A failed redirect is
		// ignored, and an online user in any mode other than CLIENT gets no action here at all.
		response.sendRedirect(serverName + "/WLTop" + "/configuration");
	    } catch (Exception e) {
	    
	    }

	}
  }

  public void beforePost(HttpServletRequest request, HttpServletResponse response)
  {
    // POST gets exactly the same offline check and client redirect as GET.
    beforeGet(request, response);
  }

  /**
   * Builds a multi-select named "applications" with one OPTION per application object in the
   * user's application dictionary, in the dictionary's enumeration order; no option is
   * preselected.
   */
  public String getApplications(HttpServletRequest request)
  {
    JupUser user=((JupRequest)request).getUser();
    Enumeration values = user.getApplications().elements();

    String selectString = "<SELECT NAME =\"applications\" MULTIPLE>";

    while (values.hasMoreElements())
    {
      JupApplication appl = (JupApplication)values.nextElement();
      // Options are left unclosed, so two applications A and B give <OPTION>A<OPTION>B.
      selectString = selectString + "<OPTION>" + appl.getName();
    }

    selectString = selectString + "</SELECT>";
    return selectString;
  }

  public String getCategories(HttpServletRequest request)
  {
    String selectString = "<SELECT NAME =\"categories\" MULTIPLE>";
    // The options come from getCategoryNames, which getDeleteCategory also uses; only the field
    // name differs between the two.
    selectString = selectString + getCategoryNames(request);
    selectString = selectString + "</SELECT>";
    return selectString;
  }

  /**
   * Reads every FOLDERS row owned by the current user's id through the connection of the user's
   * profile and returns bare OPTION tags, for example "<OPTION>Work<OPTION>Home" for two folders.
   * The method is synchronized on the servlet instance, so concurrent requests run it one at a
   * time. On a SQLException the message is printed and whatever options were built before the
   * failure are returned, possibly an empty string.
   */
  public synchronized String getCategoryNames(HttpServletRequest request)
  {
    String selectString = "";

    try
    {
      JupRequest jupRequest = (JupRequest)request;
      JupObject user = jupRequest.getUser();
      Connection con= jupRequest.getUserProfile().getConnection();
      String userId = user.getId();

      // The user id is bound as a parameter rather than concatenated into the SQL text.
      PreparedStatement stmt = con.prepareStatement("SELECT NAME FROM FOLDERS WHERE FOLDERS.USR_ID=?");
      try
      {
        stmt.setString(1, userId);
        ResultSet rs = stmt.executeQuery();

        while (rs.next())
        {
          String categoryName = rs.getString(1);
          selectString = selectString + "<OPTION>" + categoryName;
        }
        rs.close();
      }
      finally
      {
        // Closing in finally releases the statement even when the query or a row read throws.
        stmt.close();
      }
    }
    catch (SQLException sqe)
    {
      System.out.println(sqe.getMessage());
    }

    // The result is an empty string when the user owns no folders.
    return selectString;
  }

  public String getConfirmPassword(HttpServletRequest request)
  {
    return "<INPUT TYPE = \"password\" NAME=\"ConfPassword\" VALUE=\"\">";
  }

  /**
   * Same options as getCategories, but under the field name "deletecategories", so a submitted
   * selection from this list arrives under its own parameter name.
   */
  public String getDeleteCategory(HttpServletRequest request)
  {
    String selectString = "<SELECT NAME =\"deletecategories\" MULTIPLE>";
    selectString = selectString + getCategoryNames(request);
    selectString = selectString + "</SELECT>";
    return selectString;
  }

  /**
   * Builds one table row per application key, each with a checkbox named by that key, checked
   * unless JupUsrAppExc lists the key as excluded. It also stores a key-to-"included"/"excluded"
   * map in the session under "ids". Example: keys a1 and a2 with a2 excluded give a checked box
   * for a1, an unchecked one for a2, and the map {a1=included, a2=excluded}. Synchronized on the
   * servlet instance, like getCategoryNames.
   */
  public synchronized String getDownloadTable(HttpServletRequest request)
  {
    JupUser user=((JupRequest)request).getUser();
    // getSession(true) creates a session when none exists, so the "ids" attribute always has a
    // session to go into.
    HttpSession session=request.getSession(true);
    JupUsrAppExc userExcludedApps = new JupUsrAppExc(request);
    Hashtable excludedApplications=userExcludedApps.getExcludedApplications();
    Dictionary applDictionary = user.getApplications();
    Hashtable hashTableIds = new Hashtable();
    String tableString = "";
    String tmpString = "";

    Enumeration values = applDictionary.keys();

    while (values.hasMoreElements())
    {
      tmpString = (String)values.nextElement();
      JupApplication appl=(JupApplication)applDictionary.get(tmpString);

      // The exclusion test uses the dictionary key, not the displayed application name.
      if (excludedApplications.containsKey(tmpString))
      {
        tableString = tableString
          + "<tr><TD WIDTH=\"50%\" VALIGN=\"MIDDLE\"><H5 ALIGN=\"RIGHT\"><FONT FACE=\"Arial, Helvetica\">"
          + appl.getName()
          + "</H5></FONT></td><TD width=\"50%\" ALIGN=\"RIGHT\">"
          + "<INPUT TYPE=\"CHECKBOX\" NAME=\""
          + tmpString
          + "\" "
          + "VALUE=\"Included\"></TD></tr>";

        // Records the state as rendered; browsers do not submit unchecked boxes, so this map is
        // the only record of which keys were shown unchecked.
        hashTableIds.put(tmpString,"excluded");
      }
      else
      {
        tableString = tableString
          + "<tr><TD WIDTH=\"50%\" VALIGN=\"MIDDLE\"><H5 ALIGN=\"RIGHT\"><FONT FACE=\"Arial, Helvetica\">"
          + appl.getName()
          + "</H5></FONT></td><TD width=\"50%\" ALIGN=\"RIGHT\">"
          + "<INPUT TYPE=\"CHECKBOX\" NAME=\""
          + tmpString
          + "\" VALUE"
          + "=\"Included\" CHECKED></TD></tr>";

        hashTableIds.put(tmpString,"included");
      }
    }

    // The attribute is replaced on every call and holds only the keys from the most recent render.
    session.setAttribute("ids", hashTableIds);
    // Only the closing table tag is appended, so the rows sit inside whatever table the
    // surrounding template opens.
    tableString = tableString + "</table>";
    return tableString;
  }

  public String getFileName(HttpServletRequest request)
  {
    // Offline users get config/offline.html; every other mode, including null, gets
    // config/configuration.html.
    String userMode = ((JupRequest)request).getUser().getMode();
    String fileName = "config/";

    if ("OFF".equals(userMode))
    {
      fileName = fileName + "offline.html";
    }
    else
    {
       fileName = fileName + "configuration.html";
    }

    return fileName;
  }

  public String getNewCategory(HttpServletRequest request)
  {
    return "<INPUT TYPE = \"text\" NAME=\"newfolder\" VALUE=\"\">";
  }

  public String getNewPassword(HttpServletRequest request)
  {
    return "<INPUT TYPE = \"password\" NAME=\"NewPassword\" VALUE=\"\">";
  }

  public String getNothing(HttpServletRequest request)
  {
    return "";
  }

  public String getPassword(HttpServletRequest request)
  {
    JupUser user = ((JupRequest)request).getUser();
    String userName = user.getName();
    String selectString = "<INPUT TYPE = \"password\" NAME=\"OldPassword\" VALUE=\"\">";
    // The hidden UserName field sends the current user's name along with the empty old-password
    // input, so the submitted form carries whose password is being changed.
    selectString = selectString + "<INPUT TYPE=\"hidden\" NAME=\"UserName\" value=\""
      + userName
      + "\">";
    return selectString;
  }

  /**
   * Returns rows of {tag, error text, method name}. Only when the profile mode is "ON" and
   * connectType is "SERVER" do the tags map to the real generators. In every other case, offline
   * or client mode for example, all eight tags map to getNothing and render as empty strings.
   * Unlike beforeGet, the mode here comes from the user profile of an OraHttpServletRequest.
   */
  public String [][] getWRB_TAGS(HttpServletRequest request)
  {
    String userMode = ((OraHttpServletRequest)request).getUserProfile().getMode();
    String[][] tags_array = { {"", "", ""}};

    if ("ON".equals(userMode)
      && "SERVER".equals(connectType))
    {
      tags_array = new String[][]
        {
          {
            "password",
            "Error Retrieving UserInformation",
            "getPassword"
          },
          {
            "newpassword",
            "Error Retrieving User Information",
            "getNewPassword"
          },
          {
            "confirmpassword",
            "Error Retrieving User Information",
            "getConfirmPassword"
          },
          {
            "newcategory",
            "Error Retrieving Category Information",
            "getNewCategory"
          },
          {
            "deletecategory",
            "Error Retrieving Category Information",
            "getDeleteCategory"
          },
          {
            "applications",
            "Error Retrieving Applications",
            "getApplications"
          },
          {
            "categories",
            "Error Retrieving Categories",
            "getCategories"
          },
          {
            "downloadtable",
            "Error Getting DownLoadTable",
            "getDownloadTable"
          },
        };
    }
    else
    {
      // Same eight tags and error texts as the server branch, each routed to getNothing.
      tags_array = new String[][]
        {
          {
            "password",
            "Error Retrieving UserInformatino",
            "getNothing"
          },
          {
            "newpassword",
            "Error Retrieving User Information",
            "getNothing"
          },
          {
            "confirmpassword",
            "Error Retrieving User Information",
            "getNothing"
          },
          {
            "newcategory",
            "Error Retrieving Category Information",
            "getNothing"
          },
          {
            "deletecategory",
            "Error Retrieving Category Information",
            "getNothing"
          },
          {
            "applications",
            "Error Retrieving Applications",
            "getNothing"
          },
          {
            "categories",
            "Error Retrieving Categories",
            "getNothing"
          },
          {
            "downloadtable",
            "Error Getting DownLoadTable",
            "getNothing"
          },
        };
    }

    return tags_array;
  }

}
