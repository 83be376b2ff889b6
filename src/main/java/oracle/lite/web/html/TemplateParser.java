package oracle.lite.web.html;

import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.html.HtmlPage;
import oracle.html.SimpleItem;
import oracle.lite.web.JupResponse;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupException;
import oracle.lite.web.util.JupNLS;

/**
 * This class parses an html template file and replaces its tags with the
 * values returned by the methods named in the WRB tag table, falling back
 * to the default value when such a method is missing or fails.
 */

public abstract class TemplateParser extends HttpServlet {
  public String FetchAndFormatData(Connection ds, DBTable ht // connection and
                                   // Html table
                                   ) {
    synchronized (ds) { // do not let other thread perform
      // sql access while this one is running
      try {
        ht.populate(ds);
        return ht.toHTML(); // return the table as a string containing HTML.
      }
      catch (SQLException e) {
        return JupNLS.ERRORS.getError(2000, "FetchAndFormatData") +
            "<br>" + e.getMessage();
      }
    }
  }

  /**
   * override this method if you want to perform some actions after the templates parsed.
   * For example, prepare some java bean properties. Exceptions thrown here are only logged.
   */
  public void afterGet(HttpServletRequest request, HttpServletResponse response) throws
      Exception, JupException {}

  /**
   * override this method if you want to perform some actions after the templates parsed.
   * For example, prepare some java bean properties. Exceptions thrown here are only logged.
   */
  public void afterPost(HttpServletRequest request, HttpServletResponse response) throws
      Exception, JupException {}

  /**
   * override this method if you want to perform some actions before the templates parsed.
   * For example, prepare some java bean properties. If you throw an exception, the user
   * will see an error message on his/her device.
   */
  public void beforeGet(HttpServletRequest request, HttpServletResponse response) throws
      Exception, JupException {}

  /**
   * override this method if you want to perform some actions before the templates parsed.
   * For example, prepare some java bean properties. If you throw an exception, the user
   * will see an error message on his/her device.
   */
  public void beforePost(HttpServletRequest request, HttpServletResponse response) throws
      Exception, JupException {}

  public abstract String getFileName(HttpServletRequest request);

  /**
   * this thingie takes all options marked as selected in the multiselect item 'name'
   * and puts them in a comma separated list, which it returns you for your convenience
   */
  public String getMultipleSelectionAsList(HttpServletRequest request,
                                           String name) {
    String values[] = request.getParameterValues(name);
    if (values == null)
      return null;
    StringBuffer sb = new StringBuffer(255);
    for (int i = 0; i < values.length; i++) {
      if (i != 0)
        sb.append(", ");
      sb.append(values[i]);
    }
    if (sb.length() == 0)
      return null;
    return sb.toString();
  }

  /**
   * gets the FIRST value of the parameter list of parameter "name".
   * @param request HttpServletRequest
   * @param name String the name of the parameter to get the value from
   * @return String the value, or null if the parameter could not be found.
   */
  public String getSingleParameterValue(HttpServletRequest request,
                                        String name) {
    String tmp[] = request.getParameterValues(name);
    if ( (tmp == null) || (tmp.length == 0) || (tmp[0] == null))
      return null;
    return tmp[0];
  }

  public abstract String[][] getWRB_TAGS(HttpServletRequest request);

  private HtmlPage makePage(HttpServletRequest request) {
    ServletContext context = this.getServletContext();
    HtmlPage ret = null;
    ret = new WebToGoHtmlPage(new WebToGoFile(context, getFileName(request)));
    String tmp[][] = getWRB_TAGS(request);
    Method dynMeth;
    String debugMsg;

    for (int i = 0; i < tmp.length; i++)
      try { // first try to call directly
        dynMeth = this.getClass().getMethod(tmp[i][2],
                                            new Class[] {
                                            Class.forName(
          "javax.servlet.http.HttpServletRequest")});
        Object value = dynMeth.invoke(this, new Object[] {request});
        ret.setItemAt(tmp[i][0], new SimpleItem(value));
      }
      catch (NoSuchMethodException e) {
        JupDebug.println(JupNLS.ERRORS.getError(2000,
                                                "TemplateParser.makePage()"));
        JupDebug.println(JupNLS.ERRORS.getError(2001, tmp[i][2],
                                                this.getClass().toString()));
        // use default value
        ret.setItemAt(tmp[i][0], new SimpleItem(tmp[i][1]));
      }
      catch (Exception e2) {
        // use default value
        debugMsg = JupNLS.ERRORS.getError(2002,
                                          "TemplateParser.makePage()",
                                          tmp[i][2] + "()");
        JupDebug.println(debugMsg); // debugging info
        JupDebug.println(e2); // debugging info
        ret.setItemAt(tmp[i][0], new SimpleItem(tmp[i][1]));
      }
    return ret;
  }

  /**
   * Returns a connection from the WebToGo driver.
   */
  public Connection retrieveConnection(HttpServletRequest req) throws
      SQLException {
    return DriverManager.getConnection("jdbc:oracle:webtogo");
  }

  class TemplateObserver implements Observer {
    private boolean proceed = true;

    public boolean proceedParsing() {
      return proceed;
    }

    public void update(Observable o, Object arg) {
      proceed = false;
    }
  }

  public final void doGet(HttpServletRequest request,
                          HttpServletResponse response) throws ServletException,
      IOException {
    TemplateObserver observer = new TemplateObserver();
    try {
      ( (JupResponse) response).addObserver(observer);
      beforeGet(request, response);
    }
    catch (Exception ex) {
      WebToGoHtmlException exception = new WebToGoHtmlException(response, 2008);
      String msg = JupNLS.ERRORS.getString(2000, "beforeGet()");
      exception.addMsg4(msg);
      exception.addLine();
      exception.addMsg4(ex.getMessage());
      JupDebug.println(msg);
      JupDebug.println(ex.getMessage());
      exception.close();
      return;
    }
    if ( observer.proceedParsing()) {
      response.setContentType("text/html");
      response.getWriter().print(makePage(request).toHTML());
      try{
        afterGet(request, response);
      }catch(Exception ex) {
        JupDebug.println(JupNLS.ERRORS.getError(2000, "afterGet()"));
        JupDebug.println(ex.getMessage());
      }
    }
  }

  public final void doPost(HttpServletRequest request,
                     HttpServletResponse response) throws ServletException,
                                                          IOException {

    TemplateObserver observer = new TemplateObserver();
    try {
      ( (JupResponse) response).addObserver(observer);
      beforePost(request, response);
    }
    catch (Exception ex) {
      WebToGoHtmlException exception = new WebToGoHtmlException(response, 2008);
      String msg = JupNLS.ERRORS.getString(2000, "beforePost()");
      exception.addMsg4(msg);
      exception.addLine();
      exception.addMsg4(ex.getMessage());
      JupDebug.println(msg);
      JupDebug.println(ex.getMessage());
      exception.close();
      return;
    }

    if (observer.proceedParsing()) {
      response.setContentType("text/html");
      response.getWriter().print(makePage(request).toHTML());
      try{
        afterPost(request, response);
      }catch(Exception ex) {
        JupDebug.println(JupNLS.ERRORS.getError(2000, "afterPost()"));
        JupDebug.println(ex.getMessage());
      }
    }

  }

}
