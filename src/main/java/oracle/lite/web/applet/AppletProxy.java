/*
 * Fetches the session's connection settings from the server that served the applet page, then acts
 * as the applet's channel back to that server. Construction reads the session id parameter,
 * requests a serialized ConnectionInfoObject from AppletLauncher.ahtml next to the document base,
 * and copies its mode and cookie into fields that later calls rely on. Requests go out as GET with
 * query text or as POST with a serialized body, and each reply is read as one serialized object. A
 * reply that is not one is scanned as text for a WTG error line. The proxy also builds JDBC
 * connections through DBConnection and opens sibling documents in the browser.
 */
package oracle.lite.web.applet;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;

import oracle.lite.web.util.ConnectionInfoObject;
import oracle.lite.web.util.ErrorMessages;

public class AppletProxy
{

  /**
   * Starting value only; setParamValue replaces it with the server's connection mode during
   * construction.
   */
  String    connectionInfo   = "ON";
  /**
   * Static, so all proxies loaded by the same class loader share one cookie and the last
   * constructed proxy's value wins. It is still null during the first settings request, which
   * therefore goes out without a Cookie header.
   */
  static String    cookieInfo = null;
  Applet    parentApplet     = null;
  String    DocBase          = null;
  DBConnection dbconn        = null;
  ConnectionInfoObject connInfoObj = null;

  /**
   * Keys both the settings request and each remote connection request; if the applet parameter is
   * missing it is null and the settings query becomes ConnectionObject=null.
   */
  String    SESSION_ID;
  ErrorMessages errorMessage = null;

  /**
   * The order matters: setParamValue dereferences connInfoObj, which exists only after
   * getConnectionInfoObject has contacted the server.
   */
  public AppletProxy(Applet param) throws IOException, ClassNotFoundException
  {
    this.parentApplet = param;
    getConnectionInfoObject();
    setParamValue();

  }

  /**
   * Only the DBConnection helper is cached; each call asks it for a new connection, and the result
   * is null when connection setup fails inside DBConnection.
   */
  public Connection getConnection()
  {

    if (dbconn == null)
    {
      dbconn = new DBConnection(this);
    }
    return
      dbconn
        .getConnection(
          connectionInfo,
          connInfoObj.getConnectiondbName(),
          connInfoObj.getDbAppOwner(),
          connInfoObj.getAppId(),
          connInfoObj.getUserName(),
          connInfoObj.getUserPass(),
          SESSION_ID,
          connInfoObj.isThinJdbcDriver(),
          connInfoObj.isDevelMode());

  }

  private void getConnectionInfoObject()
    throws IOException, ClassNotFoundException
  {
    DocBase = parentApplet.getDocumentBase().toString();
    if(DocBase.endsWith("/") )
       DocBase= DocBase+"AppletLauncher.ahtml";
    else 
       DocBase = DocBase+"/AppletLauncher.ahtml";
    SESSION_ID =
               parentApplet.getParameter(
                                         "ORACLE_LITE_WEB_SESSION_ID");
    // While connInfoObj is still null the debug checks treat output as enabled, so this first
    // exchange is always logged.
    connInfoObj =
      (ConnectionInfoObject) (getResultObject("ConnectionObject=" + SESSION_ID));

  }

  public String getCookie()
  {
    return cookieInfo;
  }
  
  /**
   * Builds a new ErrorMessages on every call; code 4001 yields text starting with "WTG-4001: "
   * followed by the looked-up message.
   */
  public String getErrorMessage(int errCode)
  {
    errorMessage = new ErrorMessages();
    return "WTG-" + errCode + ": " + errorMessage.getString(errCode);
  }

  /**
   * Sends a GET with caching off and returns the single object deserialized from the reply. An
   * IOException becomes one carrying message 4001 unless parseInputStream throws its own WTG error
   * first; ClassNotFoundException passes through unwrapped.
   */
  private Object getResultGetObject(URL dataurl, String cookie)
    throws IOException, ClassNotFoundException
  {
    URLConnection clientConnection = null;
    try
    {


      Object result = null;

      if(connInfoObj == null || connInfoObj.getDebugMode() >=0)
      System.out.println("appletProxy : Contacting Web-to-go Server.....");

      clientConnection = dataurl.openConnection();
      clientConnection.setUseCaches(false);

      if (cookie != null) {
        clientConnection.setRequestProperty("Cookie", cookie);
      }

      ObjectInputStream instream = null;
      instream = new ObjectInputStream(clientConnection.getInputStream());
      result = instream.readObject();
      instream.close();
      if(connInfoObj == null || connInfoObj.getDebugMode() >=0)
       System.out.println("appletProxy : Server Contacted Sucessfully.....");
      return result;

    }
    catch (IOException x)
    {
	    // Only this exact message triggers re-reading the body as text; a WTG error thrown by
	    // parseInputStream leaves this catch block in place of the 4001 exception.
	    if("InputStream does not contain a serialized object".equals(x.getMessage())) {
		    showDebugMessage("Calling parseInputStream");

		    parseInputStream(clientConnection);
	    }
	System.err.println("Null object returned - " + x.getMessage());
      throw new IOException(getErrorMessage( 4001));

    }

  }

  /**
   * Queries the launcher page without a cookie. Every IOException from below, including a 4001 or
   * WTG error, is replaced by one with the 4000 text.
   */
  public Object getResultObject(String extrauri)
    throws IOException, ClassNotFoundException
  {
    try
    {

      String inputURL = DocBase + "?" + extrauri;

      URL dataurl = new URL(inputURL);

      return getResultGetObject(dataurl, null);
    }
    catch (IOException ioe)
    {
	System.err.println("Connection to server failed. " + ioe.getMessage());
      throw new IOException(getErrorMessage( 4000));
    }

  }

