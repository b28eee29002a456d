package DorreTor;

/**
 * The operators joining two conditions.
 */
enum LogicalOperator {
    /**
     * ExpressionTranslator writes name().toUpperCase(), so these become AND and OR.
     */
    And, Or
}
