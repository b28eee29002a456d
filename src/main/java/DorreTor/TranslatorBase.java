/*
 * Holds the context, options and shared warning list that each subclass translator works with;
 * subclasses write into the TranslationResult and decide which statements they support, while
 * isQuery only tests for a QueryStatement.
 */
package DorreTor;

import java.util.List;

/**
 * A translator of statements into the text sent to the service.
 */
abstract class TranslatorBase {
    protected final TranslationContext context;
    protected final TranslationOptions options;
    /**
     * Kept by reference, so warnings a translator adds reach the list the caller passed in.
     */
    protected final List<Exception> warnings;

    protected TranslatorBase(TranslationContext context, TranslationOptions options, List<Exception> warnings) {
        this.context = context;
        this.options = options;
        this.warnings = warnings;
    }

    public abstract void translate(SqlStatement statement, TranslationResult result);

    protected abstract boolean isSupported(SqlStatement statement);

    protected boolean isQuery(SqlStatement statement) {
        return statement instanceof QueryStatement;
    }
}
