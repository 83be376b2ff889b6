/*
 * Wraps its grouped child items in BLOCKQUOTE tags, nested inside whatever tags the parent class
 * emits.
 */
package oracle.html;

/**
 * The BlockQuote class.
 */
public class BlockQuote extends CompoundItem {

    protected String endTag(){
	return ("</" + "BLOCKQUOTE" + ">" + super.endTag());
    }

    protected String startTag(){
	return (super.startTag() + "<" + "BLOCKQUOTE" + ">");
    }
}
