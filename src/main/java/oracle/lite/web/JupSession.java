/*
 * Holds one HTTP session: an attribute table keyed by lower-cased names, creation and last-access
 * times, an access counter and a validity flag. Attribute methods throw IllegalStateException once
 * the session is invalidated. setAccessed counts and timestamps requests while the session is
 * valid, and validate revives an invalidated one. Values implementing HttpSessionBindingListener
 * are notified when bound or removed.
 */
package oracle.lite.web;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionContext;

import oracle.lite.web.util.JupString;

class JupSession
  implements HttpSession
{
  /**
   * Number of successful setAccessed calls; isNew is true while it is zero.
   */
  protected long      count    = 0;
  protected long      created  = 0;
  protected long      accessed = 0;
  protected boolean   invalid  = false;
  protected String    id       = null;
  /**
   * Maximum inactive interval in seconds, taken from SESSION_EXP when the session is created.
   */
  protected int       exp      = SESSION_EXP;
  protected Hashtable sessData = null;
  protected JupUser     user   = null;
  protected boolean   special  = false;

  /**
   * Eight hours, which is 28800 seconds.
   */
  static int SESSION_EXP = 8 * 3600;


  //*********************************************
  // CONSTRUCTORS
  //*********************************************

  JupSession(String id, JupUser user)
  {
    this.id = id;
    this.user = user;

    created = System.currentTimeMillis();
    accessed = created;

    sessData = new Hashtable(8);
    // The id is stored as an attribute under a lower-cased key, so it appears among the attribute
    // names and can be read with getAttribute.
    sessData.put("WTGBID".toLowerCase(), this.id);
  }

  JupSession(JupSession session, Hashtable sessionData)
  {
    this.id = session.getId();
    this.user = session.getUser();

    created = System.currentTimeMillis();
    accessed = created;

    // The given table is used as is and receives the id entry; the source session's count, expiry
    // and special flag are not carried over.
    this.sessData = sessionData;
    this.sessData.put("WTGBID".toLowerCase(), this.id);
  }


  //*********************************************
  // PUBLIC FUNCTIONS
  //*********************************************

  long getAccessCount()
  {
    return count;
  }

  public Object getAttribute(String name) throws IllegalStateException
  {
    if (invalid)
    {
      throw new IllegalStateException();
    }

    // Names are lower-cased, so "UserName" and "username" reach the same entry; a null name throws
    // NullPointerException.
    return sessData.get(name.toLowerCase());
  }

  public Enumeration getAttributeNames() throws IllegalStateException
  {
    if (invalid)
    {
      throw new IllegalStateException();
    }

    return sessData.keys();
  }

  /**
   * Returns the time when this session was created, measured in
   * milliseconds since midnight January 1, 1970 GMT.
   * @exception java.lang.IllegalStateException if this method is called
   * on an invalidated session
   */
  public long getCreationTime() throws IllegalStateException
  {
    if (invalid)
    {
      throw new IllegalStateException();
    }

    return created;
  }

  public String getId() throws IllegalStateException
  {
    // Unlike the other getters, this one still answers after invalidation.
    return id;
  }

  /**
   * Returns the last time the client sent a request associated with
   * this session, as the number of milliseconds since midnight January 1,
   * 1970 GMT.
   * @exception java.lang.IllegalStateException if this method is called
   * on an invalidated session
   */
  public long getLastAccessedTime() throws IllegalStateException
  {
    if (invalid)
    {
      throw new IllegalStateException();
    }

    return accessed;
  }

  public int getMaxInactiveInterval()
  {
    return exp;
  }

  /**
   * returns null
   */
  public HttpSessionContext getSessionContext()
  {
    return null;
  }

  JupUser getUser()
  {
    return user;
  }

  public Object getValue(String name) throws IllegalStateException
  {
    return getAttribute(name);
  }

  public String[] getValueNames() throws IllegalStateException
  {
    return JupString.toStringArray(getAttributeNames(), true);
  }

  public void invalidate() throws IllegalStateException
  {
    // A second call on an already invalidated session throws.
    if (invalid)
    {
      throw new IllegalStateException();
    }
    else
    {
      invalid = true;
    }
  }

  public boolean isNew() throws IllegalStateException
  {
    if (invalid)
    {
      throw new IllegalStateException();
    }
    else
    {
      return count == 0;
    }
  }

  boolean isSpecial()
  {
    return special;
  }

  public void putValue(String name, Object value) throws IllegalStateException
  {
    setAttribute(name, value);
  }

  public void removeAttribute(String name) throws IllegalStateException
  {
    if (invalid)
    {
      throw new IllegalStateException();
    }

    String ln = name.toLowerCase();

    // The listener is notified only after the entry is gone, and its event carries the lower-cased
    // name; an absent name does nothing.
    Object value = sessData.remove(ln);

    if (value != null && value instanceof HttpSessionBindingListener)
    {
      ((HttpSessionBindingListener)value).valueUnbound(new HttpSessionBindingEvent(this, ln));
    }
  }

  public void removeValue(String name) throws IllegalStateException
  {
    removeAttribute(name);
  }

  boolean setAccessed()
  {
    // On an invalidated session the count and time stay unchanged and false is returned.
    if (! invalid)
    {
      count += 1;
      accessed = System.currentTimeMillis();
    }

    return ! invalid;
  }

  public void setAttribute(String name, Object value) throws IllegalStateException
  {
    // A null value means removal, so on an invalidated session it throws from removeAttribute
    // instead.
    if (value == null)
    {
      removeAttribute(name);
      return;
    }

    if (invalid)
    {
      throw new IllegalStateException();
    }

    String ln = name.toLowerCase();

    sessData.put(ln, value);

    // The new value is notified after it is stored.
    if (value instanceof HttpSessionBindingListener)
    {
      ((HttpSessionBindingListener)value).valueBound(new HttpSessionBindingEvent(this, ln));
    }
  }

  public void setMaxInactiveInterval(int interval)
  {
    this.exp = interval;
  }

  void setSpecial()
  {
    special = true;
  }

  void validate()
  {
    // The flag is cleared first so that setAccessed counts this access.
    invalid = false;
    setAccessed();
  }
}
