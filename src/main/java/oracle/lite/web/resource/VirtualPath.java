/*
 * Persists one named virtual path, a name mapped to a directory, in the VIRTUALPATHS table and its
 * VP_USR and VP_GRP link rows. Construction runs initialize, which takes the factory's connection
 * and registers a VirtualPathObserver. It then either loads the id and directory of a row whose
 * name matches case-insensitively or reserves a new id from the VPIDS sequence. save updates or
 * inserts that row and then notifies observers, and delete removes the link rows and the row.
 * Commits go through the factory, and only when the autocommit flag, false by default, has been
 * set.
 */
package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import oracle.lite.web.xml.resource.CG_Virtual_path;
import oracle.lite.web.xml.resource.CG_Vpdir;
import oracle.lite.web.xml.resource.CG_Vpname;
import oracle.xml.classgen.CGNode;
import oracle.xml.classgen.InvalidContentException;

public class VirtualPath extends FactoryResourceElement
 {
	
	/**
	 * Row key; it stays 0 when initialize fails before finding or reserving an id, and con is then
	 * null too.
	 */
	private int id = 0;
	private String name = "";
	private String dir = "";
	private Connection con;
	private boolean autocommit;
	/**
	 * Millisecond timestamps: initStateId is fixed at construction while stateId moves with
	 * updateCurrentState, so the element counts as valid until the first update in a later
	 * millisecond.
	 */
	private long initStateId, stateId;

	/**
	 * Factory this instance was created with.
	 */
	private ResourceFactory factory;



	protected VirtualPath() { }
		

	VirtualPath(ResourceFactory f, String theName)
	{
		this();
		factory = f;
		name = theName;
		initialize();
	}


	VirtualPath(ResourceFactory f, String theName, String directory)
	{
		this();
		factory = f;
		name = theName;
		dir = directory;
		initialize();
	}


	/**
	 * True only if the enumeration has elements and every element reports a valid state; it stops
	 * at the first invalid one, and an empty enumeration gives false.
	 */
	private boolean checkDependency(Enumeration e)
	{
		FactoryResourceElement fre;
		boolean retval = false;
	
		while(e.hasMoreElements())
		{
			fre = (FactoryResourceElement) e.nextElement();
			retval = fre.hasValidState();
			if (retval == false) break;
		}
		return retval;
	}


	public void delete() throws ResourceException, IllegalStateException
	{
		factory.delete(this);
	}


	/**
	 * Link rows in VP_USR and VP_GRP are removed before the VIRTUALPATHS row they point to; any
	 * SQL failure rolls back through the factory and resurfaces as a ResourceException carrying
	 * only the message.
	 */
	synchronized void delete(ResourceElement elem) throws ResourceException
	{
		Statement state = null;

		try
		{
			if (con == null)
			{
				throw new ResourceException("No Connection available.");
			}
			state = con.createStatement();
			state.execute("DELETE FROM VP_USR WHERE VP_ID = " + id);
			state.execute("DELETE FROM VP_GRP WHERE VP_ID = " + id);
			state.execute("DELETE FROM VIRTUALPATHS WHERE ID = " + id);
			state.close();

			if (autocommit)
				factory.commit();
		}
		catch(SQLException s)
		{
			factory.rollback();
			try { if (state != null) state.close(); }catch(SQLException st ){ System.out.println(st.getMessage());}
			throw new ResourceException(s.getMessage());
		}
	}


	/**
	 * Hands this element back to the factory when it is garbage-collected.
	 */
	public void finalize()
	{
		factory.dispose(this);
	}


	boolean getAutoCommit()
	{
		return autocommit;
	}


	public long getCurrentStateId()
	{
		return stateId;
	}


	public synchronized String getDirectory()
	{
		if (dir != null)
			return dir;
		else
			return "";
	}


	public int getId()
	{
		return id;
	}


	public synchronized String getName()
	{
		if (name != null)
			return name;
		else
			return "";
	}


	public boolean hasValidState()
	{
		boolean retval = true;
		
		if (initStateId == stateId)
			retval = true;
		else
			retval = false;
		
		return retval;
	}


	private void initialize()
	{
		addObserver(new VirtualPathObserver(factory));
		Statement state = null;
		PreparedStatement query = null;
		ResultSet rs;
		autocommit = false;
		GregorianCalendar gc = new GregorianCalendar();

		// Both state ids start from the same clock reading, so hasValidState is true right after
		// construction.
		initStateId = gc.getTime().getTime();
		stateId = initStateId;
				
		try
		{
			con = factory.getConnection();
			state = con.createStatement();

			// Look up an existing path with the same name, otherwise reserve a new id
			query = con.prepareStatement("SELECT ID, DIR FROM VIRTUALPATHS WHERE UPPER(NAME) = ?");
			query.setString(1, name.toUpperCase());
			rs = query.executeQuery();
			// Returning on the first match still runs the finally block, which closes query and
			// state; a loaded row replaces any directory passed to the constructor.
			while(rs.next())
			{
				id = rs.getInt(1);
				dir = rs.getString(2);
				rs.close();
				return;
			}
			rs.close();
			query.close();

				
			// Reached only when no name matched; this sequence value becomes the id that save
			// later inserts.
			rs = state.executeQuery("SELECT VPIDS.NEXTVAL FROM DUAL");
			while( rs.next() )
			{
				id = rs.getInt(1);
			}
			rs.close();
			state.close();
		}
		catch(SQLException s)
		{
			// A failure is only printed; without an id, the connection is dropped so that save and
			// delete do not touch row 0.
			System.out.println(s.getMessage());
			con = null;
		}
		finally
		{
			try { if (query != null) query.close(); }catch(SQLException s2){}
			try { if (state != null) state.close(); }catch(SQLException s2){}
		}
	}


	public void save() throws ResourceException, IllegalStateException
	{
		factory.save(this);
	}


	synchronized void save(ResourceElement elem) throws ResourceException
	{
		PreparedStatement state = null;
		
		try
		{
			// Without a connection, or with a null or empty directory, save writes nothing and
			// notifies no observers, so a path that has an id but no directory never reaches the
			// table.
			if (con == null)
				return;
			if (dir == null)
				return;
			if (dir.equals(""))
				return;

			state = con.prepareStatement("Update VIRTUALPATHS SET NAME = ?, DIR = ? " +
										   " WHERE ID = ?");
			state.setString(1, name);
			state.setString(2, dir);
			state.setInt(3, id);
			// Update first; zero affected rows means the id is not stored yet, so the same values
			// are inserted, e.g. an id just taken from VPIDS with no row yet goes to the insert
			// branch.
			int rows = state.executeUpdate();
			if (rows < 1)
			{
				state.close();
				state = con.prepareStatement("INSERT INTO VIRTUALPATHS (ID, NAME, DIR) VALUES (?, ?, ?)");
				state.setInt(1, id);
				state.setString(2, name);
				state.setString(3, dir);
				state.execute();
			}
			state.close();

			if (autocommit)
			{
				factory.commit();
			}
		}
		catch(SQLException s)
		{
			factory.rollback();
			try { if (state != null) state.close(); }catch(SQLException st ){ System.out.println(st.getMessage());}
			throw new ResourceException(s.getMessage());
		}
		// Reached only after the write succeeded, since the early returns and the exception path
		// both leave the method before it.
		notifyObservers();
	}


	void setAutoCommit(boolean commit)
	{
		autocommit = commit;
	}


	public synchronized void setDirectory(String directory)
	{
		dir = directory;
	}


	public synchronized void setName(String newName)
	{
		name = newName;
	}


	/**
	 * The name child is added before the directory child; on InvalidContentException the error is
	 * printed and null is returned instead of a node.
	 */
	public synchronized CGNode toNode() throws IllegalStateException
	{
		CG_Virtual_path vp = null;
		
		try
		{
			vp = new CG_Virtual_path();
			CG_Vpname vpn = new CG_Vpname();
			vpn.addData(name);
			CG_Vpdir vpd = new CG_Vpdir();
			vpd.addData(dir);
			vp.addNode(vpn);
			vp.addNode(vpd);
		}
		catch(InvalidContentException ex)
		{
			System.err.println(ex);
			return null;
		}
		
		return vp;
	}
	
	
	/**
	 * Moving stateId to the current time makes hasValidState false, unless the clock has not yet
	 * passed the construction millisecond.
	 */
	void updateCurrentState()
	{
		GregorianCalendar gc = new GregorianCalendar();
		stateId = gc.getTime().getTime();
	}

}