  public Object getResultObject(
    String url,
    Serializable requestObject)
    throws IOException, ClassNotFoundException
  {

    return getResultPostObject(new URL(url), cookieInfo, requestObject);

  }

  public Object getResultObject(String baseURL, String extrauri)
    throws IOException, ClassNotFoundException
  {

    String inputURL = baseURL + "?" + extrauri;

    URL dataurl = new URL(inputURL);

    return getResultGetObject(dataurl, cookieInfo);

  }

  public Object getResultObject(URL url)
    throws IOException, ClassNotFoundException
  {

    return getResultGetObject(url, cookieInfo);

  }

  public Object getResultObject(URL url, Serializable requestObject)
    throws IOException, ClassNotFoundException
  {

    return getResultPostObject(url, cookieInfo, requestObject);

  }

  /**
   * requestObject must not be null, since its class name forms the Content-Type: a
   * java.util.HashMap request is sent as java-internal/java.util.HashMap. The body is written,
   * flushed and closed before the reply stream is opened.
   */
  private Object getResultPostObject(
    URL dataurl,
    String cookie,
    Serializable requestObject)
    throws IOException, ClassNotFoundException
   {
      URLConnection clientConnection = null;
    try
    {
      Object result = null;

        showDebugMessage
           ("appletProxy : Opening Connection to - "+
               dataurl.toString());
      clientConnection = dataurl.openConnection();
      clientConnection.setDoInput(true);
      clientConnection.setDoOutput(true);

      clientConnection.setRequestProperty(
            "Content-Type",
            "java-internal/" + requestObject.getClass().getName());

      clientConnection.setUseCaches(false);

      if(cookie!=null)
	      clientConnection.setRequestProperty("Cookie", cookie);

       ObjectOutputStream outstream = null;
      outstream = new ObjectOutputStream(clientConnection.getOutputStream());
      outstream.writeObject(requestObject);
      outstream.flush();
      outstream.close();

      ObjectInputStream instream = null;
       instream = new ObjectInputStream(clientConnection.getInputStream());
      result = instream.readObject();
      instream.close();
      showDebugMessage
           ("appletProxy :Returning result.....");
      return result;
   
    } catch (IOException x) {
	    if("InputStream does not contain a serialized object".equals(x.getMessage())) {
		    showDebugMessage("Calling parseInputStream");
		    parseInputStream(clientConnection);
	    }

      System.err.println("Null object returned  - " + x.getMessage());
      throw new IOException(getErrorMessage( 4001));

    }

  }
  /**
   * Reads the rest of the body line by line, keeping the text of the last line containing WTG in
   * any case. At end of stream that text is thrown as an IOException; otherwise the joined lines
   * are returned. Example: <p>wtg-4000: no session</p> yields wtg-4000: no session.
   */
  private Object parseInputStream (URLConnection clientConnect) throws IOException
    {
	    String str = new String();
	    String objectData = new String();
	    String error = null;
	    int startPos = -1;
	    BufferedReader bufr = new BufferedReader (new InputStreamReader (clientConnect.getInputStream()));
	    while (!str.equals(null)) {
		    str = bufr.readLine();
		    if (str != null) {
			    startPos = str.toUpperCase().indexOf("WTG");
			    if(startPos > -1) {
				    // error text runs up to the next tag, or to the end of the line
				    int endPos = str.toUpperCase().indexOf("<", startPos);
				    error = str.substring(startPos, endPos > -1 ? endPos : str.length());
			    }
			    objectData = objectData + str;
		    }
		    else {
			    if(error != null) {
				    System.err.println(error);
				    bufr.close();
				    throw new IOException(error);
			    }
			    bufr.close();
			    break;
		    }
	    }
	    return objectData;
    }


  private void setParamValue()
  {

    connectionInfo = connInfoObj.getConnectionMode();
    cookieInfo = connInfoObj.getConnectionCookie();

  }

  /**
   * Must be called before conn connects, since URLConnection rejects request properties after
   * that; the same connection is returned for chaining.
   */
  public URLConnection setSessionID(URLConnection conn)
  {

    conn.setRequestProperty("Cookie", cookieInfo);
    return conn;

  }

  public void showDebugMessage(String dmsg)
  {
    if(connInfoObj == null || connInfoObj.getDebugMode()>=0)
    {
      System.out.println(dmsg);
    }

  }

  public void showDocument(String documentName)
    throws MalformedURLException
  {
    try
    {
      showDocument(documentName, null);
    }
    catch (MalformedURLException mue)
    {
      throw mue;
    }

  }

  public void showDocument(String documentName, String param)
    throws MalformedURLException
  {
    String baseURL = parentApplet.getDocumentBase().toString();
    int slashPos = baseURL.lastIndexOf('/');
    String docURL = null;
    if (slashPos < 8)
    {
      docURL = baseURL + "/" + documentName;
    }

    else
    {

      if (baseURL.length() == baseURL.substring(0, slashPos).length())
      {
        docURL = baseURL + documentName;
      }
      else
      {
        docURL = baseURL.substring(0, slashPos) + "/" + documentName;

      }

    }

    try
    {
      if (param == null)
      {
        parentApplet.getAppletContext().showDocument(new URL(docURL));
      }
      else
      {
        parentApplet.getAppletContext().showDocument(
          new URL(docURL),
          param);
      }
    }
    catch (MalformedURLException mue)
    {
      System.err.println("Error! " + mue.getMessage());
      throw mue;
    }

  }

}
