package oracle.html;

/**
 * Provides a set of linked objects for an image-map.
 * <P>
 * The <CODE>ImageMapArea</CODE> has the following structure:
 * <P>
 * <UL>
 *   <LI><STRONG>&lt;AREA SHAPE="RECT|CIRCLE|POLY|DEFAULT"</STRONG></LI>
 *   <LI><STRONG>         COORDS="CORDINATES" HREF="URL"</STRONG></LI>
 *   <LI><STRONG>         NOHREF ALT="TEXT"&gt;</STRONG></LI>
 * </UL>
 */
public class ImageMapArea extends IHtmlItemImpl {

  private String shape_;
  private String coords_;
  private String href_;
  private String altTxt_;

  /**
   * Constructs an <CODE>ImageMapArea</CODE> object from:
   * <P>
   * <UL>
   *   <LI><CODE>shape</CODE> -&nbsp;If it is <CODE>DEFAULT</CODE>, make it active
   *       over the entire area. Shape may be set to <CODE>RECT</CODE>,
   *       <CODE>CIRCLE</CODE>, <CODE>POLY</CODE> or <CODE>DEFAULT</CODE>.</LI>
   *   <LI><CODE>coords</CODE> -&nbsp;This string has coordinate values for the region
   *       that is <B>active</B>.
   *       <P>
   *       Each shape expects a different number of comma-separated coordinates.
   *       <P>
   *       <UL>
   *         <LI><CODE>RECT</CODE> expects four coordinates that specify the left
   *             x, upper y, right x, and lower y of the rectangular region.</LI>
   *         <LI> <CODE>CIRCLE</CODE> expects three coordinates that specify the x
   *             and y pixel location of the center of the circular region and the
   *             radius of the circular region within which to be <B>active</B>.</LI>
   *         <LI> <CODE>POLY</CODE> involves any number of coordinates, although a
   *             minimum of three coordinate pairs defining three vertices is
   *             necessary.</LI>
   *       </UL>
   *   </LI>
   *   <LI><CODE>href</CODE> -&nbsp;The target link the region refers to.
   *       <P>
   *       <EM>The string "none" relative to the current location may be used.</EM>
   *   </LI>
   *   <LI><CODE>altTxt</CODE> -&nbsp;The text that is displayed in the status
   *       bar when the region is active.</LI>
   * </UL>
   */
  public ImageMapArea(String shape, String coords, String href, String altTxt)
  {
    shape_ = shape;
    coords_ = coords;
    href_ = href;
    altTxt_ = altTxt;
  }

  /**
   * Constructs an <CODE>ImageMapArea</CODE> object from:
   * <P>
   * <UL>
   *   <LI><CODE>shape</CODE> -&nbsp;If it is <CODE>DEFAULT</CODE>, make it active
   *       over the entire area. Shape may be set to <CODE>RECT</CODE>,
   *       <CODE>CIRCLE</CODE>, <CODE>POLY</CODE> or <CODE>DEFAULT</CODE>.</LI>
   *   <LI><CODE>coords</CODE> -&nbsp;this string has coordinate values for the region
   *       that is <B>active</B>.
   *       <P>
   *       Each shape expects a different number of comma-separated coordinates.
   *       <P>
   *       <UL>
   *         <LI><CODE>RECT</CODE> expects four coordinates that specify the left
   *             x, upper y, right x, and lower y of the rectangular region.</LI>
   *         <LI> <CODE>CIRCLE</CODE> expects three coordinates that specify the x
   *             and y pixel location of the center of the circular region and the
   *             radius of the circular region within which to be <B>active</B>.</LI>
   *         <LI> <CODE>POLY</CODE> involves any number of coordinates, although a
   *             minimum of three coordinate pairs defining three vertices is
   *             necessary.</LI>
   *       </UL>
   *   </LI>
   *   <LI><CODE>href</CODE> -&nbsp;The target link the region refers to.
   *       <P>
   *       <EM>The string "none" relative to the current location may be used.</EM>
   *   </LI>
   * </UL>
   * <P>
   * The <CODE>altTxt</CODE> parameter is set to <CODE>null</CODE>.
   */
  public ImageMapArea(String shape, String coords, String href)
  {
    this(shape, coords, href, null);
  }

  /**
   * Returns the HTML representation of an ImageMap Area.
   */
  public String toHTML()
  {
    StringBuffer result = new StringBuffer(50);

    result.append("<AREA");

    if((shape_ != null) && (shape_.length() != 0)) {
      result.append(" SHAPE=\"").append(shape_).append("\"");
    }
    else {
      result.append(" SHAPE=\"DEFAULT\"");
    }

    if(coords_ != null) {
      result.append(" COORDS=\"").append(coords_).append("\"");
    }

    if(altTxt_ != null) {
      result.append(" ALT=\"").append(altTxt_).append("\"");
    }

    if((href_ != null) && (href_.length() != 0)) {
      result.append(" HREF=\"").append(href_).append("\">\n");
    }
    else { // Null HREF given
      result.append(" NOHREF>\n");
    }

    return result.toString();
  }

  /**
   * Returns the HTML representation of the <CODE>ImageMap</CODE> object by calling
   * the <CODE>toHTML()</CODE> method.
   */
  public String toString()
  {
    return toHTML();
  }
}
