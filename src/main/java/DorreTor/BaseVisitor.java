/*
 * Dispatches a statement by kind: a compound query has its left and then its right side accept
 * this visitor, and a select goes to visitSelect, which does nothing here so that subclasses
 * override it. Any other statement is ignored.
 */
package DorreTor;

/**
 * Walks a statement: a compound query side by side, a SELECT through visitSelect.
 */
class BaseVisitor {
    protected final BaseVisitor parent;
    protected final TranslationContext context;

    public BaseVisitor(BaseVisitor parent, TranslationContext context) {
        this.parent = parent;
        this.context = context;
    }

    public void visit(SqlStatement statement) throws Exception {
        if (statement instanceof CompoundQuery) {
            ((CompoundQuery) statement).getLeft().accept(this);
            ((CompoundQuery) statement).getRight().accept(this);
        } else if (statement instanceof SelectStatement) {
            visitSelect((SelectStatement) statement);
        }
    }

    protected void visitSelect(SelectStatement select) throws Exception {
    }
}
