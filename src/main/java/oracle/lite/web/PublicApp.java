/*
 * Defines an application that registers servlets listed under its own name in the profile and
 * serves files from JupConfig.ROOT_DIR. It returns no database connection, and disconnect does
 * nothing.
 */
package oracle.lite.web;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

import oracle.lite.web.ifs.OSFS;
import oracle.lite.web.ifs.OraFileSystem;

class PublicApp extends JupApplication {

    private OraFileSystem fsys = null;

    PublicApp() {
        this("/", "/");
        // The RepServer servlet is mounted at /repcartx only when JupConfig.IS_CLIENT is false.
        if (!JupConfig.IS_CLIENT) addServlet(new JupServlet("oracle.lite.web.RepServer", "/repcartx"));
    }

    PublicApp(String name, String path) {
        super(name.toUpperCase(), path, path, JupConfig.PROFILE.getProfileString("WEBTOGO", "DEFAULT_PAGE", "index.html"));
        try {
            // Each profile entry under the application's name, split on "=", gives a servlet class
            // and a path, and entries with no path are skipped. Any exception stops the loop and
            // leaves fsys null, so service then sets no file system.
            for (Enumeration e = JupConfig.PROFILE.getEntries(name, "=").elements(); e.hasMoreElements();) {
                String a[] = (String[]) e.nextElement();
                if (a[1] != null)
                    addServlet(new JupServlet(a[0], a[1]));
            }

            // add standard filesystem
            fsys = new OSFS(JupConfig.ROOT_DIR);
        }
        catch (Exception exc) { }
    }

    void disconnect(JupSession session) {
    }

    Connection getConnection(JupSession session) throws SQLException {
        return null;
    }

    String getRealPath(String mfilename) {
        return (JupConfig.ROOT_DIR + makeRealPath(mfilename)).replace('/', JupConfig.FILE_SEPC);
    }

    void service(JupRequest request, JupResponse response) throws Exception {

        if (fsys != null)
            response.setFileSystem(fsys);

        super.service(request, response);
    }
}
