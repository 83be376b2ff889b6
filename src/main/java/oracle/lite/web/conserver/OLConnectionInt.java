/*
 * Remote contract for one server-side database connection, mirroring the Connection methods that
 * the client adapter forwards. Each method declares RemoteException for transport failures
 * alongside SQLException from the database. Statement and metadata factories return remote
 * interfaces, so clients get references to server objects rather than copies; plain values and
 * SQLWarning come back serialized.
 */
package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.SQLWarning;

public interface OLConnectionInt extends java.rmi.Remote
{


	public void clearWarnings()
			throws RemoteException,SQLException;


	public void close()
			throws RemoteException,SQLException;


	public void commit()
			throws RemoteException,SQLException;


	/**
	 * Returns a remote statement, so calls made on it also run on the server.
	 */
	public OLStatementInt createStatement ()
			throws RemoteException,SQLException;


	public boolean getAutoCommit()
			throws RemoteException,SQLException;


	public String getCatalog()
			throws RemoteException,SQLException;


	public OLDatabaseMetaDataInt getMetaData()
			throws RemoteException,SQLException;


	public int getTransactionIsolation()
			throws RemoteException,SQLException;


	public SQLWarning getWarnings()
			throws RemoteException,SQLException;


	public boolean isClosed()
			throws RemoteException,SQLException;


	public boolean isReadOnly()
			throws RemoteException,SQLException;


	public String nativeSQL(String sql)
			throws RemoteException,SQLException;


	public OLCallableStatementInt prepareCall(String sql)
			throws RemoteException,SQLException;


	public OLPreparedStatementInt prepareStatement(String sql)
			throws RemoteException,SQLException;


	public void rollback()
			throws RemoteException,SQLException;


	public void setAutoCommit(boolean autoCommit)
			throws RemoteException,SQLException;


	public void setCatalog(String catalog)
			throws RemoteException,SQLException;


	public void setReadOnly(boolean readOnly)
			throws RemoteException,SQLException;


	public void setTransactionIsolation(int level)
			throws RemoteException,SQLException;
}
