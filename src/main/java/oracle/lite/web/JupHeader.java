/*
 * Holds HTTP header fields, storing each value under the name as first given while a second table
 * maps the lower-cased name to that stored name, so lookups ignore case. Repeated fields are
 * merged into one value joined by ';', and getHeaders splits them apart again. Date headers are
 * written in one GMT format and read by trying several HTTP date formats in turn. write serializes
 * the fields as name/value lines ended by a blank line.
 */
package oracle.lite.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import oracle.lite.web.util.JupString;
import oracle.lite.web.util.WTGHash;

class JupHeader extends WTGHash
{
  /** Header constants **/
  static final String CONTENT_TYPE            = "Content-Type";
  static final String TRANSFER_ENCODING       = "Transfer-Encoding";
  static final String CHUNKED                 = "chunked";
  static final String CONTENT_LENGTH          = "Content-Length";
  static final String WWW_FORM_URL_ENCODE     = 
    "application/x-www-form-urlencoded";
  static final String WWW_BINARY              = "application/octet-stream";
  static final String WWW_FORM_MULTIPART      = "multipart/form-data";
  static final String WWW_AUTHENTICATE        = "WWW-Authenticate";
  static final String AUTHORIZATION           = "Authorization";
  static final String HOST                    = "Host";
  static final String DATE                    = "Date";
  static final String COOKIE                  = "Cookie";
  static final String SET_COOKIE              = "Set-Cookie";
  static final String CONNECTION              = "Connection";
  static final String PERSISTENT              = "Keep-Alive";
  static final String CLOSE                   = "close";
  static final String REFERER                 = "Referer";
  static final String USER_AGENT              = "User-Agent";
  static final String LAST_MODIFIED           = "Last-Modified";
  static final String IF_MODIFIED_SINCE       = "If-Modified-Since";
  static final String IF_UNMODIFIED_SINCE     = "If-Unmodified-Since";
  static final String ACCEPT_LANGUAGE         = "Accept-Language";
  static final String CONTENT_DISPOSITION     = "Content-Disposition";
  static final String HTTP_1_0                = "HTTP/1.0";
  static final String HTTP_1_1                = "HTTP/1.1";
  static final String AUTH                    = "WTG-ID";
  static final String DUMMY                   = "dummy";
  static final String SECURE                  = "wtgsec";

  /* methods support by the server */
  static final String GET                     = "GET";
  static final String POST                    = "POST";
  static final String PUT                     = "PUT";
  static final String HEAD                    = "HEAD";
  static final String DELETE                  = "DELETE";
  static final String STR_OK                  = "200";

  static final String MIME_VERSION            = "MIME-Version";
  static final String SERVER                  = "Server";
  static final String LOCATION                = "Location";
  static final  String CRLF                   = "\r\n";
  /**
   * Byte forms of the line end and the name/value separator, written by write for each field.
   */
  static final byte[] __CRLF                  = {'\r', '\n'};
  static final byte[] __COLON                 = {':', ' '};
  /**
   * Interim '100 Continue' status line plus the blank line that ends it, prebuilt as bytes.
   */
  static final byte[] CONTINUE                =
    ("HTTP/1.1 100 Continue" + CRLF + CRLF).getBytes();

  /**
   * Shared by every instance and set up once in the static block below.
   */
  static SimpleDateFormat            DATE_SEND     = null;
  static SimpleDateFormat[]          DATE_RECEIVE  = null;

