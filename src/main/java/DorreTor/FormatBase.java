package DorreTor;

/**
 * Base of the record formats.
 */
abstract class FormatBase {
    /** Exchanges the element values of two records; the base takes no options. */
    public void swapElements(DataRecord left, DataRecord right, int options) {
        // The third record is needed because copying right into left first would lose left's
        // values.
        DataRecord held = new DataRecord();
        held.copyValues(left);
        left.copyValues(right);
        right.copyValues(held);
    }
}
