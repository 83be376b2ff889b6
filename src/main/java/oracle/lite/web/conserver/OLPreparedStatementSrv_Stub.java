/*
 * Acts as the client-side proxy for a remote prepared statement: each public method forwards its
 * call over Java RMI through the inherited ref and returns the reply, re-raising any SQLException
 * the call surfaces. A static initializer chooses once per class load between two call styles and
 * records the choice in useNewInvoke. One style is the reflective RemoteRef.invoke with a cached
 * Method and a per-method hash. The other is the older RemoteCall protocol, which indexes the
 * operations array and writes arguments and reads results by hand. Class objects are loaded lazily
 * into shared static fields through loadClass and reused across lookups. Every method shares one
 * exception policy: runtime, remote and SQL exceptions pass through unchanged, and any other
 * checked exception is wrapped in UnexpectedException.
 */
package oracle.lite.web.conserver;

import java.io.DataOutput;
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
 * Implements both statement interfaces, so one stub serves the general statement calls and the
 * parameter-binding calls alike; the ref field used by every method is inherited from RemoteStub.
 * The class is final, so the dispatch written into each method cannot be replaced by a subclass.
 */
public final class OLPreparedStatementSrv_Stub
  extends RemoteStub
  implements OLPreparedStatementInt, OLStatementInt, Remote
{
  /**
   * Describes each remote method for the older call style, and the array position is the operation
   * number passed to newCall, so entries must stay in exactly this order. For example
   * executeQuery(String) sits at position 7 and its method calls ref.newCall(this, operations, 7,
   * interfaceHash); inserting or reordering an entry would make every later method request a
   * different operation than the one it marshals arguments for.
   */
  private static final Operation[] operations = {
new Operation("void cancel()"),
new Operation("void clearParameters()"),
new Operation("void clearWarnings()"),
new Operation("void close()"),
new Operation("boolean execute()"),
new Operation("boolean execute(java.lang.String)"),
new Operation("oracle.lite.web.conserver.OLResultSetInt executeQuery()"),
new Operation("oracle.lite.web.conserver.OLResultSetInt executeQuery(java.lang.String)"),
new Operation("int executeUpdate()"),
new Operation("int executeUpdate(java.lang.String)"),
new Operation("int getMaxFieldSize()"),
new Operation("int getMaxRows()"),
new Operation("boolean getMoreResults()"),
new Operation("int getQueryTimeout()"),
new Operation("oracle.lite.web.conserver.OLResultSetInt getResultSet()"),
new Operation("int getUpdateCount()"),
new Operation("java.sql.SQLWarning getWarnings()"),
new Operation("void setAsciiStream(int, oracle.lite.web.conserver.OLInputStreamInt, int)"),
new Operation("void setBigDecimal(int, java.math.BigDecimal)"),
new Operation("void setBinaryStream(int, oracle.lite.web.conserver.OLInputStreamInt, int)"),
new Operation("void setBoolean(int, boolean)"),
new Operation("void setByte(int, byte)"),
new Operation("void setBytes(int, byte[])"),
new Operation("void setCursorName(java.lang.String)"),
new Operation("void setDate(int, java.sql.Date)"),
new Operation("void setDouble(int, double)"),
new Operation("void setEscapeProcessing(boolean)"),
new Operation("void setFloat(int, float)"),
new Operation("void setInt(int, int)"),
new Operation("void setLong(int, long)"),
new Operation("void setMaxFieldSize(int)"),
new Operation("void setMaxRows(int)"),
new Operation("void setNull(int, int)"),
new Operation("void setObject(int, java.lang.Object)"),
new Operation("void setObject(int, java.lang.Object, int)"),
new Operation("void setObject(int, java.lang.Object, int, int)"),
new Operation("void setQueryTimeout(int)"),
new Operation("void setShort(int, short)"),
new Operation("void setString(int, java.lang.String)"),
new Operation("void setTime(int, java.sql.Time)"),
new Operation("void setTimestamp(int, java.sql.Timestamp)"),
new Operation("void setUnicodeStream(int, oracle.lite.web.conserver.OLInputStreamInt, int)")
  };
  
  
  /**
   * Passed to newCall on every older-style call as the hash for the whole interface, so the
   * receiving side can compare it with its own value before dispatching the operation number.
   */
  private static final long interfaceHash = -5974628043817965237L;
  
  
  /**
   * Fixed serialization version, so a stub written to a stream by one build can be read by another
   * build as long as this value is unchanged.
   */
  private static final long serialVersionUID = 2;
  
  /**
   * Set by the static initializer and read by every public method to pick a branch: true only when
   * the reflective RemoteRef.invoke and every interface Method below were found, false otherwise.
   */
  private static boolean useNewInvoke;
  /**
   * Method handles for the reflective style, one per remote operation; they are read only on the
   * useNewInvoke branch, which is taken only after every lookup in the static initializer
   * succeeded, so none of them is null there.
   */
  private static Method cancelMethod;
  private static Method clearParametersMethod;
  private static Method clearWarningsMethod;
  private static Method closeMethod;
  private static Method executeMethod;
  /**
   * Handles ending in Sql belong to the overloads that take an SQL string and are looked up on
   * OLStatementInt, while the no-argument execute, executeQuery and executeUpdate come from
   * OLPreparedStatementInt.
   */
  private static Method executeSqlMethod;
  private static Method executeQueryMethod;
  private static Method executeQuerySqlMethod;
  private static Method executeUpdateMethod;
  private static Method executeUpdateSqlMethod;
  private static Method getMaxFieldSizeMethod;
  private static Method getMaxRowsMethod;
  private static Method getMoreResultsMethod;
  private static Method getQueryTimeoutMethod;
  private static Method getResultSetMethod;
  private static Method getUpdateCountMethod;
  private static Method getWarningsMethod;
  private static Method setAsciiStreamMethod;
  private static Method setBigDecimalMethod;
  private static Method setBinaryStreamMethod;
  private static Method setBooleanMethod;
  private static Method setByteMethod;
  private static Method setBytesMethod;
  private static Method setCursorNameMethod;
  private static Method setDateMethod;
  private static Method setDoubleMethod;
  private static Method setEscapeProcessingMethod;
  private static Method setFloatMethod;
  private static Method setIntMethod;
  private static Method setLongMethod;
  private static Method setMaxFieldSizeMethod;
  private static Method setMaxRowsMethod;
  private static Method setNullMethod;
  /**
   * The three setObject overloads need separate handles because getMethod tells them apart only by
   * their parameter lists.
   */
  private static Method setObjectMethod;
  private static Method setObjectTypeMethod;
  private static Method setObjectTypeScaleMethod;
  private static Method setQueryTimeoutMethod;
  private static Method setShortMethod;
  private static Method setStringMethod;
  private static Method setTimeMethod;
  private static Method setTimestampMethod;
  private static Method setUnicodeStreamMethod;
  
  /**
   * Class objects cached by the lookup expressions in the static initializer: each is loaded
   * through loadClass on first use and reused afterwards, so a type named in several signatures,
   * such as String, is resolved only once. They are package-visible statics shared by every
   * instance.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class olStatementIntClass;
  static Class olPreparedStatementIntClass;
  static Class stringClass;
  static Class olInputStreamIntClass;
  static Class bigDecimalClass;
  static Class byteArrayClass;
  static Class sqlDateClass;
  static Class objectClass;
  static Class sqlTimeClass;
  static Class sqlTimestampClass;
  
  /**
   * Runs once when the class is initialised, filling useNewInvoke and the Method fields before any
   * stub method can run.
   */
  static 
  {
    // The first lookup probes for RemoteRef.invoke(Remote, Method, Object[], long); when the
    // runtime lacks it, getMethod throws NoSuchMethodException and control jumps to the catch with
    // every Method field still null.
    try
    {
      // Use the reflective RemoteRef.invoke when the runtime provides it
      (remoteRefClass!=null?remoteRefClass:(remoteRefClass=loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { remoteClass!=null?remoteClass:(remoteClass=loadClass("java.rmi.Remote")),methodClass!=null?methodClass:(methodClass=loadClass("java.lang.reflect.Method")),objectArrayClass!=null?objectArrayClass:(objectArrayClass=loadClass("[Ljava.lang.Object;")), Long.TYPE });
      // Set before the interface lookups; if any later lookup throws NoSuchMethodException the
      // catch resets it to false, so the reflective style is used only when all handles were
      // found.
      useNewInvoke = true;
      
      // Each lookup names the interface that declares the operation and its exact parameter types;
      // primitive parameters are given as TYPE constants such as Integer.TYPE, because getMethod
      // treats int and Integer as different types.
      cancelMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("cancel", new Class[] { });
      clearParametersMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("clearParameters", new Class[] { });
      clearWarningsMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("clearWarnings", new Class[] { });
      closeMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("close", new Class[] { });
      executeMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("execute", new Class[] { });
      executeSqlMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("execute", new Class[] { stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")) });
      executeQueryMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("executeQuery", new Class[] { });
      executeQuerySqlMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("executeQuery", new Class[] { stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")) });
      executeUpdateMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("executeUpdate", new Class[] { });
      executeUpdateSqlMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("executeUpdate", new Class[] { stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")) });
      getMaxFieldSizeMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getMaxFieldSize", new Class[] { });
      getMaxRowsMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getMaxRows", new Class[] { });
      getMoreResultsMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getMoreResults", new Class[] { });
      getQueryTimeoutMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getQueryTimeout", new Class[] { });
      getResultSetMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getResultSet", new Class[] { });
      getUpdateCountMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getUpdateCount", new Class[] { });
      getWarningsMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getWarnings", new Class[] { });
      // The stream setters take an OLInputStreamInt in the middle rather than a java.io stream,
      // and the lookup must list it between two ints to match the interface signature.
      setAsciiStreamMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setAsciiStream", new Class[] { Integer.TYPE,olInputStreamIntClass!=null?olInputStreamIntClass:(olInputStreamIntClass=loadClass("oracle.lite.web.conserver.OLInputStreamInt")),Integer.TYPE });
      setBigDecimalMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setBigDecimal", new Class[] { Integer.TYPE,bigDecimalClass!=null?bigDecimalClass:(bigDecimalClass=loadClass("java.math.BigDecimal")) });
      setBinaryStreamMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setBinaryStream", new Class[] { Integer.TYPE,olInputStreamIntClass!=null?olInputStreamIntClass:(olInputStreamIntClass=loadClass("oracle.lite.web.conserver.OLInputStreamInt")),Integer.TYPE });
      setBooleanMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setBoolean", new Class[] { Integer.TYPE,Boolean.TYPE });
      setByteMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setByte", new Class[] { Integer.TYPE,Byte.TYPE });
      // Array types are requested by their JVM descriptor name, which is how Class.forName
      // resolves byte[].
      setBytesMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setBytes", new Class[] { Integer.TYPE,byteArrayClass!=null?byteArrayClass:(byteArrayClass=loadClass("[B")) });
      setCursorNameMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("setCursorName", new Class[] { stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")) });
      setDateMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setDate", new Class[] { Integer.TYPE,sqlDateClass!=null?sqlDateClass:(sqlDateClass=loadClass("java.sql.Date")) });
      setDoubleMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setDouble", new Class[] { Integer.TYPE,Double.TYPE });
      setEscapeProcessingMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("setEscapeProcessing", new Class[] { Boolean.TYPE });
      setFloatMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setFloat", new Class[] { Integer.TYPE,Float.TYPE });
      setIntMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setInt", new Class[] { Integer.TYPE,Integer.TYPE });
      setLongMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setLong", new Class[] { Integer.TYPE,Long.TYPE });
      setMaxFieldSizeMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("setMaxFieldSize", new Class[] { Integer.TYPE });
      setMaxRowsMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("setMaxRows", new Class[] { Integer.TYPE });
      setNullMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setNull", new Class[] { Integer.TYPE,Integer.TYPE });
      setObjectMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setObject", new Class[] { Integer.TYPE,objectClass!=null?objectClass:(objectClass=loadClass("java.lang.Object")) });
      setObjectTypeMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setObject", new Class[] { Integer.TYPE,objectClass!=null?objectClass:(objectClass=loadClass("java.lang.Object")),Integer.TYPE });
      // The three setObject lookups differ only in their trailing int parameters, which keeps
      // setObjectMethod, setObjectTypeMethod and setObjectTypeScaleMethod apart.
      setObjectTypeScaleMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setObject", new Class[] { Integer.TYPE,objectClass!=null?objectClass:(objectClass=loadClass("java.lang.Object")),Integer.TYPE,Integer.TYPE });
      setQueryTimeoutMethod = (olStatementIntClass!=null?olStatementIntClass:(olStatementIntClass=loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("setQueryTimeout", new Class[] { Integer.TYPE });
      setShortMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setShort", new Class[] { Integer.TYPE,Short.TYPE });
      setStringMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setString", new Class[] { Integer.TYPE,stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")) });
      setTimeMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setTime", new Class[] { Integer.TYPE,sqlTimeClass!=null?sqlTimeClass:(sqlTimeClass=loadClass("java.sql.Time")) });
      setTimestampMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setTimestamp", new Class[] { Integer.TYPE,sqlTimestampClass!=null?sqlTimestampClass:(sqlTimestampClass=loadClass("java.sql.Timestamp")) });
      setUnicodeStreamMethod = (olPreparedStatementIntClass!=null?olPreparedStatementIntClass:(olPreparedStatementIntClass=loadClass("oracle.lite.web.conserver.OLPreparedStatementInt"))).getMethod("setUnicodeStream", new Class[] { Integer.TYPE,olInputStreamIntClass!=null?olInputStreamIntClass:(olInputStreamIntClass=loadClass("oracle.lite.web.conserver.OLInputStreamInt")),Integer.TYPE });
    }
    catch (NoSuchMethodException e) {
      // Any missing method, whether RemoteRef.invoke or an interface method, switches every call
      // to the older RemoteCall protocol. A class that cannot be loaded is not handled here, since
      // loadClass raises NoClassDefFoundError and that error ends class initialisation.
      useNewInvoke = false;
    }
  }
  

  /**
   * Leaves ref unset; RemoteObject fills it in when a serialized stub is read back from a stream,
   * and any call made before then would find ref null.
   */
  public OLPreparedStatementSrv_Stub()
  {
    super();
  }
  
  /**
   * Wraps the given remote reference, through which every method below sends its calls.
   */
  public OLPreparedStatementSrv_Stub(RemoteRef ref)
  {
    super(ref);
  }
  
  /**
   * Forwards cancel with no arguments and no result. In the reflective style a single ref.invoke
   * does the whole round trip; in the older style newCall opens the call, invoke sends it and done
   * releases it.
   */
  public void cancel()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        // The null argument array stands for a method without parameters; the long value is the
        // method hash that RemoteRef.invoke takes to select the operation on the receiving side.
        ref.invoke(this, cancelMethod, null, -5791435866744698102L);
      } else {
        // The older style identifies the operation by its position in operations, 0 for cancel,
        // together with interfaceHash for the interface as a whole.
        RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
        // invoke sends the call and waits for the reply; exceptions raised through the call come
        // out of it and reach the catch clauses below.
        ref.invoke(call);
        // done is reached only when invoke returns normally; an exception from invoke skips it and
        // goes straight to the catch clauses.
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      // RuntimeException is caught first and rethrown as it is, so the catch-all below never wraps
      // it.
      throw e;
    }
    catch (RemoteException e)
    {
      // Covers transport failures as well as the MarshalException and UnmarshalException thrown in
      // these methods, all passed to the caller unchanged.
      throw e;
    }
    catch (SQLException e)
    {
      // SQLException is the declared database failure and reaches the caller unchanged.
      throw e;
    }
    catch (Exception e)
    {
      // Any other checked exception cannot be declared by this method, so it is wrapped in
      // UnexpectedException, itself a RemoteException, which keeps the throws clause true.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Resolves a class by name for the cached Class fields. Class.forName finds it through this
   * class's defining loader and initialises it.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className); } catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException becomes NoClassDefFoundError, an Error that the
      // NoSuchMethodException handler in the static initializer does not catch.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Forwards clearParameters as operation 1 with no arguments and no result, following the same
   * two-branch shape and exception policy as cancel.
   */
  public void clearParameters()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, clearParametersMethod, null, -263608659435997163L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Same no-argument, no-result shape as cancel; its Method handle comes from OLStatementInt and
   * its older-style operation number is 2.
   */
  public void clearWarnings()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, clearWarningsMethod, null, 2259553930934852316L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Closes the remote statement through operation 3; the stub keeps no local state, so nothing
   * changes on this side beyond the call itself.
   */
  public void close()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, closeMethod, null, -4742752445160157748L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Runs the prepared statement remotely and returns the boolean it reports. The two branches
   * decode that value differently: the reflective call returns a boxed Boolean, while the older
   * call reads a raw boolean from the call's input stream.
   */
  public boolean execute()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        Object result = ref.invoke(this, executeMethod, null, 3463223940847454971L);
        
        // A null reply would throw NullPointerException on unboxing, which the RuntimeException
        // clause passes on unwrapped.
        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
      

      // With no arguments to marshal the call is sent at once, and the result can be read only
      // after invoke has returned.
      ref.invoke(call);
      boolean result;
      try {
        ObjectInput in = call.getInputStream();
        result = in.readBoolean();
      } catch (IOException ex) {
        // A failure while reading the reply becomes UnmarshalException, a RemoteException, so the
        // caller sees a remote failure rather than a wrapped unexpected one.
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        // Runs done on both the success path and the unmarshalling-failure path, so the call is
        // released either way once invoke has returned.
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Sends an SQL string for direct execution as operation 5 and returns the boolean result; the
   * argument is written before invoke and the reply read after it.
   */
  public boolean execute(String sql)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        // The sql string is the only element of the argument array, and a null sql is placed there
        // as it is.
        Object result = ref.invoke(this, executeSqlMethod, new Object[] { sql }, 5532388664782861499L);
        
        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
      
      try
      {
        ObjectOutput out = call.getOutputStream();
        // The string goes through writeObject, so a null sql is written as a null reference rather
        // than rejected here.
        out.writeObject(sql);
      } catch (IOException ex) {
        // A write failure is reported as MarshalException before anything is sent, so invoke is
        // never called on this path.
        throw new MarshalException("error marshalling arguments", ex);

      }
      ref.invoke(call);
      boolean result;
      try {
        ObjectInput in = call.getInputStream();
        result = in.readBoolean();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Runs the prepared query and returns the remote result set handle. In the older branch the
   * reply is read with readObject and cast to OLResultSetInt, exactly as the reflective branch
   * casts its return value.
   */
  public OLResultSetInt executeQuery()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        return (OLResultSetInt)ref.invoke(this, executeQueryMethod, null, 8867025862445214090L);
      }
      // Position 6 in operations is the no-argument executeQuery and position 7 the String
      // overload, so these two numbers must not be swapped.
      RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
      
      ref.invoke(call);
      try
      {
        ObjectInput in = call.getInputStream();
        // readObject can also fail with ClassNotFoundException when the returned type cannot be
        // found locally; both kinds of failure map to UnmarshalException.
        Object result = in.readObject();
        
        // A reply of another type fails this cast with ClassCastException, which the
        // RuntimeException clause rethrows unchanged.
        return (OLResultSetInt)result;
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex)
      {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Sends the SQL text as operation 7 and returns the result set handle read back, in the order
   * write arguments, invoke, read reply, done.
   */
  public OLResultSetInt executeQuery(String sql)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        return (OLResultSetInt)ref.invoke(this, executeQuerySqlMethod, new Object[] { sql }, -6562855076314489636L);
      }
      RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
      
      try
      {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(sql);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling arguments", ex);
      }
      
      ref.invoke(call);
      try
      {
        // The input stream is taken from the call only after invoke, which is when the reply is
        // available.
        ObjectInput in = call.getInputStream();
        Object result = in.readObject();
        
        return (OLResultSetInt)result;
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex)
      {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Runs the prepared statement as an update and returns the count it reports. The older branch
   * reads the count with readInt, while the reflective branch unboxes an Integer.
   */
  public int executeUpdate()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        Object result = ref.invoke(this, executeUpdateMethod, null, -5391660131987615760L);
        
        return ((Integer)result).intValue();
      }
      RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
      // Declared before invoke so it is definitely assigned on the only path that reaches the
      // return, the one where readInt succeeds.
      int result;
      

      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        result = in.readInt();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Sends the SQL text as operation 9 and returns the int update count read back.
   */
  public int executeUpdate(String sql)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        // The reflective reply must be an Integer; a Boolean or other type would fail the cast
        // with ClassCastException.
        Object result = ref.invoke(this, executeUpdateSqlMethod, new Object[] { sql }, 803751811537573849L);
        
        return ((Integer)result).intValue();
      }
      RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
      
      try
      {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(sql);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling arguments", ex);
      }
      
      ref.invoke(call);
      
      int result;
      
      try
      {
        ObjectInput in = call.getInputStream();
        result = in.readInt();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Reads the remote statement's maximum field size as operation 10; no arguments, and the int
   * result is decoded as in executeUpdate.
   */
  public int getMaxFieldSize()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        Object result = ref.invoke(this, getMaxFieldSizeMethod, null, -2168767763294312415L);
        
        return ((Integer)result).intValue();
      }
      RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
      int result;
      

      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        result = in.readInt();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Reads the remote row limit as operation 11, returned as an int.
   */
  public int getMaxRows()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        Object result = ref.invoke(this, getMaxRowsMethod, null, 5635466899228813792L);
        
        return ((Integer)result).intValue();
      }
      RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
      int result;
      

      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        result = in.readInt();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Asks the remote statement to move to its next result and returns its boolean answer, as
   * operation 12.
   */
  public boolean getMoreResults()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        Object result = ref.invoke(this, getMoreResultsMethod, null, 1134324667818227001L);
        
        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
      boolean result;
      

      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        result = in.readBoolean();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Reads the remote query timeout as operation 13, an int.
   */
  public int getQueryTimeout()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        Object result = ref.invoke(this, getQueryTimeoutMethod, null, -5292570273248889913L);
        
        return ((Integer)result).intValue();
      }
      RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
      int result;
      

      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        result = in.readInt();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Fetches the current result set handle from the remote statement as operation 14, decoded by
   * readObject and a cast as in executeQuery.
   */
  public OLResultSetInt getResultSet()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        return (OLResultSetInt)ref.invoke(this, getResultSetMethod, null, -5280980041356618823L);
      }
      RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
      
      ref.invoke(call);
      try
      {
        ObjectInput in = call.getInputStream();
        Object result = in.readObject();
        
        return (OLResultSetInt)result;
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex)
      {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Reads the remote update count as operation 15, decoded with readInt in the older branch.
   */
  public int getUpdateCount()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        Object result = ref.invoke(this, getUpdateCountMethod, null, -3543275723129294490L);
        
        return ((Integer)result).intValue();
      }
      RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
      int result;
      

      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        result = in.readInt();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
      return result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Returns the remote warning chain as operation 16; the reply is read as an object and cast to
   * SQLWarning, and a null reply passes the cast and is returned as null.
   */
  public SQLWarning getWarnings()
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        return (SQLWarning)ref.invoke(this, getWarningsMethod, null, -5833290953717806512L);
      }
      RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
      
      ref.invoke(call);
      try
      {
        ObjectInput in = call.getInputStream();
        Object result = in.readObject();
        
        return (SQLWarning)result;
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex)
      {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally
      {
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a stream parameter by sending the parameter index, the stream handle and the length, in
   * that order, as operation 17. The reflective branch boxes both ints into the argument array;
   * the older branch writes them raw around the stream object.
   */
  public void setAsciiStream(int parameterIndex, OLInputStreamInt stream, int length)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setAsciiStreamMethod, new Object[] { new Integer(parameterIndex), stream, new Integer(length) }, 5732694617170065675L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          // The stream is written as an object between the two ints, so the receiving side must
          // read index, stream and length in this same order.
          out.writeObject(stream);
          out.writeInt(length);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a BigDecimal at the given index as operation 18; the index is written as an int and the
   * value as an object, which may be null.
   */
  public void setBigDecimal(int parameterIndex, BigDecimal value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setBigDecimalMethod, new Object[] { new Integer(parameterIndex), value }, -2846217185094030403L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeObject(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Same wire layout as setAsciiStream, index then stream then length, sent as operation 19.
   */
  public void setBinaryStream(int parameterIndex, OLInputStreamInt stream, int length)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setBinaryStreamMethod, new Object[] { new Integer(parameterIndex), stream, new Integer(length) }, 2684451065353247279L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeObject(stream);
          out.writeInt(length);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a boolean as operation 20. Only primitives are written, so the output stream is used
   * through its DataOutput view, which ObjectOutput extends.
   */
  public void setBoolean(int parameterIndex, boolean value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        // Primitive arguments are boxed because the reflective invoke takes an Object array, so
        // the index and value travel as an Integer and a Boolean.
        ref.invoke(this, setBooleanMethod, new Object[] { new Integer(parameterIndex), new Boolean(value) }, 5440659775362843923L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
        
        try
        {
          DataOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeBoolean(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a byte as operation 21, written with writeByte after the int index.
   */
  public void setByte(int parameterIndex, byte value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setByteMethod, new Object[] { new Integer(parameterIndex), new Byte(value) }, 7902529955179421745L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
        
        try
        {
          DataOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeByte(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a byte array as operation 22; the array is written as a single object, so its length
   * travels with it and no separate length argument is sent.
   */
  public void setBytes(int parameterIndex, byte[] value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setBytesMethod, new Object[] { new Integer(parameterIndex), value }, -2701269109390828654L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeObject(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Sets the remote cursor name as operation 23; the only argument is the name, written as an
   * object with no parameter index.
   */
  public void setCursorName(String name)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setCursorNameMethod, new Object[] { name }, 83962109329458467L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a java.sql.Date as operation 24, the index first and then the date written as an object.
   */
  public void setDate(int parameterIndex, Date value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setDateMethod, new Object[] { new Integer(parameterIndex), value }, 5616452370774689450L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeObject(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a double as operation 25; writeInt and writeDouble produce 4 and 8 bytes of primitive
   * data, 12 in all.
   */
  public void setDouble(int parameterIndex, double value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setDoubleMethod, new Object[] { new Integer(parameterIndex), new Double(value) }, 848306165035893574L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
        
        try
        {
          DataOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeDouble(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Switches escape processing on the remote statement as operation 26; the single boolean is
   * written raw through the ObjectOutput reference, which writes primitives the same way the
   * DataOutput view does.
   */
  public void setEscapeProcessing(boolean enable)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setEscapeProcessingMethod, new Object[] { new Boolean(enable) }, 6726159292182129509L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeBoolean(enable);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a float as operation 27; the reflective branch boxes it as Float to match the parameter
   * looked up with Float.TYPE.
   */
  public void setFloat(int parameterIndex, float value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setFloatMethod, new Object[] { new Integer(parameterIndex), new Float(value) }, 8936522409159656758L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
        
        try
        {
          DataOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeFloat(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds an int as operation 28. Index and value are both ints, so only the order of the two
   * writeInt calls tells them apart: setInt(2, 40) writes 2 and then 40, and swapping the writes
   * would bind parameter 40 to the value 2 without any error.
   */
  public void setInt(int parameterIndex, int value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        // Both ints are boxed separately into the argument array, index first, matching the order
        // of the parameters in the Method lookup.
        ref.invoke(this, setIntMethod, new Object[] { new Integer(parameterIndex), new Integer(value) }, -8613430194833757816L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
        
        try
        {
          DataOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeInt(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a long as operation 29, the value written with writeLong after the index.
   */
  public void setLong(int parameterIndex, long value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setLongMethod, new Object[] { new Integer(parameterIndex), new Long(value) }, -476347454338133775L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
        
        try
        {
          DataOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeLong(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Sets the remote maximum field size as operation 30 with a single int and no parameter index.
   */
  public void setMaxFieldSize(int max)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setMaxFieldSizeMethod, new Object[] { new Integer(max) }, -3270821403985956312L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(max);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Sets the remote row limit as operation 31 with a single int.
   */
  public void setMaxRows(int max)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setMaxRowsMethod, new Object[] { new Integer(max) }, -6133013557093563493L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(max);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Marks a parameter as SQL NULL as operation 32; the second int is the SQL type code and is sent
   * without any check.
   */
  public void setNull(int parameterIndex, int sqlType)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setNullMethod, new Object[] { new Integer(parameterIndex), new Integer(sqlType) }, 2847204193854846365L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
        
        try
        {
          DataOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeInt(sqlType);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds an arbitrary object as operation 33. In the older branch a value that writeObject cannot
   * serialize raises an IOException, reported as MarshalException before the call is sent.
   */
  public void setObject(int parameterIndex, Object value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setObjectMethod, new Object[] { new Integer(parameterIndex), value }, 6120519977431246094L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeObject(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds an object with a target SQL type as operation 34; the layout is index, value, type.
   */
  public void setObject(int parameterIndex, Object value, int targetSqlType)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setObjectTypeMethod, new Object[] { new Integer(parameterIndex), value, new Integer(targetSqlType) }, -6206265085672273754L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeObject(value);
          out.writeInt(targetSqlType);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds an object with a target type and a scale as operation 35; the layout is index, value,
   * type, scale.
   */
  public void setObject(int parameterIndex, Object value, int targetSqlType, int scale)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        // All four arguments go into one array in parameter order, the three ints boxed as Integer
        // and the value left as given.
        ref.invoke(this, setObjectTypeScaleMethod, new Object[] { new Integer(parameterIndex), value, new Integer(targetSqlType), new Integer(scale) }, 7719569643235183545L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeObject(value);
          out.writeInt(targetSqlType);
          out.writeInt(scale);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Sets the remote query timeout as operation 36; the int is sent as given, including zero or
   * negative values.
   */
  public void setQueryTimeout(int seconds)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setQueryTimeoutMethod, new Object[] { new Integer(seconds) }, -6751336869551275110L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          // The single int is written raw with no parameter index before it.
          out.writeInt(seconds);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a short as operation 37, written with writeShort as two bytes after the four-byte index.
   */
  public void setShort(int parameterIndex, short value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setShortMethod, new Object[] { new Integer(parameterIndex), new Short(value) }, 816494959323015564L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
        
        try
        {
          DataOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeShort(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a string as operation 38; it is written as an object, so a null value reaches the remote
   * side as a null reference.
   */
  public void setString(int parameterIndex, String value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setStringMethod, new Object[] { new Integer(parameterIndex), value }, -1169317951674270423L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          // The index precedes the value here as in every two-argument setter, so the receiving
          // side reads an int and then an object.
          out.writeObject(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a java.sql.Time as operation 39 with the same index-then-object layout as setDate.
   */
  public void setTime(int parameterIndex, Time value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setTimeMethod, new Object[] { new Integer(parameterIndex), value }, -8173800765763783185L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeObject(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a java.sql.Timestamp as operation 40, the index and then the timestamp object.
   */
  public void setTimestamp(int parameterIndex, Timestamp value)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setTimestampMethod, new Object[] { new Integer(parameterIndex), value }, -5202673311455095631L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeObject(value);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Binds a Unicode stream as operation 41, the last entry of operations, using the index, stream,
   * length layout of setAsciiStream.
   */
  public void setUnicodeStream(int parameterIndex, OLInputStreamInt stream, int length)
    throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke) {
        ref.invoke(this, setUnicodeStreamMethod, new Object[] { new Integer(parameterIndex), stream, new Integer(length) }, -8829406386547900042L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
        
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeInt(parameterIndex);
          out.writeObject(stream);
          out.writeInt(length);
        } catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);
        }
        
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
