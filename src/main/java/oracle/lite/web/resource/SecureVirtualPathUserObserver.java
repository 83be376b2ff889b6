package oracle.lite.web.resource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Observable;
import java.util.Observer;

/**
 * Class {@code SecureVirtualPathUserObserver} implements {@code Observer} to observe {@code User} 
 * activities.<br>
 * An observed user is linked in the datasource to every virtual path it is not yet associated with
 * 
 *
 */
public final class SecureVirtualPathUserObserver implements Observer
{
    private Connection con;
    private ResourceFactory factory;


    /**
     *******************************************************************************************
     * Constructor.
     *
     * @param f the object's ResourceFactory
     */
    SecureVirtualPathUserObserver(ResourceFactory f)
    {
        // The connection is taken once, here; when it is null, update does nothing.
        con = f.getConnection();
        factory = f;
    }

    /**
     *******************************************************************************************
     * Links the user in the datasource to every virtual path it is not yet associated with
     *
     * @param o the user that will be updated
     * @param arg not used
     */
    public final void update(Observable o, Object arg)
    {
        Statement stmt = null;
        Statement stmt2 = null;

        if (con != null)
        {
            // Only User observables are handled; anything else is ignored.
            if (o instanceof User)
            {
                try
                {
                    User us = (User)o;
                    int usrid = us.getId();
                    stmt = con.createStatement();
                    // A second statement is needed because running the inserts on stmt would close
                    // the result set being iterated.
                    stmt2 = con.createStatement();
                    // The subquery limits the inserts to paths without a link to this user, so
                    // repeated notifications add no duplicate rows.
                    ResultSet rs = stmt.executeQuery
                    (
                            "SELECT ID FROM VIRTUALPATHS WHERE ID NOT IN "   +
                                    "(SELECT VP_ID FROM VP_USR WHERE USR_ID = "+usrid+")"
                    );

                    while (rs.next())
                    {
                        int id = rs.getInt(1);
                        // PRIVILEGE is not set by this insert, so it gets the column's default
                        // value.
                        stmt2.executeUpdate(    "INSERT INTO VP_USR (USR_ID, VP_ID) "   +
                                "VALUES ("+usrid+","+id+")"
                        );
                    }

                    rs.close();
                    stmt.close();
                    stmt2.close();
                    stmt = null;
                    stmt2 = null;

                    // Commits only when the factory is in autocommit mode.
                    if (factory.getAutoCommit())
                        factory.commit();
                }
                catch (Exception e)
                {
                    // Observer.update cannot throw checked exceptions, so failures are rethrown
                    // unchecked with only the message. No rollback is done here.
                    throw new RuntimeException(e.getMessage());
                }
                finally
                {
                    // Closes statements left open when an exception skipped the normal close.
                    if (stmt != null)
                    {
                        try
                        {
                            stmt.close();
                            stmt = null;
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    if (stmt2 != null)
                    {
                        try
                        {
                            stmt2.close();
                            stmt2 = null;
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
        }
    }
}
