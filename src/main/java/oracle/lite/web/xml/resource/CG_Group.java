/*
 * Builds a "group" element that accepts only grpname and member children through two typed addNode
 * overloads, each forwarding to CGNode.addNode; validation is enabled in the constructor and
 * validateContent defers wholly to the superclass.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Group extends CGNode {
	public CG_Group() { 
		super("group");
		super.isValidating=true;
	}

	public CG_Workspace getDocument(){ 
		return (CG_Workspace)super.getCGDocument();
	}

	public DTD getDTDNode(){ 
		return CG_Workspace.globalDTD;
	}

	public void addNode(CG_Grpname node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Member node) throws InvalidContentException {
		super.addNode(node);
	}

	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
