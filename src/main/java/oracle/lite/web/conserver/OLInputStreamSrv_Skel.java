/*
 * Server-side RMI dispatcher for OLInputStreamInt: dispatch works out which of ten operations a
 * call requests, unmarshals its arguments, invokes the matching method on the target object and
 * writes the result back. A call names its operation either by a per-method hash or by an
 * operations index checked against the interface hash, and both routes meet in one switch. The
 * table order and every hash must agree with OLInputStreamSrv_Stub.
 */
package oracle.lite.web.conserver;

public final class OLInputStreamSrv_Skel implements java.rmi.server.Skeleton
{
    
    /**
     * An entry's index is both the opnum clients send and the case number in dispatch, e.g. index
     * 7 is read(byte[], int, int).
     */
    private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("int available()"),
		new java.rmi.server.Operation("void close()"),
		new java.rmi.server.Operation("java.io.InputStream getInputStrm()"),
		new java.rmi.server.Operation("void mark(int)"),
		new java.rmi.server.Operation("boolean markSupported()"),
		new java.rmi.server.Operation("int read()"),
		new java.rmi.server.Operation("int read(byte[])"),
		new java.rmi.server.Operation("int read(byte[], int, int)"),
		new java.rmi.server.Operation("void reset()"),
		new java.rmi.server.Operation("long skip(long)")
	    };
    
    /**
     * Checked only on the opnum route; a mismatch throws SkeletonMismatchException instead of
     * running a misrouted call.
     */
    private static final long interfaceHash = -8882433602890739060L;
    
    /**
     * Returns a clone so no caller can alter the static table that dispatch numbering relies on.
     */
    public java.rmi.server.Operation[] getOperations() {
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote remote, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws Exception {
	int var_number;
	// A negative opnum means the client sent a method hash, which is mapped to the table index;
	// e.g. -2481797889266269180 selects 0, available(), and an unknown hash is rejected before the
	// target is touched.
	if (opnum < 0) {
	    if (hash == -2481797889266269180L) {
		var_number = 0;
	    } else if (hash == -4742752445160157748L) {
		var_number = 1;
	    } else if (hash == 8237638308563699785L) {
		var_number = 2;
	    } else if (hash == -3993559610097869507L) {
		var_number = 3;
	    } else if (hash == -7089082702626677323L) {
		var_number = 4;
	    } else if (hash == 7185478378342678703L) {
		var_number = 5;
	    } else if (hash == 1774417168174130511L) {
		var_number = 6;
	    } else if (hash == 7587243480072713686L) {
		var_number = 7;
	    } else if (hash == 7419395615006395270L) {
		var_number = 8;
	    } else if (hash == -6657565146902442675L) {
		var_number = 9;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // A non-negative opnum is used only after the interface hash matches; indexes outside 0 to
	    // 9 reach the default case.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	    var_number = opnum;
	}
	// A target that is not an OLInputStreamSrv fails here with ClassCastException.
	OLInputStreamSrv srv = (OLInputStreamSrv) remote;
	switch (var_number) {
	case 0:
	     {
		// With no arguments to read, the input stream is released before the server method runs.
		call.releaseInputStream();
		int $result = srv.available();
		try {
		    // true marks a normal return; the int result follows it.
		    call.getResultStream(true).writeInt($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break; }
	case 1:
	     {
		call.releaseInputStream();
		srv.close();
		try {
		    // A void call still opens the result stream with true so the client sees success with
		    // no value.
		    call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break; }
	case 2:
	     {
		call.releaseInputStream();
		java.io.InputStream $result = srv.getInputStrm();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    // The stream is written as an object, so marshalling succeeds only if it can be
		    // serialized; an IOException becomes MarshalException.
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break; }
	case 3:
	     {
		int $param_int_1;
		try {
		    // finally releases the input stream even when reading the argument fails, and the
		    // server method runs only if reading succeeded.
		    java.io.ObjectInput in = call.getInputStream();
		    $param_int_1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		srv.mark($param_int_1);
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break; }
	case 4:
	     {
		call.releaseInputStream();
		boolean $result = srv.markSupported();
		try {
		    call.getResultStream(true).writeBoolean($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break; }
	case 5:
	     {
		call.releaseInputStream();
		int $result = srv.read();
		try {
		    call.getResultStream(true).writeInt($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break; }
	case 6:
	     {
		byte[] $param_arrayOfByte_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // Only the int count is sent back; the array is not written to the result stream.
		    $param_arrayOfByte_1 = (byte[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		int $result = srv.read($param_arrayOfByte_1);
		try {
		    call.getResultStream(true).writeInt($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break; }
	case 7:
	     {
		byte[] $param_arrayOfByte_1;
		int $param_int_2;
		int $param_int_3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_arrayOfByte_1 = (byte[]) in.readObject();
		    // Offset and length follow the array in the order the stub writes them.
		    $param_int_2 = in.readInt();
		    $param_int_3 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		int $result = srv.read($param_arrayOfByte_1, $param_int_2, $param_int_3);
		try {
		    call.getResultStream(true).writeInt($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break; }
	case 8:
	     {
		call.releaseInputStream();
		srv.reset();
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break; }
	case 9:
	     {
		long $param_long_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_long_1 = in.readLong();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		long $result = srv.skip($param_long_1);
		try {
		    call.getResultStream(true).writeLong($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break; }
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
