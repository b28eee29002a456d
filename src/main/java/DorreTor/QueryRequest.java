package DorreTor;

/**
 * A query a caller runs: its parse, the paging metadata of the operation, and the procedure it
 * calls, if any.
 */
public class QueryRequest {
    private final PagingSettings metadata;
    /**
     * procedure and parsedQuery start null until set; a non-null procedure makes
     * RequestSettings.isProcedureCall true.
     */
    private QualifiedName procedure;
    private ParsedQuery parsedQuery;

    public QueryRequest(PagingSettings metadata) {
        this.metadata = metadata;
    }

    public PagingSettings getMetadata() {
        return metadata;
    }

    public ParsedQuery getParsedQuery() {
        return parsedQuery;
    }

    public void setParsedQuery(ParsedQuery parsedQuery) {
        this.parsedQuery = parsedQuery;
    }

    public QualifiedName getProcedure() {
        return procedure;
    }

    public void setProcedure(QualifiedName procedure) {
        this.procedure = procedure;
    }
}
