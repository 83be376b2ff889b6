/*
 * Checks workspace XML handling: WebtogoWorkspace adds and removes servlets and saves, and
 * JupDevWorkspace reads the saved file back or edits one kept as web.xml inside a jar. Each test
 * starts from WORKSPACE, one application "shop" with database settings, a servlet and a sequence,
 * plus one virtual path and one MIME type, so a reread can show that save kept what it did not
 * touch.
 */
package oracle.lite.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.lite.web.JupDevWorkspace;
import oracle.lite.web.xml.JupDevApp;
import oracle.lite.web.xml.JupDevServlet;
import oracle.lite.web.xml.ValidateIt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebtogoWorkspaceTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void aWorkspaceFileRoundTrips() throws Exception
  {
    // newFile makes the file empty; WORKSPACE is then written into it.
    File file = tmp.newFile("ws1.xml");
    Files.write(file.toPath(), WORKSPACE.getBytes(StandardCharsets.UTF_8));

    // as main does: the servlet goes into the servlet runner application, made when missing
    WebtogoWorkspace ws = new WebtogoWorkspace(file.getPath());
    ws.addServlet("oracle.lite.web.Servlet", "/mypath");
    ws.save();
    // Saving leaves a .sav file beside the workspace, with the .xml extension swapped.
    assertTrue(new File(tmp.getRoot(), "ws1.sav").exists());
    // The saved file also goes through ValidateIt's -xml command line.
    ValidateIt.main(new String[] { "-xml", file.getPath() });

    // Read back with a different class than the one that saved, so the check is on the file, not
    // on objects kept in memory.
    JupDevWorkspace again = new JupDevWorkspace(file.getPath());
    JupDevApp runner = again.getApp("servletRunner");
    assertEquals("/servlets", runner.getVirtualPath());
    // Servlets are keyed by virtual path, and the entry holds the class name given to addServlet.
    assertEquals("oracle.lite.web.Servlet", ((JupDevServlet) runner.getServlets().get("/mypath")).getName());
    JupDevApp shop = again.getApp("shop");
    assertEquals("/shop", shop.getVirtualPath());
    assertEquals("SHOP", shop.getAppDB().getUser());
    assertNotNull(shop.getServlets().get("/hello"));
    assertNotNull(shop.getSequences().get("ORD"));
    // A count of one shows the save neither dropped nor duplicated the virtual path or the MIME
    // type.
    assertEquals(1, again.getVPs().size());
    assertEquals(1, again.getMimeTypes().size());
  }

  @Test
  public void removeServletDropsItFromTheSavedWorkspace() throws Exception
  {
    File file = tmp.newFile("ws1.xml");
    Files.write(file.toPath(), WORKSPACE.getBytes(StandardCharsets.UTF_8));
    // Reopened from disk, so the removal works on what the first save wrote.
    WebtogoWorkspace ws = new WebtogoWorkspace(file.getPath());
    ws.addServlet("oracle.lite.web.Servlet", "/HelloWorld");
    ws.save();

    // as main does, on the saved workspace
    ws = new WebtogoWorkspace(file.getPath());
    ws.removeServlet("/HelloWorld");
    ws.save();
    // The servletRunner application must survive the removal of its only added servlet, or getApp
    // would return no application to look in.
    assertNull(new JupDevWorkspace(file.getPath()).getApp("servletRunner").getServlets().get("/HelloWorld"));
  }

  @Test
  public void savingAJarWorkspaceRewritesItsWebXmlAndKeepsItsOtherEntries() throws Exception
  {
    File jar = tmp.newFile("shop.jar");
    String page = "<html>Welcome to the shop</html>";
    // A jar holding the workspace as web.xml next to another entry that the save must carry over
    // unchanged.
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar)))
    {
      zip.putNextEntry(new ZipEntry("web.xml"));
      zip.write(WORKSPACE.getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("index.html"));
      zip.write(page.getBytes());
    }
    JupDevWorkspace ws = new JupDevWorkspace(jar.getPath());
    ws.getApp("shop").setDescription("Our shop");
    // Saving rewrites web.xml inside the jar.
    ws.save();
    // unpacked as README's JupDevApp command does
    File out = tmp.newFolder("out");
    JupDevApp.unjarThem(jar.getPath(), out.getPath());
    // index.html comes out byte for byte as written.
    assertEquals(page, new String(Files.readAllBytes(new File(out, "index.html").toPath())));
    assertTrue(new String(Files.readAllBytes(new File(out, "web.xml").toPath()), "UTF-8")
        .contains("<description>Our shop</description>"));
  }

  /**
   * Empty elements and attributes such as dbpwd, minvalue and maxvalue are part of the input the
   * round trip must accept.
   */
  static final String WORKSPACE =
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
    + "<workspace>\n"
    + "  <application name=\"shop\">\n"
    + "    <app_info><directory>/shop</directory><virtualpath>/shop</virtualpath>"
    + "<defaultpage>index.html</defaultpage><icon>shop.gif</icon><description>Shop</description></app_info>\n"
    + "    <app_db connection=\"10\" sharing=\"N\"><dbuser rep_group=\"master_group\">SHOP</dbuser><dbpwd></dbpwd></app_db>\n"
    + "    <servlet name=\"Hello\" virtualpath=\"/hello\"/>\n"
    + "    <sequence name=\"ORD\"><server startvalue=\"1\" increment=\"1\" minvalue=\"\" maxvalue=\"\"/>"
    + "<client type=\"LEAPFROG\" startvalue=\"1\" increment=\"2\"/></sequence>\n"
    + "  </application>\n"
    + "  <virtual_path><vpname>/docs</vpname><vpdir>/tmp/docs</vpdir></virtual_path>\n"
    + "  <mime_type name=\"text/plain\" value=\"txt\"/>\n"
    + "</workspace>\n";
}
