/*
 * Represents a "defaultpage" text element; either construct it empty and call addData later, or
 * pass the value so the constructor adds it as character data right after setting the tag and
 * flag.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Defaultpage extends CGNode {
	public CG_Defaultpage() { 
		super("defaultpage");
		super.isValidating=true;
	}

	public CG_Defaultpage(String value) throws InvalidContentException { 
		this();
		// Failure here surfaces as InvalidContentException from the constructor itself.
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
