/*
 * Holds a file's name, content type and raw bytes; the package-private constructor sets all three
 * and the getters return them as stored.
 */
package oracle.lite.web.html;

class BufferedFile
{
  private String m_filename = "";
  private String m_type     = "text/plain";
  private byte[] m_content  = null;

  BufferedFile( String S_filename, String S_type, byte[] bytes )
  {
    m_filename = S_filename;
    m_type     = S_type;
    m_content  = bytes;
  }

  public String getContentType() { return m_type; }

  public byte[] getContents() { return m_content; }


  public String getFilesystemName() { return m_filename; }
} /* end of BufferedFile */
