package oracle.lite.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.servlet.OraHttpServletRequest;
import oracle.lite.web.servlet.OraUserProfile;
import oracle.lite.web.util.JupNLS;

/**
 * This Servlet gives a list of available servlets for the
 * given application.
 */

public class ListServlets extends HttpServlet {
  /**
   * Handle a GET request.  This writes a table of the application's servlets.
   * @param request The servlet request
   * @param response The servlet response
   * @exception ServletException
   * @exception IOException
   */

  synchronized public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    // Set the content type

   response.setContentType("text/html");

    // Create a writer to write out the response
    PrintWriter out = new PrintWriter(response.getOutputStream());

    // Both casts assume the container passes an OraHttpServletRequest and that the user's
    // application is a JupApplication; anything else throws ClassCastException.
    OraUserProfile user = ((OraHttpServletRequest)request).getUserProfile();
    JupApplication app = (JupApplication) user.getApplication();
    // The header opens the table and printFooter closes it, so the rows must be written between
    // these two calls.
    printHeader(out);
    boolean toggle = true;
    String appPath = app.getPath();
    StringBuffer sb = new StringBuffer(1024);
    Vector servlets = app.getServlets();
    Enumeration servletEnum = servlets.elements();
    while (servletEnum.hasMoreElements()) {
      JupServlet servlet = (JupServlet) servletEnum.nextElement();

      String name = servlet.getName();
      String path = servlet.getPath();
      // The entry whose name equals this class name is left out, so the page does not list itself.
      if (!this.getClass().getName().equals(name)) {
        String link = "http://" + JupConfig.LOCAL_HOST +":"+ JupConfig.LOCAL_PORT + appPath + path;

        sb.append( "<tr align = left bgcolor='")
          .append(toggle ? "#cccccc" : "#ffffee")
          .append("'><TD><A HREF=")
          .append(link + ">")
          .append(link)
          .append("</a></TD>")
          .append("<TD>")
          .append(name)
          .append("</TD>")
          .append("<TR>\r\n");
        // Rows alternate background colours, starting with #cccccc.
        toggle = !toggle;
      }
    }
    // With no other servlets, nothing is printed between the header and the footer.
    if (sb.length() != 0) {
      out.println(sb.toString());
    }

    printFooter(out);
    // The writer wraps the output stream without auto-flush, so closing it is what pushes the page
    // into the response.
    out.close();
  }

  /**
   * Handle a POST request.  This writes a short placeholder page.
   * @param request The servlet request
   * @param response The servlet request
   * @exception ServletException
   * @exception IOException
   */

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    // Set the content type
    response.setContentType("text/html");

    // Create a writer to write out the response
    PrintWriter out = new PrintWriter(response.getOutputStream());
    // This page is fixed text and does not list any servlets.
    out.println("<html>");
    out.println("<head><title>ListServlets</title></head>");
    out.println("<body>List Post()");
    out.println("</body></html>");

    out.close();
  }

  /**
   * Get info on this servlet.
   * @return A string with information about this servlet.
   */

  public String getServletInfo() {
    return "ListServlets Servlet Information";
  }

  /**
   * Initialize the servlet.
   * @exception ServletException
   */

  public void init(ServletConfig config) throws ServletException {
    super.init(config);
  }

  /**
   * Print the footer of the page
   * @param out The servlet writer
   */

  private void printFooter(PrintWriter out) {
    out.println("</table></body></html>");
  }

  /**
   * Print the header of the page
   * @param out The servlet writer
   */

  private void printHeader(PrintWriter out) {
    StringBuffer sb = new StringBuffer(256);
    sb.append( "<HTML>\r\n" )
      .append( "<HEAD>\r\n" )
      .append( "<TITLE>" )
      .append( "Web-to-go Servlets" )
      .append( "</TITLE>\r\n" )
      .append( "<head><title>ListServlets</title></head>" )
      .append( "<style>\r\n" )
      .append( "TD.heading {  color: white; font-weight: bold; }\r\n" )
      .append( "TD { font-family:  Arial, Helvetica, sans-serif; font-size: 12; color: black}\r\n" )
      .append( "TH {  font-family:  Arial, Helvetica, sans-serif; font-size: 12; color: black; font-weight: bold; }\r\n" )
      .append( "</style>\r\n" )
      .append( "<BODY>\r\n" )
      .append( "<CENTER>\r\n" )
      .append( "<TABLE BORDER='0' WIDTH='80%' CELLPADDING='2' COLS='2'>\r\n" )
      .append( "<tr><td colspan='2'>&nbsp</td></tr>\r\n" )
      .append( "<tr align = left>\r\n")
      .append( "<td class='heading' bgcolor = '#333366' align='top' colspan='2'>\r\n" )
      .append( JupNLS.RESOURCES.getString(8000) )
      .append("</font></td></tr>\r\n")
      .append("<tr><td>&nbsp</td></tr>\r\n")
      .append("<tr><td>")
      .append(JupNLS.RESOURCES.getString(8003))
      .append("</td></tr>\r\n")
      .append("<tr><td>&nbsp</td></tr>\r\n")
      .append("<tr><th align=left>")
      .append(JupNLS.RESOURCES.getString(8002))
      .append("</th>")
      .append("<th align=left>")
      .append(JupNLS.RESOURCES.getString(8001))
      .append("</th></tr>\r\n");
    // The table is left open here; printFooter closes it after the rows.
    out.println(sb.toString());
  }
}
