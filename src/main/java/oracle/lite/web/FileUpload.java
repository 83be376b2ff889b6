/*
 * Uploads local files, or whole directory trees, to the server named by the WebFS session, using
 * HTTP PUT. doUpload walks directories recursively and tries each file up to three times through
 * upload(String, String). That method opens the file and passes it to the stream overload, which
 * logs on, sends the bytes with a content length and a "ut" update-time header, and records the
 * reply's status and message. An upload counts as successful only when the status is "201" or
 * "202".
 */
package oracle.lite.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.lite.web.util.JupString;

public class FileUpload extends WebFS {
  public FileUpload(String frameworkURL, String appName, String username, String password) 
    throws Exception 
  {
    super(frameworkURL, appName, username, password);
  }

  public boolean doUpload(String src, String dst) throws IOException {
    boolean status = true;
    File srcFile = new File(src);      
    String fileSeparator = File.separator;
    if (srcFile.isDirectory()) {
      // Destination paths are built with '/', while source paths use the platform separator.
      if (!dst.endsWith("/")) dst += '/';
      if (!src.endsWith(fileSeparator)) src += fileSeparator;
      String [] files = srcFile.list(); 
      // Stops at the first child that fails and returns false. An empty directory returns true.
      for (int i = 0; i < files.length; i++) 
      {
        status = doUpload(src + files[i], dst + files[i]);
        if (status == false) return status;
      }
    }
    else 
    {
      boolean isDone = false;
      // retry++ < 3 allows at most three attempts, and the loop ends early at the first success.
      for (int retry = 0; !isDone && retry++ < 3;) 
      {
        status = upload(src, dst);
        isDone = status;
      }
    }
    return status;
  }

  public boolean upload(InputStream source, int count, long updateTime, String destination) 
    throws IOException
  {
    // When count is zero or negative, no request is sent and the result is treated as a "201"
    // success.
    if (count > 0) 
    {
      if (logon()) 
      {
        // A zero update time is replaced by the current time in seconds.
        if(updateTime == 0)
          updateTime = System.currentTimeMillis()/1000;
	  
        String path = destination.replace('\\', '/');
	// A leading slash is removed and spaces become %20. For example, "\docs\a b.txt" becomes
	// "docs/a%20b.txt".
	if(path.startsWith("/"))
	  path = path.substring(1);
	JupRequestEx serverRequest = getRequest(JupString.replace(path, " ", "%20"));
        
        serverRequest.setMethod("PUT");
        serverRequest.setContentLength(count);
        serverRequest.setHeader("ut", Long.toString(updateTime));

        try 
        {
          serverRequest.writeInputStream(source, count);
          JupResponseEx cres = (JupResponseEx) serverRequest.getHttpResponse();
          status = cres.getStatus();
          message = cres.getMessage();
        } 
        catch (IOException ioe) 
        {
          throw ioe;
        }
      }
    }
    else 
    {
      status = "201";
    }

    return "201".equals(status) || 
           "202".equals(status);
  }

  public boolean upload(String fileName,String docName) throws IOException {
    boolean uploaded = false;
    File file = new File(fileName);
    int fileSize = (int)file.length();
    if (logon()) 
    {
      FileInputStream fis = new FileInputStream(file);
      try
      {
        // lastModified is in milliseconds, and dividing by 1000 gives the seconds used in the "ut"
        // header.
        uploaded = upload(fis, fileSize, file.lastModified()/1000, docName);
      }
      finally
      {
        // The stream is closed even when the upload throws.
        fis.close();
      }
    }

    return uploaded;
  }
}
