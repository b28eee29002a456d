/*
 * AND/OR node over expressions rather than conditions; its operands and operator are final and set
 * once.
 */
package DorreTor;

/**
 * Two expressions joined by AND or OR.
 */
class LogicalExpression extends Expression {
    private final Expression left;
    private final LogicalOperator operator;
    private final Expression right;

    public LogicalExpression(Expression left, LogicalOperator operator, Expression right) {
        // The base value stays null; the node is read through its operands.
        super(null);
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public Expression getLeft() {
        return left;
    }

    public LogicalOperator getOperator() {
        return operator;
    }

    public Expression getRight() {
        return right;
    }
}
