/*
 * Produces an element tagged "role", the same tag CG_Role uses, with a name attribute required at
 * construction; CG_Ace takes it as a child through its addNode overload, and attribute errors are
 * rethrown as InvalidContentException.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Roles extends CGNode {
	public CG_Roles(String name) throws InvalidContentException { 
		super("role");
		try {
			setName(name);
		} catch(IllegalArgumentException iae){
			throw new InvalidContentException("Invalid Attribute value specified");
		}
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
