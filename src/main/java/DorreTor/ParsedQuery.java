package DorreTor;

/**
 * A parsed query: its root node.
 */
public class ParsedQuery {
    private final QueryRoot root;

    public ParsedQuery(SqlStatement statement) {
        // The root is built once here, so getRoot never returns null; its statement may be null.
        root = new QueryRoot(statement);
    }

    public QueryRoot getRoot() {
        return root;
    }

    /** The root of a parse: the statement. */
    public static class QueryRoot {
        private final SqlStatement statement;

        QueryRoot(SqlStatement statement) {
            this.statement = statement;
        }

        public SqlStatement getStatement() {
            return statement;
        }
    }
}
