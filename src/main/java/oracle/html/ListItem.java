/*
 * Wraps a single item as one LI element and writes its own TYPE and VALUE attributes, so
 * List.toHTML does not add another LI. VALUE appears only when the three-argument constructors are
 * used. toString gives a bracketed debug form.
 */
package oracle.html;

/**
 * ListItem is a generic list item that can be used in ol/dl/ul html lists.
 */
public class ListItem extends IHtmlItemImpl {

    public ListItem(String text) {
        this(new SimpleItem(text));
    }

    public ListItem(String type, int value, String text) {
        this(type, value, new SimpleItem(text));
    }

    public ListItem(String type, int value, IHtmlItem item) {
        if (item == null)
            throw new IllegalArgumentException("ListItem.Ctor - Invalid Argument.");
        type_ = type;
        value_ = value;
        bValueSet_ = true;
        item_ = item;
    }

    public ListItem(IHtmlItem item) {
        if (item == null)
            throw new IllegalArgumentException("ListItem.Ctor - Invalid Argument.");
        item_ = item;
    }

    public String toHTML() {
        StringBuffer b = new StringBuffer("<LI");
        if (type_ != null) {
            b.append(" TYPE=").append(type_);
        }
        if (bValueSet_) {
            // Written whenever bValueSet_ is true, so a value of 0 is still emitted.
            b.append(" VALUE=").append(value_);
        }
        b.append(">");
        b.append(item_.toHTML()).append("\n");
        return b.toString();
    }

    public String toString() {
        StringBuffer b = new StringBuffer("[ListItem");
        if (type_ != null) {
            b.append(" TYPE=").append(type_);
        }
        if (bValueSet_) {
            b.append(" VALUE=").append(value_);
        }
        // The item's text follows the attributes with no separating space.
        b.append(item_.toString());
        b.append("]");
        return b.toString();
    }

    private IHtmlItem item_;
    private String type_;
    private int value_;
    /**
     * Records whether a value was given, because 0 is also a valid value_.
     */
    private boolean bValueSet_ = false;
}
