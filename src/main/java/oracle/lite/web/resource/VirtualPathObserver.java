/*
 * Keeps the link tables in step with saved paths: each VirtualPath registers one instance in its
 * initialize. update reads that path's id and inserts the missing VP_GRP rows, then the missing
 * VP_USR rows, through the connection taken from the factory at construction.
 */
package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Observable;
import java.util.Observer;

/**
 * When a path is saved, links it to every group and user that has no row for it yet in VP_GRP or VP_USR.
 */
public final class VirtualPathObserver implements Observer
 {
	
	private Connection con;
	private ResourceFactory factory;

		
	VirtualPathObserver(ResourceFactory f)
	{
		con = f.getConnection();
		factory = f;
	}


	public final void update(Observable o, Object arg)
	{
		int grpid, usrid;
		Statement stmt = null, stmt2 = null;
		VirtualPath vp;
		ResultSet rs;
				
		if (con != null && o instanceof VirtualPath)
		{
			try
			{
				vp = (VirtualPath) o;
				
				int id = vp.getId();
 
				stmt = con.createStatement();
				// A second statement runs the inserts so that executing them does not close the
				// result set still being read from stmt.
				stmt2 = con.createStatement();
				rs = stmt.executeQuery("SELECT ID FROM GROUPS WHERE ID NOT IN (SELECT GRP_ID FROM VP_GRP WHERE VP_ID = " + id + ")");
				while(rs.next())
				{
					grpid = rs.getInt(1);
					stmt2.executeUpdate("INSERT INTO VP_GRP (GRP_ID, VP_ID) VALUES (" + grpid + "," + id + ")");
				}
				rs.close();
				stmt.close();
				stmt2.close();
				stmt = con.createStatement();
				stmt2 = con.createStatement();
				rs = stmt.executeQuery("SELECT ID FROM USERS WHERE ID NOT IN (SELECT USR_ID FROM VP_USR WHERE VP_ID = " + id + ")");
				while(rs.next())
				{
					usrid = rs.getInt(1);
					stmt2.executeUpdate("INSERT INTO VP_USR (USR_ID, VP_ID) VALUES (" + usrid + "," + id + ")");
				}
				rs.close();
				stmt.close();
				stmt2.close();
				// Closed statements are set to null so the finally block does not close them
				// again.
				stmt = null;
				stmt2 = null;

				// Commits only when the factory reports autocommit, which is the factory's flag,
				// not the path's own.
				if (factory.getAutoCommit())
				{
					factory.commit();
				}
			}
			catch(Exception e)
			{
				// Any failure, including SQL errors, leaves as an unchecked exception carrying
				// only the message.
				throw new RuntimeException(e.getMessage());
			}
			finally
			{
				if (stmt != null)
				{ 
					try{ stmt.close();stmt = null;}catch(Exception e){}
				}
				if (stmt2 != null)
				{ 
					try{ stmt2.close();stmt2 = null;}catch(Exception e){}
				}
			}
		}
	}
	
}
