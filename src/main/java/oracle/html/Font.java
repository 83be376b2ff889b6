/*
 * Produces only an opening FONT tag, and no closing tag. It writes SIZE, COLOR and NAME
 * attributes, each present only when its field is non-null. Size is held as a string, so the int
 * constructors convert it with String.valueOf.
 */
package oracle.html;

/**
 * The Font class provides methods for generating an HTML representation of a font setting.
 */
public class Font extends IHtmlItemImpl {

    private Color color_;
    private String name_;
    private String size_;

    public Font(int size) {
        this(null, null, String.valueOf(size));
    }

    public Font(String size) {
        this(null, null, size);
    }

    public Font(Color color, String name, int size) {
        this(color, name, String.valueOf(size));
    }

    public Font(Color color, String name, String size) {
        this.color_ = color;
        this.name_ = name;
        this.size_ = size;
    }

    public String toHTML() {
        StringBuffer sb = new StringBuffer("<FONT");
        if (size_ != null) {
            // SIZE is written unquoted while COLOR and NAME are quoted. For example, new
            // Font(Color.red, "Serif", 3) yields <FONT SIZE=3 COLOR="#FF0000" NAME="Serif">.
            sb.append(" SIZE=" + size_);
        }
        if (color_ != null) {
            // The color is appended through Color.toString, which puts a # before the stored hex
            // digits.
            sb.append(" COLOR=\"").append(color_).append("\"");
        }
        if (name_ != null) {
            sb.append(" NAME=\"").append(name_).append("\"");
        }
        sb.append(">");
        return sb.toString();
    }

    public String toString() {
        // Builds the same non-null attributes as toHTML, but inside a bracketed [Font: ...] text
        // form instead of a tag.
        StringBuffer sb = new StringBuffer("[Font:");
        if (size_ != null) {
            sb.append(" SIZE=" + size_);
        }
        if (color_ != null) {
            sb.append(" COLOR=\"").append(color_).append("\"");
        }
        if (name_ != null) {
            sb.append(" NAME=\"").append(name_).append("\"");
        }
        sb.append("]");
        return sb.toString();
    }
}
