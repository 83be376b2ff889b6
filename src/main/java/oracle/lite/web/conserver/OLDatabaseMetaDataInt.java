/*
 * Declares the remote contract through which a client reads database metadata held by a
 * server-side object over Java RMI. The methods copy the names and parameters of
 * java.sql.DatabaseMetaData, so a client-side wrapper can pass each JDBC call straight through to
 * the remote object. Methods that would return a java.sql.ResultSet return OLResultSetInt instead,
 * so row data also comes back through a type of this package. Every method declares both
 * RemoteException and SQLException, which keeps network or RMI failures apart from errors the
 * database raises on the server.
 */
package oracle.lite.web.conserver;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * The interface has no public modifier, so only types in this package can name it, while extending
 * Remote lets RMI export an implementation and hand clients a stub. RMI requires each method of a
 * remote interface to declare RemoteException, so any method added here must keep that clause or
 * exporting the implementation fails. Client and server must be built against the same definition,
 * because a changed signature no longer matches the calls the other side sends.
 */
interface OLDatabaseMetaDataInt extends Remote
{
  /**
   * The boolean capability queries take no arguments and only report a yes or no about the server
   * database, yet each is still a remote call that can fail with RemoteException.
   */
  public boolean allProceduresAreCallable()
  throws RemoteException, SQLException;

  public boolean allTablesAreSelectable()
  throws RemoteException, SQLException;

  public boolean dataDefinitionCausesTransactionCommit()
  throws RemoteException, SQLException;

  public boolean dataDefinitionIgnoredInTransactions()
  throws RemoteException, SQLException;

  public boolean doesMaxRowSizeIncludeBlobs()
  throws RemoteException, SQLException;

  /**
   * The strings and flags here are serialized and sent to the server as plain values. In JDBC,
   * scope takes one of the bestRow constants of DatabaseMetaData, and nullable says whether
   * columns that allow nulls may be reported.
   */
  public OLResultSetInt getBestRowIdentifier(String catalog,
                                         String schema,
                                         String table,
                                         int    scope,
                                         boolean nullable)
  throws RemoteException, SQLException;

  public String getCatalogSeparator()
  throws RemoteException, SQLException;

  public String getCatalogTerm()
  throws RemoteException, SQLException;

  /**
   * The result-set queries return OLResultSetInt instead of java.sql.ResultSet, so callers read
   * the rows through that type and its methods, not through JDBC classes.
   */
  public OLResultSetInt getCatalogs()
  throws RemoteException, SQLException;

  /**
   * Takes exact catalog, schema and table names plus a column argument, which under the JDBC
   * convention for this method is a name pattern. The four strings are sent to the server
   * unchanged, and nothing in this interface checks or rewrites them.
   */
  public OLResultSetInt getColumnPrivileges(String catalog,
                                        String schema,
                                        String table,
                                        String column)
  throws RemoteException, SQLException;

  public OLResultSetInt getColumns(String catalog,
                               String schema,
                               String table,
                               String column)
  throws RemoteException, SQLException;

  /**
   * The first three arguments name the table that holds the referenced primary key, and the last
   * three name the table whose foreign key points at it. Swapping the two groups asks about the
   * relation in the opposite direction.
   */
  public OLResultSetInt getCrossReference(String parentCatalog,
                                      String parentSchema,
                                      String parentTable,
                                      String foreignCatalog,
                                      String foreignSchema,
                                      String foreignTable)
  throws RemoteException, SQLException;

  /**
   * The product name and version describe the database behind the server object, not the
   * client-side driver. The getDriver methods report the driver separately.
   */
  public String getDatabaseProductName()
  throws RemoteException, SQLException;

  public String getDatabaseProductVersion()
  throws RemoteException, SQLException;

  /**
   * Returns an isolation level as an int, which in JDBC is one of the TRANSACTION constants of
   * java.sql.Connection. The same codes are accepted by supportsTransactionIsolationLevel.
   */
  public int getDefaultTransactionIsolation()
  throws RemoteException, SQLException;

  public int getDriverMajorVersion()
  throws RemoteException, SQLException;

  public int getDriverMinorVersion()
  throws RemoteException, SQLException;

  public String getDriverName()
  throws RemoteException, SQLException;

  public String getDriverVersion()
  throws RemoteException, SQLException;

