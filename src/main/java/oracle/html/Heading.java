/*
 * Renders an H1 to H6 heading around one item: toHTML writes startTag, the item's HTML and endTag.
 * The text constructors wrap the text in a SimpleItem first.
 */
package oracle.html;

public class Heading extends Item
{
   private int heading_;
   private String align_;
   private IHtmlItem item_;

   public Heading(int heading, String text)
   {   
      this(heading, new SimpleItem(text));
   }   
  
   public Heading(int heading, String align, String text)
   {
      this(heading, align, new SimpleItem(text));
   }

   public Heading(int heading, String align, IHtmlItem item)
   {
      // Levels outside 1..6 throw, so startTag and endTag can put the number straight into the tag
      // name; for example, level 3 yields <H3> ... </H3>.
      if ( heading < 1 || heading > 6 )
         throw new IllegalArgumentException("Heading.Ctor: Invalid Argument");
      heading_ = heading;
      align_ = align;
      item_ = item;
   }

   public Heading(int heading, IHtmlItem item)
   {
      this(heading, null, item);
   }

   /**
    * Neither this nor startTag includes the superclass tags.
    */
   protected String endTag() 
   {
      StringBuffer sb;
      
      sb = new StringBuffer("</H");
      sb.append(String.valueOf(heading_))
        .append(">");

      return sb.toString();
   }

   protected String startTag()
   {
      HtmlStringBuffer sb;

      sb = new HtmlStringBuffer("<H");
      sb.append(String.valueOf(heading_));
      if ( align_ != null )
         sb.append(" ALIGN=").append(align_, true);
      sb.append(">");
      return sb.toString();
   }

   public String toHTML()
   {
      StringBuffer sb;
      sb = new StringBuffer(startTag());
      sb.append(item_.toHTML())
        .append(endTag());
      return sb.toString();
   }

   public String toString()
   {
      return toHTML();
   }
}
