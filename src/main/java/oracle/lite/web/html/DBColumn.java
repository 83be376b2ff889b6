/*
 * Describes one database column for HTML form rendering: its name, JDBC type code and label, plus
 * visibility, updatability, an optional list-of-values table, a default value, and separate style
 * settings for the label cell and the value cell. Setters return this so settings can be chained
 * after construction. The label getters render the label, getAsTableDataCell wraps
 * getValueAsItem's output in a styled cell, and getColumnDescription emits hidden fields naming
 * the column and its type. Form field names are built from a caller-supplied prefix, so the same
 * prefix must be used when reading submitted values back.
 */
package oracle.lite.web.html;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.html.Color;
import oracle.html.CompoundItem;
import oracle.html.Hidden;
import oracle.html.Item;
import oracle.html.SimpleItem;
import oracle.html.TableCell;
import oracle.html.TableDataCell;
import oracle.html.TableHeaderCell;
import oracle.html.TextField;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupNLS;

public
class DBColumn
{
  /**
   * Returned by getDataTypeCode for any type name other than NUMBER, VARCHAR2 or DATE.
   */
  public static final int UNKNOWN = -1;

  String m_S_column_name;
  int    m_I_datatype;
  String m_S_label;
  boolean m_B_visible;
  private String  m_LOV;
  private boolean m_updateOK;
  private String m_default_value;
  private int m_labelFontSize;
  private Color m_labelColor;
  private Color m_labelBackgroundColor;
  private int m_labelRowSpan;
  private int m_labelColSpan;
  private int m_labelVAlign;
  private int m_labelHAlign;
  private boolean m_labelIsBold;
  private boolean m_labelIsItalics;
  private boolean m_labelWrap;
  private int m_columnFontSize;
  private Color m_columnColor;
  private Color m_columnBackgroundColor;
  private int m_columnRowSpan;
  private int m_columnColSpan;
  private int m_columnVAlign;
  private int m_columnHAlign;
  private boolean m_columnIsBold;
  private boolean m_columnIsItalics;
  private boolean m_columnWrap;
  /**
   * Width of the editable text field. If it is left at the default of 25, numeric columns are
   * narrowed to 10 in getValueAsItem.
   */
  private int m_columnTextFieldSize;
  private static final int DEFAULT_COLUMN_TEXT_FIELD_SIZE = 25;

  /**
   * Copies both strings, so a null column name or label throws NullPointerException here. A new
   * column starts visible and updatable, with no LOV, no default value, alignments 0, wrap on,
   * spans of 1, and font size 0, which means no size is set.
   */
  public
  DBColumn( String S_column_name, int I_datatype, String S_label )
  {
    m_S_column_name = new String( S_column_name );
    m_I_datatype = I_datatype;
    m_S_label = new String( S_label );
    m_B_visible = true;
    m_LOV = null;
    m_updateOK = true;
    m_default_value = null;

    m_columnVAlign = 0;
    m_columnHAlign = 0;
    m_columnIsBold = false;
    m_columnIsItalics = false;
    m_columnWrap = true;
    m_columnFontSize = 0;
    m_columnColor = null;
    m_columnBackgroundColor = null;
    m_columnRowSpan = 1;
    m_columnColSpan = 1;
    m_columnTextFieldSize = DEFAULT_COLUMN_TEXT_FIELD_SIZE;

    m_labelVAlign = 0;
    m_labelHAlign = 0;
    m_labelIsBold = false;
    m_labelIsItalics = false;
    m_labelWrap = true;
    m_labelFontSize = 0;
    m_labelColor = null;
    m_columnBackgroundColor = null;
    m_labelRowSpan = 1;
    m_labelColSpan = 1;
  }

  /**
   * Behaves the same as setLOV. Once a table is set, updatable visible columns are rendered
   * through LOV instead of a text field.
   */
  public DBColumn
        addLOV( String S_lov_table )
  {
    m_LOV = new String( S_lov_table );
    return this;
  }

  protected String
          formattedColumnName() { return formattedColumnName( "" ); }

  /**
   * Only DATE columns are wrapped, and only then is the prefix used. For example, prefix "t." and
   * column HIRED give to_char(t.HIRED, 'DD-MON-YYYY'). Other types, including TIME and TIMESTAMP,
   * return the bare name without the prefix.
   */
  protected String
          formattedColumnName( String S_prefix )
  {
    if ( m_I_datatype == java.sql.Types.DATE )
    {
      return new StringBuffer( "to_char(" )
                               .append( S_prefix  )
                               .append( m_S_column_name )
                               .append( ", 'DD-MON-YYYY')" )
                               .toString();
    }
    return m_S_column_name;
  }

