/*
 * Parses a multipart/form-data servlet request body once, in the constructor, into plain form
 * fields and uploaded files held in memory. The constructor takes the boundary from the
 * Content-Type header and wraps the input in a MultipartInputStream. It then reads the first
 * boundary line and calls readNextPart until the stream gives no more lines. Each part's headers
 * are checked by readFileDescription and readFileContentType. The body goes through readParameter
 * for fields or readFile for files, and m_usedbeforeSave counts the header bytes used to limit
 * file reads.
 */
package oracle.lite.web.html;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletRequest;

/**
 * This is the Multipart parser. You can use it to get files and strings from the multipart-form body.
 * 
 */

public class MultipartFormRequest {
  /**
   * Boundary marker as it appears in the body: "--" followed by the boundary value from the
   * Content-Type header.
   */
  private String m_boundary = null;
  private ServletRequest m_request = null;
  /**
   * Field name mapped to a String[] of its values, in the order the parts arrived.
   */
  private Hashtable m_parameters = new Hashtable();
  /**
   * Uploaded files keyed by the client file name, not by the form field name, so the getters below
   * expect that name.
   */
  private Hashtable m_files = new Hashtable();
  private MultipartInputStream m_inputStream;
  private int m_maxLength;
  /**
   * Bytes of header lines read so far, each counted as its text length plus 2 for the CRLF that
   * readLine strips.
   */
  private int m_usedbeforeSave;

  private static final String DEFAULT_CONTENT_TYPE  = "application/octet-stream";

  public MultipartFormRequest(ServletRequest request) throws IOException {
    if (request == null)
      throw new IllegalArgumentException();
    m_request = request;
    m_maxLength = m_request.getContentLength();
    // Must run before the stream is built, since the stream and all parsing need m_boundary.
    checkType();
    m_inputStream = new MultipartInputStream(m_request.getInputStream(), m_boundary, m_maxLength);
    parseRequest();
  }

  private void checkType() throws IOException {
    String contentType = m_request.getContentType();
    int i;
    // For "multipart/form-data; boundary=abc", i points at "boundary=", i + 9 skips its 9
    // characters, and m_boundary becomes "--abc"; the search for "boundary=" is case-sensitive.
    if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data") && (i = contentType.indexOf("boundary=")) != -1)
      m_boundary = "--" + contentType.substring(i + 9);
    else
      throw new IOException("Content type should be multipart/form-data; boundary="
                                + "---------------------------....., not " + contentType);
  }

  /**
   * Returns null when no file was stored under this client file name.
   */
  public byte[] getFileContent(String name) {
    BufferedFile temp;
    if ((temp = (BufferedFile)m_files.get(name)) != null)
      return temp.getContents();
    return null;
  }

  public String getFileContentType(String name) {
    BufferedFile temp;
    if ((temp = (BufferedFile)m_files.get(name)) != null)
      return temp.getContentType();
    return null;
  }

  public Enumeration getFileNames() {
    return m_files.keys();
  }

  public String getOSFilename(String name) {
    BufferedFile temp;
    if ((temp = (BufferedFile)m_files.get(name)) != null)
      return temp.getFilesystemName();
    return null;
  }

  public Enumeration getParameterNames() {
    return m_parameters.keys();
  }

  /**
   * Returns the stored array itself, or null for an unknown name.
   */
  public String[] getParameterValues(String name) {
    return (String[])m_parameters.get(name);
  }

  private void parseRequest() throws IOException {
    boolean partOK = true;

    String line = m_inputStream.readLine();
    if (line != null)
      m_usedbeforeSave = line.length() + 2;

    if (line == null || !line.startsWith(m_boundary))
      throw new IOException("First boundary line incorrect");

    while (partOK)
      partOK = readNextPart();
  }

  protected byte[] readFile() throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    byte[] buffer = new byte[ 50 * 1024 ];
    // Upper bound on the bytes this loop may read: the declared length minus the header bytes
    // counted so far.
    int contentLength = m_request.getContentLength() - m_usedbeforeSave;
    int dataRead, totalRead = 0;
    String dataText;
    int boundaryIndex;

    // Reads line by line up to the boundary line that ends this part, so later parts stay unread
    while (contentLength > 0 &&
           (dataRead = m_inputStream.readLine(buffer, 0, buffer.length)) > 0) {
      contentLength -= dataRead;
      baos.write(buffer, 0, dataRead);
      // Stops once the line just read is a boundary; that line is already in baos and is cut off
      // below.
      if (new String(buffer, 0, dataRead, "ISO-8859-1").startsWith(m_boundary))
        break;
    }
    baos.flush();
    baos.close();

    byte[] data = baos.toByteArray();
    dataText = new String(data, "ISO-8859-1");
    boundaryIndex = dataText.indexOf(m_boundary);

    if (boundaryIndex >= 0) {
      // The bytes end with the boundary line after this part: keep only the data
      // before it, leaving out the CRLF that precedes the boundary.
      byte[] contents = new byte[Math.max(boundaryIndex - 2, 0)];
      System.arraycopy(data, 0, contents, 0, contents.length);
      return contents;
    }

