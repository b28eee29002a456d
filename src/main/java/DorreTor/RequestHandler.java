package DorreTor;

import java.util.Hashtable;

/**
 * One statement a caller runs: its id, its query, and its options (such as SpName, the procedure
 * it calls).
 */
public class RequestHandler {
    private final int id;
    private final QueryRequest query;
    /**
     * A Hashtable, so putting a null key or value throws NullPointerException; an absent option
     * reads as null.
     */
    private final Hashtable<String, Object> options = new Hashtable<>();

    public RequestHandler(int id, QueryRequest query) {
        this.id = id;
        this.query = query;
    }

    public int getId() {
        return id;
    }

    public QueryRequest getQuery() {
        return query;
    }

    public Hashtable<String, Object> getOptions() {
        return options;
    }
}
