/*
 * Appends a join at the end of a table reference's chain by building new references and clauses
 * rather than setting fields on the old ones.
 */
package DorreTor;

import java.util.List;

/**
 * Builds joins of table references.
 */
class JoinFactory {
    /** Returns left with right joined at the end of its join chain. */
    public static TableReference join(TableReference left, TableReference right, String joinType, Condition condition,
            List<String> using, String hint) {
        // When left already has a join, recursion attaches right further down and keeps that
        // link's own type, condition, USING and hint. Joining C to A-B gives A-B-C.
        JoinClause join = left.hasJoin()
            ? new JoinClause(join(left.getJoin().getTable(), right, joinType, condition, using, hint),
                left.getJoin().getJoinType(), left.getJoin().getCondition(), left.getJoin().getUsing(), left.getJoin().getHint())
            : new JoinClause(right, joinType, condition, using, hint);
        return TableReference.builder(left.getCatalog(), left.getSchema(), left.getName()).alias(left.getAlias())
            .join(join).inner(left.getInner()).options(left.getOptions()).parameters(left.getParameters())
            .columnAliases(left.getColumnAliases()).attributes(left.getAttributes()).build();
    }
}
