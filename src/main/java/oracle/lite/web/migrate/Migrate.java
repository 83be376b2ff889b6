/*
 * Command-line tool that rewrites each stored password in the users table. It reads every id and
 * password pair, decodes each value through the native decrypt method from the wtgpwd library,
 * re-encodes it with JupEncrypt.encrypt and writes it back, all in one transaction. main takes the
 * connection string from its second argument, and getConnectionInfo splits it into the static
 * user, pwd and jdbcURL fields, prompting on the console for any part still missing.
 * migratePasswords reads those fields, and migrationFailed sets the process exit status to 1 or 0.
 */
package oracle.lite.web.migrate;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.lite.web.util.JupEncrypt;

public class Migrate 
{
  static
  {
    // The library must load before decrypt can be called; if it cannot be loaded the class fails
    // to initialise and main never runs.
    System.loadLibrary("wtgpwd");
  }
    
  private static native String decrypt(String s);
  
  /**
   * user, pwd and jdbcURL are filled by getConnectionInfo and read by migratePasswords; null means
   * the part has not been given yet.
   */
  static String user = null;
  static String pwd = null;
  static String jdbcURL = null;
  /**
   * Set only when migratePasswords aborts with an exception; main turns it into exit status 1.
   */
  private static boolean migrationFailed = false;
  
  /**
   * Splits "user/password@url" into the static fields. With prompt set, it prompts for whatever is
   * still missing and returns false if a prompt gives null. With prompt clear, it fails when no URL
   * was found.
   */
  private static boolean getConnectionInfo(String s, boolean prompt)
  {
    if (s != null)
    {
      // Example: "admin/secret@dbhost" sets jdbcURL to "dbhost" and leaves "admin/secret"; because
      // the test is i > 0, a string starting with '@' is not split.
      int i = s.indexOf('@');
      if (i > 0)
      {
        jdbcURL = s.substring(i + 1).trim();
        s = s.substring(0, i).trim();
      }
      
      // For "admin/secret" user becomes "admin" and pwd "secret"; text without '/' is the user
      // name if a URL is already known, otherwise it becomes the URL in upper case.
      i = s.indexOf('/');
      if (i > 0)
      {
        user = s.substring(0, i).trim();
        pwd = s.substring(i + 1).trim();
      }
      else if (jdbcURL != null)
        user = s;           
      else
        jdbcURL = s.toUpperCase();
      
      if (!prompt && (jdbcURL == null || jdbcURL.length() == 0))
        return false;
    }
    
    if (prompt && user == null)
    {
      // The typed answer is parsed like the argument, so "admin/secret@dbhost" typed here fills
      // all three fields; a bare name typed while no URL is known becomes the URL instead, user
      // stays null and the run ends.
      getConnectionInfo(getString("UserName"), false);
      if (user == null) return false;
    }
    
    // Prompts follow a fixed order (user, then password, then URL), and each prompt runs only once
    // the earlier parts are known.
    if (prompt && user != null && pwd == null)
    {
      pwd = getString("Password");
      if (pwd == null) return false;
    }
    
    if (prompt && user != null && pwd != null && jdbcURL == null)
    {
      jdbcURL = getString("JDBC URL");
      if (jdbcURL == null) return false;      
    }
    
    return true;
  }
  
  /**
   * Prints the label as a prompt and returns the first non-empty read of up to 256 bytes from
   * standard input, trimmed; it returns null on end of input or on any read error.
   */
  private static String getString(String s)
  {
    System.out.print("\n" + s + ": ");
    byte[] buf = new byte[256];
    try { 
      while (true)
      {
        int n = System.in.read(buf, 0, 256);
        if (n < 0) return null;
        if (n > 0)
        {
          // The whole buffer is decoded, but unread bytes are zero and trim() strips them together
          // with the newline, because it drops characters up to ' ' at both ends.
          s = new String(buf);
          break;
        }
      }
    }
    catch (Exception e) { return null; }
    return s.trim();
  }
  
  public static void main(String[] args) throws Exception
  {
    // Only args[1] is used, as the connection string; args[0] is never read here.
    if (args == null || args.length < 2)
    {
      printUsage();
      return;
    }

    // Returns without calling System.exit when a prompt gets no answer.
    if (!getConnectionInfo(args[1], true)) return;
    if (jdbcURL.indexOf(':') < 4)    // accept a bare host or tnsname without the jdbc prefix
      jdbcURL = "jdbc:oracle:thin:@" + jdbcURL + ":1521:ORCL";
    
    migratePasswords();
    System.exit(migrationFailed ? 1 : 0);
  }

  /**
   * Loads all rows first and then updates them one by one. Per-row SQL errors are printed and
   * skipped, while any other failure marks the run failed and skips the commit.
   */
  private static void migratePasswords()
  {
    Connection con = null;
    Statement stmt = null;
    try
    {
      // Registers the Oracle driver by class name; if the class is missing, the exception is
      // caught below and reported as a failed migration.
      DriverManager.registerDriver((Driver)Class.forName("oracle.jdbc.driver.OracleDriver").newInstance());
      con = DriverManager.getConnection(jdbcURL, user, pwd);
      // With auto-commit off, all updates take effect together at the commit after the loop.
      con.setAutoCommit(false);
      stmt = con.createStatement();

      String password;
      // The result set is read into memory and closed before any update runs, so no update runs
      // while the query is open; a duplicate id keeps the last password read.
      Hashtable passwdList = new Hashtable();
      ResultSet rs = stmt.executeQuery("select id, password from users");
      while (rs.next() != false)
      {
        String id = rs.getString(1);
        if ((password = rs.getString(2)) == null || id == null) continue;
        passwdList.put(id, password);
      }
      rs.close();

      String newPwd;
      for (Enumeration e = passwdList.keys() ; e.hasMoreElements() ;)
      {
        String id = (String)e.nextElement();
        password = (String)passwdList.get(id);
        // Values starting with '-', and values that decrypt turns into null or an empty string,
        // are left unchanged in the table.
        if (password.startsWith("-")) continue;
        if ((password = decrypt(password)) == null || password.length() <= 0) continue;
        
        newPwd = JupEncrypt.encrypt(password);
        PreparedStatement pstmt = null;
        // A failed update only prints its message and the loop goes on with the next id; it
        // neither marks the run failed nor stops the commit.
        try 
        { 
          pstmt = con.prepareStatement("update users set password=? where id=?");
          pstmt.setString(1, newPwd);
          pstmt.setString(2, id);
          pstmt.executeUpdate(); 
        } 
        catch (SQLException e1) { System.out.println(e1.getMessage()); }
        finally
        {
          if (pstmt != null)
            try { pstmt.close(); } catch (SQLException e2) {}
        }
      }
      con.commit();
    }
    catch(Exception e) { e.printStackTrace(); migrationFailed = true;}
    finally
    {
      // Errors while closing are swallowed so they cannot change the exit status.
      try
      {
        if (stmt != null) stmt.close();
        if (con != null) con.close();
      }
      catch (Exception e) {}
    }  
  }
  
  private static void printUsage()
  {
    System.out.println("\nwsh -migrate username/password@jdbc_url");
  }
  
}
