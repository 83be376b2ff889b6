package oracle.lite.web;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.ifs.OraOutputStream;
import oracle.lite.web.util.JupNLS;

/**
 *
 *  This will take care of fetch and put file/files
 *
 */
public class FileHandlerUtil {
	static public Connection conn = null;
	private PreparedStatement stmt = null;

	public static int ASC = 0;
	public static int DESC= 1 ;
	public static int INT = 3;
	public static int LONG=4;
	public static int STRING=5;
	private String[] weekDay = JupNLS.RESOURCES.getStringArr(15033);
	private String[] months = JupNLS.RESOURCES.getStringArr(15034);
	private int [] numbers = JupNLS.RESOURCES.getIntArr(15035);
	public FileHandlerUtil() throws SQLException{
		conn = JupConfig.getConnection();
	}

	/**
	 *	<i>closeConnection</i> to close the connection
	 */
	public void closeConnection() throws SQLException {
		if (stmt != null) stmt.close();
		conn.close();
	}

	/**
	 *	<i>commit</i> the db operations
	 */
	public void commit() throws SQLException {
		conn.commit();
		if (stmt != null) stmt.close();
	}


	/**
	 *	<i>createDirectory</i> creates a directory specified in path
	 *	@param path path name of the directory
	 *	@exception IOException"
	 */
  public void createDirectory(String path) throws IOException {
    JupConfig.IFS.createDirectory(path);
	}

	/**
	 * @param path : path name of the directory
	 *
	 * @return Enumeration of the Subdirectories under the path
	 */
  public Enumeration dirs(String path){
    return JupConfig.IFS.dirs(path);
	}

	/**
	 * @param sql
	 *
	 * @return ResultSet as a result of the execution of the sql statement
	 * @exception SQLexception..
	 */
	public ResultSet executeQuery(String  sql) throws SQLException {
		stmt = conn.prepareStatement(sql);
		return stmt.executeQuery();
	}

	/**
	 * return the number of rows affected because of the execution of DB operations. Like insert/deleye/update
	 */
	public int executeUpdate(String  sql) throws SQLException{
		stmt = conn.prepareStatement(sql);
		return stmt.executeUpdate();
	}

	/**
	 * @param path : path name of the file
	 *
	 * @return Enumeration over the files under the given path.
	 */
public Enumeration files(String path){
  return JupConfig.IFS.files(path);
	}

	/**
	 *
	 * @return the character encoding used
	 */
	public static String getCharEncoding(){
		return JupConfig.CHAR_ENCODING;
	}

	/**get the name of the database where the client data will be stored.
	  This information will be picked from the configuration file.
	  @return clinetDatabaseName is a String
	  */
	public static String getClientDatabaseName() {
		return JupConfig.CLIENT_DATABASE;
	}

	public Connection getConnection(){
		return conn;
	}

	/**
	  * This method get the JDBC User name
	  */
	public static String  getJDBCAdminUserName(){
		return JupConfig.JDBC_USER;
	}

	/**
	 * This method get the JDBC User password
	 */
	public static String  getJDBCAdminUserPassword(){
		return JupConfig.JDBC_PWD;
	}

	public static  String  getJDBC_URL(){
		return JupConfig.JDBC_URL;
	}

	public int getJobCounter() {
		return JupConfig.NEW_JOB_ADDED_IN_DB;
	}

	/**
	*
	@param fileName is a file name
	@return the mime type of this file
	**/

	public String getMimeType(String fileName){
		return JupConfig.getMimeType(fileName);
	}


	public String[] getMonths(){
		return months;
	}

	public int[] getNumbers(){
		return numbers;
	}


	/**
	 * Get the ID that has been assigned to this client site as part of the registration
	 process
	 */
	public  String getSnapshotSiteID(){
		return RegisterClientSite.getSnapshotSiteID(conn);
	}

	public String getUserName(JupRequest req){
          return ((ClientUser)req.getUser()).getName();
	}

	public String getUserPassword(JupRequest req){
	  return ((ClientUser)req.getUser()).getClearTextPassword();
	}

