package oracle.html;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The Container class provides methods for grouping items together in a Container object.
 */
public class Container extends IHtmlItemImpl {

    private Vector items_;

    /**
     * Constructs an empty Container with the default initial capacity of 10 items.
     */
    public Container() {
        items_ = new Vector();
    }

    /**
     * Constructs an empty Container with the specified initial capacity.
     *
     * @param capacity specifies value of initial capacity of the Container.
     */
    public Container(int capacity) {
        items_ = new Vector(capacity);
    }

    /**
     * Appends a String as an element in the Container.
     *
     * @param s the String to be appened to the Container
     */
    public synchronized Container addItem(String s) {
        return addItem(new SimpleItem(s));
    }

    /**
     * Appends an HTMLItem object as an element in the Container.
     *
     * @param item the HTMLItem object to be appened to the Container
     */
    public synchronized Container addItem(IHtmlItem item) {
        if (item != this) {
            items_.addElement(item);
            return this;
        } else {
            throw new IllegalArgumentException("Container.addItem(): Circular reference.");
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
     * Returns an enumerator of the elements in the Container.
     */
    public synchronized Enumeration items() {
        return new ContainerEnumerator(this);
    }

    /**
     * Sets the HTMLItem object at the given position.
     *
     * @param item the HTMLItem to be set
     * @param index the position to be set.
     */
    public synchronized Container setItemAt(IHtmlItem item, int index) {
        items_.setElementAt(item, index);
        return this;
    }

    /**
     * Returns the number of elements in the Container.
     *
     * @return the number of elements in the Container.
     */
    public int size() {
        return items_.size();
    }

    /**
     * Returns the HTML representation of the Container.
     *
     * @return the HTML representation of the Container.
     */
    public synchronized String toHTML() {
        StringBuffer sb = new StringBuffer();
        Enumeration elements = items_.elements();
        while (elements.hasMoreElements()) {
            sb.append(((IHtmlItem)elements.nextElement()).toHTML());
        }
        return sb.toString();
    }

    /**
     * Returns the String representation of the Container.
     *
     * @return the String representation of the Container.
     */
    public synchronized String toString() {
        return items_.toString();
    }
}
