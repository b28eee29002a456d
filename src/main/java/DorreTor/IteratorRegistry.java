package DorreTor;

import java.util.ArrayList;

/**
 * The server iterators a connection holds open, by statement.
 */
public class IteratorRegistry {
    public static void releaseIterators(ConnectionProperties connection, int statementId) {
        connection.releaseStatement(statementId);
    }

    /** The ids of the iterators still open, or null when there are none. */
    public static ArrayList getIteratorIds(ConnectionProperties connection) {
        // Callers get null, not an empty list, and must check for it before iterating.
        ArrayList ids = connection.getOpenIterators();
        return ids.isEmpty() ? null : ids;
    }
}
