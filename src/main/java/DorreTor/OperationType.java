package DorreTor;

/**
 * The kinds of operation calls.
 */
public enum OperationType {
    /**
     * The only kind defined, so any non-null type is this one.
     */
    CALL_OPERATION
}