  /**
   * Applies the cell-level settings (alignment, spans, wrap and background) to the rendered value.
   * Font styling is applied inside getValueAsItem, to each field it creates.
   */
  protected TableDataCell
          getAsTableDataCell( Connection con, String S_value, String S_prefix )
  {
    CompoundItem I = new CompoundItem();
    I.addItem( getValueAsItem( con, S_value, S_prefix ) );
    TableDataCell newCell = new TableDataCell
                             ( m_columnVAlign, m_columnHAlign,
                               m_columnRowSpan, m_columnColSpan,
                               m_columnWrap,
                               I
                             );
    if ( m_columnBackgroundColor != null )
    {
      newCell.setBackgroundColor( m_columnBackgroundColor );
    }

    return newCell;
  }

  /**
   * Unlike the other overload, this one applies the column font settings to the whole compound
   * item passed in.
   */
  protected TableDataCell
           getAsTableDataCell( CompoundItem I )
  {
    TableDataCell newCell = new TableDataCell
                             ( m_columnVAlign, m_columnHAlign,
                               m_columnRowSpan, m_columnColSpan,
                               m_columnWrap,
                               setColumnItemAttributes( I )
                             );

    if ( m_columnBackgroundColor != null )
    {
      newCell.setBackgroundColor( m_columnBackgroundColor );
    }

    return newCell;
  }

  /**
   * Emits two hidden fields, prefix_cName holding the column name and prefix_data_type holding the
   * type string. For example, prefix "c3" on a NUMERIC column gives c3_cName and
   * c3_data_type=NUMBER. A null prefix becomes the text "null" through String.valueOf.
   */
  protected String
          getColumnDescription( String S_prefix )
  {
    CompoundItem I = new CompoundItem();

    I.addItem( new Hidden( new StringBuffer( String.valueOf( S_prefix ) )
                                  .append( "_" )
                                  .append( getNameLabel() ).toString(),
                             m_S_column_name
                           )
             );

    I.addItem( new Hidden( new StringBuffer( String.valueOf( S_prefix ) )
                                  .append( "_" )
                                  .append( getDatatypeLabel() ).toString(),
                             getDataTypeString( m_I_datatype )
                           )
             );
    return I.toHTML();
  } /* end of getColumnDescription() */

  /**
   * Matches the names produced by getDataTypeString, ignoring case, so "number" gives NUMERIC. The
   * round trip loses detail: INTEGER maps to "NUMBER" and back to NUMERIC. A null argument throws
   * NullPointerException.
   */
  public static int
  getDataTypeCode( String S_datatype )
  {
    if ( S_datatype.equalsIgnoreCase( getDataTypeString( java.sql.Types.NUMERIC ) ) ) return java.sql.Types.NUMERIC;
    if ( S_datatype.equalsIgnoreCase( getDataTypeString( java.sql.Types.VARCHAR ) ) ) return java.sql.Types.VARCHAR;
    if ( S_datatype.equalsIgnoreCase( getDataTypeString( java.sql.Types.DATE    ) ) ) return java.sql.Types.DATE;
    else                                                           return UNKNOWN;
  }

  /**
   * Reduces many JDBC type codes to three names. CHAR and VARCHAR give VARCHAR2; the numeric types
   * give NUMBER; DATE, TIME and TIMESTAMP give DATE. Any other code gives "UNKNOWN".
   */
  public static String
  getDataTypeString( int i_datatype )
  {
    switch( i_datatype )
    {
      case java.sql.Types.CHAR:
      case java.sql.Types.VARCHAR:   return "VARCHAR2";
      case java.sql.Types.NUMERIC:
      case java.sql.Types.DECIMAL:
      case java.sql.Types.INTEGER:
      case java.sql.Types.SMALLINT:
      case java.sql.Types.FLOAT:
      case java.sql.Types.DOUBLE:
      case java.sql.Types.REAL:      return "NUMBER";

      case java.sql.Types.DATE:
      case java.sql.Types.TIME:
      case java.sql.Types.TIMESTAMP: return "DATE";

      default:                       return "UNKNOWN";
    }
  }

  protected String
          getDatatypeLabel() { return "data_type"; }

  public String
         getDefaultValue() { return m_default_value; }

  public String
         getLabel()
  {
    // Invisible columns report an empty label, so their header cells render blank rather than
    // being left out.
    return m_B_visible ? m_S_label : "";
  }

