package DorreTor;

/**
 * A SELECT on a report: the selected items and the WHERE condition (or null).
 */
public class SelectClause {
    /**
     * The array is returned as held, so changes made through getItems change the clause.
     */
    private final SelectItem[] items;
    /**
     * A null here means there is no condition, and SqlBuilderBase.build then leaves the filter as
     * it is.
     */
    private final Expression where;

    public SelectClause(SelectItem[] items, Expression where) {
        this.items = items;
        this.where = where;
    }

    public SelectItem[] getItems() {
        return items;
    }

    public Expression getWhere() {
        return where;
    }
}
