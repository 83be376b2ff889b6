/*
 * Command-line check that an XML file is valid against a DTD. It first parses either the DTD named
 * by -dtd or the WEBTOGO.DTD resource beside this class, with -root naming the root element,
 * workspace by default. It then parses the file named by -xml with a second, validating parser
 * that has that DTD set. Success prints a message; parse and validation errors leave main as
 * exceptions.
 */
package oracle.lite.web.xml;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;

/**
 * Make sure we have a valid webapp.xml file.
 */
public class ValidateIt
{
  /**
   * Cached class used to find the bundled DTD resource; it is loaded on first use.
   */
  static Class validateItClass;

  static Class loadClass(String classname)
    {
        try 
        {
            return Class.forName(classname);
        } 
        catch (ClassNotFoundException e) 
        {
            // Turns the checked lookup failure into an unchecked error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

  /*
   * create java.net.URL for location name; allows both URL and file name
   */
  static URL createURL(String filename)
  {
    URL url = null;

    try
    {
      url = new URL(filename);
    }
    catch (MalformedURLException e)
    {
      File f = new File(filename);

      try
      {
        String fullpath = f.getAbsolutePath(),
          filesep = System.getProperty("file.separator");

        if (filesep.length() == 1)
        {
          char fs = filesep.charAt(0);

          if (fs != '/')
            fullpath = fullpath.replace(fs, '/');

          if (fullpath.charAt(0) != '/')
            fullpath = '/' + fullpath;
        }
        fullpath = "file://" + fullpath;
        url = new URL(fullpath);
      }
      catch (MalformedURLException ex)
      {
        System.out.println("Cannot create url for: " + filename);
        // Ends the whole process instead of returning a null URL.
        System.exit(0);
      }
    }
    
    return url;
  }

  /**
   * Make sure we have a valid xml file.
   */
  public static void main (String [] args) throws Exception
  {
    String oDTD = null, oXML = null, oDocChild = "workspace";

    // extract the options of interest
    for (int i = 0; i < args.length; ++i)
    {
      if ("-dtd".equalsIgnoreCase(args[i]))
      {
        // Each option takes the following argument as its value.
        oDTD = args[++i];
      }
      else if ("-xml".equalsIgnoreCase(args[i]))
      {
        oXML = args[++i];
      }
      else if ("-root".equalsIgnoreCase(args[i]))
      {
        oDocChild = args[++i];
      }
      else if ("-h".equalsIgnoreCase(args[i]) || "-?".equals(args[i]))
      {
        System.out.println("Usage: java oracle.lite.web.xml.ValidateIt [-h|-?|-xml xmlfile [-dtd dtdfile -root root]");
        System.exit(0);
      }
    }

    // -xml is required; without it the usage text is printed and the process ends.
    if (oXML == null)
    {
      System.out.println("Usage: java oracle.lite.web.xml.ValidateIt [-h|-?|-xml xmlfile [-dtd dtdfile -root root]");
      System.exit(0);
    }

    DOMParser parser = null;
    
    parser = new DOMParser();
    
    if (oDTD != null)
    {
      URL url = createURL(oDTD);
      
      parser.parseDTD(url, oDocChild);
    }
    else
    {
      Class cls = (validateItClass != null) ? validateItClass :
        (validateItClass = loadClass("oracle.lite.web.xml.ValidateIt"));
      parser.parseDTD(cls.getResourceAsStream("WEBTOGO.DTD"),
                   oDocChild);    
    }
    
    // The first parser only loads the DTD; the fresh parser below reuses it, and without one it
    // validates with no preset doctype.
    DTD loaded = parser.getDoctype();
    
    parser = new DOMParser();
    
    if (loaded != null)
      parser.setDoctype(loaded);
    parser.setValidationMode(true);
    parser.showWarnings(true);
    parser.parse(createURL(oXML));
    System.out.println("The xml file is valid.");
  }
}
