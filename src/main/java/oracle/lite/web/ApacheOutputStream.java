/*
 * Response output written to a native Apache module through an opaque object reference. The
 * superclass's stream is an inner RealOut that passes flush and writes on to the native methods,
 * and writeContinue reports false.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.OutputStream;

public class ApacheOutputStream extends JupOutputStream
{
  public ApacheOutputStream( int objRef )
  {
    super( (OutputStream)null );
    super.out = new RealOut( this );
    this.objRef = objRef;
  }

  private native void flush( int objRef );

  private native int write( int objRef
	    , byte[] b
	    , int off
	    , int len
  );

  boolean writeContinue() throws IOException
  {
   return false;
  }

  private int objRef = 0;

  static
  {
    System.loadLibrary( "wtgapach" );
  }

  private static class RealOut extends OutputStream
  {
    RealOut( ApacheOutputStream owner ) { this.owner = owner; }

    public void flush() throws IOException
    {
      owner.flush( owner.objRef );
    }

    public void write( int i ) throws IOException
    {
      byte[] b = new byte[1];
      b[0] = (byte)i;
      write( b, 0, 1 );
    }

    public void write( byte[] b
                     , int off
                     , int len
                     ) throws IOException
    {
      // Zero-length writes return early and never reach the native call.
      if( len == 0 )
      {
        return;
      }
      int r = owner.write( owner.objRef, b, off, len );
      // A native result of zero or less becomes an IOException that carries that result, the
      // requested length and the object reference.
      if(  r <= 0 )
      {
        throw new IOException( "Write error: "+ r + " (" + len + ", " + owner.objRef + ")" );
      }
    }

    private final ApacheOutputStream owner;
  }
}
