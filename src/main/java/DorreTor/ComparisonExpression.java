/*
 * Represents a report-filter comparison as an expression: two operand expressions joined by a
 * ComparisonKind, whose operator field gives the OData text, such as gt.
 */
package DorreTor;

/**
 * left kind right, such as Amount &gt; 5.
 */
class ComparisonExpression extends Expression {
    private final Expression left;
    private final ComparisonKind kind;
    private final Expression right;

    public ComparisonExpression(Expression left, ComparisonKind kind, Expression right) {
        // The base expression gets null; only the two sides and the kind carry content.
        super(null);
        this.left = left;
        this.kind = kind;
        this.right = right;
    }

    public Expression getLeft() {
        return left;
    }

    public ComparisonKind getKind() {
        return kind;
    }

    public Expression getRight() {
        return right;
    }
}
