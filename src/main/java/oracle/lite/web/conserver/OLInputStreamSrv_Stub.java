/*
 * Client-side proxy for OLInputStreamInt: each method forwards its call through the RemoteRef held
 * by the stub and turns the reply back into an ordinary return value or exception. A static
 * initializer picks, once per class load, between two routes: RemoteRef.invoke with a reflected
 * Method and a per-method hash, or the RemoteCall route that writes arguments and reads results by
 * hand using an operation index and the interface hash. Those indexes and hashes must match
 * OLInputStreamSrv_Skel's dispatch. Every method applies the same policy: runtime and declared
 * exceptions pass through, other checked ones become UnexpectedException.
 */
package oracle.lite.web.conserver;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class OLInputStreamSrv_Stub extends RemoteStub implements OLInputStreamInt, Remote
{
    
    /**
     * Indexed by the opnum passed to newCall below; the order must match the skeleton's table,
     * e.g. index 9 is skip(long).
     */
    private static final Operation[] operations = {
		new Operation("int available()"),
		new Operation("void close()"),
		new Operation("java.io.InputStream getInputStrm()"),
		new Operation("void mark(int)"),
		new Operation("boolean markSupported()"),
		new Operation("int read()"),
		new Operation("int read(byte[])"),
		new Operation("int read(byte[], int, int)"),
		new Operation("void reset()"),
		new Operation("long skip(long)")
	    };
    
    /**
     * Sent with every RemoteCall-route request; the skeleton rejects the call when its own copy
     * differs.
     */
    private static final long interfaceHash = -8882433602890739060L;
    
    private static final long serialVersionUID = 2L;
    
    /**
     * Set by the static initializer; true only when RemoteRef has the four-argument invoke and all
     * ten interface methods were found.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected interface methods for the Method-based route; they stay null when useNewInvoke is
     * false, and only that route reads them.
     */
    private static java.lang.reflect.Method methodAvailable;
    private static java.lang.reflect.Method methodClose;
    private static java.lang.reflect.Method methodGetInputStrm;
    private static java.lang.reflect.Method methodMark;
    private static java.lang.reflect.Method methodMarkSupported;
    private static java.lang.reflect.Method methodRead;
    private static java.lang.reflect.Method methodReadBytes;
    private static java.lang.reflect.Method methodReadBytesRange;
    private static java.lang.reflect.Method methodReset;
    private static java.lang.reflect.Method methodSkip;
    static {
	// Prefer the method-based RemoteRef.invoke when it is available; otherwise fall back to RemoteCall.
	try {
	    // Probing for invoke(Remote, Method, Object[], long) throws NoSuchMethodException when it
	    // is absent, which the catch turns into the RemoteCall route.
	    Class<?> cl = java.rmi.server.RemoteRef.class;
	    cl.getMethod("invoke", new Class[] {
		    java.rmi.Remote.class, java.lang.reflect.Method.class,
		    Object[].class, long.class
		});
	    useNewInvoke = true;
		// A missing interface method lands in the same catch and resets useNewInvoke to false even
		// though it was already set above.
		Class<?> olInputStreamIntCl = OLInputStreamInt.class;
	    methodAvailable = olInputStreamIntCl.getMethod("available", new Class[] {});
	    methodClose = olInputStreamIntCl.getMethod("close", new Class[] {});
	    methodGetInputStrm = olInputStreamIntCl.getMethod("getInputStrm", new Class[] {});
	    methodMark = olInputStreamIntCl.getMethod("mark", new Class[] {
		    int.class
		});
	    methodMarkSupported = olInputStreamIntCl.getMethod("markSupported", new Class[] {});
	    methodRead = olInputStreamIntCl.getMethod("read", new Class[] {});
	    methodReadBytes = olInputStreamIntCl.getMethod("read", new Class[] {
		    byte[].class
		});
	    methodReadBytesRange = olInputStreamIntCl.getMethod("read", new Class[] {
		    byte[].class, int.class, int.class
		});
	    methodReset = olInputStreamIntCl.getMethod("reset", new Class[] {});
	    methodSkip = olInputStreamIntCl.getMethod("skip", new Class[] {
		    long.class
		});
	} catch (NoSuchMethodException ex) {
	    useNewInvoke = false;
	}
    }
    
    public OLInputStreamSrv_Stub() {
    }
    
    /**
     * Stores the reference that every method below calls through.
     */
    public OLInputStreamSrv_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public int available() throws java.io.IOException, RemoteException {
	try {
	    if (useNewInvoke) {
		// Passes null because available takes no arguments; this hash must equal the one the
		// skeleton maps to case 0, and the reply comes back boxed as Integer.
		Object $result = ref.invoke(this, methodAvailable, null, -2481797889266269180L);
		return ((Integer) $result).intValue();
	    } else {
		// Opnum 0 with interfaceHash; invoke sends the call and waits, the int is read from the
		// reply, and done releases the call in finally.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (java.io.IOException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void close() throws java.io.IOException, RemoteException {
	try {
	    if (useNewInvoke) {
		// The returned object is ignored because close returns nothing.
		ref.invoke(this, methodClose, null, -4742752445160157748L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		ref.invoke(call);
		// There is no reply body to read, so done follows invoke directly.
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (java.io.IOException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public java.io.InputStream getInputStrm() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, methodGetInputStrm, null, 8237638308563699785L);
		// A reply of another type fails with ClassCastException, which the RuntimeException clause
		// rethrows unchanged.
		return ((java.io.InputStream) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((java.io.InputStream) $result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void mark(int $param_int_1) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The int is boxed into Integer because this route takes arguments as Object[].
		ref.invoke(this, methodMark, new Object[] {
			new Integer($param_int_1)
		    }, -3993559610097869507L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		// Arguments must be written before ref.invoke sends the call; a write failure becomes
		// MarshalException and the call is never sent.
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeInt($param_int_1);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public boolean markSupported() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, methodMarkSupported, null, -7089082702626677323L);
		// The boolean comes back boxed as Boolean on this route and as a raw boolean on the
		// RemoteCall route.
		return ((Boolean) $result).booleanValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return in.readBoolean();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public int read() throws java.io.IOException, RemoteException {
	try {
	    if (useNewInvoke) {
		// The byte or count comes back boxed as Integer and is unboxed before returning.
		Object $result = ref.invoke(this, methodRead, null, 7185478378342678703L);
		return ((Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (java.io.IOException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * The array is written as one object, so its length travels with it; only the int count is
     * read back.
     */
    public int read(byte[] $param_arrayOfByte_1) throws java.io.IOException, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this,
		    methodReadBytes, new Object[] {
			$param_arrayOfByte_1
		    }, 1774417168174130511L);
		return ((Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_arrayOfByte_1);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (java.io.IOException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Array, offset and length are written in that order, the same order the skeleton's case 7
     * reads them.
     */
    public int read(byte[] $param_arrayOfByte_1, int $param_int_2, int $param_int_3) throws java.io.IOException, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this,
		    methodReadBytesRange, new Object[] {
			$param_arrayOfByte_1, new Integer($param_int_2), new Integer($param_int_3)
		    }, 7587243480072713686L);
		return ((Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_arrayOfByte_1);
		    out.writeInt($param_int_2);
		    out.writeInt($param_int_3);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (java.io.IOException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Like close, sends no arguments and reads no reply value; an IOException from the server
     * passes through unchanged.
     */
    public void reset() throws java.io.IOException, RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, methodReset, null, 7419395615006395270L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (java.io.IOException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * skip carries a long both ways: boxed as Long on the Method route, and written and read with
     * writeLong and readLong on the RemoteCall route, matching the skeleton's case 9.
     */
    public long skip(long $param_long_1) throws java.io.IOException, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, methodSkip, new Object[] {
			new Long($param_long_1)
		    }, -6657565146902442675L);
		return ((Long) $result).longValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeLong($param_long_1);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return in.readLong();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    // done runs whether or not reading the long succeeds, so the call is released once
		    // invoke has returned.
		    ref.done(call);
		}
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (java.io.IOException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
}
