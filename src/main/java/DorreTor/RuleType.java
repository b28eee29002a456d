package DorreTor;

/**
 * The kinds of rewrite rules.
 */
enum RuleType {
    /**
     * The single kind a rule can have, so a switch over RuleType needs only one case.
     */
    RemoveDistinctIfColumnUnique
}
