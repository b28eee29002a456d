/*
 * Provides a base for paged row fetchers: subclasses supply fetchRows, hasMorePages and page
 * tokens, and getRows drives them. getRows skips empty pages, splits leading rows flagged
 * "@isschema" into schemaRows, builds output parameters for procedure calls and trims rows by
 * fetch mode. The constructor registers the provider in the CallContext under "pageprovider",
 * takes the pager from the connection's PagingMode setting and takes paging metadata from the
 * owner page or the connection. Once getRows sets cachedRows, later calls return it; close() drops
 * that cache, clears any "statestore" in the registry and releases the statement by statementId.
 */
package DorreTor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * Base for page providers that fetch rows from a statement and hold the first non-empty page in
 * cachedRows until close() clears it.
 */
public abstract class BasePageProvider implements PageSource, PageNavigator {
	protected RequestHandler statement;
	/**
	 * When true on entry to getRows, only empty-page skipping runs; otherwise getRows loops until
	 * a non-empty batch arrives or no pages remain, then sets it.
	 */
	protected boolean endOfData;
	protected long lastAccess;
	protected DataService request;
	protected final boolean cacheable;
	protected Hashtable properties;
	protected ConnectionProperties connection;
	protected Object cookie;
	protected QueryRequest ownerPage;
	/**
	 * Filled only when the owner page is a SessionRequest with a non-null session; otherwise it
	 * stays null.
	 */
	protected SessionState sessionState = null;
	protected int fetchMode;
	protected List<ValueMap> schemaRows;
	/**
	 * A non-null value makes getRows return it at once without fetching.
	 */
	protected List<ValueMap> cachedRows;
	/**
	 * Passed to the connection's releaseStatement in close().
	 */
	protected int statementId;
	protected LinkedList<String> pendingCalls;
	/**
	 * Holds a recoverable DataException that getRows swallowed on a cacheable provider; getError
	 * returns it.
	 */
	protected Exception lastError;
	/**
	 * The time of creation for this paging provider, in milliseconds.
	 */
	protected long createdAt;
	protected OutputParameters outputParams;
	protected boolean active = true;

	protected CallContext registry;

	protected final PagingSettings metadata;
	/**
	 * Null when the connection has no PagingMode setting.
	 */
	protected final PagingOptions pager;

	protected BasePageProvider(DataService request, ConnectionProperties connection,
			CallContext registry, Hashtable properties, QueryRequest ownerPage,
			RequestHandler statement, Object cookie, int fetchMode) throws DataException {
		this.request = request;
		this.connection = connection;
		this.properties = properties;
		this.ownerPage = ownerPage;
		this.statement = statement;
		this.fetchMode = fetchMode;
		this.registry = registry;
		this.cookie = cookie;
		endOfData = false;
		createdAt = System.currentTimeMillis();
		pendingCalls = new LinkedList<String>();

		// The provider is registered before the pager and metadata are resolved, so it is already
		// in the registry if a later step throws.
		this.registry.setProperty("pageprovider", this);
		pager = createPager(connection, ownerPage);

		// Take the session state from the owning page, if it provides one
		if (this.ownerPage instanceof SessionRequest
				&& ((SessionRequest) this.ownerPage).getSession() != null) {
			sessionState = ((SessionRequest) this.ownerPage).getSession().getState();
		}

		// Without an owner page the settings are resolved from the connection; cacheable is then
		// read from whichever source was chosen.
		metadata = null == ownerPage ? PagingSettings.forConnection(connection).resolve() : ownerPage.getMetadata();

		// Fixed at construction; getRows() keeps an error as lastError instead of throwing only when
		// this is true.
		cacheable = metadata.isCacheable();
	}

	/**
	 * Delegates to the connection's PagingMode setting and returns null when that setting is
	 * absent.
	 */
	public PagingOptions createPager(ConnectionProperties conn, QueryRequest owner) {
		PagingMode pagingMode = (PagingMode) conn.getSetting(SettingNames.PagingMode);
		if (null != pagingMode) {
			return pagingMode.createOptions(conn, owner);
		}
		return null;
	}

	@Override
	public List<ValueMap> getSchemaRows() throws Exception {
		return schemaRows;
	}

	@Override
	public OutputParameters getOutputParameters() throws Exception {
		return outputParams;
	}

