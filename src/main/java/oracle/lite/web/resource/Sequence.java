package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.GregorianCalendar;

import oracle.lite.web.util.JupNLS;
import oracle.lite.web.xml.resource.CG_Sequence;

public class Sequence extends oracle.lite.web.resource.FactoryResourceElement
{

  // statics
  public static final String WINDOW = "WINDOW";
  public static final String LEAPFROG = "LEAPFROG";


  // instances
  private int m_Id;
  private String m_Name;
  private String m_Type;
  private int m_WindowSize = 0;
  private int m_StartValue = 0;
  private int m_IncrementWith = 0;
  private int m_Threshold = 0;
  private Connection m_Connection;
  private boolean autocommit;

  /**
   * The initial state identification.
   */
  private long initStateId;

  /**
   * The identification of the current state.
   */
  private long stateId;

  /**
   * This chooses between insert and update in save and gates delete. It becomes true only after a
   * matching row was found or inserted.
   */
  private boolean existInDatabase;

  // sharing stuff
  private ResourceFactory factory;

  private static final String selectSequence =
  "select id, type, window_size, start_value, increment_with, threshold from sequences where ";

  private static final String updateSequence =
  "update sequences set name = ?, type = ?,  window_size = ?, start_value = ?, " +
  "increment_with = ?,  threshold = ? where id = ? ";

  private static final String insertSequence =
  "insert into sequences(id, name, type, window_size, " +
  "start_value, increment_with, threshold ) " +
  "values (?, upper(?), upper(?), ?, ?, ?, ?)";

  private static final String deleteSequence =
  "delete from sequences where id = ?";

  private static final String deleteSeqApp =
  "delete from seq_app where seq_id = ?";

  //======================================================================
  // instance construction
  //====================================================================== 	

  Sequence (ResourceFactory resourceFactory, String seqName) {
    // The stored row, when one matches the name, supplies type, window size, start value,
    // increment and threshold.
    this (resourceFactory, (Connection) null, seqName);
  }	

  Sequence (ResourceFactory resourceFactory, String seqName, int startValue,
            int incrementValue)
  {
    // A LEAPFROG sequence has no window, so window size and threshold are stored as 0.
    this (resourceFactory, seqName, LEAPFROG, startValue, incrementValue, 0, 0);
  }

  Sequence (ResourceFactory resourceFactory, String seqName, int startValue,
            int incrementValue, int windowSize, int threshold)
  {
    this (resourceFactory, seqName, WINDOW, startValue, incrementValue,
          windowSize, threshold);
  }

  Sequence (ResourceFactory resourceFactory, String seqName, String seqType,
            int startValue, int incrementValue, int windowSize, int threshold)
  {
    // Names are kept upper case because the lookup compares the name by equality and the insert
    // upper-cases it.
    m_Name = seqName.toUpperCase();
    m_Type = seqType.toUpperCase();
    m_WindowSize = windowSize;
    m_StartValue = startValue;
    m_IncrementWith = incrementValue;
    m_Threshold = threshold;
    factory = resourceFactory;
    // Passing false keeps the values given to the constructor even when a row with this name
    // already exists; only its id is taken from the database.
    initialize(null, false);
  }

  Sequence (ResourceFactory resourceFactory, Connection conn, String seqName)
  {
    m_Name = seqName.toUpperCase();
    factory = resourceFactory;
    initialize(conn, true);
  }


  //======================================================================
  // ResourceElement stuff
  //====================================================================== 	

  /**
   * Deletes an instance of Sequence Resource. Upon delete, the resource is removed from the
   * metadata repository.           
   *
   */
  public void delete() throws ResourceException, IllegalStateException
  {
    super.delete();
    factory.delete(this);
  }

  synchronized void delete(ResourceElement elem) throws ResourceException
  {
    // An id of 0 means no id was ever obtained, so there is no row to remove.
    if (existInDatabase && m_Id != 0) {
      PreparedStatement  ps = null;

      try {
        if (m_Connection == null && (m_Connection = factory.getConnection()) == null)
          return;
        // The seq_app rows refer to this sequence by seq_id. They are removed first so none is
        // left pointing at a deleted id.
        ps = m_Connection.prepareStatement(deleteSeqApp);
        ps.setInt(1, m_Id);
        ps.executeUpdate();
        ps.close();
        ps = null;
        ps = m_Connection.prepareStatement(deleteSequence);
        ps.setInt(1, m_Id);
        ps.executeUpdate();
        ps.close();
        ps = null;

        // This commits only after setAutoCommit(true); otherwise both deletes stay in the caller's
        // transaction.
        if (autocommit) {
          m_Connection.commit();
        }
        existInDatabase = false;
      }
      catch (SQLException sqlException) {
        // Both the factory and the connection are rolled back. Cleanup errors are swallowed so
        // that the original message is the one thrown.
        factory.rollback();
        try {
          if (ps != null)
            ps.close();
          if (m_Connection != null)
            m_Connection.rollback();
        } catch (SQLException ex) { }
        throw new ResourceException(sqlException.getMessage());
      }
    }
  }

