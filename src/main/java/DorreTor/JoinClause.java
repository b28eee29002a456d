package DorreTor;

import java.util.List;

/**
 * The join that follows a table reference: the joined table, the join type (INNER, LEFT, ...),
 * its ON condition or USING columns, and a hint.
 */
class JoinClause {
    private final TableReference table;
    private final String joinType;
    private final Condition condition;
    private final List<String> using;
    private final String hint;

    /**
     * The joined table may carry its own join. That forms the chain walked through
     * getTable().getJoin(). The using list is stored as given.
     */
    public JoinClause(TableReference table, String joinType, Condition condition, List<String> using, String hint) {
        this.table = table;
        this.joinType = joinType;
        this.condition = condition;
        this.using = using;
        this.hint = hint;
    }

    public TableReference getTable() {
        return table;
    }

    public String getJoinType() {
        return joinType;
    }

    public Condition getCondition() {
        return condition;
    }

    public List<String> getUsing() {
        return using;
    }

    public String getHint() {
        return hint;
    }
}