  /**
   * getExportedKeys and getImportedKeys take the same three names but look at opposite sides of a
   * foreign key. Exported keys are those that refer to this table's primary key, and imported keys
   * are those this table declares.
   */
  public OLResultSetInt getExportedKeys(String catalog,
                                    String schema,
                                    String table)
  throws RemoteException, SQLException;

  public String getExtraNameCharacters()
  throws RemoteException, SQLException;

  public String getIdentifierQuoteString()
  throws RemoteException, SQLException;

  public OLResultSetInt getImportedKeys(String catalog,
                                    String schema,
                                    String table)
  throws RemoteException, SQLException;

  /**
   * unique limits the answer to unique indexes, and approximate allows the server to report
   * statistics that may not be exact. Both flags are sent unchanged.
   */
  public OLResultSetInt getIndexInfo(String catalog,
                                 String schema,
                                 String table,
                                 boolean unique,
                                 boolean approximate)
  throws RemoteException, SQLException;

  /**
   * The getMax limit queries return ints. In JDBC a return of zero means no limit or an unknown
   * limit, so a caller should not treat zero as a real bound.
   */
  public int getMaxBinaryLiteralLength()
  throws RemoteException, SQLException;

  public int getMaxCatalogNameLength()
  throws RemoteException, SQLException;

  public int getMaxCharLiteralLength()
  throws RemoteException, SQLException;

  public int getMaxColumnNameLength()
  throws RemoteException, SQLException;

  public int getMaxColumnsInGroupBy()
  throws RemoteException, SQLException;

  public int getMaxColumnsInIndex()
  throws RemoteException, SQLException;

  public int getMaxColumnsInOrderBy()
  throws RemoteException, SQLException;

  public int getMaxColumnsInSelect()
  throws RemoteException, SQLException;

  public int getMaxColumnsInTable()
  throws RemoteException, SQLException;

  public int getMaxConnections()
  throws RemoteException, SQLException;

  public int getMaxCursorNameLength()
  throws RemoteException, SQLException;

  public int getMaxIndexLength()
  throws RemoteException, SQLException;

  public int getMaxProcedureNameLength()
  throws RemoteException, SQLException;

  public int getMaxRowSize()
  throws RemoteException, SQLException;

  public int getMaxSchemaNameLength()
  throws RemoteException, SQLException;

  public int getMaxStatementLength()
  throws RemoteException, SQLException;

  public int getMaxStatements()
  throws RemoteException, SQLException;

  public int getMaxTableNameLength()
  throws RemoteException, SQLException;

  public int getMaxTablesInSelect()
  throws RemoteException, SQLException;

  public int getMaxUserNameLength()
  throws RemoteException, SQLException;

  /**
   * The function-list queries return one string. In JDBC it is a comma-separated list of names,
   * which a caller must split itself.
   */
  public String getNumericFunctions()
  throws RemoteException, SQLException;

  public OLResultSetInt getPrimaryKeys(String catalog,
                                   String schema,
                                   String table)
  throws RemoteException, SQLException;

  /**
   * Arguments named with Pattern are search patterns, not exact names. In JDBC they follow LIKE
   * rules, where percent matches any run of characters and underscore matches one, and
   * getSearchStringEscape gives the string that makes those characters literal.
   */
  public OLResultSetInt getProcedureColumns(String catalog,
                                        String schemaPattern,
                                        String procedureNamePattern,
                                        String columnNamePattern)
  throws RemoteException, SQLException;

  public String getProcedureTerm()
  throws RemoteException, SQLException;

  public OLResultSetInt getProcedures(String catalog,
                                  String schemaPattern,
                                  String procedureNamePattern)
  throws RemoteException, SQLException;

  /**
   * Like the function lists, the keyword list arrives as a single comma-separated string rather
   * than a collection.
   */
  public String getSQLKeywords()
  throws RemoteException, SQLException;

  public String getSchemaTerm()
  throws RemoteException, SQLException;

  public OLResultSetInt getSchemas()
  throws RemoteException, SQLException;

  public String getSearchStringEscape()
  throws RemoteException, SQLException;

  public String getStringFunctions()
  throws RemoteException, SQLException;

  public String getSystemFunctions()
  throws RemoteException, SQLException;

