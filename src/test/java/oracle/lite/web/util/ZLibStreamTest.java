/*
 * Checks that bytes written through ZLibOutputStream come back unchanged through ZLibInputStream,
 * reading a short head with getBytes and then the rest in chunks with read.
 */
package oracle.lite.web.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ZLibStreamTest
{
  @Test
  public void writtenStreamReadsBack() throws Exception
  {
    byte[] head = "dir;a.html;".getBytes();
    byte[] body = new byte[100000];
    for (int i = 0; i < body.length; i++)
      body[i] = (byte) (i % 251 < 120 ? 'x' : i * 7);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZLibOutputStream out = new ZLibOutputStream(bytes);
    out.write(head);
    out.write(body, 0, body.length);
    out.close();
    assertTrue(bytes.size() < body.length);

    // Read as JupAppSync reads a compressed DIRS answer: the head by getBytes, then the rest.
    ZLibInputStream in = new ZLibInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    assertArrayEquals(head, in.getBytes(head.length));
    ByteArrayOutputStream back = new ByteArrayOutputStream();
    byte[] buf = new byte[5000];
    for (int n; (n = in.read(buf)) > 0; )
      back.write(buf, 0, n);
    // The copy loop stops once read gives 0 or less, so this confirms the stream is really at its
    // end and does not just have nothing buffered.
    assertEquals(-1, in.read());
    in.close();
    assertArrayEquals(body, back.toByteArray());
  }
}
