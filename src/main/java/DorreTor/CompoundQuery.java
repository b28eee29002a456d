/*
 * Joins two queries with a set operator kept as text, such as UNION; BaseVisitor walks its left
 * query and then its right one.
 */
package DorreTor;

/**
 * Two queries joined by a set operator such as UNION.
 */
class CompoundQuery extends QueryStatement {
    private final QueryStatement left;
    /**
     * Stored as given, and not checked against any list of operators.
     */
    private final String operator;
    private final QueryStatement right;

    public CompoundQuery(QueryStatement left, String operator, QueryStatement right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public QueryStatement getLeft() {
        return left;
    }

    public String getOperator() {
        return operator;
    }

    public QueryStatement getRight() {
        return right;
    }
}