	/**
	 * Fetches once and caches; later calls return cachedRows until close() resets it. It can still
	 * return null in single-row mode when no rows came back.
	 */
	@Override
	public List<ValueMap> getRows() throws Exception {
		if (cachedRows != null) {
			return cachedRows;
		}
		List<ValueMap> rows;
		Object schema = null;

		try {
			rows = fetchRows();
		} catch (DataException xe) {
			// Some errors are kept for later and the page goes on with no rows
			if (null != ExceptionHelper.findRecoverable(xe) && cacheable) {
				// Example: a recoverable error on a cacheable provider gives rows = [] with
				// lastError set, and the loops below then fetch again while hasMorePages() is
				// true.
				rows = new ArrayList<ValueMap>();
				lastError = xe;
			} else {
				throw xe;
			}
		}
		// With endOfData already set, rows are cached as fetched, without schema splitting,
		// procedure handling or fetch-mode trimming.
		if (endOfData) {
			// Skip empty pages
			while ((rows == null || rows.size() == 0) && hasMorePages()) {
				rows = fetchRows();
			}
			// If every batch was null and no pages remain, this caches null, so the next getRows
			// call fetches again.
			cachedRows = rows;
		} else {
			// Each pass reprocesses the newest batch, so the cached rows and outputParams reflect
			// the last batch fetched.
			while (!endOfData) {
				// Procedure calls take this branch and never fill schemaRows.
				if (RequestSettings.isProcedureCall(statement, connection)) {
					Object id = null;
					QualifiedName proc = null;
					// The procedure comes from the statement's options under "SpName" only when
					// its query names no procedure.
					if (statement.getQuery().getProcedure() == null) {
						proc = (QualifiedName) statement.getOptions()
								.get("SpName");
					} else {
						proc = statement.getQuery().getProcedure();
					}
					// A "DUMMY" name stands in when neither the query nor the options name a
					// procedure, so buildOutputParams still has a name to look up.
					if (proc == null) {
						proc = QualifiedName.builder("DUMMY").build();
					}
					// Output parameters are derived only when no row carries "@isschema".
					if (hasSchemaRows(rows)) {
						outputParams = null;
					} else {
						outputParams = buildOutputParams(proc.getCatalog(), proc.getSchema(),
								proc.getName(), rows);
					}
					// Scalar mode caches an empty list, single-row mode keeps only the first row
					// and leaves cachedRows unchanged when there is none, and other modes keep all
					// rows.
					if (FetchModes.isScalar(fetchMode)) {
						cachedRows = new ArrayList<ValueMap>();
					} else if (FetchModes.isSingleRow(fetchMode)) {
						if (rows != null && rows.size() > 0) {
							List<ValueMap> newRows = new ArrayList<ValueMap>();
							newRows.add(rows.get(0));
							cachedRows = newRows;
						}
					} else {
						cachedRows = rows;
					}
				} else if (hasSchemaRows(rows)) {
					boolean schemaInfo = true;
					schemaRows = new ArrayList<ValueMap>();
					List<ValueMap> nonSchemaRows = new ArrayList<ValueMap>();
					// Only the leading run of flagged rows counts as schema: once a plain row
					// follows a schema row, later flagged rows are data. Example: [S, S, D, S]
					// gives schemaRows [S, S] and data [D, S]; [D, S] gives schemaRows [S] and
					// data [D], because schemaInfo only turns false after a schema row was found.
					// Unlike hasSchemaRows, a DataException from row.get here propagates out of
					// getRows.
					for (int rowNo = 0; rowNo < rows.size(); rowNo++) {
						ValueMap row = rows.get(rowNo);
						if (schemaInfo && row.get("@isschema") != null) {
							// schema information row
							schemaRows.add(row);
						} else {
							if (schemaRows.size() > 0) {
								schemaInfo = false;
							}
							nonSchemaRows.add(row);
						}
					}
					// The same fetch-mode trimming, applied to the non-schema rows only.
					if (FetchModes.isScalar(fetchMode)) {
						cachedRows = new ArrayList<ValueMap>();
					} else if (FetchModes.isSingleRow(fetchMode)) {
						if (nonSchemaRows != null && nonSchemaRows.size() > 0) {
							List<ValueMap> newRows = new ArrayList<ValueMap>();
							newRows.add(nonSchemaRows.get(0));
							cachedRows = newRows;
						}
					} else {
						cachedRows = nonSchemaRows;
					}
				} else {
					if (FetchModes.isScalar(fetchMode)) {
						cachedRows = new ArrayList<ValueMap>();
					} else if (FetchModes.isSingleRow(fetchMode)) {
						if (rows != null && rows.size() > 0) {
							List<ValueMap> newRows = new ArrayList<ValueMap>();
							newRows.add(rows.get(0));
							cachedRows = newRows;
						}
					} else {
						cachedRows = rows;
					}
				}
				// Any non-empty result ends the loop; an empty one fetches again while hasMorePages() is
				// true, otherwise the loop stops.
				if (rows != null && rows.size() > 0) {
					// mark as end of data
					endOfData = true;
				} else {
					if (hasMorePages()) {
						rows = fetchRows();
					} else {
						endOfData = true;
					}
				}
			}
		}

		return cachedRows;
	}

