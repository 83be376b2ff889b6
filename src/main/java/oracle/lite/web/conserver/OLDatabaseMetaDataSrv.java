/*
 * Exposes one JDBC DatabaseMetaData object to remote callers by forwarding each method to it. The
 * UnicastRemoteObject superclass exports this object when it is constructed, so calls can reach it
 * over RMI from then on. Methods that yield booleans, ints or strings return the driver's value
 * unchanged. Methods that yield a JDBC ResultSet wrap it in a new OLResultSetSrv before returning
 * it as OLResultSetInt. The wrapped metadata is the only state kept, so calls need no particular
 * order, and a SQLException from the driver passes straight through to the caller.
 */
package oracle.lite.web.conserver;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/**
 * This class is a server side implementation of java.sql.DatabaseMetaData
 * interface. It is a wrapper over JDBC DatabaseMetaData instance; result
 * sets go back as OLResultSetSrv.
 */
public class OLDatabaseMetaDataSrv extends UnicastRemoteObject
  implements OLDatabaseMetaDataInt
{
  /**
   * The driver's metadata object that every method forwards to; this class sets it once, in the
   * constructor. It is package-private, so other code in the same package can read or replace it.
   * It must be non-null before the first call: with null, each forwarding method fails with
   * NullPointerException instead of returning.
   */
  DatabaseMetaData metaData;

  /**
   * The implicit super() call into UnicastRemoteObject exports the object on an anonymous port,
   * which is why construction itself can throw RemoteException. Once construction returns, remote
   * calls may arrive, possibly on several RMI threads at once; any concurrency handling is left to
   * the driver's metadata object.
   */
  public OLDatabaseMetaDataSrv( DatabaseMetaData md ) throws RemoteException
  {
    // The reference is stored as given, not copied, so every answer comes from the driver
    // connection that produced md.
    metaData = md;
  }

  /**
   * Like the other scalar methods below, this returns the driver's answer as-is. A SQLException
   * thrown by the driver is not caught here, so RMI carries it back to the remote caller as a
   * declared exception.
   */
  public boolean allProceduresAreCallable()
    throws RemoteException, SQLException
  {
    return metaData.allProceduresAreCallable();
  }

  public boolean allTablesAreSelectable()
    throws RemoteException, SQLException
  {
    return metaData.allTablesAreSelectable();
  }

  public boolean dataDefinitionCausesTransactionCommit()
    throws RemoteException, SQLException
  {
    return metaData.dataDefinitionCausesTransactionCommit();
  }

  public boolean dataDefinitionIgnoredInTransactions()
    throws RemoteException, SQLException
  {
    return metaData.dataDefinitionIgnoredInTransactions();
  }

  public boolean doesMaxRowSizeIncludeBlobs()
    throws RemoteException, SQLException
  {
    return metaData.doesMaxRowSizeIncludeBlobs();
  }

  /**
   * scope takes DatabaseMetaData.bestRowTemporary, bestRowTransaction or bestRowSession (0, 1 or
   * 2) and is passed on unchecked; nullable true lets the driver include columns that can hold
   * null. Each call wraps the driver's ResultSet in a fresh OLResultSetSrv, and this class keeps
   * no reference to it, so its lifetime is up to the wrapper and the remote caller.
   */
  public OLResultSetInt getBestRowIdentifier( String catalog, String schema, String table, int scope, boolean nullable )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getBestRowIdentifier( catalog, schema, table, scope, nullable ) );
  }

  /**
   * Use this together with isCatalogAtStart to build qualified names: with separator "." and the
   * catalog at the start, catalog SALES and table ORDERS join as SALES.ORDERS.
   */
  public String getCatalogSeparator()
    throws RemoteException, SQLException
  {
    return metaData.getCatalogSeparator();
  }

  public String getCatalogTerm()
    throws RemoteException, SQLException
  {
    return metaData.getCatalogTerm();
  }

  /**
   * Each call opens a new driver result set with one catalog name per row, so two calls yield two
   * separate wrappers, not a shared cursor.
   */
  public OLResultSetInt getCatalogs()
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getCatalogs() );
  }

  /**
   * Here catalog, schema and table are exact names while column is a LIKE pattern, per the JDBC
   * contract; all four reach the driver untouched.
   */
  public OLResultSetInt getColumnPrivileges( String catalog, String schema, String table, String column )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getColumnPrivileges( catalog, schema, table, column ) );
  }

  /**
   * Despite the plain parameter names, JDBC treats schema, table and column here as LIKE patterns,
   * where % matches any run of characters and _ matches one. A literal underscore, as in
   * ORDER_ITEMS, must be escaped with getSearchStringEscape, or the pattern also matches
   * ORDERXITEMS.
   */
  public OLResultSetInt getColumns( String catalog, String schema, String table, String column )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getColumns( catalog, schema, table, column ) );
  }

  /**
   * The parent arguments name the table whose primary or unique key is referenced, and the foreign
   * arguments name the table that holds the foreign key. Swapping the two sets asks about the
   * reverse relationship.
   */
  public OLResultSetInt getCrossReference( String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getCrossReference( parentCatalog, parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable ) );
  }

  public String getDatabaseProductName()
    throws RemoteException, SQLException
  {
    return metaData.getDatabaseProductName();
  }

  public String getDatabaseProductVersion()
    throws RemoteException, SQLException
  {
    return metaData.getDatabaseProductVersion();
  }

  /**
   * The result is one of the java.sql.Connection TRANSACTION_ constants, for example 2 for
   * TRANSACTION_READ_COMMITTED, and can be passed back to supportsTransactionIsolationLevel.
   */
  public int getDefaultTransactionIsolation()
    throws RemoteException, SQLException
  {
    return metaData.getDefaultTransactionIsolation();
  }

  /**
   * Major and minor come back separately: for driver version 8.1 this returns 8 and
   * getDriverMinorVersion returns 1, while getDriverVersion gives the text form.
   */
  public int getDriverMajorVersion()
    throws RemoteException, SQLException
  {
    return metaData.getDriverMajorVersion();
  }

  public int getDriverMinorVersion()
    throws RemoteException, SQLException
  {
    return metaData.getDriverMinorVersion();
  }

  public String getDriverName()
    throws RemoteException, SQLException
  {
    return metaData.getDriverName();
  }

  public String getDriverVersion()
    throws RemoteException, SQLException
  {
    return metaData.getDriverVersion();
  }

  /**
   * Exported keys are foreign keys in other tables that point at this table's primary key, the
   * mirror image of getImportedKeys; both take exact names, not patterns.
   */
  public OLResultSetInt getExportedKeys( String catalog, String schema, String table )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getExportedKeys( catalog, schema, table ) );
  }

  public String getExtraNameCharacters()
    throws RemoteException, SQLException
  {
    return metaData.getExtraNameCharacters();
  }

  /**
   * Per JDBC, a single space from the driver means identifier quoting is not supported.
   */
  public String getIdentifierQuoteString()
    throws RemoteException, SQLException
  {
    return metaData.getIdentifierQuoteString();
  }

  public OLResultSetInt getImportedKeys( String catalog, String schema, String table )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getImportedKeys( catalog, schema, table ) );
  }

  /**
   * unique true limits rows to unique indexes, while false returns all of them. approximate true
   * lets the driver report cached or estimated statistics instead of exact ones.
   */
  public OLResultSetInt getIndexInfo( String catalog, String schema, String table, boolean unique, boolean approximate )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getIndexInfo( catalog, schema, table, unique, approximate ) );
  }

  /**
   * For this and the other getMax methods, JDBC defines 0 as no limit or unknown, so callers must
   * not treat 0 as a real maximum. For example, 0 from getMaxColumnNameLength does not mean names
   * must be empty.
   */
  public int getMaxBinaryLiteralLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxBinaryLiteralLength();
  }

  public int getMaxCatalogNameLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxCatalogNameLength();
  }

  public int getMaxCharLiteralLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxCharLiteralLength();
  }

  public int getMaxColumnNameLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxColumnNameLength();
  }

  public int getMaxColumnsInGroupBy()
    throws RemoteException, SQLException
  {
    return metaData.getMaxColumnsInGroupBy();
  }

  public int getMaxColumnsInIndex()
    throws RemoteException, SQLException
  {
    return metaData.getMaxColumnsInIndex();
  }

  public int getMaxColumnsInOrderBy()
    throws RemoteException, SQLException
  {
    return metaData.getMaxColumnsInOrderBy();
  }

  public int getMaxColumnsInSelect()
    throws RemoteException, SQLException
  {
    return metaData.getMaxColumnsInSelect();
  }

  public int getMaxColumnsInTable()
    throws RemoteException, SQLException
  {
    return metaData.getMaxColumnsInTable();
  }

  public int getMaxConnections()
    throws RemoteException, SQLException
  {
    return metaData.getMaxConnections();
  }

  public int getMaxCursorNameLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxCursorNameLength();
  }

  public int getMaxIndexLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxIndexLength();
  }

  public int getMaxProcedureNameLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxProcedureNameLength();
  }

  /**
   * Whether BLOB and other large binary columns count toward this byte limit is reported
   * separately, by doesMaxRowSizeIncludeBlobs.
   */
  public int getMaxRowSize()
    throws RemoteException, SQLException
  {
    return metaData.getMaxRowSize();
  }

  public int getMaxSchemaNameLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxSchemaNameLength();
  }

  public int getMaxStatementLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxStatementLength();
  }

  public int getMaxStatements()
    throws RemoteException, SQLException
  {
    return metaData.getMaxStatements();
  }

  public int getMaxTableNameLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxTableNameLength();
  }

  public int getMaxTablesInSelect()
    throws RemoteException, SQLException
  {
    return metaData.getMaxTablesInSelect();
  }

  public int getMaxUserNameLength()
    throws RemoteException, SQLException
  {
    return metaData.getMaxUserNameLength();
  }

  /**
   * The function names come back as one comma-separated string, such as ABS,CEILING,FLOOR, and
   * callers split it on commas. getStringFunctions, getSystemFunctions and getTimeDateFunctions
   * use the same format.
   */
  public String getNumericFunctions()
    throws RemoteException, SQLException
  {
    return metaData.getNumericFunctions();
  }

  public OLResultSetInt getPrimaryKeys( String catalog, String schema, String table )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getPrimaryKeys( catalog, schema, table ) );
  }

  /**
   * catalog is an exact name while the other three arguments are LIKE patterns. A null catalog or
   * schema pattern leaves that criterion out of the search, per JDBC.
   */
  public OLResultSetInt getProcedureColumns( String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getProcedureColumns( catalog, schemaPattern, procedureNamePattern, columnNamePattern ) );
  }

  public String getProcedureTerm()
    throws RemoteException, SQLException
  {
    return metaData.getProcedureTerm();
  }

  public OLResultSetInt getProcedures( String catalog, String schemaPattern, String procedureNamePattern )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getProcedures( catalog, schemaPattern, procedureNamePattern ) );
  }

  /**
   * Comma-separated list of the database's keywords that are not also standard SQL keywords.
   */
  public String getSQLKeywords()
    throws RemoteException, SQLException
  {
    return metaData.getSQLKeywords();
  }

  public String getSchemaTerm()
    throws RemoteException, SQLException
  {
    return metaData.getSchemaTerm();
  }

  public OLResultSetInt getSchemas()
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getSchemas() );
  }

  /**
   * This string goes before % or _ inside pattern arguments so they match literally: with escape
   * \, the pattern ORDER\_ITEMS matches only ORDER_ITEMS.
   */
  public String getSearchStringEscape()
    throws RemoteException, SQLException
  {
    return metaData.getSearchStringEscape();
  }

  public String getStringFunctions()
    throws RemoteException, SQLException
  {
    return metaData.getStringFunctions();
  }

  public String getSystemFunctions()
    throws RemoteException, SQLException
  {
    return metaData.getSystemFunctions();
  }

  public OLResultSetInt getTablePrivileges( String catalog, String schemaPattern, String tableNamePattern )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getTablePrivileges( catalog, schemaPattern, tableNamePattern ) );
  }

  public OLResultSetInt getTableTypes()
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getTableTypes() );
  }

  /**
   * types picks table types, such as TABLE or VIEW, from the names getTableTypes reports; null
   * means all types. Over RMI the array arrives as a deserialized copy of the caller's array.
   */
  public OLResultSetInt getTables( String catalog, String schemaPattern, String tableNamePattern, String types[] )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getTables( catalog, schemaPattern, tableNamePattern, types ) );
  }

  public String getTimeDateFunctions()
    throws RemoteException, SQLException
  {
    return metaData.getTimeDateFunctions();
  }

  /**
   * One row per SQL type the database supports, with its java.sql.Types code in DATA_TYPE; these
   * are the codes supportsConvert expects.
   */
  public OLResultSetInt getTypeInfo()
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getTypeInfo() );
  }

  public String getURL()
    throws RemoteException, SQLException
  {
    return metaData.getURL();
  }

  public String getUserName()
    throws RemoteException, SQLException
  {
    return metaData.getUserName();
  }

  /**
   * Lists the columns the database updates automatically when any value in a row changes; the
   * arguments are exact names, not patterns.
   */
  public OLResultSetInt getVersionColumns( String catalog, String schema, String table )
    throws RemoteException, SQLException
  {
    return new OLResultSetSrv( metaData.getVersionColumns( catalog, schema, table ) );
  }

  public boolean isCatalogAtStart()
    throws RemoteException, SQLException
  {
    return metaData.isCatalogAtStart();
  }

  public boolean isReadOnly()
    throws RemoteException, SQLException
  {
    return metaData.isReadOnly();
  }

  public boolean nullPlusNonNullIsNull()
    throws RemoteException, SQLException
  {
    return metaData.nullPlusNonNullIsNull();
  }

  /**
   * The four nullsAreSorted checks describe one ordering: High and Low depend on the sort
   * direction, while AtStart and AtEnd hold whether the order is ASC or DESC.
   */
  public boolean nullsAreSortedAtEnd()
    throws RemoteException, SQLException
  {
    return metaData.nullsAreSortedAtEnd();
  }

  public boolean nullsAreSortedAtStart()
    throws RemoteException, SQLException
  {
    return metaData.nullsAreSortedAtStart();
  }

  public boolean nullsAreSortedHigh()
    throws RemoteException, SQLException
  {
    return metaData.nullsAreSortedHigh();
  }

  public boolean nullsAreSortedLow()
    throws RemoteException, SQLException
  {
    return metaData.nullsAreSortedLow();
  }

  /**
   * The stores methods tell how unquoted names are kept in the catalog. For example, if
   * storesUpperCaseIdentifiers is true, a table created as orders is listed by getTables as
   * ORDERS, so callers should fold names to that case before passing them to the pattern methods.
   */
  public boolean storesLowerCaseIdentifiers()
    throws RemoteException, SQLException
  {
    return metaData.storesLowerCaseIdentifiers();
  }

  public boolean storesLowerCaseQuotedIdentifiers()
    throws RemoteException, SQLException
  {
    return metaData.storesLowerCaseQuotedIdentifiers();
  }

  public boolean storesMixedCaseIdentifiers()
    throws RemoteException, SQLException
  {
    return metaData.storesMixedCaseIdentifiers();
  }

  public boolean storesMixedCaseQuotedIdentifiers()
    throws RemoteException, SQLException
  {
    return metaData.storesMixedCaseQuotedIdentifiers();
  }

  public boolean storesUpperCaseIdentifiers()
    throws RemoteException, SQLException
  {
    return metaData.storesUpperCaseIdentifiers();
  }

  public boolean storesUpperCaseQuotedIdentifiers()
    throws RemoteException, SQLException
  {
    return metaData.storesUpperCaseQuotedIdentifiers();
  }

  public boolean supportsANSI92EntryLevelSQL()
    throws RemoteException, SQLException
  {
    return metaData.supportsANSI92EntryLevelSQL();
  }

  public boolean supportsANSI92FullSQL()
    throws RemoteException, SQLException
  {
    return metaData.supportsANSI92FullSQL();
  }

  public boolean supportsANSI92IntermediateSQL()
    throws RemoteException, SQLException
  {
    return metaData.supportsANSI92IntermediateSQL();
  }

  public boolean supportsAlterTableWithAddColumn()
    throws RemoteException, SQLException
  {
    return metaData.supportsAlterTableWithAddColumn();
  }

  public boolean supportsAlterTableWithDropColumn()
    throws RemoteException, SQLException
  {
    return metaData.supportsAlterTableWithDropColumn();
  }

  public boolean supportsCatalogsInDataManipulation()
    throws RemoteException, SQLException
  {
    return metaData.supportsCatalogsInDataManipulation();
  }

  public boolean supportsCatalogsInIndexDefinitions()
    throws RemoteException, SQLException
  {
    return metaData.supportsCatalogsInIndexDefinitions();
  }

  public boolean supportsCatalogsInPrivilegeDefinitions()
    throws RemoteException, SQLException
  {
    return metaData.supportsCatalogsInPrivilegeDefinitions();
  }

  public boolean supportsCatalogsInProcedureCalls()
    throws RemoteException, SQLException
  {
    return metaData.supportsCatalogsInProcedureCalls();
  }

  public boolean supportsCatalogsInTableDefinitions()
    throws RemoteException, SQLException
  {
    return metaData.supportsCatalogsInTableDefinitions();
  }

  public boolean supportsColumnAliasing()
    throws RemoteException, SQLException
  {
    return metaData.supportsColumnAliasing();
  }

  public boolean supportsConvert()
    throws RemoteException, SQLException
  {
    return metaData.supportsConvert();
  }

  /**
   * fromType and toType are java.sql.Types codes; for example (4, 12) asks whether CONVERT can
   * turn INTEGER into VARCHAR. The no-argument overload above only reports whether CONVERT is
   * supported at all.
   */
  public boolean supportsConvert( int fromType, int toType )
    throws RemoteException, SQLException
  {
    return metaData.supportsConvert( fromType, toType );
  }

  public boolean supportsCoreSQLGrammar()
    throws RemoteException, SQLException
  {
    return metaData.supportsCoreSQLGrammar();
  }

  public boolean supportsCorrelatedSubqueries()
    throws RemoteException, SQLException
  {
    return metaData.supportsCorrelatedSubqueries();
  }

  /**
   * Read this with supportsDataManipulationTransactionsOnly, dataDefinitionCausesTransactionCommit
   * and dataDefinitionIgnoredInTransactions to learn what a DDL statement does inside a
   * transaction that also holds DML.
   */
  public boolean supportsDataDefinitionAndDataManipulationTransactions()
    throws RemoteException, SQLException
  {
    return metaData.supportsDataDefinitionAndDataManipulationTransactions();
  }

  public boolean supportsDataManipulationTransactionsOnly()
    throws RemoteException, SQLException
  {
    return metaData.supportsDataManipulationTransactionsOnly();
  }

  public boolean supportsDifferentTableCorrelationNames()
    throws RemoteException, SQLException
  {
    return metaData.supportsDifferentTableCorrelationNames();
  }

  public boolean supportsExpressionsInOrderBy()
    throws RemoteException, SQLException
  {
    return metaData.supportsExpressionsInOrderBy();
  }

  public boolean supportsExtendedSQLGrammar()
    throws RemoteException, SQLException
  {
    return metaData.supportsExtendedSQLGrammar();
  }

  public boolean supportsFullOuterJoins()
    throws RemoteException, SQLException
  {
    return metaData.supportsFullOuterJoins();
  }

  public boolean supportsGroupBy()
    throws RemoteException, SQLException
  {
    return metaData.supportsGroupBy();
  }

  public boolean supportsGroupByBeyondSelect()
    throws RemoteException, SQLException
  {
    return metaData.supportsGroupByBeyondSelect();
  }

  public boolean supportsGroupByUnrelated()
    throws RemoteException, SQLException
  {
    return metaData.supportsGroupByUnrelated();
  }

  public boolean supportsIntegrityEnhancementFacility()
    throws RemoteException, SQLException
  {
    return metaData.supportsIntegrityEnhancementFacility();
  }

  public boolean supportsLikeEscapeClause()
    throws RemoteException, SQLException
  {
    return metaData.supportsLikeEscapeClause();
  }

  public boolean supportsLimitedOuterJoins()
    throws RemoteException, SQLException
  {
    return metaData.supportsLimitedOuterJoins();
  }

  public boolean supportsMinimumSQLGrammar()
    throws RemoteException, SQLException
  {
    return metaData.supportsMinimumSQLGrammar();
  }

  public boolean supportsMixedCaseIdentifiers()
    throws RemoteException, SQLException
  {
    return metaData.supportsMixedCaseIdentifiers();
  }

  public boolean supportsMixedCaseQuotedIdentifiers()
    throws RemoteException, SQLException
  {
    return metaData.supportsMixedCaseQuotedIdentifiers();
  }

  public boolean supportsMultipleResultSets()
    throws RemoteException, SQLException
  {
    return metaData.supportsMultipleResultSets();
  }

  public boolean supportsMultipleTransactions()
    throws RemoteException, SQLException
  {
    return metaData.supportsMultipleTransactions();
  }

  public boolean supportsNonNullableColumns()
    throws RemoteException, SQLException
  {
    return metaData.supportsNonNullableColumns();
  }

  public boolean supportsOpenCursorsAcrossCommit()
    throws RemoteException, SQLException
  {
    return metaData.supportsOpenCursorsAcrossCommit();
  }

  public boolean supportsOpenCursorsAcrossRollback()
    throws RemoteException, SQLException
  {
    return metaData.supportsOpenCursorsAcrossRollback();
  }

  public boolean supportsOpenStatementsAcrossCommit()
    throws RemoteException, SQLException
  {
    return metaData.supportsOpenStatementsAcrossCommit();
  }

  public boolean supportsOpenStatementsAcrossRollback()
    throws RemoteException, SQLException
  {
    return metaData.supportsOpenStatementsAcrossRollback();
  }

  public boolean supportsOrderByUnrelated()
    throws RemoteException, SQLException
  {
    return metaData.supportsOrderByUnrelated();
  }

  public boolean supportsOuterJoins()
    throws RemoteException, SQLException
  {
    return metaData.supportsOuterJoins();
  }

  public boolean supportsPositionedDelete()
    throws RemoteException, SQLException
  {
    return metaData.supportsPositionedDelete();
  }

  public boolean supportsPositionedUpdate()
    throws RemoteException, SQLException
  {
    return metaData.supportsPositionedUpdate();
  }

  public boolean supportsSchemasInDataManipulation()
    throws RemoteException, SQLException
  {
    return metaData.supportsSchemasInDataManipulation();
  }

  public boolean supportsSchemasInIndexDefinitions()
    throws RemoteException, SQLException
  {
    return metaData.supportsSchemasInIndexDefinitions();
  }

  public boolean supportsSchemasInPrivilegeDefinitions()
    throws RemoteException, SQLException
  {
    return metaData.supportsSchemasInPrivilegeDefinitions();
  }

  public boolean supportsSchemasInProcedureCalls()
    throws RemoteException, SQLException
  {
    return metaData.supportsSchemasInProcedureCalls();
  }

  public boolean supportsSchemasInTableDefinitions()
    throws RemoteException, SQLException
  {
    return metaData.supportsSchemasInTableDefinitions();
  }

  public boolean supportsSelectForUpdate()
    throws RemoteException, SQLException
  {
    return metaData.supportsSelectForUpdate();
  }

  public boolean supportsStoredProcedures()
    throws RemoteException, SQLException
  {
    return metaData.supportsStoredProcedures();
  }

  public boolean supportsSubqueriesInComparisons()
    throws RemoteException, SQLException
  {
    return metaData.supportsSubqueriesInComparisons();
  }

  public boolean supportsSubqueriesInExists()
    throws RemoteException, SQLException
  {
    return metaData.supportsSubqueriesInExists();
  }

  public boolean supportsSubqueriesInIns()
    throws RemoteException, SQLException
  {
    return metaData.supportsSubqueriesInIns();
  }

  public boolean supportsSubqueriesInQuantifieds()
    throws RemoteException, SQLException
  {
    return metaData.supportsSubqueriesInQuantifieds();
  }

  public boolean supportsTableCorrelationNames()
    throws RemoteException, SQLException
  {
    return metaData.supportsTableCorrelationNames();
  }

  /**
   * level takes a Connection TRANSACTION_ constant, for example 8 for TRANSACTION_SERIALIZABLE. It
   * is passed on unchecked, so the driver decides how to answer a value outside those constants.
   */
  public boolean supportsTransactionIsolationLevel( int level )
    throws RemoteException, SQLException
  {
    return metaData.supportsTransactionIsolationLevel( level );
  }

  public boolean supportsTransactions()
    throws RemoteException, SQLException
  {
    return metaData.supportsTransactions();
  }

  public boolean supportsUnion()
    throws RemoteException, SQLException
  {
    return metaData.supportsUnion();
  }

  public boolean supportsUnionAll()
    throws RemoteException, SQLException
  {
    return metaData.supportsUnionAll();
  }

  /**
   * This answer matters only when usesLocalFiles below is true; it then tells whether each table
   * is kept in its own file.
   */
  public boolean usesLocalFilePerTable()
    throws RemoteException, SQLException
  {
    return metaData.usesLocalFilePerTable();
  }

  public boolean usesLocalFiles()
    throws RemoteException, SQLException
  {
    return metaData.usesLocalFiles();
  }
}
