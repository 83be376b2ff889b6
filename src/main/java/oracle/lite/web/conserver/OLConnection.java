package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

public class OLConnection implements Connection
{


	OLConnectionInt oLiteConnection;
	String methodNotSupportedError = "WTG: This method is not supported by Underling driver";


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


			throw new SQLException(re.getMessage());
		}
	}


	public void close()
			throws SQLException
	{
		try							{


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


			return new OLStatement(oLiteConnection.createStatement());


		}
		catch(RemoteException re)
		                            {


			throw new SQLException(re.getMessage());
		}
	}


	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{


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


	public java.util.Map getTypeMap()
			throws SQLException
	{


		throw new SQLException(methodNotSupportedError);
	}


	public SQLWarning getWarnings()
			throws SQLException
	{
		try							{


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
}
