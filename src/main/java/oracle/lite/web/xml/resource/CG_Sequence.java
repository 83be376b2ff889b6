/*
 * Builds a "sequence" element that is checked against the DTD shared through CG_Workspace. The
 * constructor sets name, type, startvalue and increment, while threshhold and windowsize can only
 * be set afterwards through their setters.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Sequence extends CGNode {

  public CG_Sequence(String name, String type, String startvalue, String increment) 
    throws InvalidContentException
  {
    super("sequence");
    try{
      setName(name);
      setType(type);
      setStartvalue(startvalue);
      setIncrement(increment);
    }catch(IllegalArgumentException e){
      // An IllegalArgumentException from any of the four setters reaches the caller as the checked
      // InvalidContentException.
      throw new InvalidContentException("Invalid Attribute value specified");
    }
    // The validation flag is raised only after all four constructor attributes have been written.
    super.isValidating=true;
  }

  public DTD getDTDNode(){
    // Reading this static field first runs CG_Workspace's static initializer, which loads the DTD.
    return CG_Workspace.globalDTD;
  }

  public CG_Workspace getDocument(){
    return (CG_Workspace)super.getCGDocument();
  }

  public void setIncrement(String s){
    setAttribute("increment",s);
  }

  public void setName(String s){
    setAttribute("name",s);
  }

  public void setStartvalue(String s){
    setAttribute("startvalue",s);
  }

  public void setThreshhold(String s){
    setAttribute("threshhold",s);
  }

  public void setType(String s){
    setAttribute("type",s);
  }

  public void setWindowsize(String s){
    setAttribute("windowsize",s);
  }

  public void validateContent() throws InvalidContentException{
    super.validateContent();
  }
}
