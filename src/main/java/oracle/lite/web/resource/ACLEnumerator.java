package oracle.lite.web.resource;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Defines APIs used for listing the set of
 * Access Control Entry (ACE)
 */
public interface ACLEnumerator
{
    /**
     * Append a new Access Control Entry (ACE) to the ACL.
     * @param anACE ACE
     */
    public void addACE(ACE anACE);

    /**
     * Get the ACL.
     * @return Enumeration  the enumeration of the ACL
     */
    public Enumeration getACL();

    /**
     * Remove a particular Access Control Entry (ACE) from the ACL.
     * @param anACE ACE
     */
    public void removeACE(ACE anACE);

    /**
     * Set the ACL to a multi-set including all Access Control Entries (ACEs).
     * @param aMultiSet Hashtable the hash table including all ACEs
     */
    public void setACL(Hashtable aMultiSet);
}
