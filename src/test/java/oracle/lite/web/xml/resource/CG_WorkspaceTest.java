package oracle.lite.web.xml.resource;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import oracle.lite.web.xml.ValidateIt;
import oracle.xml.classgen.InvalidContentException;
import oracle.xml.parser.v2.DOMParser;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CG_WorkspaceTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** CG_Workspace reads WEBTOGO.DTD from the working directory; the tests take the shipped one. */
  @BeforeClass
  public static void loadDTD() throws Exception
  {
    DOMParser p = new DOMParser();
    p.parseDTD(ValidateIt.class.getResource("WEBTOGO.DTD"), "workspace");
    CG_Workspace.globalDTD = p.getDoctype();
  }

  @Test
  public void printsAWorkspaceThatValidates() throws Exception
  {
    CG_Workspace ws = new CG_Workspace();
    CG_Group group = new CG_Group();
    group.addNode(new CG_Grpname("staff"));
    group.addNode(new CG_Member("user", "scott"));
    ws.addNode(group);
    CG_Application app = new CG_Application("shop");
    CG_App_info info = new CG_App_info();
    info.addNode(new CG_Directory("/shop"));
    info.addNode(new CG_Virtualpath("/shop"));
    info.addNode(new CG_Defaultpage("index.html"));
    info.addNode(new CG_Icon(""));
    info.addNode(new CG_Description("Shop"));
    info.addNode(new CG_Classpath(null));
    app.addNode(info);
    ws.addNode(app);
    File f = tmp.newFile("ws.xml");
    try (FileOutputStream out = new FileOutputStream(f)) {
      ws.print(out);
    }
    ValidateIt.main(new String[] { "-xml", f.getPath() });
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
