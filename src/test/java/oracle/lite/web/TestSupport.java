package oracle.lite.web;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServlet;
import javax.tools.ToolProvider;

import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.util.JupProfile;

class TestSupport
{
  /** Compiles one class at test time, into a directory that is not on the class path. */
  static File compile(File dir, String className, String source, Class... classPath)
      throws Exception
  {
    File src = new File(dir, className.replace('.', '/') + ".java");
    src.getParentFile().mkdirs();
    Files.write(src.toPath(), source.getBytes("ISO-8859-1"));
    StringBuffer cp = new StringBuffer();
    for (Class c : classPath)
      cp.append(new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()))
        .append(File.pathSeparator);
    if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp.toString(), "-d",
        dir.getPath(), src.getPath()) != 0)
      throw new IllegalStateException("cannot compile " + className);
    return new File(dir, className.replace('.', '/') + ".class");
  }

  /**
   * Makes a server in this JVM on the profile, its handlers initialized on ifs as
   * JupServer.initialize does; returns the profile it replaces, for stopServer.
   */
  static JupProfile startServer(File profile, OraFileSystem ifs) throws Exception
  {
    JupProfile previous = JupConfig.PROFILE;
    JupConfig.PROFILE = new JupProfile(profile.getPath());
    JupServer.SERVER = new JupServer();
    JupServer.SERVER.anonUser = new AnonymousUser();
    JupServer.SERVER.initializeHandlers(ifs);
    return previous;
  }

  static void stopServer(JupProfile previous)
  {
    JupServer.SERVER = null;
    JupConfig.PROFILE = previous;
  }

  static JupRequest request(String uri) throws Exception
  {
    return request("GET", uri);
  }

  static JupRequest request(String method, String uri) throws Exception
  {
    return new JupRequest(new JupInputStream(new BufferedInputStream(new ByteArrayInputStream(
        (method + " " + uri + " HTTP/1.0\r\n\r\n").getBytes()))), new AnonymousUser());
  }

  /** The whole response of a servlet to a GET of uri. */
  static String get(HttpServlet servlet, String uri) throws Exception
  {
    return send(servlet, "GET", uri);
  }

  /** The whole response of a servlet to a request of uri, without a body. */
  static String send(HttpServlet servlet, String method, String uri) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    JupResponse res = new JupResponse(new JupOutputStream(out), request(method, uri), null);
    servlet.service(res.getRequest(), res);
    res.complete();
    return out.toString("ISO-8859-1");
  }
}
