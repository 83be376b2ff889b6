package oracle.html;

/**
 * Unchecked exception thrown when an HTML item cannot be produced.
 */
public class HtmlRuntimeException extends RuntimeException
{
  public HtmlRuntimeException(String msg)
  {
    super(msg);
  }
}
