/*
 * Builds an "app_info" element node; seven addNode overloads fix at compile time which child node
 * classes may be attached, and each hands the child to the inherited CGNode.addNode. Document
 * lookup casts to CG_Workspace, and the DTD is the single static CG_Workspace.globalDTD shared by
 * every node here.
 */
package oracle.lite.web.xml.resource;

import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DTD;

public class CG_App_info extends CGNode {
	public CG_App_info() { 
		super("app_info");
		super.isValidating=true;
	}

	public CG_Workspace getDocument(){ 
		// The cast throws ClassCastException if the owning document is not a CG_Workspace.
		return (CG_Workspace)super.getCGDocument();
	}

	public DTD getDTDNode(){ 
		return CG_Workspace.globalDTD;
	}

	public void addNode(CG_Classpath node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Defaultpage node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Description node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Directory node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Icon node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Localroot node) throws InvalidContentException {
		super.addNode(node);
	}

	public void addNode(CG_Virtualpath node) throws InvalidContentException {
		super.addNode(node);
	}

	public void validateContent() throws InvalidContentException {
		super.validateContent();
	}

}
