/*
 * Forwards each OLConnectionInt call over Java RMI to a remote connection object through the
 * inherited RemoteRef field ref. The static initializer picks, once per class load, which of two
 * call paths the methods take. With useNewInvoke set, a method passes its cached Method object,
 * its argument array and a per-method hash to RemoteRef.invoke. Otherwise it opens a RemoteCall by
 * index into the operations table, writes arguments to the call's output stream, invokes, reads
 * any return from the input stream, and then calls done. The operations array, the Method fields
 * and the flag are written only in the static block, and each method rethrows runtime, remote and
 * SQL exceptions unchanged.
 */
package oracle.lite.web.conserver;

import java.io.IOException;
import java.lang.reflect.Method;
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
 * Extending RemoteStub supplies the ref field that carries every call, and implementing
 * OLConnectionInt lets callers hold this stub wherever the remote interface is expected.
 */
public final class OLConnectionSrv_Stub
    extends RemoteStub
    implements OLConnectionInt, Remote
{
  /**
   * Table for the fallback path: the index a method passes to newCall picks its entry here, so the
   * order must match the indexes used below. For example, clearWarnings passes 0, createStatement
   * passes 3 and setTransactionIsolation passes 18, the last of the 19 entries. Reordering,
   * inserting or removing an entry would send calls to the wrong remote method.
   */
  private static final Operation[] operations = {
      new Operation("void clearWarnings()"),
      new Operation("void close()"),
      new Operation("void commit()"),
      new Operation("oracle.lite.web.conserver.OLStatementInt createStatement()"),
      new Operation("boolean getAutoCommit()"),
      new Operation("java.lang.String getCatalog()"),
      new Operation("oracle.lite.web.conserver.OLDatabaseMetaDataInt getMetaData()"),
      new Operation("int getTransactionIsolation()"),
      new Operation("java.sql.SQLWarning getWarnings()"),
      new Operation("boolean isClosed()"),
      new Operation("boolean isReadOnly()"),
      new Operation("java.lang.String nativeSQL(java.lang.String)"),
      new Operation("oracle.lite.web.conserver.OLCallableStatementInt prepareCall(java.lang.String)"),
      new Operation("oracle.lite.web.conserver.OLPreparedStatementInt prepareStatement(java.lang.String)"),
      new Operation("void rollback()"),
      new Operation("void setAutoCommit(boolean)"),
      new Operation("void setCatalog(java.lang.String)"),
      new Operation("void setReadOnly(boolean)"),
      new Operation("void setTransactionIsolation(int)"),
  };
  
  /**
   * Passed as the last argument of every newCall call below.
   */
  private static final long interfaceHash = 3333647556621590183L;
  
  /**
   * RemoteStub is serializable, so this stub can travel in RMI streams, and this value has to
   * match on both ends for it to deserialize.
   */
  private static final long serialVersionUID = 2;
  
  /**
   * Ends up true only when the RemoteRef.invoke probe and every Method lookup below succeed; any
   * NoSuchMethodException resets it to false.
   */
  private static boolean useNewInvoke;
  /**
   * This and the following Method fields are looked up on OLConnectionInt and read only when
   * useNewInvoke is true, so on the fallback path they may be left null without harm.
   */
  private static Method methodClearWarnings;
  private static Method methodClose;
  private static Method methodCommit;
  private static Method methodCreateStatement;
  private static Method methodGetAutoCommit;
  private static Method methodGetCatalog;
  private static Method methodGetMetaData;
  private static Method methodGetTransactionIsolation;
  private static Method methodGetWarnings;
  private static Method methodIsClosed;
  private static Method methodIsReadOnly;
  private static Method methodNativeSQL;
  private static Method methodPrepareCall;
  private static Method methodPrepareStatement;
  private static Method methodRollback;
  private static Method methodSetAutoCommit;
  private static Method methodSetCatalog;
  private static Method methodSetReadOnly;
  private static Method methodSetTransactionIsolation;
  
  static {
    // One try covers the probe and all nineteen lookups, so a missing method at any step sends the
    // whole class to the operation-table path.
    try {
      // Use the method-based invoke when RemoteRef offers it; otherwise fall back to the operation table.
      RemoteRef.class.getMethod("invoke", new Class[] {
        Remote.class, Method.class, Object[].class, long.class
      });
      // Set before the lookups on purpose: if a later getMethod fails, the catch below turns it
      // back to false, so the flag never stays true with some Method fields unset.
      useNewInvoke = true;
      // Each lookup gives exact parameter types; they must match the OLConnectionInt declarations,
      // or getMethod throws and the class falls back.
      methodClearWarnings = OLConnectionInt.class.getMethod("clearWarnings", new Class[] {});
      methodClose = OLConnectionInt.class.getMethod("close", new Class[] {});
      methodCommit = OLConnectionInt.class.getMethod("commit", new Class[] {});
      methodCreateStatement = OLConnectionInt.class.getMethod("createStatement", new Class[] {});
      methodGetAutoCommit = OLConnectionInt.class.getMethod("getAutoCommit", new Class[] {});
      methodGetCatalog = OLConnectionInt.class.getMethod("getCatalog", new Class[] {});
      methodGetMetaData = OLConnectionInt.class.getMethod("getMetaData", new Class[] {});
      methodGetTransactionIsolation = OLConnectionInt.class.getMethod("getTransactionIsolation", new Class[] {});
      methodGetWarnings = OLConnectionInt.class.getMethod("getWarnings", new Class[] {});
      methodIsClosed = OLConnectionInt.class.getMethod("isClosed", new Class[] {});
      methodIsReadOnly = OLConnectionInt.class.getMethod("isReadOnly", new Class[] {});
      // The three single-String methods (nativeSQL, prepareCall, prepareStatement) are looked up
      // by String.class; primitive parameters further down use boolean.class and int.class, not
      // their wrapper classes.
      methodNativeSQL = OLConnectionInt.class.getMethod("nativeSQL", new Class[] {
        String.class
      });
      methodPrepareCall = OLConnectionInt.class.getMethod("prepareCall", new Class[] {
        String.class
      });
      methodPrepareStatement = OLConnectionInt.class.getMethod("prepareStatement", new Class[] {
        String.class
      });
      methodRollback = OLConnectionInt.class.getMethod("rollback", new Class[] {});
      methodSetAutoCommit = OLConnectionInt.class.getMethod("setAutoCommit", new Class[] {
        boolean.class
      });
      methodSetCatalog = OLConnectionInt.class.getMethod("setCatalog", new Class[] {
        String.class
      });
      methodSetReadOnly = OLConnectionInt.class.getMethod("setReadOnly", new Class[] {
        boolean.class
      });
      methodSetTransactionIsolation = OLConnectionInt.class.getMethod("setTransactionIsolation", new Class[] {
        int.class
      });
    } catch (NoSuchMethodException e) {
      // Fallback: from here on every method builds a RemoteCall from the operations table and
      // interfaceHash.
      useNewInvoke = false;
    }
  }
  
  /**
   * Takes no RemoteRef; every method below dereferences ref, so a reference must be in place
   * before the first call.
   */
  public OLConnectionSrv_Stub() {
    super();
  }
  
  /**
   * The given reference handles both call paths for all methods of this stub.
   */
  public OLConnectionSrv_Stub(RemoteRef ref) {
    super(ref);
  }
  
  public void clearWarnings()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // No parameters, so the argument array is null; the long is the per-method hash that
        // RemoteRef.invoke takes to name the method.
        ref.invoke(this, OLConnectionSrv_Stub.methodClearWarnings, (Object[]) null, 2259553930934852316L);
      } else {
        // Index 0 selects "void clearWarnings()" in the operations table.
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 0, interfaceHash);
        ref.invoke(call);
        // A void call reads no return, so done follows invoke directly to release the call.
        ref.done(call);
      }
      return;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      // RemoteRef.invoke is declared to throw Exception, so any checked exception other than
      // RemoteException or SQLException ends here, wrapped in UnexpectedException; the catches
      // before this one let the declared types and unchecked exceptions through unchanged.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void close()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, OLConnectionSrv_Stub.methodClose, (Object[]) null, -4742752445160157748L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 1, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
      return;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void commit()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, OLConnectionSrv_Stub.methodCommit, (Object[]) null, 8461082169793485964L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 2, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
      return;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Returns whatever the remote side sends back, cast to OLStatementInt.
   */
  public OLStatementInt createStatement()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        return (OLStatementInt) ref.invoke(this, OLConnectionSrv_Stub.methodCreateStatement, (Object[]) null, 6715262652581436664L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 3, interfaceHash);
        ref.invoke(call);
        try {
          return (OLStatementInt) call.getInputStream().readObject();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          // In finally so the call is released even when reading or casting the return throws.
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean getAutoCommit()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // The new path returns the boolean boxed as a Boolean; if invoke returned null,
        // booleanValue would throw NullPointerException, which the RuntimeException catch rethrows
        // unchanged.
        return ((Boolean) ref.invoke(this, OLConnectionSrv_Stub.methodGetAutoCommit, (Object[]) null, 2349124859947975107L)).booleanValue();
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 4, interfaceHash);
        ref.invoke(call);
        try {
          // A primitive is read with readBoolean, not readObject, so no class is loaded and
          // ClassNotFoundException cannot occur; only IOException needs handling.
          return call.getInputStream().readBoolean();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public String getCatalog()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // The new path hands back the remote String as is, which may be null.
        return (String) ref.invoke(this, OLConnectionSrv_Stub.methodGetCatalog, (Object[]) null, 5919203010799976762L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 5, interfaceHash);
        ref.invoke(call);
        try {
          return (String) call.getInputStream().readObject();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public OLDatabaseMetaDataInt getMetaData()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // Same pattern as createStatement: the returned object is cast to OLDatabaseMetaDataInt,
        // and a failed read or cast still reaches done in the finally.
        return (OLDatabaseMetaDataInt) ref.invoke(this, OLConnectionSrv_Stub.methodGetMetaData, (Object[]) null, -6657973383270866921L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 6, interfaceHash);
        ref.invoke(call);
        try {
          return (OLDatabaseMetaDataInt) call.getInputStream().readObject();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public int getTransactionIsolation()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // The isolation level comes back boxed as an Integer and is unboxed here; the fallback
        // path reads the raw int with readInt.
        return ((Integer) ref.invoke(this, OLConnectionSrv_Stub.methodGetTransactionIsolation, (Object[]) null, 7314626621003548119L)).intValue();
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 7, interfaceHash);
        ref.invoke(call);
        try {
          return call.getInputStream().readInt();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public SQLWarning getWarnings()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // A warning chain is returned as a serialized SQLWarning; a null written by the remote
        // side comes back as null.
        return (SQLWarning) ref.invoke(this, OLConnectionSrv_Stub.methodGetWarnings, (Object[]) null, -5833290953717806512L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 8, interfaceHash);
        ref.invoke(call);
        try {
          return (SQLWarning) call.getInputStream().readObject();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean isClosed()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // Same shape as getAutoCommit, with index 9 and its own hash.
        return ((Boolean) ref.invoke(this, OLConnectionSrv_Stub.methodIsClosed, (Object[]) null, -5246290278107809943L)).booleanValue();
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 9, interfaceHash);
        ref.invoke(call);
        try {
          return call.getInputStream().readBoolean();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean isReadOnly()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // Same shape as getAutoCommit, with index 10.
        return ((Boolean) ref.invoke(this, OLConnectionSrv_Stub.methodIsReadOnly, (Object[]) null, 5137299548233823251L)).booleanValue();
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 10, interfaceHash);
        ref.invoke(call);
        try {
          return call.getInputStream().readBoolean();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public String nativeSQL(String sql)
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // The single argument travels in a one-element array; a null sql is passed along as a null
        // element.
        return (String) ref.invoke(this, OLConnectionSrv_Stub.methodNativeSQL, new Object[] {
        sql
      }, -6824163713979106576L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 11, interfaceHash);
        try {
          call.getOutputStream().writeObject(sql);
        } catch (IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          return (String) call.getInputStream().readObject();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public OLCallableStatementInt prepareCall(String sql)
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // Same argument handling as nativeSQL, but the return is cast to OLCallableStatementInt.
        return (OLCallableStatementInt) ref.invoke(this, OLConnectionSrv_Stub.methodPrepareCall, new Object[] {
        sql
      }, 237993926992451929L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 12, interfaceHash);
        try {
          // Written as an object, so a null sql is sent as a null reference rather than failing
          // here.
          call.getOutputStream().writeObject(sql);
        } catch (IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          return (OLCallableStatementInt) call.getInputStream().readObject();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public OLPreparedStatementInt prepareStatement(String sql)
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // Same as prepareCall except for the hash and the cast to OLPreparedStatementInt.
        return (OLPreparedStatementInt) ref.invoke(this, OLConnectionSrv_Stub.methodPrepareStatement, new Object[] {
        sql
      }, -5709115252675796712L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 13, interfaceHash);
        try {
          // Index 13 selects the prepareStatement entry; the String is written before invoke, as
          // in nativeSQL.
          call.getOutputStream().writeObject(sql);
        } catch (IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          return (OLPreparedStatementInt) call.getInputStream().readObject();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void rollback()
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // No arguments, so only the Method and hash travel; index 14 on the fallback path.
        ref.invoke(this, OLConnectionSrv_Stub.methodRollback, (Object[]) null, -2202008398766919932L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 14, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
      return;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void setAutoCommit(boolean autoCommit)
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // The Object[] form needs the boolean boxed as a Boolean, while the fallback path writes
        // the raw primitive.
        ref.invoke(this, OLConnectionSrv_Stub.methodSetAutoCommit, new Object[] {
        new Boolean(autoCommit)
      }, 7468429141193947426L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 15, interfaceHash);
        try {
          // writeBoolean sends the bare primitive, matching the "void setAutoCommit(boolean)"
          // signature at index 15.
          call.getOutputStream().writeBoolean(autoCommit);
        } catch (IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        // No return value is read, so done follows invoke directly.
        ref.done(call);
      }
      return;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void setCatalog(String catalog)
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, OLConnectionSrv_Stub.methodSetCatalog, new Object[] {
        catalog
      }, 7454138400341496189L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 16, interfaceHash);
        try {
          call.getOutputStream().writeObject(catalog);
        } catch (IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
      return;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void setReadOnly(boolean readOnly)
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // Boxed as a Boolean for the array form; index 17 on the fallback path.
        ref.invoke(this, OLConnectionSrv_Stub.methodSetReadOnly, new Object[] {
        new Boolean(readOnly)
      }, -1100007575909331365L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 17, interfaceHash);
        try {
          // The primitive is written raw to match "void setReadOnly(boolean)".
          call.getOutputStream().writeBoolean(readOnly);
        } catch (IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
      return;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void setTransactionIsolation(int level)
      throws RemoteException, SQLException {
    try {
      if (useNewInvoke) {
        // The int level is boxed as an Integer for the array form; no range check is made here, so
        // any int value is forwarded.
        ref.invoke(this, OLConnectionSrv_Stub.methodSetTransactionIsolation, new Object[] {
        new Integer(level)
      }, 2075777822015477372L);
      } else {
        RemoteCall call = ref.newCall(this, OLConnectionSrv_Stub.operations, 18, interfaceHash);
        try {
          // writeInt sends the level as a raw int, matching the "void
          // setTransactionIsolation(int)" entry at index 18.
          call.getOutputStream().writeInt(level);
        } catch (IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
      return;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
