package oracle.lite.web.html;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.servlet.ServletContext;

public class WebToGoFile extends File {
  private ServletContext m_ServletContext;

  /**
   * Creates a File instance that represents the file with the specified
   * name in the specified directory. 
   *
   * @param directory  construct the File for this directory (parent)
   * @param name       the name for the file (child)
   */
  public WebToGoFile(ServletContext ctx, File directory, String name) {
    super(directory, name);
    m_ServletContext = ctx;
  }

  /**
   * Creates a File instance that represents the file with the specified
   * path. 
   *  @param pathname    the path of the file 
   */
  public WebToGoFile(ServletContext ctx, String pathname) {
    this (ctx, "", pathname);
  }

  /**
   * Creates a File instance that represents the file with the specified
   * name in the directory with the specified path. 
   *
   * @param directoryPath  path of the directory
   * @param name       the name for the file (child)
   */
  public WebToGoFile(ServletContext ctx, String directoryPath, String name) {
    super(directoryPath + File.separator + name);
    m_ServletContext = ctx;
  }

  /**
   * 
   * @return InputStream of the resource in the servlet context
   * @throws FileNotFoundException
   */
  public InputStream getAsInputStream() throws FileNotFoundException {
    InputStream in = m_ServletContext.getResourceAsStream(this.getPath());
    if(in == null) {
      throw new FileNotFoundException();
    }
    return in;
  }
}
