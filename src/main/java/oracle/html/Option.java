/*
 * Renders one OPTION element. Item's opening tags come first, then OPTION with an optional VALUE
 * and SELECTED, then the content text and Item's closing tags. No closing OPTION tag is written.
 */
package oracle.html;

//
//// Option.java 
//

public class Option extends Item {

    public Option (String content) {
        // With a null value, no VALUE attribute is written.
        this(content, null, false);
    }
    public Option (String content, String value, boolean selected) {
        super();
        this.content = content;
        this.value = value;
        this.selected = selected;
    }

    protected String startTag () {
        HtmlStringBuffer b = new HtmlStringBuffer(super.startTag()).append("<OPTION");
        if (value != null)
            b.append(" VALUE=").append(value, true);
        if (selected == true)
            b.append(" SELECTED");
        b.append(">");
        return b.toString();
    }

    public String toHTML () {
        return new HtmlStringBuffer(startTag()).append(content).appendln(endTag()).toString();
    }

    private String value;
    private boolean selected;
    private String  content;
}
