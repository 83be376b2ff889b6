package oracle.lite.web.pack;

import java.util.ResourceBundle;

import oracle.lite.common.NLSErrorMessages;
import oracle.lite.common.NLSResources;

/**
 * Holds the NLS resource bundles of the packaging and publishing
 * code. The bundles load with the class.
 */
public class JupPackNLS
{
  public static NLSErrorMessages ERRORS    = (NLSErrorMessages) ResourceBundle.getBundle("oracle.lite.web.util.ErrorMessages");
  public static NLSResources     RESOURCES = (NLSResources)     ResourceBundle.getBundle("oracle.lite.web.pack.Resources");
}
