/*
 * Checks Parser, which is given regular expressions, each with a number, by add; parse returns the
 * matching tokens, and replace rewrites matches. An expression added with -1 consumes text without
 * yielding a token, and a range whose ends are reversed is refused when added.
 */
package oracle.lite.web.parser;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class ParserTest
{
  private static String strings(Vector tokens)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < tokens.size(); i++)
      sb.append(((Token)tokens.elementAt(i)).getString()).append('|');
    return sb.toString();
  }

  /** The bind-variable scan of JupAppServer: quoted text is skipped. */
  @Test
  public void findsBindVariablesOutsideQuotes() throws Exception
  {
    Parser parser = new Parser();
    // The quoted-text expression consumes ':skip' with its quotes, so the bind pattern never sees
    // it inside them.
    parser.add("['].*[']", -1);
    parser.add("[:][a-zA-Z_][a-zA-Z0-9_$]*", 1);
    Vector tokens = parser.parse("select * from t where a = :user_id and b = ':skip' or c=:x$1");
    assertEquals(":user_id|:x$1|", strings(tokens));
  }

  @Test
  public void negatedClassExcludesItsRanges() throws Exception
  {
    Parser parser = new Parser();
    parser.add("[^a-c0-9 ]+", 1);
    // Traced: "ab", "12" and the spaces fall in the excluded set, and in "cde" the c is in a-c,
    // leaving "xyz" and "de".
    assertEquals("xyz|de|", strings(parser.parse("ab xyz 12 cde")));
  }

  @Test
  public void replaceUsesFirstExpression() throws Exception
  {
    Parser parser = new Parser();
    parser.add("\\t+", 1);
    assertEquals("a b c", parser.replace("a\tb\t\tc", " "));
  }

  @Test(expected = ParserException.class)
  public void reversedRangeIsRejected() throws Exception
  {
    new Parser().add("[z-a]", 1);
  }
}
