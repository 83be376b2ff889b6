package oracle.html;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Creates a Web page out of <CODE>HtmlItms</CODE> objects. The class
 * provides three choices for the page structure.
 * <P>
 * Use the <CODE>NORMAL_DOC</CODE> Web page type when a normal HTML
 * Document needs to be created.
 * <P>
 * To create a new frameset use one of the following constructors:
 * <BR><CODE>HtmlPage(HtmlHead,Frameset)</CODE>
 * <BR><CODE>HtmlPage(type,head,body,frameset,file)</CODE>
 * <P>
 * To open an existing HTML file for editing, create <CODE>HtmlPage</CODE>
 * with the last constructor listed above and set the type to
 * <CODE>FILE_DOC</CODE>. Set the remaining parameters to
 * <CODE>null</CODE>.
 */
public class HtmlPage extends IHtmlItemImpl {

  private HtmlHead head_;
  private HtmlBody body_;
  private Frameset frameset_;
  private HtmlFile file_;

  private int type_;

  public static final int NORMAL_DOC   = 0;
  public static final int FRAME_DOC  = 1;
  public static final int FILE_DOC   = 2;

  /**
   * Creates a HtmlPage class.
   */
  public HtmlPage()
  {
    this(NORMAL_DOC, new HtmlHead(), new HtmlBody(), null, null);
  }

  /**
   * Creates a HTML page of type <CODE>type</CODE>, which comprises 
   * the head <CODE>head</CODE>, body <CODE>body</CODE>, frameset
   * <CODE>frameset</CODE>, and <CODE>file</CODE>.
   * <P>
   * Use this constructor if you are opening a HTML file for editing.
   * Set the type to <CODE>FILE_DOC</CODE> and set everything to the
   * <CODE>HtmlFile</CODE> object.
   */
  public HtmlPage(int type,
                  HtmlHead head, HtmlBody body,
                  Frameset frameset, File htmlFile)
  {
    type_ = type;
    head_ = head;
    body_ = body;
    frameset_ = frameset;
    file_ = new HtmlFile(htmlFile);
  }

  /**
   * Creates a HTML page for editing the HTML file <CODE>htmlFile</CODE>.
   */
  public HtmlPage(File htmlFile)
  {
    this(FILE_DOC, null, null, null, htmlFile);
  }

  /**
   * Creates a default HTML page whose title is set to
   * the string <CODE>title</CODE>.
   */
  public HtmlPage(String title)
  {
    this(NORMAL_DOC, new HtmlHead(title), new HtmlBody(), null, null);
  }

  /**
   * Creates a HTML Frameset for a document of type
   * <CODE>FRAME_DOC</CODE>, which comprises of the
   * head <CODE>head</CODE> and the frames list
   * <CODE>frames</CODE>.
   */
  public HtmlPage(HtmlHead head, Frameset frameset)
  {
    this(FRAME_DOC, head, null, frameset, null);
  }

  /**
   * Creates a HTML page with the head <CODE>head</CODE>
   * and the body <CODE>body</CODE>.
   */
  public HtmlPage(HtmlHead head, HtmlBody body)
  {
    this(NORMAL_DOC, head, body, null, null);
  }

  /**
   * Adds a HTML item to the body of the HTML page.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage addItem(IHtmlItem item)
  {
    body_.addItem(item);

    return this;
  }

  /**
   * Returns a boolean value indicating that the passed <CODE>tagName</CODE>
   * is contained in the document.
   */
  public boolean containsTag(String tagName)
  {
     return file_.containsTag(tagName);
  }

  /**
   * Returns the end tag of the <CODE>HtmlPage</CODE>.
   * <P>
   * Calls the <CODE>toHTML</CODE> method.
   */
  protected String endTag()
  {
    return("</HTML>");
  }

  /**
   * Returns the HTML body of the page.
   */
  public HtmlBody getBody()
  {
    return body_;
  }

  /**
   * Returns the HTML head of the page.
   */
  public HtmlHead getHead()
  {
    return head_;
  }

  /**
   * Prints out a
   * "<code>Content-type:  text/html CRLF CRLF</code>"
   * to the <cite>stdout</cite> to generate the
   * appropriate HTTP header.
   */
  public void printHeader()
  {
    // Send MIME type automatically
    HtmlStream.theStream().println("Content-type:  text/html\n", false);
  }

  /**
   * Prints out a
   * "<code>Content-type:  text/html CRLF CRLF</code>"
   * to the specified <cite>Stream</cite> to generate the
   * appropriate HTTP header.
   */
  public void printHeader(OutputStream os)
  {
    // Send MIME type automatically
    PrintStream ps = new PrintStream(os);
    ps.println("Content-type: text/html\n");
  }