  /**
   * Allows for cleaning up unreferenced objects.
   */
  public void finalize() {
    factory.dispose(this);
  }

  boolean getAutoCommit() {
    return autocommit;
  }

  /**
   * Gets the current state identification of this resource.
   *
   * @return current state identification
   */
  public long getCurrentStateId()
  {
    return stateId;
  }


  /**
   * Gets the id of the Resource.
   *
   * @return the id of the Resource
   */
  public int getId () 
  {
    return m_Id;
  }

  /**
   * Gets the current incrementWith value of the Resource.
   *
   * @return the incrementWith value of the Resource
   */
  public int getIncrementWith () 
  {
    return m_IncrementWith;
  }

  /**
   * Gets the name of the Resource.
   *
   * @return the name of the Resource
   */
  public synchronized String getName () 
  {
    return m_Name;
  }

  /**
   * Gets the current StartValue value of the Resource.
   *
   * @return the StartValue value of the Resource
   */
  public int getStartValue () 
  {
    return m_StartValue;
  }

  /**
   * Gets the current Threshold value of the Resource.
   *
   * @return the Threshold value of the Resource
   */
  public int getThreshold () 
  {
    return m_Threshold;
  }

  /**
   * Gets the current Type value of the Resource.
   *
   * @return the Type value of the Resource
   */
  public synchronized String getType () 
  {
    return m_Type;
  }

  /**
   * Gets the current WindowSize value of the Resource.
   *
   * @return the WindowSize value of the Resource
   */
  public int getWindowSize () 
  {
    return m_WindowSize;
  }

  /**
   * Determines whether this resource object has a valid state. Currently, it
   * is done by verifying that the current state identification id of this 
   * resource is equal 
   * to the state identification id that was used by the resource when it was
   * initialized.
   *
   * @return true if this resource has a valid state,
   *         false if it does not.
   */
  public boolean hasValidState () 
  { 
    boolean retval;

    if (initStateId == stateId)
      retval = true;
    else
      retval = false;

    return retval;
  }


  private void initialize (Connection c, boolean retrieveAllMetaInfo) {

    Statement  stmt = null;
    ResultSet rs = null;
    autocommit = false;

    // Without a connection the instance keeps id 0 and stays unsaved, so delete does nothing and
    // the fields keep their constructor values.
    m_Connection = factory.getConnection();
    if (m_Connection == null)
      return;

    try {
      // The where clause is appended to the shared select, so the column order read below must
      // match it.
      PreparedStatement query = m_Connection.prepareStatement (selectSequence + " name = ?");
      stmt = query;
      query.setString (1, m_Name);
      rs = query.executeQuery ();
      if (rs.next ()) {
        existInDatabase = true;
        m_Id = rs.getInt(1);
        if (retrieveAllMetaInfo) {
          m_Type = rs.getString(2);
          m_WindowSize = rs.getInt(3);
          m_StartValue = rs.getInt(4);
          m_IncrementWith = rs.getInt(5);
          m_Threshold = rs.getInt(6);
        }
        rs.close();
        rs = null;
        stmt.close();
        stmt = null;
      }
      else {
        existInDatabase = false;
        rs.close();
        rs = null;
        stmt.close();
        stmt = m_Connection.createStatement ();
        // The id is reserved now so that save can insert with it. The value is used up even if the
        // sequence is never saved. If no row comes back, the id stays 0.
        rs = stmt.executeQuery ("SELECT SEQUENCEIDS.NEXTVAL FROM DUAL");

        if (rs.next ()) {
          m_Id = rs.getInt(1);
        }
        rs.close();
        rs = null;
        stmt.close();
        stmt = null;
      }
    } catch (SQLException sqlException) {
      throw new ResourceException(sqlException);
    } finally {
      try {
        if (rs != null) rs.close();
        if (stmt != null) stmt.close();
      } catch (SQLException ex) { }
    }
  }

  /**
   * Saves an instance of Sequence Resource. 
   * If the resource is not saved yet, this method will add it to the database.
   * If called on a resource which was already saved, this method will update the entry in
   * the database.
   *
   */
  public void save() throws ResourceException, IllegalStateException
  {
    super.save();
    factory.save(this);
  }
  
