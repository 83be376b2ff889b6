/*
 * Exposes an OraFile as an OutputStream, built by OraFileSystem.openOutputStream.
 * OraFileSystem.writeToFile writes chunks through it, then sets the update time and closes it.
 * Writes pass to the file; close releases it once and clears the field, after which every write
 * throws.
 */
package oracle.lite.web.ifs;

import java.io.IOException;
import java.io.OutputStream;

import oracle.lite.web.util.JupNLS;

public class OraOutputStream extends OutputStream
{
  // Data
  private OraFile file=null;

  // Constructor
  OraOutputStream(OraFile file)
  {    
    this.file=file;
  }

  // Methods
  public void close() throws IOException
  {    
    if (file != null)
    {
      file.close();
      file=null;
    }
  }

  protected void finalize()
  {
    try
    { 
      close();
    } catch (IOException err)
    {
    }
  }
  
  public String getName()
  {
    return file.getName();
  }
  
  public String getPath()
  {
    return file.getPath();
  }  

  public long getUpdateTime()
  {
    return file.getUpdateTime();  
  }

  /**
   * Any error from the file's skip is swallowed, so reset never throws.
   */
  public void reset()
  {
    try
    {
      file.skip(-1L);
    } catch (IOException err)
    {
    }
  }

  public boolean setUpdateTime(long time) throws IOException
  {
    return file.setUpdateTime(time);
  }    

  public void trim(long length) throws IOException
  {
    file.trim(length);
  }    

  /**
   * The int is cast to a byte, keeping only the low 8 bits, e.g. 0x1FF writes 0xFF.
   */
  public void write(int b) throws IOException
  {
    if (file != null)
    {
      byte[] buffer=new byte[1];
      buffer[0]=(byte)b;
      file.write(buffer, 0, 1);
    }
    else
      throw new IOException(JupNLS.ERRORS.getError(10001));
  }
    
  public void write(byte b[]) throws IOException
  {
    if (file != null)
    {
      if (b == null)
        throw new IOException(JupNLS.ERRORS.getError(10003));
      if (b.length > 0)
        file.write(b, 0, b.length);
    }
    else
      throw new IOException(JupNLS.ERRORS.getError(10001));
  }
    
  /**
   * A negative length is rejected before the state check. A zero length writes nothing and never
   * reads the array, so a null array passes.
   */
  public void write(byte b[], int off, int len) throws IOException
  {
    if (len < 0)
      throw new IOException(JupNLS.ERRORS.getError(10003));
    if (file != null)
    {
      if (len > 0)
        file.write(b, off, len);
    }
    else
      throw new IOException(JupNLS.ERRORS.getError(10001));
  }
    
}
