package DorreTor;

/**
 * Decides whether a table reference's join chain holds derived tables, and whether they can be
 * flattened: a derived table can be when its innermost table has no join of its own, which
 * flattening would lose.
 */
class NormalizationSupport {
    private static TableReference innermost(TableReference table) {
        // Follows inner tables through nested derived tables to the first table that is not
        // derived.
        while (table.isDerived()) {
            table = table.getInner();
        }
        return table;
    }

    public static boolean needsNormalization(TableReference table) {
        // The starting table itself is not checked, only the tables joined after it.
        for (JoinClause join = table.getJoin(); join != null; join = join.getTable().getJoin()) {
            if (join.getTable().isDerived()) {
                return true;
            }
        }
        return false;
    }

    public static boolean canNormalize(TableReference table) {
        for (JoinClause join = table.getJoin(); join != null; join = join.getTable().getJoin()) {
            // Fails on the first joined derived table whose innermost table has a join. A chain
            // with no derived tables passes.
            if (join.getTable().isDerived() && innermost(join.getTable()).hasJoin()) {
                return false;
            }
        }
        return true;
    }
}
