/*
 * Builds the opening and closing HTML markup for an item from a set of formatting flags plus a
 * heading level, font color and size, and an optional style element. Setters record state and
 * return this for chaining. startTag opens the layers outermost first: style DIV, FONT, heading,
 * then the flagged phrase and font tags in index order. endTag closes the flagged tags in reverse
 * index order, then the heading, FONT and style, so the markup nests. toHTML puts nothing between
 * the two; subclasses override startTag, endTag or toHTML to add their own tag and content.
 */
package oracle.html;

import java.util.BitSet;

//
//// Item.java -- abstract superclass for formatted HTML items
//

abstract public class Item extends IHtmlItemImpl {

// Tag File Symbols

    public static final int ATTR_PHRASE_CITATION = 0;
    public static final int ATTR_PHRASE_CODE = 1;
    public static final int ATTR_PHRASE_DEFINITION = 2;
    public static final int ATTR_PHRASE_EMPHASIS = 3;
    public static final int ATTR_PHRASE_KEYBOARD = 4;
    public static final int ATTR_PHRASE_SAMPLE = 5;
    public static final int ATTR_PHRASE_STRONG = 6;
    public static final int ATTR_PHRASE_VARIABLE = 7;
    /**
     * Each ATTR_X constant here has the same value as the matching ATTR_PHRASE_X or ATTR_FONT_X
     * constant, so either name sets the same bit and emits the same tag.
     */
    public static final int ATTR_CITATION = 0;
    public static final int ATTR_CODE = 1;
    public static final int ATTR_DEFINITION = 2;
    public static final int ATTR_EMPHASIS = 3;
    public static final int ATTR_KEYBOARD = 4;
    public static final int ATTR_SAMPLE = 5;
    public static final int ATTR_STRONG = 6;
    public static final int ATTR_VARIABLE = 7;
    public static final int ATTR_FONT_BOLD = 8;
    public static final int ATTR_FONT_ITALIC = 9;
    public static final int ATTR_FONT_STRIKE = 10;
    public static final int ATTR_FONT_TELETYPE = 11;
    public static final int ATTR_FONT_UNDERLINE = 12;
    public static final int ATTR_FONT_BIG = 13;
    public static final int ATTR_FONT_SMALL = 14;
    public static final int ATTR_FONT_SUB = 15;
    public static final int ATTR_FONT_SUPER = 16;
    public static final int ATTR_BOLD = 8;
    public static final int ATTR_ITALIC = 9;
    public static final int ATTR_STRIKE = 10;
    public static final int ATTR_TELETYPE = 11;
    public static final int ATTR_UNDERLINE = 12;
    public static final int ATTR_BIG = 13;
    public static final int ATTR_SMALL = 14;
    public static final int ATTR_SUB = 15;
    public static final int ATTR_SUPER = 16;
    public static final int ATTR_ALGN_CENTER = 17;
    /**
     * Bit 18 has no entry in the tag arrays; it only tells startTag and endTag to emit FONT. Both
     * tag loops stop at ATTR_MAX, so this bit never indexes the arrays.
     */
    private static final int ATTR_USE_FONT = 18;
    private static final int ATTR_MIN = 0;
    private static final int ATTR_MAX = 17;
    private static final int ATTR_XTRA = 1;

// Private Members
    
    private static final String[] startTagArr_ = {
        "<CITE>","<CODE>","<DFN>","<EM>","<KBD>","<SAMP>","<STRONG>","<VAR>",
        "<B>","<I>","<STRIKE>","<TT>","<U>","<BIG>","<SMALL>","<SUB>",
        "<SUP>","<CENTER>"
    };
    private static final String[] endTagArr_ = {
        "</CITE>","</CODE>","</DFN>","</EM>","</KBD>","</SAMP>",
        "</STRONG>","</VAR>","</B>","</I>","</STRIKE>","</TT>","</U>","</BIG>",
        "</SMALL>","</SUB>","</SUP>","</CENTER>"
    };

    /**
     * The initial size is 17 - 0 + 1 = 18 bits. BitSet grows when a higher bit such as
     * ATTR_USE_FONT is set.
     */
    private BitSet attrs_ = new BitSet (ATTR_MAX - ATTR_MIN + ATTR_XTRA);
    /**
     * Zero means no heading tag. Values 1 to 6 come only through setHeading.
     */
    private int    heading_;
    /**
     * Appended as COLOR using its string form. A null color still lets a size-only FONT tag be
     * emitted.
     */
    private Color fontColor_;
    /**
     * Zero means no SIZE attribute. setFontSize only stores values from 1 to 7.
     */
    private int       fontSize_;
    private StyleElement    styleElem_;

    /**
     * With no flags, heading, font or style, startTag and endTag both return "", so toHTML returns
     * "".
     */
    public Item ()  { }

