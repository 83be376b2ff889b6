/*
 * Builds error text by padding the absolute message id to five digits, looking up the bundle entry
 * under that key and formatting any arguments into it, then prefixing the facility that the
 * subclass supplies. The fixed-arity overloads wrap their strings into an array, and all of them
 * end in the array form.
 */
package oracle.lite.common;

public abstract class NLSErrorMessages extends NLSResources
{
  public String getError( int messageID
  )
  {
    // A null array means the looked-up text is returned without MessageFormat processing.
    return getError( messageID, (Object[]) null );
  }

  public String getError( int messageID
                        , String str0
  )
  {
    return getError( messageID, new String[]{str0} );
  }

  public String getError( int messageID
                        , String str0
                        , String str1
  )
  {
    return getError( messageID, new String[]{str0, str1} );
  }

  public String getError( int messageID
                        , String str0
                        , String str1
                        , String str2
  )
  {
    return getError( messageID, new String[]{str0, str1, str2} );
  }

  public String getError( int messageID
                        , String str0
                        , String str1
                        , String str2
                        , String str3
  )
  {
    return getError( messageID, new String[]{str0, str1, str2, str3} );
  }

  public String getError( int messageID
                        , Object[] args
  )
  {
    // The sign is dropped before padding, so -1234 and 1234 both become the key "01234".
    String tmp = intToString( Math.abs( messageID ) );
    String msg = getString( tmp, args );

    // The result has the form facility, dash, padded id, colon, space, message, for example
    // "XYZ-01234: text".
    return getFacility() + "-" + tmp + ":" + " " + msg;
  }

  public abstract String getFacility();
}
