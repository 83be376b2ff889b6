/*
 * Renders a SCRIPT element. Item's opening tags come first, then SCRIPT with optional LANGUAGE and
 * RUNAT attributes, then the stored code, and finally /SCRIPT followed by Item's closing tags.
 * setCode can be called at any time before rendering.
 */
package oracle.html;

public class Script extends Item {

    public Script () {
        this(null);
    }

    public Script (String language) {
        this(language, null);
    }

    public Script (String language, String runAt) {
        language_ = language;
        runAt_ = runAt;
    }


    protected String endTag () {
        // /SCRIPT comes first, because startTag opens SCRIPT after Item's tags.
        return new StringBuffer("</SCRIPT>").append(super.endTag()).toString();
    }

    public Script setCode(String code) {
        code_ = code;
        return this;
    }

    protected String startTag () {
        HtmlStringBuffer b = new HtmlStringBuffer(super.startTag());
        b.append("<SCRIPT");
        if (language_ != null) {
            b.append(" LANGUAGE=").append(language_, true);
        }
        if (runAt_ != null) {
            b.append(" RUNAT=").append(runAt_, true);
        }
        b.append(">");
        return b.toString();
    }

    public String toHTML() { 
        StringBuffer b = new StringBuffer(startTag());
        // The code is appended as given. When setCode was never called, the element is empty.
        if (code_ != null) 
            b.append(code_);

        b.append(endTag());
        return b.toString();
    }

    /**
     * The debug form shows LANGUAGE and CODE in quotes but leaves out RUNAT.
     */
    public String toString() {
        StringBuffer b = new StringBuffer("[Script");
        if (language_ != null) {
            b.append(" LANGUAGE=\"").append(language_).append("\"");
        }
        if (code_ != null) {
            b.append(" CODE=\"").append(code_).append("\"");
        }
        b.append("]");
        return b.toString();
     }

    private String  language_;
    private String  code_;
    private String  runAt_;
}
