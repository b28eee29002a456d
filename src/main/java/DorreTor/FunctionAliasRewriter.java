/*
 * Rewrites a function call whose name is a listed alias into a call to that group's final name,
 * keeping its arguments. canRewrite and rewrite scan the same table, and each is satisfied only by
 * names in positions before the last. rewrite casts to FunctionCall before any lookup, so it
 * depends on canRewrite having accepted the expression.
 */
package DorreTor;

final class FunctionAliasRewriter implements ExpressionRewriter
{
    // Each group lists alias names followed by the name they are rewritten to.
    private static final String[][] aliases = {
        { "STDDEV_POP", "STDDEV", "STDEVP" },
        { "VAR_POP", "VARIANCE", "VARP" }
    };

    @Override
    public Expression rewrite(NamedExpression expression)
        throws Exception
    {
        // The cast comes before the table lookup, so passing anything other than a FunctionCall
        // throws ClassCastException.
        FunctionCall call = (FunctionCall)expression;
        String s = null;

        for(int i = 0; i < aliases.length; ++i)
        {
            String[] group = aliases[i];
            // The loop stops before the last element, so a target name such as VARP never matches
            // itself and is returned unchanged.
            for(int j = 0; j < group.length - 1; ++j)
            {
                // Matching uses equals, so it is case-sensitive: "stddev_pop" is not rewritten.
                if(group[j].equals(expression.getName()))
                {
                    s = group[group.length - 1];
                    break;
                }
            }
            if(s != null)
            {
                break;
            }
        }

        if(s == null)
        {
            return expression;
        }

        // The second constructor argument is the call's alias if it has one, otherwise its
        // original name. For example, STDDEV_POP(x) with no alias becomes a call to STDEVP with
        // "STDDEV_POP" as the second argument.
        if(call.hasAlias())
        {
            return new FunctionCall(s, call.getAlias(), call.getArguments());
        }
        return new FunctionCall(s, call.getName(), call.getArguments());
    }

    @Override
    public boolean canRewrite(NamedExpression expression)
    {
        if(!(expression instanceof FunctionCall))
        {
            return false;
        }

        for(int i = 0; i < aliases.length; ++i)
        {
            String[] group = aliases[i];
            for(int j = 0; j < group.length - 1; ++j)
            {
                if(group[j].equals(expression.getName()))
                {
                    return true;
                }
            }
        }

        return false;
    }
}
