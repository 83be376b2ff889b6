/*
 * Represents one named database sequence. On construction it looks the name up in the SEQUENCES
 * table and takes its ID and window metadata from the matching row; when no row matches, it
 * reserves a fresh ID from SEQUENCEIDS instead. Subclasses supply create and sync, and drop and
 * other DDL go through executeSQLStatement, which commits or rolls back while holding the
 * connection's lock. The current value is cached after it is read from CURRVAL or set by a caller,
 * and drop clears it. getNextRange asks the server over HTTP for the start of a new window for
 * this sequence name.
 */
package oracle.lite.web;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupEncrypt;

/**
 * Base class for sequences (WINDOW or LEAPFROG). The sequence ID and
 * metadata are read from the SEQUENCES table.
 */

abstract class JupSequence {
    /**
     * Cleared by drop and replaced by setCurrentValue; while it is non-null, getCurrentValue
     * returns it without querying the database.
     */
    private Integer           m_CurrentLocalValue = null; // Holds the current value for all ops (select, sync)

    /**
     * Comes from the SEQUENCES row when the name is found, otherwise from SEQUENCEIDS.NEXTVAL; it
     * stays 0 if neither query yields a row or no connection could be obtained.
     */
    private int     m_Id; // Sequence  ID

    private String  m_Name; // Sequence NAME

    /**
     * Type and the window fields below are filled from the SEQUENCES row only when the name is
     * found; otherwise they keep null or 0.
     */
    private String  m_Type;

    private int     m_WindowSize     = 0;

    private int     m_StartValue    = 0;

    private int     m_IncrementWith = 0;

    private int     m_Threshold     = 0;

    private Connection m_Connection; // JDBC Connection used to read the sequence metadata.
    
    public static final String WINDOW = "WINDOW";
    public static final String LEAPFROG = "LEAPFROG";
    /**
     * Set by initialize: true when a SEQUENCES row matched the name, false when a new ID was
     * reserved instead.
     */
    private boolean existInDatabase;
    private String appid;

    /**
     * initialize appends the NAME condition; the getInt and getString indexes 1 to 6 depend on
     * this column order.
     */
    private static final String SELECTSEQUENCE = "SELECT ID, TYPE, WINDOW_SIZE, START_VALUE, INCREMENT_WITH, THRESHOLD FROM SEQUENCES WHERE ";

    private static final String  ERROR_NEW_WINDOW = "Error while retrieving new Sequence window";

    private static final String  ERROR_DUAL_EMPTY = "Unable to select sequence value from DUAL";

    JupSequence(Connection ACLConnection, String seqName) {
        // Upper-casing gives the lookup a single spelling, so seq1 and SEQ1 both match the row
        // named SEQ1.
        m_Name = seqName.toUpperCase();
        // Any SQLException during the lookup surfaces from this constructor as an
        // IllegalStateException.
        initialize(ACLConnection, true);
    }

    /**
     * Create this sequence in the database
     */
    abstract void create(Connection p_OracleLiteConnection) throws SQLException;

    /**
     * Drop this sequence.
     */
    void drop(Connection p_OracleLiteConnection) throws SQLException {
        executeSQLStatement(p_OracleLiteConnection, // con
            new StringBuffer("DROP SEQUENCE ").append(getName())
            .toString());
        // The cached value belonged to the dropped sequence, so it is cleared and the next
        // getCurrentValue queries again.
        m_CurrentLocalValue = null;
    }

    void executeSQLStatement(Connection p_OracleLiteConnection,
                                     String p_sql)
    throws SQLException {
        Statement stmt = null;

        // Locking on the connection keeps the statement, commit and rollback of different threads
        // from interleaving on it; initialize takes the same lock.
        synchronized (p_OracleLiteConnection) {
            try {
                stmt = p_OracleLiteConnection.createStatement();
                stmt.execute(p_sql);
                stmt.close();
                // Each statement is committed on its own, so several calls never share one
                // transaction.
                p_OracleLiteConnection.commit();
            } catch (SQLException e) {
                try {
                    if (stmt != null)
                        stmt.close();
                    
                    // Close and rollback failures are swallowed so that the caller sees the
                    // original error e rather than a cleanup error.
                    p_OracleLiteConnection.rollback();
                } catch (SQLException ignore) {
                }
                
                throw e;
            }
        }
    }

    /**
     * Implementation of property APP_ID.
     */
    String getAppId() {
        return appid;
    }

    /**
     * Returns the current value of the sequence.
     */
    Integer getCurrentValue(Connection p_OracleLiteConnection)
    throws SQLException {
        Statement stmt = null;
        ResultSet rset = null;

        // A cached value is returned even if the database has moved on since; only drop or
        // setCurrentValue changes it.
        if (m_CurrentLocalValue != null)
            return m_CurrentLocalValue;

        try {
            stmt = p_OracleLiteConnection.createStatement();

            rset = stmt.executeQuery(new StringBuffer("SELECT ").
            append(getName()).append(".CURRVAL FROM DUAL").toString());
            if (rset.next()) {
                m_CurrentLocalValue = new Integer(rset.getInt(1));
            } else {
                throw new SQLException(ERROR_DUAL_EMPTY);
            }
            // The read is only a query, so the transaction is rolled back to leave no work pending
            // on the connection.
            p_OracleLiteConnection.rollback(); // Rollback the transaction
            return m_CurrentLocalValue;
        } catch (SQLException e) {
            // Error -5164 yields no current value instead of an exception.
            if (e.getErrorCode() != -5164) {
                throw e;
            }
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                //ignore
            }
        }

