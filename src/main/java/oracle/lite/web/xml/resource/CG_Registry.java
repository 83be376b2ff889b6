package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Registry extends CGNode {
	/**
	 * Application, name and value must be given together. User is set separately through setUser.
	 */
	public CG_Registry(String application, String name, String value) throws InvalidContentException { 
		super("registry");
		try {
			setApplication(application);
			setName(name);
			setValue(value);
		} catch(IllegalArgumentException iae){
			// Setter failures become InvalidContentException. Attributes set before the failing
			// one are lost with the unreturned instance.
			throw new InvalidContentException("Invalid Attribute value specified");
		}
		super.isValidating=true;
	}

	/**
	 * The cast fails if the owner is not a CG_Workspace.
	 */
	public CG_Workspace getDocument(){ 
		return (CG_Workspace)super.getCGDocument();
	}

	public DTD getDTDNode(){ 
		return CG_Workspace.globalDTD;
	}

	//start : methods for attribute: application
	public void setApplication(String value) {
		setAttribute("application", value);
	}

	//end : methods for attribute: application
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
	//start : methods for attribute: value
	public void setValue(String value) {
		setAttribute("value", value);
	}

	//end : methods for attribute: value
	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
