/*
 * Renders a FRAMESET that holds an optional NOFRAMES block and a Container of frames. toHTML
 * writes startTag, then the NOFRAMES block if altHtml_ holds any items, then the frames and
 * endTag. startTag needs ROWS or COLS, so toHTML throws HtmlRuntimeException when both are null.
 */
package oracle.html;

public class Frameset extends Item
{
   private String rows_, cols_;
   private CompoundItem altHtml_;
   private Container frames_;

   public Frameset()
   {
      this(null, null, null, null);
   }

   public Frameset(String rows, String cols)
   {
      this(rows, cols, null, null);
   }

   /**
    * A null altHtml or frames is replaced with an empty instance, so toHTML and addFrame can use
    * both fields without null tests.
    */
   public Frameset(String rows, String cols, CompoundItem altHtml, Container frames)
   {
      rows_ = rows;
      cols_ = cols;

      if ( altHtml == null )
         altHtml_ = new CompoundItem();
      else
         altHtml_ = altHtml;

      if ( frames == null )
         frames_ = new Container();
      else
         frames_ = frames;
   }

   public Frameset addFrame(Frame frame)
   {
      frames_.addItem(frame);
      return this;
   }

   /**
    * Writes </Frameset> before the superclass end tag, mirroring startTag, which writes the
    * superclass start before <FRAMESET.
    */
   public String endTag()
   {
      StringBuffer sb;

      sb = new StringBuffer("</Frameset>");
      sb.append(super.endTag());
      return sb.toString();
   }

   /**
    * Replaces the whole alternate block. The SimpleItem overload below adds to the current block
    * instead, so repeated calls with SimpleItems accumulate.
    */
   public Frameset setAltHtml(CompoundItem altHtml)
   {
      altHtml_ = altHtml;
      return this;
   }

   public Frameset setAltHtml(SimpleItem altHtml)
   {
      altHtml_.addItem(altHtml);
      return this;
   }

   public Frameset setCols(String cols)
   {
      cols_ = cols;
      return this;
   }

   public Frameset setRows(String rows)
   {
      rows_ = rows;
      return this;
   }

   public String startTag()
   {
      StringBuffer sb;

      sb = new StringBuffer(super.startTag()).append("<FRAMESET ");

      // Setting neither ROWS nor COLS throws. Each one that is set is written.
      if ( rows_ == null && cols_ == null )
         throw new HtmlRuntimeException("Frameset.startTag(): either COLS or ROWS attribute must be set.");

      if ( rows_ != null )
         sb.append(" ROWS=" + "\"").append(escapeAttr(rows_)).append("\"");
      if ( cols_ != null )
         sb.append(" COLS=" + "\"").append(escapeAttr(cols_)).append("\"");

      sb.append(">");

      return sb.toString();
   }

   public String toHTML()
   {
      StringBuffer sb;
      sb = new StringBuffer(startTag());
      sb.append("\n");

      // An empty altHtml_ leaves the NOFRAMES element out entirely rather than writing an empty
      // one.
      if ( altHtml_.size() != 0 )
         sb.append("<NOFRAMES>\n")
           .append(altHtml_.toHTML())
           .append("\n</NOFRAMES>\n");

      sb.append(frames_.toHTML())
        .append(endTag())
        .append("\n");

      return sb.toString();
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
