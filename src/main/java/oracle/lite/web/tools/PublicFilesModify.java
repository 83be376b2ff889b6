/*
 * Replaces the public-file list recorded in PUBLIC_FILES for one application. doPost deletes a row
 * for each name in "allfiles" under the first "appid", inserts one row per checked "file",
 * commits, and redirects to FileHandlerAdmin for that app. If a delete reports one of two specific
 * error codes, createTable builds the table and deletion stops. Any other failure is shown through
 * returnError.
 */
package oracle.lite.web.tools;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.FileHandlerUtil;

public class PublicFilesModify extends HttpServlet
{

 /**
  * Created on the first doPost and reused afterwards.
  */
 private FileHandlerUtil fileutil  = null;

// create table to hold row information
 private void createTable() throws SQLException
 {
  // The composite primary key lets a file name appear only once per application. A duplicate
  // insert fails, and the outer catch shows that failure as an error page.
  String sql = ("CREATE TABLE PUBLIC_FILES ( APP_ID   NUMBER (38) not null  , "+
                " FILE_NAME  VARCHAR2 (250) NOT NULL, primary key(APP_ID,FILE_NAME) ) ");

  fileutil.executeUpdate (sql);
  fileutil.commit();
}

 // doubles single quotes so the value can sit inside a SQL string literal
 private static String quote(String value)
 {
   // For example, O'Brien becomes O''Brien.
   return value == null ? null : value.replace("'", "''");
 }

 // escapes characters that are special in HTML text
 private static String escapeHtml(String value)
 {
   if (value == null) return null;
   return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
 }

 // true when the value is a plain integer usable unquoted in SQL
 private static boolean isNumber(String value)
 {
   // For example, " 42 " and "-7" pass, while "4a" fails.
   return value != null && value.trim().matches("-?\\d+");
 }

 public void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException
 {
   try {

     if ( fileutil == null) fileutil = new FileHandlerUtil();

     String file[]    = req.getParameterValues("file");
     String appid[]   = req.getParameterValues("appid");
     String allfile[] = req.getParameterValues("allfiles");
     int app_id   = 0 ;

     if (appid[0] == null) returnError (res, new Exception ("0 Files selected"));
     else  app_id = new Integer (appid[0]).intValue();

     for (int i = 0; i <= allfile.length-1; i++)
     {
       try
       {
         if (!isNumber(appid[0])) continue;
         String sql = "DELETE FROM PUBLIC_FILES WHERE APP_ID =" + appid[0] + " AND FILE_NAME='" + quote(allfile[i]) + "'";
         fileutil.executeUpdate (sql);
       }
       catch (SQLException e)
       {
         // For either of these codes the table is created and the loop ends, since a fresh table
         // has no rows to delete. Any other code is rethrown to the outer catch.
         if (e.getErrorCode() == -5130 || e.getErrorCode() == 942)
         {
           createTable();
           break;
         }
         throw e;
       }
     }

     // file is null when no box was checked, so only the deletions take effect.
     if (file != null)
     {
     for (int j=0;j<=file.length-1;j++) {
       String sql = "INSERT INTO PUBLIC_FILES VALUES ( " + app_id + ",'" + quote(file[j]) + "' )" ;
       fileutil.executeUpdate (sql);
     }
     }

     // Commits the deletes and inserts made since createTable's own commit.
     fileutil.commit();
     res.sendRedirect("FileHandlerAdmin?appid="+appid[0]);
   }
   catch (Exception e)
    {
      returnError(res,e);
    }
 }


 private void returnError(HttpServletResponse res, Exception e)
 {
   try
   {

     res.setContentType("text/html");
     PrintWriter out = new PrintWriter ( res.getOutputStream() );
     out.println( "<HTML>");
     out.println( "<HEAD><TITLE>Error</TITLE>");
     out.println( "<link rel=stylesheet href=graphics/wtgstylesheet.css type=text/css></HEAD>");
     out.println( "<BODY>");
     // The message is escaped because it can contain text from the request or the database.
     out.println( "<h2> " + escapeHtml(e.getMessage()) + "</h2>");
     out.println("</BODY>");
     out.println("</HTML>");
     out.close();
   }
  catch(IOException io)
  {
    System.out.println (io.getMessage());
  }
 }

}
