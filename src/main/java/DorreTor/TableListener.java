package DorreTor;

/**
 * Receives each result table of a page.
 */
public interface TableListener {
    /**
     * Gets each result table together with where it came from.
     */
    void onTable(TableSource source, ResultTable table) throws DataException;
}
