/*
 * Client-side RMI stub that sends each of the 42 operations of OLResultSetInt to a remote result
 * set through the RemoteRef held in the inherited ref field. A static initializer checks whether
 * RemoteRef has the four-argument invoke. If it does, it sets useNewInvoke and resolves one Method
 * object per operation. Otherwise calls fall back to newCall with an index into operations, and
 * arguments and results are written and read by hand on the call's streams. All methods share one
 * exception policy: RuntimeException, RemoteException and SQLException pass through unchanged, and
 * any other checked exception becomes UnexpectedException. On the fallback path the step order is
 * fixed: newCall, write arguments, invoke, read result, done.
 */
package oracle.lite.web.conserver;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Implements OLResultSetInt purely by forwarding: apart from the inherited ref it keeps no
 * per-instance state. The protocol choice, the operation table and the Method handles are static,
 * so all instances of this stub share them. Adding a method to the interface means adding a
 * matching entry in operations, a Method field, a lookup in the static initializer and a
 * forwarding method, all with the same index.
 */
public final class OLResultSetSrv_Stub extends RemoteStub
    implements OLResultSetInt, Remote
{
    /**
     * Operation table for the fallback protocol. A method's position here is the index it passes
     * to newCall, so clearWarnings is 0, getBytes(int) is 13 and wasNull is 41. Inserting or
     * reordering entries shifts every later index, and the numbering sent over the wire must stay
     * in step with what the remote side expects. The strings use signature form; array returns are
     * written after the parameter list, as in the getBytes entries.
     */
    private static final Operation operations[] = {
        new Operation("void clearWarnings()"), new Operation("void close()"), new Operation("int findColumn(java.lang.String)"), new Operation("oracle.lite.web.conserver.OLInputStreamInt getAsciiStream(int)"), new Operation("oracle.lite.web.conserver.OLInputStreamInt getAsciiStream(java.lang.String)"), new Operation("java.math.BigDecimal getBigDecimal(int, int)"), new Operation("java.math.BigDecimal getBigDecimal(java.lang.String, int)"), new Operation("oracle.lite.web.conserver.OLInputStreamInt getBinaryStream(int)"), new Operation("oracle.lite.web.conserver.OLInputStreamInt getBinaryStream(java.lang.String)"), new Operation("boolean getBoolean(int)"), 
        new Operation("boolean getBoolean(java.lang.String)"), new Operation("byte getByte(int)"), new Operation("byte getByte(java.lang.String)"), new Operation("byte getBytes(int)[]"), new Operation("byte getBytes(java.lang.String)[]"), new Operation("java.lang.String getCursorName()"), new Operation("java.sql.Date getDate(int)"), new Operation("java.sql.Date getDate(java.lang.String)"), new Operation("double getDouble(int)"), new Operation("double getDouble(java.lang.String)"), 
        new Operation("float getFloat(int)"), new Operation("float getFloat(java.lang.String)"), new Operation("int getInt(int)"), new Operation("int getInt(java.lang.String)"), new Operation("long getLong(int)"), new Operation("long getLong(java.lang.String)"), new Operation("oracle.lite.web.conserver.OLResultSetMetaDataInt getMetaData()"), new Operation("java.lang.Object getObject(int)"), new Operation("java.lang.Object getObject(java.lang.String)"), new Operation("short getShort(int)"), 
        new Operation("short getShort(java.lang.String)"), new Operation("java.lang.String getString(int)"), new Operation("java.lang.String getString(java.lang.String)"), new Operation("java.sql.Time getTime(int)"), new Operation("java.sql.Time getTime(java.lang.String)"), new Operation("java.sql.Timestamp getTimestamp(int)"), new Operation("java.sql.Timestamp getTimestamp(java.lang.String)"), new Operation("oracle.lite.web.conserver.OLInputStreamInt getUnicodeStream(int)"), new Operation("oracle.lite.web.conserver.OLInputStreamInt getUnicodeStream(java.lang.String)"), new Operation("java.sql.SQLWarning getWarnings()"), 
        new Operation("boolean next()"), new Operation("boolean wasNull()")
    };
    /**
     * Passed as the last argument of every newCall below. On the fallback protocol it
     * identifies the interface to the remote side, so both ends must change it together.
     */
    private static final long interfaceHash = 7627373877269464245L;
    /**
     * Fixed serial version for the stub class. RemoteStub instances are serializable, so changing
     * this value stops stubs written with the old value from deserializing into this class.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Set once by the static initializer and read at the top of every method. True routes calls
     * through invoke(Remote, Method, Object[], long); false routes them through newCall with the
     * operations table. It stays false by default and is forced back to false when the initializer
     * reaches its NoSuchMethodException catch.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles on OLResultSetInt methods, one per entry in operations with the same
     * numeric suffix as that entry's index. They are assigned only in the static initializer after
     * the invoke check succeeds, and only the useNewInvoke branch of each method reads them.
     */
    private static Method $method_clearWarnings_0;
    private static Method $method_close_1;
    private static Method $method_findColumn_2;
    private static Method $method_getAsciiStream_3;
    private static Method $method_getAsciiStream_4;
    private static Method $method_getBigDecimal_5;
    private static Method $method_getBigDecimal_6;
    private static Method $method_getBinaryStream_7;
    private static Method $method_getBinaryStream_8;
    private static Method $method_getBoolean_9;
    private static Method $method_getBoolean_10;
    private static Method $method_getByte_11;
    private static Method $method_getByte_12;
    private static Method $method_getBytes_13;
    private static Method $method_getBytes_14;
    private static Method $method_getCursorName_15;
    private static Method $method_getDate_16;
    private static Method $method_getDate_17;
    private static Method $method_getDouble_18;
    private static Method $method_getDouble_19;
    private static Method $method_getFloat_20;
    private static Method $method_getFloat_21;
    private static Method $method_getInt_22;
    private static Method $method_getInt_23;
    private static Method $method_getLong_24;
    private static Method $method_getLong_25;
    private static Method $method_getMetaData_26;
    private static Method $method_getObject_27;
    private static Method $method_getObject_28;
    private static Method $method_getShort_29;
    private static Method $method_getShort_30;
    private static Method $method_getString_31;
    private static Method $method_getString_32;
    private static Method $method_getTime_33;
    private static Method $method_getTime_34;
    private static Method $method_getTimestamp_35;
    private static Method $method_getTimestamp_36;
    private static Method $method_getUnicodeStream_37;
    private static Method $method_getUnicodeStream_38;
    private static Method $method_getWarnings_39;
    private static Method $method_next_40;
    private static Method $method_wasNull_41;
    /**
     * Class objects cached for the static initializer. Each starts null and is loaded through
     * classForName the first time it is needed, so the many lookups of OLResultSetInt and String
     * reuse a single Class instead of loading it again.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class resultSetIntClass;
    static Class stringClass;

    /**
     * Builds a stub without a RemoteRef argument. Every forwarding method dereferences ref, so a
     * stub made this way depends on ref being supplied by other means, such as RemoteObject's
     * deserialization, before any call.
     */
    public OLResultSetSrv_Stub()
    {
    }

    /**
     * Binds the stub to the remote reference that carries all 42 operations. Both protocols go
     * through this same ref, so the choice of protocol never changes which remote object is
     * called.
     */
    public OLResultSetSrv_Stub(RemoteRef ref)
    {
        super(ref);
    }

    /**
     * Turns a missing class into NoClassDefFoundError and keeps the original message, but not the
     * cause. Because it is an Error, the static initializer's NoSuchMethodException handler does
     * not catch it, so a class that cannot be loaded fails initialization of the stub instead of
     * quietly switching to the fallback protocol.
     */
    static Class classForName(String s)
    {
        try {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Forwards clearWarnings, which takes no arguments and returns nothing. Under the fallback
     * protocol it uses operations index 0 and opens neither an output nor an input stream on the
     * call, because there is nothing to write or read.
     */
    public void clearWarnings()
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                // Null is passed instead of an empty array because the method has no parameters.
                // The object that invoke returns is discarded because the operation is void.
                ref.invoke(this, $method_clearWarnings_0, null, 2259553930934852316L);
            } else {
                // Opens a call for operation 0. The interfaceHash argument lets the remote side
                // check that both ends agree on the interface.
                RemoteCall remotecall = ref.newCall(this, operations, 0, interfaceHash);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
            return;
        }
        catch(RuntimeException e) {
            // Unchecked exceptions are caught first so that the final catch(Exception) never wraps
            // them, and they reach the caller exactly as thrown.
            throw e;
        }
        catch(RemoteException e) {
            // Covers transport failures and any MarshalException, UnmarshalException or
            // UnexpectedException thrown by RemoteRef. All of these are RemoteException subclasses
            // and reach the caller unchanged.
            throw e;
        }
        catch(SQLException e) {
            // SQLException is declared by OLResultSetInt, so a database error raised by the remote
            // result set reaches the caller as itself.
            throw e;
        }
        catch(Exception e) {
            // Any other checked exception cannot pass through the declared signature, so it is
            // wrapped. UnexpectedException extends RemoteException, so callers still receive a
            // declared type with the original exception as its cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same pattern as clearWarnings, but with operations index 1: void, no arguments, and under
     * the fallback protocol only newCall, invoke and done. The remote object decides what closing
     * means; the stub itself marks nothing as closed and would forward later calls as usual.
     */
    public void close()
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                // The long is the operation number that RemoteRef.invoke receives for close on
                // this protocol. Each method passes its own distinct value, and the remote side
                // has to recognize exactly that value.
                ref.invoke(this, $method_close_1, null, -4742752445160157748L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
            return;
        }
        catch(RuntimeException e) {
            // Rethrown first so that a ClassCastException or NullPointerException raised in this
            // stub is not disguised as UnexpectedException.
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Looks up a column's index by name on the remote result set. The name travels as a serialized
     * object, so a null name is sent as null rather than rejected here. The int result comes back
     * as a primitive under the fallback protocol and as an Integer under the reflective one.
     */
    public int findColumn(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                // The reflective path packs arguments into an Object array in declaration order
                // and hands the array to RemoteRef along with the Method that gives their types.
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_findColumn_2, args, 2401467750446542928L);
                // Unboxes the result. This assumes invoke returns a non-null Integer for an int
                // method; a null here would throw NullPointerException, which the RuntimeException
                // clause passes through unwrapped.
                return ((Integer)result).intValue();
            }
            // Index 2 selects "int findColumn(java.lang.String)" in operations.
            RemoteCall remotecall = ref.newCall(this, operations, 2, interfaceHash);
            try {
                // Arguments must be written after newCall and before invoke, in the order and form
                // that the remote side reads them.
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                // An I/O failure while writing the argument becomes MarshalException. The outer
                // RemoteException clause then rethrows it unchanged.
                throw new MarshalException("error marshalling arguments", e);
            }
            // Sends the call and waits for the reply. The result stream can only be read after
            // this returns.
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // The result is read as a raw int, which matches the primitive return type. On
                // this protocol a primitive return does not arrive as a boxed Integer.
                return in.readInt();
            }
            catch(IOException e) {
                // A stream failure while reading becomes UnmarshalException, which tells the
                // caller the call reached the remote side but its reply could not be decoded.
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                // The finally block runs done whether the read succeeds or throws, so the call is
                // released once its result has been consumed or abandoned.
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            // Reached only for checked exceptions outside the three declared families; on this
            // path that can only come from RemoteRef itself.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Requests a column's ASCII stream by column number. OLInputStreamInt is an object type, so
     * both paths cast instead of unboxing, and a null result is passed through as null.
     */
    public OLInputStreamInt getAsciiStream(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                // The int is boxed because the reflective path carries only objects. The Method's
                // int parameter type tells the receiving end how to treat it.
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getAsciiStream_3, args, -937898391825174440L);
                return (OLInputStreamInt)result;
            }
            // Index 3 picks the int overload and index 4 the String overload. Swapping the two
            // indexes would send a column number to a method expecting a name.
            RemoteCall remotecall = ref.newCall(this, operations, 3, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                // Under this protocol the column number is written as a primitive with writeInt,
                // not boxed.
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // readObject can return an object of any class that the stream names. If that
                // object is not an OLInputStreamInt, the cast throws ClassCastException, which
                // leaves as a RuntimeException.
                return (OLInputStreamInt)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                // ClassNotFoundException means the returned object's class cannot be loaded
                // locally. It is reported the same way as a stream failure.
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed twin of getAsciiStream(int). The column name is sent with writeObject and the
     * call uses index 4; otherwise the flow, the result handling and the exception policy are
     * identical.
     */
    public OLInputStreamInt getAsciiStream(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getAsciiStream_4, args, 4882225639301412721L);
                return (OLInputStreamInt)result;
            }
            // Index 4 is "getAsciiStream(java.lang.String)". It must differ from the int
            // overload's index 3, even though both return the same type.
            RemoteCall remotecall = ref.newCall(this, operations, 4, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (OLInputStreamInt)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards two ints, a column number and a second int, as given; the stub checks neither. For
     * getBigDecimal(3, 2), the reflective path sends the array {3, 2}, and the fallback path
     * writes 3 and then 2 with writeInt under index 5.
     */
    public BigDecimal getBigDecimal(int i, int j)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                // Two slots, one per parameter, in declaration order; args[0] is the column number
                // and args[1] the second int.
                Object args[] = new Object[2];
                args[0] = new Integer(i);
                args[1] = new Integer(j);
                Object result = ref.invoke(this, $method_getBigDecimal_5, args, -5626884581796122666L);
                return (BigDecimal)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 5, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                // The two writeInt calls must stay in this order. With getBigDecimal(3, 2) the
                // stream carries 3 then 2, and reversing the calls would make the remote side see
                // the values swapped.
                out.writeInt(i);
                out.writeInt(j);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // BigDecimal is an object, so a null result comes back as null instead of raising
                // an exception.
                return (BigDecimal)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Mixed-argument overload at index 6: a column name and an int. The name is sent as an object
     * and the int as a primitive, in that order.
     */
    public BigDecimal getBigDecimal(String s, int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[2];
                args[0] = s;
                // Only the int is boxed; the String already fits the Object array as it is.
                args[1] = new Integer(i);
                Object result = ref.invoke(this, $method_getBigDecimal_6, args, -1572021017836007303L);
                return (BigDecimal)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 6, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                // An object write followed by a primitive write. The remote reader has to take
                // them in the same order and as the same kinds, or it will misread the int.
                out.writeObject(s);
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (BigDecimal)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Binary-stream request by column number at index 7. The handling is the same as
     * getAsciiStream(int): an int argument, an OLInputStreamInt result read as an object and cast.
     */
    public OLInputStreamInt getBinaryStream(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                // A distinct operation number for the int overload of getBinaryStream; the String
                // overload sends a different one.
                Object result = ref.invoke(this, $method_getBinaryStream_7, args, -3944201930736294697L);
                return (OLInputStreamInt)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 7, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (OLInputStreamInt)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Binary-stream request by column name at index 8. The name is serialized with writeObject,
     * and the returned OLInputStreamInt is cast on both paths.
     */
    public OLInputStreamInt getBinaryStream(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getBinaryStream_8, args, 4294216435406438410L);
                return (OLInputStreamInt)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 8, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (OLInputStreamInt)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getBoolean by column number at index 9. The primitive return is read with
     * readBoolean under the fallback protocol and unboxed from Boolean under the reflective one.
     */
    public boolean getBoolean(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getBoolean_9, args, -4412255921050944242L);
                // Unboxing assumes invoke returned a non-null Boolean, as the boolean return type
                // of the Method implies.
                return ((Boolean)result).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 9, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // readBoolean matches a primitive boolean return. Because no object is read, this
                // method has no ClassNotFoundException clause.
                return in.readBoolean();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getBoolean at index 10. The name is sent as an object and the reply read as a
     * primitive boolean.
     */
    public boolean getBoolean(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getBoolean_10, args, -1640992992330807345L);
                return ((Boolean)result).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 10, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readBoolean();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getByte by column number at index 11. The single-byte return is read with readByte,
     * or unboxed from Byte on the reflective path.
     */
    public byte getByte(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getByte_11, args, -1772303693069577240L);
                return ((Byte)result).byteValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 11, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // Reads exactly one byte as the result, matching the primitive byte return type.
                return in.readByte();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getByte at index 12. It keeps the same primitive-byte result handling as the int
     * overload.
     */
    public byte getByte(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getByte_12, args, 3166015741238752943L);
                return ((Byte)result).byteValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 12, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readByte();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches a column's raw bytes by number at index 13. A byte array is an object on the wire,
     * so it is read with readObject and cast; a null array stays null.
     */
    public byte[] getBytes(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getBytes_13, args, 8960337841029353676L);
                // The reflective path returns the array as a plain Object, so a cast is enough and
                // no unboxing is needed.
                return (byte[])result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 13, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // The cast to byte[] fails with ClassCastException if the stream holds some other
                // type. That exception passes through the RuntimeException clause.
                return (byte[])in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getBytes at index 14. The same byte[] cast and the same null pass-through apply.
     */
    public byte[] getBytes(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getBytes_14, args, -3054736941581443291L);
                return (byte[])result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 14, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (byte[])in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Takes no arguments but returns a String, so under the fallback protocol it skips the output
     * stream and still reads the result. Index 15; a null name comes back as null.
     */
    public String getCursorName()
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                // Null arguments, as with any parameterless operation; the String result is cast
                // directly.
                Object result = ref.invoke(this, $method_getCursorName_15, null, 195548195863659069L);
                return (String)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 15, interfaceHash);
            // Nothing is written before invoke, because the call carries no arguments.
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (String)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getDate by column number at index 16. The result is read back as a java.sql.Date
     * object and cast.
     */
    public Date getDate(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getDate_16, args, 1190259894752840637L);
                return (Date)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 16, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // A Date result is deserialized locally, so the java.sql.Date class must be
                // loadable here; otherwise the ClassNotFoundException clause applies.
                return (Date)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getDate at index 17. The name is sent with writeObject and the Date is read back
     * as an object.
     */
    public Date getDate(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getDate_17, args, -8964147167519846411L);
                return (Date)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 17, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (Date)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getDouble by column number at index 18. The result is read with readDouble under
     * the fallback protocol, or unboxed from Double under the reflective one.
     */
    public double getDouble(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getDouble_18, args, 1654380363545533473L);
                return ((Double)result).doubleValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 18, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // readDouble takes the full eight bytes of the primitive result.
                return in.readDouble();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getDouble at index 19. The result handling is the same as the int overload.
     */
    public double getDouble(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getDouble_19, args, -7136627451769557504L);
                return ((Double)result).doubleValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 19, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readDouble();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getFloat by column number at index 20. The float is read with readFloat, or unboxed
     * from Float on the reflective path.
     */
    public float getFloat(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getFloat_20, args, -8219364703771114119L);
                return ((Float)result).floatValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 20, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readFloat();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getFloat at index 21. The name is serialized and the primitive float read back.
     */
    public float getFloat(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getFloat_21, args, -4592236820643884030L);
                return ((Float)result).floatValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 21, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readFloat();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getInt by column number at index 22. It sends an int and receives an int, so
     * neither direction involves object serialization under the fallback protocol.
     */
    public int getInt(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                // The Integer in args[0] is the column number; the Integer returned is the
                // column's value, unboxed on the next line.
                Object result = ref.invoke(this, $method_getInt_22, args, 5407447468572015483L);
                return ((Integer)result).intValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 22, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readInt();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getInt at index 23. Only the argument is an object; the result stays a primitive
     * int.
     */
    public int getInt(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getInt_23, args, 6551869032578983177L);
                return ((Integer)result).intValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 23, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readInt();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getLong by column number at index 24. readLong reads the primitive result, or a
     * Long is unboxed on the reflective path.
     */
    public long getLong(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getLong_24, args, -1629083319047967793L);
                return ((Long)result).longValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 24, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readLong();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getLong at index 25. It follows the same pattern as the int overload, with the
     * name written via writeObject.
     */
    public long getLong(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getLong_25, args, 1123300209586097136L);
                return ((Long)result).longValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 25, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readLong();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Retrieves the remote result set's metadata handle at index 26. It has no arguments, and the
     * result is read as an OLResultSetMetaDataInt object, with null passed through.
     */
    public OLResultSetMetaDataInt getMetaData()
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object result = ref.invoke(this, $method_getMetaData_26, null, 1984093072011390511L);
                return (OLResultSetMetaDataInt)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 26, interfaceHash);
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // The cast fixes the returned type to OLResultSetMetaDataInt. If the stream holds
                // anything else, a ClassCastException propagates.
                return (OLResultSetMetaDataInt)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getObject by column number at index 27. It is the only int overload here that
     * returns its result without any cast, because the declared type is Object.
     */
    public Object getObject(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                // The invoke result is returned directly, so whatever type the remote side
                // produced reaches the caller as is.
                return ref.invoke(this, $method_getObject_27, args, -3758744563710569865L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 27, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // The result is returned exactly as deserialized; its class must still be loadable
                // locally, or UnmarshalException is thrown.
                return in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getObject at index 28. Like the int overload, it needs no cast because the return
     * type is Object.
     */
    public Object getObject(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                return ref.invoke(this, $method_getObject_28, args, 2512601261522930251L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 28, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getShort by column number at index 29. The result is read with readShort, or
     * unboxed from Short on the reflective path.
     */
    public short getShort(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getShort_29, args, -1863147783098317618L);
                return ((Short)result).shortValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 29, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readShort();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getShort at index 30. The name is sent as an object and the result read as a
     * primitive short.
     */
    public short getShort(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getShort_30, args, 5654462653056168090L);
                return ((Short)result).shortValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 30, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readShort();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getString by column number at index 31. The String result is an object, so it is
     * read with readObject and a null value stays null.
     */
    public String getString(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getString_31, args, -4434556081578011009L);
                return (String)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 31, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // The String is cast after deserialization, and a ClassNotFoundException clause
                // follows because an object is being read.
                return (String)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getString at index 32. Both the argument and the result are Strings, and both go
     * through object serialization.
     */
    public String getString(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getString_32, args, 5066930371966209369L);
                return (String)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 32, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (String)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getTime by column number at index 33. The result is a java.sql.Time read as an
     * object and cast.
     */
    public Time getTime(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getTime_33, args, 528775739811492159L);
                return (Time)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 33, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (Time)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getTime at index 34. The Time result is handled the same way as in the int
     * overload.
     */
    public Time getTime(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getTime_34, args, -3086480873682351496L);
                return (Time)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 34, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (Time)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards getTimestamp by column number at index 35. A java.sql.Timestamp comes back as a
     * serialized object.
     */
    public Timestamp getTimestamp(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getTimestamp_35, args, 430588490300014049L);
                return (Timestamp)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 35, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (Timestamp)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getTimestamp at index 36. The name is written with writeObject and the Timestamp
     * result is cast.
     */
    public Timestamp getTimestamp(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getTimestamp_36, args, -7027800938348234696L);
                return (Timestamp)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 36, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (Timestamp)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Requests a column's Unicode stream by number at index 37. Like the other stream getters, the
     * result is an OLInputStreamInt object and is cast.
     */
    public OLInputStreamInt getUnicodeStream(int i)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = new Integer(i);
                Object result = ref.invoke(this, $method_getUnicodeStream_37, args, -1222622092208901791L);
                return (OLInputStreamInt)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 37, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeInt(i);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (OLInputStreamInt)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-keyed getUnicodeStream at index 38. It is the last of the String overloads in
     * operations.
     */
    public OLInputStreamInt getUnicodeStream(String s)
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object args[] = new Object[1];
                args[0] = s;
                Object result = ref.invoke(this, $method_getUnicodeStream_38, args, -6992360415984244812L);
                return (OLInputStreamInt)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 38, interfaceHash);
            try {
                ObjectOutput out = remotecall.getOutputStream();
                out.writeObject(s);
            }
            catch(IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return (OLInputStreamInt)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches warnings at index 39 with no arguments. The SQLWarning is returned as a value read
     * from the stream, not thrown, so it bypasses the SQLException catch entirely; null means the
     * remote side returned none.
     */
    public SQLWarning getWarnings()
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object result = ref.invoke(this, $method_getWarnings_39, null, -5833290953717806512L);
                return (SQLWarning)result;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 39, interfaceHash);
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // SQLWarning extends SQLException, but here it is deserialized data and is only
                // cast.
                return (SQLWarning)in.readObject();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards next at index 40 with no arguments. The stub keeps no cursor position; each call
     * moves the remote cursor and returns its boolean answer.
     */
    public boolean next()
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object result = ref.invoke(this, $method_next_40, null, -2079643590015066652L);
                return ((Boolean)result).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 40, interfaceHash);
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                // Nothing was written, so the only stream used is the input stream, which carries
                // the primitive boolean result.
                return in.readBoolean();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards wasNull at index 41, the last entry in operations. The stub keeps no copy of the
     * flag, so the answer depends on calls made earlier through the same remote object.
     */
    public boolean wasNull()
        throws RemoteException, SQLException
    {
        try {
            if(useNewInvoke) {
                Object result = ref.invoke(this, $method_wasNull_41, null, -7446505872734854689L);
                // Unboxes the Boolean that the reflective path returns for this boolean method.
                return ((Boolean)result).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 41, interfaceHash);
            ref.invoke(remotecall);
            try {
                ObjectInput in = remotecall.getInputStream();
                return in.readBoolean();
            }
            catch(IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(RemoteException e) {
            throw e;
        }
        catch(SQLException e) {
            throw e;
        }
        catch(Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // Uses the method-based invoke protocol when RemoteRef.invoke(Remote, Method, Object[], long) exists,
    // otherwise falls back to the operation-table protocol.
    static  {
        try {
            // Begins the probe for invoke(Remote, Method, Object[], long) on RemoteRef. The class
            // lookups go through the cache fields, so each Class is loaded at most once.
            Class remoteRefType = remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
            Class invokeTypes[] = new Class[4];
            invokeTypes[0] = remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote"));
            invokeTypes[1] = methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"));
            // The array type is loaded by its binary name because Class.forName identifies array
            // classes that way.
            invokeTypes[2] = objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"));
            // Long.TYPE is the primitive long class, so the probe matches a long parameter rather
            // than java.lang.Long.
            invokeTypes[3] = Long.TYPE;
            // Throws NoSuchMethodException when the running RemoteRef lacks this overload, jumping
            // to the catch before useNewInvoke is set. The returned Method itself is not kept.
            remoteRefType.getMethod("invoke", invokeTypes);
            // Set before the Method lookups. If any later getMethod throws NoSuchMethodException,
            // the catch resets it to false, so the reflective path is not taken with unresolved
            // Method fields.
            useNewInvoke = true;
            // Parameterless methods are looked up with an empty Class array. getMethod searches
            // the public members of OLResultSetInt, including inherited ones.
            $method_clearWarnings_0 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("clearWarnings", new Class[0]);
            $method_close_1 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("close", new Class[0]);
            Class findColumnTypes[] = new Class[1];
            // The String parameter type selects the name-keyed findColumn. There is no int
            // overload of findColumn in operations.
            findColumnTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_findColumn_2 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("findColumn", findColumnTypes);
            Class getAsciiStreamIntTypes[] = new Class[1];
            // Integer.TYPE is the primitive int class, so this resolves getAsciiStream(int) and
            // not a method taking Integer.
            getAsciiStreamIntTypes[0] = Integer.TYPE;
            $method_getAsciiStream_3 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getAsciiStream", getAsciiStreamIntTypes);
            Class getAsciiStreamStringTypes[] = new Class[1];
            getAsciiStreamStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getAsciiStream_4 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getAsciiStream", getAsciiStreamStringTypes);
            Class getBigDecimalIntTypes[] = new Class[2];
            // Two primitive int slots, in the same order as the getBigDecimal(int, int)
            // parameters.
            getBigDecimalIntTypes[0] = Integer.TYPE;
            getBigDecimalIntTypes[1] = Integer.TYPE;
            $method_getBigDecimal_5 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getBigDecimal", getBigDecimalIntTypes);
            Class getBigDecimalStringTypes[] = new Class[2];
            // String first and int second, matching the getBigDecimal(String, int) entry at index
            // 6.
            getBigDecimalStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            getBigDecimalStringTypes[1] = Integer.TYPE;
            $method_getBigDecimal_6 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getBigDecimal", getBigDecimalStringTypes);
            Class getBinaryStreamIntTypes[] = new Class[1];
            getBinaryStreamIntTypes[0] = Integer.TYPE;
            $method_getBinaryStream_7 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getBinaryStream", getBinaryStreamIntTypes);
            Class getBinaryStreamStringTypes[] = new Class[1];
            getBinaryStreamStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getBinaryStream_8 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getBinaryStream", getBinaryStreamStringTypes);
            Class getBooleanIntTypes[] = new Class[1];
            getBooleanIntTypes[0] = Integer.TYPE;
            $method_getBoolean_9 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getBoolean", getBooleanIntTypes);
            Class getBooleanStringTypes[] = new Class[1];
            getBooleanStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getBoolean_10 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getBoolean", getBooleanStringTypes);
            Class getByteIntTypes[] = new Class[1];
            getByteIntTypes[0] = Integer.TYPE;
            $method_getByte_11 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getByte", getByteIntTypes);
            Class getByteStringTypes[] = new Class[1];
            getByteStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getByte_12 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getByte", getByteStringTypes);
            Class getBytesIntTypes[] = new Class[1];
            getBytesIntTypes[0] = Integer.TYPE;
            $method_getBytes_13 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getBytes", getBytesIntTypes);
            Class getBytesStringTypes[] = new Class[1];
            getBytesStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getBytes_14 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getBytes", getBytesStringTypes);
            // Like the other parameterless methods, getCursorName is resolved with an empty
            // parameter array and stored at index 15.
            $method_getCursorName_15 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getCursorName", new Class[0]);
            Class getDateIntTypes[] = new Class[1];
            getDateIntTypes[0] = Integer.TYPE;
            $method_getDate_16 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getDate", getDateIntTypes);
            Class getDateStringTypes[] = new Class[1];
            getDateStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getDate_17 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getDate", getDateStringTypes);
            Class getDoubleIntTypes[] = new Class[1];
            getDoubleIntTypes[0] = Integer.TYPE;
            $method_getDouble_18 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getDouble", getDoubleIntTypes);
            Class getDoubleStringTypes[] = new Class[1];
            getDoubleStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getDouble_19 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getDouble", getDoubleStringTypes);
            Class getFloatIntTypes[] = new Class[1];
            getFloatIntTypes[0] = Integer.TYPE;
            $method_getFloat_20 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getFloat", getFloatIntTypes);
            Class getFloatStringTypes[] = new Class[1];
            getFloatStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getFloat_21 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getFloat", getFloatStringTypes);
            Class getIntIntTypes[] = new Class[1];
            getIntIntTypes[0] = Integer.TYPE;
            $method_getInt_22 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getInt", getIntIntTypes);
            Class getIntStringTypes[] = new Class[1];
            getIntStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getInt_23 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getInt", getIntStringTypes);
            Class getLongIntTypes[] = new Class[1];
            getLongIntTypes[0] = Integer.TYPE;
            $method_getLong_24 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getLong", getLongIntTypes);
            Class getLongStringTypes[] = new Class[1];
            getLongStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getLong_25 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getLong", getLongStringTypes);
            // getMetaData takes no parameters; its Method fills slot 26.
            $method_getMetaData_26 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getMetaData", new Class[0]);
            Class getObjectIntTypes[] = new Class[1];
            getObjectIntTypes[0] = Integer.TYPE;
            // getObject(int) and, on the following lines, getObject(String) fill slots 27 and 28
            // in the same int-then-String order used throughout operations.
            $method_getObject_27 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getObject", getObjectIntTypes);
            Class getObjectStringTypes[] = new Class[1];
            getObjectStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getObject_28 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getObject", getObjectStringTypes);
            Class getShortIntTypes[] = new Class[1];
            getShortIntTypes[0] = Integer.TYPE;
            $method_getShort_29 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getShort", getShortIntTypes);
            Class getShortStringTypes[] = new Class[1];
            getShortStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getShort_30 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getShort", getShortStringTypes);
            Class getStringIntTypes[] = new Class[1];
            getStringIntTypes[0] = Integer.TYPE;
            $method_getString_31 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getString", getStringIntTypes);
            Class getStringStringTypes[] = new Class[1];
            getStringStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getString_32 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getString", getStringStringTypes);
            Class getTimeIntTypes[] = new Class[1];
            getTimeIntTypes[0] = Integer.TYPE;
            $method_getTime_33 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getTime", getTimeIntTypes);
            Class getTimeStringTypes[] = new Class[1];
            getTimeStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getTime_34 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getTime", getTimeStringTypes);
            Class getTimestampIntTypes[] = new Class[1];
            getTimestampIntTypes[0] = Integer.TYPE;
            $method_getTimestamp_35 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getTimestamp", getTimestampIntTypes);
            Class getTimestampStringTypes[] = new Class[1];
            getTimestampStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getTimestamp_36 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getTimestamp", getTimestampStringTypes);
            Class getUnicodeStreamIntTypes[] = new Class[1];
            getUnicodeStreamIntTypes[0] = Integer.TYPE;
            $method_getUnicodeStream_37 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getUnicodeStream", getUnicodeStreamIntTypes);
            Class getUnicodeStreamStringTypes[] = new Class[1];
            getUnicodeStreamStringTypes[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_getUnicodeStream_38 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getUnicodeStream", getUnicodeStreamStringTypes);
            // The last three lookups cover the remaining parameterless operations, slots 39 to 41.
            $method_getWarnings_39 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("getWarnings", new Class[0]);
            $method_next_40 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("next", new Class[0]);
            $method_wasNull_41 = (resultSetIntClass != null ? resultSetIntClass : (resultSetIntClass = classForName("oracle.lite.web.conserver.OLResultSetInt"))).getMethod("wasNull", new Class[0]);
        }
        catch(NoSuchMethodException e) {
            // Reached when either the RemoteRef check or any lookup on OLResultSetInt fails. Calls
            // then use newCall with operations and interfaceHash, and any Method fields already
            // assigned go unused.
            useNewInvoke = false;
        }
    }
}
