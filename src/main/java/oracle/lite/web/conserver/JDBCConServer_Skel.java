/*
 * RMI skeleton that lets JDBCConServer answer remote getConnection calls. dispatch checks the
 * caller's identifiers against its single operation, reads the String session id, releases the
 * argument stream, calls the server and writes the OLConnectionInt result as a normal return.
 */
package oracle.lite.web.conserver;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class JDBCConServer_Skel implements Skeleton
{
	
	
	private static final Operation[] operations = new Operation[]
	{ 
		new Operation("oracle.lite.web.conserver.OLConnectionInt getConnection(java.lang.String)")
	};
	
	
	private static final long interfaceHash = -3259140896074433921L;
	
	
	public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
		throws Exception
	{
		// A negative opnum means the call names its method by hash; the one accepted hash maps to
		// operation 0. A non-negative opnum is accepted only when the interface hash matches.
		if (opnum < 0) {
			if (hash != -1152823105375054572L)
			{
				throw new UnmarshalException("invalid method hash");
			}
			else
			{
				opnum = 0;
			}
		}
		else
		{
			if (hash != interfaceHash)
			{
				throw new SkeletonMismatchException("interface hash mismatch");
			}
		}
		
		
		JDBCConServer server = (JDBCConServer)obj;
		switch (opnum)
		{
		case 0: // getConnection(String)
		{
			// Read the argument
			ObjectInput in = theCall.getInputStream();
			String SESSION_ID;
			try {
				SESSION_ID = (String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// Released before the server call, as RemoteCall requires before a result stream
				// is requested.
				theCall.releaseInputStream();
			}
			OLConnectionInt result = server.getConnection(SESSION_ID);
			try
			{
				// Write the return value
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			}
			catch (java.io.IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		default:
		{
			throw new UnmarshalException("invalid method number");
		}
			
		}
	}
	
	
	public Operation[] getOperations() {
		try {
			// A copy is returned so callers cannot replace entries in the shared static array.
			return operations.clone();
		} catch (Throwable e) {throw rethrow(e);}
	}


/**
 * The unchecked cast lets any Throwable escape without a throws clause, and the RuntimeException
 * return type lets callers write throw rethrow(e) so the compiler sees the method end.
 */
@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T
	{
		throw (T) e;
	}

}
