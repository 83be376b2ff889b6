/*
 * Builds an "xcopy" element with local and server attributes from the constructor, plus an
 * optional recursive attribute set through its setter, all validated against CG_Workspace's shared
 * DTD.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Xcopy extends CGNode {

  public CG_Xcopy(String local, String server) 
    throws InvalidContentException
  {
    super("xcopy");
    try{
      setLocal(local);
      setServer(server);
    }catch(IllegalArgumentException e){
      // Turns an IllegalArgumentException from either setter into the checked
      // InvalidContentException that the constructor declares.
      throw new InvalidContentException("Invalid Attribute value specified");
    }
    super.isValidating=true;
  }

  public DTD getDTDNode(){
    return CG_Workspace.globalDTD;
  }

  public CG_Workspace getDocument(){
    return (CG_Workspace)super.getCGDocument();
  }

  public void setLocal(String s){
    setAttribute("local",s);
  }

  public void setRecursive(String s){
    setAttribute("recursive",s);
  }

  public void setServer(String s){
    setAttribute("server",s);
  }

  public void validateContent() throws InvalidContentException{
    super.validateContent();
  }
}
