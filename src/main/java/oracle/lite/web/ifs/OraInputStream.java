/*
 * Exposes an OraFile as an InputStream; OraFileSystem.openInputStream builds it over a file opened
 * for reading. Every read, length and time query is passed to that file. Close releases the file
 * once and clears the field, after which the read methods throw and skip returns -1.
 */
package oracle.lite.web.ifs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.lite.web.util.JupNLS;

public class OraInputStream extends InputStream
{
  // Data
  private OraFile file=null;

  // Constructor
  OraInputStream(OraFile file)
  {    
    this.file=file;
  }

  // Methods
  public int available() throws IOException
  {    
    return file.available();
  }

  public void close() throws IOException
  {    
    if (file != null)
    {
      file.close();
      file=null;
    }
  }

  /**
   * Closes the file if the caller never did, so its handle is released when the stream is
   * collected.
   */
  protected void finalize()
  {
    try
    { 
      close();
    } catch (IOException err) {}
  }

  public int getCompressionType() throws IOException
  {
    int compr=0;
    if (file != null)
      compr=file.getCompressionType();
    return compr;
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

  public long length() throws IOException
  {
    return file.length();
  }
    
  /**
   * Reads one byte through a one-byte buffer. Masking with 0xFF returns 0 to 255, so a stored byte
   * -1 comes back as 255 rather than as end of stream. End of stream is signalled when the file
   * returns a count of 0 or less.
   */
  public int read() throws IOException
  {
    if (file != null)
    {
      byte[] b = new byte[1];
      if (file.read(b, 0, 1) > 0)
        return b[0] & 0xFF;
      else
        return -1;
    }
    else
      throw new IOException(JupNLS.ERRORS.getError(10002));
  }

  public int read(byte b[]) throws IOException
  {
    return read(b, 0, b.length);
  }

  public int read(byte b[], int off, int len) throws IOException
  {
    if (b == null)
      throw new IOException(JupNLS.ERRORS.getError(10003));
    if (file != null)
    {
      // Rejects a range that runs past the array, e.g. off 6 and len 5 on a 10-byte array, before
      // the file is touched.
      if (b.length < (len + off))
        throw new IOException(JupNLS.ERRORS.getError(10004));
      return file.read(b, off, len);
    }
    else
      throw new IOException(JupNLS.ERRORS.getError(10002));
  }
    
  public boolean setUpdateTime(long time) throws IOException
  {
    return file.setUpdateTime(time);
  }
    
  public long skip(long off) throws IOException
  {
    if (file != null)
      return file.skip(off);
    else
      return -1;
  }

  /**
   * Returns content of stream in byte array
   */
  public byte[] toByteArray() throws IOException
  {
    return file.getBytes();
  }

  public void writeOutputStream(OutputStream out) throws IOException
  {
    file.writeOutputStream(out);
  }
    
}
