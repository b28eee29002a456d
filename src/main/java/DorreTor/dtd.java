package DorreTor;

/**
 * Makes result rows.
 */
public class dtd {
    /** A new, empty row. */
    public static ValueMap a() {
        return new ValueMap();
    }
}
