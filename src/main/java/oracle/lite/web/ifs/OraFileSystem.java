package oracle.lite.web.ifs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Dictionary;
import java.util.Enumeration;

import oracle.lite.web.util.JupNLS;
import oracle.lite.web.util.JupStringTokenizer;
import oracle.lite.web.util.JupSystem;

public abstract class OraFileSystem
{
  // Constants        
  static final char FILE_SEP = '/';      // separator
  static final String ROOT_NAME = "/";   // root  
  // Data members
  protected boolean mounted=false;
  protected String OWNER=null;
  protected String PASSWORD=null;
  protected String DATABASE=null;

  public abstract boolean changeDirectory(String dirName);

  /**
   * Closes the file system
   */
  public void close()
  {
    unmount();
  }

  /**
   * Creates a directory
   *
   * @param dirName Name of directory to create
   */
  public abstract void createDirectory(String dirName) throws IOException;

  /**
   * Returns the current directory
   *
   * @return The absolute path to the current directory
   */
  public abstract String currentDirectory();

  /**
   * Deletes a directory
   *
   * @param dirName Path to the directory to delete
   */
  public abstract void deleteDirectory(String dirName) throws IOException;

  /**
   * Deletes a file
   *
   * @param fileName Path to the file delete
   */
  public abstract boolean deleteFile(String fileName);

  public abstract Enumeration dirs(String dirName);

  public abstract Enumeration files(String dirName);

  public void flush() {}
    
  /** 
   * Gets the files that changed since last check
   * @param path Path from which to get files. 
   * @param changedFiles Dictionary that will be filled with Files that changed. 
   * @param timesByFile Dictionary that contain time by file, used to determine
   *                    which file has been changed. 
   * @returns The total lenght of files string 
   */
  public int getChangedFiles(String path, Dictionary changedFiles,
                             Dictionary timesByFile)
  {
    int size_files = 0;
    Enumeration children = files(path);
    if (children != null)
      while(children.hasMoreElements())
      {
        OraFile p = (OraFile)children.nextElement();
        String lup = (String)timesByFile.get(p.getPath().toLowerCase());
        if (lup == null)
          lup = (String)timesByFile.get(p.getName().toLowerCase());
        long fup = p.getUpdateTime();
        if (lup == null || Long.parseLong(lup) != fup)
          try
          {
            int flen = (int)p.length();
            String val = new StringBuffer().append(
              Long.toString(fup)).append(";").append(
                Integer.toString(flen)).toString();
            changedFiles.put(p.getPath(), val);
            size_files += flen;
          } catch (IOException err){}
      }
    children = dirs(path);
    if (children != null)
      while(children.hasMoreElements())
      {
        String dir = (String)children.nextElement();
        if (dir != null && dir.length() > 0)
        {
          if (!(path.endsWith("\\") || path.endsWith("/")))
            path = new StringBuffer().append(path).append("/").toString();
          size_files += getChangedFiles(
            subDirectory(path, dir),
              changedFiles, timesByFile);
        }
      }
    return size_files;
  }
    
  /** 
   * Writes to the output stream files and directories.
   * @param out Output stream to which files should written. 
   * @param path Path from which to get files. 
   * @param ext if ext is not null then only files that end with this extension can be written to the output stream
   * @param fileNames Dictionary that contains files that have to be written to the output stream. 
   */
  public void getDirFiles(OutputStream out, String path, String ext, Dictionary fileNames)
    throws IOException
  {
    Enumeration children = files(path);
    IOException err = null;
    if (children != null)
      while(children.hasMoreElements())
      {      
        OraFile p = (OraFile)children.nextElement();
        String fullpath = p.getPath();
	if(fileNames.get(fullpath) == null)
	  continue;
	if (ext == null || fullpath.endsWith(ext))
	{
	  OraFile dfile = p.clone(false/*read*/);
	  try 
	  {
	    dfile.writeOutputStream(out);
	  } catch (IOException e)
	  {
	    err = e;
	  } finally
	  {
	    dfile.close();
	  }
	  if (err != null)
	    throw err;
	}
      }
    children = dirs(path);
    if (children != null)
      while(children.hasMoreElements())
      {
        String dir = (String)children.nextElement();
        if (dir != null && dir.length() > 0)
        {
          if (!(path.endsWith("\\") || path.endsWith("/")))
            path = new StringBuffer().append(path).append("/").toString();
          getDirFiles(out, subDirectory(path, dir),
                      ext, fileNames);
        }
      }
  }

