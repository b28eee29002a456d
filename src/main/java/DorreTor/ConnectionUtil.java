package DorreTor;

/**
 * Lookups on a connection.
 */
public class ConnectionUtil {
    /** Whether pages are fetched one after the other: PagingMode Sequential, or one MaxThreads. */
    public static boolean isSequentialPaging(ConnectionProperties connection) {
        // MaxThreads defaults to 2, so with neither setting present paging is parallel. A
        // MaxThreads of 0 or 1 means sequential.
        return "Sequential".equalsIgnoreCase(connection.getProperty("PagingMode")) || connection.getInt("MaxThreads", 2) <= 1;
    }

    /** The table of that name in the service, or in any service when none is named. */
    public static TableInfo getTable(ConnectionProperties connection, String catalog, String schema, String table,
            boolean load, boolean refresh) throws DataException {
        TableInfo found = null;
        // With no schema, the catalog lookup finds the table. With a schema, entity types are
        // searched before complex types.
        if (StringUtil.isEmpty(schema)) {
            found = connection.getCatalog(catalog, schema, table, load).findTable(table);
        } else {
            for (TableInfo[] list : new TableInfo[][] {connection.getEntityTypes(catalog, schema, table),
                    connection.getComplexTypes(catalog, schema, table)}) {
                for (TableInfo info : list) {
                    // The first match wins, with names compared ignoring case, so an entity type
                    // shadows a complex type of the same name.
                    if (found == null && info.getName().equalsIgnoreCase(table)) {
                        found = info;
                    }
                }
            }
        }
        if (found == null) {
            throw ErrorFactory.create(0, ErrorCategory.METADATA, "Table '{0}' not found.", table);
        }
        return found;
    }
}