  /**
   * Sets the activated link color of this page to <CODE>aLinkColor</CODE>.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setActivatedLinkColor(String aLinkColor)
  {
    body_.setActivatedLinkColor(aLinkColor);

    return this;
  }

  /**
   * Sets the activated link color of this page to <CODE>aLinkColor</CODE>.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setActivatedLinkColor(Color aLinkColor)
  {
    body_.setActivatedLinkColor(aLinkColor);

    return this;
  }

  /**
   * Sets the background color of this page to <CODE>bgColor</CODE>.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setBackgroundColor(String bgColor)
  {
    body_.setBackgroundColor(bgColor);

    return this;
  }

  /**
   * Sets the background color of this page to <CODE>bgColor</CODE>&#46;
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setBackgroundColor(Color bgColor)
  {
    body_.setBackgroundColor(bgColor);

    return this;
  }

  /**
   * Sets the background image for the document. 
   */
  public HtmlPage setBackgroundImage(String bgImage)
  {
    body_.setBackgroundImage(bgImage);

    return this;
  }

  /**
   * Sets the body of this page to <CODE>body</CODE>.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setBody(HtmlBody body)
  {
    body_ = body;

    return this;
  }

  /**
   * Sets the followed link color of this page to <CODE>vLinkColor</CODE>.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setFollowedLinkColor(String vLinkColor)
  {
    body_.setFollowedLinkColor(vLinkColor);

    return this;
  }

  /**
   * Sets the followed link color of this page to <CODE>vLinkColor</CODE>.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setFollowedLinkColor(Color vLinkColor)
  {
    body_.setFollowedLinkColor(vLinkColor);

    return this;
  }

  /**
   * Sets the foreground color of this page to <CODE>fgColor</CODE>.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setForegroundColor(String fgColor)
  {
    body_.setForegroundColor(fgColor);

    return this;
  }

  /**
   * Sets the foreground color of this page to <CODE>fgColor</CODE>&#46;
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setForegroundColor(Color fgColor)
  {
    body_.setForegroundColor(fgColor);

    return this;
  }

  /**
   * Sets the head of this page to <CODE>head</CODE>.
   */
  public HtmlPage setHead(HtmlHead head)
  {
    head_ = head;

    return this;
  }

  /**
   * Sets the HTML item <CODE>item</CODE> at the matching
   * anchor location in the HTML document.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>FILE_DOC</CODE>.
   */
  public HtmlPage setItemAt(String anchor, IHtmlItem item)
  {
    if(type_ != FILE_DOC) {
      throw new IllegalArgumentException("HtmlPage.setItemAt(): Invalid Document Type.");
    }

    file_.setItemAt(anchor, item);

    return this;
  }

  /**
   * Sets the title of this page to <CODE>title</CODE>&#46;
   */
  public HtmlPage setTitle(String title)
  {
    head_.setTitle(title);

    return this;
  }

  /**
   * Sets the unfollowed link color of this page to <CODE>linkColor</CODE>.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setUnfollowedLinkColor(String linkColor)
  {
    body_.setUnfollowedLinkColor(linkColor);

    return this;
  }

  /**
   * Sets the unfollowed link color of this page to <CODE>linkColor</CODE>.
   * <P>
   * <EM>Valid only for documents of type</EM> <CODE>NORMAL_DOC</CODE>.
   */
  public HtmlPage setUnfollowedLinkColor(Color linkColor)
  {
    body_.setUnfollowedLinkColor(linkColor);

    return this;
  }

  /**
   * Returns the begin tag of the <CODE>HtmlPage</CODE><BR>
   * <P>
   * Includes the DOCTYPE line.
   * <P>                    
   * Calls the <CODE>toHTML</CODE> method.
   */
  protected String startTag()
  {
    return("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">\n<!--  Generated by Oracle's Dynamic HTML Generation Package  -->\n<HTML>");
  }

  /**
   * Returns the HTML representation of the entire page.
   * <P>
   * Calls <CODE>startTag</CODE> and <CODE>endTag</CODE> methods.
   */
  public String toHTML()
  {
    StringBuffer result = new StringBuffer(200);

    switch(type_) {
      case NORMAL_DOC:
        result.append(startTag()+"\n").
               append(head_.toHTML()).
               append(body_.toHTML()).
               append(endTag());
        break;

      case FRAME_DOC:
        result.append(startTag()+"\n").
               append(head_.toHTML()).
               append(frameset_.toHTML()).
               append(endTag());
        break;

      case FILE_DOC:
        result.append(file_.toHTML());
        break;

      default:
        break;
    }

    return result.toString();
  }

  /**
   * Calls the <CODE>toHTML</CODE> method.
   */
  public String toString()
  {
    return toHTML();
  }
}
