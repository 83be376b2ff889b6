/*
 * Exports one user, one group, one application, one virtual path and one MIME type from a
 * repository seeded with Repository.STAFF to an XML file. It then validates that file and checks
 * fragments of its text. The test opens the central connection and tearDown closes it.
 */
package oracle.lite.web;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.util.JupACLFactory;
import oracle.lite.web.util.JupNLS;
import oracle.lite.web.xml.ValidateIt;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JupACLFactoryTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private Connection central;

  @After
  public void tearDown() throws Exception
  {
    central.close();
  }

  @Test
  public void exportsResourcesToXMLThatValidates() throws Exception
  {
    JupNLS.initialize();
    central = Repository.create(tmp.getRoot(), Repository.STAFF);
    // Repository.STAFF seeds no virtual path, so this row gives createVirtualPath("/docs")
    // something to read.
    Repository.run(central, "INSERT INTO VIRTUALPATHS VALUES (501, '/docs', '/srv/docs')");
    ResourceFactory f = ResourceFactory.getInstance(central);
    // Each key names a kind of resource and maps to a Vector that holds the one resource the
    // factory read.
    Hashtable resources = new Hashtable();
    resources.put("users", vector(f.createUser("SCOTT")));
    resources.put("groups", vector(f.createGroup("STAFF")));
    resources.put("applications", vector(f.createApplication("/orders")));
    resources.put("virtualpaths", vector(f.createVirtualPath("/docs")));
    resources.put("mimetypes", vector(f.createMime("txt")));
    File out = new File(tmp.getRoot(), "export.xml");
    new JupACLFactory(f, false).exportResources(resources, out.getPath());
    // Validation runs through ValidateIt's command-line entry point, with -xml and the exported
    // file.
    ValidateIt.main(new String[] { "-xml", out.getPath() });
    String xml = new String(Files.readAllBytes(out.toPath()), "UTF-8");
    // The expected fragments follow from STAFF: SCOTT's full name 'Scott', his membership in
    // STAFF, the Orders application, and the APP_ROL_GRP row granting Orders to group 204, ALL
    // STAFF.
    for (String part : new String[] { "<user encrypted=\"Y\" fullname=\"Scott\" name=\"SCOTT\"",
        "<member entity=\"user\" value=\"SCOTT\"/>", "<application name=\"Orders\">",
        "<ace group=\"ALL STAFF\">", "<vpname>/docs</vpname>", "<mime_type name=\"txt\" value=\"text/plain\"/>" })
      assertTrue(part, xml.contains(part));
  }

  /**
   * Wraps a single element in a raw Vector, the collection type the resources table holds.
   */
  private static Vector vector(Object element)
  {
    Vector v = new Vector();
    v.addElement(element);
    return v;
  }
}
