package DorreTor;

/**
 * A value in a statement; a plain Expression is a literal. Its value answers the default when it
 * has no string form.
 */
class Expression {
    final Object value;

    public Expression(Object value) {
        this.value = value;
    }

    public DataValue getValue() {
        // A null value answers the default. Any other value answers String.valueOf, so 5 answers
        // "5".
        return defaultValue -> value == null ? defaultValue : String.valueOf(value);
    }
}
