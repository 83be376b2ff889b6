/*
 * A servlet that serves applet pages and the objects those applets fetch. A request with a
 * ConnectionObject parameter receives the stored connection info for that ID as a serialized Java
 * object. A request with runJDBCConServer receives the reference string of one shared JDBC
 * connection server. Any other request streams the HTML file named by the last URL segment,
 * inserting a session ID into the applet markup. AppletLauncherUtil creates that ID and stores the
 * object that later ConnectionObject requests fetch.
 */
package oracle.lite.web;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

import oracle.lite.web.conserver.JDBCConServer;
import oracle.lite.web.html.WebToGoFile;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupForbidden;

/**
 * AppletLauncher Class 
 * 
 * <P>
 * This applet launcher is a filter servlet that reads a page with an
 * applet tag and writes it back to the browser with an added 
 * ORACLE_LITE_WEB_SESSION_ID attribute.
 * It also hands out connection objects and the JDBC connection
 * server reference to applets.
 * <P>
 *
 * @see         JupServer
 */
public class AppletLauncher extends HttpServlet 
{

    /**
     * Shared by every instance of the servlet and created on the first doGet.
     */
    static AppletLauncherUtil appLauncherUtil = null;
    String param = "null";

    static JDBCConServer conServer = null;
	
    /**
     * Building the helper makes sure the static connection table exists, because
     * getConnectionObject reads it without a null check.
     */
    private void checkUtilClass()
    {
        if (appLauncherUtil == null)
        {
            appLauncherUtil = new AppletLauncherUtil();
        }
    }

    public void doGet (HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException
    {
        checkUtilClass();
        JupDebug.println("appletLauncher : In doGet");
        // When both parameters are sent, ConnectionObject wins and runJDBCConServer is ignored.
        String param = req.getParameter("ConnectionObject");
        if (param != null)
        {
            getConnectionObject(resp,param);
            return;
        }
        param = req.getParameter("runJDBCConServer");
        if (param != null)
        {
            System.out.println("Calling runJDBCConServer");
            runJDBCConServer(resp);
            return;
        }

        resp.setContentType ("text/html");
        PrintWriter        out = new PrintWriter(resp.getOutputStream());
        try
        {
			StringBuffer htmlPath = HttpUtils.getRequestURL(req);
			// A request aimed at the servlet itself names no page to filter, so it gets the
			// forbidden response.
			if(htmlPath.toString().endsWith("AppletLauncher"))
			{
	            new JupForbidden(resp, false);
				return;
			}
            // The ID is created and its object stored before the file is opened, so a missing file
            // still leaves an entry behind.
            String connectionObjectID = AppletLauncherUtil.getConnectionObjectID(req);
			// For example, ".../apps/demo.html" gives the index just past the last slash, so the
			// file is "demo.html" and the directories are dropped.
			int slash_index = htmlPath.toString().lastIndexOf("/")+1;
			String file = htmlPath.toString().substring(slash_index);
			WebToGoFile htmlfile = new WebToGoFile(getServletContext(),file);
			InputStream InputFileStream = htmlfile.getAsInputStream();
			BufferedReader InputFileStreamBuffer = new BufferedReader(
				new InputStreamReader(InputFileStream));
			try
			{
			String line = new String();
			JupDebug.println("appletLauncher : Reading - " + file);
			while (!line.equals(null))
			{
				line = InputFileStreamBuffer.readLine();
				if(line == null)
					break;
				// The search is case-insensitive, but only the first marker on a line is handled.
				// Each of the three checks runs on the already changed line, so one line can
				// receive several insertions.
				int index = line.toUpperCase().indexOf("<COMMENT>");
				if(index > -1)
					line = line.substring(0,index) 
									+ " <PARAM NAME = \"ORACLE_LITE_WEB_SESSION_ID\" VALUE =\""
									+ connectionObjectID + "\"> "
									+ line.substring(index);
				// Here the ID goes in as an attribute placed in front of PLUGINSPAGE, not as a
				// PARAM tag.
				index = line.toUpperCase().indexOf("PLUGINSPAGE");
				if(index > -1)
					line = line.substring(0,index) 
									+ " ORACLE_LITE_WEB_SESSION_ID = \"" + connectionObjectID
									+ "\" "
									+ line.substring(index);
				index = line.toUpperCase().indexOf("</APPLET>");
				if(index > -1)
					line = line.substring(0,index) 
									+ " <PARAM NAME=\"ORACLE_LITE_WEB_SESSION_ID\" VALUE=\""
									+ connectionObjectID + "\"> "
									+ line.substring(index);
				out.println(line);
			}
			JupDebug.println("appletLauncher : Reading Complete " +
				"closing out stream....");
            // Closing the writer flushes the page. On the exception path it is never closed.
            out.close();
			}
			finally
			{
			InputFileStreamBuffer.close();
			InputFileStream.close();
			}
        }
		catch (FileNotFoundException e)
        {
            // A missing page is reported as forbidden rather than as a server error.
            throw new JupForbidden(resp, false);
        }
        catch (Exception e)
        {
            JupDebug.print(e);
            // Part of the page may already be sent, and sendError is only possible while the
            // response is uncommitted.
            if (!resp.isCommitted())
                resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }                                                                      

    public void doPost (HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException
    {
        JupDebug.println("appletLauncher : In doPost");
        doGet(req,resp);
    }
    
    void getConnectionObject(HttpServletResponse resp, 
                             String connectionObjectID)
    {
        JupDebug.println("into AppletLauncher : getConnectionObject");
        // An unknown ID finds nothing in the table, so a serialized null is sent.
        sendObject(resp,AppletLauncherUtil.getConnectionObject(connectionObjectID));
    }

    private void runJDBCConServer(HttpServletResponse resp)
    {
        String serverName = "OLITE_JDBC_CONNECTION_SERVER";
        String serverRef  = null;
        try
        {
            // The server is built once and reused. If the constructor throws, the field stays null
            // and the next request tries again.
            if (conServer == null)
            {
				JupDebug.println("Calling new JDBCConServer1");
                conServer = new JDBCConServer(serverName);
            }
            serverRef = conServer.getJDBCConServerRef(serverName);

			JupDebug.println("serverRef : " + serverRef);
            sendObject(resp,serverRef);
        }
        catch (Exception e)
        {
            // On failure nothing is written, so the client gets an empty body.
            JupDebug.print(e);
        }
    }

    /**
     * Uses Java serialization, so the client needs an ObjectInputStream. Closing the stream also
     * closes the response stream, and I/O errors are only logged.
     */
    private void sendObject(HttpServletResponse resp, Object connObj)
    {
        try 
        {
            JupDebug.println("appletLauncher : ObjectOutputStream.....");
            ObjectOutputStream out = 
                new ObjectOutputStream(resp.getOutputStream());
            JupDebug.println("appletLauncher : Writing to ObjectOutputStream" +
				".....");
            out.writeObject(connObj);
            out.close();
            JupDebug.println("appletLauncher : Writing Complete.....");
        }
        catch (IOException ioe)
        {
            JupDebug.print(ioe);
        }
    }
    
}
