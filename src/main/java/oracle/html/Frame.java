/*
 * Renders a FRAME element: startTag appends <FRAME and its attributes after the superclass start
 * tag, and toHTML puts startTag and endTag on their own lines. The constructor defaults are zero
 * margins, SCROLLING set to auto and resizing allowed. Each setter changes one field and returns
 * this for chaining.
 */
package oracle.html;

public class Frame extends Item
{
   private String  src_, 
                   name_, 
                   scrolling_;
   private int  marginWidth_, 
                marginHeight_;
   private boolean noresize_;

   public Frame(String src)
   {
      this(src, null, 0, 0, "auto", false);
   }

   public Frame(String src, String name) 
   {
      this(src, name, 0, 0, "auto", false);
   }

   /**
    * Margins of 0 or less are not written, so the zeros passed by the short constructors produce
    * no MARGINWIDTH or MARGINHEIGHT.
    */
   public Frame(String src, String name, int marginWidth, int marginHeight, String scrolling, boolean noresize)
   {
      src_ = src; 
      name_ = name;
      marginWidth_ = marginWidth; 
      marginHeight_ = marginHeight;
      scrolling_ = scrolling;
      noresize_ = noresize;
   }

   public String endTag()
   {
      return super.endTag();
   }

   public Frame setMarginHeight(int marginHeight)
   {
      marginHeight_ = marginHeight;
      return this;
   }

   public Frame setMarginWidth(int marginWidth)
   {
      marginWidth_ = marginWidth;
      return this;
   }

   public Frame setName(String name)
   {
      name_ = name;
      return this;
   }

   public Frame setNoResize(boolean noresize)
   {
      noresize_ = noresize;
      return this;
   }

   public Frame setScrolling(String scrolling)
   {
      scrolling_ = scrolling;
      return this;
   }

   public Frame setSrc(String src)
   {
      src_ = src;
      return this;
   }

   public String startTag()
   {
      StringBuffer sb;

      sb = new StringBuffer(super.startTag()).append("<FRAME");

      // String values are escaped before they are quoted. A null value leaves its attribute out,
      // so setScrolling(null) drops SCROLLING even though the constructors default it to auto.
      if ( src_ != null )
         sb.append(" SRC=" + "\"").append(escapeAttr(src_)).append("\"");

      if ( name_ != null )
         sb.append(" NAME=" + "\"").append(escapeAttr(name_)).append("\"");

      if ( marginWidth_ > 0 )
         sb.append(" MARGINWIDTH=" + "\"").append(marginWidth_).append("\"");

      if ( marginHeight_ > 0 )
         sb.append(" MARGINHEIGHT=" + "\"").append(marginHeight_).append("\"");

      if ( scrolling_ != null )
         sb.append(" SCROLLING=" + "\"").append(escapeAttr(scrolling_)).append("\"");

      // NORESIZE is a bare flag with no value and is written only when noresize_ is true.
      if ( noresize_ )
         sb.append(" NORESIZE");

      sb.append(">");

      return sb.toString();
   }

   /**
    * Example: new Frame("a.html") gives <FRAME SRC="a.html" SCROLLING="auto"> after whatever the
    * superclass start emits, then a line end, the inherited end tag and another line end.
    */
   public String toHTML()
   {
      return new StringBuffer(startTag() + "\n" + endTag() + "\n").toString();
   }

   /**
    * Escapes one character at a time, so text that is already escaped is escaped again: &amp;
    * becomes &amp;amp;.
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
