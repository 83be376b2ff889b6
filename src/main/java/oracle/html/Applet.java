package oracle.html;

import java.util.Vector;

/**
 * The Applet class produces the HTML for embedding applets in HTML documents.
 */
public class Applet extends Item implements IVAlign, IHAlign {

    private String code_;
    private int width_;
    private int height_;
    private String codebase_;
    private String altText_;
    private String name_;
    private String align_;
    private int vspace_;
    private int hspace_;
    private Container altHtmlItems_;

    private Vector paramNames_;
    private Vector paramValues_;

    /**
     * Creates an Applet object.
     *
     * @param code required value
     * @param width required value
     * @param height required value
     */
    public Applet(String code, int width, int height) {
        this(code, width, height, null, null, null, null, -1, -1);
    }

    Applet(String code, int width, int height, String codebase, String altText,
           String name, String align, int vspace, int hspace) {
        code_ = code;
        width_ = width;
        height_ = height;
        codebase_ = codebase;
        altText_ = altText;
        name_ = name;
        align_ = align;
        vspace_ = vspace;
        hspace_ = hspace;

        altHtmlItems_ = new Container();
        paramNames_ = new Vector();
        paramValues_ = new Vector();
    }

    /**
     * Appends a new PARAM field to the APPLET tag in the HTML document. For example,
     * addParam("color", "white")produces
     * ...... <PARAM name="color" value="white">
     *
     * @param name the PARAM name
     * @param value the PARAM value
     */
    public Applet addParam(String name, String value) {
        paramNames_.addElement(name);
        paramValues_.addElement(value);
        return this;
    }

    protected String endTag() {
        return "</APPLET>" + super.endTag();
    }

    public Applet setAlign(String align) {
        align_ = align;
        return this;
    }

    /** Sets contents of the ALT field of the APPLET tag in the HTML document. */
    public Applet setAltHtml(Container items) {
        altHtmlItems_ = items;
        return this;
    }

    /** Appends object to the ALT field of the APPLET tag. */
    public Applet setAltHtml(Item item) {
        altHtmlItems_.addItem(item);
        return this;
    }

    /** Sets text of the ALT field of the APPLET tag in the HTML document. */
    public Applet setAltText(String altText) {
        altText_ = altText;
        return this;
    }

    /** Sets the CODE field of the APPLET tag in the HTML document. */
    public Applet setCode(String code) {
        code_ = code;
        return this;
    }

    /**
     * Sets the CODEBASE field of the APPLET tag. The CODEBASE is a variable which points to the
     * base classfile directory.
     */
    public Applet setCodebase(String codebase) {
        codebase_ = codebase;
        return this;
    }

    /** Sets the HSPACE field of the APPLET tag; negative values omit it. */
    public Applet setHSpace(int i) {
        hspace_ = i;
        return this;
    }

    /** Sets the HEIGHT field of the APPLET tag in the HTML document. */
    public Applet setHeight(int h) {
        height_ = h;
        return this;
    }

    /** Sets the NAME field of the APPLET tag. */
    public Applet setName(String name) {
        name_ = name;
        return this;
    }

    /** Sets the VSPACE field of the APPLET tag; negative values omit it. */
    public Applet setVSpace(int i) {
        vspace_ = i;
        return this;
    }

    /** Sets the WIDTH field of the APPLET tag in the HTML document. */
    public Applet setWidth(int w) {
        width_ = w;
        return this;
    }

    protected String startTag() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.startTag()).append("<APPLET");
        if (codebase_ != null) {
            sb.append(" CODEBASE=\"").append(codebase_).append("\"");
        }
        sb.append(" CODE=\"").append(code_).append("\"");
        if (altText_ != null) {
            sb.append(" ALT=\"").append(altText_).append("\"");
        }
        if (name_ != null) {
            sb.append(" NAME=\"").append(name_).append("\"");
        }
        sb.append(" WIDTH=").append(width_).append(" HEIGHT=").append(height_);
        if (align_ != null) {
            sb.append(" ALIGN=\"").append(align_).append("\"");
        }
        if (vspace_ >= 0) {
            sb.append(" VSPACE=").append(vspace_);
        }
        if (hspace_ >= 0) {
            sb.append(" HSPACE=").append(hspace_);
        }
        sb.append(">");
        return sb.toString();
    }

    public String toHTML() {
        StringBuffer sb = new StringBuffer("\n");
        sb.append(startTag()).append("\n");
        for (int i = 0; i < paramNames_.size(); i++) {
            sb.append("<PARAM NAME=\"").append(paramNames_.elementAt(i)).append("\" ").
                    append("VALUE=\"").append(paramValues_.elementAt(i)).append("\">").append("\n");
        }
        if (altHtmlItems_.size() != 0) {
            sb.append(altHtmlItems_.toHTML()).append("\n");
        }
        sb.append(endTag()).append("\n");
        return sb.toString();
    }

    public synchronized String toString() {
        if (altText_ != null) {
            return altText_;
        } else if (altHtmlItems_.size() != 0) {
            return altHtmlItems_.toString();
        } else {
            return "[Applet]";
        }
    }
}
