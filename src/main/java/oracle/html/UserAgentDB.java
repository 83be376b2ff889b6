/*
 * Maps each UserAgent to its browser capabilities (table, frame and applet support plus an HTML
 * level) through one shared static Hashtable. The static block seeds ten entries, and each
 * constructor call registers itself, so creating an instance is how an entry is added. lookup
 * returns the stored entry or, for an unknown agent, creates and stores one with full support at
 * level 3. Keys match through UserAgent.equals, which compares browser index and major and minor
 * version but ignores the build string.
 */
package oracle.html;

import java.util.Hashtable;

/**
 * UserAgentDB contains the information specific to a UserAgent
 * regarding the supported levels of HTML and the attributes of each
 * specific type of browser in the IUserAgent array of browsers. 
 */
class UserAgentDB implements IUserAgent {

  /**
   * Entries are added only by the constructor and never removed, so each lookup of a new agent
   * grows the table.
   */
  static Hashtable uaHT = new Hashtable(20);

  private boolean tableSupport_;
  private boolean frameSupport_;
  private boolean appletSupport_;
  private int htmlVersionSupport_;

  /* ---------------------------------------------------------------------- */

  // Each constructed entry registers itself in uaHT.
  static {
    new UserAgentDB(new UserAgent(0, 1, 5, ""),
      true, true, true, 3);

    new UserAgentDB(new UserAgent(0, 1, 0, ""),
      true, true, false, 2);

    new UserAgentDB(new UserAgent(1, 4, 0, ""),
      true, true, true, 3);

    new UserAgentDB(new UserAgent(1, 3, 0, ""),
      true, true, true, 3);

    new UserAgentDB(new UserAgent(1, 2, 0, ""),
      true, true, true, 2);

    new UserAgentDB(new UserAgent(1, 1, 2, ""),
      true, false, false, 2);

    new UserAgentDB(new UserAgent(3, 3, 0, ""),
      true, true, true, 3);

    new UserAgentDB(new UserAgent(3, 2, 0, ""),
      true, false, false, 2);

    new UserAgentDB(new UserAgent(4, 1, 0, ""),
      false, false, false, 2);

    new UserAgentDB(new UserAgent(5, 1, 0, ""),
      true, false, false, 2);
  }

  /* ---------------------------------------------------------------------- */

  UserAgentDB(UserAgent key, boolean table, boolean frame,
              boolean applet, int htmlVersion)
  {
    // Any later entry whose key is equal replaces the earlier one in uaHT.
    uaHT.put(key, this);
    tableSupport_ = table;
    frameSupport_ = frame;
    appletSupport_ = applet;
    htmlVersionSupport_ = htmlVersion;
  }

  /* ---------------------------------------------------------------------- */

  boolean appletSupport() {
    return appletSupport_;
  }

  boolean frameSupport() {
    return frameSupport_;
  }

  int htmlVersionSupport() {
    return htmlVersionSupport_;
  }

  static UserAgentDB lookup(UserAgent ua) {
    UserAgentDB uadb = (UserAgentDB) uaHT.get(ua);
    // For example, browser 2 at version 1.0 is not seeded, so it gets all-true support at level 3,
    // and that entry is stored for later lookups.
    if (uadb == null) {
      uadb = new UserAgentDB(ua, true, true, true, 3);
    }
    return uadb;
  }

  boolean tableSupport() {
    return tableSupport_;
  }

  public String toString() {
    return new StringBuffer("[UserAgentDB: ")
      .append(" tableSupport=").append(tableSupport_)
      .append(" frameSupport=").append(frameSupport_)
      .append(" appletSupport=").append(appletSupport_)
      .append(" htmlVersionSupport=").append(htmlVersionSupport_)
      .append("]")
      .toString();
  }
}
