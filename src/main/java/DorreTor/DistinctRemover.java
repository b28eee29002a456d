package DorreTor;

/**
 * Drops DISTINCT from a SELECT of one column over one table when the query context says the
 * column is unique.
 */
class DistinctRemover extends BaseVisitor {
    private final ConnectionProperties queryContext;

    public DistinctRemover(ConnectionProperties queryContext) {
        super(null, null);
        this.queryContext = queryContext;
    }

    @Override
    protected void visitSelect(SelectStatement select) throws Exception {
        // Only a DISTINCT select of one column reference over one table reference qualifies. Any
        // other select keeps DISTINCT.
        if (!select.isDistinct() || select.getItems().size() != 1 || select.getTableReferences().size() != 1
                || !(select.getItems().get(0) instanceof ColumnReference)) {
            return;
        }
        TableReference table = (TableReference) select.getTableReferences().get(0);
        // A join can repeat rows of the table, so a column that is unique in its table does not
        // make the result unique.
        if (table.hasJoin()) {
            return;
        }
        ColumnDescriptor column = queryContext.findColumn(table.getName(), ((ColumnReference) select.getItems().get(0)).getName());
        // A column the context does not know keeps DISTINCT.
        if (column != null && column.isUnique()) {
            select.setDistinct(false);
        }
    }
}
