package DorreTor;

/**
 * The area an error belongs to.
 */
public enum ErrorCategory {
    /**
     * CORE is the category ErrorFactory uses when none is given.
     */
    CORE, SQL, METADATA, OAUTH
}
