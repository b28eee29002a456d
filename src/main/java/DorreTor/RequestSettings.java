package DorreTor;

/**
 * Makes the settings of a connection's token requests.
 */
public class RequestSettings {
    /** Whether a statement calls a stored procedure: its query names one, or its options give SpName. */
    public static boolean isProcedureCall(RequestHandler statement, ConnectionProperties connection) {
        // getQuery() must not be null; either source alone is enough.
        return statement.getQuery().getProcedure() != null || statement.getOptions().get("SpName") != null;
    }

    /** Settings that time out after the connection's Timeout (60 seconds when unset). */
    public static TokenRequestSettings tokenSettings(ConnectionProperties connection) {
        // Defaults to 60 here, while PagingSettings reads an unset Timeout as 0.
        return new TokenRequestSettings(connection.getInt("Timeout", 60));
    }
}
