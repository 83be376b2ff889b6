/*
 * Writes a request through DESOutputStream into memory, then reads it back through DESInputStream
 * over a JupInputStream using a key derived from the same string. The header lines must come back
 * one by one through readLine, and the body through read, byte for byte, up to the end of the
 * stream.
 */
package oracle.lite.web;

import static org.junit.Assert.assertEquals;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class DESInputStreamTest
{
  /** A request encrypted block by block, as JupRequestEx sends it, reads back in plain. */
  @Test
  public void readsWhatDESOutputStreamWrote() throws Exception
  {
    StringBuffer body = new StringBuffer();
    // 1500 characters cycling through 0 to 9. It is written three times below, so 4500 body bytes
    // are expected after the headers.
    for (int i = 0; i < 1500; i++)
      body.append(i % 10);
    ByteArrayOutputStream wire = new ByteArrayOutputStream();
    DESOutputStream out = new DESOutputStream(DESOutputStream.getKey("12345"), wire);
    out.setHeadersWritten();
    out.write("GET /ping HTTP/1.0\r\nclient-id: abc\r\n\r\n".getBytes());
    // Flushing after the headers ends that part before the body is written. The body is then
    // flushed once at the end.
    out.flush();
    for (int i = 0; i < 3; i++)
      out.write(body.toString().getBytes());
    out.flush();

    DESInputStream in = new DESInputStream(DESInputStream.getKey("12345"),
      new JupInputStream(new BufferedInputStream(new ByteArrayInputStream(wire.toByteArray()))));
    assertEquals("GET /ping HTTP/1.0", in.readLine());
    assertEquals("client-id: abc", in.readLine());
    assertEquals("", in.readLine());
    byte[] rest = new byte[4500];
    int off = 0, rc;
    // read may return fewer bytes than asked, so reading goes on until the buffer is full or read
    // returns 0 or -1.
    while (off < rest.length && (rc = in.read(rest, off, rest.length - off)) > 0)
      off += rc;
    assertEquals(4500, off);
    assertEquals(body.toString() + body + body, new String(rest));
    assertEquals(-1, in.read());
  }
}
