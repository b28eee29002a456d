package DorreTor;

/**
 * Walks join chains.
 */
class JoinCollector {
    /** Adds each join that follows table, in order. */
    public static void collect(NodeList terms, TableReference table) {
        // Stops at the first table without a join. A table with no join adds nothing.
        for (JoinClause join = table.getJoin(); join != null; join = join.getTable().getJoin()) {
            terms.add(join);
        }
    }
}
