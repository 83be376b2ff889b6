package oracle.lite.web.html;

import java.io.IOException;

import javax.servlet.ServletInputStream;

/**
 * This is the stream which is used internally by the Multipart-parser.  It
 * wraps a normal ServletInputstream, but gives a bit more detailed info about
 * when the end-of-file is reached.
 * 
 */

class MultipartInputStream {
  ServletInputStream in;
  String boundary;
  int totalExpected;
  int totalRead = 0;
  byte[] buf = new byte[ 1024 * 8 ];

  public MultipartInputStream(ServletInputStream in,
                              String boundary, int totalExpected) {
    this.in = in;
    this.boundary = boundary;
    this.totalExpected = totalExpected;
  }

  public int read(byte[] buffer, int offset, int length) throws IOException {
    return in.read(buffer, offset, length);
  }

  public String readLine()
    throws IOException {
    StringBuffer sbuf = new StringBuffer();
    int result;
    do {
      result = readLine(buf, 0, buf.length);
      // -1 means the end of the expected content was reached.
      if (result != -1)
      sbuf.append(new String(buf, 0, result, "ISO-8859-1"));
    } while (result == buf.length); // loop only if the buffer was filled completely
    if (sbuf.length() == 0)
      return null; // nothing read, must be at the end of stream
    sbuf.setLength(sbuf.length() - 2); // getting rid of the "\r\n"
    return sbuf.toString();
  }

  public int readLine(byte[] buffer, int byteOffset, int byteCount)
    throws IOException {
    if (totalRead >= totalExpected)
      return -1;
    int result = in.readLine(buffer, byteOffset, byteCount);
    if (result > 0)
      totalRead += result;
    return result;
  }

}
