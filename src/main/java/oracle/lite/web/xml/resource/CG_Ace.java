package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

/**
 * Builds an "ace" element. The only child type it accepts is CG_Roles, added through the typed
 * addNode.
 */
public class CG_Ace extends CGNode {
	public CG_Ace() { 
		super("ace");
		super.isValidating=true;
	}

	/**
	 * Casts the owning document to CG_Workspace, so it throws ClassCastException if the owner is
	 * some other type.
	 */
	public CG_Workspace getDocument(){ 
		return (CG_Workspace)super.getCGDocument();
	}

	public DTD getDTDNode(){ 
		return CG_Workspace.globalDTD;
	}

	//start : methods for attribute: access
	public void setAccess(String value) {
		setAttribute("access", value);
	}

	//end : methods for attribute: access
	//start : methods for attribute: group
	public void setGroup(String value) {
		setAttribute("group", value);
	}

	//end : methods for attribute: group
	//start : methods for attribute: password
	public void setPassword(String value) {
		setAttribute("password", value);
	}

	//end : methods for attribute: password
	//start : methods for attribute: user
	public void setUser(String value) {
		// "user" and "username" are separate attributes; setting one leaves the other unchanged.
		setAttribute("user", value);
	}

	//end : methods for attribute: user
	//start : methods for attribute: username
	public void setUsername(String value) {
		setAttribute("username", value);
	}

	//end : methods for attribute: username
	public void addNode(CG_Roles node) throws InvalidContentException {
		super.addNode(node);
	}

	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
