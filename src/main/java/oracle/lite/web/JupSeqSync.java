/*
 * Loads the sequences tied to each of a client user's applications from the configuration
 * database, then syncs each one against that application's own connection. Only "WINDOW" and
 * "LEAPFROG" rows become sequence objects; other types are skipped.
 */
package oracle.lite.web;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import oracle.lite.web.util.JupDebug;

class JupSeqSync {
  /**
   * Returns true when there are no applications or every sequence synced. Returns false when the
   * connection cannot be opened or any step throws.
   */
  synchronized boolean sync(ClientUser clientUser){
    Dictionary appids = clientUser.getApplications();
    if (appids.size() == 0) return true;
    Connection oracleLiteConnection=null;
    try{
      oracleLiteConnection = JupConfig.getConnection();
    }catch(Exception e){ JupDebug.print(e); return false;}
        
    Connection currentConnection=null;
    Statement stmt = null;
    ResultSet rs = null;
    Vector seqs = new Vector(10);
    try{
      Enumeration ids = appids.keys();
      while (ids.hasMoreElements()) {
        String appid = (String) ids.nextElement();
      // Each application gets a fresh statement, so the previous result set and statement are
      // closed first.
      if (rs != null) { rs.close(); rs = null; }
      if (stmt != null) { stmt.close(); stmt = null; }
      stmt = oracleLiteConnection.createStatement();
      
      // The application id is placed into the query text as it stands, without quotes.
      rs=stmt.executeQuery("SELECT NAME, TYPE FROM SEQUENCES SEQ, SEQ_APP SQP WHERE SEQ.ID=SQP.SEQ_ID AND SQP.APP_ID="+appid);
      
      while(rs.next()){
          String seqName = rs.getString(1);
          String seqType = rs.getString(2);
          JupSequence seq = null;
          if(seqType.equalsIgnoreCase("WINDOW")) 
            seq = new WindowSequence(seqName,clientUser);
          else if(seqType.equalsIgnoreCase("LEAPFROG")) 
            seq = new LeapFrogSequence(seqName,clientUser);
          
          if(seq!=null){ seq.setAppId(appid); seqs.addElement(seq);}
        }
      }
      //close jdbc objects that may be reused to query sequences.
      rs.close(); rs=null;
      stmt.close(); stmt=null;
      //we will not need this connection, so we need to commit and release locks.
      oracleLiteConnection.commit();
      
      Enumeration localSeqs = seqs.elements();
      while (localSeqs.hasMoreElements()) {
        JupSequence seq = (JupSequence)localSeqs.nextElement();
        currentConnection  = clientUser.getConnection(seq.getAppId());
        seq.sync(currentConnection);
        // Each sequence's changes are committed on its own connection right after its sync. A
        // later failure cannot undo earlier ones.
        currentConnection.commit();
      }
    }catch(Exception ex){JupDebug.print(ex);
      try{
        if (rs != null) rs.close();
        if (stmt != null) stmt.close();
        // Only the configuration connection is rolled back. Sequences already committed stay
        // committed.
        if (oracleLiteConnection != null) oracleLiteConnection.rollback();
      }catch(SQLException dummy){
      }
      return false;
    }
    return true;
  }
  
}
