/*
 * Builds an attribute-less "virtual_path" element whose children may be CG_Acl, CG_Vpdir or
 * CG_Vpname nodes, with one addNode overload per kind. Its constructor declares no exception.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Virtual_path extends CGNode {

  public CG_Virtual_path() {
    super("virtual_path");
    super.isValidating=true;
  }

  /**
   * Each overload forwards to CGNode.addNode, which declares InvalidContentException for a
   * rejected child.
   */
  public void addNode(CG_Acl acl) 
    throws InvalidContentException
  {
    super.addNode(acl);
  }

  public void addNode(CG_Vpdir vpdir) 
    throws InvalidContentException
  {
    super.addNode(vpdir);
  }

  public void addNode(CG_Vpname vpname) 
    throws InvalidContentException
  {
    super.addNode(vpname);
  }

  public DTD getDTDNode(){
    return CG_Workspace.globalDTD;
  }

  public CG_Workspace getDocument(){
    return (CG_Workspace)super.getCGDocument();
  }

  public void validateContent() throws InvalidContentException{
    super.validateContent();
  }
}
