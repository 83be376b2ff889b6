/*
 * Holds the database settings of an application definition: user, password, a connection value, a
 * sharing flag and a replication group, with defaults master, 10, N and master_group. load reads
 * them from an XML element: the dbuser child's text and its rep_group attribute, plus the
 * connection and sharing attributes of the element itself. save writes the same structure back as
 * an app_db element, with a dbuser child and an empty dbpwd child, in the shared document held by
 * JupDevApp. The password is never read from or written to the XML.
 */
package oracle.lite.web.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JupDevAppDB 
{
  private String                  m_strDBUser = "master";
  private String                  m_strDBPwd = null;
  /**
   * Kept as text exactly as read; getConn converts it to a number.
   */
  private String		  m_strConn = "10";
  private String			  m_strShare = "N";
  private String		m_strRepGroup = "master_group";
  

  public JupDevAppDB() 
  {
  }

  public JupDevAppDB(String user, String pwd) 
  {
    m_strDBUser = user;
    m_strDBPwd = pwd;
  }

  public int getConn()
  {
    // Any text that is not a whole number, such as ten or an empty string, makes getConn return
    // 10; null does too, since parseInt throws NumberFormatException for it.
    int conn = 10;
    try
    {
      conn = Integer.parseInt(m_strConn);
    }
    catch(NumberFormatException e)
    {
      ;
    }
    return conn;
  }

  public String getPwd()
  {
    return m_strDBPwd;
  }

  
  public String getRepGroup()
  {
	  return m_strRepGroup;
  }

  public boolean getShare()
  {
    boolean b = false;
    // setShare only ever stores Y or N, so this test is the same as checking for Y.
    if (m_strShare.equalsIgnoreCase("Y"))
      b = true;
    return b;
  }

  public String getUser()
  {
    return m_strDBUser;
  }

  public static JupDevAppDB load(Element root)
  {
    JupDevAppDB db = new JupDevAppDB();
    if(root != null)
    {
      //get user name; the password is left empty
      Element eUser = Util.getElementNamed(root, "dbuser");
      String user = Util.getText(eUser);
      String pwd = "";
      
      // Without a dbuser element the defaults are returned, including user master.
      if(eUser == null)
        // user is mandatory
        return db;
      
      // The password becomes an empty string rather than staying null.
      db = new JupDevAppDB(user, pwd);

      // get replication group
      String rep_group = eUser.getAttribute("rep_group");
      // DOM's getAttribute returns an empty string for a missing attribute, so the blank check is
      // what restores master_group.
      if (rep_group == null || rep_group.trim().length() == 0)
        rep_group = "master_group";
      
      db.setRepGroup(rep_group);
      
      // get deployment information
      String connection = root.getAttribute("connection");
      // A missing attribute reads as an empty string, so this check passes and setConn stores it;
      // getConn then falls back to 10. A missing sharing attribute likewise reaches setShare and
      // gives N.
      if(connection != null)
        db.setConn(connection);
      String share = root.getAttribute("sharing");
      if(share != null)
        db.setShare(share);      
    }
    return db;
  }

  /**
   * Writes a debug dump to standard output, leaving out the password and replication group.
   */
  public void print()
		 {
				System.out.println("+++app_db");
				System.out.println("dbuser: " + m_strDBUser);
				System.out.println("Conn: "+ m_strConn+" Sharing: "+ m_strShare);
		 }
		 public Element save(Element root)
		 {
				// invalidated if user is NULL
				if (m_strDBUser == null || m_strDBUser.trim().length() == 0) return null;
				
				// The elements are made in JupDevApp's shared document, not root's owner, so root
				// must belong to that document or DOM's appendChild rejects them.
				Document doc = JupDevApp.THE_DOCUMENT;
				Element res = doc.createElement("app_db");
				res.setAttribute("connection", m_strConn);
				res.setAttribute("sharing", m_strShare);
				Element dbuser = doc.createElement("dbuser");
				dbuser.appendChild(doc.createTextNode(m_strDBUser));
				dbuser.setAttribute("rep_group", m_strRepGroup);
				res.appendChild(dbuser);
				// The dbpwd element is always written empty, so the saved file holds no password.
				dbuser = doc.createElement("dbpwd");
				dbuser.appendChild(doc.createTextNode(""));
				res.appendChild(dbuser);
				
				root.appendChild(res);
				// Returns the parent passed in; a null result means nothing was appended.
				return root;
    }
    public void setConn(String conn)
    {
        m_strConn = conn;
    }
    
    public void setPwd(String pwd) 
    {
        m_strDBPwd = pwd;
    }
    
    public void setRepGroup(String repgroup)
    {
    	m_strRepGroup = repgroup;
    }
    
    public void setShare(String share)
    {
        // Only the first character counts: Yes and y1 give Y, while anything else, an empty string
        // included, gives N.
        if (share.startsWith("Y") || share.startsWith("y"))
          m_strShare = "Y";
        else
          m_strShare = "N";
    }
    
    public void setUser(String user)
    {
        m_strDBUser = user;
    }
    
}
