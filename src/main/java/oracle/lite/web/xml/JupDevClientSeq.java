/*
 * Describes a client sequence of one of two kinds: LEAPFROG, which needs only a start value and an
 * increment, and WINDOW, which also needs a window size and a threshhold. The constructor chosen
 * fixes the type. load builds an instance from an element's attributes, and save writes a client
 * element with the same attribute names into JupDevApp's shared document, returning null when
 * required values are missing. All values are kept as strings exactly as read.
 */
package oracle.lite.web.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JupDevClientSeq {

  private String              m_strType;
  private String        m_strStartValue;
  private String         m_strIncrement;
  private String          m_strWindowSize;
  private String          m_strThreshhold;

  public JupDevClientSeq(String startValue, String increment)
  {
    m_strType = new String("LEAPFROG");
    m_strStartValue = startValue;
    m_strIncrement = increment;
    m_strWindowSize = null;
    m_strThreshhold = null;
  }

  public JupDevClientSeq(String startValue, String increment, String windowSize,
          String threshhold)
  {
    m_strType = new String("WINDOW");
    m_strStartValue = startValue;
    m_strIncrement = increment;
    m_strWindowSize = windowSize;
    m_strThreshhold = threshhold;
  }

  public String getIncrement()
  {
    return m_strIncrement;
  }

  public String getStartValue()
  {
    return m_strStartValue;
  }

  public String getThreshhold()
  {
    return m_strThreshhold;
  }

  public String getType()
  {
    return m_strType;
  }

  public String getWindowSize()
  {
    return m_strWindowSize;
  }

  static public JupDevClientSeq load(Element root) {
    JupDevClientSeq res = null;
    if(root != null)
    {
      String type = root.getAttribute("type");
      String startValue = root.getAttribute("startvalue");
      String increment = root.getAttribute("increment");
      // Under DOM a missing attribute reads as an empty string, not null, so these checks pass for
      // absent attributes: an element with no attributes yields a LEAPFROG sequence with empty
      // start value and increment.
      if(type != null && startValue != null && increment != null)
      {
        // WINDOW is matched in any case; any other type, an unknown one included, becomes
        // LEAPFROG.
        if(type.equalsIgnoreCase("WINDOW"))
        {
          String windowSize = root.getAttribute("windowsize");
          String threshhold = root.getAttribute("threshhold");
          // A WINDOW element without windowsize or threshhold also passes here with empty strings;
          // res stays null only when this check fails.
          if(windowSize != null && threshhold != null)
            res = new JupDevClientSeq(startValue, increment, windowSize, threshhold);
        }
        else
          res = new JupDevClientSeq(startValue, increment);
      }
    }
    return res;
  }


  public void print() {
    System.out.println("++++ Sequence");
    System.out.println("Type      : "+ m_strType);
    System.out.println("startValue: "+ m_strStartValue);
    System.out.println("increment :  "+ m_strIncrement);
    // Window values are printed only for the WINDOW type, matching what save writes.
    if(m_strType.equalsIgnoreCase("WINDOW"))
    {
      System.out.println("WindowSize: " + m_strWindowSize);
      System.out.println("Threshold :  "+ m_strThreshhold);
    }
  }


  public Element save(Element parent)
  {
    // Only null values are rejected; empty strings are written as they are.
    if(m_strStartValue == null || m_strIncrement == null)
      return null;

    // if type is WINDOW and WindowSize or Threshold are null invalidate
    if( m_strType.equalsIgnoreCase("WINDOW") )
    if(  m_strWindowSize == null || m_strThreshhold == null )
      return null;

    Document doc = JupDevApp.THE_DOCUMENT;
    Element res = doc.createElement("client");
    res.setAttribute("type", m_strType);
    res.setAttribute("startvalue", m_strStartValue);
    res.setAttribute("increment", m_strIncrement);
    // A type set by setType to anything other than WINDOW is written as given, without window
    // attributes, and load later reads it back as LEAPFROG.
    if(m_strType.equalsIgnoreCase("WINDOW"))
    {
      res.setAttribute("windowsize", m_strWindowSize);
      res.setAttribute("threshhold", m_strThreshhold);
    }
    parent.appendChild(res);
    // Returns the parent passed in; null means nothing was appended.
    return parent;
  }

  public void setIncrement(String increment)
  {
    m_strIncrement = increment;
  }

  public void setStartValue(String startValue)
  {
    m_strStartValue = startValue;
  }

  public void setThreshhold(String threshold)
  {
    m_strThreshhold = threshold;
  }

  public void setType(String type)
  {
    // The value is not checked; save and print treat only WINDOW, in any case, differently.
    m_strType = type;
  }

  public void setWindowSize(String windowSize)
  {
    m_strWindowSize = windowSize;
  }
}