    return data;
  }

  /**
   * Returns the lowercased type after the first space for a Content-Type line, null for an empty
   * line, and throws on any other line.
   */
  private String readFileContentType(String origLine) throws IOException {
    String contentType = null;
    String lowerCaseLine = origLine.toLowerCase();
    int j = 0;

    if (lowerCaseLine.startsWith("content-type")) {
      if ((j = lowerCaseLine.indexOf(" ")) == -1)
        throw new IOException("Content type corrupt: " + origLine);
      contentType = lowerCaseLine.substring(j + 1);
    }
    else if (lowerCaseLine.length() != 0) // no content type, so should be empty
      throw new IOException("Malformed line after disposition: " + origLine);
    return contentType;
  }

  private String[] readFileDescription(String line) throws IOException {
    String[] retval = new String[3];
    int n, semicolon, q1, q2;
    String lowerCaseLine = line.toLowerCase();

    if ((n = lowerCaseLine.indexOf("content-disposition: ")) == -1 ||
        (semicolon = lowerCaseLine.indexOf(";")) == -1)
      throw new IOException("Content disposition invalid: " + line);
    // 21 is the length of "content-disposition: ", so for "Content-Disposition: form-data;
    // name=..." this gives "form-data".
    retval[0] = lowerCaseLine.substring(n + 21, semicolon);
    if (!"form-data".equals(retval[0]))
      throw new IOException("Invalid value for content disposition: " + retval[0]);

    if ((q1 = lowerCaseLine.indexOf("name=\"", semicolon)) == -1 ||
        (q2 = lowerCaseLine.indexOf("\"", q1 + 6)) == -1)
      throw new IOException("Content disposition corrupt: " + line);
    // The name is cut from the original line so its case is kept; 6 skips the characters of
    // name=".
    retval[1] = line.substring(q1 + 6, q2);

    String OSname = null;
    n = q2;
    // The search starts past the closing quote of the name; 10 skips the characters of filename=".
    if ((q1 = lowerCaseLine.indexOf("filename=\"", n + 2)) != -1 &&
        (q2 = lowerCaseLine.indexOf("\"", q1 + 10)) != -1) {
      OSname = line.substring(q1 + 10, q2);

      // Strip any directory part, whether separated by '/' or '\'
      int i = Math.max(OSname.lastIndexOf('/'), OSname.lastIndexOf('\\'));

      if (i > -1)
        OSname = OSname.substring(i + 1);
    }
    retval[2] = OSname;

    return retval;
  }

  private boolean readNextPart() throws IOException {
    String line = m_inputStream.readLine();
    if (line == null)
      return false;
    m_usedbeforeSave += (line.length() + 2);

    String[] fileDescription = readFileDescription(line);

    String nameField = fileDescription[1];
    String fileName = fileDescription[2];

    String contentTypeLine = m_inputStream.readLine();
    if (contentTypeLine == null)
      return false;
    m_usedbeforeSave += (contentTypeLine.length() + 2);
    String contentType;
    
    // The line after the disposition is either a Content-Type line or the blank line that ends the
    // headers.
    if ((contentType = readFileContentType(contentTypeLine)) != null) {
      // A content type line is followed by a blank line, which is consumed here.
      line = m_inputStream.readLine();
      if (line != null)
        m_usedbeforeSave += (line.length() + 2);
      if (line == null || line.length() > 0)
        throw new IOException("Malformed line after content type: " + line);
    }
    
    if(contentType == null)
      contentType = DEFAULT_CONTENT_TYPE;
    
    // No filename attribute marks a plain field; repeated names, as from multiselect lists, add
    // one more value.
    if (fileName == null) {
      String value = readParameter();
      String[] values = getParameterValues(nameField);
      if (values == null)
        values = new String[1];
      else {
        String[] temp = new String[values.length + 1];
        System.arraycopy(values, 0, temp, 0, values.length);
        values = temp;
      }
      values[values.length - 1] = value;
      m_parameters.put(nameField, values); // multiselect lists and groups
      return true;
    }
    
    // A non-empty file name means a file was sent, so its bytes are read up to the next boundary.
    if (!"".equals(fileName))   {				
      byte[] contentBytes = readFile();
      m_files.put(fileName, new BufferedFile(fileName, contentType, contentBytes));
      return true;
    }
    
    // An empty file field has no content up to the next boundary
    readParameter();
    return true;
  }

  private String readParameter() throws IOException {
    StringBuffer sbuf = new StringBuffer();
    String line;
    while ((line = m_inputStream.readLine()) != null &&
           !line.startsWith(m_boundary))
      sbuf.append(line + "\r\n"); // join lines with CRLF
    // An empty value is stored as null, not as "".
    if (sbuf.length() == 0)
      return null;
    sbuf.setLength(sbuf.length() - 2); // cut of last CRLF
    return sbuf.toString();
  }
}