  /**
   * Matches tables by schema and name pattern and returns one privilege entry per matching row as
   * an OLResultSetInt.
   */
  public OLResultSetInt getTablePrivileges(String catalog,
                                       String schemaPattern,
                                       String tableNamePattern)
  throws RemoteException, SQLException;

  public OLResultSetInt getTableTypes()
  throws RemoteException, SQLException;

  /**
   * types is an array of table type names, serialized with the call, and the names that can be
   * used here are those that getTableTypes reports.
   */
  public OLResultSetInt getTables(String catalog,
                              String schemaPattern,
                              String tableNamePattern,
                              String types[])
  throws RemoteException, SQLException;

  public String getTimeDateFunctions()
  throws RemoteException, SQLException;

  /**
   * Describes the SQL data types the server database supports. The type codes it reports are the
   * java.sql.Types values that supportsConvert takes.
   */
  public OLResultSetInt getTypeInfo()
  throws RemoteException, SQLException;

  /**
   * Reports the URL and user name of the connection on the server side, which can differ from
   * anything the client used to reach the RMI service.
   */
  public String getURL()
  throws RemoteException, SQLException;

  public String getUserName()
  throws RemoteException, SQLException;

  public OLResultSetInt getVersionColumns(String catalog,
                                      String schema,
                                      String table)
  throws RemoteException, SQLException;

  /**
   * Says whether a catalog name comes first in a qualified name. getCatalogSeparator gives the
   * string placed between the catalog and the rest of the name.
   */
  public boolean isCatalogAtStart()
  throws RemoteException, SQLException;

  public boolean isReadOnly()
  throws RemoteException, SQLException;

  public boolean nullPlusNonNullIsNull()
  throws RemoteException, SQLException;

  public boolean nullsAreSortedAtEnd()
  throws RemoteException, SQLException;

  public boolean nullsAreSortedAtStart()
  throws RemoteException, SQLException;

  public boolean nullsAreSortedHigh()
  throws RemoteException, SQLException;

  public boolean nullsAreSortedLow()
  throws RemoteException, SQLException;

  /**
   * The six stores-case queries say how the server database stores unquoted and quoted
   * identifiers. A caller can use them to decide how to case a name before passing it to the
   * lookup methods above.
   */
  public boolean storesLowerCaseIdentifiers()
  throws RemoteException, SQLException;

  public boolean storesLowerCaseQuotedIdentifiers()
  throws RemoteException, SQLException;

  public boolean storesMixedCaseIdentifiers()
  throws RemoteException, SQLException;

  public boolean storesMixedCaseQuotedIdentifiers()
  throws RemoteException, SQLException;

  public boolean storesUpperCaseIdentifiers()
  throws RemoteException, SQLException;

  public boolean storesUpperCaseQuotedIdentifiers()
  throws RemoteException, SQLException;

  public boolean supportsANSI92EntryLevelSQL()
  throws RemoteException, SQLException;

  public boolean supportsANSI92FullSQL()
  throws RemoteException, SQLException;

  public boolean supportsANSI92IntermediateSQL()
  throws RemoteException, SQLException;

  public boolean supportsAlterTableWithAddColumn()
  throws RemoteException, SQLException;

  public boolean supportsAlterTableWithDropColumn()
  throws RemoteException, SQLException;

  public boolean supportsCatalogsInDataManipulation()
  throws RemoteException, SQLException;

  public boolean supportsCatalogsInIndexDefinitions()
  throws RemoteException, SQLException;

  public boolean supportsCatalogsInPrivilegeDefinitions()
  throws RemoteException, SQLException;

  public boolean supportsCatalogsInProcedureCalls()
  throws RemoteException, SQLException;

  public boolean supportsCatalogsInTableDefinitions()
  throws RemoteException, SQLException;

  public boolean supportsColumnAliasing()
  throws RemoteException, SQLException;

  public boolean supportsConvert()
  throws RemoteException, SQLException;

  /**
   * Unlike the no-argument overload, which asks whether CONVERT is supported at all, this overload
   * asks about one specific conversion. Both arguments are java.sql.Types codes.
   */
  public boolean supportsConvert(int fromType,int toType)
  throws RemoteException, SQLException;

  public boolean supportsCoreSQLGrammar()
  throws RemoteException, SQLException;

