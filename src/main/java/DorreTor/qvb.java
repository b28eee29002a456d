package DorreTor;

/**
 * Makes the settings of a connection's token requests.
 */
public class qvb {
    /** Settings that time out after the connection's Timeout (60 seconds when unset). */
    public static oif a(ConnectionProperties connection) {
        return new oif(connection.getInt("Timeout", 60));
    }
}