	@Override
	public abstract boolean hasMorePages() throws Exception;

	@Override
	public abstract String getNextPageToken() throws Exception;

	protected abstract List<ValueMap> fetchRows() throws Exception;

	/**
	 * Starts a PageReader for the connection and session and throws its first collected error as a
	 * DataException; with no errors it returns normally.
	 */
	static protected void validate(ConnectionProperties connection, PageCall globalSession)
			throws Exception {
		PageReader session = new PageReader(connection, globalSession);
		session.start();

		List errors = session.getErrors();

		if (errors.size() > 0) {
			throw (DataException) errors.get(0);
		}

	}

	/**
	 * Any collected error takes precedence over the rows, and only the first one is thrown.
	 */
	protected List<ValueMap> readResults(PageReader session) throws Exception {
		List topRows = session.getRows();
		List errors = session.getErrors();

		if (errors.size() > 0) {
			throw (DataException) errors.get(0);
		}
		return topRows;
	}

	/**
	 * Shallow copy: keys and values are shared with the source table, and a null source yields an
	 * empty table.
	 */
	static protected Hashtable copyHashtable(Hashtable h) {
		if (h == null) {
			return new Hashtable();
		} else {
			Hashtable result = new Hashtable();
			Enumeration keys = h.keys();
			while (keys.hasMoreElements()) {
				Object k = keys.nextElement();
				result.put(k, h.get(k));
			}
			return result;
		}
	}

	@Override
	public void close() throws Exception {
		if (cachedRows != null) {
			cachedRows = null;
		}
		StateStore state = null;
		// The store is cleared, not removed from the registry; an exception here skips the
		// statement release below.
		if ((state = (StateStore) registry.getProperty("statestore")) != null) {
			state.clear();
		}
		connection.releaseStatement(statementId);
	}

	public void deactivate() {
		active = false;
	}

	@Override
	public abstract void setNextPage(String command);

	@Override
	public Exception getError() {
		return lastError;
	}
	
	/**
	 * A row whose lookup throws DataException is skipped, not treated as schema.
	 */
	protected boolean hasSchemaRows(List<ValueMap> rows) {
		// Returns true at the first row with a non-null "@isschema" value; null or empty lists
		// give false.
		if (rows != null && rows.size() > 0) {
			for (int i = 0; i < rows.size(); i++) {
				ValueMap row = rows.get(i);
				try {
					if (row.get("@isschema") != null) {
						return true;
					}
				} catch (DataException x) {
					continue;
				}
			}
		}
		return false;
	}

