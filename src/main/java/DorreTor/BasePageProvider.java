package DorreTor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * Base for page providers that fetch rows from a statement and hold the first non-empty page in
 * cachedRows until d() clears it.
 */
public abstract class BasePageProvider implements ngc, znd {
	protected mqb statement;
	protected boolean endOfData;
	protected long lastAccess;
	protected dqd request;
	protected final boolean cacheable;
	protected Hashtable properties;
	protected twb connection;
	protected Object cookie;
	protected bob ownerPage;
	protected ghf sessionState = null;
	protected int fetchMode;
	protected List<xse> schemaRows;
	protected List<xse> cachedRows;
	protected int statementId;
	protected LinkedList<String> pendingCalls;
	protected Exception lastError;
	/**
	 * The time of creation for this paging provider, in milliseconds.
	 */
	protected long createdAt;
	protected ufd outputParams;
	protected boolean active = true;

	protected sse registry;

	protected final anb metadata;
	protected final ipc pager;

	protected BasePageProvider(dqd request, twb connection,
			sse registry, Hashtable properties, bob ownerPage,
			mqb statement, Object cookie, int fetchMode) throws tse {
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

		// Registration comes before createPager so the provider is already listed under
		// "pageprovider" while the pager is built.
		this.registry.a("pageprovider", this);
		pager = createPager(connection, ownerPage);

		// Take the session state from the owning page, if it provides one
		if (this.ownerPage instanceof brd
				&& ((brd) this.ownerPage).j() != null) {
			sessionState = ((brd) this.ownerPage).j().u();
		}

		// With no owner page the metadata comes from the connection, so ownerPage may be null
		// here.
		metadata = null == ownerPage ? anb.a(connection).g() : ownerPage.i();

		// Fixed at construction; e() keeps an error as lastError instead of throwing only when
		// this is true.
		cacheable = metadata.a();
	}

	/**
	 * Returns null when the connection has no PagingMode setting, so pager may be null.
	 */
	public ipc createPager(znb conn, bob owner) {
		fod pagingMode = (fod) conn.a(fnb.PagingMode);
		if (null != pagingMode) {
			return pagingMode.b(conn, owner);
		}
		return null;
	}

	@Override
	public List<xse> f() throws Exception {
		return schemaRows;
	}

	@Override
	public ufd g() throws Exception {
		return outputParams;
	}

