/*
 * Handles a multipart form post of image files. When a fromwhere field is present, it keeps the
 * uploaded content in the session under GifFile and redirects to nbpage with the other fields
 * echoed back. Otherwise it saves each file as a RawImage under the loadid id through the user
 * profile's connection and redirects to listimg.
 */
package oracle.lite.web;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.lite.web.html.MultipartFormRequest;
import oracle.lite.web.servlet.OraUserProfile;

public class Upload extends HttpServlet
{
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
	HttpSession session = request.getSession( true );
        MultipartFormRequest mrequest = new MultipartFormRequest(request);

        String[] stids = mrequest.getParameterValues("loadid");
        // A missing loadid gives "-1", which becomes the id of every stored image.
        String stid = stids == null ? "-1" : stids[0];
        String[] stwheres = mrequest.getParameterValues("fromwhere");

        String[] sturl = mrequest.getParameterValues("url");
        String[] stsitename = mrequest.getParameterValues("sitename");
        String[] stitemid = mrequest.getParameterValues("itemid");
        String[] stcomment = mrequest.getParameterValues("comment");
        String[] stcontr = mrequest.getParameterValues("contr");

        if(stwheres != null)
        {
          // Keep the uploaded file in the session and go back to the bookmark page
          Enumeration e = mrequest.getFileNames();
          while(e.hasMoreElements())
          {
            String fileName = (String)e.nextElement();
            // With several files each overwrites GifFile, so only the last one enumerated stays.
            session.setAttribute( "GifFile", mrequest.getFileContent(fileName) );             
          }
          // Missing fields leave empty values, e.g. only itemid=5 gives
          // nbpage?upload=1&itemid=5&contr=&url=&sitename=&comment=; itemid and contr are appended
          // without URL-encoding.
          StringBuffer buf = new StringBuffer("nbpage?upload=1&itemid=");
          if(stitemid != null) buf.append(stitemid[0]);
          buf.append("&contr=");
          if(stcontr != null) buf.append(stcontr[0]);
          buf.append("&url=");
          if(sturl != null) buf.append(URLEncoder.encode(sturl[0]));
          buf.append("&sitename=");
          if(stsitename != null) buf.append(URLEncoder.encode(stsitename[0]));
          buf.append("&comment=");
          if(stcomment != null) buf.append(URLEncoder.encode(stcomment[0]));
          response.sendRedirect(buf.toString());
          return;
        }

        // Store the uploaded images in the database
        Connection conn = null;
        try
        {
          OraUserProfile profile = ((JupRequest)request).getUserProfile();
          conn  = profile.getConnection();

          Enumeration e = mrequest.getFileNames();
          // Every image gets the same id, and all are committed together after the loop; a
          // SQLException rolls back the uploaded rows and is reported as a servlet error.
          while(e.hasMoreElements())
          {
            String fileName = (String)e.nextElement();
            RawImage img = new RawImage(mrequest.getFileContent(fileName));
            // parseInt runs once per file; a non-numeric loadid throws NumberFormatException,
            // which the SQLException handler below does not catch.
            img.setId( Integer.parseInt(stid) );
            img.save(conn);
          }
          conn.commit();
        }
        catch( SQLException e )
        {
          e.printStackTrace();
          if(conn != null)
          {
            try { conn.rollback(); } catch( SQLException re ) { re.printStackTrace(); }
          }
          throw new ServletException("Could not store the uploaded images", e);
        }
        // Reached only after the commit succeeds.
        response.sendRedirect("listimg");
    }

    // Get Servlet information
    public String getServletInfo()
    {
	return "Upload Servlet Information";
    }
    
}
