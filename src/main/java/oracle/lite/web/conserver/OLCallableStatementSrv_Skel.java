/*
 * Receives remote calls on the server side of Java RMI's skeleton protocol and turns each one into
 * a direct call on an OLCallableStatementSrv object. dispatch first settles which of the 59
 * operations is wanted. A negative operation number is resolved from a per-method hash, while a
 * nonnegative number is accepted only when the hash sent with it equals the interface hash. It
 * then reads the arguments from the call's input stream in a fixed order, releases that stream,
 * invokes the matching method, and opens the result stream to write any return value. The
 * operations table, the hash chain and the switch cases share one numbering, so all three must
 * change together.
 */
package oracle.lite.web.conserver;

/**
 * Holds no instance fields, only the two static constants, so the outcome of dispatch depends only
 * on its arguments and the target object.
 */
public
final class OLCallableStatementSrv_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Signature descriptions indexed by operation number: entry 0 is cancel and entry 58 is
     * wasNull, matching case 0 and case 58 below. Overloads get separate indices, such as 4 and 5
     * for the two execute forms. Inserting, removing or reordering an entry would put these
     * descriptions out of step with the hash chain and switch in dispatch, which hard-code the
     * same numbers.
     */
    private static final java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("void cancel()"),
	new java.rmi.server.Operation("void clearParameters()"),
	new java.rmi.server.Operation("void clearWarnings()"),
	new java.rmi.server.Operation("void close()"),
	new java.rmi.server.Operation("boolean execute()"),
	new java.rmi.server.Operation("boolean execute(java.lang.String)"),
	new java.rmi.server.Operation("oracle.lite.web.conserver.OLResultSetInt executeQuery()"),
	new java.rmi.server.Operation("oracle.lite.web.conserver.OLResultSetInt executeQuery(java.lang.String)"),
	new java.rmi.server.Operation("int executeUpdate()"),
	new java.rmi.server.Operation("int executeUpdate(java.lang.String)"),
	new java.rmi.server.Operation("java.math.BigDecimal getBigDecimal(int, int)"),
	new java.rmi.server.Operation("boolean getBoolean(int)"),
	new java.rmi.server.Operation("byte getByte(int)"),
	new java.rmi.server.Operation("byte getBytes(int)[]"),
	new java.rmi.server.Operation("java.sql.Date getDate(int)"),
	new java.rmi.server.Operation("double getDouble(int)"),
	new java.rmi.server.Operation("float getFloat(int)"),
	new java.rmi.server.Operation("int getInt(int)"),
	new java.rmi.server.Operation("long getLong(int)"),
	new java.rmi.server.Operation("int getMaxFieldSize()"),
	new java.rmi.server.Operation("int getMaxRows()"),
	new java.rmi.server.Operation("boolean getMoreResults()"),
	new java.rmi.server.Operation("java.lang.Object getObject(int)"),
	new java.rmi.server.Operation("int getQueryTimeout()"),
	new java.rmi.server.Operation("oracle.lite.web.conserver.OLResultSetInt getResultSet()"),
	new java.rmi.server.Operation("short getShort(int)"),
	new java.rmi.server.Operation("java.lang.String getString(int)"),
	new java.rmi.server.Operation("java.sql.Time getTime(int)"),
	new java.rmi.server.Operation("java.sql.Timestamp getTimestamp(int)"),
	new java.rmi.server.Operation("int getUpdateCount()"),
	new java.rmi.server.Operation("java.sql.SQLWarning getWarnings()"),
	new java.rmi.server.Operation("void registerOutParameter(int, int)"),
	new java.rmi.server.Operation("void registerOutParameter(int, int, int)"),
	new java.rmi.server.Operation("void setAsciiStream(int, oracle.lite.web.conserver.OLInputStreamInt, int)"),
	new java.rmi.server.Operation("void setBigDecimal(int, java.math.BigDecimal)"),
	new java.rmi.server.Operation("void setBinaryStream(int, oracle.lite.web.conserver.OLInputStreamInt, int)"),
	new java.rmi.server.Operation("void setBoolean(int, boolean)"),
	new java.rmi.server.Operation("void setByte(int, byte)"),
	new java.rmi.server.Operation("void setBytes(int, byte[])"),
	new java.rmi.server.Operation("void setCursorName(java.lang.String)"),
	new java.rmi.server.Operation("void setDate(int, java.sql.Date)"),
	new java.rmi.server.Operation("void setDouble(int, double)"),
	new java.rmi.server.Operation("void setEscapeProcessing(boolean)"),
	new java.rmi.server.Operation("void setFloat(int, float)"),
	new java.rmi.server.Operation("void setInt(int, int)"),
	new java.rmi.server.Operation("void setLong(int, long)"),
	new java.rmi.server.Operation("void setMaxFieldSize(int)"),
	new java.rmi.server.Operation("void setMaxRows(int)"),
	new java.rmi.server.Operation("void setNull(int, int)"),
	new java.rmi.server.Operation("void setObject(int, java.lang.Object)"),
	new java.rmi.server.Operation("void setObject(int, java.lang.Object, int)"),
	new java.rmi.server.Operation("void setObject(int, java.lang.Object, int, int)"),
	new java.rmi.server.Operation("void setQueryTimeout(int)"),
	new java.rmi.server.Operation("void setShort(int, short)"),
	new java.rmi.server.Operation("void setString(int, java.lang.String)"),
	new java.rmi.server.Operation("void setTime(int, java.sql.Time)"),
	new java.rmi.server.Operation("void setTimestamp(int, java.sql.Timestamp)"),
	new java.rmi.server.Operation("void setUnicodeStream(int, oracle.lite.web.conserver.OLInputStreamInt, int)"),
	new java.rmi.server.Operation("boolean wasNull()")
    };
    
    /**
     * Compared with the hash that arrives with any nonnegative operation number. Only an exact
     * match lets that number be used directly, so a caller built against a different method list
     * is rejected instead of being routed to the wrong case.
     */
    private static final long interfaceHash = 7106511817343893326L;
    
    /**
     * Reports the operation descriptions for this skeleton, in the same index order that dispatch
     * uses.
     */
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy of the array so a caller that stores into it cannot change the shared static
	// table. Array clone is shallow, so the Operation objects themselves are the same instances.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    /**
     * Runs one remote call against obj. The operation is chosen from opnum, or from hash when
     * opnum is negative. Arguments are then read from call, the input stream is released, the
     * method on obj runs, and call's result stream is opened with success set to true. Exceptions
     * thrown by the invoked method leave dispatch unchanged, before the result stream is opened.
     * Stream failures while reading become UnmarshalException and stream failures while writing
     * become MarshalException.
     */
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller names the method by its own hash rather than by index. The
	// index is looked up here, and the interface hash is not checked on this path.
	if (opnum < 0) {
	    // Each branch maps one method hash to the index of that method in operations. For example,
	    // a call whose hash equals this first constant becomes opnum 0 and runs cancel. The
	    // constants are compared exactly as written and must agree with what callers send.
	    if (hash == -5791435866744698102L) {
		opnum = 0;
	    } else if (hash == -263608659435997163L) {
		opnum = 1;
	    } else if (hash == 2259553930934852316L) {
		opnum = 2;
	    } else if (hash == -4742752445160157748L) {
		opnum = 3;
	    } else if (hash == 3463223940847454971L) {
		// The two execute overloads share a name but carry distinct hashes. This branch yields
		// index 4, the no-argument form, and the next yields 5, the String form.
		opnum = 4;
	    } else if (hash == 5532388664782861499L) {
		opnum = 5;
	    } else if (hash == 8867025862445214090L) {
		opnum = 6;
	    } else if (hash == -6562855076314489636L) {
		opnum = 7;
	    } else if (hash == -5391660131987615760L) {
		opnum = 8;
	    } else if (hash == 803751811537573849L) {
		opnum = 9;
	    } else if (hash == -5626884581796122666L) {
		opnum = 10;
	    } else if (hash == -4412255921050944242L) {
		opnum = 11;
	    } else if (hash == -1772303693069577240L) {
		opnum = 12;
	    } else if (hash == 8960337841029353676L) {
		opnum = 13;
	    } else if (hash == 1190259894752840637L) {
		opnum = 14;
	    } else if (hash == 1654380363545533473L) {
		opnum = 15;
	    } else if (hash == -8219364703771114119L) {
		opnum = 16;
	    } else if (hash == 5407447468572015483L) {
		opnum = 17;
	    } else if (hash == -1629083319047967793L) {
		opnum = 18;
	    } else if (hash == -2168767763294312415L) {
		opnum = 19;
	    } else if (hash == 5635466899228813792L) {
		opnum = 20;
	    } else if (hash == 1134324667818227001L) {
		opnum = 21;
	    } else if (hash == -3758744563710569865L) {
		opnum = 22;
	    } else if (hash == -5292570273248889913L) {
		opnum = 23;
	    } else if (hash == -5280980041356618823L) {
		opnum = 24;
	    } else if (hash == -1863147783098317618L) {
		opnum = 25;
	    } else if (hash == -4434556081578011009L) {
		opnum = 26;
	    } else if (hash == 528775739811492159L) {
		opnum = 27;
	    } else if (hash == 430588490300014049L) {
		opnum = 28;
	    } else if (hash == -3543275723129294490L) {
		opnum = 29;
	    } else if (hash == -5833290953717806512L) {
		opnum = 30;
	    } else if (hash == 2111261760301515371L) {
		// registerOutParameter with two ints resolves to 31 and with three ints to 32. The number
		// of ints read in the switch depends on this distinction, not on how much data the caller
		// actually sent.
		opnum = 31;
	    } else if (hash == 1499045283736576572L) {
		opnum = 32;
	    } else if (hash == 5732694617170065675L) {
		opnum = 33;
	    } else if (hash == -2846217185094030403L) {
		opnum = 34;
	    } else if (hash == 2684451065353247279L) {
		opnum = 35;
	    } else if (hash == 5440659775362843923L) {
		opnum = 36;
	    } else if (hash == 7902529955179421745L) {
		opnum = 37;
	    } else if (hash == -2701269109390828654L) {
		opnum = 38;
	    } else if (hash == 83962109329458467L) {
		opnum = 39;
	    } else if (hash == 5616452370774689450L) {
		opnum = 40;
	    } else if (hash == 848306165035893574L) {
		opnum = 41;
	    } else if (hash == 6726159292182129509L) {
		opnum = 42;
	    } else if (hash == 8936522409159656758L) {
		opnum = 43;
	    } else if (hash == -8613430194833757816L) {
		opnum = 44;
	    } else if (hash == -476347454338133775L) {
		opnum = 45;
	    } else if (hash == -3270821403985956312L) {
		opnum = 46;
	    } else if (hash == -6133013557093563493L) {
		opnum = 47;
	    } else if (hash == 2847204193854846365L) {
		opnum = 48;
	    } else if (hash == 6120519977431246094L) {
		// The three setObject overloads resolve to 49, 50 and 51, which read zero, one and two
		// extra ints after the object respectively.
		opnum = 49;
	    } else if (hash == -6206265085672273754L) {
		opnum = 50;
	    } else if (hash == 7719569643235183545L) {
		opnum = 51;
	    } else if (hash == -6751336869551275110L) {
		opnum = 52;
	    } else if (hash == 816494959323015564L) {
		opnum = 53;
	    } else if (hash == -1169317951674270423L) {
		opnum = 54;
	    } else if (hash == -8173800765763783185L) {
		opnum = 55;
	    } else if (hash == -5202673311455095631L) {
		opnum = 56;
	    } else if (hash == -8829406386547900042L) {
		opnum = 57;
	    } else if (hash == -7446505872734854689L) {
		opnum = 58;
	    } else {
		// A hash matching none of the 59 known methods cannot be routed, so the call fails before
		// any argument is read or any method runs.
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // With a nonnegative opnum, the index is trusted only after this check. An opnum above 58
	    // that passes the check still reaches the default case of the switch.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	// The cast requires obj to implement OLCallableStatementSrv. Any other remote object fails
	// here with ClassCastException, before any argument is read.
	oracle.lite.web.conserver.OLCallableStatementSrv server = (oracle.lite.web.conserver.OLCallableStatementSrv) obj;
	// Every case follows the same order: read the arguments, release the input stream, invoke,
	// open the result stream with true, then write the return value if the method has one.
	switch (opnum) {
	// No-argument void operations release the input stream at once, since there is nothing to
	// read, and then only open the result stream.
	case 0:
	    // Releasing before the call ends the argument phase. If cancel throws, its exception
	    // leaves dispatch and no result stream is opened.
	    call.releaseInputStream();
	    server.cancel();
	    try {
		// Opening the result stream with true marks a normal return even though a void method
		// writes nothing to it. The returned stream is not used further.
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	    
	// Same shape as case 0, for clearParameters: release, invoke, open the result stream.
	case 1:
	    call.releaseInputStream();
	    server.clearParameters();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	    
	case 2:
	    call.releaseInputStream();
	    server.clearWarnings();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	    
	// Same shape again for close. Any exception from close propagates out before the result stream
	// is opened.
	case 3:
	    call.releaseInputStream();
	    server.close();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	    
	// This is the first case with a return value. The boolean is produced before the result stream
	// exists and is written with writeBoolean, a single primitive rather than an object.
	case 4:
	    {
		call.releaseInputStream();
		boolean _result = server.execute();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// execute with a SQL string. The single argument arrives as a serialized object, so both
	// stream errors and an unknown class are wrapped as UnmarshalException.
	case 5:
	    {
		java.lang.String arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // A null written by the caller reads back as null and is passed on unchanged. An
		    // object of another class makes the cast throw ClassCastException, which is not among
		    // the caught types.
		    arg1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    // Runs whether reading succeeded or failed, so the input stream is released on both
		    // paths. On failure, the server method is never called.
		    call.releaseInputStream();
		}
		boolean _result = server.execute(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 6:
	    {
		call.releaseInputStream();
		// The result-set handle is written with writeObject, so how it travels depends on how
		// OLResultSetInt objects are serialized or exported. A null result is written as a null
		// reference.
		oracle.lite.web.conserver.OLResultSetInt _result = server.executeQuery();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 7:
	    {
		// Same layout as case 5: one String read as an object, then the query runs and its
		// OLResultSetInt is written as in case 6.
		java.lang.String arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		oracle.lite.web.conserver.OLResultSetInt _result = server.executeQuery(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 8:
	    {
		call.releaseInputStream();
		// The update count goes back as a primitive int through writeInt.
		int _result = server.executeUpdate();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeInt(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 9:
	    {
		// executeUpdate with text reads the String the same way as cases 5 and 7 before returning
		// an int.
		java.lang.String arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		int _result = server.executeUpdate(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeInt(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// getBigDecimal takes two ints, read in the order the caller wrote them. Swapping the two
	// readInt calls would swap the values between the parameters with no error.
	case 10:
	    {
		int arg1;
		int arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		java.math.BigDecimal _result = server.getBigDecimal(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Getter by parameter index: one int is read, then the primitive result is written with the
	// matching DataOutput method, here writeBoolean.
	case 11:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		boolean _result = server.getBoolean(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 12:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		// writeByte sends the single byte returned by getByte.
		byte _result = server.getByte(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeByte(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 13:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		// Unlike the primitive getters, getBytes returns an array, which is written as an object
		// with writeObject.
		byte[] _result = server.getBytes(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 14:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		// The Date, Time and Timestamp results in cases 14, 27 and 28 are objects and go through
		// writeObject. A null value is sent as null.
		java.sql.Date _result = server.getDate(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 15:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		// The double result is written with writeDouble, so the caller must read it back as a
		// double, not as an object.
		double _result = server.getDouble(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeDouble(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 16:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		float _result = server.getFloat(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeFloat(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 17:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		int _result = server.getInt(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeInt(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 18:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		// The long result is written as eight bytes through writeLong.
		long _result = server.getLong(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeLong(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 19:
	    {
		// getMaxFieldSize, getMaxRows, getQueryTimeout and getUpdateCount take no arguments and
		// return an int. They skip reading and write the result with writeInt.
		call.releaseInputStream();
		int _result = server.getMaxFieldSize();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeInt(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 20:
	    {
		call.releaseInputStream();
		int _result = server.getMaxRows();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeInt(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 21:
	    {
		call.releaseInputStream();
		// getMoreResults returns a boolean with no argument, so the input stream is released
		// straight away.
		boolean _result = server.getMoreResults();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 22:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		// getObject's result can be of any class. If the stream cannot write it, the IOException
		// raised here becomes a MarshalException after the server method has already run.
		java.lang.Object _result = server.getObject(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 23:
	    {
		call.releaseInputStream();
		int _result = server.getQueryTimeout();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeInt(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 24:
	    {
		call.releaseInputStream();
		// getResultSet, like the executeQuery cases, returns OLResultSetInt through writeObject.
		oracle.lite.web.conserver.OLResultSetInt _result = server.getResultSet();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 25:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		// The short result is written with writeShort, which sends two bytes.
		short _result = server.getShort(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeShort(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 26:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		// getString returns an object, so it is written with writeObject rather than a primitive
		// writer.
		java.lang.String _result = server.getString(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 27:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		java.sql.Time _result = server.getTime(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 28:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		java.sql.Timestamp _result = server.getTimestamp(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 29:
	    {
		call.releaseInputStream();
		int _result = server.getUpdateCount();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeInt(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 30:
	    {
		call.releaseInputStream();
		// The SQLWarning result is sent with writeObject like the other object results.
		java.sql.SQLWarning _result = server.getWarnings();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// registerOutParameter with two ints. Both are read before the input stream is released, and
	// the void result only needs the result stream opened.
	case 31:
	    {
		int arg1;
		int arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.registerOutParameter(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// The three-int overload reads one more int than case 31. Which case runs is decided by opnum
	// or the hash, never by the amount of data present.
	case 32:
	    {
		int arg1;
		int arg2;
		int arg3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readInt();
		    arg3 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.registerOutParameter(arg1, arg2, arg3);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// The stream setters (cases 33, 35 and 57) read an int, an OLInputStreamInt object and a final
	// int, in that order. The object sits between the two ints, so the caller must write them in
	// the same sequence.
	case 33:
	    {
		int arg1;
		oracle.lite.web.conserver.OLInputStreamInt arg2;
		int arg3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    // The stream argument is whatever deserialization yields for OLInputStreamInt. This
		    // method passes it on without reading from it.
		    arg2 = (oracle.lite.web.conserver.OLInputStreamInt) in.readObject();
		    arg3 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setAsciiStream(arg1, arg2, arg3);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setBigDecimal reads the int index followed by a serialized BigDecimal. A cast failure on the
	// second value is not wrapped.
	case 34:
	    {
		int arg1;
		java.math.BigDecimal arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = (java.math.BigDecimal) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setBigDecimal(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 35:
	    {
		int arg1;
		oracle.lite.web.conserver.OLInputStreamInt arg2;
		int arg3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = (oracle.lite.web.conserver.OLInputStreamInt) in.readObject();
		    arg3 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setBinaryStream(arg1, arg2, arg3);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Primitive setters read the int index and then the value with the matching DataInput method,
	// here readBoolean. Only IOException can arise, so there is no ClassNotFoundException handler.
	case 36:
	    {
		int arg1;
		boolean arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readBoolean();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setBoolean(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 37:
	    {
		int arg1;
		byte arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readByte();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setByte(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setBytes reads the array as an object, so, unlike the primitive setters, it also handles
	// ClassNotFoundException.
	case 38:
	    {
		int arg1;
		byte[] arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = (byte[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setBytes(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setCursorName takes only a String, read as an object with no leading index.
	case 39:
	    {
		java.lang.String arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setCursorName(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 40:
	    {
		int arg1;
		java.sql.Date arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = (java.sql.Date) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setDate(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 41:
	    {
		int arg1;
		double arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readDouble();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setDouble(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setEscapeProcessing reads one boolean and no index.
	case 42:
	    {
		boolean arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readBoolean();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setEscapeProcessing(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 43:
	    {
		int arg1;
		float arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readFloat();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setFloat(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setInt reads two ints, index then value, in that order.
	case 44:
	    {
		int arg1;
		int arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setInt(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// readLong consumes eight bytes for the value after the four-byte index. A stream that ends
	// early raises an IOException, which is wrapped as UnmarshalException.
	case 45:
	    {
		int arg1;
		long arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readLong();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setLong(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setMaxFieldSize, setMaxRows (47) and setQueryTimeout (52) each read a single int with no
	// index.
	case 46:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setMaxFieldSize(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 47:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setMaxRows(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setNull reads two ints, the index and then a second int, and passes both through unchanged.
	case 48:
	    {
		int arg1;
		int arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setNull(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setObject with no extra ints. The value is read as a plain Object with no cast, so any
	// deserializable class, or null, reaches the server method.
	case 49:
	    {
		int arg1;
		java.lang.Object arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setObject(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// One int follows the object and is read after it, because that is the order the arguments are
	// written.
	case 50:
	    {
		int arg1;
		java.lang.Object arg2;
		int arg3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readObject();
		    arg3 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setObject(arg1, arg2, arg3);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Two ints follow the object. The finally block releases the input stream even if the third or
	// fourth read fails.
	case 51:
	    {
		int arg1;
		java.lang.Object arg2;
		int arg3;
		int arg4;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readObject();
		    arg3 = in.readInt();
		    arg4 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setObject(arg1, arg2, arg3, arg4);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 52:
	    {
		int arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setQueryTimeout(arg1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// readShort reads the value after the int index.
	case 53:
	    {
		int arg1;
		short arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = in.readShort();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setShort(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setString reads a String object after the index. A null string passes through as null.
	case 54:
	    {
		int arg1;
		java.lang.String arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setString(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setTime and setTimestamp (56) read a serialized object after the index and cast it. A
	// mismatched class throws ClassCastException outside the caught types.
	case 55:
	    {
		int arg1;
		java.sql.Time arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = (java.sql.Time) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setTime(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	case 56:
	    {
		int arg1;
		java.sql.Timestamp arg2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = (java.sql.Timestamp) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setTimestamp(arg1, arg2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// setUnicodeStream uses the same int, stream, int layout as cases 33 and 35.
	case 57:
	    {
		int arg1;
		oracle.lite.web.conserver.OLInputStreamInt arg2;
		int arg3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    arg1 = in.readInt();
		    arg2 = (oracle.lite.web.conserver.OLInputStreamInt) in.readObject();
		    arg3 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setUnicodeStream(arg1, arg2, arg3);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// wasNull takes no arguments, and its boolean answer is written with writeBoolean like
	// execute's.
	case 58:
	    {
		call.releaseInputStream();
		boolean _result = server.wasNull();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(_result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Reached only when a nonnegative opnum outside 0 to 58 has passed the interface hash check,
	// since the hash chain assigns only indices 0 to 58.
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
