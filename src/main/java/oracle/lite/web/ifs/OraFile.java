package oracle.lite.web.ifs;

import java.io.IOException;
import java.io.OutputStream;

/**
* OraFile is the base class representation of a single database file.
*
* If the file is doing internal buffering it should flush the data to the
* persistent store before closing.
*
* A file should complete all operations it is working on once close has
* been called. The object should no longer allow the user to operate on
* the file so a new file should be opened if needed.
*/
public abstract class
OraFile
{
  /**
  * Return the number of available bytes is the file.
  * @return the number of bytes available from the file.
  */
  public abstract int
  available() throws IOException;

  /**
  * @return a new representation of this file.
  * @param shared allows for status sharing between data fp's
  */
  abstract OraFile
  clone(boolean shared);

  /**
  * close the database file.
  */
  public abstract void
  close();

  /**
  * Get the bytes of this file. This is not recommended for large files.
  */
  public abstract byte[]
  getBytes() throws IOException;

  public int
  getCompressionType() throws IOException {
    return(0);
  }

  /**
  * @return the fully qualified name for this file.
  */
  public abstract String
  getName();

  public abstract String
  getPath();

  public abstract long
  getUpdateTime();

  /**
  * Get the length of this file.
  * @return the size of the file on the persistent store.
  */
  public abstract long
  length() throws IOException;

  /**
  * Read bytes has the same semantics and returns as an
  * InputStream. The offset indicates where in the destination
  * buffer to start copying. The length is the number of
  * bytes to copy.
  * @param bytes Buffer to read into on a Java level.
  * @param start Offset in the destination buffer.
  * @param len Number of bytes to read into the buffer.
  * @return Number of bytes read, -1 if read past end of file.
  */
  public abstract int
  read(byte bytes[], int start, int len) throws IOException;

  /**
  * The UpdateTime of the file is a int in seconds beginning 1,1,1970
  * @return whether the update time was set.
  */
  public abstract boolean
  setUpdateTime(long updateTime) throws IOException;

  /**
  * Allows the skipping of a number of bytes up to the End of DB file.
  *
  * @param amount Number of bytes to skip into the file.
  * @return number of bytes actually skipped, < 0 if illegal skip amount.
  */
  public abstract long
  skip(long amount) throws IOException;

  /**
  * Truncate data in a file to given length.
  * @param length new truncated size.
  */
  public abstract void
  trim(long length) throws IOException;

  /**
  * Write bytes to the persistent store.
  */
  public abstract void
  write(byte bytes[], int start, int len) throws IOException;

  /**
  * Write the contents of the ra_file to this outputstream.
  * @param out OutputStream to pipe contents of ra_file into.
  * @exception IOException thrown if underlying error.
  * @see java.io.OutputStream
  */
  public abstract void
  writeOutputStream(OutputStream out) throws IOException;
}
