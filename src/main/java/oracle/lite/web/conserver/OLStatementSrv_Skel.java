/*
 * Serves an RMI skeleton for OLStatementSrv. dispatch turns each incoming call into an operation
 * number, reads any argument from the call's input stream and releases it, invokes the matching
 * method on the target object, then writes the return value to the result stream. The operations
 * table and the switch share one numbering: entry n of the table is handled by case n. The only
 * state is static and read-only, so one skeleton can serve any number of calls.
 */
package oracle.lite.web.conserver;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.sql.SQLWarning;

public final class OLStatementSrv_Skel implements Skeleton
{
  /**
   * Signatures in operation-number order; entry n must describe the method that case n of dispatch
   * invokes, so adding or reordering methods means changing the table, the hash lookup and the
   * switch together.
   */
  private static final Operation[] operations = {
    new Operation("void cancel()"), 
    new Operation("void clearWarnings()"), 
    new Operation("void close()"), 
    new Operation("boolean execute(java.lang.String)"), 
    new Operation("oracle.lite.web.conserver.OLResultSetInt executeQuery(java.lang.String)"), 
    new Operation("int executeUpdate(java.lang.String)"), 
    new Operation("int getMaxFieldSize()"), 
    new Operation("int getMaxRows()"), 
    new Operation("boolean getMoreResults()"), 
    new Operation("int getQueryTimeout()"), 
    new Operation("oracle.lite.web.conserver.OLResultSetInt getResultSet()"), 
    new Operation("int getUpdateCount()"), 
    new Operation("java.sql.SQLWarning getWarnings()"), 
    new Operation("void setCursorName(java.lang.String)"), 
    new Operation("void setEscapeProcessing(boolean)"), 
    new Operation("void setMaxFieldSize(int)"), 
    new Operation("void setMaxRows(int)"), 
    new Operation("void setQueryTimeout(int)") };

  /**
   * Holds the same value dispatch compares the incoming hash against when the caller supplies a
   * non-negative operation number.
   */
  private static final long interfaceHash = 8965277350249656193L;

