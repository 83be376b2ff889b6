package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.SQLException;
import java.util.Calendar;

public class OLCallableStatement
  extends OLPreparedStatement
  implements CallableStatement {

  OLCallableStatementInt oLiteCallableStatement;
  String methodNotSupportedError = "WTG: This method is not supported by Underling driver";  

  public OLCallableStatement(OLCallableStatementInt stRef) {
    super(stRef);
    oLiteCallableStatement = stRef;
  }
  
  public Array getArray(int i)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public java.math.BigDecimal getBigDecimal(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public java.math.BigDecimal getBigDecimal(int parameterIndex, int scale)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getBigDecimal(parameterIndex, scale);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public Blob getBlob(int i)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean getBoolean(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getBoolean(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public byte getByte(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getByte(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public byte[] getBytes(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getBytes(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public Clob getClob(int i)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public java.sql.Date getDate(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getDate(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public java.sql.Date getDate(int parameterIndex, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }
  
  public double getDouble(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getDouble(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public float getFloat(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getFloat(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public int getInt(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getInt(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public long getLong(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getLong(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public Object getObject(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getObject(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public Object getObject(int parameterIndex, java.util.Map map)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public Ref getRef(int parameterIndex)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public short getShort(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getShort(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public String getString(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getString(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public java.sql.Time getTime(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getTime(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public java.sql.Time getTime(int parameterIndex, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public java.sql.Timestamp getTimestamp(int parameterIndex)
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.getTimestamp(parameterIndex);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public java.sql.Timestamp getTimestamp(int parameterIndex, Calendar cal)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public void registerOutParameter(int parameterIndex, int sqlType)
      throws java.sql.SQLException {
    try {
      oLiteCallableStatement.registerOutParameter(parameterIndex, sqlType);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public void registerOutParameter(int parameterIndex, int sqlType, int scale)
      throws java.sql.SQLException {
    try {
      oLiteCallableStatement.registerOutParameter(parameterIndex, sqlType, scale);
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public void registerOutParameter(int parameterIndex, int sqlType, String typeName)
      throws java.sql.SQLException {
    throw new SQLException(methodNotSupportedError);
  }

  public boolean wasNull()
      throws java.sql.SQLException {
    try {
      return oLiteCallableStatement.wasNull();
    }
    catch(RemoteException e) {
      throw new SQLException(e.getMessage());
    }
  }

}
