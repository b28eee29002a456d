package DorreTor;

/**
 * A query a caller runs: its parse, the paging metadata of the operation, and the procedure it
 * calls, if any.
 */
public class QueryRequest {
    private final anb metadata;
    private aub procedure;
    private ParsedQuery parsedQuery;

    public QueryRequest(anb metadata) {
        this.metadata = metadata;
    }

    public anb getMetadata() {
        return metadata;
    }

    public ParsedQuery getParsedQuery() {
        return parsedQuery;
    }

    public void setParsedQuery(ParsedQuery parsedQuery) {
        this.parsedQuery = parsedQuery;
    }

    public aub getProcedure() {
        return procedure;
    }

    public void setProcedure(aub procedure) {
        this.procedure = procedure;
    }
}
