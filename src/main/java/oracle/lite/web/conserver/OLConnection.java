/*
 * Client-side java.sql.Connection that forwards calls to a remote OLConnectionInt, so JDBC code
 * can use a connection held by a separate connection server. The constructor asks that server for
 * a connection by data-source name. After that, each supported call goes to the remote object, and
 * any RemoteException is rethrown as an SQLException carrying only its message. Calls that return
 * statements or metadata wrap the remote result in the matching local adapter (OLStatement,
 * OLPreparedStatement, OLCallableStatement, OLDatabaseMetaData), so work on those continues
 * through the server. Overloads and JDBC features the remote interface lacks throw at once,
 * without contacting the server.
 */
package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Properties;
import java.util.concurrent.Executor;

public class OLConnection implements Connection
{


	/**
	 * Remote reference to the server-side connection; it is set once by the constructor and used
	 * by every forwarding method.
	 */
	OLConnectionInt oLiteConnection;
	/**
	 * Message for every unsupported method. The JDBC 3.0+ methods throw it inside
	 * SQLFeatureNotSupportedException and the older overloads inside a plain SQLException.
	 */
	String methodNotSupportedError = "WTG: This method is not supported by Underling driver";


	/**
	 * Any failure from the lookup, remote or not, escapes as a bare Exception, so no OLConnection
	 * is built without a remote connection behind it.
	 */
	public OLConnection(JDBCConnectionServerInt oLiteJDBCServerConnection,String dataSourceName)
			throws Exception
	{

		oLiteConnection = oLiteJDBCServerConnection.getConnection(dataSourceName);
	}


	public void clearWarnings()
			throws SQLException
	{
		try							{
			oLiteConnection.clearWarnings();


		}
		catch(RemoteException re)
		                            {


			// Only the message crosses over and the RemoteException is not attached as cause;
			// every forwarding method below converts errors this same way.
			throw new SQLException(re.getMessage());
		}
	}


