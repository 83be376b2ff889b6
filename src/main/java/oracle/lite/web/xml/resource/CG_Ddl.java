package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Ddl extends CGNode {
	/**
	 * Both name and ddl must be given at construction. Timestamp and user are set only through
	 * their setters.
	 */
	public CG_Ddl(String name, String ddl) throws InvalidContentException { 
		super("ddl");
		try {
			setName(name);
			setDdl(ddl);
		} catch(IllegalArgumentException iae){
			// If either setter throws IllegalArgumentException, construction fails with
			// InvalidContentException, and a name already set is discarded with the instance.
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

	//start : methods for attribute: ddl
	public void setDdl(String value) {
		setAttribute("ddl", value);
	}

	//end : methods for attribute: ddl
	//start : methods for attribute: name
	public void setName(String value) {
		setAttribute("name", value);
	}

	//end : methods for attribute: name
	//start : methods for attribute: timestamp
	public void setTimestamp(String value) {
		setAttribute("timestamp", value);
	}

	//end : methods for attribute: timestamp
	//start : methods for attribute: user
	public void setUser(String value) {
		setAttribute("user", value);
	}

	//end : methods for attribute: user
	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