    /**
     * Only the flags passed as true are set; the rest stay clear.
     */
    public Item( 
        boolean isCite,      boolean isCode, 
        boolean isEmphasis,  boolean isKb, 
        boolean isSample,    boolean isStrong, 
        boolean isVariable,  boolean isItalic, 
        boolean isBold, 
        boolean isTeletype,  int level )
    {
        if (isCite)      setAttr( ATTR_CITATION );
        if (isCode)      setAttr( ATTR_CODE );
        if (isEmphasis)  setAttr( ATTR_EMPHASIS );
        if (isKb)        setAttr( ATTR_KEYBOARD );
        if (isSample)    setAttr( ATTR_SAMPLE );
        if (isStrong)    setAttr( ATTR_STRONG );
        if (isVariable)  setAttr( ATTR_VARIABLE );
        if (isItalic)    setAttr( ATTR_ITALIC );
        if (isBold)      setAttr( ATTR_BOLD );
        if (isTeletype)  setAttr( ATTR_TELETYPE );
        // A level outside 0 to 6 throws IllegalArgumentException after the flags above are already
        // set.
        setHeading( level );
    }

    /**
     * Returns true for 0 to 17, the indices that have entries in startTagArr_ and endTagArr_.
     */
    private boolean checkRange (int attr) {
        return ((attr >= ATTR_MIN) && (attr <= ATTR_MAX));
    }

    //Attr	Tag set
    //0	<CITE></CITE>
    //1	<CODE></CODE>
    //2	<DFN></DFN>
    //3	<EM></EM>
    //4	<KBD></KBD>
    //5	<SAMP></SAMP>
    //6	<STRONG></STRONG>
    //7	<VAR></VAR>
    //8	<B></B>
    //9	<I></I>
    //10	<STRIKE></STRIKE>
    //11	<TT></TT>
    //12	<U></U>
    //13	<BIG></BIG>
    //14	<SMALL></SMALL>
    //15	<SUB></SUB>
    //16    <SUP></SUP>
    //17    <CENTER></CENTER>

    public Item clearAttr(int attr) {
        checkRange(attr);
        // Clearing a bit that is not set has no effect. A negative attr makes BitSet throw
        // IndexOutOfBoundsException.
        attrs_.clear(attr);
        return this;
    }

    /**
     * Example: bold (8), italic (9) and heading 2 give "</I></B></H2>". The tags mirror startTag's
     * "<H2><B><I>".
     */
    protected String endTag () {
        StringBuffer b = new StringBuffer(10);
        for (int i=ATTR_MAX; i>=ATTR_MIN; i--) 
            if (attrs_.get(i)) b.append(endTagArr_[i]);
        if (heading_ != 0)  b.append("</H").append(heading_).append(">");
        // FONT closes after the heading because startTag opens FONT before the heading.
        if (attrs_.get(ATTR_USE_FONT)) b.append("</FONT>");
        // The style wrapper opens first in startTag, so it closes last here.
        b.append(styleEndTag());
        return b.toString();
    }

    public Item setAttr(int attr) {
        checkRange( attr );
        // Setting a bit twice has the same effect as setting it once. A negative attr makes BitSet
        // throw IndexOutOfBoundsException.
        attrs_.set(  attr );
        return this;
    }

    public Item setAttr(int attr, boolean val) {
        checkRange(attr);
        // Passing false clears a previously set tag, so the one-argument setters can be undone
        // through these two-argument forms.
        if (val == true) setAttr(attr);
        else clearAttr(attr);
        return this;
    }

    public Item setBold()                  { return setAttr( ATTR_BOLD ); }
    public Item setBold(boolean isBold)    { return setAttr( ATTR_BOLD, isBold ); }
    public Item setCenter()                { return setAttr( ATTR_ALGN_CENTER );}
    public Item setCenter(boolean doCenter){ return setAttr( ATTR_ALGN_CENTER, doCenter );}
    public Item setCite()                  { return setAttr( ATTR_CITATION );   }
    public Item setCite(boolean isCite)    { return setAttr( ATTR_CITATION, isCite ); }
    public Item setCode()                  { return setAttr( ATTR_CODE);        }
    public Item setCode(boolean isCode)    { return setAttr( ATTR_CODE, isCode ); }
    public Item setDefinition()            { return setAttr( ATTR_DEFINITION);  }
    public Item setDefinition(boolean isDefinition)   { return setAttr( ATTR_DEFINITION, isDefinition ); }
    public Item setEmphasis()              { return setAttr( ATTR_EMPHASIS );   }
    public Item setEmphasis(boolean isEmphasis)   { return setAttr( ATTR_EMPHASIS, isEmphasis); }
    public Item setFontBig()               { return setAttr( ATTR_BIG );        }
    public Item setFontBig(boolean isBig)  { return setAttr( ATTR_BIG, isBig ); }
    /**
     * Sets the FONT flag so the FONT tag is emitted and closed, even when color is null and no
     * size is set.
     */
    public Item setFontColor (Color color) {setAttr(ATTR_USE_FONT);fontColor_ = color; return this;}

