/*
 * Runs ValidateIt's command line with -xml on workspace files written to a temporary folder: a
 * valid workspace must pass with no exception, and one whose application content breaks the DTD
 * must raise SAXParseException at the expected position.
 */
package oracle.lite.web.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

public class ValidateItTest
{
  /** A developer workspace as the workspace code writes it. */
  static final String WORKSPACE =
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
    + "<workspace>\n"
    + "  <application name=\"shop\">\n"
    + "    <app_info><directory>/shop</directory><virtualpath>/shop</virtualpath>"
    + "<defaultpage>index.html</defaultpage><icon>shop.gif</icon><description>Shop</description></app_info>\n"
    + "    <xcopy local=\"index.html\" server=\"/shop/index.html\" recursive=\"N\"/>\n"
    + "    <app_db connection=\"10\" sharing=\"N\"><dbuser rep_group=\"master_group\">SHOP</dbuser><dbpwd></dbpwd></app_db>\n"
    + "    <role name=\"Default Role\"/>\n"
    + "    <servlet name=\"Hello\" virtualpath=\"/hello\"/>\n"
    + "    <sequence name=\"ORD\"><server startvalue=\"1\" increment=\"1\" minvalue=\"\" maxvalue=\"\"/>"
    + "<client type=\"LEAPFROG\" startvalue=\"1\" increment=\"2\"/></sequence>\n"
    + "  </application>\n"
    + "  <virtual_path><vpname>/docs</vpname><vpdir>/tmp/docs</vpdir></virtual_path>\n"
    + "  <mime_type name=\"text/plain\" value=\"txt\"/>\n"
    + "</workspace>\n";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Each call makes a new file, which the TemporaryFolder rule removes after the test; the text is
   * stored as UTF-8 to match the encoding its XML declaration names.
   */
  private String write(String text) throws Exception
  {
    File f = tmp.newFile();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f.getPath();
  }

  @Test
  public void acceptsAValidWorkspaceFile() throws Exception
  {
    // The test passes only if main returns normally, since a validation failure surfaces as an
    // exception.
    ValidateIt.main(new String[] { "-xml", write(WORKSPACE) });
  }

  @Test
  public void reportsLineAndColumnWhereAFileBreaksTheDTD() throws Exception
  {
    // a second app_db after the role: the application's content breaks its model at its end tag
    String bad = WORKSPACE.replace("<servlet ", "<app_db><dbuser>X</dbuser></app_db>\n    <servlet ");
    try {
      ValidateIt.main(new String[] { "-xml", write(bad) });
      fail("invalid file accepted");
    } catch (SAXParseException e) {
      assertEquals(11, e.getLineNumber());
      assertEquals(17, e.getColumnNumber());
    }
  }
}
