/*
 * Represents a "directory" element with text content only; the value constructor first sets up the
 * empty node through this(), then appends the string as character data with the superclass
 * addData.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Directory extends CGNode {
	public CG_Directory() { 
		super("directory");
		super.isValidating=true;
	}

	public CG_Directory(String value) throws InvalidContentException { 
		this();
		// InvalidContentException from adding data propagates out of the constructor.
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
