package oracle.lite.web;

import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.http.Cookie;

import oracle.lite.web.util.JupUrlEncoded;
import oracle.lite.web.util.WTGHash;

/*
 collection of all session cookies for a particular user.
 */
class JupCookies extends WTGHash
{
    // constructors    

    JupCookies() {
        super(8);
    }
    JupCookies(String cookie) {
        super(8);
        setCookie(cookie);
    }
    
    // -----------------------------------------------
    static Dictionary decode(String cookie) {
        // Splits a Cookie header on ';' and cuts each piece at its first '='. A null header gives
        // an empty dictionary. Example: "a=1; b" gives a -> "1" and b -> "". If a name repeats,
        // the later put replaces the earlier one.
        Dictionary dictCookie = new WTGHash(8);
        if (cookie != null)
        {
            /* extract name & value for each cookie */
            StringTokenizer st = new StringTokenizer(cookie, ";");
            while(st.hasMoreTokens()) {
                String s = st.nextToken();
                int i1 = s.indexOf("=");
                String name = null;
                String value = null;
                // The test is i1 > 0, not >= 0, so a piece starting with '=' (such as "=x")
                // becomes a name "=x" with an empty value.
                if (i1 > 0) {
                    name = s.substring(0, i1).trim();
                    value = s.substring(i1+1).trim();
                } else {
                    name = s.trim();
                    value = "";
                }
                dictCookie.put(name, JupUrlEncoded.decode(value));
            }
            return dictCookie;
        }
        return dictCookie;
    }
    /**
     * Set cookies from Cookie header.
     * @param cookie the name/value pair
     */
    void setCookie(String cookie) {
        /* extract name & value for each cookie */
        StringTokenizer st = new StringTokenizer(cookie, ";");
        while(st.hasMoreTokens()) {
            final String s = st.nextToken();
            final int i1 = s.indexOf("=");
            String name = null;
            String value = null;
            if (i1 > 0) {
                name = s.substring(0, i1).trim();
                value = s.substring(i1+1).trim();
            } else {
                name = s.trim();
                value = "";
            }
            /* decode the value */
            value = JupUrlEncoded.decode(value);
            // The WTG-ID cookie is never stored. With no braces, this if governs the whole try
            // statement.
            if (!name.equals("WTG-ID"))
                // create cookie
                try {
                    // The servlet Cookie constructor rejects some names with
                    // IllegalArgumentException, such as reserved attribute names or names
                    // containing separators. Those pieces are skipped so the rest of the header is
                    // still loaded.
                    setCookie(new Cookie(name, value));
                } catch(IllegalArgumentException e) {
                    continue; }
        }
    }
    /** 
     * Set cookie attributes based on the specified name and value.  
     * @param name the cookie name.
     * @param value the cookie value.
     **/
    void setCookie(String name, String value) {
        setCookie(name, value, null, "/", null, false);
    }
    /**
     * Set cookie details from Set-Cookie header.
     * @param name the cookie name.
     * @param value the cookie value.
     * @param domain the cookie domain.
     * @param path the cookie path.
     * @param expires the cookie expiry date.
     * @param secure the cookie secure indicator.
     */
    void setCookie(String name, String value, String domain, 
                              String path, Date expires, boolean secure) {
        if (path == null) path = "/";
        // The key is name plus path, lower-cased. A name set on two paths keeps two entries, and
        // names differing only in case share one. Example: "SID" on "/app" gives key "sid;/app".
        String key = (name + ';' + path).toLowerCase();
        Cookie cookie = new Cookie(name, value);
        cookie.setPath(path);
        if (domain != null)
            cookie.setDomain(domain);
        if (expires != null)
            cookie.setMaxAge((int)((expires.getTime() - System.currentTimeMillis()) / 1000));
        // An expiry date already past deletes the cookie.
        if (expires != null && cookie.getMaxAge() <= 0) remove(key);
        else put(key, cookie);
    }
    /**
     * Set the current cookie information.
     * @param cookie to be added to the user's cookies
     */
    void setCookie(Cookie cookie) {
        // Uses the same key scheme as the six-argument setCookie, a missing path counting as "/",
        // so a later cookie with the same name and path replaces this one.
        put ((cookie.getName() + ';' + (cookie.getPath() == null ? "/" : cookie.getPath())).toLowerCase(), cookie);
    }
    /**
     * Get the current cookie values.
     * @return <code>String</code> cookies string
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // Writes one CRLF-terminated Set-Cookie line per stored cookie. With no cookies the result
        // is "".
        for (Enumeration e = elements(); e.hasMoreElements();)
        {
            Cookie cookie = (Cookie) e.nextElement();
            sb.append("Set-Cookie");
            sb.append(":");
            sb.append(toString(cookie));
            sb.append("\r\n");
        }
        return sb.toString();
    }
    /**
     * Return a cookie's string Set-Cookie representation.
     * @param cookie <code>Cookie</code> to add to the return stream
     * @return <code>String</code> representation of the cookie
     **/
    static String toString(Cookie cookie)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(cookie.getName());
        sb.append('=');
        sb.append(cookie.getValue());
        String path = cookie.getPath();
        if (null != path && path.length() > 0) {
            sb.append("; ");
            sb.append("path");
            sb.append('=');
            sb.append(path);
        }
        String domain = cookie.getDomain();
        if (null != domain && domain.length() > 0) {
            sb.append("; ");
            sb.append("domain");
            sb.append('=');
            sb.append(domain);
        }
        long expires = cookie.getMaxAge();
        // Only a positive max age writes expires. The date is rebuilt from the current time, so it
        // is not the date originally received.
        if (expires > 0) {
            sb.append("; ");
            sb.append("expires");
            sb.append('=');
            // Example: a max age of 3600 gives now + 3,600,000 ms.
            Date expireDate = new Date(System.currentTimeMillis() + (expires * 1000));
            sb.append(JupHeader.DATE_SEND.format(expireDate));
        }
        return sb.toString();
    }
    /**
     * Return a cookie's Cookie header representation.
     * @param header <code>JupHeader</code> to add cookie to
     **/
    void toString(JupHeader header)
    {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = elements(); e.hasMoreElements();)
        {
            Cookie cookie = (Cookie) e.nextElement();
            // Sends only name=value pairs joined by ';' with no space. Path and domain are not
            // sent. The header is set only when at least one cookie exists.
            if (sb.length() > 0)
                sb.append(";");
            sb.append(cookie.getName()).append("=").append(cookie.getValue());
        }
        if (sb.length() > 0)
            header.setHeader("Cookie", sb.toString());
    }
}
