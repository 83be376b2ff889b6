package oracle.lite.web.pack;

import oracle.lite.common.NLSResources;

/**
 * Messages of the packaging and publishing code (progress labels
 * of the publishing of an application).
 */
public class Resources extends NLSResources
{
  public Object [ ] [ ] getContents()
  {
    return resources;
  }

  static final Object [ ] [ ] resources =
  {
    { "21815", "Uploading the application files" },
    { "21816", "Uploading " },
    { "21817", "Publishing the application definition" },
    { "21818", "The application files are uploaded." },
    { "21819", "Logging on to the server" }
  };
}
