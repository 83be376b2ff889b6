/*
 * Wraps its grouped child items in ADDRESS tags, nested inside whatever tags the parent class
 * emits.
 */
package oracle.html;

/**
 * The Address class.
 */
public class Address extends CompoundItem {

    protected String endTag(){
	return ( "</" + "ADDRESS" + ">" + super.endTag());
    }
    protected String startTag(){
	return ( super.startTag() + "<" + "ADDRESS" + ">");
    }
}
