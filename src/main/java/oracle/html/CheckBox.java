/*
 * Builds a checkbox INPUT tag from a name, a value and a checked flag, placed after the parent
 * class's start markup.
 */
package oracle.html;

/**
 * The CheckBox class provides methods for generating the HTML representation of a checkbox widget.
 */
public class CheckBox extends Item {

    private String name_;
    private String value_;
    private boolean checked_;

    public CheckBox(String name, String value) {
        this(name, value, false);
    }

    public CheckBox(String name, String value, boolean checked) {
        name_ = name;
        value_ = value;
        checked_ = checked;
    }

    public String startTag() {
        HtmlStringBuffer sb = new HtmlStringBuffer();
        sb.append(super.startTag());
        sb.append("<INPUT TYPE=CHECKBOX NAME=").append(name_, true).append(" VALUE=").append(value_, true);
        // CHECKED is a bare attribute, added only when the flag is set; the two-argument
        // constructor leaves it off.
        if (checked_)
            sb.append(" CHECKED");
        sb.append(">");
        return sb.toString();
    }

    public String toHTML() {
        // endTag is inherited rather than overridden, so the output is this INPUT tag followed by
        // the parent's end markup and a line break.
        return (new HtmlStringBuffer(startTag())).appendln(endTag()).toString();
    }
}