	/**
	 * Combines the procedure's declared output parameters with column names seen in the returned
	 * rows into the OutputParameters exposed by getOutputParameters.
	 */
	private OutputParameters buildOutputParams(
			String by_cat, String by_schema, 
			String by_proc, List<ValueMap> rows)
			throws Exception {
		ProcedureParameters pmd = connection.getProcedureParameters(by_cat, by_schema,
				by_proc);
		List<ParameterDescriptor> outputParams = new ArrayList<ParameterDescriptor>();
		List<String> names = new ArrayList<String>();
		
		boolean map_as_out = connection.getBoolean("MapResultColumnsAsOutParameters", false);
		if (pmd.getCount() > 0) {
			for (int k = 0; k < pmd.getCount(); k++) {
				// Declared parameters of mode 3, and of mode 4 when
				// MapResultColumnsAsOutParameters is set, become descriptors with their declared
				// length, type and scale; their names are recorded so that row columns with the
				// same name are skipped later.
				if (pmd.getMode(k) == 3
						|| (map_as_out && pmd.getMode(k) == 4)) {
					String p_by_cat = pmd.getCatalog(k);
					String p_by_schema = pmd.getSchema(k);
					String p_by_name = pmd.getProcedure(k);
					String p_by_alias = pmd.getName(k);
					int p_length = pmd.getLength(k);
					int p_scale = pmd.getScale(k);
					int p_type = pmd.getType(k);
					String p_type_name = ParameterDescriptors
							.typeName(pmd.getTypeName(k));
					ParameterDescriptor p = ParameterDescriptors.create(p_by_cat,
							p_by_schema, p_by_name, p_by_alias, p_length
									+ "", p_type,
							p_type_name,
							false,
							true,
							null,
							"",
							"",
							p_scale + "",
							false,
							null,
							false);
					outputParams.add(p);
					names.add(p_by_alias);
				}
			}
		}

		// The procedure's WildcardOutput setting can turn the enforced
		// output schema off.
		boolean enforceOutputSchema = connection.getBoolean(
				SettingNames.EnforceStoredProcedureOutputSchema,
				false);

		// The procedure lookup happens only when enforcement is on and the name is not a
		// placeholder, and only the first ProcedureInfo returned is consulted.
		if (enforceOutputSchema
				&& !ParameterDescriptors.isPlaceholder(by_proc)) {
			ProcedureInfo[] schema = connection.getProcedures(by_cat,
					by_schema, by_proc);
			if (schema.length > 0) {
				enforceOutputSchema = !StringUtil.toBoolean(
						schema[0].getAnnotation("WildcardOutput"), false);
			}
		}

		// Catalog and schema fall back to the connection's only after the metadata lookups, so the
		// defaults affect only descriptors built from row columns.
		if (by_cat == null) {
			by_cat = connection.getCatalogName();
		}
		if (by_schema == null) {
			by_schema = connection.getSchemaName();
		}
		int ordinal = 0;
		HashMap singleArray = null;
		if (!enforceOutputSchema) {
			// Without an enforced schema the output columns come from the
			// returned rows.
			if (rows != null && rows.size() > 0) {
				if (rows.get(0).isSingleArray()) {
					singleArray = rows.get(0)
							.getSingleArray();
				}
			}
			// A single-array first row supplies all column names, sorted, and the other rows are
			// not read; names are matched case-insensitively against those already recorded.
			if (singleArray != null) {
				RowColumns cols = new RowColumns(singleArray);
				cols.sort();
				for (int k = 0; k < cols.count(); k++) {
					String colName = (String) cols.get(k);
					if (!matchesAny(names, colName)) {
						// skip already found parameters
						ParameterDescriptor p = ParameterDescriptors.create(by_cat, by_schema,
								by_proc, (String) cols.get(k), "2000",
								ordinal++,
								"string",
								false,
								true,
								null,
								"",
								"",
								"",
								false,
								null,
								false);

						outputParams.add(p);
						names.add(colName);
					}
				}
			} else {
				for (ValueMap row : rows) {
					String[] colNames = row.getNames();
					for (int k = 0; k < colNames.length; k++) {
						String colName = colNames[k];
						// count is how many values the row holds for the column; with single-value
						// columns it is clamped to 0 or 1.
						int count = singleArray == null ? row.count(colName)
								: 1;
						if (connection.isSingleValueColumns()) {
							count = count > 0 ? 1 : 0;
						}
						// A repeated column adds a base "name#" descriptor, then one per value
						// numbered from 1. Example: column "tag" with count 3 yields "tag#",
						// "tag#1", "tag#2" and "tag#3"; with count 1 it yields just "tag".
						if (count > 1) {
							if (!matchesAny(names, colName + "#")) {
								// skip already found parameters
								ParameterDescriptor p = ParameterDescriptors.create(by_cat,
										by_schema, by_proc, colName + "#",
										"2000",
										ordinal++,
										"string",
										false,
										true,
										null,
										"",
										"",
										"",
										false,
										null,
										false);

								outputParams.add(p);
								names.add(colName + "#");
							}
						}
						for (int j = 0; j < count; j++) {
							String realColName = count > 1 ? (colName + "#" + StringUtil
									.toText(j + 1)) : colName;
							// The final name "rows@next", in any letter case, never becomes a
							// parameter.
							if (StringUtil.equalsIgnoreCase(realColName,
									"rows@next")) {
								continue;
							}
							if (!matchesAny(names, realColName)) {
								// skip already found
								// parameters
								ParameterDescriptor p = ParameterDescriptors
										.create(by_cat,
												by_schema, by_proc,
												realColName, "2000",
												ordinal++,
												"string",
												false,
												true,
												null,
												"",
												"",
												"",
												false,
												null,
												false);
								outputParams.add(p);
								names.add(realColName);
							}
						}
					}
				}

			}
		}
		return new OutputParameters(outputParams.toArray(new ParameterDescriptor[outputParams.size()]));
	}

	/**
	 * Case-insensitive linear search over the names recorded so far.
	 */
	private boolean matchesAny(List<String> names, String colName) {
		for (String name : names) {
			if (StringUtil.equalsIgnoreCase(name, colName))
				return true;
		}
		return false;
	}
}
