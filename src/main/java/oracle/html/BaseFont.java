package oracle.html;

/**
 * The BaseFont class provides methods for basefont settings which are inserted at the beginning
 * of the HTML file so as to modify the default line size, font color and font name.
 */
public class BaseFont extends IHtmlItemImpl {

    private Color color_;
    private String name_;
    private int size_;

    public BaseFont(int size) {
        this(null, null, size);
    }

    public BaseFont(Color color, String name, int size) {
        this.color_ = color;
        this.name_ = name;
        this.size_ = size;
    }

    public String toHTML() {
        StringBuffer sb = new StringBuffer("<BASEFONT SIZE=" + size_);
        if (color_ != null) {
            sb.append(" COLOR=\"").append(color_).append("\"");
        }
        if (name_ != null) {
            sb.append(" NAME=\"").append(name_).append("\"");
        }
        sb.append(">");
        return sb.toString();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("[BaseFont: SIZE=" + size_);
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
