/*
 * Holds a catalog query's rows as value maps keyed by column name, along with the result's columns
 * and the query's context; a cursor reads them by row index until release drops the list.
 */
package DorreTor;

import java.util.List;

/**
 * The rows of a catalog query, with the columns it has.
 */
public class CatalogRows implements CatalogResult, CursorResult {
    public final String[] columns;
    private List<ValueMap> rows;
    public final CatalogContext context;

    public CatalogRows(String[] columns, List<ValueMap> rows, CatalogContext context) {
        this.columns = columns;
        this.rows = rows;
        this.context = context;
    }

    @Override
    public int getRowCount() {
        // After release the list is null, so the count reads 0 instead of failing.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getValue(String column, int row) throws Exception {
        // row must be below getRowCount() and release must not have run, or the lookup throws.
        return rows.get(row).get(column);
    }

    /** Drops the rows. */
    @Override
    public void release() {
        rows = null;
    }
}
