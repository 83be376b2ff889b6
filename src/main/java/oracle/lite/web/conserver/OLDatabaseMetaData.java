/*
 * Wraps one remote metadata handle and answers JDBC metadata calls in three ways. Forwarded
 * methods call the same-named method on the handle and rethrow any RemoteException as an
 * SQLException that carries only its message. Result-set answers get a new OLResultSet around each
 * remote result. Capability questions about result sets, batches, savepoints, keys and holdability
 * are answered by constants here, with no remote call. The remaining interface methods throw
 * SQLFeatureNotSupportedException with one shared message. The handle is the only state and is
 * fixed at construction, so the methods can be called in any order.
 */
package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Client-side JDBC DatabaseMetaData that forwards each call of OLDatabaseMetaDataInt to the
 * remote side and wraps result sets in OLResultSet. The methods that the remote interface lacks
 * answer here what the bridge itself decides (forward-only, read-only result sets, no batches,
 * savepoints or generated keys) and throw SQLFeatureNotSupportedException otherwise.
 */
public class OLDatabaseMetaData implements DatabaseMetaData
{
  /**
   * The only state of the object. Only the constructor assigns it, and every forwarding method
   * reads it. If it is null, a forwarding method fails with NullPointerException, which its
   * RemoteException catch does not intercept. The two driver-version methods catch Exception, so
   * there the failure is rethrown as a RuntimeException instead.
   */
  OLDatabaseMetaDataInt oLiteDatabaseMetaData;
  /**
   * Shared message for every SQLFeatureNotSupportedException thrown below. Editing this text
   * changes all of those messages together. It is an instance field, so each object carries its
   * own copy of the reference.
   */
  String methodNotSupportedError = "WTG: This method is not supported by Underling driver";

  /**
   * Stores the handle without checking it and without contacting the remote side, so a bad or null
   * handle only shows up at the first forwarded call.
   */
  public OLDatabaseMetaData(OLDatabaseMetaDataInt md)
  {
    oLiteDatabaseMetaData = md;
  }

