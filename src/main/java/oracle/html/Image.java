package oracle.html;

/**
 * Creates a HTML <EM>image</EM> tag.
 * <P>
 * Several of the constructors construct a <CODE>Image</CODE> object from the
 * relative and complete URL that has been passed in.
 * <BR>
 * Only the constructors that have <CODE>isMap</CODE> as a parameter
 * can be used to create HTML "image maps".
 * <P>
 * The <CODE>Image</CODE> class adheres to the following HTML structure:
 * <P>
 * <UL>
 *   <LI><STRONG>&lt;IMG SRC=URLSRC </STRONG></LI>
 *   <LI><STRONG>[ALT=] [ALIGN={LEFT,</STRONG></LI>
 *   <LI><STRONG>              RIGHT,</STRONG></LI>
 *   <LI><STRONG>              TOP,</STRONG></LI>
 *   <LI><STRONG>              MIDDLE,</STRONG></LI>
 *   <LI><STRONG>              BOTTOM] </STRONG></LI>
 *   <LI><STRONG>[ISMAP] [HEIGHT=NN%|NN]</STRONG></LI>
 *   <LI><STRONG>[WIDTH=NN%|NN][BORDER=NN]</STRONG></LI>
 *   <LI><STRONG>[HSPACE=NN] [VSPACE=NN]&gt;</STRONG></LI>
 * </UL>
 */
public class Image extends Item implements IVAlign, IHAlign {

  private int halign_;
  private int valign_;
  private int width_;
  private int height_;
  private int border_;
  private int hspace_;
  private int vspace_;
  private String imgURI_;
  private String altTxt_;
  private boolean isMap_;
  private String useMap_;

  /**
   * Constructs an <CODE>Image</CODE> object from the string
   * <CODE>imgURI</CODE>.
   */
  public Image(String imgURI)
  {
    this(imgURI, null, 0, false);
  }

  public Image(String imgURI, String altTxt, int halign, int valign, int width,
               int height, int border, int hspace, int vspace,
               boolean isMap, String useMap)
  {
    // Horizontal alignment index is 0..3, vertical alignment index is 0..4
    if((imgURI == null) ||
       (halign < 0) || (halign > 3) ||
       (valign < 0) || (valign > 4)) {
      throw new IllegalArgumentException("Image.Ctor: Invalid Argument.");
    }

    imgURI_ = imgURI;
    altTxt_ = altTxt;
    halign_ = halign;
    valign_ = valign;
    width_ = width;
    height_ = height;
    border_ = border;
    hspace_ = hspace;
    vspace_ = vspace;
    isMap_ = isMap;
    useMap_ = useMap;
  }

  /**
   * Constructs an <CODE>Image</CODE> object from:
   * <P>
   * <UL>
   *   <LI><CODE>imgURI</CODE> -&nbsp;the URL of the image.</LI>
   *   <LI><CODE>altTxt</CODE> -&nbsp;the text associated with the image.</LI>
   *   <LI><CODE>valign</CODE> -&nbsp;the vertical alignment.</LI>
   *   <LI><CODE>isMap</CODE> -&nbsp;if an image map should be used.</LI>
   * </UL>
   * <P>
   * This has the same affect as calling as:
   * <P>
   * Image(imgURI, altTxt, valign, isMap, null);
   */
  public Image(String imgURI, String altTxt, int valign, boolean isMap)
  {
    this(imgURI, altTxt, valign, isMap, null);
  }

  /**
   * Constructs a <CODE>Image</CODE> Object from:
   * <P>
   * <UL>
   *   <LI><CODE>imgURI</CODE> -&nbsp;the URL of the image.</LI>
   *   <LI><CODE>altTxt</CODE> -&nbsp;the text associated with the image.</LI>
   *   <LI><CODE>valign</CODE> -&nbsp;the vertical alignment.</LI>
   *   <LI><CODE>isMap</CODE> -&nbsp;if an image map should be used.</LI>
   *   <LI><CODE>useMap</CODE> -&nbsp;the HREF link to the image map.</LI>
   * </UL>
   */
  public Image(String imgURI, String altTxt, int valign, boolean isMap, String useMap)
  {
    this(imgURI, altTxt, 0, valign, -1, -1, -1, -1, -1, isMap, useMap);
  }

  public String startTag()
  {
    StringBuffer tempStringBuffer = new StringBuffer(super.startTag()).append("<IMG");

    if(imgURI_ != null) {
      tempStringBuffer.append(" SRC=\"").append(imgURI_).append("\"");
    }
    if(altTxt_ != null) {
      tempStringBuffer.append(" ALT=\"").append(altTxt_).append("\"");
    }
    if(halign_ != 0) {
      tempStringBuffer.append(" ALIGN=").append(IHAlign.Str[halign_]);
    }
    if(valign_ != 0) {
      tempStringBuffer.append(" ALIGN=").append(IVAlign.Str[valign_]);
    }
    if(height_ != -1) {
      tempStringBuffer.append(" HEIGHT=").append(height_);
    }
    if(width_ != -1) {
      tempStringBuffer.append(" WIDTH=").append(width_);
    }
    if(border_ != -1) {
      tempStringBuffer.append(" BORDER=").append(border_);
    }
    if(hspace_ != -1) {
      tempStringBuffer.append(" HSPACE=").append(hspace_);
    }
    if(vspace_ != -1) {
      tempStringBuffer.append(" VSPACE=").append(vspace_);
    }
    if(isMap_) {
      tempStringBuffer.append(" ISMAP");
    }
    if(useMap_ != null) {
      tempStringBuffer.append(" USEMAP=\"").append(useMap_).append("\"");
    }
    tempStringBuffer.append(">");

    return tempStringBuffer.toString();
  }

  public String toHTML()
  {
    return (startTag()+endTag());
  }

  /**
   * Returns the alt text that corresponds to the image as a <CODE>String</CODE>.
   * If no alt text exists for this <CODE>Image</CODE> then the string
   * "<CODE>&#91;Image&#93;</CODE>" is returned.
   */
  public String toString()
  {
    StringBuffer result = new StringBuffer();

    if(altTxt_ != null) {
      result.append(altTxt_);
    }
    else {
      result.append("[Image]");
    }

    return result.toString();
  }
}
