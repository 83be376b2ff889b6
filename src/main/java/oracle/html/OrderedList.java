package oracle.html;

// 
//// OrderedList.java
// 
public class OrderedList extends List {

    /**
     * Neither TYPE nor START is written, since type_ stays null and bStartSet_ stays false.
     */
    public OrderedList() { }

    /**
     * Construct a new OrderedList.
     *
     * @param type     value of the TYPE attribute of the list
     * @param start    What number should the list start at
     * @param compact  is this a compact list
     */
    public OrderedList (String type, int start, boolean compact) {
        super(compact);
        type_ = type;
        start_ = start;
        // Set here so START is written for any start value, including 0 or a negative number.
        bStartSet_ = true;
    }

    protected String endTag () { 
        return new StringBuffer("</OL>").append(super.endTag()).append("\n").toString();
    }

    protected String startTag () {
        StringBuffer b = new StringBuffer(super.startTag());
        b.append("<OL");
        if ( getCompact() ) {
            b.append(" COMPACT");
        }
        if (type_ != null) {
            b.append(" TYPE=").append(type_);
        }
        if (bStartSet_) {
            b.append(" START=").append(start_);
        }
        b.append(">").append("\n");
        return  b.toString();
    }

    /**
     * Separate from List's private int type_. That field stays unset, so List leaves the OL tags
     * to this class.
     */
    private String type_;
    private int    start_;
    private boolean bStartSet_ = false;
}
