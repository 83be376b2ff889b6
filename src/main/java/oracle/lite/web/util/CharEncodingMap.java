/*
 * Picks a Java character encoding for the JVM's default locale from a fixed table of languages and
 * language_country pairs.
 */
package oracle.lite.web.util;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Maps the default locale to the Java character encoding of its pages.
 */
public class CharEncodingMap
{
  private static final String[][] MAP = {
    { "ja",    "SJIS"    },
    { "ko",    "EUC_KR"  },
    { "zh",    "GBK"     },
    { "zh_TW", "Big5"    },
    { "zh_HK", "Big5"    },
    { "ru",    "Cp1251"  },
    { "uk",    "Cp1251"  },
    { "bg",    "Cp1251"  },
    { "pl",    "Cp1250"  },
    { "cs",    "Cp1250"  },
    { "hu",    "Cp1250"  },
    { "el",    "Cp1253"  },
    { "tr",    "Cp1254"  },
    { "iw",    "Cp1255"  },
    { "he",    "Cp1255"  },
    { "ar",    "Cp1256"  },
    { "th",    "TIS620"  },
  };
  private static Hashtable table = null;

  /**
   * Looks up language_country, then language; other locales get ISO 8859-1.
   */
  public static synchronized String getCharEncoding()
  {
    // The table is built on the first call; the method is synchronized so concurrent first calls
    // cannot see it half filled.
    if (table == null)
    {
      table = new Hashtable();
      for (int i = 0; i < MAP.length; i++)
        table.put(MAP[i][0], MAP[i][1]);
    }
    Locale locale = Locale.getDefault();
    // For zh_TW the full key gives Big5; zh_CN misses, then zh gives GBK; en_US misses both and
    // falls to 8859_1.
    String enc = (String)table.get(locale.getLanguage() + "_" + locale.getCountry());
    if (enc == null)
      enc = (String)table.get(locale.getLanguage());
    return enc != null ? enc : "8859_1";
  }
}
