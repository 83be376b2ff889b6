/*
 * Represents a "description" element holding character data only; the value constructor chains to
 * the no-argument one for the tag name and validation flag, then adds the text through the
 * superclass addData.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Description extends CGNode {
	public CG_Description() { 
		super("description");
		super.isValidating=true;
	}

	public CG_Description(String value) throws InvalidContentException { 
		this();
		// Calls super.addData, skipping this class's own addData override.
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
