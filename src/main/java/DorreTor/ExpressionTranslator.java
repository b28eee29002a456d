/*
 * Turns expression and condition trees into SQL text by recursion. Function arguments go back
 * through translate(Expression), and logical conditions send both sides back through
 * translate(Condition) until it reaches comparisons.
 */
package DorreTor;

/**
 * Writes expressions and conditions as SQL text: columns by name, strings quoted, function calls
 * with their arguments.
 */
class ExpressionTranslator {
    private final BaseVisitor visitor;
    private final TranslationContext context;

    public ExpressionTranslator(BaseVisitor visitor, TranslationContext context) {
        this.visitor = visitor;
        this.context = context;
    }

    public String translate(Expression expression) {
        // FunctionCall is tested before NamedExpression because it is one; in the other order
        // calls would lose their arguments and parentheses.
        if (expression instanceof FunctionCall) {
            StringBuilder text = new StringBuilder(((FunctionCall) expression).getName()).append('(');
            String separator = "";
            for (Expression argument : ((FunctionCall) expression).getArguments()) {
                text.append(separator).append(translate(argument));
                separator = ", ";
            }
            return text.append(')').toString();
        }
        if (expression instanceof NamedExpression) {
            return ((NamedExpression) expression).getName();
        }
        Object value = expression.value;
        // A String value is quoted with its quotes doubled, so O'Brien becomes 'O''Brien'; a null
        // value prints as null.
        return value instanceof String ? "'" + ((String) value).replace("'", "''") + "'" : String.valueOf(value);
    }

    public String translate(Condition condition) {
        if (condition instanceof ComparisonCondition) {
            ComparisonCondition comparison = (ComparisonCondition) condition;
            return translate(comparison.getLeft()) + " " + comparison.getOperator().symbol + " " + translate(comparison.getRight());
        }
        // Any other condition is taken as a LogicalCondition, and each level gets its own
        // parentheses, so nesting keeps its grouping: (a = 1 OR (b = 2 AND c = 3)).
        LogicalCondition logical = (LogicalCondition) condition;
        return "(" + translate(logical.getLeft()) + " " + logical.getOperator().name().toUpperCase() + " "
            + translate(logical.getRight()) + ")";
    }
}
