package DorreTor;

/**
 * A query request that runs within a session: getSession() the session (null when none),
 * getState() its state.
 */
public class SessionRequest extends QueryRequest {
    private final SessionState state;

    public SessionRequest(PagingSettings metadata, SessionState state) {
        super(metadata);
        this.state = state;
    }

    /**
     * This returns the request itself when it has state, so a non-null session means getState is
     * non-null.
     */
    public SessionRequest getSession() {
        return state == null ? null : this;
    }

    public SessionState getState() {
        return state;
    }
}
