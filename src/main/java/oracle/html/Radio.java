package oracle.html;

// 
//// Radio.java
// 
public class Radio extends Item {

    /**
     * Construct a new Radio.
     *
     * @param name the name string of this Radio.
     * @param value  the value string of this Radio.
     */
    public Radio(String name, String value) {
        this(name, value, false);
    }

    /**
     * Construct a new Radio.
     *
     * @param name    the name string of this Radio.
     * @param value   the value string of this Radio.
     * @param checked whether or not this radio item is to be checked by default.
     */
    public Radio(String name, String value, boolean checked) {
        // Only the name is required; value may be null.
        if (name == null) 
            throw new IllegalArgumentException("Radio.Ctor: Invalid Argument.");
        name_ = name;
        value_ = value;
        checked_ = checked;
    }

    /**
     * Widens the inherited protected startTag to public.
     */
    public String startTag() {
        HtmlStringBuffer b = new HtmlStringBuffer();
        b.append(super.startTag());
        b.append("<INPUT TYPE=RADIO NAME=").append(name_, true).append(" VALUE=").append(value_, true);
        if (checked_) 
            b.append(" CHECKED");
        b.append(">");
        return b.toString();
    }

    public String toHTML() {
        // The INPUT tag has no content, so the inherited end tags follow it directly.
        return new HtmlStringBuffer(startTag()).appendln(endTag()).toString();
    }

    private String  name_;
    private String  value_;
    private boolean checked_;
}