	public String[] getWeekDay(){
		return weekDay;
	}

	/**
	 *	Find the client is synchronizing or not.
	 *	@return boolean
	 */

	public static boolean isBranchClient() {
		return JupConfig.IS_BRANCH_CLIENT;
	}
    
  /**
  	return true if it is a directory else null
  	@param fileName is file name
  	@return String
  	*/
  public String isDirectory(String fileName) throws IOException {
    return JupConfig.IFS.isDirectory(fileName);
  }

  /**
   *	open stream for reading
   *	@param fileName is file name
   *	@return InputStream
   *	@exception IOException..
   */
  public OraInputStream openInputStream(String fileName) throws IOException {
    return JupConfig.IFS.openInputStream(fileName);
  }

  /**
   *	open the stream for  writing
   *	@param fileName is file name
   *	@return OutputStream
   *	@exception IOException..
   */
  public OraOutputStream openOutputStream(String fileName) throws IOException {
    return JupConfig.IFS.openOutputStream(fileName);
  }

  public void rollback() throws SQLException {
    conn.rollback();
    if (stmt != null) stmt.close();
  }

  /**
   * This method set the user name used for JDBC communication
   */
	public static void setJDBCAdminUserName(String username){
		JupConfig.JDBC_USER = username;
	}

	/**
	 * This method set the JDBC User password
	 */
	public static void setJDBCAdminUserPassword(String password) {
		JupConfig.JDBC_PWD = password;
	}

	public static void setJDBC_URL (String newURL){
		JupConfig.JDBC_URL =  newURL;
	}

	public void setJobCounter(int cntr){
		JupConfig.NEW_JOB_ADDED_IN_DB = cntr;
	}

	/**
	<i>sortData</i> used for sorting of the Enumerator
	*/
	public Vector sortData(Vector originalList,  int colToBeSorted,int type,int order){
		Vector valueOnly = new Vector();
		Vector sortedList=new Vector();
		for ( Enumeration enumeration = originalList.elements(); enumeration.hasMoreElements();  ){
			valueOnly.addElement( ((Vector)enumeration.nextElement()).elementAt(colToBeSorted ));
		}

		int[] positionArr=sortElement(valueOnly,type, order);
		for(int i =0;i<positionArr.length;i++){
			sortedList.addElement((Vector)originalList.elementAt(positionArr[i]));
		}
		return sortedList;
	}

	/**
	<i>sortElement</i> used for sorting of the Enumerator
	*/
private int[] sortElement(Vector originalList, int type, int order){
int noItem = originalList.size() ;
int[] pos = new int[noItem];

for(int i=0; i < originalList.size(); i++) pos[i]=i;


for(int i=0; i < originalList.size(); i++){
for(int j=i+1; j< originalList.size(); j++){
     if(type==INT||type == LONG){
             if (order==ASC ){
                if( ((Long) originalList.elementAt(i)).longValue() >  ((Long) originalList.elementAt(j)).longValue() )
 							swap(originalList, pos, i , j);
             }else
                     if (order==DESC && ((Long) originalList.elementAt(i)).longValue() < ((Long) originalList.elementAt(j)).longValue() ) swap(originalList, pos, i , j);
     }
     if(type==STRING){
        String first = ((String) originalList.elementAt(i)).trim();
	String  second = ((String) originalList.elementAt(j)).trim();
             if (order==ASC ){
             if(first.compareTo(second) >0)
		 swap(originalList, pos, i , j);
             }else
             if (order==DESC ){
                if(first.compareTo(second) <0 )
 							swap(originalList, pos, i , j);
                      }
      }
      }
      }
      return pos;
}


private void   swap(Vector originalList, int []pos, int i, int j){
        int temp= pos[i];
        pos[i] = pos[j];
        pos[j] = temp;
        Object tempValue = originalList.elementAt(i);
        originalList.setElementAt(originalList.elementAt(j),i);
        originalList.setElementAt(tempValue,j);
}
    
}
