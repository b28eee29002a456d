package DorreTor;

/**
 * What a rewrite pass hands along from rule to rule.
 */
class RewriteResult {
}
