/*
 * Server half of a remote connection: it wraps one local JDBC Connection and runs each incoming
 * call on it. As a UnicastRemoteObject it is exported when constructed. The statements and
 * metadata it creates are wrapped in further server objects that clients reach by reference. The
 * JDBC connection is closed by an explicit close, by unreferenced once no client holds a
 * reference, or by finalize, whichever comes first; the later closes meet an already-closed
 * connection.
 */
package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;

public class OLConnectionSrv extends java.rmi.server.UnicastRemoteObject 
	implements OLConnectionInt, Unreferenced
{


	/**
	 * Owned by this object; every method except close, finalize and unreferenced assumes it is
	 * non-null.
	 */
	Connection jdbcConnection;


	public OLConnectionSrv(Connection con) 
		throws RemoteException
	{
		jdbcConnection = con;
		System.out.println("into OLConnectionSrv... ");
	}


	public void clearWarnings()
		throws RemoteException, SQLException
	{
		jdbcConnection.clearWarnings();
	}


	public void close()
		throws RemoteException,SQLException
	{
		if (jdbcConnection != null)
		{
			jdbcConnection.close();
		}

		// Requests a collection after closing, so objects made unreachable by the close can be
		// reclaimed sooner; the call is only a hint to the JVM.
		Runtime.getRuntime().gc();
	}


	public void commit()
		throws RemoteException, SQLException
	{
		jdbcConnection.commit();
	}


	public OLStatementInt createStatement()
		throws RemoteException, SQLException
	{
		// Each call creates and exports a fresh statement server object that holds its own JDBC
		// statement.
		return new OLStatementSrv(jdbcConnection.createStatement());
	}


	protected void finalize()
		throws Exception
	{
		if (jdbcConnection != null)
			jdbcConnection.close(); 
	}


	public boolean getAutoCommit()
		throws RemoteException,SQLException
	{
		return jdbcConnection.getAutoCommit();
	}


	public String getCatalog()
		throws RemoteException, SQLException
	{
		return jdbcConnection.getCatalog();
	}


	public OLDatabaseMetaDataInt getMetaData()
		throws RemoteException, SQLException
	{
		return new OLDatabaseMetaDataSrv(jdbcConnection.getMetaData());
	}


	public int getTransactionIsolation()
		throws RemoteException, SQLException
	{
		return jdbcConnection.getTransactionIsolation();
	}


	public SQLWarning getWarnings()
		throws RemoteException, SQLException
	{
		return jdbcConnection.getWarnings();
	}


	public boolean isClosed()
		throws RemoteException, SQLException
	{
		return jdbcConnection.isClosed();
	}


	public boolean isReadOnly()
		throws RemoteException, SQLException
	{
		return jdbcConnection.isReadOnly();
	}


	public String nativeSQL(String sql)
		throws RemoteException, SQLException
	{
		return jdbcConnection.nativeSQL(sql);
	}


	public OLCallableStatementInt prepareCall(String sql)
		throws RemoteException, SQLException
	{
		return new OLCallableStatementSrv(jdbcConnection.prepareCall(sql));
	}


	public OLPreparedStatementInt prepareStatement(String sql)
		throws RemoteException, SQLException
	{
		return new OLPreparedStatementSrv(jdbcConnection.prepareStatement(sql));
	}


	public void rollback()
		throws RemoteException, SQLException
	{
		jdbcConnection.rollback();
	}


	public void setAutoCommit(boolean autoCommit)
		throws RemoteException, SQLException
	{
		jdbcConnection.setAutoCommit(autoCommit);
	}


	public void setCatalog(String catalog)
		throws RemoteException, SQLException
	{
		jdbcConnection.setCatalog(catalog);
	}


	public void setReadOnly(boolean readOnly)
		throws RemoteException, SQLException
	{
		jdbcConnection.setReadOnly(readOnly);
	}


	public void setTransactionIsolation(int level)
		throws RemoteException, SQLException
	{
		jdbcConnection.setTransactionIsolation(level);
	}


	/**
	 * Called by the RMI runtime once no client holds a reference any longer; exceptions are
	 * swallowed because there is no caller to report them to.
	 */
	public void unreferenced()
	{
		try
		{
			if (jdbcConnection != null)
				jdbcConnection.close(); 
		}
		catch (Exception e)
		{
		}

		Runtime.getRuntime().gc();
	}
}
