package DorreTor;

/**
 * The operators of a comparison, with their SQL text.
 */
enum ComparisonOperator {
    /**
     * The symbols are SQL text, so inequality is "<>", not "!=".
     */
    EQUAL("="), NOT_EQUAL("<>"), LIKE("LIKE");

    final String symbol;

    ComparisonOperator(String symbol) {
        this.symbol = symbol;
    }
}
