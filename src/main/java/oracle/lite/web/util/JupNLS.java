/*
 * Holds the NLS message bundles loaded by initialize, which stay null until it runs, and formats
 * dates and times with medium-style formatters created on first use in the default locale.
 */
package oracle.lite.web.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.lite.common.NLSErrorMessages;
import oracle.lite.common.NLSResources;

/**
 * Holds the NLS resource bundles and the locale-dependent
 * date and time formatters.
 */
public class JupNLS 
{
  public static NLSErrorMessages ERRORS;
  public static NLSResources     RESOURCES;  // Regular messages
  public static NLSResources     CCRESOURCES; 

  private static DateFormat dateFormatter     = null;
  private static DateFormat timeFormatter     = null;
  private static DateFormat dateTimeFormatter = null;

  /**
   * Synchronized because one shared DateFormat instance is reused and DateFormat is not
   * thread-safe; the same holds for getDateTime and getTime.
   */
  public static synchronized String getDate(Date d) {
    if (dateFormatter == null)
      dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
    return dateFormatter.format(d);
  }

  public static synchronized String getDateTime(Date d) {
    if (dateTimeFormatter == null)
      dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    return dateTimeFormatter.format(d);
  }

  public static synchronized String getTime(Date d) {
    if (timeFormatter == null)
      timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    return timeFormatter.format(d);
  }

	/* Initialize Resources */
  public static void initialize() {
    ERRORS    = (NLSErrorMessages) ResourceBundle.getBundle("oracle.lite.web.util.ErrorMessages");
    RESOURCES = (NLSResources)     ResourceBundle.getBundle("oracle.lite.web.util.Resources");
	// The admin bundle is optional: any failure to load it is ignored, while a missing error or
	// message bundle makes getBundle throw.
	try
	{
		CCRESOURCES = (NLSResources)     ResourceBundle.getBundle("oracle.lite.web.admin.Resources");
	}
	catch (Exception e)
	{		

	}
  }

} // end JupNLS
