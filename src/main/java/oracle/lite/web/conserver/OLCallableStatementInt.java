/*
 * Remote view of a server-side callable statement, adding OUT parameter registration and
 * index-based getters to the prepared statement contract. Each method may fail with
 * RemoteException for transport problems or SQLException from the database, and
 * OLCallableStatement turns both into SQLException for JDBC callers. Only positional access
 * exists: there are no name-based, Calendar or stream variants.
 */
package oracle.lite.web.conserver;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.SQLException;

public interface OLCallableStatementInt extends OLPreparedStatementInt{
  /**
   * Scale is the number of digits kept after the decimal point; this is the only BigDecimal getter
   * offered.
   */
  public BigDecimal getBigDecimal(int parameterIndex, int scale)
      throws RemoteException, SQLException;
  public boolean getBoolean(int parameterIndex)
      throws RemoteException, SQLException;
  public byte getByte(int parameterIndex) 
      throws RemoteException, SQLException;
  public byte[] getBytes(int parameterIndex)
      throws RemoteException, SQLException;      
  public java.sql.Date getDate(int parameterIndex)
      throws RemoteException, SQLException;
  public double getDouble(int parameterIndex) 
      throws RemoteException, SQLException;
  public float getFloat(int parameterIndex)
      throws RemoteException, SQLException;
  public int getInt(int parameterIndex)
      throws RemoteException, SQLException;      
  public long getLong(int parameterIndex)
      throws RemoteException, SQLException;
  public Object getObject(int parameterIndex)
    throws RemoteException, SQLException;
  public short getShort(int parameterIndex)
      throws RemoteException, SQLException;
  public String getString(int parameterIndex) 
      throws RemoteException, SQLException;
  public java.sql.Time getTime(int parameterIndex)
      throws RemoteException, SQLException;
  public java.sql.Timestamp getTimestamp(int parameterIndex)
      throws RemoteException, SQLException;
  public void registerOutParameter(int parameterIndex, int sqlType)
      throws RemoteException, SQLException;
  public void registerOutParameter(int parameterIndex, int sqlType, int scale)
      throws RemoteException, SQLException;
  /**
   * Refers to the value fetched by the most recent getter above.
   */
  public boolean wasNull()
      throws RemoteException, SQLException;
}
