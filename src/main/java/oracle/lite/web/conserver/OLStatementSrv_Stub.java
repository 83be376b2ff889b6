/*
 * Forwards every statement operation to a remote object through Java RMI. Each call is sent over
 * the stub's remote reference and its result is returned, or its exception is rethrown. A static
 * initializer checks once whether RemoteRef offers the invoke form that takes a reflective Method,
 * an argument array and a method hash, and records the answer in useNewInvoke. Each method then
 * takes one of two routes. If useNewInvoke is set, it makes a single reflective invoke. Otherwise
 * it opens a RemoteCall by position in the operations table, writes the arguments into the call's
 * stream, reads the result back, and releases the call with done.
 */
package oracle.lite.web.conserver;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * Client-side proxy for OLStatementInt. Each public method turns a local call into a remote call
 * through the RemoteRef field ref inherited from RemoteObject; no statement state is held locally.
 */
public final class OLStatementSrv_Stub
    extends RemoteStub
  implements OLStatementInt, Remote
{
  /**
   * Signatures for the stream-based protocol, indexed by position. Each method passes its own
   * index to newCall, for example 3 for execute and 17 for setQueryTimeout, so reordering or
   * inserting entries would send calls to the wrong remote operation unless every index is shifted
   * to match.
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
        new Operation("void setQueryTimeout(int)")
  };

  /**
   * Interface-wide hash that newCall sends together with the operation index on the stream-based
   * route; it must agree with what the server side expects for this interface.
   */
  private static final long interfaceHash = 8965277350249656193L;
  /**
   * RemoteStub is Serializable, so this stub can be passed between JVMs; both sides need the same
   * value for it to deserialize.
   */
  private static final long serialVersionUID = 2L;
  
  /**
   * Set once in the static initializer and read by every method to choose between the reflective
   * invoke and the stream-based call; it is not changed afterward.
   */
  private static boolean useNewInvoke;
  /**
   * These Method handles are filled only on the reflective route and are passed to ref.invoke; on
   * the stream-based route some or all of them may stay null, which is harmless because they are
   * not read then.
   */
  private static java.lang.reflect.Method cancelMethod;
  private static java.lang.reflect.Method clearWarningsMethod;
  private static java.lang.reflect.Method closeMethod;
  private static java.lang.reflect.Method executeMethod;
  private static java.lang.reflect.Method executeQueryMethod;
  private static java.lang.reflect.Method executeUpdateMethod;
  private static java.lang.reflect.Method getMaxFieldSizeMethod;
  private static java.lang.reflect.Method getMaxRowsMethod;
  private static java.lang.reflect.Method getMoreResultsMethod;
  private static java.lang.reflect.Method getQueryTimeoutMethod;
  private static java.lang.reflect.Method getResultSetMethod;
  private static java.lang.reflect.Method getUpdateCountMethod;
  private static java.lang.reflect.Method getWarningsMethod;
  private static java.lang.reflect.Method setCursorNameMethod;
  private static java.lang.reflect.Method setEscapeProcessingMethod;
  private static java.lang.reflect.Method setMaxFieldSizeMethod;
  private static java.lang.reflect.Method setMaxRowsMethod;
  private static java.lang.reflect.Method setQueryTimeoutMethod;
  /**
   * Class caches filled on first use by the null-check-and-assign expressions in the initializer,
   * so each class name goes through loadClass at most once even though statementIntClass and
   * stringClass appear in many lookups.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class statementIntClass;
  static Class stringClass;
  static
  {
    // getMethod serves here purely as a probe: if RemoteRef declares invoke(Remote, Method,
    // Object[], long), the call returns and execution moves on, otherwise NoSuchMethodException
    // jumps straight to the catch with useNewInvoke still false.
    try
    {
      (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", (Class []) new Class[] {
            remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")), 
            methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")), 
            objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")), 
            Long.TYPE
      });
      // The flag is set before the interface lookups, so if any lookup below throws
      // NoSuchMethodException, the catch resets it to false and every method falls back to the
      // stream-based route.
      useNewInvoke = true;
      // Each handle is looked up on OLStatementInt with the exact parameter types of its
      // signature. Empty Class arrays select the no-argument overloads, and Boolean.TYPE or
      // Integer.TYPE select the primitive parameters.
      cancelMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("cancel", new Class[] {});
      clearWarningsMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("clearWarnings", new Class[] {});
      closeMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("close", new Class[] {});
      // The String parameter type comes from the shared stringClass cache, so the first of these
      // lookups loads java.lang.String and the rest reuse it.
      executeMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("execute", new Class[] {stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
      executeQueryMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("executeQuery", new Class[] {stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
      executeUpdateMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("executeUpdate", new Class[] {stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
      getMaxFieldSizeMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getMaxFieldSize", new Class[] {});
      getMaxRowsMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getMaxRows", new Class[] {});
      getMoreResultsMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getMoreResults", new Class[] {});
      getQueryTimeoutMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getQueryTimeout", new Class[] {});
      getResultSetMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getResultSet", new Class[] {});
      getUpdateCountMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getUpdateCount", new Class[] {});
      getWarningsMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("getWarnings", new Class[] {});
      setCursorNameMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("setCursorName", new Class[] {stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
      setEscapeProcessingMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("setEscapeProcessing", new Class[] {Boolean.TYPE});
      setMaxFieldSizeMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("setMaxFieldSize", new Class[] {Integer.TYPE});
      setMaxRowsMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("setMaxRows", new Class[] {Integer.TYPE});
      setQueryTimeoutMethod = (statementIntClass != null ? statementIntClass : (statementIntClass = loadClass("oracle.lite.web.conserver.OLStatementInt"))).getMethod("setQueryTimeout", new Class[] {Integer.TYPE});
    }
    catch (NoSuchMethodException e)
    {
      // Only NoSuchMethodException is handled. A class that cannot be found surfaces from
      // loadClass as NoClassDefFoundError, which escapes and fails initialization of this class.
      useNewInvoke = false;
    }
  }
  
  /**
   * RemoteStub's no-argument constructor leaves ref null, and every method dereferences ref, so a
   * stub built this way needs its reference set, for example by deserialization, before any call.
   */
  public OLStatementSrv_Stub()
  {
  }
  
  /**
   * Binds the stub to the given remote reference. All later calls go through this ref.
   */
  public OLStatementSrv_Stub(RemoteRef ref)
  {
    super(ref);
  }
  
  /**
   * Sends a no-argument, no-result call. The reflective route passes null as the argument array.
   * The stream-based route writes nothing and reads nothing between invoke and done.
   */
  public void cancel() throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        // The long literal is the per-method hash that this invoke form takes next to the Method.
        // It stays paired with cancelMethod, and each method below uses its own value.
        ref.invoke(this, cancelMethod, null, -5791435866744698102L);
      }
      else
      {
        // Index 0 selects "void cancel()" in the operations table.
        RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
        ref.invoke(call);
        // done is reached only when invoke returns normally. If invoke throws, control goes
        // straight to the catch chain below without calling done.
        ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      // Runtime, remote and SQL exceptions are rethrown unchanged. Marshal and unmarshal failures
      // are RemoteException subclasses, so they pass through the RemoteException clause too. These
      // clauses must stay ahead of the Exception clause, because Java rejects a catch for a
      // subclass placed after its superclass.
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
      // ref.invoke declares a plain Exception, so any other checked exception, one this method
      // does not declare, is wrapped here in the RMI UnexpectedException, which is itself a
      // RemoteException.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Resolves a class by name through Class.forName. It is used only by the static initializer to
   * fill the Class caches.
   */
  static Class loadClass(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException ex) {
        // Converts the checked ClassNotFoundException into an Error, so a static initializer can
        // use the call without declaring it; the original message is kept, but not the original
        // exception.
        throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Same shape as cancel, with operation index 1 and its own method hash.
   */
  public void clearWarnings() throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        // No arguments are sent, so the argument array is null rather than an empty array.
        ref.invoke(this, clearWarningsMethod, null, 2259553930934852316L);
      }
      else
      {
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
   * Same shape as cancel, with index 2 in the operations table.
   */
  public void close() throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        ref.invoke(this, closeMethod, null, -4742752445160157748L);
      }
      else
      {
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
   * Sends the SQL text and returns the remote boolean. On the stream-based route the String goes
   * out as an object and the reply is read as a primitive boolean.
   */
  public boolean execute(String sql) throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        // The reflective invoke returns the result boxed as an Object, so it is cast to Boolean
        // and then unboxed to the declared primitive return type.
        return (Boolean) ref.invoke(this, executeMethod, new Object[] {sql}, 5532388664782861499L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
        try
        {
          // Argument writing has its own try, so a stream failure here becomes MarshalException
          // before the call is sent; a null sql is written as a null object.
          call.getOutputStream().writeObject(sql);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try
        {
          // The read must match the return type in the operations entry; reading the wrong
          // primitive width would misread the reply stream.
          return call.getInputStream().readBoolean();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
          // done runs in finally, so the call is released whether the read succeeds or throws
          // UnmarshalException.
          ref.done(call);
        }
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
   * Like execute, but the reply is a remote result-set object. It is read with readObject and cast
   * to OLResultSetInt.
   */
  public OLResultSetInt executeQuery(String sql) throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        return (OLResultSetInt) ref.invoke(this, executeQueryMethod, new Object[] {sql}, -6562855076314489636L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
        try
        {
          call.getOutputStream().writeObject(sql);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try
        {
          // readObject can also throw ClassNotFoundException if the returned object's class is not
          // available locally, so that case gets its own catch.
          return (OLResultSetInt) call.getInputStream().readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e)
        {
          // Both read failures are reported the same way, as UnmarshalException with the cause
          // attached.
          throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
          ref.done(call);
        }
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
   * Sends the SQL text and returns the remote int. The reflective route unboxes an Integer, and
   * the stream-based route reads a primitive int with readInt.
   */
  public int executeUpdate(String sql) throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        // Cast then unbox: for example, a boxed Integer 3 comes back to the caller as the int 3.
        return (Integer) ref.invoke(this, executeUpdateMethod, new Object[] {sql}, 803751811537573849L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
        try
        {
          call.getOutputStream().writeObject(sql);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try
        {
          // The result is read after invoke and before done, inside the try whose finally releases
          // the call.
          return call.getInputStream().readInt();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
          ref.done(call);
        }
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
   * A no-argument getter. Nothing is marshalled; only the int reply is read, at index 6 in the
   * operations table.
   */
  public int getMaxFieldSize() throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        return (Integer) ref.invoke(this, getMaxFieldSizeMethod, null, -2168767763294312415L);
      }
      else
      {
        // Because there are no arguments, the call is invoked right after newCall, without
        // touching the output stream.
        RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
        ref.invoke(call);
        try
        {
          return call.getInputStream().readInt();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
          ref.done(call);
        }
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
   * Same pattern as getMaxFieldSize, at operation index 7.
   */
  public int getMaxRows() throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        return (Integer) ref.invoke(this, getMaxRowsMethod, null, 5635466899228813792L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
        ref.invoke(call);
        try
        {
          return call.getInputStream().readInt();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
          ref.done(call);
        }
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
   * No-argument call returning a boolean, at index 8. The reply is read with readBoolean to match
   * the signature.
   */
  public boolean getMoreResults() throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        return (Boolean) ref.invoke(this, getMoreResultsMethod, null, 1134324667818227001L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
        ref.invoke(call);
        try
        {
          return call.getInputStream().readBoolean();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
          ref.done(call);
        }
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
   * No-argument int getter at index 9, following the same invoke, read and finally-done order.
   */
  public int getQueryTimeout() throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        return (Integer) ref.invoke(this, getQueryTimeoutMethod, null, -5292570273248889913L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
        ref.invoke(call);
        try
        {
          return call.getInputStream().readInt();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
          ref.done(call);
        }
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
   * Returns a remote result-set object, at index 10. Like executeQuery, it handles both
   * IOException and ClassNotFoundException from readObject.
   */
  public OLResultSetInt getResultSet() throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        return (OLResultSetInt) ref.invoke(this, getResultSetMethod, null, -5280980041356618823L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
        ref.invoke(call);
        try
        {
          // The cast to OLResultSetInt matches the return type declared in the operations entry at
          // index 10.
          return (OLResultSetInt) call.getInputStream().readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
          ref.done(call);
        }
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
   * No-argument int getter at index 11, in the same form as the other int getters.
   */
  public int getUpdateCount() throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        return (Integer) ref.invoke(this, getUpdateCountMethod, null, -3543275723129294490L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
        ref.invoke(call);
        try
        {
          return call.getInputStream().readInt();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
          ref.done(call);
        }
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
   * Returns an SQLWarning at index 12. It is read as an object, so a null reply is passed back as
   * null.
   */
  public SQLWarning getWarnings() throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        return (SQLWarning) ref.invoke(this, getWarningsMethod, null, -5833290953717806512L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
        ref.invoke(call);
        try
        {
          // The cast applies to whatever readObject yields. Unmarshalling failures are reported as
          // UnmarshalException, and the finally releases the call.
          return (SQLWarning) call.getInputStream().readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
          ref.done(call);
        }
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
   * Sends one String and expects no result, so after invoke it calls done directly and reads no
   * reply.
   */
  public void setCursorName(String cursorName) throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        ref.invoke(this, setCursorNameMethod, new Object[] {cursorName}, 83962109329458467L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
        try
        {
          // The cursor name is written as an object; a write failure becomes MarshalException
          // before invoke runs.
          call.getOutputStream().writeObject(cursorName);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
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
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Sends one boolean, at index 14. The reflective route boxes it into an Object array, and the
   * stream-based route writes it as a primitive.
   */
  public void setEscapeProcessing(boolean enable) throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        // The reflective invoke needs Objects, so the primitive is wrapped in a Boolean for the
        // argument array.
        ref.invoke(this, setEscapeProcessingMethod, new Object[] {new Boolean(enable)}, 6726159292182129509L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
        try
        {
          // writeBoolean must match the primitive boolean parameter in the operations entry at
          // index 14.
          call.getOutputStream().writeBoolean(enable);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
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
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Sends one int, at index 15: boxed as Integer on the reflective route, written with writeInt on
   * the stream-based route.
   */
  public void setMaxFieldSize(int size) throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        ref.invoke(this, setMaxFieldSizeMethod, new Object[] {new Integer(size)}, -3270821403985956312L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
        try
        {
          // The primitive int is written directly, which matches the int parameter in "void
          // setMaxFieldSize(int)".
          call.getOutputStream().writeInt(size);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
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
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Same int-argument pattern as setMaxFieldSize, at operation index 16.
   */
  public void setMaxRows(int rows) throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        ref.invoke(this, setMaxRowsMethod, new Object[] {new Integer(rows)}, -6133013557093563493L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
        try
        {
          call.getOutputStream().writeInt(rows);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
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
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Last entry in the operations table, at index 17. It sends an int with no result, in the same
   * form as setMaxRows.
   */
  public void setQueryTimeout(int seconds) throws RemoteException, SQLException
  {
    try
    {
      if (useNewInvoke)
      {
        ref.invoke(this, setQueryTimeoutMethod, new Object[] {new Integer(seconds)}, -6751336869551275110L);
      }
      else
      {
        RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
        try
        {
          // A write failure becomes MarshalException before the remote call is invoked.
          call.getOutputStream().writeInt(seconds);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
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
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
