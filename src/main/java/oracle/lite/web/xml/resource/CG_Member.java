package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

/**
 * Both attributes are required by the only constructor, and the element takes no children.
 */
public class CG_Member extends CGNode {
	/**
	 * Entity is set before value. If either setter throws IllegalArgumentException, construction
	 * fails with InvalidContentException.
	 */
	public CG_Member(String entity, String value) throws InvalidContentException { 
		super("member");
		try {
			setEntity(entity);
			setValue(value);
		} catch(IllegalArgumentException iae){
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

	//start : methods for attribute: entity
	public void setEntity(String value) {
		setAttribute("entity", value);
	}

	//end : methods for attribute: entity
	//start : methods for attribute: value
	public void setValue(String value) {
		setAttribute("value", value);
	}

	//end : methods for attribute: value
	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
