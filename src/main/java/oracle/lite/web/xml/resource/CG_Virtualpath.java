/*
 * Builds a "virtualpath" element that carries text data instead of attributes or children. The
 * text can be passed to the constructor or appended later through addData.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Virtualpath extends CGNode {

  public CG_Virtualpath() {
    super("virtualpath");
    super.isValidating=true;
  }

  public CG_Virtualpath(String data) 
    throws InvalidContentException 
  {
    // this() has already created the element and raised the validation flag before the data is
    // added.
    this();
    super.addData(data);
    super.isValidating=true;
  }

  public void addData(String data) 
    throws InvalidContentException
  {
    super.addData(data);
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
