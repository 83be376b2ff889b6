/*
 * Resource bundle whose lookups take integer ids, which intToString turns into zero-padded keys,
 * or take string keys directly. String lookups use element 0 when the stored object is an array,
 * and they run MessageFormat only when arguments are given. A missing key does not throw: string
 * lookups return the exception's text, and the int-array lookup returns a one-element array
 * holding zero.
 */
package oracle.lite.common;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;

public abstract class NLSResources extends ListResourceBundle
{
  public int[] getIntArr( int rid )
  {
    // Returned unchanged when the key is missing, so callers always get an array of at least one
    // element on that path.
    int[] ret = new int[1];

    try {
      ret = (int[]) getObject( intToString( rid ) );
    } catch( MissingResourceException mre ) {}

    return ret;
  }

  public String getString( int rid
  )
  {
    // Passing null arguments skips formatting, so quotes and braces in the stored text stay
    // literal.
    return getString( intToString( rid ), (Object[]) null );
  }

  public String getString( int rid
                         , String str1
  )
  {
    return getString( intToString( rid ), new String[]{ str1 } );
  }

  public String getString( int rid
                         , String str1
                         , String str2
  )
  {
    return getString( intToString( rid ), new String[]{ str1, str2 } );
  }

  public String getString( int rid
                         , String str1
                         , String str2
                         , String str3
  )
  {
    return getString( intToString( rid ), new String[]{ str1, str2, str3 } );
  }

  public String getString( int rid
                         , String str1
                         , String str2
                         , String str3
                         , String str4
  )
  {
    return getString( intToString( rid ), new String[]{ str1, str2, str3, str4 } );
  }

  public String getString( String resid
                         , String str1
  )
  {
    return getString( resid, new String[]{ str1 } );
  }

  public String getString( String resid
                         , String str1
                         , String str2
  )
  {
    return getString( resid, new String[]{ str1, str2 } );
  }

  public String getString( String resid
                         , String str1
                         , String str2
                         , String str3
  )
  {
    return getString( resid, new String[]{ str1, str2, str3 } );
  }

  public String getString( String resid
                         , String str1
                         , String str2
                         , String str3
                         , String str4
  )
  {
    return getString( resid, new String[]{ str1, str2, str3, str4 } );
  }

  public String getString( String resid
                         , Object[] args
  )
  {
    String ret = "";

    try {
      Object obj = getObject( resid );

      // For an array resource only the first element is used, and the rest are ignored.
      if( obj.getClass().isArray() )
      {
        ret = ((String[]) (obj))[0];
      }
      else
      {
        ret = obj.toString();
      }

      // Resolve replaceable parameters, if any
      if( args != null )
      {
        StringBuffer b = new StringBuffer();
        // The stored text is treated as a MessageFormat pattern, so "File {0} missing" with
        // {"a.txt"} gives "File a.txt missing".
        MessageFormat mf = new MessageFormat( ret );
        mf.format( args, b, null );

        ret = b.toString();
      }
    } catch( MissingResourceException e ) { ret = e.toString(); }

    // After a missing key, ret holds the exception's string form instead of message text, and no
    // formatting has happened.
    return ret;
  }

  public String[] getStringArr( int rid )
  {
    // Placeholder whose single slot receives the exception text when the key is missing.
    String[] ret = new String[]{ "" };

    try {
      ret = (String[]) getObject( intToString( rid ) );
    } catch( MissingResourceException e ) { ret[0] = e.toString(); }

    return ret;
  }

  protected String intToString( int rid )
  {
    String ret = Integer.toString( rid );
    // Pads on the left to five characters, so 42 gives "00042", while 123456 is left as it is;
    // Integer.toString(-5) is "-5", which becomes "000-5".
    for( int i=ret.length(); i<5; i++ ) ret = "0" + ret;

    return ret;
  }
}
