package DorreTor;

/**
 * How metadata failures are raised and reported.
 */
public class MetadataErrors {
    /**
     * Returns the wrapped exception; the caller throws it.
     */
    public static DataException wrap(Exception e) {
        return ExceptionHelper.wrapWithCategory(e, ErrorCategory.METADATA);
    }

    /** Logs a failure that does not stop the rest of the metadata from loading. */
    public static void report(DataException e, ConnectionProperties connection) {
        // Logged at level 1 under the Metadata category; nothing is thrown.
        connection.getLogger().log(1, LogCategories.METADATA, e.getMessage());
    }
}
