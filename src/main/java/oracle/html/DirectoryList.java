package oracle.html;

/**
 * The DirectoryList class provides methods for generating HTML for a directory list.
 */
public class DirectoryList extends List {

    public DirectoryList() {
        super();
    }

    public DirectoryList(boolean compact) {
        super(compact);
    }

    protected String endTag(){
        return ("</" + "DIR" + ">" + super.endTag() + "\n");
    }

    protected String startTag(){
        StringBuffer sb = new StringBuffer(super.startTag());
        sb.append("<" + "DIR");
        if (getCompact())
            sb.append(" COMPACT");
        sb.append(">").append("\n");
        return sb.toString();
    }
}
