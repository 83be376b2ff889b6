/*
 * Builds a "servlet" element that is validated against the DTD in CG_Workspace.globalDTD. Name and
 * virtualpath come from the constructor, and classroot can be set afterwards.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Servlet extends CGNode {

  public CG_Servlet(String name, String virtualpath) 
    throws InvalidContentException
  {
    super("servlet");
    try{
      setName(name);
      setVirtualpath(virtualpath);
    }catch(IllegalArgumentException e){
      // Setter failures of the IllegalArgumentException kind are rethrown as
      // InvalidContentException.
      throw new InvalidContentException("Invalid Attribute value specified");
    }
    super.isValidating=true;
  }

  public DTD getDTDNode(){
    return CG_Workspace.globalDTD;
  }

  public CG_Workspace getDocument(){
    // The cast throws ClassCastException if the owning document is not a CG_Workspace.
    return (CG_Workspace)super.getCGDocument();
  }

  public void setClassroot(String s){
    setAttribute("classroot",s);
  }

  public void setName(String s){
    setAttribute("name",s);
  }

  public void setVirtualpath(String s){
    setAttribute("virtualpath",s);
  }

  public void validateContent() throws InvalidContentException{
    super.validateContent();
  }
}