  /** 
   * Write to a string tokenizer the information for files and directories, needed by
   * the synchronisation module
   * @param out Output StringTokenizer to which file information has to be appended
   * @param path Path from which to get files. 
   * @param ext if ext is not null then only files that end with this extension are included
   * @param fileNames if not null then only filenames contained inside that dictionary are written to the output Tokenizer
   * @returns The total lenght of files string 
   */
  public int getDirInfo(JupStringTokenizer out, String path, String ext, Dictionary fileNames)
  {
    int size_files = 0;
    Enumeration children = files(path);
    if (children != null)
    {
      out.add(";").add(path);
      while(children.hasMoreElements())
      {
        OraFile p = (OraFile)children.nextElement();
        String fullpath = p.getPath();
	if(ext != null && !fullpath.endsWith(ext))
	  continue;
	if(fileNames != null && fileNames.get(fullpath) == null)
	  continue;
	try 
	{
	  long fsize = p.length();
	  out.add(fullpath).add(p.getUpdateTime()).add(fsize);
	  size_files += (int)fsize;
	} catch (IOException e){}
      }
    }
    children = dirs(path);
    if (children != null)
      while(children.hasMoreElements())
      {
        String dir = (String)children.nextElement();
        if (dir != null && dir.length() > 0)
        {
          if (!(path.endsWith("\\") || path.endsWith("/")))
            path = new StringBuffer().append(path).append("/").toString();
          size_files += getDirInfo(out, subDirectory(path, dir), 
                                   ext, fileNames);
        }
      }
    return size_files;
  }
    
  /**
   * Returns the file system name 
   *
   * @return The name of file system
   */
  public String getName()
  {
    return DATABASE;
  }

  public abstract String isDirectory(String name);

  /**
   * Tests the mount status of the file system
   *
   * @return True if the file system is mounted
   */
  public boolean isMounted()
  {
    return mounted;
  }

  /**
   * Absolute path from relative path
   */
  public String makeFullPath(String name)
  {
    if( name.length()>0 && name.charAt(0)==FILE_SEP)
      return name;
    return new StringBuffer().append(FILE_SEP).append(name).toString();
  }

  /**
   * Mounts the file system
   *
   * @param user Name of user mounting the file system
   * @param password Password of user
   * @param fileSystem Name of database user should be mounted to
   */
  public boolean mount(String user, String password, String fileSystem)
  {
    OWNER=user.toUpperCase();
    DATABASE=fileSystem;
    PASSWORD=password;
    mounted=true;
    return true;
  }

  /**
   * Creates a compressed output stream
   *
   * @param name Name of file
   */
  public OraOutputStream openCompressedOutputStream(String name)
    throws IOException
  {
    return openOutputStream(name);
  }
 
  /**
   * Opens a file
   *
   * @param fileName Name of file
   * @param mustExists Should fail when file does not exists
   * @param mustCreate Should create file when it does not exists ?
   * @param append Should write to end of file ?
   * @param deflate Should content of file be deflated ?
   */
  protected OraFile openFile(String fileName, boolean mustExists,
                             boolean mustCreate, boolean append, boolean deflate)
    throws IOException
  {
    return null;
  }

  /**
   * Creates an input stream
   *
   * @param name Name of file
   */
  public OraInputStream openInputStream(String name) throws IOException
  {
    if (name == null || name.length() == 0)
      throw new IOException(JupNLS.ERRORS.getError(10005));
    return new OraInputStream(openFile(name, true, true, false, false));
  }
  
