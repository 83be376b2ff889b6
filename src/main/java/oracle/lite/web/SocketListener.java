/*
 * Accepts connections on one port and hands each socket to a pooled ReqHandler thread. Idle
 * handlers push themselves onto the shared threads stack and wait on their own monitor;
 * activateThread pops one, gives it a socket and wakes it, and a new handler is started when the
 * stack is empty. Waking a handler with a null socket makes it exit, which the trimmer thread and
 * cleanup use to shrink or drain the pool. When filtering is enabled, each response is also copied
 * to a numbered file under "out".
 */
package oracle.lite.web;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Stack;

import oracle.lite.web.util.JupDebug;

class SocketListener
  extends Thread
{
  Stack threads = new Stack();
  private Thread poolTrimmer = null;
  






  protected ServerSocket mSock = null;
  protected Integer port = null;
  

  protected HTTPServer server = null;
  

  SocketListener(Integer port)
  {
    this.port = port;
    
    if (JupConfig.PROFILE.getProfileBoolean("WEBTOGO", "ENABLE_FILTER")) {
      try {
        new File("out").mkdirs();
      }
      catch (Exception e) {}
      // FILTER_COUNT is both the on flag and the next file number, so the first capture file is
      // out/out.1.
      FILTER_COUNT = 1;
    }
    
    // The profile value is in seconds and is stored in milliseconds; the default of 60 gives
    // 60000.
    SO_TIMEOUT = JupConfig.PROFILE.getProfileInt("WEBTOGO", "SOCKET_TIMEOUT", SO_TIMEOUT) * 1000;
    
    // wakes one idle handler every 5 seconds while the pool is larger than its limit
    poolTrimmer = new Thread() {
      public void run() {
        int poolSize = getPoolSize(50);
        setPriority(Thread.MIN_PRIORITY);
        for (;;) {
          try {
            Thread.sleep(5000L);
            

            if (threads.size() > poolSize) activateThread(null);
          } catch (InterruptedException e) { return;
          } }
      }
    };
    poolTrimmer.start();
  }
  


  /**
   * An empty stack makes pop throw, which is caught and turns into false. A null socket ends the
   * handler's loop, so its thread exits.
   */
  final boolean activateThread(Socket clientSock)
  {
    try
    {
      SocketListener.ReqHandler handler = (SocketListener.ReqHandler)threads.pop();
      
      handler.clientSock = clientSock;
      

      // The handler pushes itself and waits while holding this same monitor, so this notify cannot
      // run before its wait and be lost.
      synchronized (handler) { handler.notify();
      }
      
      return true;
    }
    catch (Exception e) {}
    
    return false;
  }
  

  static Class lookupClass(String s)
  {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  protected void cleanup()
  {
    poolTrimmer.interrupt();
    
    // Wakes idle handlers with null until the stack is empty, so every idle thread exits.
    while (activateThread(null)) {}
    
    if (mSock != null) {
      try {
        mSock.close();
        mSock = null;
      }
      catch (Throwable e) {}
    }
  }
  
  public void close() {
    cleanup();
  }
  
  protected int getPoolSize(int defaultSize) {
    return JupConfig.PROFILE.getProfileInt("WEBTOGO", "MAX_THREAD_POOL", defaultSize);
  }
  
  protected void process(Socket socket) throws Exception {
    OutputStream outputStream = socket.getOutputStream();
    
    if (FILTER_COUNT > 0) {
      outputStream = new FilterOut(this, outputStream);
    }
    try {
      // handle is called again on the same connection until it returns true, so one socket can
      // carry several requests.
      while (!JupServer.handle(new JupInputStream(socket), new JupOutputStream(outputStream))) {}
    } finally {
      // Closing the filter closes only the capture file; the socket is closed by the handler.
      if (FILTER_COUNT > 0) {
        outputStream.close();
      }
    }
  }
  
  public void run()
  {
    setPriority(Thread.MAX_PRIORITY);
    
    try {
      // The accept backlog is ten times the pool size, for example 500 with the default of 50.
      mSock = new ServerSocket(port.intValue(), getPoolSize(50) * 10);
      JupDebug.println(JupConfig.LOCAL_HOST, port);
      
      for (;;) {
        try {
          Socket socket = mSock.accept();
          
          if (!activateThread(socket)) {
            new ReqHandler(this, socket);
          }
        } catch (IOException e) {
          // An IOException whose message lacks "peer" ends the accept loop; ones mentioning it are
          // skipped.
          if (e.getMessage().indexOf("peer") < 0) return; }
      }
    }
    catch (Exception e) {
      JupDebug.println(e.getMessage());
      

      // A port that cannot be bound shuts the server down and exits the process with status 0;
      // other exceptions only end this thread.
      if ((e instanceof BindException)) {
        cleanup();
        JupServer.cleanup();
        
        System.exit(0);
      }
    }
  }
  
  private static int FILTER_COUNT = 0;
  private static int SO_TIMEOUT = 60;
  

  private static class FilterOut
    extends OutputStream
  {
    private final SocketListener outer;
    

    FilterOut(SocketListener listener, OutputStream out)
      throws IOException
    {
      outer = listener;
      this.out = null;
      file = null;
      name = null;
      

      this.out = out;
      StringBuffer buffer;
      // Locks on the SocketListener class object, looked up once and cached, so concurrent streams
      // take distinct file numbers.
      synchronized (SocketListener.socketListenerClass != null ? 
        SocketListener.socketListenerClass : 
        (SocketListener.socketListenerClass = SocketListener.lookupClass("oracle.lite.web.SocketListener"))) {
        buffer = new StringBuffer("out" + File.separator + "out.").append(SocketListener.FILTER_COUNT++);
      }
      name = buffer.toString();
      file = new FileOutputStream(name);
    }
    

    public void close() throws IOException
    {
      if (file != null)
        file.close();
    }
    

    /**
     * Capture file errors propagate, but errors toward the client are swallowed so the capture
     * continues.
     */
    public void flush() throws IOException
    {
      if (file != null) {
        file.flush();
      }
      try {
        out.flush();
      } catch (IOException e) {}
    }
    

    public void write(int b) throws IOException
    {
      write(new byte[] { (byte)b }, 0, 1);
    }
    
    public void write(byte[] bs) throws IOException
    {
      write(bs, 0, bs.length);
    }
    

    public void write(byte[] bs, int off, int len) throws IOException
    {
      if (file != null) {
        file.write(bs, off, len);
      }
      try {
        out.write(bs, off, len);
      } catch (IOException e) {}
    }
    
    private OutputStream out = null;
    
    private FileOutputStream file = null;
    
    private String name = null;
  }
  
  private static class ReqHandler extends Thread
  {
    private final SocketListener outer;
    
    ReqHandler(SocketListener listener, Socket clientSock) {
      outer = listener;
      this.clientSock = null;
      
      this.clientSock = clientSock;
      start();
    }
    

    /**
     * Serves the socket, closes and clears it, then pushes itself back and waits. A new socket
     * continues the loop, and null ends the thread. Throwables from processing are ignored.
     */
    public void run()
    {
      while (clientSock != null) {
        try {
          clientSock.setSoTimeout(SocketListener.SO_TIMEOUT);
          outer.process(clientSock);
        }
        catch (Throwable e) {}finally
        {
          try
          {
            clientSock.close();
          }
          catch (Exception e) {}
          clientSock = null;
          synchronized (this)
          {
            outer.threads.push(this);
            
            try {
              wait();
            }
            catch (InterruptedException e) {}
          }
        }
      }
    }
    
    Socket clientSock = null;
  }
  
  static Class socketListenerClass;
}
