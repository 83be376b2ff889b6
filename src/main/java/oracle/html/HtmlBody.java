/*
 * Renders the BODY element of a page as a Container. toHTML writes the BODY start tag, a line end,
 * the Container's own HTML, then </BODY> and another line end. Six optional attributes for the
 * background image and the text and link colors are set by a constructor or by chainable setters.
 * Each null one is left out of the start tag, and neither startTag nor endTag includes the
 * superclass tags.
 */
package oracle.html;

public class HtmlBody extends Container
{
   private String  bimage_,
                   bcolor_, 
                   fcolor_,
                   followedLinkColor_, 
                   unfollowedLinkColor_,
                   activatedLinkColor_;

   public HtmlBody()
   {
      this(null, null, null, null, null, null);
   }

   /**
    * Any argument may be null; the no-argument constructor passes six nulls, which gives a bare
    * <BODY>.
    */
   public HtmlBody(String bimage, String bcolor, String fcolor, String followedLinkColor, String unfollowedLinkColor, String activatedLinkColor)
   {
      bimage_                = bimage;
      bcolor_                = bcolor;
      fcolor_                = fcolor;
      followedLinkColor_     = followedLinkColor;
      unfollowedLinkColor_   = unfollowedLinkColor;
      activatedLinkColor_    = activatedLinkColor;
   }

   /**
    * Returns this as an HtmlBody, so HtmlBody setters can be chained after it.
    */
   public HtmlBody addItem(Container cont)
   {
      super.addItem(cont);
      return this;
   }

   protected String endTag() 
   { 
      return "</BODY>"; 
   }

   public HtmlBody setActivatedLinkColor(String activatedLinkColor)
   {
      activatedLinkColor_ = activatedLinkColor;
      return this;
   }

   /**
    * The Color overloads store the Color's toString() text, so the argument must be non-null. The
    * String overloads accept null, which drops the attribute.
    */
   public HtmlBody setActivatedLinkColor(Color activatedLinkColor)
   {
      activatedLinkColor_ = activatedLinkColor.toString();
      return this;
   }

   public HtmlBody setBackgroundColor(String bcolor)
   {
      bcolor_ = bcolor;
      return this;
   }

   public HtmlBody setBackgroundColor(Color bcolor)
   {
      bcolor_ = bcolor.toString();
      return this;
   }

   public HtmlBody setBackgroundImage(String bimage)
   {
      bimage_ = bimage;
      return this;
   }

   public HtmlBody setFollowedLinkColor(String followedLinkColor)
   {
      followedLinkColor_ = followedLinkColor;
      return this;
   }

   public HtmlBody setFollowedLinkColor(Color followedLinkColor)
   {
      followedLinkColor_ = followedLinkColor.toString();
      return this;
   }

   public HtmlBody setForegroundColor(String fcolor)
   {
      fcolor_ = fcolor;
      return this;
   }

   public HtmlBody setForegroundColor(Color fcolor)
   {
      fcolor_ = fcolor.toString();
      return this;
   }

   public HtmlBody setUnfollowedLinkColor(String unfollowedLinkColor)
   {
      unfollowedLinkColor_ = unfollowedLinkColor;
      return this;
   }

   public HtmlBody setUnfollowedLinkColor(Color unfollowedLinkColor)
   {
      unfollowedLinkColor_ = unfollowedLinkColor.toString();
      return this;
   }

   protected String startTag()
   {
      StringBuffer sb;
      // 20 is only the starting capacity; the StringBuffer grows as attributes are appended.
      sb = new StringBuffer(20);
      sb.append("<BODY");
      
      // Fields map to attributes as follows: bcolor_ is BGCOLOR, fcolor_ is TEXT, followed links
      // are VLINK, unfollowed links are LINK and activated links are ALINK. For example, a red
      // background and blue text give <BODY BGCOLOR="red" TEXT="blue">.
      if ( bimage_ != null )
         sb.append(" BACKGROUND=" + "\""+escapeAttr(bimage_) + "\"");
        
      if ( bcolor_ != null )
         sb.append(" BGCOLOR=" + "\"" + escapeAttr(bcolor_) + "\"");
      
      if ( fcolor_ != null )
         sb.append(" TEXT=" + "\"" + escapeAttr(fcolor_) + "\"");
      
      if ( followedLinkColor_ != null )
         sb.append(" VLINK=" + "\"" + escapeAttr(followedLinkColor_) + "\"");
      
      if ( unfollowedLinkColor_ != null )
         sb.append(" LINK=" + "\"" + escapeAttr(unfollowedLinkColor_) + "\"");
      
      if ( activatedLinkColor_ != null )
         sb.append(" ALINK=" + "\"" + escapeAttr(activatedLinkColor_) + "\"");
      
      sb.append(">");
      return sb.toString();
   }
  
   /**
    * The child content between the BODY tags comes from Container.toHTML; toString returns the
    * same text.
    */
   public String toHTML()
   {
      StringBuffer sb;
      sb = new StringBuffer(40);
      sb.append(startTag())
        .append("\n")
        .append(super.toHTML())
        .append(endTag())
        .append("\n");
      return sb.toString();
   }

   public String toString()
   {
      return toHTML();
   }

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
