/*
 * Server-side RMI dispatcher for OLConnectionSrv under the skeleton protocol: it turns an incoming
 * call into a method call on the connection server and writes the reply. dispatch first settles
 * which method is meant. It then unmarshals the arguments from the call's input stream, releases
 * that stream, invokes the method and marshals the result onto the result stream. The operations
 * table and the case numbers share one ordering, 0 to 18, which getOperations exposes. Exceptions
 * from the invoked method are not caught here and leave dispatch for the RMI runtime.
 */
package oracle.lite.web.conserver;

public final class OLConnectionSrv_Skel implements java.rmi.server.Skeleton
{
    /**
     * Entry i describes the method handled by case i in dispatch; reordering entries without
     * renumbering the cases would describe calls wrongly.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void clearWarnings()"),
	new java.rmi.server.Operation("void close()"),
	new java.rmi.server.Operation("void commit()"),
	new java.rmi.server.Operation("oracle.lite.web.conserver.OLStatementInt createStatement()"),
	new java.rmi.server.Operation("boolean getAutoCommit()"),
	new java.rmi.server.Operation("java.lang.String getCatalog()"),
	new java.rmi.server.Operation("oracle.lite.web.conserver.OLDatabaseMetaDataInt getMetaData()"),
	new java.rmi.server.Operation("int getTransactionIsolation()"),
	new java.rmi.server.Operation("java.sql.SQLWarning getWarnings()"),
	new java.rmi.server.Operation("boolean isClosed()"),
	new java.rmi.server.Operation("boolean isReadOnly()"),
	new java.rmi.server.Operation("java.lang.String nativeSQL(java.lang.String)"),
	new java.rmi.server.Operation("oracle.lite.web.conserver.OLCallableStatementInt prepareCall(java.lang.String)"),
	new java.rmi.server.Operation("oracle.lite.web.conserver.OLPreparedStatementInt prepareStatement(java.lang.String)"),
	new java.rmi.server.Operation("void rollback()"),
	new java.rmi.server.Operation("void setAutoCommit(boolean)"),
	new java.rmi.server.Operation("void setCatalog(java.lang.String)"),
	new java.rmi.server.Operation("void setReadOnly(boolean)"),
	new java.rmi.server.Operation("void setTransactionIsolation(int)")
    };
    
    /**
     * Checked only when a caller names the method by number; a mismatch means caller and skeleton
     * disagree on the remote interface.
     */
    private static final long interfaceHash = 3333647556621590183L;
    
    
    /**
     * A caller names the method either by a non-negative opnum, valid only with the interface
     * hash, or by a negative opnum plus a per-method hash. For example, opnum 4 with interfaceHash
     * runs getAutoCommit directly. Opnum -1 with the hash tested for index 12 becomes opnum 12 and
     * runs prepareCall.
     */
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	// Each per-method hash maps to exactly one operation index; an unknown hash ends the call with
	// UnmarshalException before any argument is read.
	if (opnum < 0) {
	    if (hash == 2259553930934852316L) {
		opnum = 0;
	    } else if (hash == -4742752445160157748L) {
		opnum = 1;
	    } else if (hash == 8461082169793485964L) {
		opnum = 2;
	    } else if (hash == 6715262652581436664L) {
		opnum = 3;
	    } else if (hash == 2349124859947975107L) {
		opnum = 4;
	    } else if (hash == 5919203010799976762L) {
		opnum = 5;
	    } else if (hash == -6657973383270866921L) {
		opnum = 6;
	    } else if (hash == 7314626621003548119L) {
		opnum = 7;
	    } else if (hash == -5833290953717806512L) {
		opnum = 8;
	    } else if (hash == -5246290278107809943L) {
		opnum = 9;
	    } else if (hash == 5137299548233823251L) {
		opnum = 10;
	    } else if (hash == -6824163713979106576L) {
		opnum = 11;
	    } else if (hash == 237993926992451929L) {
		opnum = 12;
	    } else if (hash == -5709115252675796712L) {
		opnum = 13;
	    } else if (hash == -2202008398766919932L) {
		opnum = 14;
	    } else if (hash == 7468429141193947426L) {
		opnum = 15;
	    } else if (hash == 7454138400341496189L) {
		opnum = 16;
	    } else if (hash == -1100007575909331365L) {
		opnum = 17;
	    } else if (hash == 2075777822015477372L) {
		opnum = 18;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // Numbered calls carry the interface hash instead of a method hash, so this single
	    // comparison stands in for per-method checks.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	// The cast fails with ClassCastException if the skeleton is handed any other remote object.
	OLConnectionSrv server = (OLConnectionSrv) obj;
	switch (opnum) {
	case 0:		/* clearWarnings() */
	    {
		// Methods without parameters have nothing to read, so the input stream is released before
		// the method runs.
		theCall.releaseInputStream();
		server.clearWarnings();
		try {
		    // Opening the result stream with true marks the call as successful even though no
		    // value follows.
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    // The method has already run when writing the reply fails, so its effects on the
		    // database stand even though the caller gets MarshalException.
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 1:		/* close() */
	    {
		theCall.releaseInputStream();
		server.close();
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 2:		/* commit() */
	    {
		theCall.releaseInputStream();
		server.commit();
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 3:		/* createStatement() */
	    {
		theCall.releaseInputStream();
		// The new OLStatementSrv is exported, so writeObject sends a remote stub for it and the
		// client gets a reference, not a copy.
		oracle.lite.web.conserver.OLStatementInt $result = server.createStatement();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 4:		/* getAutoCommit() */
	    {
		theCall.releaseInputStream();
		boolean $result = server.getAutoCommit();
		try {
		    // Primitive results are written with DataOutput methods rather than as objects, so the
		    // client must read them with the matching readBoolean or readInt.
		    java.io.DataOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 5:		/* getCatalog() */
	    {
		theCall.releaseInputStream();
		java.lang.String $result = server.getCatalog();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 6:		/* getMetaData() */
	    {
		theCall.releaseInputStream();
		// As with createStatement, the metadata server object travels as a remote reference.
		oracle.lite.web.conserver.OLDatabaseMetaDataInt $result = server.getMetaData();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 7:		/* getTransactionIsolation() */
	    {
		theCall.releaseInputStream();
		int $result = server.getTransactionIsolation();
		try {
		    java.io.DataOutput out = theCall.getResultStream(true);
		    out.writeInt($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 8:		/* getWarnings() */
	    {
		theCall.releaseInputStream();
		// The SQLWarning chain is serialized, so the client receives a snapshot rather than a live
		// object.
		java.sql.SQLWarning $result = server.getWarnings();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 9:		/* isClosed() */
	    {
		theCall.releaseInputStream();
		boolean $result = server.isClosed();
		try {
		    java.io.DataOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 10:		/* isReadOnly() */
	    {
		theCall.releaseInputStream();
		boolean $result = server.isReadOnly();
		try {
		    java.io.DataOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 11:		/* nativeSQL(java.lang.String) */
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    // Reading an object parameter may need class loading, so both IOException and
		    // ClassNotFoundException are turned into UnmarshalException.
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    // Released in finally so the stream is freed even when reading the argument fails.
		    theCall.releaseInputStream();
		}
		// The method runs only after the input stream is released, so a failure inside it cannot
		// leave the stream held.
		java.lang.String $result = server.nativeSQL($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 12:		/* prepareCall(java.lang.String) */
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		// The callable statement server object is returned as a remote reference, like the other
		// statement factories.
		oracle.lite.web.conserver.OLCallableStatementInt $result = server.prepareCall($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 13:		/* prepareStatement(java.lang.String) */
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		oracle.lite.web.conserver.OLPreparedStatementInt $result = server.prepareStatement($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 14:		/* rollback() */
	    {
		theCall.releaseInputStream();
		server.rollback();
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 15:		/* setAutoCommit(boolean) */
	    {
		boolean $param_boolean_1;
		try {
		    java.io.DataInput in = theCall.getInputStream();
		    // A boolean argument is read with DataInput, so no ClassNotFoundException can arise
		    // and only IOException is converted.
		    $param_boolean_1 = in.readBoolean();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.setAutoCommit($param_boolean_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 16:		/* setCatalog(java.lang.String) */
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.setCatalog($param_String_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 17:		/* setReadOnly(boolean) */
	    {
		boolean $param_boolean_1;
		try {
		    java.io.DataInput in = theCall.getInputStream();
		    $param_boolean_1 = in.readBoolean();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.setReadOnly($param_boolean_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 18:		/* setTransactionIsolation(int) */
	    {
		int $param_int_1;
		try {
		    java.io.DataInput in = theCall.getInputStream();
		    // The isolation level arrives as a raw int and is passed on unchecked; the JDBC driver
		    // decides whether it is acceptable.
		    $param_int_1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.setTransactionIsolation($param_int_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	default:
	    // Reached when a non-negative opnum that carries the correct interface hash lies outside 0
	    // to 18.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
	
    }
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so callers cannot change the shared static table that describes each
	// operation.
	return (java.rmi.server.Operation[]) operations.clone();
    }
}
