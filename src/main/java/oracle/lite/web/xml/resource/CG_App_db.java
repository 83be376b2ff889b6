package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

/**
 * "app_db" element with connection and sharing attributes. The typed overloads limit its children
 * to CG_Dbpwd and CG_Dbuser.
 */
public class CG_App_db extends CGNode {
	public CG_App_db() { 
		super("app_db");
		super.isValidating=true;
	}

	/**
	 * Throws ClassCastException if the owning document is not a CG_Workspace.
	 */
	public CG_Workspace getDocument(){ 
		return (CG_Workspace)super.getCGDocument();
	}

	public DTD getDTDNode(){ 
		return CG_Workspace.globalDTD;
	}

	//start : methods for attribute: connection
	public void setConnection(String value) {
		setAttribute("connection", value);
	}

	//end : methods for attribute: connection
	//start : methods for attribute: sharing
	public void setSharing(String value) {
		setAttribute("sharing", value);
	}

	//end : methods for attribute: sharing
	public void addNode(CG_Dbpwd node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Dbuser node) throws InvalidContentException {
		super.addNode(node);
	}

	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
