/*
 * Dispatches requests under /plugins/ to a servlet keyed by the first path segment after that
 * prefix, which names a mime type. Only "jsp" is registered here, and JupConfig.DEVEL_MODE chooses
 * its class.
 */
package oracle.lite.web;

import java.util.Hashtable;

class MimeServletHandler extends ServletHandler {

    MimeServletHandler() {
        // servlet path = /plugins/{x}
        // where, {x} is mime type
        super("/plugins/");
        addServlet("jsp", JupConfig.DEVEL_MODE ? "oracle.jsp.JspServlet"
                                               : "oracle.lite.web.JspRunner");
    }

    void addServlet(String mimeName, String className) {
        addServlet(mimeName, new JupServlet(className, "/"));
    }

    void addServlet(String mimeName, JupServlet servlet) {
        // The mime name is mapped only when the superclass accepts the servlet, so a rejected
        // servlet never becomes reachable by type.
        if (super.addServlet(servlet, null))
            mimeMap.put(mimeName, servlet);
    }

    void handle(JupApplication application, String path, int start, JupRequest request, JupResponse response) throws Exception {
        // Example: if start points at the slash before "jsp" in "/plugins/jsp/a.jsp", mimeName
        // becomes "jsp/a.jsp" and then "jsp". An unregistered type returns without writing
        // anything.
        String mimeName  = path.substring(start + 1);
        int slashIndex   = mimeName.indexOf('/');

        if (slashIndex > 0) mimeName = mimeName.substring(0, slashIndex);

        // search mime plugin for handling this mime type
        JupServlet servlet = (JupServlet) mimeMap.get(mimeName);

        if (servlet != null) {
            request.setServletInfo(application, null);
            application.getMimeServlet(servlet).service(request, response);
        }
    }

    private Hashtable mimeMap = new Hashtable(); // maintain the servlets (JupServlet) for different mime types
}
