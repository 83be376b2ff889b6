/*
 * Checks that the generated workspace classes reject incomplete trees: adding a member to a group
 * before its grpname throws InvalidContentException at once, and a virtual_path holding only a
 * vpname throws it when printed.
 */
package oracle.lite.web.xml.resource;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;

import oracle.xml.classgen.InvalidContentException;

import org.junit.Test;

public class CG_WorkspaceTest
{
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
