package oracle.lite.web.parser;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A regular expression parser holding a list of registered DFAs.
 */
public class Parser extends Vector
{
/**
 * Registers a regular expression with this parser. It can throws a ParserException
 * when the underlying parsing fails.
 * @param expr String - the expression to be marked up.
 * @param value int - the numerical value associated with this expression. Expressions
 *                    with values greater than zero are reported by the parser (see parse() ).
 * @throws ParserException
 */
    public void add(String expr, int value) throws ParserException
    {
        // Registration order is priority order: at each position parse() tries the DFAs in the
        // order they were added.
        addElement(new DFA(expr , value));
    }
/**
 * This function is mainly for debugging purpose.
 */
    public void dump()
    {
        Enumeration elems = this.elements();
        while (elems.hasMoreElements())
        {
            DFA myDFA = (DFA)elems.nextElement();
            myDFA.dump();
            System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++");
        }
    }
/**
 * Matches string(s) from the input specified in str. All registered expressions
 * are tested against the input, only those with numerical values
 * greater than 0 are reported. Items in the returned vector can be coerced to
 * Token objects.
  * @param str String - input to be marked up.
  * @return Vector
 */
    public Vector parse(String str)
    {
        TokenVector results = new TokenVector(this);
        try
        {
            int     dfaIndex;
            Token   Tok  = null;
            char    buf[] = str.toCharArray();
            // A position where no DFA matches is skipped one character at a time. Empty input
            // gives an empty result.
            for (int pos = 0; pos < buf.length; pos++)
            {
                for (dfaIndex = 0; dfaIndex < elementCount; dfaIndex++)
                {
                    DFA elem = (DFA)elementData[dfaIndex];
                    Tok = elem.match(buf, pos, buf.length);
                    // A match that starts after pos is ignored. A token whose value is 0 or less
                    // still consumes its input but is not reported, so such expressions act as
                    // skip patterns.
                    if (Tok != null && pos == Tok.getStart())
                    {
                        if (Tok.getValue() > 0)
                           results.addElement0(Tok);
                        // Together with the loop's pos++, the next attempt starts at getEnd() + 1.
                        // For example, end 5 resumes the scan at 6.
                        pos = Tok.getEnd();
                        // Later registrations cannot claim a position that an earlier DFA already
                        // matched.
                        break;
                    }
                }
           }
        }
        catch (ParserException e)
        {
            // A failure ends the scan, but tokens collected before it are still returned.
            e.printStackTrace();
        }
        return results;
    }
/**
 * Replace matching strings with a new string. <b>This function only uses
 * the first registered expression</b>
 * @param srcStr String
 * @param newStr String
 * @return String
 */
    public String replace(String srcStr, String newStr)
    {
        // With no registered expression the input comes back unchanged.
        if (elementCount > 0)
        {
            DFA     elem;
            TokenVector    results = new TokenVector(this);
            StringBuffer   buffer;
            char    buf[] = srcStr.toCharArray();
            int     i;
            Token   Tok;
            try
            {
                for (int pos = 0; pos < buf.length; pos++)
                {
                    elem = (DFA)elementData[0];
                    Tok = elem.match(buf, pos, buf.length);
                    if (Tok != null && pos == Tok.getStart())
                    {
                        if (Tok.getValue() > 0)
                            results.addElement0(Tok);
                        pos = Tok.getEnd();
                   }
                }
            }
            catch (ParserException e)
            {
                e.printStackTrace();
            }
            // When nothing reportable matched, srcStr itself is returned.
            int len = results.size();
            if (len > 0)
            {
                // begin is the first index not yet copied. Tokens come in ascending start order,
                // so each gap buf[begin, start) is copied and then followed by newStr.
                int begin = 0;
                buffer    = new StringBuffer(buf.length);
                // The backing array may be longer than len, and only the first len slots hold
                // tokens.
                Object []a = results.getArray();
                for (i = 0; i < len; i++)
                {
                    Token parsedObj  = (Token)a[i];
                    buffer.append(buf, begin, parsedObj.getStart() - begin)
                          .append(newStr);
                    begin = parsedObj.getEnd();
                }
                if (begin < buf.length)
                    buffer.append(buf, begin, buf.length - begin);
                return buffer.toString();
            }
        }
        return srcStr;
    }

    /**
     * A Vector that exposes its backing array and appends without taking Vector's lock. Each
     * instance is created per call.
     */
    private static class TokenVector extends Vector
    {
        private final Parser outer;

        TokenVector(Parser outer)
        {
            this.outer = outer;
        }

        public void addElement0(Object obj)
        {
            ensureCapacityHelper(elementCount + 1);
            elementData[elementCount++] = obj;
        }

        /**
         * Grows by capacityIncrement when it is positive and doubles otherwise, so a default
         * capacity of 10 becomes 20. The minCapacity check covers a zero-length array, where
         * doubling gives 0.
         */
        private void ensureCapacityHelper(int minCapacity)
        {
            int oldCapacity = elementData.length;
            if (minCapacity > oldCapacity)
            {
                Object oldData[] = elementData;
                int newCapacity = (capacityIncrement > 0) ?
                    (oldCapacity + capacityIncrement) : (oldCapacity * 2);
                if (newCapacity < minCapacity)
                {
                    newCapacity = minCapacity;
                }
                elementData = new Object[newCapacity];
                System.arraycopy(oldData, 0, elementData, 0, elementCount);
            }
        }

        /**
         * This is the array itself, not a copy, so callers must stop at size().
         */
        Object[] getArray()
        {
            return elementData;
        }
    }
}
