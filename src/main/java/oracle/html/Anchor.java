package oracle.html;

/**
 * The Anchor class provides methods for marking target locations inside an html document.
 */
public class Anchor extends Item {

    private String name_;
    private CompoundItem items_;

    /**
     * Creates an anchor object.
     *
     * @param name the name of the anchor
     * @param text the anchor text
     */
    public Anchor(String name, String text) {
        this(name, new SimpleItem(text));
    }

    /**
     * Creates an anchor object.
     *
     * @param name the name of the anchor
     * @param item the anchor text
     */
    public Anchor(String name, IHtmlItem item) {
        name_ = name;
        items_ = new CompoundItem();
        items_.addItem(item);
    }

    public Anchor addItem(IHtmlItem item){
        items_.addItem(item);
        return this;
    }

    protected String endTag(){
        return ("</A>" + super.endTag());
    }

    /** Returns the name of the anchor */
    public String name(){
        return name_;
    }

    /** Sets the name of the anchor */
    public Anchor setName(String name){
        name_ = name;
        return this;
    }

    protected String startTag() {
        return (super.startTag() + "<A NAME=\"" + name_ + "\">");
    }

    /**
     * Produces the html representation of the anchor
     *
     * @return the html representation of the anchor.
     */
    public String toHTML() {
        return (startTag() + items_.toHTML() + endTag());
    }

    public String toString() {
        return (items_.toString());
    }
}
