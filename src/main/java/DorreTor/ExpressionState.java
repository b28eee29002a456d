package DorreTor;

/**
 * How much of a condition went into the OData filter: NONE (nothing, it is evaluated by the
 * provider), PSEUDO (part of it) or FULL (all of it).
 */
enum ExpressionState {
    /**
     * Declared from least to most translated, so ordinal() rises with how much went into the
     * filter.
     */
    NONE, PSEUDO, FULL
}
