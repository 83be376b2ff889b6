/*
 * Runs the resourcefactorysync request through the public application in this JVM. It then checks
 * that the factory hands out a new VirtualPath object for /docs instead of the one it held.
 * JupServer.SERVER, its anonUser and JupConfig.PROFILE are set before the public application is
 * built, and tearDown clears them and drops the factory.
 */
package oracle.lite.web;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;

import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.resource.VirtualPath;
import oracle.lite.web.util.JupProfile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The request that ResourceFactory.delete sends to every [LOAD_BALANCE] peer, served by the public
 * application of a server in this JVM.
 */
public class ResourceFactorySyncTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private Connection central;

  @After
  public void tearDown() throws Exception
  {
    JupServer.SERVER = null;
    JupConfig.PROFILE = null;
    Repository.dropFactory();
    central.close();
  }

  @Test
  public void factoryMadeInAServerDropsTheElementItIsToldOf() throws Exception
  {
    // Repository.create's extra argument inserts the /docs row before the connection is returned.
    central = Repository.create(tmp.getRoot(), "INSERT INTO VIRTUALPATHS VALUES (501, '/docs', '/srv/docs')");
    JupConfig.PROFILE = new JupProfile(tmp.newFile("WEBTOGO.ORA").getPath());
    JupServer.SERVER = new JupServer();
    SystemUser system = new SystemUser();
    // The public application comes from the SystemUser installed here as the server's anonymous
    // user.
    JupServer.SERVER.anonUser = system;
    JupApplication pub = system.getPublicApp();
    pub.initialize(null, null);

    ResourceFactory f = ResourceFactory.getInstance(central);
    VirtualPath docs = f.createVirtualPath("/docs");
    // The class and name parameters identify the element to drop: the VirtualPath named /docs.
    JupRequest req = TestSupport.request("/public/resourcefactorysync?class="
        + VirtualPath.class.getName() + "&name=/docs");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    JupResponse res = new JupResponse(new JupOutputStream(out), req, null);
    pub.service(req, res);
    res.complete();
    // The response must start with a 200 status line.
    assertTrue(out.toString(), out.toString().startsWith("HTTP/1.0 200 "));
    // A different object for the same name shows that the factory no longer holds the one it had
    // before the request.
    assertNotSame(docs, f.createVirtualPath("/docs"));
  }
}
