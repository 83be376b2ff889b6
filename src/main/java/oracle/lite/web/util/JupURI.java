package oracle.lite.web.util;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;

/**
* Container for URI information.
*/
public class JupURI extends JupUrlEncoded {
    private String  path = null;
    private String  query = null;
    private String  servletPath = null;
    private String  pathInfo = null;
    private String  pathTranslated = null;
    private boolean modified = false;

    /**
    * Constructor. Use the specified string to initialize object.
    * @param s String
    */
    public JupURI(String s) {
        setURI(s);
        // Parsing the query sets modified. Clearing it keeps the decoded query text from setURI
        // until the parameters change.
        modified = false;
    }

    /**
    * Removes all query parameters. Just like a fresh start.
    */
    public void clearParameters() {
        modified = true;
        clear();
    }

    /**
    * Storage adapter.
    * @param key String
    */
    public String get(String key) {
        return (String)super.get(key);
    }

    /**
    * Returns a Dictionary object that contains the query's parameter names as keys
    * and parameter values as values.
    */
    public Dictionary getParameters() {
        // Marks modified because the caller may change the returned map directly.
        modified = true;
        return this;
    }

    /**
    * Returns the complete path of request URI.
    * @return String of URI.
    */
    public String getPath() {
        return path;
    }

    /**
    * Returns the pathtail of the request URI.
    * @return String of path tail.
    */
    public String getPathInfo() {
        return pathInfo;
    }

    /**
    * Returns the file tree of the physical server.
    * @return String of tree.
    */
    public String getPathTranslated() {
        return pathTranslated;
    }

    /**
    * Returns the query portion of the URI.
    * @return String of query.
    */
    public String getQuery() {
      // After a change the query is rebuilt from the parameters in encoded form; otherwise the
      // stored decoded text is returned.
      if (modified) query = encode();
      return query;
    }

    /**
    * Returns the query portion of the URI.
    * @return String of query.
    */
    public String getQuery(boolean empty) {
      if (modified) query = encode(empty);
      return query;
    }

    /**
    * Stored servlet path.
    */
    public String getServletPath() {
        return servletPath;
    }

    /**
    * Calculates paths, need white-space trimmed fullpath.
    * @param servletpath String
    * @param requestpath String
    */
    public void makePaths(String servletpath,String requestpath) {
        // Splits path at the combined length of servletpath and requestpath. Example: path
        // "/app/x/y", servletpath "/app", requestpath "/x" gives servletPath "/app/x" and pathInfo
        // "/y". With requestpath null, the remainder becomes the servlet path with a leading '/'
        // and pathInfo becomes null.
        int prefixLength = servletpath.length();

        if (prefixLength == 1 && servletpath.equals(requestpath)) {
          servletPath = path;
        } else {
          if (requestpath != null) prefixLength += requestpath.length();
          servletPath = path;
          if (servletPath.length() > prefixLength) {
            pathInfo = servletPath.substring(prefixLength);
            servletPath = servletPath.substring(0,prefixLength);
          }
          if (requestpath == null) {
            servletPath = pathInfo;
            if (pathInfo != null) {
              if (!pathInfo.startsWith("/"))
                servletPath = "/"+pathInfo;
              pathInfo = null;
            }
          }
        }
    }

    /**
     * set URI to this object's string value.
     */
    public void put(String s) {
      try {
        // Parses s as URL-encoded pairs and merges them in; read errors are ignored.
        put(new JupUrlEncoded(s));
      } catch (IOException e) { }
    }

    /**
     * set URI to this object's string value.
     */
    public void put(String k,String v) {
        modified = true;
	    if ((k != null) && (v != null))
          super.put(k,v);
      }

    /**
     * set URI to this object's string array value.
     */
    public void put(String k,String[] v) {
      modified = true;
	  if ((k != null) && (v != null))
        super.putValues(k,v);
    }

    /**
     * set URI to this object's dictionairy value.
     */
    public void put(Dictionary d) {
      modified = true;
      Enumeration e = d.keys();
      while ((e != null) && (e.hasMoreElements())) {
        Object k = e.nextElement();
        // Copies values as they are, without the null checks of put(String,String). Several
        // values of one name stay separate.
        super.put(k,d instanceof JupUrlEncoded ? ((JupUrlEncoded)d).getValues((String)k) : d.get(k));
      }
    }

    /**
     * Returns query map
     * @see #getParameters()
     */
    public Dictionary queryContent() {
        return this;
    }

    /**
    * Removes from dictionairy.
    */
    public void remove(String s) {
      modified = true;
      super.remove(s);
    }

    /**
    * Sets physical file system tree.
    */
    public void setPathTranslated(String s) {
        pathTranslated = s;
    }

    /**
    * Inserts white-space handled URI and clears & sets modified cached query.
    */
    public void setURI(String s) {
      // "/./" segments collapse before the split. A '?' as the last character stays in the path.
      s = JupString.replace(s,"/./","/");
      int i = s.indexOf('?');
      if ((i < 0) || (i + 1 >= s.length())) {
        path = s;
      } else {
        try {
          // attempt to setup... to catch errors
          query = s.substring(i+1);
          path = s.substring(0,i);
          read(query);
          query = JupUrlEncoded.decode(query).trim();
          modified = true;
        } catch (Throwable t) { }
      }
      path = JupUrlEncoded.decode(path).trim();
    }

    /**
    * Returns the decoded form of URI object.
    */
    public String toString() {
        String uri = path;
        if (modified) getQuery();
        if ((query != null) && (query.length() > 0))
            uri = uri+"?"+query;
        return uri;
    }

     /**
    * Returns the decoded form of URI object.
    */
    public String toString(boolean empty) {
      String uri = path;
      getQuery(empty);
      if ((query != null) && (query.length() > 0))
          uri = uri+"?"+query;
      return uri;
    }
}