  public boolean supportsCorrelatedSubqueries()
  throws RemoteException, SQLException;

  public boolean supportsDataDefinitionAndDataManipulationTransactions()
  throws RemoteException, SQLException;

  public boolean supportsDataManipulationTransactionsOnly()
  throws RemoteException, SQLException;

  public boolean supportsDifferentTableCorrelationNames()
  throws RemoteException, SQLException;

  public boolean supportsExpressionsInOrderBy()
  throws RemoteException, SQLException;

  public boolean supportsExtendedSQLGrammar()
  throws RemoteException, SQLException;

  public boolean supportsFullOuterJoins()
  throws RemoteException, SQLException;

  public boolean supportsGroupBy()
  throws RemoteException, SQLException;

  public boolean supportsGroupByBeyondSelect()
  throws RemoteException, SQLException;

  public boolean supportsGroupByUnrelated()
  throws RemoteException, SQLException;

  public boolean supportsIntegrityEnhancementFacility()
  throws RemoteException, SQLException;

  public boolean supportsLikeEscapeClause()
  throws RemoteException, SQLException;

  public boolean supportsLimitedOuterJoins()
  throws RemoteException, SQLException;

  public boolean supportsMinimumSQLGrammar()
  throws RemoteException, SQLException;

  public boolean supportsMixedCaseIdentifiers()
  throws RemoteException, SQLException;

  public boolean supportsMixedCaseQuotedIdentifiers()
  throws RemoteException, SQLException;

  public boolean supportsMultipleResultSets()
  throws RemoteException, SQLException;

  public boolean supportsMultipleTransactions()
  throws RemoteException, SQLException;

  public boolean supportsNonNullableColumns()
  throws RemoteException, SQLException;

  public boolean supportsOpenCursorsAcrossCommit()
  throws RemoteException, SQLException;

  public boolean supportsOpenCursorsAcrossRollback()
  throws RemoteException, SQLException;

  public boolean supportsOpenStatementsAcrossCommit()
  throws RemoteException, SQLException;

  public boolean supportsOpenStatementsAcrossRollback()
  throws RemoteException, SQLException;

  public boolean supportsOrderByUnrelated()
  throws RemoteException, SQLException;

  public boolean supportsOuterJoins()
  throws RemoteException, SQLException;

  public boolean supportsPositionedDelete()
  throws RemoteException, SQLException;

  public boolean supportsPositionedUpdate()
  throws RemoteException, SQLException;

  public boolean supportsSchemasInDataManipulation()
  throws RemoteException, SQLException;

  public boolean supportsSchemasInIndexDefinitions()
  throws RemoteException, SQLException;

  public boolean supportsSchemasInPrivilegeDefinitions()
  throws RemoteException, SQLException;

  public boolean supportsSchemasInProcedureCalls()
  throws RemoteException, SQLException;

  public boolean supportsSchemasInTableDefinitions()
  throws RemoteException, SQLException;

  public boolean supportsSelectForUpdate()
  throws RemoteException, SQLException;

  public boolean supportsStoredProcedures()
  throws RemoteException, SQLException;

  public boolean supportsSubqueriesInComparisons()
  throws RemoteException, SQLException;

  public boolean supportsSubqueriesInExists()
  throws RemoteException, SQLException;

  public boolean supportsSubqueriesInIns()
  throws RemoteException, SQLException;

  public boolean supportsSubqueriesInQuantifieds()
  throws RemoteException, SQLException;

  public boolean supportsTableCorrelationNames()
  throws RemoteException, SQLException;

  /**
   * level takes a TRANSACTION constant of java.sql.Connection, the same code space as
   * getDefaultTransactionIsolation.
   */
  public boolean supportsTransactionIsolationLevel(int level)
  throws RemoteException, SQLException;

  public boolean supportsTransactions()
  throws RemoteException, SQLException;

  public boolean supportsUnion()
  throws RemoteException, SQLException;

  public boolean supportsUnionAll()
  throws RemoteException, SQLException;

  /**
   * Both local-file queries describe how the server database stores its data, not the client
   * machine.
   */
  public  boolean usesLocalFilePerTable()
  throws RemoteException, SQLException;

  public  boolean usesLocalFiles()
  throws RemoteException, SQLException;
}
