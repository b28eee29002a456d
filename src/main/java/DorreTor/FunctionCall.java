package DorreTor;

import java.util.List;

/**
 * A call of a function by name, with its arguments and an optional alias.
 */
class FunctionCall extends NamedExpression {
    private final String alias;
    private final List<Expression> arguments;

    /**
     * The arguments list is stored as given, not copied, so later changes to it show in
     * getArguments.
     */
    public FunctionCall(String name, String alias, List<Expression> arguments) {
        super(name);
        this.alias = alias;
        this.arguments = arguments;
    }

    /**
     * An empty alias counts as none.
     */
    public boolean hasAlias() {
        return alias != null && !alias.isEmpty();
    }

    public String getAlias() {
        return alias;
    }

    public List<Expression> getArguments() {
        return arguments;
    }
}
