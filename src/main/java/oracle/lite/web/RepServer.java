/*
 * Relays replication message files between HTTP clients and a native library loaded as wtgos. A
 * POST saves the client's message as <client>.m1c or .m1z, runs native initialization once from
 * the REPLICATION profile section, and hands the file to native replicate. A GET returns
 * <client>.m2c or .m2z once native isAvailable reports it, otherwise a PENDING status. A HEAD
 * removes the client's files and acknowledges. Outcomes travel in response headers, and file names
 * come from the client-id header.
 */
package oracle.lite.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupIO;

public class RepServer extends HttpServlet
{ 
  private static final String STATUS  = "STATUS";
  private static final String DATA    = "DATA";
  private static final String REP_NAME = "REPLICATION";
  
  /**
   * Static, so one native initialization serves every instance; set only in initialize.
   */
  private static boolean initDone = false;
  
  static
  {
      // Runs when the class loads; if the library cannot be found, loading fails with
      // UnsatisfiedLinkError.
      System.loadLibrary("wtgos");
  }
  
  private void deleteFile(String fname)
  {
    File f = new File(fname);
    if (f.exists())
    {
      f.delete();
    } 
  }
  
  protected void doGet(HttpServletRequest req, HttpServletResponse resp) 
    throws IOException 
  {
    // Sends HEAD requests that arrive here to doHead.
    if (req.getMethod().equals("HEAD"))
    {
      doHead(req, resp);
      return;
    }
    String client = getClientId(req);
    String pFile = client + ".m2";
    
    if (pFile != null)
    {
      String compress = req.getHeader("compress");
      // A zlib client gets the .m2z file and a compressed header of "zlib"; any other value
      // selects .m2c and sends "true". Example: client "A" with zlib reads "A.m2z".
      if ("zlib".equals(compress))
      {
        pFile = pFile + "z";
      }
      else 
      {
        pFile = pFile + "c";
        compress = "true";
      }
        
      JupDebug.println("doGet", pFile );
    
      if (isAvailable(pFile))
      {
        File file = new File(pFile);
        FileInputStream fin = new FileInputStream(file);
        try
        {
        // The length is cast to int and sent as the content length, and exactly that many bytes
        // are copied.
        int len = (int)file.length();
        JupDebug.println("file", pFile, " " + len);
        setHeader(resp, client, DATA, null);
        resp.setContentLength(len);
        resp.setHeader("compressed", compress);
        
        JupIO.copy(fin, resp.getOutputStream(), len);
        }
        finally
        {
          fin.close();
        }
      }
      else 
      {
        setHeader(resp, client, STATUS, "PENDING");
      }
    }
    else 
    {
      setHeader(resp, client, STATUS, "PENDING");
    }
  }  
  
  protected void doHead(HttpServletRequest req, HttpServletResponse resp) 
    throws IOException
  {
    String client = getClientId(req);
    deleteFile(client + ".m1");
    deleteFile(client + ".m2c");
    deleteFile(client + ".m2z");
    setHeader(resp, client, STATUS, "ACK");
  } 
  
  protected void doPost(HttpServletRequest req, HttpServletResponse resp) 
    throws IOException 
  {
    JupInputStream in = (JupInputStream) req.getInputStream();
    
    String client = getClientId(req);
    String pFile = client + ".m1";
    if (pFile != null && in != null)
    {
      // check if client supports zlib
      String compress = req.getHeader("compress");
      // The compress header picks the upload suffix the same way as in doGet.
      if ("zlib".equals(compress))
      {
        pFile = pFile + "z";
      }
      else 
      {
        pFile = pFile + "c";
      }
      
      try
      {
        FileOutputStream out = new FileOutputStream(pFile);
        try
        {
          // Copies exactly the declared content length into the file.
          in.writeContents(out, req.getContentLength());
        }
        finally
        {
          out.close();
        }
        JupDebug.println("doPost:", pFile);
        
        // The unlocked check skips the lock once initialized; initialize checks again under the
        // lock, so init runs once.
        if (!initDone)
        {
          initialize();
        }
        // ACK is sent once replicate returns, whatever boolean it gives.
        replicate(pFile);
        setHeader(resp, client, STATUS, "ACK"); 
        return;
      }
      catch (IOException e){}
    }
    JupDebug.println("Request FAILED");
    setHeader(resp, client, STATUS, "FAILED");
  }
  
  private String getClientId(HttpServletRequest req)
  {
    // "POLHTTP" in any case becomes "POL" plus the request's hashCode; a missing header becomes
    // "POLHTTP"; otherwise only the last path part is kept, so "a/b/site1" gives "site1".
    String clientId = req.getHeader("client-id");
    if (clientId != null && clientId.equalsIgnoreCase("POLHTTP"))
    {
      clientId = "POL" + req.hashCode();
    }
    else if (clientId == null)
    {
      clientId = "POLHTTP";
    }
    else
    {
      clientId = new File(clientId).getName();
    }
    return clientId;
  }
  
  private native void init(int maxInstances, int queueSize, boolean enableLog);
  
  private synchronized void initialize()
  {
    if (!initDone)
    {
      // MAX_INSTANCES defaults to 10, and QUEUE_SIZE defaults to whatever instance count was read.
      int inst = JupConfig.PROFILE.getProfileInt(REP_NAME, "MAX_INSTANCES", 10);
      int qSize = JupConfig.PROFILE.getProfileInt(REP_NAME, "QUEUE_SIZE", inst);
      boolean enlog = JupConfig.PROFILE.getProfileBoolean(REP_NAME, "ENABLE_LOG");
      init(inst, qSize, enlog);
      initDone = true;
    }
  }
  
  private native boolean replicate(String pathname);
  private native boolean isAvailable(String pathname);
 
  private void setHeader(HttpServletResponse resp, String clientId, String type, String stype)
  {
    resp.setHeader("Client-ID", clientId);
    resp.setHeader("response-type", type);
    // status-type is sent only with STATUS responses, not with DATA.
    if (STATUS.equals(type))
    {
      resp.setHeader("status-type", stype);
    }
  }
}
