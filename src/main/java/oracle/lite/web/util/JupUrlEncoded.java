package oracle.lite.web.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.lite.web.FileHandlerUtil;

/**
* Decode url, container for encoded string of posted data.
*/
public class JupUrlEncoded extends WTGHash {

  protected JupUrlEncoded() {
  }

    /**
    * Constructs class object from specified string.
    * @param data String of encoded data fields.
    * @exception NullPointerException if field data is null
    * @exception IllegalArgumentException if field data is incorrectly encoded.
    */
    public JupUrlEncoded(String data) throws IOException {
        super();
        read(data);
    }

    /**
    * Performs URL-decoding of string.
    * @param content String of encoded data
    * @return String of decoded data
    */
    public static String decode(String content) {
	// '+' becomes a space and each "%XY" becomes one character from its hex pair. When
	// FileHandlerUtil gives an encoding, the result is then reread as ISO-8859-1 bytes in it.
	// Example: "a+b%41" gives "a bA". On an unsupported encoding the input is returned with only
	// '+' replaced.
	try {
	    content = content.replace('+',' ');
	    int startp = 0;
	    int nfound = 0;
	    StringBuffer result = new StringBuffer();
	    nfound = content.indexOf('%',startp);
	    if (nfound == -1) {
		result.append(content);
	    } else {
		while (((nfound = content.indexOf('%',startp)) != -1) && (nfound + 2 < content.length()) && (startp < content.length())) {
		    result.append(content.substring(startp,nfound));
		    result.append((char)Integer.parseInt(content.substring(nfound + 1,nfound + 3),16));
		    startp = nfound + 3;
		}
		if (startp < content.length())
		    result.append(content.substring(startp,content.length()));
	    }
        String decoded = result.toString();
        if (FileHandlerUtil.getCharEncoding() != null) {
          decoded = new String(decoded.getBytes("8859_1"),FileHandlerUtil.getCharEncoding());
        }
        return decoded;
	} catch(UnsupportedEncodingException e) {
      e.printStackTrace();
	}
	return content;
    }

    /**
    * Encode data into URL encoded data.
    * @return
    */
    public String encode() {
	return encode(false);
    }

    /**
    * Encode data into URL encoded data.
    * @param emptyValues boolean include empty values
    * @return String of URL encoded data.
    */
    public String encode(boolean emptyValues) {
	// Each value of a key becomes its own key=value pair, joined with '&'. An empty value gives
	// just the key, or "key=" when emptyValues is set.
	String key = null;
	String values[] = null;
	String delimiter = "";
	StringBuffer buf = new StringBuffer();
	for (Enumeration keys = keys();keys.hasMoreElements(); ) {
	    key = keys.nextElement().toString();
	    values = getValues(key);
	    for (int i = 0;i < values.length; i++) {
		buf.append(delimiter);
		buf.append(URLEncoder.encode(key));
		if (values[i].length() > 0) {
		    buf.append('=');
		    buf.append(URLEncoder.encode(values[i]));
		} else if (emptyValues) {
		    buf.append('=');
		}
		delimiter = "&";
	    }
	}
	return buf.toString();
    }

    /**
    * Storage adapter, construct a comma delimited string for each value.
    * @param key Object
    */
    public Object get(Object key) {
      // Vector and String[] values are joined with commas; empty ones give null.
      Object r = super.get(key);
      if (r != null) {
        // get multiple entries in case of vector
        if (r instanceof Vector) {
          Vector v = (Vector)r;
          if (v.size() > 0) {
            StringBuffer s = new StringBuffer(v.elementAt(0).toString());
            for (int i=1;i<v.size();i++) {
              s.append(',');
              s.append(v.elementAt(i).toString());
            }
            return s.toString();
          }
        } else if (r instanceof String[]) {
          String[] s = (String[])r;
          if (s.length > 0) {
            StringBuffer sb = new StringBuffer(s[0]);
            for (int i=1;i<s.length;i++) {
              sb.append(',');
              sb.append(s[i]);
            }
            return sb.toString();
          }
        } else return r;
      }
      return null;
    }

    private Object getObject(Object key) {
      return super.get(key);
    }

  /**
   * Retrieves the String values of a key
   * query.
   */
  public String[] getValues(String key) {
    // A present key always gives an array, with a single value wrapped; an absent key gives null.
    // A stored String[] is returned itself.
    Object content = super.get(key);
    if (content != null) {
      if (content instanceof String[]) {
        return (String[])content;
      } else if (content instanceof Vector) {
        Vector v = (Vector)content;
        String[] s = new String[v.size()];
        int l = v.size();
        while (l-->0) {
          s[l] = v.elementAt(l).toString();
        }
        return s;
      }
      return new String[] { content.toString() };
    }
    return null;
  }

    public void putValues(String key,String[] values) {
      super.put(key,values);
    }

    /**
    * Loads fields from a string of URL encoded data.
    * @param content String of URL encoded data.
    */
    protected void read(String content) throws IOException {
	// Names are decoded and trimmed, and empty names are dropped. A name without '=' gets "".
	// Values have CRLF turned into LF.
	StringTokenizer tokens = new StringTokenizer(content,"&",false);
	String token = null;
	String name = null;
	String value = null;
	int nfound = 0;
	while (tokens.hasMoreTokens()) {
	    token = tokens.nextToken();
	    nfound = token.indexOf('=');
	    value = "";
	    if (nfound >= 0) {
		name = decode(token.substring(0,nfound++).trim());
		if (nfound < token.length()) {
		    value = decode(token.substring(nfound)).trim();
		    value = JupString.replace(value,"\r\n","\n");
		}
	    } else {
		name = decode(token);
	    }
	    name = name.trim();
	    // drop empty
	    if (name.length() > 0) {
	      Object x = getObject(name);
          if (x != null) {
            if (x instanceof Vector) {
              ((Vector)x).addElement(value);
            } else {
			  // A second occurrence replaces the single stored value with a vector holding both,
			  // so repeated names keep their order.
			  Vector values = new WTGVector();
              values.addElement(x);
              values.addElement(value);
              this.put(name,values);
            }
          } else {
            put(name,value);
          }
        }
    }
    }
}
