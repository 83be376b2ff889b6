/*
 * Byte helpers for stream handling. One joins two byte arrays with an optional one-byte separator.
 * Others copy or discard a fixed number of bytes from an InputStream in 4096-byte chunks. The last
 * writes a byte range in 4096-byte pieces when the target is a FileOutputStream. The methods share
 * no state.
 */
package oracle.lite.web.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file that contains general IO stuff.
 */
public class JupIO 
{
  /**
   * Returns a new array of item, then ch unless ch is 0, then list; for example item {1,2}, list
   * {3}, ch 9 gives {1,2,9,3}, and ch 0 gives {1,2,3}.
   */
  public static byte[] add(byte[] item , byte[] list , byte ch) {
    byte[] sitem = null; 

    if (ch != 0) 
      sitem = new byte[item.length + list.length + 1];
    else
      sitem = new byte[item.length + list.length];

    System.arraycopy(item, 0, sitem, 0, item.length);

    if (ch != 0) {
      sitem[item.length] = ch;
      System.arraycopy(list, 0, sitem, item.length + 1, list.length);
    } else {
      System.arraycopy(list, 0, sitem, item.length, list.length);
    }
    return sitem;
  }

	/**
	 * Copies up to len bytes, but stops early when read reports end of stream, so fewer bytes may
	 * be written.
	 */
	public static void copy(InputStream istream, OutputStream ostream, int len) 
  throws IOException {

    int    remains  = len;
    int    byteCnt  = 0;
    byte[] buffer   = new byte[4096];

    while (remains > 0) {

      if (remains > 4096) 
        byteCnt = istream.read(buffer, 0, 4096);
      else
        byteCnt = istream.read(buffer, 0, remains);

			if (byteCnt > 0) {

			  int delay = 10;
			  int increment  = 30;

			  // A failed write is retried after sleeping 10, 40 and then 100 ms, as delay grows by
			  // 30, 60 and 90; the fourth failure finds delay at 190 and rethrows.
			  while (true) {
          try {
            ostream.write(buffer, 0, byteCnt);
            remains  -= byteCnt;
            break;
          }
          catch (IOException e) {
            if (delay > 100) {
              throw e;
            }
            try {
              Thread.currentThread().sleep(delay);
            } catch (Throwable tr) {}
            // back off a little longer after each failed write
            delay += increment;
            increment  += 30;
          }
			  }
			}
			else if (byteCnt < 0) {
			  // stream ended before len bytes were read
			  break;
			}
    }
  }

  /** Write into FileOutputStream
    * Message could be longer than 4096 bytes
    */
  public static void copy(OutputStream out, byte buffer[], int off, int len)
  throws IOException 
  {
    // Only a FileOutputStream gets its writes split; for example len 10000 becomes writes of 4096,
    // 4096 and 1808.
    if (out instanceof FileOutputStream) {
      while (len > 4096) {
        out.write(buffer, off, 4096);
        off += 4096;
        len -= 4096;
      }
    }
    if (len > 0)
      out.write(buffer, off, len);
  }

  /* skip params from InputStream */
  public static void skip(InputStream istream, int len) 
  throws IOException {

    byte[] buffer   = new byte[4096];
    int    remains  = len;
    int    byteCnt  = 0;

    while (remains > 0) {

      if (remains < 4096) 
        byteCnt = istream.read(buffer, 0, remains);
      else
        byteCnt = istream.read(buffer, 0, 4096);

      if (byteCnt > 0) {
        remains  -= byteCnt;
      }
      else if (byteCnt < 0) {
        // stream ended before len bytes were skipped
        break;
      }
    }
  }

} // end JupIO
