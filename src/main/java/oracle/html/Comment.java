/*
 * Wraps a text string in HTML comment markers for toHTML, while toString returns the bare text
 * with no markers.
 */
package oracle.html;

/**
 * The Comment class generates a comment tag.
 */
public class Comment extends IHtmlItemImpl {

    private String content_;

    public Comment(String content) {
        content_ = content;
    }

    protected String endTag() {
        return "-->";
    }

    protected String startTag() {
        return "<!-- ";
    }

    public String toHTML() {
        return (startTag() + content_ + endTag());
    }

    public String toString() {
        return content_;
    }
}