        // Reached only through error -5164; nothing is cached, so the next call queries again.
        return null;
    }

    int getId() {
        return m_Id;
    }

    int getIncrementWith() {
        return m_IncrementWith;
    }

    String getName() {
        return m_Name;
    }


    /**
     * Returns a new window for this sequence.
     */
    int getNextRange(ClientUser user)
    throws SQLException {
        int seqValue = -1;

        JupEncrypt.encryptAuth(user.getName(), 
                               user.getPassword(), true);
        JupResponseEx response;

        try {
            // For a sequence named ORDERS the request goes to the server's
            // /WLTop/SequenceInfo?sequence=ORDERS.
            String sequenceInfoURL = user.getServerURL("/WLTop/SequenceInfo?sequence=");
            sequenceInfoURL += getName();
            JupRequestEx request = (JupRequestEx) 
                user.createHttpRequest(sequenceInfoURL);
            response = (JupResponseEx) request.getHttpResponse();
        } catch (IOException ioe) {
            JupDebug.print(ioe);
            throw new SQLException(JupSequence.ERROR_NEW_WINDOW);
        }

        // The window start comes back in the SEQUENCE_WINDOW header: a header of 2000 yields 2000,
        // while a missing header, ERROR in any letter case, or non-numeric text all end in the
        // same SQLException.
        String seqStr = response.getHeader("SEQUENCE_WINDOW");
        if ((seqStr != null) && !seqStr.equalsIgnoreCase("ERROR")) {
            try {
                seqValue = Integer.parseInt(seqStr);
            } catch (NumberFormatException e) {
                JupDebug.print(e);
                throw new SQLException(JupSequence.ERROR_NEW_WINDOW);
            }
        } else {
            throw new SQLException(JupSequence.ERROR_NEW_WINDOW);
        }

        return seqValue;
    }

    int getStartValue() {
        return m_StartValue;
    }

    int getThreshold() {
        return m_Threshold;
    }

    String getType() {
        return m_Type;
    }

    int getWindowSize()  {
        return m_WindowSize;
    }

    /**
     * Holds the initialization code.
     */
    private void initialize(Connection connection, boolean retrieveAllMetaInfo) {

        // Use the given connection, or fall back to the configured one.
        if (connection != null) {
            m_Connection = connection;
        } else {
            try {
                m_Connection = JupConfig.getConnection();
            } catch (SQLException ignore) {
                // Ignore.
            }

            if (m_Connection == null) {
                // Without any connection the object keeps its defaults: ID 0, no type and
                // existInDatabase false.
                return;
            }
        }

        Statement stmt = null;
        ResultSet rs = null;

        synchronized (m_Connection) { // To use the connection in multi threaded env we need to synchronise

            try {

                stmt = m_Connection.createStatement();

                // Single quotes in the name are doubled, so a name A'B is matched as the literal
                // 'A''B' rather than ending the string early.
                rs = stmt.executeQuery(JupSequence.SELECTSEQUENCE
                                        + " NAME = '" + m_Name.replace("'", "''") + "'");

                if (!rs.next()) {
                    existInDatabase = false; // The sequence was not in the database.
                    rs.close();
                    rs = null;
                    
                    // An unknown name still gets an ID, reserved from the SEQUENCEIDS sequence,
                    // while the metadata fields stay at their defaults.
                    rs = stmt
                    .executeQuery("SELECT SEQUENCEIDS.NEXTVAL FROM DUAL");

                    if (rs.next()) {
                        m_Id = rs.getInt(1);
                    }

                    rs.close();
                    rs = null;
                    stmt.close();
                    stmt = null;

                    return;
                }
                
                /* The sequence was found in the database */
                existInDatabase = true; 

                m_Id = rs.getInt(1); /* the sequence ID is always needed */

                // initialize is called only from the constructor, with true, so the metadata is
                // always read when the row exists.
                if (retrieveAllMetaInfo) {
                    
                    m_Type = rs.getString(2);
                    m_WindowSize = rs.getInt(3);
                    m_StartValue = rs.getInt(4);
                    m_IncrementWith = rs.getInt(5);
                    m_Threshold = rs.getInt(6);
                }

                // Closing and nulling here keeps the finally block from closing the same objects a
                // second time.
                rs.close();
                rs = null;
                stmt.close();
                stmt = null;
            } catch (SQLException e) {

                JupDebug.print(e);
                // The constructor declares no SQLException, so a failure leaves it as an unchecked
                // IllegalStateException that carries the cause.
                throw new IllegalStateException(e);
                
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }

                    if (stmt != null) {
                        stmt.close();
                    }
                } catch (SQLException e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Implementation of property APP_ID.
     */
    void setAppId(String appid) {
        this.appid = appid;
    }

    /**
     * Set the new local current value.
     */
    void setCurrentValue(Integer currVal) {
        // Null is allowed and makes the next getCurrentValue query the database.
        m_CurrentLocalValue = currVal;
    }


    /**
     * Synchronize this sequence in the database.
     */
    abstract void sync(Connection p_OracleLiteConnection)
    throws SQLException;

}
