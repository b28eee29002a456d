package DorreTor;

/**
 * The comparisons of a report filter, with their OData operators.
 */
enum ComparisonKind {
    EQUAL("eq"), NOT_EQUAL("ne"), BIGGER("gt"), BIGGER_EQUAL("ge"), SMALLER("lt"), SMALLER_EQUAL("le");

    final String operator;

    ComparisonKind(String operator) {
        this.operator = operator;
    }

    /** The operator that holds where this one does not. */
    static String negate(String operator) {
        // This works on the OData text, not on the enum, so callers pass the operator string.
        switch (operator) {
            case "eq": return "ne";
            case "ne": return "eq";
            case "gt": return "le";
            case "ge": return "lt";
            case "lt": return "ge";
            // "le" lands here and gives "gt". So does any unknown or unlisted operator.
            default: return "gt";
        }
    }
}
