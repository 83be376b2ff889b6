/*
 * Builds a "snapmember" element with entity and name attributes. Its only typed addNode overload
 * accepts CG_Templatevar children, so the compiler allows no other child type through this class.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Snapmember extends CGNode {

  public CG_Snapmember(String entity, String name) 
    throws InvalidContentException
  {
    super("snapmember");
    try{
      setEntity(entity);
      setName(name);
    }catch(IllegalArgumentException e){
      // Bad entity or name values reach the caller as this checked exception rather than an
      // unchecked one.
      throw new InvalidContentException("Invalid Attribute value specified");
    }
    // Validation is switched on only after both constructor attributes are set.
    super.isValidating=true;
  }

  public void addNode(CG_Templatevar templatevar) 
    throws InvalidContentException
  {
    super.addNode(templatevar);
  }

  public DTD getDTDNode(){
    return CG_Workspace.globalDTD;
  }

  public CG_Workspace getDocument(){
    return (CG_Workspace)super.getCGDocument();
  }

  public void setEntity(String s){
    setAttribute("entity",s);
  }

  public void setName(String s){
    setAttribute("name",s);
  }

  public void validateContent() throws InvalidContentException{
    super.validateContent();
  }
}
