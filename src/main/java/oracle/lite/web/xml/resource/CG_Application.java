/*
 * Builds the "application" element, which needs its name attribute at construction and takes ten
 * kinds of child nodes through typed addNode overloads that forward to CGNode.addNode. Attribute
 * failures surface as InvalidContentException, so callers deal with one checked exception type.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Application extends CGNode {
	public CG_Application(String name) throws InvalidContentException { 
		super("application");
		// setName may throw IllegalArgumentException for a bad value; it is rethrown as the
		// checked InvalidContentException with a fixed message, so the original cause text is not
		// carried over.
		try {
			setName(name);
		} catch(IllegalArgumentException iae){
			throw new InvalidContentException("Invalid Attribute value specified");
		}
		// The validation flag is set only after the name attribute is in place, so setName runs
		// with whatever flag value the superclass constructor left.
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
	public void addNode(CG_Acl node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_App_db node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_App_info node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Ddl node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Registry node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Role node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Sequence node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Servlet node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Snapshot node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Xcopy node) throws InvalidContentException {
		super.addNode(node);
	}

	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
