package DorreTor;

/**
 * Rewrites a SELECT's own clauses by running the parent rewriter of its owner over it; what fails
 * there goes to the owner's error list.
 */
class SelectRewriter {
    private final StatementRewriter owner;
    private final StatementRewriter parent;
    private final ConnectionProperties context;
    private final RewriteResult result;

    public SelectRewriter(StatementRewriter owner, StatementRewriter parent, ConnectionProperties context, RewriteResult result) {
        this.owner = owner;
        this.parent = parent;
        this.context = context;
        this.result = result;
    }

    public void rewrite(SelectStatement select) {
        // With no parent there is nothing further up the chain to run.
        if (parent == null) {
            return;
        }
        try {
            parent.visit(select, context, result);
        } catch (Exception e) {
            owner.errors.add(e);
        }
    }
}
