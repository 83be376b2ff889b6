package oracle.lite.web.html;

import oracle.html.Image;
import oracle.html.Item;
import oracle.html.Link;

/**
 * An Item that implements a MouseOver/MouseOut replacement of one image in
 * the document for another.  The usual way to use this class is to subclass
 * it.  The two methods getImagePath() and getImages() are abstract.
 */
public abstract class ImageLink extends Item
{
   int    m_ImageNumber;
   String m_Target;
   String m_URL;

   private String[] IMAGES;

   /**
    * @param inURL             The link target name
    * @param inImageNumber     The number of the button image
    */
   public ImageLink(String inURL, int inImageNumber)
   {
     this(inURL, inImageNumber, null);
   }

   /**
    * @param inURL             The link target name
    * @param inImageNumber     The number of the button image
    * @param inFrame           The frame name
    */
   public ImageLink(String inURL, int inImageNumber, String inFrame)
   {
     m_ImageNumber = inImageNumber;
     m_Target = inFrame;
     m_URL = inURL;
     IMAGES = getImages();
   }

   /**
    * Provides an identifier for the onMouseOver image name.
    */
   private String createImageName()
   {
     int point = IMAGES[m_ImageNumber].indexOf('.');

     String name;
     if(point == -1)
       name = IMAGES[m_ImageNumber];    // if none, then end of the file name
     else
       name = IMAGES[m_ImageNumber].substring(1, point); // Skip first character, so name
                          // does not begin with a number.
     int random = (int)(Math.random() * 1000);   // random ending to make duplicate names in the page unlikely
     return name + String.valueOf(random);
   }
   
   /**
    * Returns the full path for the high image (the image that displays when
    * the mouse hovers over the button.
    * @return the full path for the high image
    */
   private String getHighImageFullPath()
   {
     return getHighImagePath() + IMAGES[m_ImageNumber];
   }
   
   /**
    * Returns the path to the high quality (onmouse-over) images
    */
   protected String getHighImagePath()
   {
     return getImagePath() + "high/";
   }
   
   /**
    * Returns the text to be displayed in the status bar (the label) of
    * the image
    */
   private String getImageLabel()
   {
     return IMAGES[m_ImageNumber];
   }
   
   /**
    * Returns the relative path to the graphics files
    */
   protected abstract String getImagePath();

   /**
    * Returns the array of images.
    */
   protected abstract String[] getImages();
   
   /**
    * Returns the full path for the low image
    */
   private String getLowImageFullPath()
   {
     return getLowImagePath() + IMAGES[m_ImageNumber];
   }

   /**
    * Returns the path to the low quality (onmouse-out) images
    */
   protected String getLowImagePath()
   {
     return getImagePath() + "low/";
   }
     
   /**
    * Returns an HTML tag for the Item's HTML representation.
    * @return an HTML tag for the Item's HTML representation
    */
   public String toHTML() 
   {
     String name = createImageName();
     String imageHigh =
       "document." +
       name +
       ".src='" +
       getHighImageFullPath() +
       "'; window.status='" +
       getImageLabel() +
       "'; return true";
     String imageLow =
       "document." +
       name +
       ".src='" +
       getLowImageFullPath() +
       "'; window.status=''; return true";

     Image imageElement =
       new Image(
         getLowImageFullPath() +
         "\" name=\"" + name +
         "\" Border=\"0"
       );

     String URLmod =
       m_URL + "\"" + " onMouseOver=\"" + imageHigh + "\"" + 
       " onMouseOut=\"" + imageLow;

     Link anchor;
     if (m_Target != null) 
     {
       anchor = new Link(URLmod, imageElement, m_Target);
     }
     else
     {
       anchor = new Link(URLmod, imageElement);
     }     
     return anchor.toHTML();
   }
}
