/*
 * Stand-in for sun.io.CharToByteConverter, which the JDK dropped in Java 8:
 * only the two members the server calls, on java.nio.charset.
 */
package sun.io;

import java.nio.charset.Charset;

public class CharToByteConverter
{
  private final Charset charset;

  private CharToByteConverter(Charset charset)
  {
    this.charset = charset;
  }

  /** The converter of the JVM's default encoding. */
  public static CharToByteConverter getDefault()
  {
    return new CharToByteConverter(Charset.defaultCharset());
  }

  public String getCharacterEncoding()
  {
    return charset.name();
  }
}
