package oracle.html;

//
//// Preformat.java -- specify assumed fixed-width font
// 
public class Preformat extends CompoundItem {

    /**
     * Construct a new Preformat.
     *
     */
    public Preformat() {
        // -1 means no WIDTH attribute.
        width_ = -1;
    }

    /**
     * Construct a new Preformat.
     *
     * @param width max number of columns for preformatting
     */
    public Preformat ( int width ) {
        width_ = width;
    }

    protected String endTag () { 
        return new StringBuffer("</PRE>").append(super.endTag()).toString();
    }

    protected String startTag () {
        // Any negative width omits WIDTH, while 0 is still written as WIDTH=0.
        if ( width_ < 0 ) {
            return new StringBuffer(super.startTag()).append("<PRE>").toString();
        } else {
            return new StringBuffer(super.startTag()).append("<PRE WIDTH=").append(width_).append(">").toString();
        }
    }

    private int  width_;
}
