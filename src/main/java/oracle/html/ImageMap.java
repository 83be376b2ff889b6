package oracle.html;

/**
 * Adds support to create a new image map. Additionally provides
 * a interface for adding areas to an image map and returns the
 * HTML representation of the image&nbsp;map.
 */
public class ImageMap extends Container {

  private String name_;

  /**
   * Construts an image-map to a link that has the <CODE>URI</CODE>
   * <CODE>name</CODE>.
   */
  public ImageMap(String name)
  {
    name_ = name;
  }

  /**
   * Adds an area to the image map.
   */
  public ImageMap addArea(ImageMapArea area)
  {
    addItem(area);

    return this;
  }

  /**
   * Returns the end tag for an ImageMap object.
   * <P>
   * <EM>Called by</EM> <CODE>toHTML</CODE>.
   */
  protected String endTag()
  {
    return("</MAP>");
  }

  /**
   * Returns the start tag for an ImageMap object.
   * <P>
   * <EM>Called by</EM> <CODE>toHTML</CODE>.
   */
  protected String startTag()
  {
    return(new StringBuffer("<MAP NAME=\"").
                            append(name_).append("\">").toString());
  }

  /**
   * Returns the HTML representation of this object.
   */
  public String toHTML()
  {
    StringBuffer result = new StringBuffer(100);

    result.append(startTag()).append("\n");
    result.append(super.toHTML());
    result.append(endTag()).append("\n");

    return result.toString();
  }

  /**
   * Calls the <CODE>toHTML</CODE> method.
   */
  public String toString()
  {
    return toHTML();
  }
}
