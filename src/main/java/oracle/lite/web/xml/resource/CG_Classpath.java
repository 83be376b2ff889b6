/*
 * Represents a "classpath" element that holds only character data; the value constructor delegates
 * to the no-argument constructor for the tag name and flag, then appends the string through
 * addData.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Classpath extends CGNode {
	public CG_Classpath() { 
		super("classpath");
		super.isValidating=true;
	}

	public CG_Classpath(String value) throws InvalidContentException { 
		this();
		// Any InvalidContentException raised while adding data escapes the constructor, so no node
		// is returned.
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
