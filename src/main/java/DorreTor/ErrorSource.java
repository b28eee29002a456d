package DorreTor;

/**
 * Where an error arose.
 */
public enum ErrorSource {
    /**
     * ErrorFactory records it by name() in the "source" property.
     */
    SQL
}
