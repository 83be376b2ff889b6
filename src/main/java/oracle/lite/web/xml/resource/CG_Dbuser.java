/*
 * Represents a "dbuser" text element: the no-argument constructor sets the tag and enables
 * validation, and the value constructor builds on it by adding the string as the node's character
 * data.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Dbuser extends CGNode {
	public CG_Dbuser() { 
		super("dbuser");
		super.isValidating=true;
	}

	public CG_Dbuser(String value) throws InvalidContentException { 
		this();
		// Uses the superclass addData directly, so the override in this class is not reached here.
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