  /**
   * Resolves opnum first, so every case below works only with numbers 0 to 17. A negative opnum is
   * resolved from the per-method hash, and an unknown hash raises UnmarshalException. A
   * non-negative opnum is trusted only if hash equals the interface hash, and a different hash
   * raises SkeletonMismatchException. Exceptions thrown by the target method are not caught here
   * and leave dispatch unchanged.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // a negative operation number means the method is identified by its hash
    if (opnum < 0)
    {
      // Each literal maps one method hash to its position in the operations table, so hash-based
      // calls end up on the same case numbers as number-based ones.
      if (hash == -5791435866744698102L)
        opnum = 0;
      else if (hash == 2259553930934852316L)
        opnum = 1;
      else if (hash == -4742752445160157748L)
        opnum = 2;
      else if (hash == 5532388664782861499L)
        opnum = 3;
      else if (hash == -6562855076314489636L)
        opnum = 4;
      else if (hash == 803751811537573849L)
        opnum = 5;
      else if (hash == -2168767763294312415L)
        opnum = 6;
      else if (hash == 5635466899228813792L)
        opnum = 7;
      else if (hash == 1134324667818227001L)
        opnum = 8;
      else if (hash == -5292570273248889913L)
        opnum = 9;
      else if (hash == -5280980041356618823L)
        opnum = 10;
      else if (hash == -3543275723129294490L)
        opnum = 11;
      else if (hash == -5833290953717806512L)
        opnum = 12;
      else if (hash == 83962109329458467L)
        opnum = 13;
      else if (hash == 6726159292182129509L)
        opnum = 14;
      else if (hash == -3270821403985956312L)
        opnum = 15;
      else if (hash == -6133013557093563493L)
        opnum = 16;
      else if (hash == -6751336869551275110L)
        opnum = 17;
      else
        throw new UnmarshalException("invalid method hash");
    }
    else if (hash != 8965277350249656193L)
      throw new SkeletonMismatchException("interface hash mismatch");
    // The cast fails with ClassCastException if the skeleton is given an object that does not
    // implement OLStatementSrv.
    OLStatementSrv srv = (OLStatementSrv)remote;
    // Every case follows the same order: read the arguments, release the input stream, call the
    // target, and only then open the result stream. The result stream is opened only after the
    // call returns, so an exception from the target never produces a normal-return stream.
    switch (opnum)
    {
    case 0:
      // No-argument operations release the input stream at once, because there is nothing to read
      // before invoking the target.
      call.releaseInputStream();
      srv.cancel();
      try
      {
        // Opening the result stream with true marks the call as a normal return. For void methods
        // nothing is written after it, but the call is still needed to send the reply.
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 1:
      call.releaseInputStream();
      srv.clearWarnings();
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 2:
      call.releaseInputStream();
      srv.close();
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 3:
    {
      String sql;
      try
      {
        // The SQL text comes in as a serialized object and is cast to String. Read failures of
        // either kind are rethrown as UnmarshalException, keeping the cause.
        sql = (String)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        // The finally block releases the input stream even when reading the argument fails, so the
        // stream is never left open on the error path.
        call.releaseInputStream();
      }
      boolean result = srv.execute(sql);
      try
      {
        // A boolean return is written as a primitive, not as a serialized object, so the client
        // side must read it with readBoolean.
        call.getResultStream(true).writeBoolean(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 4:
    {
      String sql;
      try
      {
        sql = (String)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      OLResultSetInt resultSet = srv.executeQuery(sql);
      try
      {
        // Object returns such as the result set, and the SQLWarning in case 12, go through
        // writeObject. A null return is written as a null reference.
        call.getResultStream(true).writeObject(resultSet);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 5:
    {
      String sql;
      try
      {
        sql = (String)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      int updateCount = srv.executeUpdate(sql);
      try
      {
        // The update count is written as a primitive int. The same pattern serves the other int
        // getters in cases 6, 7, 9 and 11.
        call.getResultStream(true).writeInt(updateCount);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 6:
    {
      call.releaseInputStream();
      int maxFieldSize = srv.getMaxFieldSize();
      try
      {
        call.getResultStream(true).writeInt(maxFieldSize);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 7:
    {
      call.releaseInputStream();
      int maxRows = srv.getMaxRows();
      try
      {
        call.getResultStream(true).writeInt(maxRows);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 8:
    {
      call.releaseInputStream();
      boolean moreResults = srv.getMoreResults();
      try
      {
        call.getResultStream(true).writeBoolean(moreResults);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 9:
    {
      call.releaseInputStream();
      int queryTimeout = srv.getQueryTimeout();
      try
      {
        call.getResultStream(true).writeInt(queryTimeout);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 10:
    {
      call.releaseInputStream();
      OLResultSetInt resultSet = srv.getResultSet();
      try
      {
        call.getResultStream(true).writeObject(resultSet);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 11:
    {
      call.releaseInputStream();
      int updateCount = srv.getUpdateCount();
      try
      {
        call.getResultStream(true).writeInt(updateCount);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 12:
    {
      call.releaseInputStream();
      SQLWarning warnings = srv.getWarnings();
      try
      {
        call.getResultStream(true).writeObject(warnings);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 13:
    {
      String cursorName;
      try
      {
        cursorName = (String)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      srv.setCursorName(cursorName);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 14:
    {
      boolean enable;
      try
      {
        // Primitive arguments are read with the matching primitive read, here readBoolean for
        // setEscapeProcessing. Only IOException can occur, so there is no ClassNotFoundException
        // handler.
        enable = call.getInputStream().readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      srv.setEscapeProcessing(enable);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 15:
    {
      int value;
      try
      {
        // Cases 15 to 17 each read one int and pass it unchanged to the target setter. No range
        // check is done here, so any validation is left to the target.
        value = call.getInputStream().readInt();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      srv.setMaxFieldSize(value);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 16:
    {
      int value;
      try
      {
        value = call.getInputStream().readInt();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      srv.setMaxRows(value);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 17:
    {
      int value;
      try
      {
        value = call.getInputStream().readInt();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      srv.setQueryTimeout(value);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    default:
      // Reached only for a non-negative opnum above 17 that came with a matching interface hash,
      // because negative numbers were already resolved or rejected above.
      throw new UnmarshalException("invalid method number");
    }
  }

  public Operation[] getOperations()
  {
    // Returns a copy so callers cannot reorder or replace entries in the shared static table that
    // dispatch's numbering relies on.
    return (Operation[])operations.clone();
  }
}
