package DorreTor;

/**
 * The paging settings of an operation, from its connection: whether results may be cached
 * (AutoCache), the page threads (MaxThreads, 2 when unset) and numbered options (15: the page
 * timeout in seconds, Timeout).
 */
public class PagingSettings {
    private final ConnectionProperties connection;

    public PagingSettings(ConnectionProperties connection) {
        this.connection = connection;
    }

    public static PagingSettings forConnection(ConnectionProperties connection) {
        return new PagingSettings(connection);
    }

    public PagingSettings resolve() {
        return this;
    }

    public boolean isCacheable() {
        return connection.getBoolean("AutoCache", false);
    }

    public int getPageThreads() {
        // Returned as set, with no lower bound, unlike the clamp in PagingMode.createOptions.
        return connection.getInt("MaxThreads", 2);
    }

    public int getIntOption(int option) {
        // Only option 15 is known, and others give 0. Timeout defaults to 0 here but to 60 in
        // RequestSettings.
        return option == 15 ? connection.getInt("Timeout", 0) : 0;
    }
}
