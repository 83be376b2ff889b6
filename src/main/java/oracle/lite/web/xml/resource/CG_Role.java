/*
 * Builds a "role" element with a single name attribute that the constructor requires; an
 * IllegalArgumentException from setName reaches callers as InvalidContentException, and the
 * document and DTD are looked up through CG_Workspace.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Role extends CGNode {
	public CG_Role(String name) throws InvalidContentException { 
		super("role");
		try {
			setName(name);
		} catch(IllegalArgumentException iae){
			// The original exception is dropped here, leaving only the fixed message.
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
