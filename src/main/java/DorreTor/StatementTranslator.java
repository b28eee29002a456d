/*
 * Translates a SQL statement by chaining a visitor, an expression translator and a query
 * translator over the shared context, then calling translateQuery with the options and result.
 * isSupported accepts only queries, which is the case translate depends on.
 */
package DorreTor;

import java.util.List;

public final class StatementTranslator extends TranslatorBase
{
    public StatementTranslator(TranslationContext translationContext, TranslationOptions translationOptions, List<Exception> warnings)
    {
        super(translationContext, translationOptions, warnings);
    }

    @Override
    public void translate(SqlStatement statement, TranslationResult result)
    {
        BaseVisitor visitor = new BaseVisitor(null, context);
        ExpressionTranslator expressionTranslator = new ExpressionTranslator(visitor, context);
        QueryTranslator queryTranslator = new QueryTranslator(expressionTranslator, context);
        // The cast assumes isSupported has already filtered the input to queries; any other
        // statement type would throw ClassCastException here.
        queryTranslator.translateQuery((QueryStatement)statement, options, result);
    }

    @Override
    protected boolean isSupported(SqlStatement statement)
    {
        return isQuery(statement);
    }
}
