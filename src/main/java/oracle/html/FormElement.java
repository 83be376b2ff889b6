/*
 * Renders one INPUT element: toHTML writes the superclass start tag, then <INPUT with each
 * attribute that is set, then a line end. The type comes either from an int constant looked up in
 * typeArr_ or from any non-null string. The other attributes are set by a constructor or by
 * chainable setters that each return this. A null string, a false checked flag and a size or
 * maxlength of -1 each leave the matching attribute out.
 */
package oracle.html;

public class FormElement extends Item
{
   /**
    * Each constant is the index of its type name in typeArr_, so TYPE_CHECKBOX is 2 and maps to
    * CHECKBOX; the constants and the array must stay in the same order.
    */
   public static final int TYPE_TEXTFIELD = 0,
                           TYPE_PASSWORD  = TYPE_TEXTFIELD + 1,
                           TYPE_CHECKBOX  = TYPE_PASSWORD  + 1,
                           TYPE_RADIO     = TYPE_CHECKBOX  + 1,
                           TYPE_SUBMIT    = TYPE_RADIO     + 1,
                           TYPE_RESET     = TYPE_SUBMIT    + 1,
                           TYPE_FILE      = TYPE_RESET     + 1,
                           TYPE_IMAGE     = TYPE_FILE      + 1,
                           TYPE_HIDDEN    = TYPE_IMAGE     + 1;

   /**
    * TYPE_MIN and TYPE_MAX bound the valid constants, 0 through 8, for the int constructors.
    */
   private static final int TYPE_MIN = 0,
                            TYPE_MAX = TYPE_HIDDEN;
   private static String[] typeArr_ = 
   {   
      "TEXT",
      "PASSWORD",
      "CHECKBOX",
      "RADIO",
      "SUBMIT",
      "RESET",
      "FILE",
      "IMAGE",
      "HIDDEN"
   };

   private String type_, name_, value_, src_, align_, accept_;
   private boolean checked_;
   // -1 means the attribute is not written
   private int size_ = -1, maxlength_ = -1;

   /**
    * Rejects any int outside TYPE_MIN..TYPE_MAX, such as 9, before it is used as an index; all
    * other attributes keep their defaults.
    */
   public FormElement(int type)
   {
      if ( type < TYPE_MIN || type > TYPE_MAX )
         throw new IllegalArgumentException("FormElement.Ctr: Invalid Argument");

      type_ = typeArr_[type];
   }

   public FormElement(int type, String name, String value, boolean checked, int size, int maxlength, String src, String align, String accept)
   {
      this(typeArr_[type], name, value, checked, size, maxlength, src, align, accept);

      if ( type < TYPE_MIN || type > TYPE_MAX )
         throw new IllegalArgumentException("FormElement.Ctor: Invalid Argument");
   }

   public FormElement(String type)
   {
      if ( type == null )
         throw new IllegalArgumentException("FormElement.Ctor: Invalid Argument");

      type_ = type;
   }

   /**
    * Pass -1 for size or maxlength to keep that attribute out of the output, and null for any
    * string attribute to omit it.
    */
   public FormElement(String type, String name, String value, boolean checked, int size, int maxlength, String src, String align, String accept)
   {
      if ( type == null )
         throw new IllegalArgumentException("FormElement.Ctor: Invalid Argument");

      type_ = type;
      name_ = name;
      value_ = value;
      checked_ = checked;
      size_ = size;
      maxlength_ = maxlength;
      src_ = src;
      align_ = align;
      accept_ = accept;
   }

   public FormElement setAccept(String accept)
   {
      accept_ = accept;
      return this;
   }

   public FormElement setAlign(String align)
   {
      align_ = align;
      return this;
   }

   public FormElement setDefaultCheckValue(boolean checked)
   {
      checked_ = checked;
      return this;
   }

   public FormElement setDefaultValue(String value)
   {
      value_ = value;
      return this;
   }

   public FormElement setMaxLength(int maxlength)
   {
      maxlength_ = maxlength;
      return this;
   }

   public FormElement setName(String name)
   {
      name_ = name;
      return this;
   }

   public FormElement setSize(int size)
   {
      size_ = size;
      return this;
   }

   public FormElement setSrcURL(String src)
   {
      src_ = src;
      return this;
   }

   public String toHTML()
   {
      HtmlStringBuffer sb = new HtmlStringBuffer(super.startTag()).append("<INPUT");

      // TYPE is appended without the boolean append form that the string attributes below use.
      // type_ is never null after construction.
      if ( type_ != null )
         sb.append(" TYPE=").append(type_);

      if ( name_ != null )
         sb.append(" NAME=").append(name_, true);

      if ( value_ != null )
         sb.append(" VALUE=").append(value_, true);

      if ( checked_ )
         sb.append(" CHECKED");

      // Only -1 suppresses these numbers; 0 or any other negative value is still written, for
      // example MAXLENGTH=0.
      if ( maxlength_ != -1 )
         sb.append(" MAXLENGTH=").append(maxlength_);

      if ( size_ != -1 )
         sb.append(" SIZE=").append(size_);

      if ( src_ != null )
         sb.append(" SRC=").append(src_, true);

      if ( align_ != null )
         sb.append(" ALIGN=").append(align_, true);

      if ( accept_ != null )
         sb.append(" ACCEPT=").append(accept_, true);

      sb.appendln(">");
      return sb.toString();
   }
}
