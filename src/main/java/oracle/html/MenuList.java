/*
 * Renders a MENU list. List's protected constructors leave its type unset, so this class wraps
 * Item's tags with MENU and /MENU and adds COMPACT when requested.
 */
package oracle.html;

// 
//// MenuList.java
// 
public class MenuList extends List {

    public MenuList() { }

    /**
     * Construct a new MenuList.
     *
     * @param compact  is this a compact list
     */
    public MenuList (boolean compact) {
        super(compact);
    }

    protected String endTag () { 
        return new StringBuffer("</MENU>").append(super.endTag()).append("\n").toString();
    }

    protected String startTag () {
        StringBuffer b = new StringBuffer(super.startTag());
        b.append("<MENU");
        if ( getCompact() ) {
            b.append(" COMPACT");
        }
        b.append(">").append("\n");
        return  b.toString();
    }
}
