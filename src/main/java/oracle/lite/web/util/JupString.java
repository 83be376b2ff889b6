/*
 * Static helpers for request text: parsing a language tag into a Locale, finding characters,
 * replacing substrings, re-decoding ISO-8859-1 text in a given charset, and turning enumerations
 * into arrays through WTGVector.
 */
package oracle.lite.web.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Utility class for string manipulation.
 */

public class JupString {
    // format of locale parameter is lang-country;q=x
  public static Locale getLocale(String lang) {
    // E.g. "en-US;q=0.8" is lowercased, cut at ";" to "en-us" and split at "-" into
    // Locale("en","us"); blank input gives the default locale.
    lang = lang.trim().toLowerCase();
    if (lang.length() > 0) {
      int qstart = lang.indexOf(';');
      String country = "";
      if (qstart > 0) {  // remove ;q=x .. if applicable
        lang = lang.substring(0,qstart).trim();
      }
      int split = lang.indexOf('-');
      if (split > 0) {
        country = lang.substring(split+1);
        lang = lang.substring(0,split).trim();
      }
      return new Locale(lang,country);
    }
    return Locale.getDefault();
  }

  public static int indexFrom(String s,String pref) {
    // Returns the first position in s holding any char of pref, e.g. "a/b?c" with "?/" gives 1, or
    // -1 if there is none.
    final int l = s.length();
    for (int i=0;i<l;i++)
    if (pref.indexOf(s.charAt(i)) >= 0)
      return i;
    return -1;
  }

  public static String replace(String s,String o,String n) {
    StringBuffer result = null;
    int startp = 0;
    int ofound = 0;
    // Every non-overlapping occurrence is replaced, and scanning resumes after each match; with no
    // match the input string itself is returned.
    while ((ofound = s.indexOf(o,startp)) != -1) {
      if (result == null)
        result = new StringBuffer(s.length() * 2);
      result.append(s.substring(startp,ofound));
      result.append(n);
      startp = ofound + o.length();
    }
    if (result != null) {
      if (startp < s.length())
        result.append(s.substring(startp,s.length()));
      s = result.toString();
    }
    return s;
  }

  /**
   * Sort content of enumeration.
   */ 
  public static Object[] sort(Enumeration e) {
      return (new WTGVector(e)).toArray(true);
  }

  public static Object[] toArray(Enumeration e,boolean sort) {
    if (e != null)
        return (new WTGVector(e)).toArray(sort);
    return null;
  }

  public static String[] toStringArray(Enumeration e,boolean sort) {
    if (e != null)
        return (new WTGVector(e)).toStringArray(sort);
    return null;
  }

  public static String translate(String s,String charEnc) {
    String t = s;
    try {
      // The chars are taken back as ISO-8859-1 bytes and decoded with charEnc; an unknown charset
      // leaves the text unchanged.
      t = new String(s.getBytes("8859_1"),charEnc);
    } catch (Exception e) {
      // note: leave 'as is' if in error
    }
    return t;
  }

  /**
   * used for translating all keys and values,
   * original hashtable will be emptied
   */
  public static void translate(Hashtable h,String charEnc) {
    // The table is cloned and cleared, then refilled with translated keys; String[] values are
    // translated element by element in place, and other values become translated strings.
    if (h.size() == 0) return;
    Hashtable h0 = null;
    try {
      h0 = (Hashtable)h.clone();
    } catch (Exception e) {
    }
    h.clear();
    String key;
    Object value;
    for (Enumeration e = h0.keys();e.hasMoreElements();) {
      key = (String)e.nextElement();
      value = h0.get(key);
      if (value instanceof String[]) {
        // assume multipart element
        // replace content
        String[] element = (String[])value;
        for (int i=0;i<element.length;i++) {
          element[i] = translate(element[i],charEnc);
        }
      } else {
        value = translate(value.toString(),charEnc);
      }
      h.put(translate(key,charEnc),value);
    }
  }
}
