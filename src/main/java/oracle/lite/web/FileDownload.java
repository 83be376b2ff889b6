package oracle.lite.web;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.lite.web.util.JupStringTokenizer;

public class FileDownload extends WebFS
{
  /**
   * Construct the application framework file management component with details
   * about application related information
   * @param frameworkURL application framework URL
   * @param username application framework user name
   * @param password application framework password
   * @exception Exception application framework exception
   */
  public FileDownload(String frameworkURL, String username, String password) 
    throws Exception 
  {
    super(frameworkURL, "appserver", username, password);
  }
  
  /**
   * Retrieve information about the applications defined for the given device
   * @param deviceID ThinClient device identifier
   * @param objectList information about streams to be processed
   * @param callback stream call back handler
   * @exception IOException I/O error occurred
   */
  public void getApps(String deviceID, Vector objectList, WebFSCallback callback)
    throws IOException 
  {
    String[][] oarray = null;

    if(objectList.size() > 0) 
    {
      // The element of the vector must be a string array
      // of 2 entries
      oarray = new String[objectList.size()][2];

      int index = 0;

      for (Enumeration e = objectList.elements() ; e.hasMoreElements() ;) 
      {
        String[] tarray = (String[])e.nextElement();
        oarray[index][0] = tarray[0];
        oarray[index][1] = tarray[1];
        index++;
      }
    }

    getApps(deviceID, oarray, callback);
  }

  /**
   * Retrieve information about the applications defined for the given device
   * @param deviceID ThinClient device identifier
   * @param objectList information about streams to be processed
   * @param callback stream call back handler
   * @exception IOException I/O error occurred
   */
  public void getApps(String deviceID, String[][] objectList, WebFSCallback callback)
    throws IOException 
  {
    if (logon()) 
    {
      try 
      {
        JupRequestEx serverRequest = getRequest(null);

        JupStringTokenizer tokenizedString = null;
        
        // Preparing the HTTP headers
        serverRequest.setHeader("type", "APPS");
        serverRequest.setHeader("device", deviceID);
        
        if (objectList != null && objectList.length > 0) 
	{
          tokenizedString = new JupStringTokenizer();
          
          // Preparing the stream content
          for (int i = 0; i < objectList.length; i ++)
          {
            tokenizedString.add(objectList[i][0]);
            tokenizedString.add(objectList[i][1]);
          }
          
          byte[] data = tokenizedString.toString().getBytes();

          // Send the files to create and encode them into the HTTP request
          serverRequest.setContentLength(data.length);
          serverRequest.write(data);
        }
      
        // Read back the stream
        JupResponseEx serverResponse = (JupResponseEx) serverRequest.getHttpResponse();

        int streamSize = serverResponse.getIntHeader("data");
        JupInputStream cis = (JupInputStream) serverResponse.getInputStream();
        
        if (streamSize > 0) 
	{
          tokenizedString = new JupStringTokenizer(new String(cis.getBytes(streamSize)));
          streamSize = serverResponse.getContentLength() - streamSize;
          cis.mark(streamSize);

          while (tokenizedString.hasMoreTokens()) 
	  {
            String fileName = tokenizedString.nextToken();
            long updateTime = tokenizedString.nextLongToken();
	    // If file name have full path then the full path is retured by server it should 
	    // be cut.
	    if(!pathRequired) {
	      int index = fileName.lastIndexOf('/');
	      if(index > 0)
	        fileName = fileName.substring(index + 1);
	    }
            callback.write(fileName, updateTime, tokenizedString.nextIntToken(), cis);
          }
        }
      }
      catch (IOException ioe) 
      {
        throw ioe;
      } 
      finally 
      {
        try 
        {
          // Signout in any case even if some problems occurs in processing streams
          logoff();
        }
        catch (Exception e) {}
      }
    }
  }
  
  public void pathNotRequired() {
    pathRequired = false;
  }
  
  private boolean pathRequired = true;
} // End of class FileDownload
