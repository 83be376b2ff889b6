package oracle.lite.web;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import oracle.lite.web.util.MSAdminToolNative;

// Client for the local service manager that shuts down the server

class ServerShutdown
{
  
  // Constants
  public static final short MGR_CALL    =  2;
  public static final short MGR_SV_STATUS = 1;

  public static final short MGR_CONN_STATUS = 2;
  public static final short MGR_CONNECT = 3;
  public static final short MGR_DISCONNECT = 4;

  public static final short MGR_SHUTDOWN = 5;

  public static final int START = 0;
  public static final int STOP = 1;
  public static final int ERROR = 2;

  public static final short SQL_NTS = -3;

  /* Convert two bytes to short int, given Little-endian order. */
  static short convert2B(byte[] b) {
    
    return (short) (0xFF & (int) b[0] | 0xFF00 &((int) b[1]<<8));
  }
  
  /* Convert four bytes to int, given Little-endian order. */
  static int convert4B(byte[] b) {    

    return 0xFF & (int) b[0] | 0xFF00 &((int) b[1]<<8) |
		   0xFF0000 & ((int) b[2]<<16) | 0xFFFFFF00& ((int) b[3]<<24);
  }
  
  /* TIMESTAMP has 6 fields each of which is 16 bits. Each field must be converted to a short int.
     The fields are then joined to give the YYYY-MM-DD HH:MI:SS format. */
  
  static  String convertTimestamp(byte[] timeStamp) {

    short year = (short)(0xFF&(int)timeStamp[0] | 0xFF00 &((int) timeStamp[1]<<8));
    short month = (short)(0xFF&(int)timeStamp[2] | 0xFF00 &((int) timeStamp[3]<<8));
    short day =(short)(0xFF&(int)timeStamp[4] | 0xFF00 &((int) timeStamp[5]<<8));
    short hour = (short)(0xFF&(int)timeStamp[6] | 0xFF00 &((int) timeStamp[7]<<8));
    short minute = (short)(0xFF&(int)timeStamp[8] | 0xFF00 &((int) timeStamp[9]<<8));
    short second = (short)(0xFF&(int)timeStamp[10] | 0xFF00 &((int) timeStamp[11]<<8));

    return new StringBuffer().append(year).append("-").append(month/10).append("").append(month%10).append("-").append(day/10).append(day%10).append(" ").append(hour/10).append(hour%10).append(":").append(minute/10).append(minute%10).append(":").append(second/10).append(second%10).toString();
  }
  
  static int getNumConn() {
    return numConn;
  }
  static int numConn;

  
  public static void main (String[] argv ) {

    
    try{
      boolean s;
      
      s = shutdown();
      
      if (!s) System.out.println(s);
      
    } catch (IOException e) 
      {
	System.out.println("Service shutdown failure");
      }
  }

    //note, not being able to connect still returns "successful" shutdown
  public static boolean shutdown() throws IOException
  {
    /* Send a connect request and then a shutdown request
     * to the service manager on the local host.
     **/

    Socket  s = null;
    byte b[] = new byte[20];
    DataInputStream in;
    DataOutputStream out;
    byte[] b2 = new byte[128];


    // Returned values
    byte timeStamp[] = new byte[12];

    try {
      s = new Socket(InetAddress.getLocalHost(), 100 );
    }catch (IOException e){
      // nothing to shut down
      return true;
    }

    
    try {
    int Len_1 = 12;
    int Len_2 = 4 ; // Length of the message field.
    String resultMsg = null; // Result Message pointer
    in = new DataInputStream(s.getInputStream());
    out = new DataOutputStream(s.getOutputStream());

    b[0] = (byte)(0xff&Len_1);
    b[1] = (byte)(0xff&Len_1>>8);
    b[2] = (byte)(0xff&Len_1>>16);
    b[3] = (byte)(0xff&Len_1>>24);
    b[4] = (byte)(0xff&Len_2);
    b[5] = (byte)(0xff&Len_2>>8);
    b[6] = (byte)(0xff&Len_2>>16);
    b[7] = (byte)(0xff&Len_2>>24);

    // Message type and MGR_CONNECT request
    b[8] = (byte)(MGR_CALL);
    b[9] = (byte) (0xff&0>>8);
    b[10] = (byte)(MGR_CONNECT);
    b[11] = (byte) (0xff&0>>8);

    out.write(b, 0, 12);
    in.read(b2, 0, 4);

    // Skip the following Len field sent in recv buffer
    in.read(b2, 0, 4);

    if (true) {
      in.read(b2, 0, 2);
      int i = convert2B(b2); // Read the first two bytes and convert them to int.
    }

    b[10] = (byte)(MGR_SHUTDOWN);
    b[11] = (byte) (0xff&0>>8);
    out.write(b, 0, 12);
    return true;
    } finally {
      s.close();
    }
  }


  public static boolean startService( )
  {
    // Call MSAdminTool method
    boolean isServerRunning = false;
    int status = 0;
    status = MSAdminToolNative.startService();
    if ( status == START )
    {
      isServerRunning = true;
    } 
    return isServerRunning;
  }

}
