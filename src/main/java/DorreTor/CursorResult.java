package DorreTor;

/**
 * A result a cursor reads: its row count, one value by column and row, and release().
 */
public interface CursorResult {
    int getRowCount();

    Object getValue(String column, int row) throws Exception;

    /**
     * After release, CatalogRows reports zero rows.
     */
    void release();
}
