/*
 * Renders a DL list from two parallel containers, one of terms and one of definitions, which the
 * addDef methods fill together. Because each call appends to both, index i of one always matches
 * index i of the other, and toHTML relies on that pairing.
 */
package oracle.html;

/**
 * The DefinitionList class provides methods for generating HTML for a definition list.
 */
public class DefinitionList extends List {
    private Container defterms_;
    private Container definitions_;

    public DefinitionList() {
        super(false);
        defterms_ = new Container();
        definitions_ = new Container();
    }

    public DefinitionList(boolean compact) {
        super(compact);
        defterms_ = new Container();
        definitions_ = new Container();
    }

    /**
     * A Container term lets several DT lines share one definition when toHTML expands it.
     */
    public DefinitionList addDef(Container term, IHtmlItem definition) {
        defterms_.addItem(term);
        definitions_.addItem(definition);
        return this;
    }

    public DefinitionList addDef(IHtmlItem term, IHtmlItem definition) {
        defterms_.addItem(term);
        definitions_.addItem(definition);
        return this;
    }

    protected String endTag() {
        return ("</" + "DL" + ">" + super.endTag());
    }

    protected String startTag() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.startTag()).append("<" + "DL");

        if (getCompact())
            sb.append(" COMPACT");
        sb.append(">");
        return sb.toString();
    }

    public String toHTML() {
        StringBuffer sb = new StringBuffer(startTag()).append("\n");
        // The loop runs once per term, and each term emits exactly one DD taken from the same
        // index.
        for (int i = 0; i < defterms_.size(); i++) {
            IHtmlItem current = defterms_.itemAt(i);
            // A Container term yields one DT per contained item
            if (current.getClass().getName().endsWith("Container")) {
                // The check is done by class-name suffix, so a class whose name does not end in
                // Container is treated as a single term. For example, a Container holding A and B
                // with definition x yields <DT>A<DT>B<DD>x.
                for (int j=0; j < ((Container)current).size(); j++){
                    sb.append("<DT>").append(((Container)current).itemAt(j).toHTML());
                }
            } else {
                sb.append("<DT>").append(current.toHTML());
            }
            sb.append("<DD>").append(definitions_.itemAt(i).toHTML()).append("\n");
        }
        sb.append(endTag()).append("\n");
        return sb.toString();
    }
}