    public Item setFontSize (int size) { 
        // Validation runs before any state changes, so an invalid size leaves the FONT flag and
        // the old size as they were.
        if ((size < 1) || (size > 7))
            throw new IllegalArgumentException("Item.setSize(): Invalid Value.");
        setAttr(ATTR_USE_FONT); 
        // Example: setFontSize(3) with no color makes startTag emit "<FONT SIZE=3>" and endTag
        // emit "</FONT>".
        fontSize_ = size; 
        return this;
    }
    public Item setFontSmall()               { return setAttr( ATTR_SMALL );      }
    public Item setFontSmall(boolean isSmall){ return setAttr( ATTR_SMALL, isSmall );}
    public Item setFontSubscript()           { return setAttr( ATTR_SUB );        }
    public Item setFontSubscript(boolean doSubscript) { return setAttr( ATTR_SUB, doSubscript); }
    public Item setFontSuperscript()                  { return setAttr( ATTR_SUPER);     }
    public Item setFontSuperscript(boolean doSuperscript) { return setAttr( ATTR_SUPER, doSuperscript); }
    public Item setHeading (int level) {
       // Zero is accepted and removes any heading. Values 1 to 6 produce H1 to H6.
       if ((level < 0 ) ||  (level > 6))
           throw new IllegalArgumentException("Item.setHeading(): Invalid Value.");
       heading_ = level;
       return this;
    }

    public Item setItal()                     { return setAttr( ATTR_ITALIC ); }
    public Item setItal(boolean doItalic)     { return setAttr( ATTR_ITALIC, doItalic); }
    public Item setKeyboard()                 { return setAttr( ATTR_KEYBOARD); }
    public Item setKeyboard(boolean doKb)     { return setAttr( ATTR_KEYBOARD, doKb );}
    public Item setSample()                   { return setAttr( ATTR_SAMPLE ); }
    public Item setSample(boolean doSample)   { return setAttr( ATTR_SAMPLE, doSample ); }
    public Item setStrike()                   { return setAttr( ATTR_STRIKE ); }
    public Item setStrike(boolean doStrike)   { return setAttr( ATTR_STRIKE, doStrike ); }
    public Item setStrongEmphasis()           { return setAttr( ATTR_STRONG ); }
    public Item setStrongEmphasis(boolean doStrongEmphasis)   { return setAttr( ATTR_STRONG, doStrongEmphasis); }
    /**
     * Passing null removes the style wrapper, because styleStartTag and styleEndTag then return
     * "".
     */
    public Item setStyleElement(StyleElement s) { styleElem_ = s; return this; }
    public Item setTeletype()                 { return setAttr( ATTR_TELETYPE ); }
    public Item setTeletype(boolean doTele)   { return setAttr( ATTR_TELETYPE, doTele ); }
    public Item setUnderline()               { return setAttr( ATTR_UNDERLINE ); }
    public Item setUnderline(boolean doU)    { return setAttr( ATTR_UNDERLINE, doU ); }
    public Item setVariable()                { return setAttr( ATTR_VARIABLE ); }
    public Item setVariable(boolean doVar)   { return setAttr( ATTR_VARIABLE, doVar ); }

    protected String startTag() {
        StringBuffer b = new StringBuffer(10);
        // The style wrapper is outermost, ahead of FONT, the heading and the phrase tags.
        b.append(styleStartTag());
        if (attrs_.get (ATTR_USE_FONT)) {
            b.append("<FONT");
            // The color's string form is appended directly after COLOR= without quotes.
            if (fontColor_!= null) b.append(" COLOR=").append(fontColor_);
            if (fontSize_ != 0)    b.append(" SIZE=").append(fontSize_);
            b.append(">");
        }
        if (heading_ != 0)  b.append("<H").append(heading_).append(">");
        // Tags open in ascending index order; endTag closes them in descending order.
        for (int i = ATTR_MIN; i<=ATTR_MAX; i++)
            if (attrs_.get(i)) b.append(startTagArr_[i]);
        return b.toString();
    }
    protected StyleElement styleElement()     {return styleElem_;}

    /**
     * Uses styleTag() for the closing name, so a subclass that overrides styleTag changes the open
     * and close tags together.
     */
    protected String styleEndTag () {
        if (styleElem_ != null) 
            return new StringBuffer("</").append(styleTag()).append(">").toString();
        else return "";
    }

    protected String styleStartTag() {
        if (styleElem_ != null) {
            StringBuffer b = new StringBuffer();
            b.append("<").append(styleTag());
            // The style element's own HTML goes inside double quotes, and a newline follows the
            // opening tag.
            b.append(" STYLE=\"").append(styleElem_.toHTML()).append("\">\n");
            return b.toString();
        } else return "";
    }

    /**
     * Subclasses can override this to use a different wrapper element than DIV.
     */
    protected String styleTag () {return "DIV";}

    public String toHTML() {
        // Start and end tags are joined with no content between them; subclasses override this to
        // insert their body.
        return new StringBuffer(startTag()).append(endTag()).toString();
    }

    public String toString() { 
        return toHTML();
    }
}