  protected TableCell
           getLabelAsDataCell()
  {
    SimpleItem L = getLabelAsSimpleItem();
    // The label cells pass the negation of m_labelWrap in the wrap position, while the value cells
    // pass m_columnWrap as it is.
    TableDataCell newCell = new TableDataCell
                             ( m_labelVAlign, m_labelHAlign,
                               m_labelRowSpan, m_labelColSpan,
                               ! m_labelWrap,
                               L
                             );
    if ( m_labelBackgroundColor != null )
    {
      newCell.setBackgroundColor( m_labelBackgroundColor );
    }
    return newCell;
  }

  protected TableHeaderCell
           getLabelAsHeaderCell()
  {
    SimpleItem L = getLabelAsSimpleItem();
    TableHeaderCell newCell = new TableHeaderCell
                               ( m_labelVAlign, m_labelHAlign,
                                 m_labelRowSpan, m_labelColSpan,
                                 ! m_labelWrap,
                                 L
                               );

    if ( m_labelBackgroundColor != null )
    {
      newCell.setBackgroundColor( m_labelBackgroundColor );
    }

    return newCell;
  }

  private SimpleItem
          getLabelAsSimpleItem()
  {
    SimpleItem L = new SimpleItem( getLabel() );                             

    if ( m_labelIsBold    ) L.setBold();
    // A font size of 0 means no size is set. Italics is applied only when the flag is true.
    if ( m_labelFontSize != 0    ) L.setFontSize( m_labelFontSize );
    if ( m_labelColor    != null ) L.setFontColor( m_labelColor );
    if ( m_labelIsItalics        ) L.setItal( m_labelIsItalics );

    return L;
  } /* end of getLabelAsSimpleItem() */

  protected String
          getNameLabel() { return "cName"; }

  protected String
          getValLabel() { return "val"; }

  /**
   * Always starts with a hidden prefix_old_value field holding the current value, so the submitted
   * form carries the original value next to the new one. The value itself is always submitted as
   * prefix_val. It is an editable text field or LOV for updatable visible columns, a hidden field
   * plus plain text for read-only visible columns, and a hidden field alone for invisible columns.
   */
  protected CompoundItem 
          getValueAsItem( Connection con, String S_value, String S_prefix )
  {
    CompoundItem I = new CompoundItem();
    I.addItem( new Hidden( new StringBuffer( String.valueOf( S_prefix ) ).append( "_old_value" ).toString(),
                          replaceNull( S_value )
                         )
               );
    if ( m_B_visible )
    {
      if ( m_updateOK )
      { 
        if ( m_LOV == null )
        {
          TextField T = new TextField( new StringBuffer( String.valueOf( S_prefix ) )
                                             .append( "_" )
                                             .append( getValLabel() ).toString(),
                                       -1,
                                       m_columnTextFieldSize,
                                       replaceNull( S_value )
                                     );
          // setColumnItemAttributes returns the same object it was given, which is why the cast
          // back to TextField is valid.
          T = (TextField) setColumnItemAttributes( T );
          // Only numeric types are narrowed, and only when the width is still the default of 25.
          // For example, an INTEGER column left at 25 renders 10 wide, but one set to 40 stays at
          // 40.
          switch ( m_I_datatype )
          {
            case java.sql.Types.NUMERIC:
            case java.sql.Types.DECIMAL:
            case java.sql.Types.INTEGER:
            case java.sql.Types.SMALLINT:
            case java.sql.Types.FLOAT:
            case java.sql.Types.DOUBLE:
            case java.sql.Types.REAL:      if ( m_columnTextFieldSize == DEFAULT_COLUMN_TEXT_FIELD_SIZE ) T.setSize( 10 );
          }

          I.addItem( T.toHTML() );
        }
        else // there's a LOV to render
        {
          // If the LOV query fails, the error is logged and the current value is submitted through
          // a hidden prefix_val field.
          try
          {
            LOV L = new LOV( con,
                             new StringBuffer( String.valueOf( S_prefix ) )
                                      .append( "_" )
                                      .append( getValLabel() ).toString(),
                                       m_LOV, replaceNull( S_value )
                           );
            I.addItem( L.toHTML() );
          }
          catch ( SQLException e )
          {
            JupDebug.println( JupNLS.ERRORS.getError(2010) );
            JupDebug.println( e.getMessage() );
            I.addItem( new Hidden( new StringBuffer( String.valueOf( S_prefix ) )
                                            .append( "_" )
                                            .append( getValLabel() ).toString(),
                                   replaceNull( S_value )
                                 ).toHTML()
                     );
          }
        }
      }
      else 
      { // Non-updateable columns get a plain piece of text:
        // The hidden field keeps read-only values in the submission, because the plain text after
        // it is display only.
        I.addItem
         ( new Hidden( new StringBuffer( String.valueOf( S_prefix ) )
                        .append( "_" )
                        .append( getValLabel() ).toString(),
                      replaceNull( S_value )
                     ).toHTML()
         );
        SimpleItem S = new SimpleItem( replaceNull( S_value ) );
        I.addItem( setColumnItemAttributes( S ) );
      }
    }
    else {// Invisible columns get hidden fields:
      I.addItem( new Hidden( new StringBuffer( String.valueOf( S_prefix ) )
                                      .append( "_" )
                                      .append( getValLabel() ).toString(),
                             replaceNull( S_value )
                           ).toHTML()
               );
    } /* end of else */
    return I;
  }

