/*
 * Describes a web application: its database details (TNS name, user, JDBC URL), directory, page,
 * description and path.
 */
package oracle.lite.web.servlet;

public interface OraApplication
 {
	public String getDatabaseTNS();
	public String getDatabaseUser();
	public String getJdbcURL();
	public String getDir();
	public String getPage();
	public String getDescription();
	public String getPath();
}
