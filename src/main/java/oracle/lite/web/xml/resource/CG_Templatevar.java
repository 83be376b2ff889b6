/*
 * Builds a "templatevar" element holding one name/value pair, the child kind that CG_Snapmember
 * accepts.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Templatevar extends CGNode {

  public CG_Templatevar(String name, String value) 
    throws InvalidContentException
  {
    super("templatevar");
    try{
      setName(name);
      setValue(value);
    }catch(IllegalArgumentException e){
      // Wraps setter failures so that the constructor declares only InvalidContentException.
      throw new InvalidContentException("Invalid Attribute value specified");
    }
    super.isValidating=true;
  }

  public DTD getDTDNode(){
    return CG_Workspace.globalDTD;
  }

  public CG_Workspace getDocument(){
    // getCGDocument's result is cast, so a document of any other class fails here with
    // ClassCastException.
    return (CG_Workspace)super.getCGDocument();
  }

  public void setName(String s){
    setAttribute("name",s);
  }

  public void setValue(String s){
    setAttribute("value",s);
  }

  public void validateContent() throws InvalidContentException{
    super.validateContent();
  }
}
