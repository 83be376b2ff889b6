/*
 * Checked exception that only carries a message passed to Exception.
 */
package oracle.lite.web.parser;

public class ParserException extends Exception
{
    public ParserException(String errMsg)
    {
        super(errMsg);
    }
}
