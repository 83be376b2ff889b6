package oracle.lite.web;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class encapsulates raw image.
 */
public class RawImage
{
  /**
   * The image content.
   */
  private byte[] m_content = null;
  
  /**
   * The unique image identifier.
   */
  private int m_imageID;
  
  /**
   * The image name.
   */
  private String m_name;
  
  /**
   * Image chunk size.
   */
  private static final int RAW_CHUNK_SIZE = 255;
  
  /**
   * Constructs an image from the repository.
   * @param p_imageID image unique identifier.
   */
  public RawImage(Connection p_conn, int p_imageID) throws SQLException
  {
    m_imageID = p_imageID;
    Statement stmt = null;
    try
    {
      ByteArrayOutputStream img = new ByteArrayOutputStream(RAW_CHUNK_SIZE);
      stmt                   = p_conn.createStatement();
      ResultSet rs           = stmt.executeQuery("SELECT CONTENT FROM BOOKMARK_ICON WHERE ICON_ID = "+p_imageID+" ORDER BY ICON_ID, IMG_SEQ");
      
      while (rs.next())
      {
        byte[] content = rs.getBytes(1);
        img.write(content, 0, content.length);
      }

      rs.close();
      m_content = img.toByteArray();
      stmt.close();
    
      return;
    }
    catch (java.sql.SQLException el)
    {
      el.printStackTrace();
      throw el;
    }
    finally
    {
      if (stmt != null)
        stmt.close();
    }
  }

  public RawImage(byte[] p_content)
  {
    m_imageID = -1;
    m_content = p_content;
  }

  /**
   * Gets an image unique identifier.
   *
   * @return image unique identifier.
   */
  public int getId()
  {
    return m_imageID;
  }
  
  /**
   * Gets an image name.
   *
   * @return image name.
   */
  public String getName()
  {
    return m_name;
  }
  
  /**
   * Saves an image into the repository.
   * 
   * @param p_conn a database connection.
   * 
   * @throws SQLException if there were database problems.
   */
  public void save(Connection p_conn) throws SQLException
  {
    Statement s = p_conn.createStatement();
    try
    {

    if (m_imageID == -1)
    {
      ResultSet rs = s.executeQuery("SELECT bookmarkiconids.nextval FROM dual");
      if (rs.next())
        m_imageID = rs.getInt(1);
      rs.close();
    }
    else
    {
      ResultSet rs = s.executeQuery("SELECT ICON_ID FROM BOOKMARK_PRO WHERE PRO_ID = "+m_imageID);
      if (rs.next())
      {
        int iconid = rs.getInt(1);
        if (iconid != -1)
          s.executeUpdate("DELETE FROM BOOKMARK_ICON WHERE ICON_ID = "+m_imageID);
      }
      s.executeUpdate("UPDATE BOOKMARK_PRO SET ICON_ID="+m_imageID+" WHERE PRO_ID = "+m_imageID);
    }

    if (m_content != null)
    {
      int  blobLength  = 0;
      int  chunkIndex  = 0;  // current position
      PreparedStatement pstmt = p_conn.prepareStatement("INSERT INTO BOOKMARK_ICON(ICON_ID, img_seq, content) VALUES("+m_imageID+", ?, ?)");
      try
      {
    
      while ((blobLength = m_content.length - (chunkIndex * RAW_CHUNK_SIZE)) > 0)
      {  
        int writeSize = (blobLength >= RAW_CHUNK_SIZE) ? RAW_CHUNK_SIZE : blobLength;
        byte[] chunk = new byte[writeSize];
        System.arraycopy(m_content, chunkIndex * RAW_CHUNK_SIZE, chunk, 0, writeSize);  
        pstmt.setInt(1, chunkIndex+1);
        pstmt.setBytes(2, chunk);
        int r = pstmt.executeUpdate();
        if (r == 0)
          throw new SQLException("Failed to set RAW data");
      
        chunkIndex++;
        chunk = null;
      }
      }
      finally
      {
        pstmt.close();
      }
    }
    }
    finally
    {
      s.close();
    }
    
    p_conn.commit();
  }
  
  /**
   * Sets an image unique identifier.
   *
   * @param p_id image unique identifier.
   */
  public void setId(int p_id)
  {
    m_imageID = p_id;
  }
  
  /**
   * Sets an image name.
   *
   * @param p_name image name.
   */
  public void setName(String p_name)
  {
    m_name = p_name;
  }
  
  /**
   * Converts an image into a byte array.
   * 
   * @return an image as a byte array.
   */
  public byte[] toBytes()
  {
    return m_content;
  }
}
