package DorreTor;

/**
 * A reference to a column by name.
 */
class ColumnRef extends NamedExpression {
    public ColumnRef(String name) {
        super(name);
    }
}
