package DorreTor;

/**
 * Makes result rows.
 */
public class RowFactory {
    /** A new, empty row. */
    public static ValueMap newRow() {
        // Each call returns a new row.
        return new ValueMap();
    }
}
