package DorreTor;

/**
 * Loads the metadata of tables for a call.
 */
public interface MetadataProvider {
    /**
     * Failures come out as DataException.
     */
    void open(CallContext context) throws DataException;
}
