/*
 * Appends a query's SQL to the shared StringBuilder in the result. A compound recurses into both
 * sides around its operator. A SELECT writes its items, then FROM and its tables, each with an
 * optional alias and join, and the expression translator turns items and join conditions into
 * text.
 */
package DorreTor;

/**
 * Writes a query as SQL text, its expressions through the expression translator.
 */
class QueryTranslator {
    private final ExpressionTranslator expressions;
    private final TranslationContext context;

    public QueryTranslator(ExpressionTranslator expressions, TranslationContext context) {
        this.expressions = expressions;
        this.context = context;
    }

    public void translateQuery(QueryStatement query, TranslationOptions options, TranslationResult result) {
        StringBuilder text = result.text;
        // Both sides write into the same buffer with no parentheses, so operator X gives left
        // text, " X ", right text.
        if (query instanceof CompoundQuery) {
            CompoundQuery compound = (CompoundQuery) query;
            translateQuery(compound.getLeft(), options, result);
            text.append(' ').append(compound.getOperator()).append(' ');
            translateQuery(compound.getRight(), options, result);
            return;
        }
        // A query that is not a compound must be a SelectStatement, or this cast throws
        // ClassCastException.
        SelectStatement select = (SelectStatement) query;
        text.append(select.isDistinct() ? "SELECT DISTINCT " : "SELECT ");
        // The separator is empty only before the first item, so items a and b give "SELECT a, b".
        String separator = "";
        for (Expression item : select.getItems()) {
            text.append(separator).append(expressions.translate(item));
            if (item instanceof FunctionCall && ((FunctionCall) item).hasAlias()) {
                text.append(" AS ").append(((FunctionCall) item).getAlias());
            }
            separator = ", ";
        }
        text.append(" FROM ");
        separator = "";
        for (Object table : select.getTableReferences()) {
            text.append(separator);
            appendTable((TableReference) table, text);
            separator = ", ";
        }
    }

    private void appendTable(TableReference table, StringBuilder text) {
        // A derived table recurses into its inner table, so nested derived tables nest their
        // parentheses.
        if (table.isDerived()) {
            text.append('(');
            appendTable(table.getInner(), text);
            text.append(')');
        } else {
            text.append(table.getName());
        }
        if (table.hasAlias()) {
            text.append(" AS ").append(table.getAlias());
        }
        JoinClause join = table.getJoin();
        if (join != null) {
            text.append(' ').append(join.getJoinType()).append(" JOIN ");
            appendTable(join.getTable(), text);
            // A join condition takes precedence over a USING list; with neither, the join ends
            // after its table.
            if (join.getCondition() != null) {
                text.append(" ON ").append(expressions.translate(join.getCondition()));
            } else if (join.getUsing() != null) {
                text.append(" USING (").append(String.join(", ", join.getUsing())).append(')');
            }
        }
    }
}