	public void close()
			throws SQLException
	{
		try							{


			// Only the server-side connection is closed; oLiteConnection stays set, so a later
			// isClosed still asks the server for the answer.
			oLiteConnection.close();


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public void commit()
			throws SQLException
	{
		try							{


			oLiteConnection.commit();


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public Statement createStatement()
			throws SQLException
	{
		try							{


			// The returned remote statement is wrapped so that Statement calls made on it are
			// forwarded in the same way.
			return new OLStatement(oLiteConnection.createStatement());


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{


		// Only the default result-set type and concurrency are reachable, through
		// createStatement() with no arguments.
		throw new SQLException(methodNotSupportedError);
	}


	public boolean getAutoCommit()
			throws SQLException
	{                           
		try							{


			return oLiteConnection.getAutoCommit();


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public String getCatalog()
			throws SQLException
	{
		try							{


			return oLiteConnection.getCatalog();


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public DatabaseMetaData getMetaData()
			throws SQLException
	{
		try							{


			// The remote metadata object is wrapped in a local adapter rather than being copied
			// into this class.
			return new OLDatabaseMetaData(oLiteConnection.getMetaData());


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public int getTransactionIsolation()
			throws SQLException
	{
		try							{


			return oLiteConnection.getTransactionIsolation();


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	/**
	 * Type maps are not supported, so custom SQL type mapping cannot be configured through this
	 * connection.
	 */
	public java.util.Map getTypeMap()
			throws SQLException
	{


		throw new SQLException(methodNotSupportedError);
	}


	public SQLWarning getWarnings()
			throws SQLException
	{
		try							{


			// The warning chain comes back serialized, so it is a snapshot of the server-side
			// connection's warnings at the time of the call.
			return oLiteConnection.getWarnings();


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public boolean isClosed()
			throws SQLException
	{
		try							{


			return oLiteConnection.isClosed();


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public boolean isReadOnly()
			throws SQLException
	{
		try							{


			return oLiteConnection.isReadOnly();


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public String nativeSQL(String sql)
			throws SQLException
	{
		try							{


			return oLiteConnection.nativeSQL(sql);


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public CallableStatement prepareCall(String sql)
			throws SQLException
	{
		try							{


			return new OLCallableStatement(oLiteConnection.prepareCall(sql));


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{


		// As with createStatement, only the single-argument form is forwarded to the server.
		throw new SQLException(methodNotSupportedError);
	}


	public PreparedStatement prepareStatement(String sql)
			throws SQLException
	{
		try							{


			return new OLPreparedStatement(oLiteConnection.prepareStatement(sql));


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException
	{


		// Only prepareStatement(String) reaches the server; every overload with extra arguments
		// throws.
		throw new SQLException(methodNotSupportedError);
	}


	public void rollback()
			throws SQLException
	{
		try							{


			oLiteConnection.rollback();


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public void setAutoCommit(boolean autoCommit)
			throws SQLException
	{
		try							{


			// Auto-commit, catalog, read-only and isolation settings live only on the server-side
			// connection; nothing is cached here, so each getter asks the server again.
			oLiteConnection.setAutoCommit(autoCommit);


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public void setCatalog(String catalog)
			throws SQLException
	{
		try							{


			oLiteConnection.setCatalog(catalog);


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public void setReadOnly(boolean readOnly)
			throws SQLException
	{
		try							{


			oLiteConnection.setReadOnly(readOnly);


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public void setTransactionIsolation(int level)
			throws SQLException
	{
		try							{


			oLiteConnection.setTransactionIsolation(level);


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public void setTypeMap(java.util.Map map)
			throws SQLException
	{


		throw new SQLException(methodNotSupportedError);
	}


	/**
	 * JDBC 3.0 and later methods. OLConnectionInt has no counterpart for them: holdability and
	 * wrapping are answered here, the rest throws SQLFeatureNotSupportedException.
	 */
	public void abort(Executor executor)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public Array createArrayOf(String typeName, Object[] elements)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public Blob createBlob()
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public Clob createClob()
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public NClob createNClob()
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public SQLXML createSQLXML()
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public Struct createStruct(String typeName, Object[] elements)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public Properties getClientInfo()
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public String getClientInfo(String name)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public int getHoldability()
			throws SQLException
	{
		// Fixed answer with no remote call; setHoldability accepts only this same value.
		return ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}


	public int getNetworkTimeout()
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public String getSchema()
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public boolean isValid(int timeout)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public boolean isWrapperFor(Class<?> iface)
			throws SQLException
	{
		// Checks only this object's own type; the remote connection behind it is never offered as
		// a wrapped object.
		return iface.isInstance(this);
	}


	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public PreparedStatement prepareStatement(String sql, String[] columnNames)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public void releaseSavepoint(Savepoint savepoint)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public void rollback(Savepoint savepoint)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public void setClientInfo(Properties properties)
			throws SQLClientInfoException
	{
		// The Connection interface lets setClientInfo throw only SQLClientInfoException; the null
		// map means no individual property failures are reported.
		throw new SQLClientInfoException(methodNotSupportedError, null);
	}


	public void setClientInfo(String name, String value)
			throws SQLClientInfoException
	{
		throw new SQLClientInfoException(methodNotSupportedError, null);
	}


	public void setHoldability(int holdability)
			throws SQLException
	{
		// Setting the holdability already reported is a no-op, so code that asks for
		// HOLD_CURSORS_OVER_COMMIT explicitly keeps working; any other value throws.
		if (holdability != ResultSet.HOLD_CURSORS_OVER_COMMIT)
			throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public void setNetworkTimeout(Executor executor, int milliseconds)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public Savepoint setSavepoint()
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public Savepoint setSavepoint(String name)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public void setSchema(String schema)
			throws SQLException
	{
		throw new SQLFeatureNotSupportedException(methodNotSupportedError);
	}


	public <T> T unwrap(Class<T> iface)
			throws SQLException
	{
		// Succeeds for Connection, Object and any other type this class implements; for example,
		// unwrap(Connection.class) returns this object, while any other class throws.
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException("WTG: Not a wrapper for " + iface.getName());
	}
}
