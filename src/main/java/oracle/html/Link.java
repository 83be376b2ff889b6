package oracle.html;

import java.net.URL;

// 
//// Link.java -- implementation of hypertext anchor
// 
public class Link extends Item {

    /**
     * Construct a new Link.
     *
     * @param refURL  URL  of referenced document
     * @param text    text of referenced document
     */
    public Link (String refURL, String text) {
        this(refURL, new SimpleItem(text), null);
    }

    /**
     * Construct a new Link.
     *
     * @param refURL  URL  of referenced document
     * @param item    already created html item
     */
    public Link (String refURL, IHtmlItem item) {
        this(refURL, item, null);
    }

    /**
     * Construct a new Link.
     *
     * @param refURL  URL  of referenced document
     * @param item    already created IHtmlItem
     * @param target  target frame or window, may be null
     */
    public Link (String refURL, IHtmlItem item, String target) {
        // Only a null URL string is rejected. An empty string is kept and written as HREF="".
        if ( refURL == null ) 
            throw new IllegalArgumentException("Link.ctor: Invalid Argument");
        url_ = refURL;
        // Items are collected in a Container so addItem can append more content inside the same
        // anchor.
        items_ = new Container().addItem(item);
        target_ = target;
    }

    /**
     * Construct a new Link.
     *
     * @param url     URL  of referenced document
     * @param item    already created IHtmlItem
     */
    public Link(URL url, IHtmlItem item) {
        this(url.toString(), item, null);
    }

    /**
     * Construct a new Link to an anchor in the same document.
     *
     * @param anchor  referenced anchor
     * @param item    already created IHtmlItem
     */
    public Link(Anchor anchor, IHtmlItem item) {
        // Points to an anchor in this document; a name of top gives HREF="#top".
        this(new String(new StringBuffer("#").append(anchor.name()).toString()), item, null);
    }

    public Link addItem(IHtmlItem item) {
        items_.addItem(item);
        return this;
    }


    protected String endTag () { 
        // </A> comes first because startTag opens <A> after the inherited tags, making the anchor
        // the innermost element.
        return new StringBuffer("</A>").append(super.endTag()).toString();
    }

    protected String startTag () {
        StringBuffer b = new StringBuffer(super.startTag());
        b.append("<A HREF=\"").append(url_).append("\"");
        if (target_ != null)
            b.append(" TARGET=").append(target_);
        b.append(">");
        return b.toString();
    }

    public String toHTML() {
        return new StringBuffer(startTag()).append( items_.toHTML()).append(endTag()).toString();
    }

    /**
     * Returns the linked text only, without markup; viewWidth measures this same text.
     */
    public synchronized String toString()    { 
        return items_.toString();
    }

    protected int viewWidth()                { 
        return items_.toString().length();
    }

    private String url_;
    private Container items_;
    private String target_;
}