  static
  {
    /* create the formats with English day and month names */
    Locale locale = Locale.getDefault();
    // SimpleDateFormat takes its day and month names from the default locale when built, so
    // English is set here to get names like 'Mon' and 'Jan', and the previous default is restored
    // at the end.
    Locale.setDefault(Locale.ENGLISH);

    // This initialization code is in a block because it's called only
    // once and we do not want the date formats taking up space in
    // Header instances.
    // Note: HTTP 1.1 the server must always send out a time stamp
    // in the GMT time zone.

    DATE_SEND = new WTGDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'");

    // Receiving can handle several different dates thanks to lenient
    // parsing. These date formats are standard for HTTP 1.
    DATE_RECEIVE = new SimpleDateFormat[]
    {
      new WTGDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz"),
      new WTGDateFormat("EEE, dd-MMM-yy HH:mm:ss zzz"),
      new WTGDateFormat("EEE MMM dd HH:mm:ss yyyy"),
      new WTGDateFormat("dd MMM yyyy HH:mm:ss zzz"),
      new WTGDateFormat("dd-MMM-yy HH:mm:ss zzz"),
      new WTGDateFormat("dd MMM yyyy HH:mm:ss"),
      new WTGDateFormat("dd-MMM-yy HH:mm:ss"),
      new WTGDateFormat("MMM dd HH:mm:ss yyyy")
    };
    // Use the GMT time zone for all formats.
    TimeZone zone = TimeZone.getTimeZone("GMT");
    // All formatters use GMT, so sending the time 0 gives 'Thu, 01 Jan 1970 00:00:00 GMT'.
    DATE_SEND.setTimeZone(zone);
    for (int i = 0; i < DATE_RECEIVE.length; i++)
    {
      DATE_RECEIVE[i].setTimeZone(zone);
    }

    /* restore the default locale */
    Locale.setDefault(locale);
  }

  protected String     version                  = null;
  protected Locale     locale                   = null;
  /**
   * Maps each lower-cased field name to the exact name used as the key in this table; setHeader
   * keeps the two in step.
   */
  private   WTGHash    keyName                  = new WTGHash();


  public void addDateHeader(String name, long value)
  {
    addHeader(name, DATE_SEND.format(new Date(value)));
  }

  public void addHeader(String key, String value)
  {
    // Adding to an existing field appends rather than replaces: adding 'b=2' to a field holding
    // 'a=1' leaves 'a=1;b=2'.
    String orig = getHeader(key);
    if (orig != null)
    {
      setHeader(key, new StringBuffer(orig).append(';').append(value).toString());
    }
    else
    {
      setHeader(key, value);
    }
  }

  public void addIntHeader(String key, int value)
  {
    addHeader(key, Integer.toString(value));
  }

  public void clear()
  {
    super.clear();
    keyName.clear();
  }

  public long getDateHeader(String key)
  {
    String result = getHeader(key);

    if (result != null)
    {
      // Only the text before the first ';' is parsed, so a merged field yields its first date;
      // each receive format is tried in order, and -1 comes back when the field is absent or no
      // format parses it.
      int index = result.indexOf(';');

      if (index > 0)
      {
        result = result.substring(0, index);
      }

      for (int i = 0; i < DATE_RECEIVE.length; i++ )
      {
        try
        {
          return DATE_RECEIVE[i].parse(result).getTime();
        }
        catch (Throwable t)
        {
        }
      }
    }

    return -1;
  }

  public String getHeader(String key)
  {
    // The lower-cased key finds the stored name, so 'content-length' returns the value saved under
    // 'Content-Length'.
    Object keyValue = keyName.get(key.toLowerCase());
    return (keyValue != null) ? (String)get(keyValue) : null;
  }

  public Enumeration getHeaderNames()
  {
    // Names come back in the case they were stored under, not lower-cased.
    return keys();
  }

  /**
   * Returns null rather than an empty enumeration when the field is absent; otherwise each ';'
   * piece is one element, so 'a=1;b=2' gives 'a=1' and 'b=2'.
   */
  public Enumeration getHeaders(String key)
  {
    String      headers = getHeader(key);
    Vector      v;
    StringTokenizer st;

    if (headers != null)
    {
      v = new Vector();

      st = new StringTokenizer(headers, ";");
      while(st.hasMoreTokens())
      {
        v.addElement(st.nextToken());
      }

      return v.elements();
    }
    return null;
  }

