/*
 * Builds a "snapshot" element whose constructor sets only name; owner, template and updatable are
 * set later through setters. CG_Snapmember children are added through addNode. A snapshot is tied
 * to its document when it is passed to CG_Workspace.addNode.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Snapshot extends CGNode {

  public CG_Snapshot(String name) 
    throws InvalidContentException
  {
    super("snapshot");
    try{
      setName(name);
    }catch(IllegalArgumentException e){
      throw new InvalidContentException("Invalid Attribute value specified");
    }
    super.isValidating=true;
  }

  public void addNode(CG_Snapmember snapmember) 
    throws InvalidContentException
  {
    super.addNode(snapmember);
  }

  public DTD getDTDNode(){
    // Every element class returns this same static DTD, so all nodes of a workspace validate
    // against one parsed copy.
    return CG_Workspace.globalDTD;
  }

  public CG_Workspace getDocument(){
    return (CG_Workspace)super.getCGDocument();
  }

  public void setName(String s){
    setAttribute("name",s);
  }

  public void setOwner(String s){
    setAttribute("owner",s);
  }

  public void setTemplate(String s){
    setAttribute("template",s);
  }

  public void setUpdatable(String s){
    setAttribute("updatable",s);
  }

  public void validateContent() throws InvalidContentException{
    super.validateContent();
  }
}
