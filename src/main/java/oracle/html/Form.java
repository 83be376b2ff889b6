/*
 * Builds the opening and closing FORM markup for a CompoundItem. startTag writes whatever the
 * superclass start emits, then <FORM with its attributes. endTag writes </FORM>, then the
 * superclass end, so the FORM tags sit inside the inherited ones. Method and action are fixed at
 * construction; target and enctype may be null and are then left out.
 */
package oracle.html;

public class Form extends CompoundItem
{
   private String  method_, 
                   action_,
                   target_,
                   enctype_;

   /**
    * This two-argument form leaves TARGET and ENCTYPE unset. Both shorter constructors forward to
    * the four-argument one, so the null check happens in one place.
    */
   public Form(String method, String action)
   {
      this(method, action, null, null);
   }

   public Form(String method, String action, String target)
   {
      this(method, action, target, null);
   }

   public Form(String method, String action, String target, String enctype)
   {
      // method AND action are required.
      if ( method == null || action == null )
         throw new IllegalArgumentException("Form.Ctor - Invalid Argument");

      method_ = method;
      action_ = action;
      target_ = target;
      enctype_ = enctype;
   }

   protected String endTag()
   {
      StringBuffer sb = new StringBuffer("</FORM>");

      sb.append(super.endTag());
      return sb.toString();
   }

   protected String startTag()
   {
      StringBuffer sb;
      sb = new StringBuffer(super.startTag());
      sb.append("<FORM");

      // Each attribute value passes through escapeAttr, so a method of post"x is written as
      // METHOD="post&quot;x". method_ and action_ are never null here, so the first two tests
      // always pass.
      if ( method_ != null )
         sb.append(" METHOD=" + "\"").append(escapeAttr(method_)).append("\"");

      if ( action_ != null )
         sb.append(" ACTION=" + "\"").append(escapeAttr(action_)).append("\"");

      if ( target_ != null )
         sb.append(" TARGET=" + "\"").append(escapeAttr(target_)).append("\"");

      if ( enctype_ != null )
         sb.append(" ENCTYPE=" + "\"").append(escapeAttr(enctype_)).append("\"");

      sb.append(">");

      return sb.toString();
   }

   /**
    * Replaces the characters that could close a double-quoted attribute or open markup, so a"b<c
    * becomes a&quot;b&lt;c. Null in gives null out.
    */
   private static String escapeAttr(String s)
   {
      if ( s == null )
         return null;
      StringBuffer sb = new StringBuffer(s.length());
      for ( int i = 0; i < s.length(); i++ )
      {
         char c = s.charAt(i);
         switch ( c )
         {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }

   public synchronized String toString()
   {
      StringBuffer sb;
      sb = new StringBuffer("[Form: ").append(super.toString()).append("]\n");
      return sb.toString();
   }
}
