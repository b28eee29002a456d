package DorreTor;

/**
 * Receives the errors a signature stream reports.
 */
public interface zqa {
    void a(int errorCode, String message);
}
