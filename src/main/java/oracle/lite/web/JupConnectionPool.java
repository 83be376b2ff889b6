package oracle.lite.web;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import oracle.lite.web.util.JupDebug;

// A connection broker for an application.  It hands out connections
// from its free pool (when connections are shared) and creates new ones
// while the maximum is not reached.  Released shareable connections are
// rolled back and put back into the pool.
class JupConnectionPool extends Stack
{
  private ServerApp     app     = null;
  private int              connCount = 0;
  /**
   * Maps each session to the connection it currently holds.
   */
  private Hashtable        sessions  = null;

  JupConnectionPool(ServerApp app)
  {
    this.app    = app;
    
    sessions = new Hashtable(app.getMaxConnections());
  }

  // Creates a new connection, or returns null if the maximum is reached
  private synchronized JupConnection createNewConnection(JupSession session)
    throws SQLException
  {
    JupConnection connection = null;
    String           url, user;

    // this time we check to make sure the pool is big enough...
    if (connCount < app.getMaxConnections())
    {
      url  = app.getJdbcURL();
      user = app.getDatabaseUser();
      JupDebug.println(url, user);

      // get a fresh JDBC connection...
      connection = new JupConnection(url, user, 
                                       app.getDatabasePwd(),
                                       this);
      connection.setShareable(app.shareConnections());
      connCount++;
    }
    return connection;
  }

  void destroy()
  {
    JupConnection conn;

    // Get all the sessions and destroy all their connections
    for (Enumeration e = sessions.elements(); e.hasMoreElements();)
    {
      conn = (JupConnection)e.nextElement();
      
      conn.destroy();
    }
    sessions.clear();

    // Destroy all elements in the stack; pop() ends the loop when it is empty
    try
    {
      while (true)
      {
        conn = (JupConnection)pop();
        if (conn != null)
        {
          conn.destroy();
        }
      }
    }
    catch (EmptyStackException e)
    {
    }
  }

  Connection getConnection(JupSession session)
    throws SQLException
  {
    JupConnection connection = (JupConnection)sessions.get(session);
    // Each pass tries the free pool, then a new connection, then the free pool again, and then
    // waits up to 1 second. With SQL_RETRIES at 3 there are at most 3 passes.
    int              count      = JupConfig.SQL_RETRIES;
    
    while ((connection == null) && (--count >= 0))
    {
      if ((connection = getFromFreePool()) == null)
      {
        if ((connection = createNewConnection(session)) == null)
        {
          if ((connection = getFromFreePool()) == null)
          {
            synchronized (this)
            {
              // check again after entering the monitor, then wait
              // for a connection to be released
              if ((connection = getFromFreePool()) == null)
              {
                JupDebug.println("All connections are in use", Thread.currentThread());
                
                try
                {
                  wait(1000);
                }
                catch (java.lang.InterruptedException e)
                {
                }
              }
            }
          }
        }
      }
    }
    
    // Exhausted retries end in an SQLException. A count of 0 or less skips the loop entirely and
    // throws at once.
    if ((connection == null) && (count <= 0))
    {
      throw new SQLException("WEBTOGO");
    }

    if (connection != null)
    {
      // A session that already holds a connection gets the same one back with its usage raised by
      // one.
      connection.increment(session);
      sessions.put(session, connection);
    }
    return connection;
  }
  
  private JupConnection getFromFreePool()
  {
    // When connections are not shared, the pool is never reused, so every request creates a new
    // connection.
    if (app.shareConnections())
    {
      try
      {
        return (JupConnection)pop();
      }
      catch (EmptyStackException e)
      {
      }
    }
    return null;
  }
  
  // Called through JupConnection.release(): puts a shareable connection
  // back into the pool, otherwise destroys it
  void releaseConnection(JupSession session, JupConnection connection)
  {
    if (session != null)
    {
      sessions.remove(session);
    }
    Connection conn        = connection.getConnection();
    JupDebug.println("Releasing connection");
    boolean destroyed = false;
    
    try
    {
      if (!conn.isClosed())
      {
        if (connection.isShareable())
        {
          // The rollback runs before the push so that the next user never sees uncommitted work.
          conn.rollback();
          push(connection);
        }
        else
        {
          connection.destroy();
          destroyed = true;
        }
      }
      else
      {
        connection.destroy();
        destroyed = true;
      }
    }
    catch (SQLException e)
    {
      connection.destroy();
      destroyed = true;
    }

    // wake up a thread waiting for a connection
    synchronized (this)
    {
      if (destroyed)
      {
        connCount--;
      }
      // This wakes one thread waiting in getConnection.
      notify();
    }
  }


  void setApplication(ServerApp app)
  {
    this.app = app;
  }
}
