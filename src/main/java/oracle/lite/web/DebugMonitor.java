/*
 * Listens on a TCP port and prints whatever each connected client sends to standard output. Each
 * connection gets its own thread, which reads until end of stream and then closes the socket. The
 * accept loop runs until the server socket fails.
 */
package oracle.lite.web;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

class DebugMonitor extends Thread
{
  static class JupMessage extends Thread
  {
    private final DebugMonitor monitor;
    private Socket clientSock = null;

    JupMessage(DebugMonitor monitor, Socket clientSock)
    {
      this.monitor = monitor;
      this.clientSock = clientSock;
      // The thread starts itself, so constructing a JupMessage is enough to begin reading.
      start();
    }

    public void run()
    {
      byte[] buf = new byte[128];
      try
      {
        InputStream in = clientSock.getInputStream();

        int cnt = 0;
        do
        {
          cnt = in.read(buf);
          if (cnt > 0)
            System.out.print(new String(buf, 0, cnt));
        } while (cnt != -1);
      }
      catch(Exception e) {}
      finally
      {
        try
        {
          clientSock.close();
        }
        catch (Exception ignore) {}
      }
    }
  }

  DebugMonitor(int port)
  {
    this.port = port;
  }

  public void run()
  {
    try
    {
      masterSocket = new ServerSocket(port);
      System.out.println("Waiting for messages (port = "+port+")\n");
      while (true)
      {
        new JupMessage(this, masterSocket.accept());
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        masterSocket.close();
      }
      catch (Exception ignore) {}
    }
  }

  /**
   * The constructor replaces this value with its argument.
   */
  private int port = 100;
  private ServerSocket masterSocket = null;

}
