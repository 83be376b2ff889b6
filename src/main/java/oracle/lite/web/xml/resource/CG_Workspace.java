/*
 * Holds the root "workspace" document and loads, once per class loading, the DTD that every
 * element class returns. The static block tries WEBTOGO.DTD in the working directory and then a
 * classpath copy. Each typed addNode attaches a top-level element and records this workspace as
 * that element's document, which the element's getDocument later reads.
 */
package oracle.lite.web.xml.resource;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;

import oracle.xml.classgen.CGDocument;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;

public class CG_Workspace  extends CGDocument  {
  /**
   * It is assigned in the static block below, which runs before any constructor, so each workspace
   * is built with it.
   */
  public static DTD globalDTD = null;

  static {
    String dtdFileName = "WEBTOGO.DTD";
    DOMParser dp = new DOMParser();
    try{
      // Resolved against the current working directory; where it has no WEBTOGO.DTD, the copy
      // shipped beside ValidateIt is read.
      String absPath = new File(dtdFileName).getAbsolutePath();
      // For example, with a backslash separator, C:\work\WEBTOGO.DTD becomes /C:/work/WEBTOGO.DTD
      // after the replace and the leading-slash step. On a slash-separated system the path already
      // starts with a slash and is left unchanged.
      String separator = System.getProperty("file.separator");
      if (separator != null && separator.length() == 1) {
        // file URLs use forward slashes
        absPath = absPath.replace(separator.charAt(0), '/');
      }
      if (absPath.length() > 0 && absPath.charAt(0) != '/') {
        // the URL path has to start with a slash
        absPath = "/" + absPath;
      }
      dp.parseDTD(new URL("file", null, absPath), "workspace");
    }catch(Exception e){
      // Any failure of the file attempt, including a missing file, falls back to the classpath
      // resource. If that also fails, only a message is printed and class loading continues.
      try{
        dp.parseDTD(CG_Workspace.class.getResource("/oracle/lite/web/xml/WEBTOGO.DTD"), "workspace");
      }catch(Exception e2){
        System.out.println("Unexpected error opening DTD file");
      }
    }
    // This assignment is reached on every path out of the try blocks, including the one where both
    // parses failed.
    globalDTD = dp.getDoctype();
  }


  public CG_Workspace() {
    super("workspace", globalDTD);
    super.isValidating=true;
  }

  public void addNode(CG_Application application) 
    throws InvalidContentException
  {
    // The element is added before its document is set, so if addNode throws, setDocument is never
    // called for it.
    super.addNode(application);
    application.setDocument(this);
  }

  public void addNode(CG_Folder folder) 
    throws InvalidContentException
  {
    super.addNode(folder);
    folder.setDocument(this);
  }

  
  public void addNode(CG_Group group)
    throws InvalidContentException
  {
    super.addNode(group);
    group.setDocument(this);
  }

  public void addNode(CG_Mime_type mimeType)
    throws InvalidContentException
  {
    super.addNode(mimeType);
    mimeType.setDocument(this);
  }

  public void addNode(CG_Servlet servlet) 
    throws InvalidContentException
  {
    super.addNode(servlet);
    servlet.setDocument(this);
  }

  public void addNode(CG_Snapshot snapshot) 
    throws InvalidContentException
  {
    super.addNode(snapshot);
    snapshot.setDocument(this);
  }

  public void addNode(CG_User user) 
    throws InvalidContentException
  {
    super.addNode(user);
    user.setDocument(this);
  }

  public void addNode(CG_Virtual_path virtualPath) 
    throws InvalidContentException
  {
    super.addNode(virtualPath);
    virtualPath.setDocument(this);
  }

  public DTD getDTDNode(){
    return globalDTD;
  }

  public void print(OutputStream out) 
    throws InvalidContentException
  {
    super.print(out);
  }

  public void print(OutputStream out, String encoding) 
    throws InvalidContentException
  {
    super.print(out, encoding);
  }

  public void validateContent() throws InvalidContentException{
    super.validateContent();
  }
}
