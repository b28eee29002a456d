package DorreTor;

/**
 * What a query is run against: it knows the columns of the tables.
 */
interface QueryContext {
    /** The column of a table, or null when there is none. */
    ColumnDescriptor findColumn(String table, String column) throws Exception;
}
