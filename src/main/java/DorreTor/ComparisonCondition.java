/*
 * Holds one comparison of two expressions under a ComparisonOperator, exposing both sides and, for
 * named sides such as column references, their names.
 */
package DorreTor;

/**
 * left operator right, each side a column or a value.
 */
class ComparisonCondition implements Criteria {
    private final Expression left;
    private final ComparisonOperator operator;
    private final Expression right;

    public ComparisonCondition(Expression left, ComparisonOperator operator, Expression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public Expression getLeft() {
        return left;
    }

    public Expression getRight() {
        return right;
    }

    public ComparisonOperator getOperator() {
        return operator;
    }

    /**
     * Call this only when the left side is a NamedExpression, or the cast throws
     * ClassCastException.
     */
    public String getLeftName() {
        return ((NamedExpression) left).getName();
    }

    /**
     * Same precondition, for the right side.
     */
    public String getRightName() {
        return ((NamedExpression) right).getName();
    }
}
