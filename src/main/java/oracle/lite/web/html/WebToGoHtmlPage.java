package oracle.lite.web.html;

import oracle.html.Frameset;
import oracle.html.HtmlBody;
import oracle.html.HtmlHead;
import oracle.html.HtmlPage;
import oracle.html.IHtmlItem;
import oracle.lite.web.util.JupNLS;

/**
 * An instance of this class represents a Web-To-Go HTML page within in a 
 * Web site. It is composed by a {@link WebToGoHtmlFile} or a 
 * <code>Frameset</code> or a <code>HtmlHead</code> and a 
 * <code>HtmlBody</code> if does not refer to a template.
 */
public class WebToGoHtmlPage extends HtmlPage
{
  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------
  public static final int           WEBTOGO_TEMPLATE = 3;

  //---------------------------------------------------------------------------
  // Resources
  //---------------------------------------------------------------------------
  private WebToGoHtmlFile           webToGoFile_;
  /**
   * The type of this page; <code>WEBTOGO_TEMPLATE</code> pages are rendered
   * from their Web-To-Go file.
   */
  private int                       webToGoType_;
  
  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------
  
  /**
   * Creates a <code>WebToGoHtmlPage</code>.
   */
  public WebToGoHtmlPage()
  {
    // The default page is BODY-based, with an empty head and body.
    this(NORMAL_DOC, new HtmlHead(), new HtmlBody(), null, null);
  }

  /**
   * Creates a <code>WebToGoHtmlPage</code>.
   */
  private WebToGoHtmlPage(int type, HtmlHead head, HtmlBody body, Frameset frameSet, WebToGoFile f)
  {
    // Every constructor ends here. The file wrapper is created even for non-template pages, so
    // webToGoFile_ is never null.
    super(type, head, body, frameSet, null);
    webToGoFile_ = new WebToGoHtmlFile(f);      
    // The type is kept here so setItemAt and toHTML can tell template pages apart: 0 is
    // BODY-based, 1 is FRAME-based and WEBTOGO_TEMPLATE is 3.
    webToGoType_ = type;
  }

  /**
   * Creates a <code>WebToGoHtmlPage</code>.
   */
  public WebToGoHtmlPage(String pageTitle)
  {
    this(NORMAL_DOC, new HtmlHead(pageTitle), new HtmlBody(), null, null);
  }

  /**
   * Creates a <code>FRAME</code>-based <code>WebToGoHtmlPage</code>.
   */
  public WebToGoHtmlPage(HtmlHead head, Frameset frameSet)
  {
    this(FRAME_DOC, head, null, frameSet, null);
  }

  /**
   * Creates a <code>BODY</code>-based <code>WebToGoHtmlPage</code>.
   */
  public WebToGoHtmlPage(HtmlHead head, HtmlBody body)
  {
    this(NORMAL_DOC, head, body, null, null);
  }
  
  /**
   * Creates a <code>WEBTOGO_TEMPLATE</code>-based
   * <code>HtmlPage</code>.
   */
  public WebToGoHtmlPage(WebToGoFile webToGoFile)
  {
    this(WEBTOGO_TEMPLATE, null, null, null, webToGoFile);
  }

  //---------------------------------------------------------------------------
  // Utility methods
  //---------------------------------------------------------------------------
  public HtmlPage setItemAt(String name, IHtmlItem item) 
  {
   // Only template pages accept named items. Any other type throws IllegalArgumentException with
   // error 2011.
   if (webToGoType_ == WEBTOGO_TEMPLATE) {
      webToGoFile_.setItemAt(name, item);
      return this;
    }
    else {
      throw new IllegalArgumentException(JupNLS.ERRORS.getError(2011));
    } 
  }
  
  /**
   * Template pages are built with a null head and body, so they render only their Web-To-Go file.
   * All other types render through HtmlPage.
   */
  public synchronized String toHTML() {
    if (webToGoType_ != WEBTOGO_TEMPLATE) {
      return super.toHTML();
    }
    
    StringBuffer sb = new StringBuffer(200);
    sb.append(webToGoFile_.toHTML());
    return sb.toString();
  }
}
