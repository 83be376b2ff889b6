/*
 * Returns GIF bytes in one of two ways. When a "from" parameter is present, the bytes come from
 * the session attribute "GifFile". Otherwise a RawImage is loaded by the numeric "id" parameter
 * through the connection of the requesting user's profile. Any failure on the id path is answered
 * with a small HTML page showing the escaped exception message. POST requests are handled the same
 * way as GET.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.lite.web.servlet.OraUserProfile;

public class GetImage extends HttpServlet
{
    public void doGet( HttpServletRequest  request,
                       HttpServletResponse response)
                throws ServletException, IOException
    {

        // Passing true creates a session if the request has none.
        HttpSession session = request.getSession(true);
        String stfrom = request.getParameter("from");

        // Only the presence of "from" matters; its value is never read.
        if(stfrom!=null)
        {
           byte imageBuf[] = (byte[]) session.getAttribute("GifFile");
           if (imageBuf == null)
           {
              // Answers 404 when the session holds no image.
              response.sendError(HttpServletResponse.SC_NOT_FOUND);
              return;
           }
           response.setContentType("image/gif");
           response.setContentLength(imageBuf.length);
           response.getOutputStream().write(imageBuf);
           return;
        }

        try
        {
            // A missing or non-numeric id throws NumberFormatException, which the catch below
            // turns into the error page.
            int imageID = Integer.parseInt(request.getParameter("id"));

            // The request must be a JupRequest; otherwise the ClassCastException also leads to the
            // error page.
            OraUserProfile prof = ((JupRequest)request).getUserProfile();

            Connection conn = prof.getConnection();

            RawImage rid = new RawImage(conn, imageID);
            byte imageBuf[] = rid.toBytes();
            response.setContentType("image/gif");
            response.setContentLength(imageBuf.length);
            response.getOutputStream().write(imageBuf);
        }
        catch (Throwable t)
        {
            response.setContentType("text/html");
            PrintWriter out = new PrintWriter(response.getOutputStream());
            out.println("<html>");
            out.println("<head><title>Error</title></head>");
            out.println("<body>" + escapeHtml(t.getMessage()));
            out.println("</body></html>");
            out.flush();
        }
    }

    private static String escapeHtml(String s)
    {
        if (s == null) return null;
        // '&' is replaced first so the entities added afterwards are not escaped again. For
        // example, "a<b&c" becomes "a&lt;b&amp;c".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public void doPost( HttpServletRequest  request,
                        HttpServletResponse response)
                throws ServletException, IOException
    {
        doGet(request,response);
    }

    public String getServletInfo()
    {
        return "GetImage Servlet Information";
    }

}
