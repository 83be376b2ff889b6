/*
 * Checks that a request for a JSP page is answered by a servlet class that was compiled in advance
 * and placed under the application directory, under the class name JspUtil derives from the page
 * URL. The test sets the static JupConfig and JupApplication fields before it builds the
 * application and the request, and tearDown clears them.
 */
package oracle.lite.web;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.servlet.http.HttpServlet;

import oracle.jsp.util.JspUtil;
import oracle.lite.web.ifs.OSFS;
import oracle.lite.web.util.JupProfile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JspRunnerTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void tearDown()
  {
    // These are static fields shared by every test in the JVM. Nulling them keeps this test's file
    // system, profile and MIME handler out of later tests.
    JupApplication.MIME_HANDLER = null;
    JupConfig.IFS = null;
    JupConfig.PROFILE = null;
  }

  @Test
  public void servesPreTranslatedPageWhereJspUtilNamesIt() throws Exception
  {
    File root = tmp.getRoot();
    // The class name comes from JspUtil. The source's package shop and class my_cart must match
    // it, or the servlet would not be found under that name.
    TestSupport.compile(new File(root, "app"), JspUtil.getFullClassNameFromURL("/shop/my-cart.jsp"),
        "package shop; public class my_cart extends javax.servlet.http.HttpServlet {"
        + " public void service(javax.servlet.http.HttpServletRequest q,"
        + " javax.servlet.http.HttpServletResponse r) throws java.io.IOException {"
        + " r.getWriter().print(\"cart of \" + q.getParameter(\"u\")); r.getWriter().flush(); } }",
        HttpServlet.class);
    JupConfig.IFS = new OSFS(root.getPath());
    // TemporaryFolder.newFile creates an empty WEBTOGO.ORA, so the profile has a file to read but
    // no settings in it.
    JupConfig.PROFILE = new JupProfile(tmp.newFile("WEBTOGO.ORA").getPath());
    JupApplication app = new JupApplication("shop", "/app", "/app", "");
    app.initialize(null, null);
    JupApplication.MIME_HANDLER = new MimeServletHandler();
    JupRequest req = TestSupport.request("/app/shop/my-cart.jsp?u=ann");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    JupResponse res = new JupResponse(new JupOutputStream(out), req, JupConfig.IFS);
    app.service(req, res);
    res.complete();
    // The response ends with the headers, a blank line (CRLF CRLF) and then the body. "cart of
    // ann" shows that the query parameter u=ann reached the servlet's getParameter.
    assertTrue(out.toString(), out.toString().endsWith("\r\n\r\ncart of ann"));
  }
}
