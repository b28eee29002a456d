package DorreTor;

/**
 * The paging settings of an operation, from its connection: a() whether results may be cached
 * (AutoCache), the page threads (MaxThreads, 2 when unset) and numbered options (15: the page
 * timeout in seconds, Timeout).
 */
public class anb {
    private final ConnectionProperties connection;

    public anb(ConnectionProperties connection) {
        this.connection = connection;
    }

    public static anb a(ConnectionProperties connection) {
        return new anb(connection);
    }

    public anb g() {
        return this;
    }

    public boolean a() {
        return connection.getBoolean("AutoCache", false);
    }

    public int getPageThreads() {
        return connection.getInt("MaxThreads", 2);
    }

    public int getIntOption(int option) {
        return option == 15 ? connection.getInt("Timeout", 0) : 0;
    }
}
