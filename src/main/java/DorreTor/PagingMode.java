package DorreTor;

/**
 * A connection's PagingMode setting: Parallel, Sequential (one page at a time) or Continue (the
 * caller hands in the page tokens); createOptions makes the paging options of a query.
 */
public class PagingMode {
    private final String mode;

    public PagingMode(String mode) {
        this.mode = mode;
    }

    public PagingOptions createOptions(ConnectionProperties connection, QueryRequest owner) {
        // MaxThreads defaults to 2 and is raised to at least 1, so 0 or -3 become 1.
        int parallelism = Math.max(connection.getInt("MaxThreads", 2), 1);
        // Matched ignoring case; a null mode throws here, and any unlisted value, Parallel
        // included, takes the default.
        switch (mode.toLowerCase()) {
            // Sequential is parallel mode with one thread.
            case "sequential": return new PagingOptions(PagingOptions.PARALLEL, 1);
            case "continue": return new PagingOptions(PagingOptions.CONTINUE, parallelism);
            default: return new PagingOptions(PagingOptions.PARALLEL, parallelism);
        }
    }
}
