/*
 * Models an "acl" element node whose typed addNode overloads accept only ace, appname and vpname
 * children, each forwarded to the inherited CGNode.addNode; the owning document and the DTD both
 * come from CG_Workspace.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_Acl extends CGNode {
	public CG_Acl() { 
		super("acl");
		// Unlike the other nodes in this package, this one leaves the inherited validation flag
		// false.
		super.isValidating=false;
	}

	public CG_Workspace getDocument(){ 
		return (CG_Workspace)super.getCGDocument();
	}

	public DTD getDTDNode(){ 
		return CG_Workspace.globalDTD;
	}

	public void addNode(CG_Ace node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Appname node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Vpname node) throws InvalidContentException {
		super.addNode(node);
	}

	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
