package oracle.html;

import java.util.Vector;

/**
 * The XObject class is used to send elements via HTML
 * to the browser that use Java beans or ActiveX beans and components.
 */
public class XObject extends Item 
  implements IVAlign, IHAlign 
{

  private String classID_;
  private String codeBase_;
  private String codeType_;
  private String data_;
  private boolean bDeclare_;
  private String align_;
  /**
   * Integer.MIN_VALUE means "not set": startTag omits BORDER, WIDTH, HEIGHT, VSPACE and HSPACE
   * when they hold it. Passing MIN_VALUE to a setter or constructor drops that attribute.
   */
  private int border_ = Integer.MIN_VALUE;
  private int width_ = Integer.MIN_VALUE;
  private int height_ = Integer.MIN_VALUE;
  private int vspace_ = Integer.MIN_VALUE;
  private int hspace_ = Integer.MIN_VALUE;
  private String name_;
  private String standby_;
  private boolean bShapes_;
  private String useMap_;
  private Vector paramNames_;
  private Vector paramValues_;

  /** Constructs a new XObject element. */
  public XObject(String classID, String codeBase, String codeType, 
    String data, boolean bDeclare) 
  {
    classID_ = classID;
    codeBase_ = codeBase;
    codeType_ = codeType;
    data_ = data;
    bDeclare_ = bDeclare;
    // This constructor leaves align, name, standby and useMap null and the numeric attributes
    // unset.
    paramNames_ = new Vector();
    paramValues_ = new Vector();
  }

  /** Constructs a new XObject element. */
  public XObject(String classID, String codeBase, String codeType, 
    String data, boolean bDeclare, String align, int border, 
    int width, int height, int vspace, int hspace, String name, 
    String standby, boolean bShapes, String useMap) 
  {
    classID_ = classID;
    codeBase_ = codeBase;
    codeType_ = codeType;
    data_ = data;
    bDeclare_ = bDeclare;
    align_ = align;
    border_ = border;
    width_ = width;
    height_ = height;
    vspace_ = vspace;
    hspace_ = hspace;
    name_ = name;
    standby_ = standby;
    bShapes_ = bShapes;
    useMap_ = useMap;
    paramNames_ = new Vector();
    paramValues_ = new Vector();
  }

  /**
   * addParam adds a new <PARAM> to the XObject.
   */
  public XObject addParam(String name, String value) {
    // Names and values sit in parallel vectors matched by index. This is the only writer, so both
    // always have the same size.
    paramNames_.addElement(name);
    paramValues_.addElement(value);
    return this;
  }

  /** Returns the closing (XObject) tag. */
  protected String endTag() {
    return "</Object>" + super.endTag();
  }

  /** Sets the alignment of the XObject. */
  public XObject setAlign(String v) {
    align_ = v;
    return this;
  }

  /** Sets the border of the XObject. */
  public XObject setBorder(int v) {
    border_ = v;
    return this;
  }

  /** Sets the classid of the XObject. */
  public XObject setClassID(String v) {
    classID_ = v;
    return this;
  }

  /** Sets the codebase of the XObject. */ 
  public XObject setCodeBase(String v) {
    codeBase_ = v;
    return this;
  }

  /** Sets the codetype of the XObject. */ 
  public XObject setCodeType(String v) {
    codeType_ = v;
    return this;
  }

  /** Sets the data of the XObject. */ 
  public XObject setData(String v) {
    data_ = v;
    return this;
  }

  /** Sets the declare attribute of the XObject. */
  public XObject setDeclare(boolean v) {
    bDeclare_ = v;
    return this;
  }

  /** Sets the hspace of the XObject. */
  public XObject setHSpace(int v) {
    hspace_ = v;
    return this;
  }

  /** Sets the height of the XObject. */
  public XObject setHeight(int v) {
    height_ = v;
    return this;
  }

  /** Sets the name of the XObject. */
  public XObject setName(String v) {
    name_ = v;
    return this;
  }

  /** Enables or disables shapes for the XObject. */
  public XObject setShapes(boolean v) {
    bShapes_ = v;
    return this;
  }

  /** Sets the standby text of the XObject. */
  public XObject setStandby(String v) {
    standby_ = v;
    return this;
  }

  /** Sets the client side image map used by the XObject. */
  public XObject setUseMap(String v) {
    useMap_ = v;
    return this;
  }

  /** Sets the vspace of the XObject. */
  public XObject setVSpace(int v) {
    vspace_ = v;
    return this;
  }

  /** Sets the width of the XObject. */
  public XObject setWidth(int v) {
    width_ = v;
    return this;
  }

  /** Returns the opening (XObject) tag. */
  protected String startTag() {
    StringBuffer sb = new StringBuffer();
    sb.append(super.startTag()).append("<Object");
    if (classID_ != null) {
      // String attributes are wrapped in double quotes and written as given; a null field leaves
      // the attribute out.
      sb.append(" CLASSID=\"").append(classID_).append("\"");
    }
    if (codeBase_ != null) {
      sb.append(" CODEBASE=\"").append(codeBase_).append("\"");
    }
    if (codeType_ != null) {
      sb.append(" CODETYPE=\"").append(codeType_).append("\"");
    }
    if (data_ != null) {
      sb.append(" DATA=\"").append(data_).append("\"");
    }
    // DECLARE and SHAPES are bare flags, written only when true.
    if (bDeclare_) {
      sb.append(" DECLARE");
    }
    if (align_ != null) {
      sb.append(" ALIGN=\"").append(align_).append("\"");
    }
    if (border_ != Integer.MIN_VALUE) {
      sb.append(" BORDER=").append(border_);
    }
    if (width_ != Integer.MIN_VALUE) {
      sb.append(" WIDTH=").append(width_);
    }
    if (height_ != Integer.MIN_VALUE) {
      sb.append(" HEIGHT=").append(height_);
    }
    if (vspace_ != Integer.MIN_VALUE) {
      sb.append(" VSPACE=").append(vspace_);
    }
    if (hspace_ != Integer.MIN_VALUE) {
      sb.append(" HSPACE=").append(hspace_);
    }
    if (name_ != null) {
      sb.append(" NAME=\"").append(name_).append("\"");
    }
    if (standby_ != null) {
      sb.append(" STANDBY=\"").append(standby_).append("\"");
    }
    if (bShapes_) {
      sb.append(" SHAPES");
    }
    if (useMap_ != null) {
      sb.append(" USEMAP=\"").append(useMap_).append("\"");
    }
    sb.append(">");
    return sb.toString();
  }

  /** Returns the entire XObject element as a string. */
  public String toHTML() {
    // Output opens with a newline. Each PARAM goes on its own line in insertion order, and a null
    // name or value appears as the text "null".
    StringBuffer sb = new StringBuffer("\n");
    sb.append(startTag()).append("\n");
    for (int i=0; i<paramNames_.size(); i++) {
      sb.append("<PARAM NAME=\"").append(paramNames_.elementAt(i)).append("\" ")
        .append("VALUE=\"").append(paramValues_.elementAt(i)).append("\">")
        .append("\n");
    }
    sb.append(endTag()).append("\n");
    return sb.toString();
  }

  /**
   * This returns fixed text, not HTML; use toHTML for markup.
   */
  public synchronized String toString() {
    return "[Object]";
  }

}
