package oracle.lite.web.xml.resource;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;

import oracle.lite.web.xml.ValidateIt;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DOMParser;

import org.junit.BeforeClass;
import org.junit.Test;

public class CG_WorkspaceTest
{
  /** CG_Workspace reads WEBTOGO.DTD from the working directory; the tests take the shipped one. */
  @BeforeClass
  public static void loadDTD() throws Exception
  {
    DOMParser p = new DOMParser();
    p.parseDTD(ValidateIt.class.getResource("WEBTOGO.DTD"), "workspace");
    CG_Workspace.globalDTD = p.getDoctype();
  }

  @Test
  public void refusesATreeWithAMissingRequiredChild() throws Exception
  {
    try {
      new CG_Group().addNode(new CG_Member("user", "scott"));
      fail("member accepted before the group's grpname");
    } catch (InvalidContentException expected) {
    }
    CG_Workspace ws = new CG_Workspace();
    CG_Virtual_path vp = new CG_Virtual_path();
    vp.addNode(new CG_Vpname("/docs"));
    ws.addNode(vp);
    try {
      ws.print(new ByteArrayOutputStream());
      fail("virtual_path without vpdir printed");
    } catch (InvalidContentException expected) {
    }
  }
}