  public boolean isVisible() { return m_B_visible; }

  protected String
          replaceNull( String S_val )
  {
    // A null value falls back to the default value, and then to an empty string. For example, a
    // null value with default "0" renders "0", and with no default renders "".
    return S_val == null ? ( m_default_value == null ? "" : m_default_value ) : S_val;
  }

  public DBColumn setColumnBackgroundColor( Color C ) { m_columnBackgroundColor = C; return this; }
  public DBColumn setColumnBold( boolean b )          { m_columnIsBold          = b; return this; }
  public DBColumn setColumnColSpan( int i )           { m_columnColSpan         = i; return this; }
  public DBColumn setColumnColor( Color C )           { m_columnColor           = C; return this; }
  public DBColumn setColumnFontSize( int i )          { m_columnFontSize        = i; return this; }
  public DBColumn setColumnHAlign( int i )            { m_columnHAlign          = i; return this; }
  public DBColumn setColumnItalics( boolean b )       { m_columnIsItalics       = b; return this; }

  /**
   * Returns the same item it modifies, so callers can keep using it or cast it back to its
   * concrete type.
   */
  protected Item
          setColumnItemAttributes( Item I )
  {
    if ( m_columnIsBold    ) I.setBold();
    if ( m_columnFontSize != 0    ) I.setFontSize( m_columnFontSize );
    if ( m_columnColor    != null ) I.setFontColor( m_columnColor );
    if ( m_columnIsItalics        ) I.setItal( m_columnIsItalics );

    return I;
  }

  public DBColumn setColumnRowSpan( int i )	      { m_columnRowSpan	        = i; return this; }
  public DBColumn setColumnTextFieldSize( int i )     { m_columnTextFieldSize   = i; return this; }
  public DBColumn setColumnVAlign( int i )            { m_columnVAlign          = i; return this; }
  public DBColumn setColumnWrap( boolean b)           { m_columnWrap            = b; return this; }

  public DBColumn
         setDefaultValue( String S )
  {
    m_default_value = S;
    return this;
  }

  /**
   * Copies the table name, so a null argument throws NullPointerException.
   */
  public DBColumn
         setLOV( String S_lov_table )
  {
    m_LOV = new String( S_lov_table );
    return this;
  }

  public void
         setLabel( String S_label  )
  {
    m_S_label = S_label;
  }

  public DBColumn
         setLabelBackgroundColor( Color C ) { m_labelBackgroundColor = C; return this; }
  public DBColumn
         setLabelBold( boolean b )          { m_labelIsBold          = b; return this; }
  public DBColumn
         setLabelColSpan( int i )           { m_labelColSpan         = i; return this; }
  public DBColumn
         setLabelColor( Color C )           { m_labelColor           = C; return this; }
  public DBColumn
         setLabelFontSize( int i )          { m_labelFontSize        = i; return this; }
  public DBColumn
         setLabelHAlign( int i )            { m_labelHAlign          = i; return this; }
  public DBColumn
         setLabelItalics( boolean b )       { m_labelIsItalics       = b; return this; }
  public DBColumn
         setLabelRowSpan( int i )	      { m_labelRowSpan	       = i; return this; }
  public DBColumn
         setLabelVAlign( int i )            { m_labelVAlign          = i; return this; }
  public DBColumn
         setLabelWrap( boolean b)           { m_labelWrap            = b; return this; }
  public DBColumn
         setUpdate( boolean b_update_ok )
  {
    m_updateOK = b_update_ok;
    return this;
  }

  /**
   * Alias for setUpdate.
   */
  public DBColumn
         setUpdateable( boolean b_update_ok ) { return this.setUpdate( b_update_ok ); }

  /**
   * Invisible columns are still submitted, as hidden fields, and their label becomes empty through
   * getLabel.
   */
  public DBColumn
         setVisible( boolean b_visible )
  {
    m_B_visible = b_visible;
    return this;
  }
} /* end of DBColumn */
