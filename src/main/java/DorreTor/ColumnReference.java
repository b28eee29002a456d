package DorreTor;

/**
 * A reference to a column by name, as an expression or a selected item.
 */
class ColumnReference extends NamedExpression implements SelectItem {
    public ColumnReference(String name) {
        // The column name is kept as the expression's name.
        super(name);
    }
}
