package oracle.lite.web.html;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;

import oracle.html.HtmlFile;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;

/**
 * HtmlFile implementation that reads its file through the servlet context of the Web ToGo platform.
 *
 */

public class WebToGoHtmlFile extends HtmlFile {
  private WebToGoFile webToGoFile_;

  public WebToGoHtmlFile(WebToGoFile file) {
    this(file, 5); // default initial size of the item table
  }

  public WebToGoHtmlFile(WebToGoFile file, int initsize) {
    super(file, initsize);
    webToGoFile_ = file;
  }

  /**
   * Returns a BufferedReader for this file, read as a resource of the
   * servlet context.
   * @return the reader for the file
   * @throws FileNotFoundException
   */
  protected BufferedReader getBufferedReader() throws FileNotFoundException {
    try {
      InputStream in = webToGoFile_.getAsInputStream();
      return new BufferedReader(new InputStreamReader(in));
    } catch (FileNotFoundException e) {
      String errorMsg = JupNLS.ERRORS.getError(10016, webToGoFile_.getAbsolutePath());
      JupDebug.println(errorMsg);
      throw new FileNotFoundException(errorMsg);
    }
  }

  public synchronized String toHTML() {
    return super.toHTML();
  }

}
