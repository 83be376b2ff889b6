/*
 * Represents a text-only "appname" element; the one-argument constructor first runs the
 * no-argument one to fix the tag and validation flag, then stores the given string as character
 * data.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Appname extends CGNode {
	public CG_Appname() { 
		super("appname");
		super.isValidating=true;
	}

	public CG_Appname(String value) throws InvalidContentException { 
		this();
		// Goes through super, so the addData override below is bypassed during construction.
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
