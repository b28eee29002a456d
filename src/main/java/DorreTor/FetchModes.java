package DorreTor;

/**
 * What a fetch asks for: everything (0), a single value (1) or a single row (2).
 */
public class FetchModes {
    public static final int ALL = 0;
    public static final int SCALAR = 1;
    public static final int SINGLE_ROW = 2;

    /**
     * Any value other than 1 or 2 is neither scalar nor single row.
     */
    public static boolean isScalar(int fetchMode) {
        return fetchMode == SCALAR;
    }

    public static boolean isSingleRow(int fetchMode) {
        return fetchMode == SINGLE_ROW;
    }
}
