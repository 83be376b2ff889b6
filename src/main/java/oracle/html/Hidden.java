/*
 * Renders a hidden INPUT field with a fixed name and value. toHTML writes the superclass start,
 * the INPUT tag with both values escaped and double-quoted, the superclass end and a line end.
 */
package oracle.html;

public class Hidden extends Item
{
   String name, value;

   public Hidden(String name, String value)
   {
      this.name = name;
      this.value = value;
   }

   protected String startTag()
   { return super.startTag()+"<INPUT TYPE=HIDDEN NAME=\""+escapeAttr(name)+"\" VALUE=\""+escapeAttr(value)+"\">"; }

   /**
    * Escapes one character at a time; for example, a"b becomes a&quot;b.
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

   public String toHTML()
   { return startTag()+endTag()+"\n"; }
}
