/*
 * Builds a "grpname" element carrying one name attribute set in the constructor; an
 * IllegalArgumentException from setName is rethrown as InvalidContentException with a fixed
 * message.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Grpname extends CGNode {
	public CG_Grpname(String name) throws InvalidContentException { 
		super("grpname");
		try {
			setName(name);
		} catch(IllegalArgumentException iae){
			throw new InvalidContentException("Invalid Attribute value specified");
		}
		// Validation is switched on only after the name is set, so that assignment runs under the
		// superclass's default flag.
		super.isValidating=true;
	}

	public CG_Workspace getDocument(){ 
		return (CG_Workspace)super.getCGDocument();
	}

	public DTD getDTDNode(){ 
		return CG_Workspace.globalDTD;
	}

	//start : methods for attribute: name
	public void setName(String value) {
		setAttribute("name", value);
	}

	//end : methods for attribute: name
	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
