/*
 * Request input read through a native Apache module by way of an opaque object reference.
 * getRequestURI has to run first: it fetches the raw header block, stores the headers, sets the
 * remaining content length, and splits the request line held in the "uri" header into method, path
 * and version. Body reads are then capped at that length, which shrinks as bytes arrive.
 */
package oracle.lite.web;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public class ApacheInputStream extends JupInputStream
{
  public ApacheInputStream( int objRef )
  {
	  super();
    // The buffered stream wraps this object, so buffered reads come back through this class's read
    // methods.
    super.in = new BufferedInputStream( this );
    this.objRef = objRef;
  }

  public int available() throws IOException
  {
    return 0;
  }

  public void close() throws IOException
  {
  }

  String getLocalURL( String fileName )
  {
    return super.getLocalURL( fileName ) + JupConfig.BASE_URL;
  }

  String getRemoteAddr()
  {
    return headers.getHeader( "remote_addr" );
  }

  String getRemoteHost()
  {
    return headers.getHeader( "remote_host" );
  }

  String getRequestURI( JupRequest headers ) throws IOException
  {
    String tmpS = readHeader( objRef );
    String tmpS2 = null;

    int tmpI = 0;

    // Reset for each request. If there is no content-length, it stays -1, the len > 0 test fails,
    // and reads return -1 as end of stream.
    clen = -1;
    this.headers = headers;

    // get headers
    if( tmpS != null )
    {
	    StringTokenizer st = new StringTokenizer( tmpS, "\r\n" );

	    String key = null;
	    String val = null;
      String oldVal = null;
	    while( st.hasMoreTokens() )
	    {
	      tmpS2 = st.nextToken();
	      // Lines with no colon, or with a colon at index 0, are skipped. The value keeps its text
	      // after the colon, including any leading space.
	      if( (tmpI=tmpS2.indexOf( ':' )) > 0 )
	      {
  		    key = tmpS2.substring( 0, tmpI );
    	    val = tmpS2.substring( tmpI+1 );
          // A repeated header is joined with ';', so values " a" and " b" become " a; b".
          if( (oldVal=headers.getHeader( key )) != null )
          {
            headers.setHeader( key, oldVal + ';' + val );
          }
          else
          {
  		      headers.setHeader( key, val );
          }
        }
  	  }
	  }

    // get content-length
    tmpS = headers.getHeader( "content-length" );
    if( tmpS != null ) clen = Integer.parseInt( tmpS );

    // get URI
    tmpS = headers.getHeader( "uri" );
    // "GET /x HTTP/1.0" gives method "GET", then version "HTTP/1.0" and path "/x". Without a
    // second space, the version is left untouched and the whole remainder is the path.
    tmpI = tmpS.indexOf( SP );
    headers.method = tmpS.substring( 0, tmpI );

	  tmpS = tmpS.substring( tmpI+1 );
	  tmpS = tmpS.trim();

	  tmpI= tmpS.indexOf( SP );
	  if( tmpI > 0 )
    {
      headers.version = tmpS.substring( tmpI+1 ).toUpperCase().trim();
	    tmpS = tmpS.substring( 0, tmpI );
	  }

    return super.stripBaseURL( tmpS );
  }

  public int read() throws IOException
  {
    if( buf == null ) buf = new byte[1];
    if( super.read( buf ) == 1 )
    {
      // The mask returns the byte as 0..255, so a byte of -1 cannot be mistaken for end of stream.
      return buf[0] & 0xff;
    }
    else
    {
      return -1;
    }
  }

  private native int read( int objRef
	    , byte[] b
	    , int off
	    , int len
	    );

  public int read( byte[] b, int off, int len ) throws IOException
  {
    // If clen is 10 and 4096 bytes are asked for, only 10 are requested from the native side, and
    // clen then drops by the count actually read.
    if( len > clen ) len = clen;
  	if( len > 0 )
    {
      len = read( objRef, b, off, len );
      if( len > 0 ) clen -= len;
    }

    return len;
  }

  private native String readHeader( int objRef );

  public long skip( long len ) throws IOException
  {
    // Skipped bytes are read into a temporary buffer, so they count against the remaining content
    // length like normal reads.
    byte[] tmp = new byte[ (int)len ];
    return read( tmp, 0, (int)len );
  }

  private int objRef = 0;
  private JupHeader headers = null;
  private byte[] buf = null;
  private int clen = -1;

  private static final int SP = 32;

  static
  {
    // The native library is loaded when the class is first initialized, before any native read can
    // run.
    System.loadLibrary( "wtgapach" );
  }
}
