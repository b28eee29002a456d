package DorreTor;

/**
 * An expression known by a name.
 */
class NamedExpression extends Expression {
    private final String name;

    public NamedExpression(String name) {
        // Has no value; translation writes the name instead.
        super(null);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
