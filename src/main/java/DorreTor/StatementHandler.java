/*
 * Base for handlers that run one kind of query: subclasses implement executeQuery using the
 * connection and provider session fixed at construction.
 */
package DorreTor;

/**
 * Runs the statements of one kind on a connection.
 */
public abstract class StatementHandler {
    protected final ConnectionProperties connection;
    protected final ProviderSession session;

    protected StatementHandler(ConnectionProperties connection, ProviderSession session) {
        this.connection = connection;
        this.session = session;
    }

    public abstract QueryResult executeQuery(QueryRequest query, QueryOptions options, int fetchMode) throws Exception;
}