  /**
   * Forwarded. The value comes unchanged from the remote side, and this class adds no caching, so
   * every call is a new remote invocation.
   */
  public boolean allProceduresAreCallable() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.allProceduresAreCallable();
    }
    catch (RemoteException e)
    {
      // Only getMessage() of the remote failure is kept. The new SQLException has no cause and no
      // SQLState, so callers cannot tell a transport failure from a database error. The same
      // conversion recurs in each forwarding method except the two driver-version ones.
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. A true result promises that the current user can SELECT from every table that
   * getTables reports.
   */
  public boolean allTablesAreSelectable() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.allTablesAreSelectable();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Under JDBC, a true result means a DDL statement inside a transaction commits that
   * transaction.
   */
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.dataDefinitionCausesTransactionCommit();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Pairs with the previous method: true means DDL inside a transaction is ignored
   * rather than committed or executed.
   */
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.dataDefinitionIgnoredInTransactions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Tells whether the value from getMaxRowSize counts LONGVARCHAR and LONGVARBINARY
   * columns.
   */
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.doesMaxRowSizeIncludeBlobs();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded positionally. Under JDBC, scope is one of bestRowTemporary (0), bestRowTransaction
   * (1) or bestRowSession (2), and nullable admits nullable columns. Neither is range-checked
   * here.
   */
  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable)
    throws SQLException 
  {
    try
    {
      // A fresh OLResultSet wrapper is created on each call, so two calls with the same arguments
      // return two distinct objects.
      return new OLResultSet(oLiteDatabaseMetaData.getBestRowIdentifier(catalog, schema, table, scope, nullable));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Together with isCatalogAtStart, it tells a caller how to join a catalog name onto a
   * table name.
   */
  public String getCatalogSeparator() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getCatalogSeparator();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded vendor term for a catalog, for display only.
   */
  public String getCatalogTerm() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getCatalogTerm();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. Each row names one catalog usable as the catalog argument of the
   * lookups below.
   */
  public ResultSet getCatalogs() throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getCatalogs());
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. Under JDBC, column is a LIKE pattern, while catalog, schema and table
   * are exact names.
   */
  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String column)
    throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getColumnPrivileges(catalog, schema, table, column));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. The last three arguments may be LIKE patterns using % and _, escaped
   * with the string from getSearchStringEscape.
   */
  public ResultSet getColumns(String catalog, String schema, String table, String column)
    throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getColumns(catalog, schema, table, column));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Arguments go in parent-then-foreign order, matching the remote method. Swapping the two
   * triples reverses the direction of the key relationship that is looked up.
   */
  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable)
    throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getCrossReference(parentCatalog, parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded product name, as reported by the remote side.
   */
  public String getDatabaseProductName() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getDatabaseProductName();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded version string. getDatabaseMajorVersion and getDatabaseMinorVersion throw below, so
   * this string is the only database version available through this class.
   */
  public String getDatabaseProductVersion() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getDatabaseProductVersion();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Under JDBC, the result is one of the Connection.TRANSACTION_* constants, for
   * example 2 for TRANSACTION_READ_COMMITTED.
   */
  public int getDefaultTransactionIsolation() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getDefaultTransactionIsolation();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Unlike the forwarding methods above, the catch here takes any Exception, not only
   * RemoteException. A NullPointerException from a null handle is therefore rethrown as a
   * RuntimeException whose message may be null.
   */
  public int getDriverMajorVersion() 
  {
    // DatabaseMetaData declares no SQLException here, so a failure comes back unchecked.
    try
    {
      return oLiteDatabaseMetaData.getDriverMajorVersion();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Same broad catch as the major version. Both values come from the remote side, not from
   * constants in this class.
   */
  public int getDriverMinorVersion() 
  {
    // DatabaseMetaData declares no SQLException here, so a failure comes back unchecked.
    try
    {
      return oLiteDatabaseMetaData.getDriverMinorVersion();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Forwarded driver name, as reported by the remote side.
   */
  public String getDriverName() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getDriverName();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded driver version string. It may differ from the two driver version integers, since
   * each call crosses the remote link independently.
   */
  public String getDriverVersion() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getDriverVersion();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. Lists the foreign keys in other tables that refer to the primary key of
   * the given table.
   */
  public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getExportedKeys(catalog, schema, table));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Gives the characters beyond a-z, A-Z, 0-9 and _ that unquoted identifiers may use.
   */
  public String getExtraNameCharacters() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getExtraNameCharacters();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Under JDBC, a single space means identifier quoting is not supported, so callers
   * should check for that before wrapping names.
   */
  public String getIdentifierQuoteString() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getIdentifierQuoteString();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. This is the reverse view of getExportedKeys: the primary keys that the
   * given table's foreign keys point to.
   */
  public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getImportedKeys(catalog, schema, table));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded positionally. Under JDBC, unique = true limits the result to unique indexes, and
   * approximate = true lets the remote side return cached statistics.
   */
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
    throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getIndexInfo(catalog, schema, table, unique, approximate));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Under JDBC, 0 for this and the other getMax* methods means no limit or unknown. The
   * value passes through untouched.
   */
  public int getMaxBinaryLiteralLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxBinaryLiteralLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded maximum. A limit of 0 passes through as-is.
   */
  public int getMaxCatalogNameLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxCatalogNameLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded maximum length of a character literal.
   */
  public int getMaxCharLiteralLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxCharLiteralLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded maximum column name length.
   */
  public int getMaxColumnNameLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxColumnNameLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Maximum number of columns allowed in a GROUP BY clause.
   */
  public int getMaxColumnsInGroupBy() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxColumnsInGroupBy();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Maximum number of columns allowed in one index.
   */
  public int getMaxColumnsInIndex() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxColumnsInIndex();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Maximum number of columns allowed in an ORDER BY clause.
   */
  public int getMaxColumnsInOrderBy() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxColumnsInOrderBy();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Maximum number of columns allowed in a select list.
   */
  public int getMaxColumnsInSelect() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxColumnsInSelect();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Maximum number of columns allowed in one table.
   */
  public int getMaxColumnsInTable() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxColumnsInTable();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. This reports a limit of the remote database; this class itself opens no
   * connections.
   */
  public int getMaxConnections() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxConnections();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded maximum cursor name length.
   */
  public int getMaxCursorNameLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxCursorNameLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Maximum index size in bytes, including all parts of the index.
   */
  public int getMaxIndexLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxIndexLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded maximum procedure name length.
   */
  public int getMaxProcedureNameLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxProcedureNameLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded maximum row size in bytes. Whether LOB columns count is given by
   * doesMaxRowSizeIncludeBlobs.
   */
  public int getMaxRowSize() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxRowSize();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded maximum schema name length.
   */
  public int getMaxSchemaNameLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxSchemaNameLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded maximum SQL statement length.
   */
  public int getMaxStatementLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxStatementLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Maximum number of statements that may be open at one time.
   */
  public int getMaxStatements() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxStatements();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded maximum table name length.
   */
  public int getMaxTableNameLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxTableNameLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Maximum number of tables allowed in a FROM clause.
   */
  public int getMaxTablesInSelect() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxTablesInSelect();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded maximum user name length.
   */
  public int getMaxUserNameLength() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getMaxUserNameLength();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Under JDBC, this is a comma-separated list of Open Group CLI math function names.
   */
  public String getNumericFunctions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getNumericFunctions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. table is an exact name, not a pattern.
   */
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getPrimaryKeys(catalog, schema, table));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. The three pattern arguments follow LIKE rules escaped by
   * getSearchStringEscape. Passing null catalog means catalog is not used to narrow the search.
   */
  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern)
    throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded vendor term for a procedure.
   */
  public String getProcedureTerm() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getProcedureTerm();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. This is the list that allProceduresAreCallable makes its promise about.
   */
  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
    throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getProcedures(catalog, schemaPattern, procedureNamePattern));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. A comma-separated list of keywords that are not also SQL:2003 keywords.
   */
  public String getSQLKeywords() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getSQLKeywords();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded vendor term for a schema.
   */
  public String getSchemaTerm() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getSchemaTerm();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Only this no-argument overload reaches the remote side. The two-argument getSchemas further
   * down throws instead.
   */
  public ResultSet getSchemas() throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getSchemas());
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Gives the escape that makes % or _ literal in the pattern arguments of getTables,
   * getColumns, getProcedures and similar methods. For example, with an escape of \, the pattern
   * A\_B matches only A_B.
   */
  public String getSearchStringEscape() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getSearchStringEscape();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. A comma-separated list of string function names.
   */
  public String getStringFunctions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getStringFunctions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. A comma-separated list of system function names.
   */
  public String getSystemFunctions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getSystemFunctions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. The schema and table arguments are patterns.
   */
  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
    throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getTablePrivileges(catalog, schemaPattern, tableNamePattern));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. The type names it lists are the valid entries for the types array of
   * getTables.
   */
  public ResultSet getTableTypes() throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getTableTypes());
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * The types array goes to the remote side as given. Its entries should come from getTableTypes,
   * and no filtering or validation happens here.
   */
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String types[])
    throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getTables(catalog, schemaPattern, tableNamePattern, types));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. A comma-separated list of time and date function names.
   */
  public String getTimeDateFunctions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getTimeDateFunctions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. Each row describes one SQL type that the remote database supports.
   */
  public ResultSet getTypeInfo() throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getTypeInfo());
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded URL of the remote database. It may be null if the remote side cannot produce one.
   */
  public String getURL() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getURL();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded user name, as known to the remote database.
   */
  public String getUserName() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.getUserName();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded and wrapped. Lists the columns that are updated automatically whenever any value in
   * a row changes.
   */
  public ResultSet getVersionColumns(String catalog, String schema, String table)
    throws SQLException 
  {
    try
    {
      return new OLResultSet(oLiteDatabaseMetaData.getVersionColumns(catalog, schema, table));
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. true means the catalog name comes first in a qualified name, joined by
   * getCatalogSeparator.
   */
  public boolean isCatalogAtStart() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.isCatalogAtStart();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Describes the remote database's read-only state. It is independent of the fixed
   * CONCUR_READ_ONLY answer below.
   */
  public boolean isReadOnly() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.isReadOnly();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Tells whether concatenating NULL with a non-NULL value yields NULL.
   */
  public boolean nullPlusNonNullIsNull() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.nullPlusNonNullIsNull();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. The four nullsAreSorted* methods each cost a separate remote call, and normally at
   * most one of them is true.
   */
  public boolean nullsAreSortedAtEnd() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.nullsAreSortedAtEnd();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. NULLs sort first regardless of sort order.
   */
  public boolean nullsAreSortedAtStart() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.nullsAreSortedAtStart();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. NULLs sort as higher than any other value.
   */
  public boolean nullsAreSortedHigh() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.nullsAreSortedHigh();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. NULLs sort as lower than any other value.
   */
  public boolean nullsAreSortedLow() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.nullsAreSortedLow();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. The six stores*Identifiers methods describe how unquoted and quoted names are
   * case-folded in the remote catalog.
   */
  public boolean storesLowerCaseIdentifiers() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.storesLowerCaseIdentifiers();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. The quoted-identifier counterpart of storesLowerCaseIdentifiers.
   */
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.storesLowerCaseQuotedIdentifiers();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Unquoted names are stored in the case they were written.
   */
  public boolean storesMixedCaseIdentifiers() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.storesMixedCaseIdentifiers();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Quoted names are stored in the case they were written.
   */
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.storesMixedCaseQuotedIdentifiers();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Unquoted names are folded to upper case, so lookups in getTables may need
   * upper-case names.
   */
  public boolean storesUpperCaseIdentifiers() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.storesUpperCaseIdentifiers();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. The quoted-identifier counterpart of storesUpperCaseIdentifiers.
   */
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.storesUpperCaseQuotedIdentifiers();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. The three ANSI92 levels nest, so a true full level implies true for intermediate
   * and entry.
   */
  public boolean supportsANSI92EntryLevelSQL() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsANSI92EntryLevelSQL();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. The ANSI92 full level.
   */
  public boolean supportsANSI92FullSQL() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsANSI92FullSQL();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. The ANSI92 intermediate level.
   */
  public boolean supportsANSI92IntermediateSQL() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsANSI92IntermediateSQL();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. ALTER TABLE with ADD COLUMN.
   */
  public boolean supportsAlterTableWithAddColumn() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsAlterTableWithAddColumn();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. ALTER TABLE with DROP COLUMN.
   */
  public boolean supportsAlterTableWithDropColumn() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsAlterTableWithDropColumn();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. The five supportsCatalogsIn* methods each report one statement kind where a catalog
   * qualifier is allowed.
   */
  public boolean supportsCatalogsInDataManipulation() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsCatalogsInDataManipulation();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Catalog qualifiers in index definitions.
   */
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsCatalogsInIndexDefinitions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Catalog qualifiers in privilege definitions.
   */
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsCatalogsInPrivilegeDefinitions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Catalog qualifiers in procedure calls.
   */
  public boolean supportsCatalogsInProcedureCalls() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsCatalogsInProcedureCalls();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Catalog qualifiers in table definitions.
   */
  public boolean supportsCatalogsInTableDefinitions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsCatalogsInTableDefinitions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Column aliasing with AS.
   */
  public boolean supportsColumnAliasing() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsColumnAliasing();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. General CONVERT support. The two-argument overload asks about one specific pair of
   * types.
   */
  public boolean supportsConvert() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsConvert();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * The type codes are java.sql.Types values, for example Types.INTEGER (4) to Types.VARCHAR (12).
   * They pass unchecked in from-then-to order.
   */
  public boolean supportsConvert(int fromType, int toType) throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsConvert(fromType, toType);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. ODBC Core grammar.
   */
  public boolean supportsCoreSQLGrammar() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsCoreSQLGrammar();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Correlated subqueries.
   */
  public boolean supportsCorrelatedSubqueries() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsCorrelatedSubqueries();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Both DDL and DML statements allowed inside a transaction.
   */
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsDataDefinitionAndDataManipulationTransactions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Only DML statements allowed inside a transaction.
   */
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsDataManipulationTransactionsOnly();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Table correlation names must differ from the table names.
   */
  public boolean supportsDifferentTableCorrelationNames() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsDifferentTableCorrelationNames();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Expressions allowed in ORDER BY.
   */
  public boolean supportsExpressionsInOrderBy() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsExpressionsInOrderBy();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. ODBC Extended grammar.
   */
  public boolean supportsExtendedSQLGrammar() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsExtendedSQLGrammar();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Full outer joins.
   */
  public boolean supportsFullOuterJoins() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsFullOuterJoins();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. GROUP BY support in general.
   */
  public boolean supportsGroupBy() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsGroupBy();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. GROUP BY may use columns not in the select list, provided it also names all of
   * them.
   */
  public boolean supportsGroupByBeyondSelect() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsGroupByBeyondSelect();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. GROUP BY may use columns not in the select list.
   */
  public boolean supportsGroupByUnrelated() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsGroupByUnrelated();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. SQL Integrity Enhancement Facility.
   */
  public boolean supportsIntegrityEnhancementFacility() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsIntegrityEnhancementFacility();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. An ESCAPE clause in LIKE.
   */
  public boolean supportsLikeEscapeClause() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsLikeEscapeClause();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Limited outer joins.
   */
  public boolean supportsLimitedOuterJoins() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsLimitedOuterJoins();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. ODBC Minimum grammar.
   */
  public boolean supportsMinimumSQLGrammar() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsMinimumSQLGrammar();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Mixed-case unquoted identifiers treated as case-sensitive.
   */
  public boolean supportsMixedCaseIdentifiers() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsMixedCaseIdentifiers();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Mixed-case quoted identifiers treated as case-sensitive.
   */
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsMixedCaseQuotedIdentifiers();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Multiple result sets from a single execute. This differs from
   * supportsMultipleOpenResults, which is fixed to false below.
   */
  public boolean supportsMultipleResultSets() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsMultipleResultSets();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Multiple transactions open at once on different connections.
   */
  public boolean supportsMultipleTransactions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsMultipleTransactions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Columns can be declared NOT NULL.
   */
  public boolean supportsNonNullableColumns() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsNonNullableColumns();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. The four Open*Across* methods tell whether cursors or statements stay open after a
   * commit or rollback.
   */
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsOpenCursorsAcrossCommit();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Cursors stay open after a rollback.
   */
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsOpenCursorsAcrossRollback();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Statements stay open after a commit.
   */
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsOpenStatementsAcrossCommit();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Statements stay open after a rollback.
   */
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsOpenStatementsAcrossRollback();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. ORDER BY may use columns not in the select list.
   */
  public boolean supportsOrderByUnrelated() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsOrderByUnrelated();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Outer joins of some kind.
   */
  public boolean supportsOuterJoins() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsOuterJoins();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Positioned DELETE.
   */
  public boolean supportsPositionedDelete() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsPositionedDelete();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Positioned UPDATE.
   */
  public boolean supportsPositionedUpdate() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsPositionedUpdate();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. The five supportsSchemasIn* methods mirror the catalog ones above, for schema
   * qualifiers.
   */
  public boolean supportsSchemasInDataManipulation() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsSchemasInDataManipulation();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Schema qualifiers in index definitions.
   */
  public boolean supportsSchemasInIndexDefinitions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsSchemasInIndexDefinitions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Schema qualifiers in privilege definitions.
   */
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsSchemasInPrivilegeDefinitions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Schema qualifiers in procedure calls.
   */
  public boolean supportsSchemasInProcedureCalls() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsSchemasInProcedureCalls();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Schema qualifiers in table definitions.
   */
  public boolean supportsSchemasInTableDefinitions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsSchemasInTableDefinitions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. SELECT FOR UPDATE.
   */
  public boolean supportsSelectForUpdate() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsSelectForUpdate();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Stored procedures callable through escape syntax.
   */
  public boolean supportsStoredProcedures() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsStoredProcedures();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Subqueries in comparison expressions.
   */
  public boolean supportsSubqueriesInComparisons() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsSubqueriesInComparisons();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Subqueries in EXISTS.
   */
  public boolean supportsSubqueriesInExists() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsSubqueriesInExists();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Subqueries in IN.
   */
  public boolean supportsSubqueriesInIns() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsSubqueriesInIns();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Subqueries in quantified expressions.
   */
  public boolean supportsSubqueriesInQuantifieds() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsSubqueriesInQuantifieds();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Table correlation names.
   */
  public boolean supportsTableCorrelationNames() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsTableCorrelationNames();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * The level is passed through unchecked, for example Connection.TRANSACTION_SERIALIZABLE (8).
   * Any int goes to the remote side as it is.
   */
  public boolean supportsTransactionIsolationLevel(int level) throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsTransactionIsolationLevel(level);
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Under JDBC, false means commit is a no-op and the isolation level is
   * TRANSACTION_NONE.
   */
  public boolean supportsTransactions() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsTransactions();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. UNION support.
   */
  public boolean supportsUnion() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsUnion();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. UNION ALL support.
   */
  public boolean supportsUnionAll() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.supportsUnionAll();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. One local file per table.
   */
  public boolean usesLocalFilePerTable() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.usesLocalFilePerTable();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Forwarded. Tables stored in local files.
   */
  public boolean usesLocalFiles() throws SQLException 
  {
    try
    {
      return oLiteDatabaseMetaData.usesLocalFiles();
    }
    catch (RemoteException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Answered locally. TYPE_FORWARD_ONLY (1003) gives true; TYPE_SCROLL_INSENSITIVE (1004),
   * TYPE_SCROLL_SENSITIVE (1005) and any other int give false.
   */
  public boolean supportsResultSetType(int type) throws SQLException 
  {
    return type == ResultSet.TYPE_FORWARD_ONLY;
  }

  /**
   * Both conditions must hold. (1003, CONCUR_READ_ONLY 1007) gives true, while (1003,
   * CONCUR_UPDATABLE 1008) and any scrollable type give false.
   */
  public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException 
  {
    return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY;
  }

  /**
   * Fixed false for every type argument, including unsupported ones. This matches result sets that
   * are read-only and therefore never see their own changes.
   */
  public boolean ownUpdatesAreVisible(int type) throws SQLException 
  {
    return false;
  }

  /**
   * Fixed false for any type, for the same read-only reason.
   */
  public boolean ownDeletesAreVisible(int type) throws SQLException 
  {
    return false;
  }

  /**
   * Fixed false for any type, for the same read-only reason.
   */
  public boolean ownInsertsAreVisible(int type) throws SQLException 
  {
    return false;
  }

  /**
   * Fixed false for any type. rowUpdated() changes are never reported as detected.
   */
  public boolean updatesAreDetected(int type) throws SQLException 
  {
    return false;
  }

  /**
   * Fixed false for any type. Deleted rows are never reported as detected.
   */
  public boolean deletesAreDetected(int type) throws SQLException 
  {
    return false;
  }

  /**
   * Fixed false for any type. Inserted rows are never reported as detected.
   */
  public boolean insertsAreDetected(int type) throws SQLException 
  {
    return false;
  }

  /**
   * Fixed false with no remote call, so callers should run statements one by one instead of
   * batching them.
   */
  public boolean supportsBatchUpdates() throws SQLException 
  {
    return false;
  }

  /**
   * Fixed false. Savepoint calls are not offered through this bridge.
   */
  public boolean supportsSavepoints() throws SQLException 
  {
    return false;
  }

  /**
   * Fixed false. Named parameters in callable statements are not offered through this bridge.
   */
  public boolean supportsNamedParameters() throws SQLException 
  {
    return false;
  }

  /**
   * Fixed false. This is not the same as the forwarded supportsMultipleResultSets above.
   */
  public boolean supportsMultipleOpenResults() throws SQLException 
  {
    return false;
  }

  /**
   * Fixed false. Pairs with generatedKeyAlwaysReturned, which is also false.
   */
  public boolean supportsGetGeneratedKeys() throws SQLException 
  {
    return false;
  }

  /**
   * Only HOLD_CURSORS_OVER_COMMIT (1) gives true. CLOSE_CURSORS_AT_COMMIT (2) gives false, which
   * keeps this consistent with getResultSetHoldability.
   */
  public boolean supportsResultSetHoldability(int holdability) throws SQLException 
  {
    return holdability == ResultSet.HOLD_CURSORS_OVER_COMMIT;
  }

  /**
   * Constant, with no remote call. It is the one holdability that supportsResultSetHoldability
   * accepts.
   */
  public int getResultSetHoldability() throws SQLException 
  {
    return ResultSet.HOLD_CURSORS_OVER_COMMIT;
  }

  /**
   * Fixed false. Statement pooling is not offered through this bridge.
   */
  public boolean supportsStatementPooling() throws SQLException 
  {
    return false;
  }

  /**
   * Constant. No ROWID lifetime is supported through this bridge.
   */
  public RowIdLifetime getRowIdLifetime() throws SQLException 
  {
    return RowIdLifetime.ROWID_UNSUPPORTED;
  }

  /**
   * Fixed false, consistent with supportsGetGeneratedKeys.
   */
  public boolean generatedKeyAlwaysReturned() throws SQLException 
  {
    return false;
  }

  /**
   * Succeeds only when this object already is an instance of iface. For example,
   * DatabaseMetaData.class returns this, while Connection.class throws. A null iface fails in
   * isInstance with NullPointerException before any SQLException is built.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException 
  {
    if (iface.isInstance(this)) return iface.cast(this);
    throw new SQLException("WTG: Not a wrapper for " + iface.getName());
  }

  /**
   * Same test as unwrap, so a true result here guarantees that unwrap will succeed for the same
   * class.
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException 
  {
    return iface.isInstance(this);
  }

  /**
   * Unlike the own* methods, which return false, the three others* methods throw. A caller probing
   * visibility must therefore catch SQLException here.
   */
  public boolean othersUpdatesAreVisible(int type) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws; see othersUpdatesAreVisible.
   */
  public boolean othersDeletesAreVisible(int type) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws; see othersUpdatesAreVisible.
   */
  public boolean othersInsertsAreVisible(int type) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws even though types could be null. There is no empty result set, so UDT discovery has to
   * catch the exception.
   */
  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws instead of returning a Connection, so code that reaches the connection through metadata
   * cannot use this class for that.
   */
  public Connection getConnection() throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws. Type hierarchies are not reachable through this class.
   */
  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws. Table hierarchies are not reachable through this class.
   */
  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws regardless of the patterns given.
   */
  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern,
    String attributeNamePattern) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws. getDatabaseProductVersion is the forwarded way to learn the version.
   */
  public int getDatabaseMajorVersion() throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws, like the major version.
   */
  public int getDatabaseMinorVersion() throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws. No JDBC version is reported by this class.
   */
  public int getJDBCMajorVersion() throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws, like the JDBC major version.
   */
  public int getJDBCMinorVersion() throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws. No SQLState convention is reported by this class.
   */
  public int getSQLStateType() throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws. Tells nothing about LOB update semantics.
   */
  public boolean locatorsUpdateCopy() throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * This overload throws, while the no-argument getSchemas forwards. Which one a caller picks
   * decides between a result and an exception.
   */
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws. Tells nothing about calling stored functions through escape syntax.
   */
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws. Tells nothing about what an autocommit failure does to open result sets.
   */
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws. Client-info properties cannot be listed through this class.
   */
  public ResultSet getClientInfoProperties() throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws, while getProcedures forwards, so function metadata is reachable only where the remote
   * side lists functions as procedures.
   */
  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws regardless of the patterns given.
   */
  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern,
    String columnNamePattern) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }

  /**
   * Throws regardless of the patterns given.
   */
  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
    String columnNamePattern) throws SQLException 
  {
    throw new SQLFeatureNotSupportedException(methodNotSupportedError);
  }
}
