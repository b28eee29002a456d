/*
 * Binary AND/OR node of a condition tree; its sides and operator are final and set once.
 * ExpressionTranslator writes it in parentheses.
 */
package DorreTor;

/**
 * Two conditions joined by AND or OR.
 */
class LogicalCondition implements Criteria {
    private final Condition left;
    private final LogicalOperator operator;
    private final Condition right;

    public LogicalCondition(Condition left, LogicalOperator operator, Condition right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public Condition getLeft() {
        return left;
    }

    public LogicalOperator getOperator() {
        return operator;
    }

    public Condition getRight() {
        return right;
    }
}
