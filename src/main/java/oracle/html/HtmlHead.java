package oracle.html;

import java.net.URL;

/**
 * Provides the capability to dynamically create a HTML Header.
 * <P>
 * The HtmlHead class adheres to the following HTML Structure:
 * <P>
 * <UL>
 *   <LI><P><STRONG>&lt;HEAD&gt;</STRONG></P></LI>
 *   <LI><P><STRONG>[&lt;TITLE&gt;&lt;/TITLE&gt; &lt;LINK&gt; | </STRONG></P></LI>
 *   <LI><P><STRONG>[&lt;BASE HREF=...  REL=... REV=...  </STRONG></P></LI>
 *   <LI><P><STRONG>      TARGET&gt; &lt;ISINDEX&gt; &lt;NEXTID&gt; ]</STRONG></P></LI>
 *   <LI><P><STRONG>&lt;/HEAD&gt;</STRONG></P></LI>
 * </UL>
 */
public class HtmlHead extends IHtmlItemImpl {

  private String title_;
  private String base_;
  private String baseTarget_;
  private boolean isIndex_;
  private Container links_;  // Can contain HeadLink, IHtmlInterface elements
  private Container metaInfo_;

  /**
   * Constructs an empty <CODE>HtmlHead</CODE> object.
   */
  public HtmlHead()
  {
    this(null, null, null, false);
  }

  /**
   * Constructs a <CODE>HtmlHead</CODE> object whose <EM>TITLE</EM> element
   * is set to the string <CODE>title</CODE>.
   */
  public HtmlHead(String title)
  {
    this(title, null, null, false);
  }

  public HtmlHead(String title,
                  String base, String baseTarget, boolean isIndex)
  {
    title_ = title;
    base_ = base;
    baseTarget_ = baseTarget;
    isIndex_ = isIndex;

    links_ = new Container();
    metaInfo_ = new Container();
  }

  /**
   * Adds the Link to the document. When more than one link is added, additions
   * in consequent calls are sequential. That is the last link added has the
   * highest link precedence.
   */
  public HtmlHead addLink(HeadLink hdLink)
  {
    links_.addItem(hdLink);

    return this;
  }

  /**
   * Adds the IHtmlItem to the document. When more than one link is added,
   * additions in consequent calls are sequential. That is the last link added
   * has the highest link precedence.
   * <P>
   * <EM>Should pass in objects of type <CODE>HeadLink</CODE> 
   * or <CODE>Style.CssMap</CODE>.</EM>
   */
  public HtmlHead addLink(IHtmlItem item)
  {
    links_.addItem(item);

    return this;
  }

  /**
   * Adds a NAME/VALUE pair to the document header.
   */
  public HtmlHead addMetaInfo(MetaInfo info)
  {
    metaInfo_.addItem(info);

    return this;
  }

  /**
   * Adds the Cascading Style Sheet to the document header. When more than 
   * one CSS is added, additions in consequent calls are sequential. That
   * is the last CSS added has the highest CSS precedence.
   */
  public HtmlHead addStyle(Style css)
  {
    links_.addItem(css);

    return this;
  }

  /**
   * Returns the closing HTML tag for an HtmlHead object.
   * <P>
   * Called by <CODE>toHTML</CODE> method.
   */
  protected String endTag()
  {
    return("</HEAD>");
  }

  /**
   * Sets the BASE URL for the document header.
   */
  public HtmlHead setBase(String base)
  {
    base_ = base;

    return this;
  }

  /**
   * Sets the BASE URL for the document header.
   */
  public HtmlHead setBase(URL base)
  {
    base_ = base.toString();

    return this;
  }

  /**
   * Sets the Base Target for the document header. Includes a <EM>TARGET</EM>
   * attribute for the base header element. 
   */
  public HtmlHead setBaseTarget(String baseTarget)
  {
    baseTarget_ = baseTarget;

    return this;
  }

  /**
   * Sets the <EM>TITLE</EM> element for the document.
   */
  public HtmlHead setTitle(String title)
  {
    title_ = title;

    return this;
  }

  /**
   * Returns the opening HTML tag for an HtmlHead object.
   * <P>
   * Called by <CODE>toHTML</CODE> method.
   */
  protected String startTag()
  {
    return("<HEAD>");
  }

  /**
   * Creates a HTML representation of the HtmlHead object.
   */
  public synchronized String toHTML()
  {
    StringBuffer result = new StringBuffer(20);  // At least a few chars

    result.append(startTag()).append("\n");

    if(title_ != null) {
      // Cannot have a newline between <TITLE> and </TITLE>
      result.append("<TITLE>").append(title_).append("</TITLE>\n");
    }

    if(base_ != null) {
      if(baseTarget_ != null) {
        result.append("<BASE HREF=\"").append(base_.toString()).
               append("\" TARGET=\"").append(baseTarget_).
               append("\">\n");
      }
      else {
        result.append("<BASE HREF=\"").append(base_.toString()).
               append("\">\n");
      }
    }

    if(isIndex_) {
      result.append("<ISINDEX>\n");
    }

    result.append(links_.toHTML()).append(metaInfo_.toHTML()).append(endTag()).append("\n");

    return result.toString();
  }

  /**
   * Calls the <CODE>toHTML</CODE> method.
   */
  public synchronized String toString()
  {
    return toHTML();
  }
}
