/*
 * Renders a head LINK element. The href is required and always written; REL, REV, TITLE and TYPE
 * are written only when non-null. All values are escaped and double-quoted, and toString returns
 * the same markup.
 */
package oracle.html;

public class HeadLink extends IHtmlItemImpl
{
   private String href_, rel_, rev_, title_, type_;

   public HeadLink(String href, String rel)
   {
      this(href, rel, null, null, null);
   }

   public HeadLink(String href, String rel, String rev, String title, String type)
   {
      // href is required!
      if ( href == null )
         throw new IllegalArgumentException("HeadLink.Ctor: Invalid Argument");

      href_ = href;
      rel_ = rel;
      rev_ = rev;
      title_ = title;
      type_ = type;
   }

   public synchronized String toHTML()
   {
      StringBuffer sb;
      sb = new StringBuffer("<LINK");

      // href_ needs no null test because the constructor rejects null, so every LINK carries HREF;
      // for example, href a.css with rel stylesheet gives <LINK HREF="a.css" REL="stylesheet">.
      sb.append(" HREF=" + "\"").append(escapeAttr(href_)).append("\"");
      if ( rel_ != null )
         sb.append(" REL=" + "\"").append(escapeAttr(rel_)).append("\"");
      if ( rev_ != null )
         sb.append(" REV=" + "\"").append(escapeAttr(rev_)).append("\"");
      if ( title_ != null )
         sb.append(" TITLE=" + "\"").append(escapeAttr(title_)).append("\"");
      if ( type_ != null )
         sb.append(" TYPE=" + "\"").append(escapeAttr(type_)).append("\"");

      sb.append(">");
      return sb.toString();
   }

   public synchronized String toString()
   {
      return toHTML();
   }

   /**
    * Maps &, <, > and " to entities one character at a time; null passes through as null.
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
}
