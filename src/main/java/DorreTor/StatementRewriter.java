package DorreTor;

import java.util.List;

/**
 * A rewriter of statements. Rewriters form a chain through their parent, and share the list
 * their errors go to.
 */
abstract class StatementRewriter {
    protected final StatementRewriter parent;
    /**
     * One list is shared along the chain, so errors from any rewriter collect in one place.
     */
    protected final List<Exception> errors;

    protected StatementRewriter(StatementRewriter parent, List<Exception> errors) {
        this.parent = parent;
        this.errors = errors;
    }

    public abstract void visit(SqlStatement statement, ConnectionProperties context, RewriteResult result) throws Exception;
}
