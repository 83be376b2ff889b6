/*
 * Holds list entries in a CompoundItem and renders them as an HTML list. The public constructor
 * keeps a type code and renders the DL, DIR, MENU, OL or UL tag itself through switches.
 * Subclasses use the protected constructors, which leave type_ at Integer.MIN_VALUE, so startTag
 * and endTag defer to Item and the subclass adds its own list tag. toHTML wraps each entry in LI
 * unless its class name ends in "ListItem". toString joins the entries' strings with commas.
 */
package oracle.html;

import java.util.Enumeration;

// 
//// List.java
// 
public class List extends Item {

    protected List () {
        list_ = new CompoundItem(INITIAL_CAPACITY);
    }

    /**
     * Construct a new List.
     *
     * @param type     kind of list, one of DEFINITION, DIRECTORY, MENU, ORDERED, UNORDERED
     * @param compact  is this a compact list
     */
    public List(int type, boolean compact) {
        // The subclass instance built here is used only to borrow its empty list_ storage. The
        // object being built stays a plain List and renders through type_.
        List li;
        switch (type) {
            case DEFINITION:  li = new DefinitionList(); break;
            case DIRECTORY:   li = new DirectoryList(); break;
            case MENU:  	  li = new MenuList(); break;
            case ORDERED:  	  li = new OrderedList(); break;
            case UNORDERED:   li = new UnOrderedList(); break;
            default: throw new IllegalArgumentException("List.Constructor: Invalid Argument.");
        }
        // Setting type_ away from the sentinel makes startTag and endTag use the type switches.
        type_ = type;
        list_ = li.list_;
        compact_ = compact;
    }

    protected List (boolean compact) {
        list_ = new CompoundItem(INITIAL_CAPACITY);
        compact_ = compact;
    }

    public synchronized List addItem(String line) {
        list_.addItem(line);
        return this;
    }

    public synchronized List addItem(IHtmlItem item) {
        list_.addItem(item);
        return this;
    }

    protected String endTag () {
        // The sentinel means a subclass constructor ran, so only Item's closing tags are returned
        // and the subclass prepends its own.
        if (type_ == Integer.MIN_VALUE)
            return super.endTag();

        StringBuffer b = new StringBuffer();
        switch (type_) {
            case DEFINITION:	b.append("</DL>"); break;
            case DIRECTORY:		b.append("</DIR>"); break;
            case MENU:			b.append("</MENU>"); break;
            case ORDERED:		b.append("</OL>"); break;
            case UNORDERED:		b.append("</UL>"); break;
        }
        // The list close tag comes before Item's closing tags, mirroring startTag, where Item's
        // tags open before the list tag.
        b.append(super.endTag()).append("\n");
        return b.toString();
    }

    protected boolean getCompact() {
        return compact_;
    }

    protected CompoundItem getList(){
        return list_;
    }

    public synchronized IHtmlItem itemAt (int idx) {
        return list_.itemAt(idx);
    }

    public synchronized List setItemAt (IHtmlItem item, int idx) {
        list_.setItemAt(item, idx);
        return this;
    }

    public int size()            { return list_.size();}

    protected String startTag () {
        if (type_ == Integer.MIN_VALUE)
            return super.startTag();

        StringBuffer b = new StringBuffer(super.startTag());
        switch (type_) {
            case DEFINITION:	b.append("<DL"); break;
            case DIRECTORY:		b.append("<DIR"); break;
            case MENU:			b.append("<MENU"); break;
            case ORDERED:	    b.append("<OL"); break;
            case UNORDERED:		b.append("<UL"); break;
        }
        // COMPACT is written only on this typed path; subclasses add it themselves using
        // getCompact.
        if (compact_)	b.append(" COMPACT");
        b.append(">\n");
        return b.toString();
    }

    public String toHTML() {
        StringBuffer b = new StringBuffer(20);
        b.append(startTag());
        IHtmlItem item;
        Enumeration items = list_.items();
    
        while (items.hasMoreElements()) {
            item = (IHtmlItem)items.nextElement();
            // Entries whose class name ends in "ListItem" write their own LI tag, so they are not
            // wrapped a second time.
            if (item.getClass().getName().endsWith("ListItem")) {
                b.append(item.toHTML());
            } else {
                // Other entries get a bare LI prefix and a trailing newline.
                b.append("<LI>").append(item.toHTML()).append("\n");
            }
        }
        b.append(endTag());
        return b.toString();
    }

    public String toString() { 
        StringBuffer b = new StringBuffer(20);
        int i=0;
        for (Enumeration items = list_.items(); items.hasMoreElements();) 
        {
            i++;
            b.append(items.nextElement().toString());
            // size() is compared on each pass, so a comma follows every entry but the last. Three
            // entries give "a, b, c".
            if ( i != size() ) {
                b.append(", ");
            }
        }
        return b.toString();
    }

    protected CompoundItem list_;

    /**
     * Integer.MIN_VALUE marks an instance built through a protected constructor rather than the
     * typed public one.
     */
    private int  type_ = Integer.MIN_VALUE;
    protected boolean compact_;
    private static int INITIAL_CAPACITY = 10;

    public static final int DEFINITION	= 0;
    public static final int DIRECTORY	= 1;
    public static final int MENU	    = 2;
    public static final int ORDERED		= 3;
    public static final int UNORDERED	= 4;
}
