package oracle.lite.web.parser;

public class Token
{
/**
 * This class provides static information about the scanned result, such as where
 * the DFA starts, and ends, and its matching string, etc.
 */
    private int start = 0;
    /**
     * Parser.parse resumes scanning at end + 1 after this token.
     */
    private int end   = 0;
    /**
     * Parser.parse and replace report only tokens whose value is greater than 0.
     */
    private int value = 0;
    private String string = null;
    /**
     * Stays 0 unless setLineNumber is called, because the constructor does not set it.
     */
    private int line      = 0;

    Token(int start, int end, int val, String str)
    {
        this.start    = start;
        this.end      = end;
        this.value    = val;
        this.string   = str;
    }
/**
 * Returns the end position which matches regular expression, as an integer index.
 * @return int
 */
    public int getEnd()
    {
        return end;
    }
/**
 * Returns the # of lines which the matched expression resides in, as an integer index.
 * @return int
 */
    public int getLineNumber()
    {
        return line;
    }
/**
 * Returns the start position which matches regular expression, as an integer index.
 * @return int
 */
    public int getStart()
    {
        return start;
    }
/**
 * Returns the matched string.
 * @return String
 */
    public String getString()
    {
        return string;
    }
/**
 * Returns matching results.
 * @return int
 */
    public int getValue()
    {
        return value;
    }

    void setLineNumber(int line)
    {
        this.line = line;
    }
}
