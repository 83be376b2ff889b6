/*
 * Exposes the OUT-parameter side of a server-side JDBC CallableStatement to remote clients. The
 * constructor hands the statement to OLPreparedStatementSrv and also keeps a
 * CallableStatement-typed reference to it. Inherited methods therefore cover execution and IN
 * parameters, while the getters here read the values the procedure returned. A client registers
 * OUT parameters, executes through the inherited methods, then reads each value and may call
 * wasNull right after a read. SQLExceptions from the driver pass straight through to the remote
 * caller.
 */
package oracle.lite.web.conserver;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

public class OLCallableStatementSrv extends OLPreparedStatementSrv 
	implements OLCallableStatementInt, Unreferenced
{


	/**
	 * Same object the superclass was given; it is held with its CallableStatement type so the
	 * OUT-parameter calls below need no cast.
	 */
	CallableStatement callableStmt;


	public OLCallableStatementSrv(CallableStatement stmt)
		throws RemoteException
	{
		super(stmt);

		callableStmt = stmt;
	}


	/**
	 * Parameter indexes are 1-based as in JDBC; scale is passed on unchanged to the driver's
	 * scaled getBigDecimal.
	 */
	public BigDecimal getBigDecimal(int parameterIndex, int scale)
		throws RemoteException, SQLException
	{
		return callableStmt.getBigDecimal(parameterIndex, scale);
	}


	public boolean getBoolean(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getBoolean(parameterIndex);
	}


	public byte getByte(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getByte(parameterIndex);
	}


	public byte[] getBytes(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getBytes(parameterIndex);
	}


	public Date getDate(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getDate(parameterIndex);
	}


	public double getDouble(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getDouble(parameterIndex);
	}


	public float getFloat(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getFloat(parameterIndex);
	}


	public int getInt(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getInt(parameterIndex);
	}


	public long getLong(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getLong(parameterIndex);
	}


	public Object getObject(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getObject(parameterIndex);
	}


	public short getShort(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getShort(parameterIndex);
	}


	public String getString(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getString(parameterIndex);
	}


	public Time getTime(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getTime(parameterIndex);
	}


	public Timestamp getTimestamp(int parameterIndex)
		throws RemoteException, SQLException
	{
		return callableStmt.getTimestamp(parameterIndex);
	}


	/**
	 * Must be called for each OUT parameter before the statement executes, or the getters have
	 * nothing to read; sqlType is a java.sql.Types constant.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType)
		throws RemoteException, SQLException
	{
		callableStmt.registerOutParameter(parameterIndex, sqlType);

	}


	public void registerOutParameter(int parameterIndex, int sqlType, int scale)
		throws RemoteException, SQLException
	{
		callableStmt.registerOutParameter(parameterIndex, sqlType, scale);

	}


	/**
	 * Adds nothing of its own: releasing the statement when remote clients drop it is left
	 * entirely to OLPreparedStatementSrv.
	 */
	public void unreferenced()
	{
		super.unreferenced();
	}


	/**
	 * Refers to the most recent getter call on this statement, so it is meaningful only directly
	 * after one.
	 */
	public boolean wasNull()
		throws RemoteException, SQLException
	{
		return callableStmt.wasNull();
	}
}
