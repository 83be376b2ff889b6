package oracle.html;

import java.util.Vector;

/**
 * The Embed class provides methods for embedding a plug-in in an HTML document.
 */
public class Embed extends IHtmlItemImpl {

    private String src_;
    private int width_;
    private int height_;

    private Vector paramNames_;
    private Vector paramValues_;

    /**
     * Creates an Embed object.
     *
     * @param src required value
     * @param width required value
     * @param height required value
     */
    public Embed(String src, int width, int height) {
        src_ = src;
        width_ = width;
        height_ = height;

        paramNames_ = new Vector();
        paramValues_ = new Vector();
    }

    /**
     * Appends a new parameter to the EMBED tag in the HTML document. For example,
     * addParam("color", "white") produces
     * ...... color=white
     *
     * @param name the parameter name
     * @param value the parameter value
     */
    public Embed addParam (String name, String value) {
        paramNames_.addElement(name);
        paramValues_.addElement(value);
        return this;
    }

    /** Sets the HEIGHT field of the EMBED tag in the HTML document. */
    public Embed setHeight(int h) {
        height_ = h;
        return this;
    }

    /** Sets the SRC field of the EMBED tag in the HTML document */
    public Embed setSrc(String src) {
        src_ = src;
        return this;
    }

    /** Sets the WIDTH field of the EMBED tag in the HTML document. */
    public Embed setWidth(int w) {
        width_ = w;
        return this;
    }

    public String toHTML() {
        StringBuffer sb = new StringBuffer();
        sb.append("<EMBED").append(" SRC=").append(src_).append(" WIDTH=").append(width_).append(" HEIGHT=").
            append(height_).append(" ");
        for (int i=0;i<paramNames_.size();i++) {
            sb.append(paramNames_.elementAt(i)).append("=").append(paramValues_.elementAt(i)).append(" ");
        }
        sb.append(">").append("\n");
        return sb.toString();
    }

    public synchronized String toString() {
        return toHTML();
    }
}