  /**
   * Creates an output stream
   *
   * @param name Name of file
   */
  public OraOutputStream openOutputStream(String name) throws IOException
  {
    if (name == null || name.length() == 0)
      throw new IOException(JupNLS.ERRORS.getError(10005));
    return new OraOutputStream(openFile(name, false, true, false, false));
  }

  /**
   * Creates an output stream
   *
   * @param name Name of file
   * @param append Should write to end of file ?
   */
  public OraOutputStream openOutputStream(String name, boolean append) throws IOException
  {
    if (name == null || name.length() == 0)
      throw new IOException(JupNLS.ERRORS.getError(10005));
    return new OraOutputStream(openFile(name, false, false, append, false));
  }


  /**
   * A sub-directory returned by dirs(path): a name (O8FS, OLFS) is joined to path, a root-relative
   * path (OSFS) is taken as it is.
   */
  private static String subDirectory(String path, String dir)
  {
    if (dir.startsWith("/") || dir.startsWith("\\"))
      return dir;
    return new StringBuffer().append(path).append(dir).toString();
  }

  /**
   * Removes a directory
   *
   * @param dirName Name of directory to delete
   */
  public void removeDirectory(String dirName)
  {
    try
    {
      Enumeration children = dirs(dirName);
      while(children != null && children.hasMoreElements())
        removeDirectory(
          subDirectory(dirName + '/', (String)children.nextElement()));
      children = files(dirName);
      while(children != null && children.hasMoreElements())
      {
        OraFile p = (OraFile)children.nextElement();
        deleteFile(p.getPath());
      }
      deleteDirectory(dirName);
    }
    catch(Exception e)
   {}
  }

  /**
   * Synchronizes the data written to the file system
   *
   * @return True if file system is synchronized
   */
  public abstract boolean sync(); 

  /**
   * Unmounts the file system
   *
   * @return True if file system is unmounted
   */
  public boolean unmount()
  {
    mounted=false;
    JupSystem.gc();
    return(true);
  }

  /**
   * Write a file into the file system
   *
   * @param is Input stream from which to read
   * @param length Length of data written
   * @param updateTime UTC time when file has been modified. If 0
   *        then the system time is used instead
   * @param fileName Name of file
   */
  public int writeToFile(InputStream is, int length, long updateTime, 
                         String fileName)
    throws IOException
  {
    OraOutputStream os = null;
    IOException _err = null;
    int size = 0;

    int pos = fileName.lastIndexOf(FILE_SEP);
    if (pos > 0) // Could be only / or / and additional char
    {
      String dirName = fileName.substring(0, pos);
      if (isDirectory(dirName) == null)
        try
        {
          createDirectory(dirName);
        } catch (IOException err) {}
    }
    if (updateTime != 0)
    {
      OraInputStream ins = null;
      try
      {
        ins = openInputStream(fileName);
        if (updateTime <= ins.getUpdateTime())
          length = 0;
        ins.close();
      }
      catch(IOException e){}
    }
    if (length > 0)
    {
      int count = 0;  

      try
      {
        os = openOutputStream(fileName);
        if (length > 0)
        {
          byte[] buf = new byte[8192];            
          int read = 0, error = 0;
            
          while(true)
          {
            try
            {
              if (length > buf.length)
                read = is.read(buf, 0, buf.length);
              else
                read = is.read(buf, 0, length);
              os.write(buf, 0, read);
              count += read;
              length -= read;
              error = 0;
            }
            catch(Exception err)
            { 
              if (++error >= 3)
                break;
            }
                
            if (length <= 0)
              break;
          }
          os.flush();
        }
        if (updateTime > 0)
          os.setUpdateTime(updateTime);  
      }
      catch(IOException e)
      {
        _err = e;
      }
      finally
      {
        if (os != null)
          try
          {
            os.close();
          }
          catch(IOException err) {} 
      }
      size = count;
    }
    if (_err != null)
      throw _err;
    return size;
  }

}
