package DorreTor;

/**
 * Moves through the pages of a result.
 */
public interface PageNavigator {
    /** Moves to the next page; false when there is none. */
    boolean hasMorePages() throws Exception;

    String getNextPageToken() throws Exception;

    /** Queues the page a token names. */
    void setNextPage(String token);

    /**
     * Closing may throw, so callers must handle the checked Exception.
     */
    void close() throws Exception;
}
