/*
 * Represents a "localroot" text element; the one-argument constructor builds the empty node
 * through this() and then appends the given string as its character data.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Localroot extends CGNode {
	public CG_Localroot() { 
		super("localroot");
		super.isValidating=true;
	}

	public CG_Localroot(String value) throws InvalidContentException { 
		this();
		// Calls super.addData directly, so the addData override below is bypassed during
		// construction.
		super.addData(value);
		super.isValidating=true;
	}

	public void addData(String data) throws InvalidContentException {
		super.addData(data);
	}

	public CG_Workspace getDocument(){ 
		return (CG_Workspace)super.getCGDocument();
	}

	public DTD getDTDNode(){ 
		return CG_Workspace.globalDTD;
	}

	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
