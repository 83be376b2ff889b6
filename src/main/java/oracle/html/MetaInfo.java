/*
 * Builds a single META tag. Each of the four attributes is written only when non-null, in a fixed
 * order: HTTP-EQUIV, NAME, CONTENT, URL. The values go through HtmlStringBuffer.append with true.
 */
package oracle.html;

/**
 *  MetaInfo.java : implementation of meta tag for html.
 */

public class MetaInfo extends IHtmlItemImpl {

    public MetaInfo (String httpequiv, String content) {
        // The two-argument form leaves NAME and URL null, so only HTTP-EQUIV and CONTENT are
        // written.
        this(httpequiv, null, content, null);
    }

    public MetaInfo (String httpequiv, String name,
                    String content,   String url) {
        httpequiv_ = httpequiv;
        name_= name;
        content_ = content;
        url_ = url;
    }

    public String toHTML() {
        HtmlStringBuffer b = new HtmlStringBuffer("<META");
        if (httpequiv_ != null)
            b.append(" HTTP-EQUIV=").append(httpequiv_, true);
        if (name_ != null)
            b.append(" NAME=").append(name_, true);
        if (content_ != null)
            b.append(" CONTENT=").append(content_, true);
        if (url_ != null)
            b.append(" URL=").append(url_, true);
        b.append(">");
        return b.toString();
    }

    public String toString() {return toHTML();}


    private String httpequiv_, name_, content_, url_;
}
