package DorreTor;

import java.util.List;

/**
 * A rule that rewrites the statements it accepts; errors go to its error list.
 */
abstract class RewriteRule {
    protected final RuleType type;
    protected final ConnectionProperties context;
    /**
     * Held by reference, so the list's owner sees the errors added here.
     */
    protected final List<Exception> errors;

    protected RewriteRule(RuleType type, ConnectionProperties context, List<Exception> errors) {
        this.type = type;
        this.context = context;
        this.errors = errors;
    }

    /** Applies the rule to a statement it accepts. */
    public void apply(SqlStatement statement, RewriteResult result) {
        // applyRule is public, so calling it directly skips this accepts check.
        if (accepts(statement)) {
            applyRule(statement, result);
        }
    }

    public abstract void applyRule(SqlStatement statement, RewriteResult result);

    protected abstract boolean accepts(SqlStatement statement);

    /** The rules work on queries. */
    protected boolean isSupported(SqlStatement statement) {
        return statement instanceof QueryStatement;
    }
}
