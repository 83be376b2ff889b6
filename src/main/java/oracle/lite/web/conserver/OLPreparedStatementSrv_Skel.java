/*
 * Dispatches incoming Java RMI calls (JRMP protocol) to an OLPreparedStatementSrv object on the
 * server side. Each call arrives with an operation number, or with a method hash when that number
 * is negative. The hash is mapped to an index into the operations table. The matching switch case
 * then follows a fixed order: it reads the arguments from the call's input stream, releases that
 * stream, invokes the corresponding server method, and writes a normal-return header plus any
 * result value. All 42 operations follow this read, release, invoke, reply order. Stream failures
 * become UnmarshalException or MarshalException.
 */
package oracle.lite.web.conserver;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.math.BigDecimal;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.sql.Date;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Implements java.rmi.server.Skeleton, so the RMI runtime asks it for its operation list and hands
 * it each call addressed to the exported object. It keeps no per-call state: its only fields are
 * static and final. The same instance can therefore serve any number of calls without extra
 * bookkeeping.
 */
public final class OLPreparedStatementSrv_Skel
    implements Skeleton {

    /**
     * Entry order is significant: an entry's index is the operation number that dispatch switches
     * on, and the number each hash resolves to. For example, index 18 is setBigDecimal and case 18
     * handles it. Inserting or reordering entries would break that link unless the hash chain and
     * the switch cases were renumbered to match. There are 42 entries, indexes 0 through 41.
     */
    private static final Operation operations[] = {
        new Operation("void cancel()"), new Operation("void clearParameters()"), new Operation("void clearWarnings()"), new Operation("void close()"), new Operation("boolean execute()"), new Operation("boolean execute(java.lang.String)"), new Operation("oracle.lite.web.conserver.OLResultSetInt executeQuery()"), new Operation("oracle.lite.web.conserver.OLResultSetInt executeQuery(java.lang.String)"), new Operation("int executeUpdate()"), new Operation("int executeUpdate(java.lang.String)"), 
        new Operation("int getMaxFieldSize()"), new Operation("int getMaxRows()"), new Operation("boolean getMoreResults()"), new Operation("int getQueryTimeout()"), new Operation("oracle.lite.web.conserver.OLResultSetInt getResultSet()"), new Operation("int getUpdateCount()"), new Operation("java.sql.SQLWarning getWarnings()"), new Operation("void setAsciiStream(int, oracle.lite.web.conserver.OLInputStreamInt, int)"), new Operation("void setBigDecimal(int, java.math.BigDecimal)"), new Operation("void setBinaryStream(int, oracle.lite.web.conserver.OLInputStreamInt, int)"), 
        new Operation("void setBoolean(int, boolean)"), new Operation("void setByte(int, byte)"), new Operation("void setBytes(int, byte[])"), new Operation("void setCursorName(java.lang.String)"), new Operation("void setDate(int, java.sql.Date)"), new Operation("void setDouble(int, double)"), new Operation("void setEscapeProcessing(boolean)"), new Operation("void setFloat(int, float)"), new Operation("void setInt(int, int)"), new Operation("void setLong(int, long)"), 
        new Operation("void setMaxFieldSize(int)"), new Operation("void setMaxRows(int)"), new Operation("void setNull(int, int)"), new Operation("void setObject(int, java.lang.Object)"), new Operation("void setObject(int, java.lang.Object, int)"), new Operation("void setObject(int, java.lang.Object, int, int)"), new Operation("void setQueryTimeout(int)"), new Operation("void setShort(int, short)"), new Operation("void setString(int, java.lang.String)"), new Operation("void setTime(int, java.sql.Time)"), 
        new Operation("void setTimestamp(int, java.sql.Timestamp)"), new Operation("void setUnicodeStream(int, oracle.lite.web.conserver.OLInputStreamInt, int)")
    };
    /**
     * Holds the same value that dispatch compares against the incoming hash when the operation
     * number is zero or greater. A mismatch means the caller and this skeleton disagree about the
     * interface, and the call is rejected with SkeletonMismatchException.
     */
    private static final long interfaceHash = -5974628043817965237L;

    /**
     * Returns a fresh array on every call. Callers that modify the returned array cannot change
     * the shared static table that dispatch's numbering relies on. The copy is shallow, so the
     * Operation objects themselves are shared.
     */
    public Operation[] getOperations() {
        Operation copy[] = new Operation[operations.length];
        System.arraycopy(operations, 0, copy, 0, copy.length);
        return copy;
    }

    /**
     * Resolves the operation number first, then casts the target and runs the matching case. Any
     * exception thrown by the server method itself is not caught here and leaves dispatch
     * unchanged. Only stream failures are wrapped: failures while reading arguments become
     * UnmarshalException, and failures while getting or writing the reply stream become
     * MarshalException. The throws Exception clause is what lets server exceptions through without
     * wrapping.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception {
        // A negative operation number means the method is identified by its hash.
        if(opnum < 0) {
            // Compares the hash against each known constant in turn, and the first match sets
            // opnum to that operation's table index. For example, a hash of -2846217185094030403L
            // yields opnum 18, which case 18 handles as setBigDecimal. An unknown hash falls
            // through to the final else and throws "invalid method hash" before the remote object
            // is touched. After this chain, opnum is always in 0 to 41 unless the caller sent a
            // non-negative number directly.
            if(hash == -5791435866744698102L)
                opnum = 0;
            else
            if(hash == -263608659435997163L)
                opnum = 1;
            else
            if(hash == 2259553930934852316L)
                opnum = 2;
            else
            if(hash == -4742752445160157748L)
                opnum = 3;
            else
            if(hash == 3463223940847454971L)
                opnum = 4;
            else
            if(hash == 5532388664782861499L)
                opnum = 5;
            else
            if(hash == 8867025862445214090L)
                opnum = 6;
            else
            if(hash == -6562855076314489636L)
                opnum = 7;
            else
            if(hash == -5391660131987615760L)
                opnum = 8;
            else
            if(hash == 803751811537573849L)
                opnum = 9;
            else
            if(hash == -2168767763294312415L)
                opnum = 10;
            else
            if(hash == 5635466899228813792L)
                opnum = 11;
            else
            if(hash == 1134324667818227001L)
                opnum = 12;
            else
            if(hash == -5292570273248889913L)
                opnum = 13;
            else
            if(hash == -5280980041356618823L)
                opnum = 14;
            else
            if(hash == -3543275723129294490L)
                opnum = 15;
            else
            if(hash == -5833290953717806512L)
                opnum = 16;
            else
            if(hash == 5732694617170065675L)
                opnum = 17;
            else
            if(hash == -2846217185094030403L)
                opnum = 18;
            else
            if(hash == 2684451065353247279L)
                opnum = 19;
            else
            if(hash == 5440659775362843923L)
                opnum = 20;
            else
            if(hash == 7902529955179421745L)
                opnum = 21;
            else
            if(hash == -2701269109390828654L)
                opnum = 22;
            else
            if(hash == 83962109329458467L)
                opnum = 23;
            else
            if(hash == 5616452370774689450L)
                opnum = 24;
            else
            if(hash == 848306165035893574L)
                opnum = 25;
            else
            if(hash == 6726159292182129509L)
                opnum = 26;
            else
            if(hash == 8936522409159656758L)
                opnum = 27;
            else
            if(hash == -8613430194833757816L)
                opnum = 28;
            else
            if(hash == -476347454338133775L)
                opnum = 29;
            else
            if(hash == -3270821403985956312L)
                opnum = 30;
            else
            if(hash == -6133013557093563493L)
                opnum = 31;
            else
            if(hash == 2847204193854846365L)
                opnum = 32;
            else
            if(hash == 6120519977431246094L)
                opnum = 33;
            else
            if(hash == -6206265085672273754L)
                opnum = 34;
            else
            if(hash == 7719569643235183545L)
                opnum = 35;
            else
            if(hash == -6751336869551275110L)
                opnum = 36;
            else
            if(hash == 816494959323015564L)
                opnum = 37;
            else
            if(hash == -1169317951674270423L)
                opnum = 38;
            else
            if(hash == -8173800765763783185L)
                opnum = 39;
            else
            if(hash == -5202673311455095631L)
                opnum = 40;
            else
            if(hash == -8829406386547900042L)
                opnum = 41;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != -5974628043817965237L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The cast happens only after the operation is resolved, so a bad hash is reported before
        // type checking. If remote is not an OLPreparedStatementSrv, a ClassCastException
        // propagates out of dispatch.
        OLPreparedStatementSrv server = (OLPreparedStatementSrv)remote;
        // Each case number equals the index of the method's signature in operations. Any
        // non-negative number with no case lands in the default branch.
        switch(opnum) {
        case 0:
            // No-argument operations have nothing to read, so the input stream is released before
            // the server method runs. Releasing it first means the method never executes while the
            // request stream is still held.
            call.releaseInputStream();
            // If cancel throws, the exception leaves dispatch before getResultStream is called, so
            // no normal-return header is written for this call.
            server.cancel();
            try {
                // Passing true marks a normal return. For void methods this call is still required
                // because it writes the return header even though no value follows it.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                // An IOException here means the reply could not be started after the server method
                // had already run. The method's side effects therefore stand even though the
                // caller sees a marshalling failure.
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1:
            call.releaseInputStream();
            // Same order as case 0: release the input stream, call the server method, then send an
            // empty normal return.
            server.clearParameters();
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2:
            call.releaseInputStream();
            // Same order as case 0, with no argument to read and no value written back.
            server.clearWarnings();
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3:
            call.releaseInputStream();
            // Same order as case 0. The return header is written only after close completes
            // without throwing.
            server.close();
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 4:
            call.releaseInputStream();
            // The boolean result is captured before the reply stream is requested, so an exception
            // from execute means no reply header is written by this case.
            boolean hasResultSet = server.execute();
            try {
                // Writes the result as a single primitive boolean directly after the return
                // header, which is where the calling side reads it.
                call.getResultStream(true).writeBoolean(hasResultSet);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 5:
            // Declared outside the try so the value assigned inside it is still visible after the
            // finally block, where the server call uses it.
            String executeSql;
            try {
                ObjectInput in = call.getInputStream();
                // A null String passes the cast unchanged. An object of any other type causes a
                // ClassCastException, which is not one of the two exceptions wrapped below.
                executeSql = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                // readObject can also throw ClassNotFoundException. Both that and IOException are
                // reported to the caller as the same unmarshalling error.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // The finally block releases the input stream whether argument reading succeeds or
                // fails, so the stream is freed before any exception leaves this case.
                call.releaseInputStream();
            }
            // Runs only after all arguments have been read and the stream has been released.
            boolean sqlHasResultSet = server.execute(executeSql);
            try {
                // Same reply shape as case 4: a normal-return header followed by one boolean.
                call.getResultStream(true).writeBoolean(sqlHasResultSet);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 6:
            call.releaseInputStream();
            // Unlike the primitive results, this result is written as an object, so a null result
            // is sent as null.
            OLResultSetInt queryResult = server.executeQuery();
            try {
                // writeObject serializes whatever the server method returned, in the way its
                // runtime class dictates.
                call.getResultStream(true).writeObject(queryResult);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 7:
            String querySql;
            // Same read, release, invoke sequence as case 5, here for the String overload of
            // executeQuery.
            try {
                ObjectInput in = call.getInputStream();
                querySql = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The returned OLResultSetInt is sent back with writeObject, as in case 6.
            OLResultSetInt sqlQueryResult = server.executeQuery(querySql);
            try {
                call.getResultStream(true).writeObject(sqlQueryResult);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 8:
            call.releaseInputStream();
            // The int result travels as a 4-byte primitive after the return header.
            int updatedRows = server.executeUpdate();
            try {
                call.getResultStream(true).writeInt(updatedRows);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 9:
            String updateSql;
            // The single String argument is read exactly as in case 5. Only the server method
            // called and the type of reply differ.
            try {
                ObjectInput in = call.getInputStream();
                updateSql = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // As in case 8, the count is written with writeInt.
            int sqlUpdatedRows = server.executeUpdate(updateSql);
            try {
                call.getResultStream(true).writeInt(sqlUpdatedRows);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 10:
            call.releaseInputStream();
            // Getter cases read no arguments: they release the input stream at once and write a
            // single primitive reply.
            int maxFieldSize = server.getMaxFieldSize();
            try {
                call.getResultStream(true).writeInt(maxFieldSize);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 11:
            call.releaseInputStream();
            // Same getter pattern as case 10, with the row limit written as an int.
            int maxRows = server.getMaxRows();
            try {
                call.getResultStream(true).writeInt(maxRows);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 12:
            call.releaseInputStream();
            // Same getter pattern, with the server's answer written as one boolean.
            boolean moreResults = server.getMoreResults();
            try {
                call.getResultStream(true).writeBoolean(moreResults);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 13:
            call.releaseInputStream();
            // Same getter pattern, with the timeout value written as an int.
            int queryTimeout = server.getQueryTimeout();
            try {
                call.getResultStream(true).writeInt(queryTimeout);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 14:
            call.releaseInputStream();
            // Same order as case 6: the result set object may be null and is written with
            // writeObject.
            OLResultSetInt resultSet = server.getResultSet();
            try {
                call.getResultStream(true).writeObject(resultSet);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 15:
            call.releaseInputStream();
            // Same getter pattern as case 10, with the update count written as an int.
            int updateCount = server.getUpdateCount();
            try {
                call.getResultStream(true).writeInt(updateCount);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 16:
            call.releaseInputStream();
            // The SQLWarning is written as an object, so a null warning chain reaches the caller
            // as null.
            SQLWarning warnings = server.getWarnings();
            try {
                call.getResultStream(true).writeObject(warnings);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 17:
            int asciiIndex;
            OLInputStreamInt asciiStream;
            int asciiLength;
            try {
                // Values are read in the exact order the calling side writes them: parameter index
                // as int, then the stream object, then the length as int. Reading out of order
                // would misinterpret the bytes.
                ObjectInput in = call.getInputStream();
                asciiIndex = in.readInt();
                // The stream argument arrives as a deserialized object of type OLInputStreamInt. A
                // different type fails this cast with ClassCastException rather than an
                // UnmarshalException.
                asciiStream = (OLInputStreamInt)in.readObject();
                asciiLength = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // All three values are passed unchanged. Any check on index or length is left to the
            // server method.
            server.setAsciiStream(asciiIndex, asciiStream, asciiLength);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 18:
            int bigDecimalIndex;
            BigDecimal bigDecimal;
            try {
                ObjectInput in = call.getInputStream();
                // Reads the int index first and then the BigDecimal object. A null BigDecimal
                // passes through the cast and reaches setBigDecimal as null.
                bigDecimalIndex = in.readInt();
                bigDecimal = (BigDecimal)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Only runs after the finally block has released the input stream.
            server.setBigDecimal(bigDecimalIndex, bigDecimal);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 19:
            int binaryIndex;
            OLInputStreamInt binaryStream;
            int binaryLength;
            try {
                ObjectInput in = call.getInputStream();
                // Same three-value layout as case 17: int index, stream object, int length.
                binaryIndex = in.readInt();
                binaryStream = (OLInputStreamInt)in.readObject();
                binaryLength = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Mirrors case 17, calling setBinaryStream instead of setAsciiStream.
            server.setBinaryStream(binaryIndex, binaryStream, binaryLength);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 20:
            int booleanIndex;
            boolean booleanValue;
            try {
                // Only primitives are read in this case, so the stream is used through DataInput.
                // No readObject call is made, which is why there is no ClassNotFoundException
                // handler.
                DataInput in = call.getInputStream();
                booleanIndex = in.readInt();
                // The index occupies 4 bytes, followed by one boolean byte.
                booleanValue = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Called after release, as in every case that takes arguments.
            server.setBoolean(booleanIndex, booleanValue);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 21:
            int byteIndex;
            byte byteValue;
            try {
                DataInput in = call.getInputStream();
                // Reads a 4-byte int index followed by a single byte, the same primitive-only
                // pattern as case 20.
                byteIndex = in.readInt();
                byteValue = in.readByte();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The byte value is passed through exactly as it was read.
            server.setByte(byteIndex, byteValue);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 22:
            int bytesIndex;
            byte bytes[];
            try {
                ObjectInput in = call.getInputStream();
                bytesIndex = in.readInt();
                // A byte array is sent as one serialized object rather than as raw primitives. Its
                // length comes from the serialized form, and a null array is allowed through.
                bytes = (byte[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The array is passed directly as it came out of readObject.
            server.setBytes(bytesIndex, bytes);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 23:
            String cursorName;
            try {
                ObjectInput in = call.getInputStream();
                // Reads a single String with no parameter index before it, unlike the
                // per-parameter setters.
                cursorName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Null is passed on unchanged if the caller sent null.
            server.setCursorName(cursorName);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 24:
            int dateIndex;
            Date date;
            try {
                ObjectInput in = call.getInputStream();
                // Index first, then the Date object. The cast is to java.sql.Date, so a
                // java.util.Date that is not a java.sql.Date fails with ClassCastException.
                dateIndex = in.readInt();
                date = (Date)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Called only after the input stream has been released.
            server.setDate(dateIndex, date);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 25:
            int doubleIndex;
            double doubleValue;
            try {
                DataInput in = call.getInputStream();
                // An int index followed by an 8-byte double, both read through DataInput.
                doubleIndex = in.readInt();
                doubleValue = in.readDouble();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The double is passed through exactly as it was read.
            server.setDouble(doubleIndex, doubleValue);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 26:
            boolean escapeProcessing;
            try {
                DataInput in = call.getInputStream();
                // Takes a single boolean and no parameter index, so exactly one byte is read from
                // the stream.
                escapeProcessing = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Same release-then-invoke order as the other setters.
            server.setEscapeProcessing(escapeProcessing);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 27:
            int floatIndex;
            float floatValue;
            try {
                DataInput in = call.getInputStream();
                // An int index followed by a 4-byte float.
                floatIndex = in.readInt();
                floatValue = in.readFloat();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Mirrors case 25, using the float width.
            server.setFloat(floatIndex, floatValue);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 28:
            int intIndex;
            int intValue;
            try {
                DataInput in = call.getInputStream();
                // Both values are 4-byte ints. The first is the parameter index and the second is
                // the value, so swapping the read order would swap their meanings.
                intIndex = in.readInt();
                intValue = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Arguments reach setInt in the order they were read.
            server.setInt(intIndex, intValue);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 29:
            int longIndex;
            long longValue;
            try {
                DataInput in = call.getInputStream();
                // An int index followed by an 8-byte long. The index stays an int in every
                // per-parameter setter.
                longIndex = in.readInt();
                longValue = in.readLong();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Same pattern as case 28, with a long value.
            server.setLong(longIndex, longValue);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 30:
            int newMaxFieldSize;
            try {
                DataInput in = call.getInputStream();
                // A single int with no index. Its range is not checked here.
                newMaxFieldSize = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Any validation of the size is left to the server method.
            server.setMaxFieldSize(newMaxFieldSize);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 31:
            int newMaxRows;
            try {
                DataInput in = call.getInputStream();
                // Same single-int layout as case 30.
                newMaxRows = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The row limit is forwarded unchanged.
            server.setMaxRows(newMaxRows);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 32:
            int nullIndex;
            int nullSqlType;
            try {
                DataInput in = call.getInputStream();
                // Two ints: the parameter index first, then the SQL type code. The code is
                // forwarded without interpretation.
                nullIndex = in.readInt();
                nullSqlType = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Both ints reach setNull exactly as they were read.
            server.setNull(nullIndex, nullSqlType);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 33:
            int objectIndex;
            Object object;
            try {
                // The value is read as a plain Object with no cast, so any deserializable type, or
                // null, is accepted here and passed on.
                ObjectInput in = call.getInputStream();
                objectIndex = in.readInt();
                object = in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Interpreting the value's type is left to the server's setObject.
            server.setObject(objectIndex, object);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 34:
            int typedObjectIndex;
            Object typedObject;
            int typedObjectSqlType;
            try {
                ObjectInput in = call.getInputStream();
                // The layout is index int, the value object, then the target SQL type int. The int
                // after the object must be read last to keep the stream aligned.
                typedObjectIndex = in.readInt();
                typedObject = in.readObject();
                typedObjectSqlType = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Calls the three-argument setObject overload with the values in the order they were
            // read.
            server.setObject(typedObjectIndex, typedObject, typedObjectSqlType);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 35:
            int scaledObjectIndex;
            Object scaledObject;
            int scaledObjectSqlType;
            int scale;
            try {
                ObjectInput in = call.getInputStream();
                // Extends case 34 with a fourth int, the scale, read after the SQL type.
                scaledObjectIndex = in.readInt();
                scaledObject = in.readObject();
                scaledObjectSqlType = in.readInt();
                scale = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Calls the four-argument setObject overload, with all four values passed as read.
            server.setObject(scaledObjectIndex, scaledObject, scaledObjectSqlType, scale);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 36:
            int newQueryTimeout;
            try {
                DataInput in = call.getInputStream();
                // A single int with no index, read as in cases 30 and 31.
                newQueryTimeout = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The timeout value is forwarded without a range check.
            server.setQueryTimeout(newQueryTimeout);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 37:
            int shortIndex;
            short shortValue;
            try {
                DataInput in = call.getInputStream();
                // An int index followed by a 2-byte short.
                shortIndex = in.readInt();
                shortValue = in.readShort();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Mirrors the other primitive setters, using the short width.
            server.setShort(shortIndex, shortValue);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 38:
            int stringIndex;
            String stringValue;
            try {
                ObjectInput in = call.getInputStream();
                // The String is sent as an object rather than a primitive, so it goes through
                // readObject and the ClassNotFoundException path is possible.
                stringIndex = in.readInt();
                stringValue = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // A null String reaches setString as null.
            server.setString(stringIndex, stringValue);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 39:
            int timeIndex;
            Time time;
            try {
                ObjectInput in = call.getInputStream();
                // Same layout as case 24, casting to java.sql.Time.
                timeIndex = in.readInt();
                time = (Time)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Invoked only after the finally block has released the stream.
            server.setTime(timeIndex, time);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 40:
            int timestampIndex;
            Timestamp timestamp;
            try {
                ObjectInput in = call.getInputStream();
                // Same layout as case 24, casting to java.sql.Timestamp.
                timestampIndex = in.readInt();
                timestamp = (Timestamp)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The Timestamp is passed through exactly as deserialized.
            server.setTimestamp(timestampIndex, timestamp);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 41:
            int unicodeIndex;
            OLInputStreamInt unicodeStream;
            int unicodeLength;
            try {
                ObjectInput in = call.getInputStream();
                // Same three-value layout as cases 17 and 19: int index, stream object, int
                // length.
                unicodeIndex = in.readInt();
                unicodeStream = (OLInputStreamInt)in.readObject();
                unicodeLength = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Mirrors cases 17 and 19, calling setUnicodeStream instead.
            server.setUnicodeStream(unicodeIndex, unicodeStream, unicodeLength);
            try {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        default:
            // Reached only when a non-negative operation number above 41 arrives with a matching
            // interface hash. A negative number either resolves to 0 through 41 in the hash chain
            // or throws there first.
            throw new UnmarshalException("invalid method number");
        }
    }
}
