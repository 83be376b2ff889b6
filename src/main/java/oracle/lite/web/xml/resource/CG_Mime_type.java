package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

/**
 * No child nodes can be added to this element.
 */
public class CG_Mime_type extends CGNode {
	/**
	 * Requires name and value. Servlet can only be set through setServlet after construction.
	 */
	public CG_Mime_type(String name, String value) throws InvalidContentException { 
		super("mime_type");
		try {
			setName(name);
			setValue(value);
		} catch(IllegalArgumentException iae){
			// An IllegalArgumentException from either setter is reported as
			// InvalidContentException with a fixed message.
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

	//start : methods for attribute: name
	public void setName(String value) {
		setAttribute("name", value);
	}

	//end : methods for attribute: name
	//start : methods for attribute: servlet
	public void setServlet(String value) {
		setAttribute("servlet", value);
	}

	//end : methods for attribute: servlet
	//start : methods for attribute: value
	public void setValue(String value) {
		setAttribute("value", value);
	}

	//end : methods for attribute: value
	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
