/*
 * Builds a "user" element whose name, password and encrypted attributes come from the constructor.
 * Fullname and privilege are set afterwards through setters. The constructor turns setter failures
 * into InvalidContentException and then enables validation.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_User extends CGNode {

  public CG_User(String name, String password, String encrypted) 
    throws InvalidContentException
  {
    super("user");
    try{
      setName(name);
      setPassword(password);
      setEncrypted(encrypted);
    }catch(IllegalArgumentException e){
      throw new InvalidContentException("Invalid Attribute value specified");
    }
    // The flag is raised after all three constructor attributes have been written.
    super.isValidating=true;
  }

  public DTD getDTDNode(){
    // This is the same DTD object the workspace root uses, loaded once by CG_Workspace's static
    // initializer.
    return CG_Workspace.globalDTD;
  }

  public CG_Workspace getDocument(){
    return (CG_Workspace)super.getCGDocument();
  }

  public void setEncrypted(String s){
    setAttribute("encrypted",s);
  }

  public void setFullname(String s){
    setAttribute("fullname",s);
  }

  public void setName(String s){
    setAttribute("name",s);
  }

  public void setPassword(String s){
    setAttribute("password",s);
  }

  public void setPrivilege(String s){
    setAttribute("privilege",s);
  }

  public void validateContent() throws InvalidContentException{
    super.validateContent();
  }
}