	/**
	 * Fetches once and caches; later calls return cachedRows until d() resets it. It can still
	 * return null in single-row mode when no rows came back.
	 */
	@Override
	public List<xse> e() throws Exception {
		if (cachedRows != null) {
			return cachedRows;
		}
		List<xse> rows;
		Object schema = null;

		try {
			rows = fetchRows();
		} catch (tse xe) {
			// Some errors are kept for later and the page goes on with no rows
			if (null != lgb.j(xe) && cacheable) {
				rows = new ArrayList<xse>();
				lastError = xe;
			} else {
				throw xe;
			}
		}
		if (endOfData) {
			// Skip empty pages
			while ((rows == null || rows.size() == 0) && b()) {
				rows = fetchRows();
			}
			cachedRows = rows;
		} else {
			while (!endOfData) {
				if (qvb.a(statement, connection)) {
					Object id = null;
					aub proc = null;
					// The procedure comes from statement.c() under "SpName" only when
					// statement.a().b() is null.
					if (statement.a().b() == null) {
						proc = (aub) statement.c()
								.get("SpName");
					} else {
						proc = statement.a().b().s();
					}
					if (proc == null) {
						// A placeholder procedure lets buildOutputParams run even when no
						// procedure name is known.
						proc = aub.b("DUMMY").a();
					}
					// Output parameters are built only when no row carries "@isschema".
					if (hasSchemaRows(rows)) {
						outputParams = null;
					} else {
						outputParams = buildOutputParams(proc.a(), proc.b(),
								proc.c(), rows);
					}
					if (pwb.a(fetchMode)) {
						cachedRows = new ArrayList<xse>();
					} else if (pwb.b(fetchMode)) {
						if (rows != null && rows.size() > 0) {
							List<xse> newRows = new ArrayList<xse>();
							newRows.add(rows.get(0));
							cachedRows = newRows;
						}
					} else {
						cachedRows = rows;
					}
				} else if (hasSchemaRows(rows)) {
					boolean schemaInfo = true;
					schemaRows = new ArrayList<xse>();
					List<xse> nonSchemaRows = new ArrayList<xse>();
					// Only a leading run of "@isschema" rows counts as schema; once a data row
					// follows a schema row, later "@isschema" rows are kept as data.
					for (int rowNo = 0; rowNo < rows.size(); rowNo++) {
						xse row = rows.get(rowNo);
						if (schemaInfo && row.a("@isschema") != null) {
							// schema information row
							schemaRows.add(row);
						} else {
							if (schemaRows.size() > 0) {
								schemaInfo = false;
							}
							nonSchemaRows.add(row);
						}
					}
					if (pwb.a(fetchMode)) {
						cachedRows = new ArrayList<xse>();
					} else if (pwb.b(fetchMode)) {
						if (nonSchemaRows != null && nonSchemaRows.size() > 0) {
							List<xse> newRows = new ArrayList<xse>();
							newRows.add(nonSchemaRows.get(0));
							cachedRows = newRows;
						}
					} else {
						cachedRows = nonSchemaRows;
					}
				} else {
					if (pwb.a(fetchMode)) {
						cachedRows = new ArrayList<xse>();
					} else if (pwb.b(fetchMode)) {
						if (rows != null && rows.size() > 0) {
							List<xse> newRows = new ArrayList<xse>();
							newRows.add(rows.get(0));
							cachedRows = newRows;
						}
					} else {
						cachedRows = rows;
					}
				}
				// Any non-empty result ends the loop; an empty one fetches again while b() is
				// true, otherwise the loop stops.
				if (rows != null && rows.size() > 0) {
					// mark as end of data
					endOfData = true;
				} else {
					if (b()) {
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
	public abstract boolean b() throws Exception;

	@Override
	public abstract String c() throws Exception;

	protected abstract List<xse> fetchRows() throws Exception;

	/**
	 * Throws only the first collected error; the others are dropped.
	 */
	static protected void validate(twb connection, hfc globalSession)
			throws Exception {
		wwc session = new wwc(connection, globalSession);
		session.b();

		List errors = session.e();

		if (errors.size() > 0) {
			throw (tse) errors.get(0);
		}

	}

	protected List<xse> readResults(wwc session) throws Exception {
		List topRows = session.c();
		List errors = session.e();

		if (errors.size() > 0) {
			throw (tse) errors.get(0);
		}
		return topRows;
	}

	/**
	 * Shallow copy: keys and values are shared with the source. A null source gives an empty
	 * table.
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

	/**
	 * Releases the cache, the "statestore" entry if present, and the statement id on the
	 * connection.
	 */
	@Override
	public void d() throws Exception {
		if (cachedRows != null) {
			cachedRows = null;
		}
		ahc state = null;
		if ((state = (ahc) registry.g("statestore")) != null) {
			state.a();
		}
		connection.aM().a(statementId);
	}

	public void deactivate() {
		active = false;
	}

	@Override
	public abstract void a(String command);

	@Override
	public Exception h() {
		return lastError;
	}
	
	/**
	 * A row whose lookup throws tse is skipped, not treated as schema.
	 */
	protected boolean hasSchemaRows(List<xse> rows) {
		if (rows != null && rows.size() > 0) {
			for (int i = 0; i < rows.size(); i++) {
				xse row = rows.get(i);
				try {
					if (row.a("@isschema") != null) {
						return true;
					}
				} catch (tse x) {
					continue;
				}
			}
		}
		return false;
	}

	/**
	 * Declared parameters come first, then, if the schema is not enforced, columns found in the
	 * rows, each added once by name.
	 */
	private ufd buildOutputParams(
			String by_cat, String by_schema, 
			String by_proc, List<xse> rows)
			throws Exception {
		bgd pmd = connection.l(by_cat, by_schema,
				by_proc);
		List<wmb> outputParams = new ArrayList<wmb>();
		List<String> names = new ArrayList<String>();
		
		boolean map_as_out = connection.b("MapResultColumnsAsOutParameters", false);
		if (pmd.b() > 0) {
			for (int k = 0; k < pmd.b(); k++) {
				// Mode 3 is always taken; mode 4 only when MapResultColumnsAsOutParameters is on.
				if (pmd.j(k) == 3
						|| (map_as_out && pmd.j(k) == 4)) {
					String p_by_cat = pmd.c(k);
					String p_by_schema = pmd.d(k);
					String p_by_name = pmd.e(k);
					String p_by_alias = pmd.f(k);
					int p_length = pmd.h(k);
					int p_scale = pmd.l(k);
					int p_type = pmd.k(k);
					String p_type_name = ujc
							.c(pmd.g(k));
					wmb p = ujc.a(p_by_cat,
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
		boolean enforceOutputSchema = connection.a(
				fnb.EnforceStoredProcedureOutputSchema,
				false);

		if (enforceOutputSchema
				&& !ujc.g(by_proc)) {
			sqb[] schema = connection.f(by_cat,
					by_schema, by_proc);
			if (schema.length > 0) {
				enforceOutputSchema = !shf.c(
						schema[0].a("WildcardOutput"), false);
			}
		}

		if (by_cat == null) {
			by_cat = connection.a();
		}
		if (by_schema == null) {
			by_schema = connection.b();
		}
		int ordinal = 0;
		HashMap singleArray = null;
		// Column-derived parameters are typed "string" with length 2000 and numbered from 0 in the
		// order found.
		if (!enforceOutputSchema) {
			// Without an enforced schema the output columns come from the
			// returned rows.
			if (rows != null && rows.size() > 0) {
				if (((ttc) rows.get(0)).b()) {
					singleArray = ((ttc) rows.get(0))
							.c();
				}
			}
			if (singleArray != null) {
				ypd cols = new ypd(singleArray);
				cols.c();
				for (int k = 0; k < cols.b(); k++) {
					String colName = (String) cols.o(k);
					if (!matchesAny(names, colName)) {
						// skip already found parameters
						wmb p = ujc.a(by_cat, by_schema,
								by_proc, (String) cols.o(k), "2000",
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
				// This loop does not check rows for null, so a null list reaches it only if rows
				// is never null at this point.
				for (xse row : rows) {
					String[] colNames = row.a();
					for (int k = 0; k < colNames.length; k++) {
						String colName = colNames[k];
						int count = singleArray == null ? row.b(colName)
								: 1;
						// Here each column is counted at most once, so no # entries are made.
						if (connection.w()) {
							count = count > 0 ? 1 : 0;
						}
						// A column seen more than once gets a "name#" entry plus "name#1",
						// "name#2", ...; for example a count of 2 gives col#, col#1 and col#2.
						if (count > 1) {
							if (!matchesAny(names, colName + "#")) {
								// skip already found parameters
								wmb p = ujc.a(by_cat,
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
							String realColName = count > 1 ? (colName + "#" + shf
									.b(j + 1)) : colName;
							// The "rows@next" paging marker never becomes a parameter.
							if (shf.m(realColName,
									"rows@next")) {
								continue;
							}
							if (!matchesAny(names, realColName)) {
								// skip already found
								// parameters
								wmb p = ujc
										.a(by_cat,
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
		return new ufd(outputParams.toArray(new wmb[outputParams.size()]));
	}

	private boolean matchesAny(List<String> names, String colName) {
		for (String name : names) {
			if (shf.m(name, colName))
				return true;
		}
		return false;
	}
}