  synchronized void save(ResourceElement elem) throws ResourceException
  {
    if (m_Connection == null && (m_Connection = factory.getConnection()) == null)
      return;
    PreparedStatement  ps = null;

    // This locks the shared connection as well as this instance, so other code holding the same
    // lock cannot interleave statements with this insert or update.
    synchronized (m_Connection) {
      try {
        if (existInDatabase) {
          ps = m_Connection.prepareStatement(updateSequence);
          ps.setString(1, m_Name);
          ps.setString(2, m_Type);
          ps.setInt(3, m_WindowSize);
          ps.setInt(4, m_StartValue);
          ps.setInt(5, m_IncrementWith);
          ps.setInt(6, m_Threshold);
          ps.setInt(7, m_Id);
          ps.executeUpdate();
        }
        else {
          ps = m_Connection.prepareStatement(insertSequence);
          ps.setInt(1, m_Id);
          ps.setString(2, m_Name);
          ps.setString(3, m_Type);
          ps.setInt(4, m_WindowSize);
          ps.setInt(5, m_StartValue);
          ps.setInt(6, m_IncrementWith);
          ps.setInt(7, m_Threshold);
          ps.execute();
          // From now on save updates the row by id instead of inserting it again.
          existInDatabase = true;
        }
        ps.close();
        ps = null;
        if (autocommit) {
          m_Connection.commit();
        }
      }
      catch (SQLException sqlException) {
        try {
          m_Connection.rollback();
        } catch (SQLException ex) { }
        // Only this vendor error code becomes localized message 3100; any other SQL error is
        // wrapped unchanged. The rollback above runs in both cases.
        if (sqlException.getErrorCode() == 2291) {
          throw new ResourceException(
          JupNLS.ERRORS.getError(3100, JupNLS.RESOURCES.getString(13005)));
        }
        else
          throw new ResourceException(sqlException);
      } finally {
        if (ps != null) {
          try {
            ps.close();
          } catch (SQLException ex) { }
        }
      }
    }
  }

  void setAutoCommit(boolean commit) {
    autocommit = commit;
  }


  /**
   * Sets the IncrementWith of the Resource.
   *
   * @param increment The new incrementWith value of the Resource.
   */
  public void setIncrementWith (int increment) 
  {
    m_IncrementWith = increment;
  }

  /**
   * Sets the Name of the Resource.
   *
   * @param name The new Name of the Resource.
   */
  public synchronized void setName (String name) 
  {
    m_Name = name.toUpperCase();
  }

  /**
   * Sets the value from which the Sequence counting starts.
   *
   * @param newstart The new start value of the Resource.
   */
  public void setStartValue(int newstart) 
  {
    m_StartValue = newstart;
  }

  /**
   * Sets the Threshold of the Resource.
   *
   * @param threshold The new Threshold of the Resource.
   */
  public void setThreshold (int threshold) 
  {
    m_Threshold = threshold;
  }

  /**
   * Sets the type of the Resource; values other than "WINDOW" or "LEAPFROG"
   * are ignored.
   *
   * @param type The new type of the Resource.
   */
  public synchronized void setType (String type) 
  {
    if (WINDOW.equalsIgnoreCase(type) || LEAPFROG.equalsIgnoreCase(type))
      m_Type = type.toUpperCase();
  }

  /**
   * Sets the WindowSize of the Resource.
   *
   * @param size The new WindowSize of the Resource.
   */
  public void setWindowSize (int size) 
  {
    m_WindowSize = size;
  }

  //======================================================================
  // miscellaneous
  //====================================================================== 	

  public synchronized oracle.xml.classgen.CGNode toNode() 
  throws  IllegalStateException {
    CG_Sequence seq = null;

    try {
      seq = new CG_Sequence(
                        m_Name,
                        m_Type,
                        String.valueOf(m_StartValue),
                        String.valueOf(m_IncrementWith));
      // This comparison is case sensitive and relies on the type being stored upper case. Only
      // WINDOW sequences carry threshold and window size in the node.
      if (m_Type.equals(WINDOW)) {
        seq.setThreshhold(String.valueOf(m_Threshold));
        seq.setWindowsize(String.valueOf(m_WindowSize));
      }
    }
    catch (oracle.xml.classgen.InvalidContentException ex) {
      throw new ResourceException(ex);
    }
    return seq;
  }

  /**
   * This stamps the current time in milliseconds; afterwards hasValidState holds only if the stamp
   * equals initStateId.
   */
  void updateCurrentState() {
    GregorianCalendar     gc =  new GregorianCalendar();
    java.util.Date        dt = gc.getTime();
    stateId = dt.getTime();
  }
}
