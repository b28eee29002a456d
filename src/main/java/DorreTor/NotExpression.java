/*
 * Negation of one expression, holding a single final operand and a null base value.
 */
package DorreTor;

/**
 * NOT of an expression.
 */
class NotExpression extends Expression {
    private final Expression operand;

    public NotExpression(Expression operand) {
        super(null);
        this.operand = operand;
    }

    public Expression getOperand() {
        return operand;
    }
}
