package oracle.html;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The CompoundItem class provides methods for grouping items together in a CompoundItem object.
 */
public class CompoundItem extends Item {

    private Vector items_;
    /** Default initial capacity of a CompoundItem object.*/
    public static final int INITIAL_CAPACITY = 10;

    /**
     * Constructs an empty CompountItem with the default initial capacity of 10 items.
     */
    public CompoundItem() {
        this(INITIAL_CAPACITY);
    }

    /**
     * Constructs an empty CompountItem with the specified initial capacity.
     *
     * @param capacity specifies value of initial capacity of the CompoundItem.
     */
    public CompoundItem(int capacity) {
        items_ = new Vector(capacity);
    }

    /**
     * Appends a String as an element in the CompoundItem.
     *
     * @param s the String to be appened to the CompoundItem
     */
    public synchronized CompoundItem addItem(String s) {
        return addItem(new SimpleItem(s));
    }

    /**
     * Appends an HTMLItem object as an element in the CompoundItem.
     *
     * @param item the HTMLItem object to be appened to the CompoundItem
     */
    public synchronized CompoundItem addItem(IHtmlItem item) {
        if (item != this) {
            items_.addElement(item);
            return this;
        } else {
            throw new IllegalArgumentException("CompoundItem.addItem(): Circular Reference.");
        }
    }

    /**
     * Gets the HTMLItem object at the given position.
     *
     * @param index the position to be queried.
     */
    public synchronized IHtmlItem itemAt(int index) {
        return (IHtmlItem)items_.elementAt(index);
    }

    /**
     * Returns an enumerator of the elements in the CompoundItem.
     */
    public synchronized Enumeration items() {
        return new CompoundItemEnumerator(this);
    }

    /**
     * Sets the HTMLItem object at the given position.
     *
     * @param item the HTMLItem to be set
     * @param index the position to be set.
     */
    public synchronized CompoundItem setItemAt(IHtmlItem item, int index) {
        items_.setElementAt(item, index);
        return this;
    }

    /**
     * Returns the number of elements in the CompoundItem.
     *
     * @return the number of elements in the CompoundItem.
     */
    public int size() {
        return items_.size();
    }

    /**
     * Returns the HTML representation of the CompoundItem.
     *
     * @return the HTML representation of the CompoundItem.
     */
    public synchronized String toHTML() {
        StringBuffer sb = new StringBuffer();
        sb.append(startTag());
        Enumeration elements = items_.elements();
        while (elements.hasMoreElements()) {
            sb.append(((IHtmlItem)elements.nextElement()).toHTML());
        }
        sb.append(endTag());
        return sb.toString();
    }

    /**
     * Returns the String representation of the CompoundItem.
     *
     * @return the String representation of the CompoundItem.
     */
    public synchronized String toString() {
        return items_.toString();
    }
}
