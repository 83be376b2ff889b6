/*
 * Renders the change-password page from the userpw.html template. getWRB_TAGS maps template tag
 * names to getFormHeader, which opens the form posting to /WLTop/changeuserpassword under the
 * local base, and getResultMessage, which turns an errorCode parameter into a JavaScript alert.
 */
package oracle.lite.web;

import javax.servlet.http.HttpServletRequest;

import oracle.lite.web.html.TemplateParser;
import oracle.lite.web.util.JupNLS;

/**
 * This class provides User Password servlet applications
 */

public class UserPasswordPage extends TemplateParser 
{
  /**
   * Each row pairs a tag name with an error message and the name of the method that produces it.
   */
  private static String[][] wrbTags = {
    { "getFormHeader",
      "Error reading formheader", "getFormHeader" },
    { "getResultMessage",
      "Error generating result Message", "getResultMessage" },
  };

  public String getFileName(HttpServletRequest request)
  {
    return "userpw.html";
  }

  /**
   * Escapes characters with a special meaning in HTML attribute values.
   */
  private static String escapeHtml(String value)
  {
    if (value == null)
      return null;
    // For example, a"b<c becomes a&quot;b&lt;c.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
      case '&':  sb.append("&amp;");  break;
      case '<':  sb.append("&lt;");   break;
      case '>':  sb.append("&gt;");   break;
      case '"':  sb.append("&quot;"); break;
      case '\'': sb.append("&#39;");  break;
      default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  public String getFormHeader(HttpServletRequest request) 
  {
    String[] locals = request.getParameterValues("local");
    // Only the first local value is used; a missing or empty value falls back to
    // JupConfig.BASE_URL.
    String   local = (locals == null || locals.length == 0) ? null : locals[0];
    if (local == null || local.length() == 0)
      local = JupConfig.BASE_URL;
    // Escaped once and used in both the action and the hidden field. For example, /x gives action
    // /x/WLTop/changeuserpassword.
    local = escapeHtml(local);
    StringBuffer buf = new StringBuffer(250);

    buf.append("<FORM name='userpasswordform' method='post' action='").
      append(local);
    buf.append("/WLTop").append("/changeuserpassword'>");
    buf.append("<input type='hidden' name='local' value='").append(local).
      append("'>");

    return buf.toString();
  }

  public String getResultMessage(HttpServletRequest request) 
  {  
    StringBuffer sb = new StringBuffer(1024);
    String[] errorCode = request.getParameterValues("errorCode");
    String msg;  
    int errCode;                                   
    // A missing or non-numeric errorCode yields an empty string, so the page shows no alert.
    if (errorCode == null || errorCode.length == 0) 
      return "";
   
    try 
    {
      errCode = Integer.parseInt(errorCode[0]); 
    } 
    catch (NumberFormatException e)
    {
      return "";
    }  
        
    switch (errCode) 
    {
    // Codes 0 and 1005 use resource string 1005, 10127 uses its own error text, and any other code
    // uses error 10125.
    case 1005: 
    case 0: 
      msg = JupNLS.RESOURCES.getString(1005);
      break; 
    case 10127: 
      msg = JupNLS.ERRORS.getError(errCode);
      break;
    default: 
      msg = JupNLS.ERRORS.getError(10125);
    } 

    sb.append("alert('").append(msg).append("');\r\n");
   
    return sb.toString();
  }  

  public String getServletInfo()
  {
    // getFileName ignores its request, so passing null is fine.
    return getFileName(null); 
  }

  /**
   * Returns an array of available custom tags provided by the servlet.
   */

  public String[][] getWRB_TAGS(HttpServletRequest request)
  {
    return wrbTags;
  }
}
