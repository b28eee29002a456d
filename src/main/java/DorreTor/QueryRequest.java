package DorreTor;

/**
 * A query a caller runs: the paging metadata of the operation, and the procedure it calls, if
 * any.
 */
public class QueryRequest {
    private final anb metadata;
    private aub procedure;

    public QueryRequest(anb metadata) {
        this.metadata = metadata;
    }

    public anb getMetadata() {
        return metadata;
    }

    public aub getProcedure() {
        return procedure;
    }

    public void setProcedure(aub procedure) {
        this.procedure = procedure;
    }
}
