package oracle.lite.web;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class provides utility methods to work with sequence on client platform.
 */
class WindowSequence extends JupSequence
{
  /** Client user required to use sequences on client
   */
  private ClientUser m_clientUser = null;

  /**
   * Creates new instance of WindowSequence
   */
  WindowSequence(String p_seqName,
                 ClientUser p_clientUser)
  {
    this(null, p_seqName, p_clientUser);
  }

  /**
   * Creates new instance of WindowSequence
   */
  WindowSequence(Connection p_ACLConnection,
                 String p_seqName,
                 ClientUser p_clientUser)
  {
    super(p_ACLConnection, p_seqName);

    m_clientUser = p_clientUser;
  }

  /**
   * Creates sequence corresponding to sequence metadata information stored for
   * this instance
   */
  void create(Connection p_OracleLiteConnection) throws SQLException
  {
    int newStartWindow = getNextRange(m_clientUser);
    int windowSize = getWindowSize();
    int incrementBy = getIncrementWith();

    StringBuffer queryBuffer = new StringBuffer(
                                    new StringBuffer("CREATE SEQUENCE ").
                                                    append(getName().toUpperCase()).
                                                    toString());
    if (incrementBy < 0)
    {
      windowSize = -1 * windowSize;
    }

    int start = getStartValue() + ((newStartWindow - 1) * windowSize);

    queryBuffer.append(new StringBuffer(" START WITH ").append(start).toString()).
                append(new StringBuffer(" INCREMENT BY ").append(incrementBy).toString());

    if (incrementBy > 0)
    {
      int end = start + windowSize - 1;
      queryBuffer.append(new StringBuffer(" MINVALUE ").append(start).toString()).
                  append(new StringBuffer(" MAXVALUE ").append(end).toString());
    }
    else
    {
      int end = start + windowSize + 1;
      queryBuffer.append(new StringBuffer(" MINVALUE ").append(end).toString()).
                  append(new StringBuffer(" MAXVALUE ").append(start).toString());
    }

    executeSQLStatement(p_OracleLiteConnection, queryBuffer.toString());

    /**
     * Call "nextVal" once on the new sequence. The value for the sequence
     * thus returned is irrelevant.
     */
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = p_OracleLiteConnection.createStatement();
      rs = stmt.executeQuery(new StringBuffer("SELECT ").
                                       append(getName()).
                                       append(".NEXTVAL FROM DUAL").
                                                toString());
      if (rs.next())
      {
        rs.getInt(1);
      }
    }
    catch (SQLException sqlex)
    {
    }
    finally
    {
      if (rs != null)
      {
        try
        {
          rs.close();
          rs = null;
        }
        catch (SQLException sqlex)
        {
        }
      }
      if (stmt != null)
      {
        try
        {
          stmt.close();
          stmt = null;
        }
        catch (SQLException sqlex)
        {
        }
      }
    }
    setCurrentValue(new Integer(start));
  }

  /**
   * The algorithm for deciding whether the sequence is within threshold
   * is concerned with the subsequent window intervals. The previous window
   * interval may or may not be complete, but the current one has to have
   * a certain number of values left.
  */
  private boolean isWithinThreshold(Integer p_currValue)
  {
    if (p_currValue == null)
    {
      return false;
    }
    int addWindows = 1;

    if (getIncrementWith() < 0)
    {
      addWindows = -1;
    }

    int startValue = getStartValue();
    int windowSize = getWindowSize();

    int currVal = p_currValue.intValue();
    int threshold = getThreshold();
    int intervalCount = Math.abs(currVal - startValue)/windowSize;
    int intervalEnd = startValue + (addWindows)*(intervalCount+1)*windowSize - addWindows;

    return Math.abs(intervalEnd - currVal) >= threshold;
  }

  /**
   * Synchronize sequence. If no current value is available or the current
   * window is within the threshold of its end, the sequence is (re)created
   * with a new window range.
   */
  void sync(Connection p_conn) throws SQLException
  {
    Integer currValue = null;

    try
    {
      currValue = getCurrentValue(p_conn);
      if (currValue != null)
      {
        if (isWithinThreshold(currValue))
        {
          return;
        }
      }
    }
    catch (SQLException sqlex)
    {
      if (sqlex.getErrorCode() != -5162)
      {
        throw sqlex;
      }
    }
    if (currValue != null)
    {
      drop(p_conn);
    }
    create(p_conn);
  }
}
