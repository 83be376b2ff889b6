package oracle.lite.web.html;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupException;

/**
 * return error information to the user. This is a bit less difficult than
 * truncating output using try/catches and generating structured output.
 *
 * Take care not to hand this class exceptions and similar objects that have
 * private / invisible information, as they might contain information that is not
 * good for the browser to display. You can though, handle exceptions, do some
 * logging and then give an exception MESSAGE as a <code>String</code>
 *
 */

class WebToGoHtmlException extends JupException {

  protected void addLine() {
    super.addLine();
  }

  protected void addMsg4(String msg) {
    super.addMsg4(msg);
  }

  /**
   *
   * @param response HttpServletResponse
   * @param nr int; error number
   * @throws IOException
   */
  protected WebToGoHtmlException(HttpServletResponse response, int nr) throws
      IOException {
    super(response, nr);
  }

}
