package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Folder extends CGNode {
	/**
	 * Requires name and user. Container can only be set after construction, through setContainer.
	 */
	public CG_Folder(String name, String user) throws InvalidContentException { 
		super("folder");
		try {
			setName(name);
			setUser(user);
		} catch(IllegalArgumentException iae){
			// Wraps a setter's IllegalArgumentException so construction reports only
			// InvalidContentException.
			throw new InvalidContentException("Invalid Attribute value specified");
		}
		super.isValidating=true;
	}

	public CG_Workspace getDocument(){ 
		return (CG_Workspace)super.getCGDocument();
	}

	public DTD getDTDNode(){ 
		return CG_Workspace.globalDTD;
	}

	//start : methods for attribute: container
	public void setContainer(String value) {
		setAttribute("container", value);
	}

	//end : methods for attribute: container
	//start : methods for attribute: name
	public void setName(String value) {
		setAttribute("name", value);
	}

	//end : methods for attribute: name
	//start : methods for attribute: user
	public void setUser(String value) {
		setAttribute("user", value);
	}

	//end : methods for attribute: user
	public void addNode(CG_Appname node) throws InvalidContentException {
		super.addNode(node);
	}

	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