  public int getIntHeader(String key)
  {
    String result = getHeader(key);

    if (result != null)
    {
      // As in getDateHeader only the first ';' piece counts: '42;7' gives 42, and an absent or
      // non-numeric field gives -1.
      int index = result.indexOf(';');

      if (index > 0)
      {
        result = result.substring(0, index);
      }

      try
      {
        return Integer.parseInt(result);
      }
      catch (Throwable t)
      {
      }
    }

    return -1;
  }

  public Locale getLocale()
  {
    if (locale == null)
    {
      // Computed once and cached; only the Accept-Language entry before the first ',' is used, so
      // 'en-US,fr' passes 'en-US' to JupString.getLocale, and a missing or empty field falls back
      // to the JVM default.
      String key = getHeader(ACCEPT_LANGUAGE);
      if (key != null && key.length() > 0)
      {
        int index = key.indexOf(',');

        if (index > 0)
        {
          key = key.substring(0, index);
        }

        locale = JupString.getLocale(key);
      }
      else
      {
        locale = Locale.getDefault();
      }
    }

    return locale;
  }

  public String getProtocol()
  {
    return version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setDateHeader(String key, long value)
  {
    setHeader(key, DATE_SEND.format(new Date(value)));
  }

  public void setHeader(String key, String value)
  {
    // The name is trimmed and one trailing ':' dropped, so ' Host: ' is stored as 'Host'; an entry
    // whose name differs only in case is removed first, so the latest spelling becomes the key,
    // and a null value deletes the field.
    key = key.trim();
    if (key.endsWith(":"))
    {
      key = key.substring(0, key.length() -1).trim();
    }
    String lowerCase = key.toLowerCase();
    if (value == null)
    {
      Object oldKey = keyName.remove(lowerCase);
      if (oldKey != null)
      {
        remove(oldKey);
      }
    }
    else
    {
      Object oldKey = keyName.get(lowerCase);
      if (oldKey != null)
      {
        remove(oldKey);
      }
      keyName.put(lowerCase, key);
      put(key, value);
    }
  }

  public void setIntHeader(String key, int value)
  {
    setHeader(key, Integer.toString(value));
  } 

  public void setLocale()
  {
    this.locale = locale;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String toString()
  {
    return toString(null);
  }

  /**
   * Renders the fields plus the optional extra text into memory; a failure while writing yields
   * null instead of an exception.
   */
  String toString(String value)
  {
    try
    {
      ByteArrayOutputStream bas = new ByteArrayOutputStream();
      write(bas, value);
      return bas.toString();
    }
    catch(Exception e)
    {
      return null;
    }
  }


  protected void write(OutputStream out, String add)
    throws IOException
  {
    // Each field goes out as name, ': ', value and CRLF in the platform default charset, then the
    // extra text as given, then a final CRLF that ends the header block.
    Enumeration e = keys();
    String name;
    String value;

    while(e != null && e.hasMoreElements())
    {
      name = (String)e.nextElement();
      value = getHeader(name);
      out.write(name.getBytes());
      out.write(__COLON);
      out.write(value.getBytes());
      out.write(__CRLF);
    }
    if (add != null && add.length() > 0)
    {
      out.write(add.getBytes());
    }
    out.write(__CRLF);
    out.flush();
  }

  /**
   * Overrides the two methods that DateFormat's format(Date) and parse(String) delegate to, making
   * them synchronized so the shared static formatters serve one thread at a time.
   */
  private static class WTGDateFormat extends SimpleDateFormat
  {
    WTGDateFormat(String str)
    {
      super(str);
    }
    public synchronized StringBuffer format(Date date, StringBuffer sb, FieldPosition fp)
    {
      return super.format(date, sb, fp);
    }
    public synchronized Date parse(String str, ParsePosition pp)
    {
      return super.parse(str, pp);
    }
  }
}
