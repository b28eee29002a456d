package DorreTor;

/**
 * Rewrites the named expressions it can.
 */
interface ExpressionRewriter {
    Expression rewrite(NamedExpression expression) throws Exception;

    /**
     * Tells whether rewrite applies to this expression.
     */
    boolean canRewrite(NamedExpression expression);
}
