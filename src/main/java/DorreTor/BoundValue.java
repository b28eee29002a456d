package DorreTor;

/**
 * One side of a Bounds: a limit value, or NONE for no limit.
 */
public final class BoundValue {
    /**
     * A BoundValue built with null is a different instance from NONE.
     */
    public static final BoundValue NONE = new BoundValue(null);

    public final Object value;

    public BoundValue(Object value) {
        this.value = value;
    }
}
