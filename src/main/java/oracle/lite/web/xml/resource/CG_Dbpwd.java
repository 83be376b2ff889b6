/*
 * Represents a "dbpwd" element whose content is plain character data; the one-argument constructor
 * builds the empty node first and then adds the given value as data, with no attributes involved.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Dbpwd extends CGNode {
	public CG_Dbpwd() { 
		super("dbpwd");
		super.isValidating=true;
	}

	public CG_Dbpwd(String value) throws InvalidContentException { 
		this();
		// A rejected value aborts construction with InvalidContentException.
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
