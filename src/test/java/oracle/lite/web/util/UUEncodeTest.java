/*
 * Checks UUEncode.decodeCredentials on Authorization header values: user and password from a Basic
 * value, and null for any other scheme or a malformed Basic value.
 */
package oracle.lite.web.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UUEncodeTest
{
  @Test
  public void decodesBasicCredentials()
  {
    // "scott:tiger:x", the password may hold a colon
    assertArrayEquals(new String[] { "scott", "tiger:x" },
                      UUEncode.decodeCredentials("Basic c2NvdHQ6dGlnZXI6eA=="));
  }

  @Test
  public void malformedValuesGiveNull()
  {
    assertNull(UUEncode.decodeCredentials("Digest username=\"scott\""));
    // Characters outside the base64 alphabet give null, not an exception.
    assertNull(UUEncode.decodeCredentials("Basic !!!not-base64"));
    assertNull(UUEncode.decodeCredentials("Basic c2NvdHQ="));
  }
}
