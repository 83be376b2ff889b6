/*
 * Creates a database sequence for a client user, starting at the inherited start value plus a
 * range obtained for that user. sync issues the create statement only when reading the current
 * value from the database gives null.
 */
package oracle.lite.web;

import java.sql.Connection;
import java.sql.SQLException;

class LeapFrogSequence extends JupSequence {

  private ClientUser m_clientUser = null;

  LeapFrogSequence(String seqName, ClientUser clientUser) {
    this(null, seqName, clientUser);
  }

  LeapFrogSequence(Connection aclConnection, String seqName, ClientUser clientUser) {
    super(aclConnection,seqName);
    m_clientUser = clientUser;
  }

  void create(Connection conn)
    throws SQLException
  {
    // Worked case: a base start value of 1 and a range of 1000 give "start with 1001", followed by
    // the inherited increment. The same sum is stored as the current value once the statement has
    // run.
    int newStartValue = getNextRange(m_clientUser);
    StringBuffer queryBuffer = new StringBuffer(new StringBuffer("create sequence ").append(getName()).toString());
    int start = getStartValue() + newStartValue;
    queryBuffer.append(new StringBuffer(" start with ").append(start).toString()).
                append(new StringBuffer(" increment by ").append(getIncrementWith()).toString());
    executeSQLStatement(conn, queryBuffer.toString());
    // record the start value as the current value
    setCurrentValue(new Integer(start));
  }

  void sync(Connection conn)
    throws SQLException
  {
    Integer currentValue = null;

    currentValue = getCurrentValue(conn);
    // if Non-existence in the DB, then we create it.
    if (currentValue == null) {
      create(conn);
    }
  }
}
