/*
 * Exports a JDBC Statement over RMI. Each OLStatementInt call is forwarded to the driver
 * statement, and executeQuery and getResultSet wrap the driver's result set in a newly exported
 * OLResultSetSrv. The driver statement is closed by close, by unreferenced once no client holds a
 * reference, or by finalize.
 */
package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * This class is a server side implementation of java.sql.Statement
 * interface. It is a wrapper over JDBC Statement instance.
 */
public class OLStatementSrv extends UnicastRemoteObject
  implements OLStatementInt, Unreferenced
{
  Statement statement;
  
  public OLStatementSrv( Statement stmt ) throws RemoteException
  {
    // The UnicastRemoteObject superclass constructor exports this object before the field is set.
    statement = stmt;
  }
  public void cancel() throws RemoteException, SQLException
  {
    statement.cancel();
  }

  public void clearWarnings() throws RemoteException, SQLException
  {
    statement.clearWarnings();
  }

  public void close() throws RemoteException, SQLException
  {
    if (statement != null) statement.close();
  }
  
  public boolean execute( String sql ) throws RemoteException, SQLException
  {
    return statement.execute( sql );
  }
    
  public OLResultSetInt executeQuery( String sql ) throws RemoteException, SQLException
  {
    // Executing a JDBC statement again closes its previous result set, so an OLResultSetSrv from
    // an earlier query then wraps a closed set, and its own close later has no effect.
    return new OLResultSetSrv( statement.executeQuery( sql ) );
  }
  
  public int executeUpdate( String sql ) throws RemoteException, SQLException
  {
    return statement.executeUpdate( sql );
  }
  
  protected void finalize() throws Exception
  {
    if (statement != null) statement.close();
  }

  public int getMaxFieldSize() throws RemoteException, SQLException
  {
    return statement.getMaxFieldSize();
  }
  
  public int getMaxRows() throws RemoteException, SQLException
  {
    return statement.getMaxRows();
  }
  
  public boolean getMoreResults() throws RemoteException, SQLException
  {
    return statement.getMoreResults();
  }
  
  public int getQueryTimeout() throws RemoteException, SQLException
  {
    return statement.getQueryTimeout();
  }
  
  public OLResultSetInt getResultSet() throws RemoteException, SQLException
  {
    // The driver returns its current result set, so two calls give two server objects over the
    // same driver set, and closing either one closes both.
    return new OLResultSetSrv( statement.getResultSet() );
  }
   
  public int getUpdateCount() throws RemoteException, SQLException
  {
    return statement.getUpdateCount();
  }

  public SQLWarning getWarnings() throws RemoteException, SQLException
  {
    return statement.getWarnings();
  }

  public void setCursorName( String name ) throws RemoteException, SQLException
  {
    statement.setCursorName( name );
  }

  public void setEscapeProcessing( boolean enable ) throws RemoteException, SQLException
  {
    statement.setEscapeProcessing( enable );
  }
  
  public void setMaxFieldSize(int max) throws RemoteException, SQLException
  {
    statement.setMaxFieldSize( max );
  }
  
  public void setMaxRows( int max ) throws RemoteException, SQLException
  {
    statement.setMaxRows( max );
  }
  
  public void setQueryTimeout(int seconds) throws RemoteException, SQLException
  {
    statement.setQueryTimeout( seconds );
  }

  public void unreferenced()
  {
    // Once no client holds a reference, the statement is closed here; finalize stays as a fallback.
    try
    {
      // Closing a JDBC statement also closes its current result set, so any OLResultSetSrv still
      // held by a client wraps a closed set afterwards.
      if (statement != null) statement.close();
    }
    catch (SQLException e)
    {
    }
    // This only asks the JVM to run a collection, which it may ignore; finalize of unreachable
    // wrappers can run only after such a collection.
    Runtime.getRuntime().gc();
  }
  
}
